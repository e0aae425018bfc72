/*
 * Stand-in for the Altamob ad SDK (com.mobi.sdk), which no registry serves: the calls the project
 * makes; every load is answered with an empty ad list (no fill).
 */
package com.mobi.sdk;

public class ADError {
    private final String message;

    public ADError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
