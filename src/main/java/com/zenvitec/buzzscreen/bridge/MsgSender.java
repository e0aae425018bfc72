package com.zenvitec.buzzscreen.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends requests to the partner app's MessengerService and hands each reply to the request's
 * listener. The reply's code is the request code; bit 1 of arg1 marks a code the partner does not
 * answer (see MsgRequestHandler).
 */
public class MsgSender {
    private static final String TAG = MsgSender.class.getSimpleName();
    static final long REQUEST_TIMEOUT_MS = 10000;
    private static final long RETRY_BIND_MS = 1000;

    private static Context appContext;
    private static String defaultTargetPackage;

    private final Context context;
    private final String targetPackage;
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            onReply(msg);
            return true;
        }
    });
    private final Messenger replyMessenger = new Messenger(handler);
    private final List<Request> waiting = new ArrayList<>();
    private final Map<Integer, Request> sent = new HashMap<>();
    private Messenger service;
    private boolean bound;

    public static void init(Context context, String targetPackageName) {
        appContext = context.getApplicationContext();
        defaultTargetPackage = targetPackageName;
    }

    public MsgSender(Context context, String targetPackageName) {
        this.context = context != null ? context.getApplicationContext() : appContext;
        this.targetPackage = targetPackageName != null ? targetPackageName : defaultTargetPackage;
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            LogHelper.d(TAG, "connected to " + name);
            service = new Messenger(binder);
            List<Request> pending = new ArrayList<>(waiting);
            waiting.clear();
            for (Request request : pending) {
                deliver(request);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogHelper.d(TAG, "disconnected from " + name);
            service = null;
            bound = false;
            failAll(Request.FailReason.TEMPORARILY_DISCONNECTED);
        }
    };

    public void send(Request request) {
        send(request, false);
    }

    /**
     * @param waitAlive when the partner's service cannot be bound yet, keep trying until the
     *                  request times out instead of failing at once
     */
    public void send(final Request request, final boolean waitAlive) {
        if (service != null) {
            deliver(request);
            return;
        }
        waiting.add(request);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (waiting.remove(request) || sent.values().remove(request)) {
                    fail(request, Request.FailReason.REQUEST_TIMEOUT);
                    unbindIfIdle();
                }
            }
        }, REQUEST_TIMEOUT_MS);
        if (!bound && !bind()) {
            if (waitAlive) {
                retryBind();
            } else {
                waiting.remove(request);
                fail(request, Request.FailReason.SERVICE_NOT_CONNECTED);
            }
        }
    }

    private boolean bind() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(targetPackage, MessengerService.class.getName()));
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            LogHelper.e(TAG, "bind failed: " + e);
            bound = false;
        }
        return bound;
    }

    private void retryBind() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!waiting.isEmpty() && !bound && !bind()) {
                    retryBind();
                }
            }
        }, RETRY_BIND_MS);
    }

    private void deliver(Request request) {
        Message msg = Message.obtain(null, request.getCode());
        msg.setData(request.getData());
        msg.replyTo = replyMessenger;
        sent.put(request.getCode(), request);
        try {
            service.send(msg);
        } catch (RemoteException e) {
            sent.remove(request.getCode());
            fail(request, Request.FailReason.SERVICE_NOT_CONNECTED);
        }
    }

    private void onReply(Message msg) {
        Request request = sent.remove(msg.what);
        if (request == null) {
            return;
        }
        if ((msg.arg1 & 1) != 0) {
            fail(request, Request.FailReason.NOT_ACCEPTABLE);
        } else if (request.getListener() != null) {
            request.getListener().onResponse(msg.getData());
        }
        unbindIfIdle();
    }

    private void failAll(Request.FailReason reason) {
        List<Request> all = new ArrayList<>(sent.values());
        sent.clear();
        for (Request request : all) {
            fail(request, reason);
        }
    }

    private void fail(Request request, Request.FailReason reason) {
        LogHelper.d(TAG, "request " + request.getCode() + " failed: " + reason);
        if (request.getListener() != null) {
            request.getListener().onFail(reason);
        }
    }

    private void unbindIfIdle() {
        if (bound && waiting.isEmpty() && sent.isEmpty()) {
            bound = false;
            service = null;
            context.unbindService(connection);
        }
    }
}
