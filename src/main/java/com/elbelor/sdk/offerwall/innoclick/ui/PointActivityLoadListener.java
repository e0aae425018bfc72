/*
 * Receives the outcome of PointListLoader for the point-history activity. On success it hides the
 * progress bar, replaces pointList with the loaded list and calls updateList to choose between the
 * list and the empty message. On error it shows the raw message in a toast and closes the
 * activity.
 */
package com.elbelor.sdk.offerwall.innoclick.ui;

import android.widget.Toast;

import com.elbelor.sdk.offerwall.innoclick.data.OfferList;
import com.elbelor.sdk.offerwall.innoclick.listener.DetailCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;

class PointActivityLoadListener implements DetailCallback {

	private final InnovaluePointActivity activity;
			
	PointActivityLoadListener(InnovaluePointActivity activity) {
		this.activity = activity;
	}
	
	/*
     * 로딩 성공 시 처리
     * @see com.elbelor.sdk.offerwall.innoclick.listener.DetailCallback#onData(com.elbelor.sdk.offerwall.innoclick.data.OfferList)
     */
	@Override
    public void onData(OfferList list) {
        // The size is logged through list.getItems(), which requires a non-null list with an item
        // collection.
        Logger.info(InnovaluePointActivity.TAG, "onLoadComplete() : size=" + list.getItems().size());
        activity.hideProgress();
        // pointList is replaced before updateList runs, because updateList reads this field to
        // decide which view to show.
        activity.pointList = list;
        activity.updateList();
    }

    @Override
    public void onError(String result) {
        Logger.error(InnovaluePointActivity.TAG, "onLoadError() : msg=" + result);
        activity.hideProgress();
        Toast.makeText(activity.getApplicationContext(), result, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
