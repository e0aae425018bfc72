package co.vellezo.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import co.vellezo.offerwall.CorePreferenceManager.Companion.Field;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import co.vellezo.offerwall.ui.activity.OfwListActivity;
import co.vellezo.offerwall.ui.base.list.DefaultOfwListFragment;

import com.braroto.oss.barista.tabs.ANTabBar;
import com.braroto.oss.barista.tabs.ANTabBarItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The offerwall's jobs, each from the SDK entry as the app calls it. */
@RunWith(RobolectricTestRunner.class)
public class VellezoJobsTest extends VellezoTestBase {

    @Test
    public void initializeTakesTheAppKeyAndHostPackage() {
        assertTrue(VellezoInternal.Companion.isInitialized());
        assertEquals("vellezo-key", VellezoInternal.Companion.getParams().getAppId());
        assertEquals(app.getPackageName(), VellezoInternal.Companion.getParams().getPackageName());
        assertFalse(CorePreferenceManager.Companion.getString(Field.FIRST_LAUNCH_TIME).isEmpty());
    }

    @Test
    public void showOfferwallListsTabsAndAdsFromTheServer() throws Exception {
        Vellezo.setUid("member-1");
        Vellezo.showOfferwall();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OfwListActivity.class.getName(), intent.getComponent().getClassName());

        OfwListActivity activity = Robolectric.buildActivity(OfwListActivity.class, intent).setup().get();
        ANTabBar tabBar = activity.findViewById(R.id.tabBar);
        waitUntil("tabs", () -> tabBar.getItems().size() == 2);
        List<String> names = new ArrayList<>();
        for (ANTabBarItem item : tabBar.getItems()) {
            names.add(item.getName());
        }
        assertEquals(List.of("전체", "앱설치"), names);

        waitUntil("ads of the all tab", () -> adsOf(activity, "all") == 3);
        assertEquals("회원가입하고 포인트 500P", listOf(activity, "all").getOfwListAdapter().getDataSet().get(0).getTitle().replace("  ", " "));
    }

    static DefaultOfwListFragment listOf(FragmentActivity activity, String tabSlug) {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            all.add(f);
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        for (Fragment f : all) {
            if (f instanceof DefaultOfwListFragment && tabSlug.equals(((DefaultOfwListFragment) f).presenter.getTabSlug())) {
                return (DefaultOfwListFragment) f;
            }
        }
        return null;
    }

    static int adsOf(FragmentActivity activity, String tabSlug) {
        DefaultOfwListFragment list = listOf(activity, tabSlug);
        if (list == null || list.getOfwListAdapter() == null || list.getOfwListAdapter().getDataSet() == null) {
            return -1;
        }
        return list.getOfwListAdapter().getDataSet().size();
    }
}
