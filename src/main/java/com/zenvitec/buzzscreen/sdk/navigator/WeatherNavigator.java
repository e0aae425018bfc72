package com.zenvitec.buzzscreen.sdk.navigator;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zenvitec.buzzscreen.sdk.weather.WeatherWidgetContainerFragment;
import com.zenvitec.lib.weather.location.presentation.SavedLocationsFragment;

/**
 * Opens the weather widget over the lock screen, on the given place ("city,country").
 */
public class WeatherNavigator {
    private final FragmentActivity activity;
    private final int containerViewId;
    private final String cityName;
    private final String countryCode;

    public WeatherNavigator(FragmentActivity activity, int containerViewId, String cityName, String countryCode) {
        this.activity = activity;
        this.containerViewId = containerViewId;
        this.cityName = cityName;
        this.countryCode = countryCode;
    }

    public void navigate() {
        final WeatherWidgetContainerFragment container = WeatherWidgetContainerFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerViewId, container)
                .runOnCommit(new Runnable() {
                    @Override
                    public void run() {
                        container.insertNestedFragment(SavedLocationsFragment.newInstance(locationCode()));
                    }
                })
                .commit();
    }

    private String locationCode() {
        if (TextUtils.isEmpty(cityName)) {
            return null;
        }
        return TextUtils.isEmpty(countryCode) ? cityName : cityName + "," + countryCode;
    }
}
