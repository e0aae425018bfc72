/*
 * Shows a status panel for one error case: an icon, title and message picked from resources by an
 * ErrorType, plus an action text that appears only when a caller supplies a label and a click
 * listener. The constructor inflates the layout into this LinearLayout and looks up the four child
 * views, so the other methods rely on that layout having all four ids. The action overload first
 * runs the plain variant, which hides a visible action, and then shows the action again. A later
 * plain call therefore removes an action set earlier.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;

public class FeedErrorView extends LinearLayout {

    ImageView icon;
    TextView title;
    TextView message;
    TextView action;

    public FeedErrorView(Context context) {
        this(context, null);
    }

    public FeedErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_feed_error, this);

        icon = findViewById(R.id.imageIcon);
        title = findViewById(R.id.textTitle);
        message = findViewById(R.id.textMessage);
        action = findViewById(R.id.textAction);
    }

    /**
     * Swaps the icon, title and message resources for the given type. A null errorType throws when
     * the switch reads it.
     */
    public void dispatchErrorType(ErrorType errorType) {
        switch (errorType) {
            case EMPTY:
                icon.setImageResource(R.drawable.ic_status_empty);
                title.setText(R.string.buzzscreen_error_status_empty_title);
                message.setText(R.string.buzzscreen_error_status_empty_message);
                break;
            case NETWORK:
                icon.setImageResource(R.drawable.ic_status_network);
                title.setText(R.string.buzzscreen_error_status_network_title);
                message.setText(R.string.buzzscreen_error_status_network_message);
                break;
            case UNKNOWN:
                icon.setImageResource(R.drawable.ic_status_error);
                title.setText(R.string.buzzscreen_error_status_unknown_title);
                message.setText(R.string.buzzscreen_error_status_unknown_message);
                break;
        }

        // Clears any action left by the three-argument overload and drops its listener, so one
        // view can move between error states without keeping a stale button.
        if (action.getVisibility() == View.VISIBLE) {
            action.setVisibility(GONE);
            action.setOnClickListener(null);
        }
    }

    /**
     * The order matters: the plain call hides the action first, so the action has to be made
     * visible after that call returns.
     */
    public void dispatchErrorType(ErrorType errorType, String text, OnClickListener onClickListener) {
        dispatchErrorType(errorType);
        action.setVisibility(View.VISIBLE);
        action.setText(text);
        action.setOnClickListener(onClickListener);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    /**
     * Sets the network state and then dims the title and message. Nothing here resets those text
     * colours, so they stay dimmed through later dispatchErrorType calls.
     */
    public void setWebMode() {
        dispatchErrorType(ErrorType.NETWORK);
        title.setTextColor(getResources().getColor(R.color.feed_dimmed_white));
        message.setTextColor(getResources().getColor(R.color.feed_dimmed_white));
    }

    public enum ErrorType {
        EMPTY,
        NETWORK,
        UNKNOWN
    }
}
