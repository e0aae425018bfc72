package com.zenvitec.buzzscreen.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The bridge's Messenger round trip: a request goes to the partner's MessengerService and back. */
@RunWith(RobolectricTestRunner.class)
public class MsgSenderTest {

    private Application app;
    private final List<Object> results = new ArrayList<>();
    private final Request.OnResponseListener listener = new Request.OnResponseListener() {
        @Override
        public void onResponse(Bundle data) {
            results.add(data);
        }

        @Override
        public void onFail(Request.FailReason reason) {
            results.add(reason);
        }
    };
    private ComponentName component;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        component = new ComponentName(app.getPackageName(), MessengerService.class.getName());
        MessengerService service = Robolectric.setupService(MessengerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(new Intent()));
    }

    @Test
    public void requestIsAnsweredByTheResponderOfItsCode() {
        MsgRequestHandler.addResponder(2000, new MsgRequestHandler.Responder() {
            @Override
            public Bundle respond(Bundle data) {
                Bundle answer = new Bundle();
                answer.putString("echo", data.getString("user"));
                return answer;
            }
        });
        Bundle data = new Bundle();
        data.putString("user", "u-7");

        new MsgSender(app, app.getPackageName()).send(new Request(2000, data, listener));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals("u-7", ((Bundle) results.get(0)).getString("echo"));
    }

    @Test
    public void codeWithoutResponderIsNotAcceptableAndUnboundServiceFails() {
        new MsgSender(app, app.getPackageName()).send(new Request(4711, new Bundle(), listener));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Request.FailReason.NOT_ACCEPTABLE, results.get(0));

        shadowOf(app).declareComponentUnbindable(component);
        new MsgSender(app, app.getPackageName()).send(new Request(2000, new Bundle(), listener));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Request.FailReason.SERVICE_NOT_CONNECTED, results.get(1));
    }
}
