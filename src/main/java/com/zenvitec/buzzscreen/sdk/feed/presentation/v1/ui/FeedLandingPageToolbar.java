/*
 * Toolbar row with a navigation icon, a title and a menu icon, where the menu icon is made visible
 * only when a menu listener is attached. Child views are inflated and looked up only in the
 * two-argument constructor, which the one-argument constructor also reaches. Every setter relies
 * on those fields.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;

public class FeedLandingPageToolbar extends LinearLayout {

    ImageView menuView;
    ImageView navigationView;
    TextView titleView;

    public FeedLandingPageToolbar(Context context) {
        this(context, null);
    }

    public FeedLandingPageToolbar(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);

    }

    public FeedLandingPageToolbar(Context context, AttributeSet attr) {
        super(context, attr);

        inflate(context, R.layout.feed_landing_page_toolbar, this);

        navigationView = findViewById(R.id.navigation);
        menuView = findViewById(R.id.menu);
        titleView = findViewById(R.id.title);
    }

    /**
     * Attaching a listener is what reveals the menu icon. Callers that never set one leave the
     * icon at whatever visibility the layout gives it.
     */
    public void setMenuOnClickListener(OnClickListener onClickListener) {
        menuView.setOnClickListener(onClickListener);
        menuView.setVisibility(View.VISIBLE);
    }

    public void setNavigationOnClickListener(OnClickListener onClickListener) {
        navigationView.setOnClickListener(onClickListener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
