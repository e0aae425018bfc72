/*
 * Turns a Retrofit Response into exactly one callback call: onSuccess with the body for a
 * successful response, otherwise onFailure. The failure carries an EmptyResponseException when
 * there is no response or no error body, and a Throwable holding the error body text otherwise.
 */
package com.zenvitec.buzzcore.data;

import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;

import java.io.IOException;

import retrofit2.Response;

public class RetrofitUtils {
    public static <T> void handleOnResponse(RequestCallback<T> callback, Response<T> response) {
        if (response == null || !response.isSuccessful()) {
            if (response == null || (null == response.errorBody())) {
                callback.onFailure(new EmptyResponseException());
                return;
            }

            try {
                // string() reads and consumes the error body. An IOException while reading is
                // wrapped, so the callback still gets a single onFailure.
                String message = response.errorBody().string();
                callback.onFailure(new Throwable(message));
            } catch (IOException e) {
                callback.onFailure(new Throwable(e));
            }

            return;
        }

        // A successful response without a body passes null to onSuccess.
        callback.onSuccess(response.body());
    }
}
