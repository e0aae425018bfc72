/*
 * Shows a screen with one button that awards a style point to a logged-in user, or else opens the
 * login screen with guest credentials. A user counts as logged in when LoginPrefManager holds a
 * non-empty user key. onCreate publishes the instance in a static field and keeps the main
 * AvNotiToMe activity taken from that class's static field. A back press asks NotiFmManager
 * whether to show the exit dialog. Confirming the dialog clears the fragment state, finishes both
 * activities and ends the process.
 */
package com.valmefen.notitome.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.ui.dialog.EndingDialog;
import com.valmefen.notitome.ui.fragment.NotiFmManager;

public class StyleTransparentActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Set to the latest created instance in onCreate, so other code can reach this activity
     * statically.
     */
    public static StyleTransparentActivity styletransparentactivity;

    /**
     * Pixel size of the default display, read once in onCreate and used as the touch bitmap's
     * size.
     */
    private int mDeviceScreenWidth;
    private int mDeviceScreenHeight;

    private EndingDialog mEndingDialog;
    /**
     * Taken from AvNotiToMe's static field in onCreate; it can be null if that activity was never
     * created, which the exit listener checks.
     */
    private AvNotiToMe AvNotitomeActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.style_transparent_activity);

        styletransparentactivity = this;

        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        mDeviceScreenWidth = display.getWidth();
        mDeviceScreenHeight = display.getHeight();

        final ImageButton btn_do_something = (ImageButton) findViewById(R.id.imgbtn_do_sth);
        btn_do_something.setOnClickListener(this);

        AvNotitomeActivity = (AvNotiToMe)AvNotiToMe.AvnotiToMe_activity;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_do_sth:
                // The stored user key, passed with the user id and name, identifies who receives
                // the point.
                if (checkLogin()) {
                    //스타일 스코어 적립
                    NotiDataManager.getInstance().giveStylePoint(this, LoginPrefManager.getInstance(this).getUserKey(),LoginPrefManager.getInstance(this).getUserId(),LoginPrefManager.getInstance(this).getUserName());
                } else {// 로그인 팝업
                    // Without a key, AvLogin is opened with "guest" as both the member id and the
                    // password extras.
                    Intent intent = new Intent(this, AvLogin.class);
                    intent.putExtra("memId", "guest");
                    intent.putExtra("memPw", "guest");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN at non-negative coordinates returns true and so consumes the touch;
        // every other event returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            Bitmap bm = Bitmap.createBitmap(mDeviceScreenWidth,
                    mDeviceScreenHeight, Bitmap.Config.ARGB_8888);
            if (x >= 0 && y >= 0) {
                int pixel = bm.getPixel(x, y);
                int r = Color.alpha(pixel);
                return true;
            }
        }
        return false;
    }

    /**
     * Null and "" both count as logged out.
     */
    private boolean checkLogin() {
        String userKey = LoginPrefManager.getInstance(this).getUserKey();
        if (com.google.common.base.Strings.isNullOrEmpty(userKey)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog appears only when back() returns true. super.onBackPressed is never called,
        // so a back press never finishes the activity by itself.
        boolean isDialogShow = NotiFmManager.getInstance().back(getSupportFragmentManager());
        if(isDialogShow) {
            mEndingDialog = new EndingDialog(this, "노티투미 종료하시겠습니까?", leftClickListener2, rightClickListener2);
            mEndingDialog.show();
        }
    }

    /**
     * Cancel choice: dismisses the dialog and drops the reference, so the next back press builds a
     * new dialog.
     */
    private View.OnClickListener leftClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mEndingDialog != null) {
                mEndingDialog.dismiss();
                mEndingDialog = null;
            }
        }
    };

    /**
     * Confirm choice: pops the back stack at once, then resets NotiFmManager's current name and
     * stack so no stale fragment state remains. It finishes this activity and the main one, and
     * System.exit(0) then ends the whole process.
     */
    private View.OnClickListener rightClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StyleTransparentActivity.this.getSupportFragmentManager().popBackStackImmediate();
            NotiFmManager.getInstance().setCurrnetFragmentName(null);
            NotiFmManager.getInstance().clearStack();
            finish();
            if (AvNotitomeActivity != null) {
                AvNotitomeActivity.finish();
            }
            System.exit(0);
        }
    };

}
