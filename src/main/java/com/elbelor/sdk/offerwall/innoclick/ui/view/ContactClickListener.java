/*
 * Opens the contact screen from the right half of the list footer, passing the current user data
 * under the extra key "mUser".
 */
package com.elbelor.sdk.offerwall.innoclick.ui.view;

import android.content.Intent;
import android.view.View;

import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.elbelor.sdk.offerwall.innoclick.ui.InnovalueContactActivity;

class ContactClickListener implements View.OnClickListener
{
    final InnovalueAdListView adListView;

    ContactClickListener(InnovalueAdListView adListView) {
        this.adListView = adListView;
    }

    @Override
    public void onClick(View v) {
        Logger.info(InnovalueAdListView.TAG, "right bottom click");
        Intent intent = new Intent(adListView.context, InnovalueContactActivity.class);
        intent.putExtra("mUser", adListView.userData);
        // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an Activity, and
        // startActivity from a non-Activity context without it throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adListView.context.startActivity(intent);
    }
}
