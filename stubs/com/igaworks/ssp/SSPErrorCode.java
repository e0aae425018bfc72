/*
 * Stand-in for the IGAWorks SSP SDK (com.igaworks.ssp), which no registry serves: every banner
 * and native ad load is answered "no ad".
 */
package com.igaworks.ssp;

public class SSPErrorCode {
    /** The only error the stand-in reports. */
    public static final SSPErrorCode NO_AD = new SSPErrorCode(5002, "No ad");

    private final int errorCode;
    private final String errorMessage;

    public SSPErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
