package com.zenvitec.lib.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvitec.lib.session.domain.SessionUseCase;
import com.zenvitec.lib.session.domain.model.Session;
import com.zenvitec.lib.session.domain.model.SessionRequest;
import com.zenvitec.lib.unit.UnitComponentTest;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.core.CoreStandIn;

/** Session: the session use case asks the server for a session and keeps it in preferences. */
@RunWith(RobolectricTestRunner.class)
public class SessionComponentTest {

    @Test
    public void sessionIsRequestedAndKept() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE);
        SessionUseCase useCase = DaggerSessionComponent.builder().sharedPreference(prefs)
                .apiClientComponent(UnitComponentTest.apiClient()).build().sessionUseCase();

        SessionRequest request = new SessionRequest("ad-1", "app-1", "robolectric", "ko_KR", "1080x1920", "user-9");
        Session session = UnitComponentTest.await(useCase.requestSession(request).test());

        Map<String, String> sent = CoreStandIn.sessions().get(CoreStandIn.sessions().size() - 1);
        assertEquals("user-9", sent.get("user_id"));
        assertEquals("1080x1920", sent.get("resolution"));
        assertEquals(session.getSessionKey(), useCase.getSession().getSessionKey());
    }

    @Test
    public void requestWithAnEmptyFieldReachesNoServer() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE);
        SessionUseCase useCase = DaggerSessionComponent.builder().sharedPreference(prefs)
                .apiClientComponent(UnitComponentTest.apiClient()).build().sessionUseCase();
        int before = CoreStandIn.sessions().size();
        TestObserver<Session> observer = useCase.requestSession(new SessionRequest("ad-1", "app-1", "d", "ko", "1x1", "")).test();
        UnitComponentTest.await(observer);
        assertTrue(observer.errors().get(0) instanceof IllegalArgumentException);
        assertEquals(before, CoreStandIn.sessions().size());
    }
}
