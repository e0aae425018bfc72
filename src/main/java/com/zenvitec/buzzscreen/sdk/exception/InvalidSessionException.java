package com.zenvitec.buzzscreen.sdk.exception;

/**
 * The server refused the session key (codes 100 and 101); a new session must be opened.
 */
public class InvalidSessionException extends Exception {
    public InvalidSessionException() {
        super("invalid session");
    }
}
