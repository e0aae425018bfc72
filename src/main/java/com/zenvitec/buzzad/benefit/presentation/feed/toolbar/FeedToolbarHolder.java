/*
 * Toolbar contract: supplies a view for an activity and unit id, and receives total-reward
 * updates.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar;

import android.app.Activity;
import android.view.View;

public interface FeedToolbarHolder {
    View getView(Activity activity, String unitId);

    void onTotalRewardUpdated(int totalReward);
}
