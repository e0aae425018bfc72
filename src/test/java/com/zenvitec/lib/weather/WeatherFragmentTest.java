package com.zenvitec.lib.weather;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.lib.weather.weather.presentation.WeatherFragment;
import com.zenvitec.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.core.CoreStandIn;

/** Weather screen: the fragment finds the city at its position and shows its weather and hourly forecast. */
@RunWith(RobolectricTestRunner.class)
public class WeatherFragmentTest {

    @Test
    public void showsCityWeatherAndForecast() throws Exception {
        System.setProperty("com.zenvitec.lib.weather.host", CoreStandIn.start());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WeatherFragment fragment = WeatherFragment.Companion.newInstance("37.5", "127.0");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TextView temperature = fragment.requireView().findViewById(R.id.currentTemperature);
        RecyclerView forecasts = fragment.requireView().findViewById(R.id.weatherForecastList);
        long end = System.currentTimeMillis() + 10_000;
        while ((temperature.getText().length() == 0 || forecasts.getAdapter().getItemCount() == 0)
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("Seoul", ((TextView) fragment.requireView().findViewById(R.id.location)).getText().toString());
        assertEquals("24°C", temperature.getText().toString());
        assertEquals("25°/18°", ((TextView) fragment.requireView().findViewById(R.id.highLowTemperature)).getText().toString());
        assertEquals(4, forecasts.getAdapter().getItemCount());
    }
}
