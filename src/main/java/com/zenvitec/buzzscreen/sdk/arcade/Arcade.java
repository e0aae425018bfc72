package com.zenvitec.buzzscreen.sdk.arcade;

import android.content.Context;
import android.content.Intent;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.arcade.data.model.ArcadeConfig;
import com.zenvitec.buzzscreen.sdk.arcade.ui.ArcadeActivity;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.InitializeSessionUsecase;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;

import javax.inject.Inject;

/**
 * Opens the arcade (web games with banner and exit ads) once a session is open for its ads.
 */
public class Arcade {
    @Inject
    InitializeSessionUsecase initializeSessionUsecase;

    public Arcade() {
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);
    }

    public void start(final Context context, String url, String bannerUnitId, String exitAdUnitId) {
        final ArcadeConfig config = new ArcadeConfig(url, BuzzScreen.getInstance().getAppKey(),
                BuzzScreen.getInstance().getUserProfile().getUserDeviceId(), bannerUnitId, exitAdUnitId);
        initializeSessionUsecase.execute(new RequestCallback<String>() {
            @Override
            public void onSuccess(String sessionKey) {
                Intent intent = new Intent(context, ArcadeActivity.class);
                intent.putExtras(config.toBundle());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void onFailure(Throwable throwable) {
                BuzzLog.w("Arcade", "no session, arcade not opened", throwable);
            }
        });
    }
}
