/*
 * Stand-in for the FIVE ad SDK (com.five_corp.ad), which no registry serves: every ad load is
 * answered with a "no ad" error.
 */
package com.five_corp.ad;

import android.content.Context;
import android.widget.FrameLayout;

public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface {
    private FiveAdListener listener;
    private FiveAdState state = FiveAdState.NOT_LOADED;

    public FiveAdCustomLayout(Context context, String slotId) {
        super(context);
    }

    @Override
    public FiveAdState getState() {
        return state;
    }

    @Override
    public void setListener(FiveAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAdAsync() {
        state = FiveAdState.LOADING;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                state = FiveAdState.ERROR;
                if (listener != null) {
                    listener.onFiveAdError(FiveAdCustomLayout.this, FiveAdListener.ErrorCode.NO_AD);
                }
            }
        });
    }
}
