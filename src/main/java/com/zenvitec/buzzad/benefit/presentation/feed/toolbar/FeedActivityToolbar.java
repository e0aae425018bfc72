/*
 * A deprecated toolbar view that inflates its layout into itself and exposes hooks for the menu
 * icon, the inquiry icon and the title text. By default, the inquiry icon opens InquiryManager's
 * inquiry page for the unit id given to the constructor.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.buzzad.benefit.presentation.feed.R;
import com.zenvitec.buzzad.benefit.util.InquiryManager;

@Deprecated
public class FeedActivityToolbar extends FrameLayout {
    private ImageView menuView;
    private ImageView inquiryView;
    private TextView titleView;

    public FeedActivityToolbar(Context context, String unitId) {
        super(context);
        initView(context, unitId);
    }

    private void initView(Context context, String unitId) {
        // Must run before the findViewById calls, which search the children inflated into this
        // frame.
        inflate(context, R.layout.bz_view_feed_activity_toolbar, this);
        menuView = findViewById(R.id.imageMenu);
        titleView = findViewById(R.id.textTitle);
        inquiryView = findViewById(R.id.inquiryButton);
        // The listener captures context and unitId, so the default click works without storing
        // them in fields.
        inquiryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InquiryManager.showInquiryPage(context, unitId);
            }
        });
    }

    /**
     * Has no body, so any listener passed here is ignored.
     */
    @Deprecated
    public void setNavigationOnClickListener(OnClickListener listener) {
    }

    public void setMenuOnClickListener(OnClickListener listener) {
        menuView.setOnClickListener(listener);
    }


    /**
     * Replaces the default inquiry listener from initView, because a view holds only one click
     * listener.
     */
    public void setOnInquiryClickListener(OnClickListener listener) {
        inquiryView.setOnClickListener(listener);
    }


    public void setTitle(String title) {
        titleView.setText(title);
    }
}
