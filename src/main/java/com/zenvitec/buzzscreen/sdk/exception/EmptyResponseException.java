package com.zenvitec.buzzscreen.sdk.exception;

/**
 * The server answered, but with nothing to use (no campaigns, no session key, an error code
 * meaning "empty").
 */
public class EmptyResponseException extends Exception {
    public EmptyResponseException() {
        super("empty response");
    }
}
