/*
 * Callback pair for an asynchronous request: onSuccess receives the response value and onFailure
 * receives the error.
 */
package com.zenvitec.buzzcore.data;

public interface RequestCallback<T> {
    void onSuccess(T response);
    void onFailure(Throwable throwable);
}
