package com.zenvitec.buzzscreen.sdk;

import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.BuzzLockerService;

import javax.inject.Inject;

/**
 * The locker service BuzzScreen runs (BuzzLocker's service with the SDK component's privacy
 * objects injected).
 */
public class LockerService extends BuzzLockerService {
    @Inject
    PrivacyManager privacyManager;
    @Inject
    PrivacyPreferenceStore privacyPreferenceStore;

    @Override
    public void onCreate() {
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);
        super.onCreate();
    }
}
