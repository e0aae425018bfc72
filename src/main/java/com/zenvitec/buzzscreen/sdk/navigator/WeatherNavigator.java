package com.zenvitec.buzzscreen.sdk.navigator;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zenvitec.buzzscreen.sdk.weather.WeatherWidgetContainerFragment;
import com.zenvitec.lib.weather.location.data.LocationModule;
import com.zenvitec.lib.weather.location.domain.DaggerLocationComponent;
import com.zenvitec.lib.weather.location.domain.LocationUseCase;
import com.zenvitec.lib.weather.location.presentation.SavedLocationsFragment;
import com.zenvitec.lib.weather.location.presentation.model.LocationModel;

import java.util.Locale;

import io.reactivex.Single;

/**
 * Opens the weather widget over the lock screen, on the given place (city and country code).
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
                        locationCode().subscribe(code -> container.insertNestedFragment(
                                SavedLocationsFragment.newInstance(code.isEmpty() ? null : code)));
                    }
                })
                .commit();
    }

    /**
     * The weather service's code of the place, which the locations screen marks as selected: the
     * place of that name that a search in the country finds; empty when there is none.
     */
    private Single<String> locationCode() {
        if (TextUtils.isEmpty(cityName)) {
            return Single.just("");
        }
        LocationUseCase useCase = new LocationUseCase();
        DaggerLocationComponent.builder()
                .locationModule(new LocationModule(activity.getApplicationContext(), Locale.getDefault().getLanguage(),
                        TextUtils.isEmpty(countryCode) ? Locale.getDefault().getCountry() : countryCode))
                .build()
                .inject(useCase);
        return useCase.searchLocations(cityName).map(places -> {
            for (LocationModel place : places) {
                if (cityName.equalsIgnoreCase(place.getName())) {
                    return place.getCode();
                }
            }
            return "";
        }).onErrorReturnItem("");
    }
}
