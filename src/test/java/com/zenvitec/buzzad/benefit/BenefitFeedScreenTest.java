package com.zenvitec.buzzad.benefit;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BenefitFeedScreenTest extends BenefitTestBase {

    private static void collect(View view, Class<?> type, List<View> into) {
        if (type.isInstance(view) && view.isShown()) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    @Test
    public void feedScreenListsTheServersAds() throws Exception {
        signIn("user-8");
        BuzzAdBenefit.getPrivacyPolicyManager().grantConsent();
        FeedConfig feedConfig = new FeedConfig.Builder(app, "10001").tabUiEnabled(true).build();
        Intent intent = new Intent(app, FeedBottomSheetActivity.class)
                .putExtra(FeedBottomSheetActivity.EXTRA_FEED_CONFIG, feedConfig);
        FeedBottomSheetActivity activity = Robolectric.buildActivity(FeedBottomSheetActivity.class, intent).setup().get();
        // The feed opens in a bottom sheet dialog over the activity.
        waitUntil("feed sheet", () -> ShadowDialog.getLatestDialog() != null);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil("ads in the feed", () -> {
            List<View> ads = new ArrayList<>();
            collect(root, NativeAdView.class, ads);
            return !ads.isEmpty();
        });
        List<View> lists = new ArrayList<>();
        collect(root, RecyclerView.class, lists);
        assertTrue(!lists.isEmpty());
    }
}
