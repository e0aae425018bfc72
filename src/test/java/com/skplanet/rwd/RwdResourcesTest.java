package com.skplanet.rwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build's resources: the hand-written R of the RWD SDK resolves in the app's resource table. */
@RunWith(RobolectricTestRunner.class)
public class RwdResourcesTest {

    @Test
    public void handWrittenIdsResolveAndCoreInitializes() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("NotiToMe", app.getString(R.string.app_name));
        ViewGroup main = (ViewGroup) LayoutInflater.from(app).inflate(R.layout.main, null);
        View text = main.getChildAt(0);
        assertEquals(app.getString(R.string.hello), ((TextView) text).getText().toString());

        RWDInternalCore.getInstance().init(app, "app-id", "secret");
        assertTrue(RWDInternalCore.getInstance().isInitialized());
    }
}
