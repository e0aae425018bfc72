package com.zenvitec.buzzad.benefit.presentation;

import android.content.Context;

import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface;

import java.util.List;

/**
 * Opens a browser for a LaunchInfo; the overloads add an event listener and extra JavaScript
 * interface classes.
 */
public interface Launcher {
    /**
     * Launch a browser according to the landing type defined in the launchInfo.
     * @param context running context (Current fragment or activity).
     * @param launchInfo launch information
     */
    void launch(Context context, LaunchInfo launchInfo);
    void launch(Context context, LaunchInfo launchInfo, LauncherEventListener listener);

    void launch(Context context, LaunchInfo launchInfo, LauncherEventListener listener, List<Class<? extends BuzzAdJavascriptInterface>> javascriptInterfaceClassList);

    /**
     * Reports the result of a launch; onOtherAppLaunched is a separate outcome, neither success
     * nor failure.
     */
    interface LauncherEventListener {
        void onLandingSucceeded(Launcher view, LaunchInfo launchInfo);
        void onLandingFailed(Launcher view, LaunchInfo launchInfo, Launcher.Status error);
        void onOtherAppLaunched(Launcher view, LaunchInfo launchInfo);
    }

    /**
     * Failure reasons passed to onLandingFailed.
     */
    enum Status {
        PageLoadFailed,
        LandingConditionNotSatisfied
    }
}
