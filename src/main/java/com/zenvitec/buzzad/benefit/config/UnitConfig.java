package com.zenvitec.buzzad.benefit.config;

import android.content.Context;

import com.zenvitec.buzzad.benefit.presentation.Launcher;

/**
 * An interface for the configuration of ad unit.
 */
public interface UnitConfig {
    /**
     * Method called when initialized
     */
    void onInitialized(Context context);

    /**
     * @return unitId
     */
    String getUnitId();

    /**
     * The launcher to launch ads.
     * @return launcher instance.
     */
    Launcher getLauncher();
}
