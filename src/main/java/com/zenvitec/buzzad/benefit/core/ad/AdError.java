/*
 * Ad error built on ApiException's error types, with a helper that maps an HTTP status code to one
 * of those types.
 */
package com.zenvitec.buzzad.benefit.core.ad;

import com.zenvitec.buzzad.benefit.core.network.ApiException;

public class AdError extends ApiException {

    public AdError() {
        super();
    }

    public AdError(ErrorType errorType) {
        super(errorType);
    }

    public AdError(Throwable throwable) {
        super(throwable);
    }

    public static ErrorType getErrorTypeFromStatusCode(int statusCode) {
        // Example: 400 gives INVALID_PARAMETERS and 503 gives SERVER_ERROR, while 401, 404 or 600
        // fall through to UNKNOWN.
        if (statusCode == 400) {
            return ErrorType.INVALID_PARAMETERS;
        } else if (statusCode >= 500 && statusCode < 600) {
            return ErrorType.SERVER_ERROR;
        } else {
            return ErrorType.UNKNOWN;
        }
    }
}
