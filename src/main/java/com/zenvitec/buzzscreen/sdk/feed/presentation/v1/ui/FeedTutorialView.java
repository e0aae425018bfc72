/*
 * Tutorial card that its only constructor inflates once and that updateUi then fills with an icon
 * drawable, a title, a description and a click listener on the dismiss text. The card never hides
 * itself, so whatever dismissing means is left to the listener the caller passes.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;

public class FeedTutorialView extends LinearLayout {

    ImageView icon;
    TextView title;
    TextView description;
    TextView dismissButton;

    public FeedTutorialView(Context context) {
        super(context);
        inflate(context, R.layout.view_feed_tutorial, this);

        icon = findViewById(R.id.imageIcon);
        title = findViewById(R.id.textTitle);
        description = findViewById(R.id.textDescription);
        dismissButton = findViewById(R.id.textDismiss);
    }

    public void updateUi(int iconDrawable, final String textTitle, final String textDescripion, final OnClickListener onClickListener) {
        icon.setImageDrawable(getResources().getDrawable(iconDrawable));
        title.setText(textTitle);
        description.setText(textDescripion);
        dismissButton.setOnClickListener(onClickListener);
    }
}
