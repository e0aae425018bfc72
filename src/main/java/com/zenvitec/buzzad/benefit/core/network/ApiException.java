package com.zenvitec.buzzad.benefit.core.network;

/**
 * A failed request to the SDK's servers, with the kind of failure.
 */
public class ApiException extends Exception {

    public enum ErrorType {
        UNKNOWN,
        INVALID_PARAMETERS,
        SERVER_ERROR,
        NETWORK_ERROR,
        EMPTY_RESPONSE
    }

    private final ErrorType errorType;

    public ApiException() {
        this(ErrorType.UNKNOWN);
    }

    public ApiException(ErrorType errorType) {
        super(errorType.name());
        this.errorType = errorType;
    }

    public ApiException(Throwable throwable) {
        super(throwable);
        this.errorType = throwable instanceof java.io.IOException ? ErrorType.NETWORK_ERROR : ErrorType.UNKNOWN;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
