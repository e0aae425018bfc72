package com.zenvitec.buzzscreen.sdk.feed.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.LandingHelperActivity;
import com.zenvitec.lib.BuzzLog;

/**
 * 사용자의 화면잠금 상태에 따라 랜딩을 처리하는 instance.
 */
public class LandingHelper {
    /**
     * 랜딩 사용자 선언
     */
    public interface LandingInterface {
        void landing();
    }

    /**
     * Used as the log tag.
     */
    static final String className =LandingHelper.class.getName();
    Context context;

    public LandingHelper(Context context) {
        this.context = context;
    }

    /**
     * At most one receiver is registered at a time; null means none.
     */
    BroadcastReceiver receiver = null;

    /**
     * 화면이 잠금 상태일 경우, 잠금 해제 이벤트가 발생하면 실행될 액션을 등록
     * @param landingInterface 잠금 해제 시 실행할 랜딩 사용자
     */
    private void registerReceiver(final LandingInterface landingInterface) {
        // If a receiver is already registered, this call does not replace it or its action.
        if(receiver != null) {
            return;
        }

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    BuzzLog.d(className, "receiverUnlock onReceive");

                    // 액션 등록 해제
                    unregisterReceiver();
                    landingInterface.landing();
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    /**
     * 디바이스 잠금해제 상태일경우, 랜딩 액션을 실행하고 리턴.
     * 화면잠금시에는 랜딩 대기 페이지를 풀스크린으로 띄우고, 랜딩 액션을 등록한 후 잠금 해제 할 경우 액션을 실행함.
     * @param landingInterface 랜딩 사용자
     */
    public void landing(final LandingInterface landingInterface) {
        if(landingInterface == null) {
            return;
        }

        // When the device is unlocked, the action runs right away on the calling thread.
        if(!DeviceUtils.isLocked(context)) {
            // 화면 잠금상태가 없을경우, 액션 실행
            landingInterface.landing();

        } else {
            // 디바이스가 락되어 있을경우 full screen 액티비티를 띄운다.
            BuzzLog.d(className, "locked. use landing helper activity.");

            // 기존에 등록된 액션 해제
            unregisterReceiver();

            // 잠금 해제시 액션 등록
            registerReceiver(landingInterface);

            // 랜딩 대기 페이지를 full screen으로 띄움.
            Intent intent = new Intent(context, LandingHelperActivity.class);
            // Needed because context may not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 등록된 액션이 필요 없을 때 액션을 해제함
     */
    void unregisterReceiver() {
        if(receiver != null) {
            try {
                // IllegalArgumentException is caught because unregistering a receiver that is not
                // registered throws it.
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Cleared even after a failed unregister, so a later registerReceiver can run.
            receiver = null;
        }
    }
}
