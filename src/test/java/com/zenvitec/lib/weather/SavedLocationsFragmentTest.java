package com.zenvitec.lib.weather;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.lib.weather.location.presentation.SavedLocationsFragment;
import com.zenvitec.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.core.CoreStandIn;

/** Location screen: a searched place, once tapped, is saved and marked as the selected one. */
@RunWith(RobolectricTestRunner.class)
public class SavedLocationsFragmentTest {

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void searchedPlaceIsSavedAndSelected() throws Exception {
        System.setProperty("com.zenvitec.lib.weather.host", CoreStandIn.start());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SavedLocationsFragment fragment = SavedLocationsFragment.newInstance(null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.requireView();
        final RecyclerView results = root.findViewById(R.id.searchResult);
        final RecyclerView saved = root.findViewById(R.id.savedLocations);

        ((EditText) root.findViewById(R.id.search)).setText("bus");
        waitUntil(() -> results.getAdapter().getItemCount() == 1);
        results.measure(1000, 1000);
        results.layout(0, 0, 1000, 1000);
        assertEquals("Busan", ((TextView) results.getChildAt(0).findViewById(R.id.title)).getText().toString());

        results.getChildAt(0).performClick();
        waitUntil(() -> {
            saved.measure(1000, 1000);
            saved.layout(0, 0, 1000, 1000);
            return saved.getChildCount() == 1
                    && saved.getChildAt(0).findViewById(R.id.checkbox).getVisibility() == View.VISIBLE;
        });
        View row = saved.getChildAt(0);
        assertEquals("Busan", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.checkbox).getVisibility());
    }
}
