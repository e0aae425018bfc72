package com.skplanet.rwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.smallsdks.SmallSdksStandIn;
import standin.smallsdks.Wait;

/** RWD: reward complete and pattern log upload reach the stand-in reward and log servers. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's TLS, which trusts the stand-in's certificate
public class RwdJobsTest {
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        SmallSdksStandIn.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private RWDAdCompleteListener completeListener() {
        return new RWDAdCompleteListener() {
            @Override
            public void onNotifyAdComplete() {
                results.add("complete");
            }

            @Override
            public void onFailedToNotifyAdComplte(int errorCode, String errorMessage) {
                results.add("failed " + errorCode);
            }
        };
    }

    @Test
    public void adCompleteReachesRewardServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RWD.initialize(app, "rwd-app", "rwd-key");
        Wait.until(() -> Wait.recorded("/api/initialize") != null);
        RWD.notifyAdComplete("ad-42", completeListener());
        Wait.until(() -> !results.isEmpty());
        assertEquals("complete", results.get(0));
        String sent = Wait.recorded("POST /api/ad_complete");
        assertNotNull(sent);
        assertTrue(sent, sent.contains("ad-42"));
    }

    @Test
    public void twoAdCompletesEachAnswerTheirOwnCaller() throws Exception {
        RWD.initialize(RuntimeEnvironment.getApplication(), "rwd-app", "rwd-key");
        Wait.until(() -> Wait.recorded("/api/initialize") != null);
        List<String> first = new ArrayList<>();
        RWD.notifyAdComplete("ad-42", new RWDAdCompleteListener() {
            @Override
            public void onNotifyAdComplete() {
                first.add("complete");
            }

            @Override
            public void onFailedToNotifyAdComplte(int errorCode, String errorMessage) {
                first.add("failed " + errorCode);
            }
        });
        RWD.notifyAdComplete("ad-42", completeListener());
        Wait.until(() -> first.size() + results.size() == 2);
        assertEquals(List.of("complete"), first);
        assertEquals(List.of("complete"), results);
    }

    @Test
    public void adCompleteTheServerAnswersWithAnErrorStatusReachesTheListener() throws Exception {
        RWD.initialize(RuntimeEnvironment.getApplication(), "rwd-app", "rwd-key");
        Wait.until(() -> Wait.recorded("/api/initialize") != null);
        SmallSdksStandIn.data().getJSONObject("rwd").put("status", 503);
        try {
            RWD.notifyAdComplete("ad-42", completeListener());
            Wait.until(() -> !results.isEmpty());
        } finally {
            SmallSdksStandIn.data().getJSONObject("rwd").remove("status");
        }
        assertEquals("failed 503", results.get(0));
    }

    @Test
    public void blankAdIdFailsWithoutRequest() {
        RWD.notifyAdComplete(" ", completeListener());
        assertEquals("failed " + RWDError.INVALID_PARAMETER, results.get(0));
    }

    @Test
    public void patternLogUploadReachesLogServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RWD.initialize(app, "rwd-app", "rwd-key");
        assertTrue(RWDUserPattern.startSessionLog());
        assertTrue(RWDUserPattern.writeTagLog("stage", "clear", "level-3", "", ""));
        RWDUserPattern.uploadPatternLog(new RWDUserPatternLogUploadListener() {
            @Override
            public void onUpload() {
                results.add("uploaded");
            }

            @Override
            public void onFailedToUpload(int errorCode, String errorMessage) {
                results.add("failed " + errorCode);
            }
        });
        Wait.until(() -> !results.isEmpty());
        assertEquals("uploaded", results.get(0));
        String sent = Wait.recorded("POST /rwd-app");
        assertNotNull(sent);
        assertTrue(sent, sent.contains("level-3"));
    }
}
