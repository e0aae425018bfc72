/*
 * Callback for a request that yields either the raw response string or an error without details.
 */
package com.zenvitec.locker;

public interface ResponseStringListener {
    void onSuccess(String response);
    void onError();
}
