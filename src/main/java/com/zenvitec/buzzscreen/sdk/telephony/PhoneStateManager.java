package com.zenvitec.buzzscreen.sdk.telephony;

import android.content.Context;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zenvitec.buzzcore.utils.DeviceUtils;

/**
 * Tells its listener (on the given handler's thread) when a call rings, starts or ends, so a
 * video or the secure lock can step aside.
 */
public class PhoneStateManager {
    public interface CallStateChangedListener {
        void onCallStateChanged(int state);
    }

    private final Context context;
    private final Handler handler;
    private CallStateChangedListener listener;
    private PhoneStateListener phoneStateListener;

    public PhoneStateManager(Context context, Handler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    public void setCallStateChangedListener(CallStateChangedListener listener) {
        this.listener = listener;
    }

    public void startPhoneStateCheck() {
        if (phoneStateListener != null) {
            return;
        }
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(final int state, String phoneNumber) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCallStateChanged(state);
                        }
                    }
                });
            }
        };
        try {
            DeviceUtils.setPhoneStateListener(context, phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            phoneStateListener = null;
        }
    }

    public void stopPhoneStateCheck() {
        if (phoneStateListener != null) {
            DeviceUtils.setPhoneStateListener(context, phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
    }

    public void release() {
        stopPhoneStateCheck();
        listener = null;
    }

}
