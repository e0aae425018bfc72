package com.zenvitec.lib.unit.domain.model;

/**
 * A unit could not be had: why (the error type) and the cause.
 */
public class UnitException extends Exception {
    public enum ErrorType {
        NETWORK, NOT_FOUND, WRONG_TYPE, SERVER, UNKNOWN
    }

    private final ErrorType errorType;

    public UnitException(ErrorType errorType, Throwable cause) {
        super(errorType.name(), cause);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
