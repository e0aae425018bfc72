/*
 * Plain holder for a request code, its Bundle and the listener that receives either the response
 * data or a FailReason.
 */
package com.zenvitec.buzzscreen.bridge;

import android.os.Bundle;

public class Request {

  public interface OnResponseListener {
    void onResponse(Bundle data);

    void onFail(FailReason reason);
  }

  public enum FailReason {
    SERVICE_NOT_CONNECTED,
    TEMPORARILY_DISCONNECTED,
    REQUEST_TIMEOUT,
    UNKNOWN_REQUEST,
    NOT_ACCEPTABLE
  }

  int code;
  Bundle data;
  OnResponseListener listener;

  public Request(int code, Bundle data, OnResponseListener listener) {
    this.code = code;
    this.data = data;
    this.listener = listener;
  }

  public int getCode() {
    return this.code;
  }

  public Bundle getData() {
    return this.data;
  }

  public OnResponseListener getListener() {
    return listener;
  }
}
