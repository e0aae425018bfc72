/*
 * Gives Dagger a factory for SettingsCheckAvailabilityUseCase, which takes no dependencies.
 * create() always returns the same factory, and each get() builds a new use case through
 * newInstance().
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry;

import dagger.internal.Factory;

public final class SettingsCheckAvailabilityUseCase_Factory implements Factory<SettingsCheckAvailabilityUseCase> {
    /**
     * The holder class is initialized by the JVM only on the first create() call, so the single
     * instance is created lazily and only once.
     */
    private static final class SingletonHolder {
        private static final SettingsCheckAvailabilityUseCase_Factory INSTANCE = new SettingsCheckAvailabilityUseCase_Factory();
    }

    public static SettingsCheckAvailabilityUseCase_Factory create() {
        return SettingsCheckAvailabilityUseCase_Factory.SingletonHolder.INSTANCE;
    }

    public static SettingsCheckAvailabilityUseCase newInstance() {
        return new SettingsCheckAvailabilityUseCase();
    }

    @Override
    public SettingsCheckAvailabilityUseCase get() {
        return newInstance();
    }
}
