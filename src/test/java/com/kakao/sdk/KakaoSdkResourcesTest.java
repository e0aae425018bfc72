package com.kakao.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numbers of the hand-written Kakao R name the pinned resources of the app's table. */
@RunWith(RobolectricTestRunner.class)
public class KakaoSdkResourcesTest {

    @Test
    public void handWrittenIdsResolve() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com_kakao_login_button", app.getResources().getResourceEntryName(R.string.com_kakao_login_button));
        assertEquals("com_kakao_padding", app.getResources().getResourceEntryName(R.dimen.com_kakao_padding));
        assertEquals("com_kakao_brown", app.getResources().getResourceEntryName(R.color.com_kakao_brown));
        assertEquals("kakaotalk_icon", app.getResources().getResourceEntryName(R.drawable.kakaotalk_icon));
        assertEquals(2, app.getResources().getStringArray(R.array.com_kakao_accounts_array).length);
        View login = LayoutInflater.from(app).inflate(R.layout.kakao_internal_login_activity, null);
        assertNotNull(login.findViewById(R.id.kakao_login_activity_progress_bar));
        assertNotNull(LayoutInflater.from(app).inflate(R.layout.kakao_login_layout, null));
    }
}
