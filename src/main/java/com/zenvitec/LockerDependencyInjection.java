package com.zenvitec;

import com.zenvitec.buzzscreen.sdk.tutorial.BaseInteractiveGuideContract;

/**
 * Dependency injection for Locker Internal.
 */
public interface LockerDependencyInjection {
    /**
     * Supplies the presenter for the base interactive guide.
     */
    BaseInteractiveGuideContract.Presenter getBaseInteractiveGuidePresenter();
}
