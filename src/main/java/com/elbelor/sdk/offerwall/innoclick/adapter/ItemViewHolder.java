/*
 * Holds the title and price text views of one offer row, so OfferListAdapter2 can refill a
 * recycled row without building it again.
 */
package com.elbelor.sdk.offerwall.innoclick.adapter;

import android.widget.TextView;

class ItemViewHolder {
	TextView titleView;
	TextView valueView;

	final OfferListAdapter2 adapter;

	ItemViewHolder(OfferListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
