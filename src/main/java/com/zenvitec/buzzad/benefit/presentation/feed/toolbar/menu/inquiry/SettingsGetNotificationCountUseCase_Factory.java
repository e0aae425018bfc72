/*
 * Gives Dagger a factory for SettingsGetNotificationCountUseCase, which takes no dependencies.
 * create() always returns the same factory, and each get() builds a new use case through
 * newInstance().
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry;

import dagger.internal.Factory;

public final class SettingsGetNotificationCountUseCase_Factory implements Factory<SettingsGetNotificationCountUseCase> {
    /**
     * The holder class is initialized by the JVM only on the first create() call, so the single
     * instance is created lazily and only once.
     */
    private static final class SingletonHolder {
        private static final SettingsGetNotificationCountUseCase_Factory INSTANCE = new SettingsGetNotificationCountUseCase_Factory();
    }

    public static SettingsGetNotificationCountUseCase_Factory create() {
        return SettingsGetNotificationCountUseCase_Factory.SingletonHolder.INSTANCE;
    }

    public static SettingsGetNotificationCountUseCase newInstance() {
        return new SettingsGetNotificationCountUseCase();
    }

    @Override
    public SettingsGetNotificationCountUseCase get() {
        return newInstance();
    }
}
