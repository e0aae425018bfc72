/*
 * Shows a simple lock screen with a thin-font clock, an AM/PM marker, a date and a slider: swiping
 * left lands on the current campaign and swiping right unlocks. onCreate inflates the layout
 * before bindViews looks up views and wires the slider and menu. Campaign updates refresh the
 * slider's point labels and call-to-action, and time updates rewrite the three text views.
 */
package com.zenvitec.buzzscreen.sdk;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.buzzscreen.sdk.widget.v2.Slider;
import com.zenvitec.lib.BuzzLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SimpleLockerSlidingActivity extends BaseLockerSlidingActivity {

    TextView timeView;
    TextView amPmView;
    TextView dateView;
    Slider slider;

    private void bindViews() {
        timeView = (TextView) findViewById(R.id.lockerTime);
        amPmView = (TextView) findViewById(R.id.lockerAmPm);
        dateView = (TextView) findViewById(R.id.lockerDate);

        timeView.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));

        slider = getSlider();
        slider.setOnSwipeListener(new Slider.OnSwipeListener() {
            @Override
            public void onLeft() {
                landing();
            }

            @Override
            public void onRight() {
                unlock();
            }
        });

        // In feed mode only the feed indicator is shown; otherwise the two arrow views are passed
        // on as page indicators.
        if (isUseFeed()) {
            findViewById(R.id.lockerFeedIndicator).setVisibility(View.VISIBLE);
        } else {
            setPageIndicators(findViewById(R.id.lockerArrowTop), findViewById(R.id.lockerArrowBottom));
        }
        findViewById(R.id.lockerMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLockerContextMenu();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, since findViewById finds nothing until the
        // views are inflated.
        setContentView(R.layout.activity_simple_locker_sliding);
        bindViews();
    }

    @Override
    protected void onCurrentCampaignUpdated(Campaign campaign) {
        BuzzLog.d("LockerSlidingActivity", campaign.toString());

        int landingPoints = campaign.getLandingPoints();
        int unlockPoints = campaign.getUnlockPoints();

        // Positive points show as "+ N", so 5 landing points give "+ 5" on the right text; zero or
        // negative points clear the label. Unlock points fill the left text in the same way.
        if (landingPoints > 0) {
            slider.setRightText(String.format("+ %d", landingPoints));
        } else {
            slider.setRightText("");
        }
        if (unlockPoints > 0) {
            slider.setLeftText(String.format("+ %d", unlockPoints));
        } else {
            slider.setLeftText("");
        }

        String cta = campaign.getCallToAction(getApplicationContext());
        slider.updateCallToAction(cta);
    }

    @Override
    protected void onTimeUpdated(Calendar calendar) {
        Date date = calendar.getTime();

        // "h:mm" is a 12-hour clock without a leading zero on the hour, for example 9:05. The
        // marker uses Locale.US so it always reads AM or PM whatever the device language; a new
        // formatter is built on each call.
        String timeString = new SimpleDateFormat("h:mm", Locale.getDefault()).format(date);
        timeView.setText(timeString);
        String amPmString = new SimpleDateFormat("aa", Locale.US).format(date);
        amPmView.setText(amPmString);
        dateView.setText(TimeUtils.getFormattedDate(date));
    }
}
