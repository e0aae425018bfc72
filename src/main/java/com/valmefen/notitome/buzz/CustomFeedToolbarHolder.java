package com.valmefen.notitome.buzz;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmefen.notitome.R;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder;

/**
 * The app's toolbar on the reward feed: the app's name and the reward the feed can still give.
 */
public class CustomFeedToolbarHolder implements FeedToolbarHolder {

    private TextView mRewardText;

    @Override
    public View getView(Activity activity, String unitId) {
        LinearLayout toolbar = new LinearLayout(activity);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        toolbar.setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        toolbar.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(activity);
        title.setText(R.string.app_name);
        title.setTextColor(Color.rgb(51, 51, 51));
        toolbar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        mRewardText = new TextView(activity);
        mRewardText.setTextColor(Color.rgb(223, 99, 99));
        toolbar.addView(mRewardText);
        return toolbar;
    }

    @Override
    public void onTotalRewardUpdated(int totalReward) {
        if (mRewardText != null) {
            mRewardText.setText(totalReward + "P");
        }
    }
}
