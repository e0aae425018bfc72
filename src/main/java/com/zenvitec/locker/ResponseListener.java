/*
 * Callback for a request that yields either a parsed JSON object or an error without details.
 */
package com.zenvitec.locker;

import org.json.JSONObject;

public interface ResponseListener {
    void onSuccess(JSONObject jsonObject);
    void onError();
}
