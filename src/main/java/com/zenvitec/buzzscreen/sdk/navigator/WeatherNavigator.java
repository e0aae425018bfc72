package com.zenvitec.buzzscreen.sdk.navigator;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenvitec.lib.BuzzLog;

import com.zenvitec.buzzscreen.sdk.weather.WeatherWidgetContainerFragment;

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
                        Fragment locations = savedLocationsFragment(locationCode());
                        if (locations != null) {
                            container.insertNestedFragment(locations);
                        }
                    }
                })
                .commit();
    }

    /**
     * The weather library's SavedLocationsFragment.newInstance(code), looked up by name: the lock screen
     * builds without the weather library (core's lib/weather), and without it the widget stays empty.
     */
    private static Fragment savedLocationsFragment(String locationCode) {
        try {
            Class<?> type = Class.forName("com.zenvitec.lib.weather.location.presentation.SavedLocationsFragment");
            return (Fragment) type.getMethod("newInstance", String.class).invoke(null, locationCode);
        } catch (ReflectiveOperationException | ClassCastException e) {
            BuzzLog.w("WeatherNavigator", e);
            return null;
        }
    }

    private String locationCode() {
        if (TextUtils.isEmpty(cityName)) {
            return null;
        }
        return TextUtils.isEmpty(countryCode) ? cityName : cityName + "," + countryCode;
    }
}
