package com.kakao.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Kakao share: the KakaoTalk link message is built and sent to KakaoTalk. */
@RunWith(RobolectricTestRunner.class)
public class KakaoShareJobTest {

    @Test
    public void buildsAndSendsTalkLink() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareKaKaOActivity.sendKakaoTalkLink(activity, "Sale today", "https://img.example/ad.png", "1234");

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        Uri link = sent.getData();
        assertEquals("kakaolink", link.getScheme());
        JSONArray objects = new JSONArray(link.getQueryParameter("objs"));
        assertEquals(3, objects.length());
        assertEquals("Sale today", objects.getJSONObject(0).getString("text"));
        assertEquals("https://img.example/ad.png", objects.getJSONObject(1).getString("src"));
        String button = objects.getJSONObject(2).toString();
        assertTrue(button, button.contains("seq=1234") && button.contains("android") && button.contains("ios"));
    }

    @Test
    public void linkWithoutImageOrSeqHasTextOnly() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareKaKaOActivity.sendKakaoTalkLink(activity, "Sale today", null, null);
        Uri link = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals(1, new JSONArray(link.getQueryParameter("objs")).length());
    }

    @Test
    public void storyShareClosesWithoutSignIn() {
        Intent intent = new Intent().putExtra("kakao", new KaKaoLinkData());
        Activity share = Robolectric.buildActivity(ShareKaKaOActivity.class, intent).setup().get();
        assertTrue(share.isFinishing());
    }
}
