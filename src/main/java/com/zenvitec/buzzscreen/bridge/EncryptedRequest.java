/*
 * Copies an existing Request's code, data and listener and adds the sequence number under which
 * the request was encrypted.
 */
package com.zenvitec.buzzscreen.bridge;

public class EncryptedRequest extends Request {
    private final int encryptionSequenceNumber;

    public EncryptedRequest(Request request, int encryptionSequenceNumber) {
        super(request.code, request.data, request.listener);
        this.encryptionSequenceNumber = encryptionSequenceNumber;
    }

    public int getEncryptionSequenceNumber() {
        return encryptionSequenceNumber;
    }
}
