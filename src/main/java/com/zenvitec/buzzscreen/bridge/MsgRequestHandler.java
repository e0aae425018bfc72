/*
 * Routes each incoming Message by its what code to a Responder registered in a static map, and
 * sends the Responder's Bundle back through replyTo under the same code. If no Responder is
 * registered, or the Responder reports that it has no listener, the reply has bit 0 of arg1 set
 * and carries no data. Messages without replyTo are still handled but get no answer.
 */
package com.zenvitec.buzzscreen.bridge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public class MsgRequestHandler extends Handler {
    private static final String TAG = MsgRequestHandler.class.getSimpleName();

    /**
     * Static map shared by all handler instances. Registering the same code again replaces the
     * earlier Responder.
     */
    private static final Map<Integer, Responder> responders = new HashMap<>();
    public interface Responder {
        Bundle respond(Bundle data);
    }

    public static void addResponder(int requestCode, Responder responder) {
        responders.put(requestCode, responder);
    }

    static final class NoResponderException extends Exception {
        NoResponderException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * A Responder can report "no listener" by setting the boolean
     * KEY_LISTENER_NOT_FOUND_EXCEPTION_DETECTED, which is treated the same as having no Responder.
     * A null response is passed through unchanged.
     */
    public static Bundle handleData(int requestCode, Bundle data) throws NoResponderException {
        Responder responder = responders.get(requestCode);

        if (responder == null) {
            throw new NoResponderException(
                    "There is no listener accepts this request code: "
                            + requestCode);
        }

        Bundle responseData = responder.respond(data);

        if (responseData != null) {
            if (responseData.getBoolean("KEY_LISTENER_NOT_FOUND_EXCEPTION_DETECTED", false)) {
                throw new NoResponderException(
                        "There is no listener accepts this request code: "
                                + requestCode);
            }
        }
        return responseData;
    }

    @Override
    public void handleMessage(Message msg) {
        LogHelper.d(TAG, "handleMessage");
        int msgCode = msg.what;

        Bundle responseData = null;
        // The reply keeps the request's what code so the client can match it to its request.
        Message replyMsg = Message.obtain(null, msgCode);
        try {
            responseData = handleData(msgCode, msg.getData());
        } catch (NoResponderException e) {
            // flag the reply as not acceptable
            replyMsg.arg1 |= 1;
        }

        // After a NoResponderException, responseData is still null, so the flagged reply has no
        // data.
        replyMsg.setData(responseData);
        Messenger replyTo = msg.replyTo;
        if (replyTo == null) {
            LogHelper.d(TAG, "no reply messenger");
            return;
        }
        try {
            replyTo.send(replyMsg);
        } catch (RemoteException e) {
            LogHelper.e(TAG, "RemoteException");
            e.printStackTrace();
        }
    }
}
