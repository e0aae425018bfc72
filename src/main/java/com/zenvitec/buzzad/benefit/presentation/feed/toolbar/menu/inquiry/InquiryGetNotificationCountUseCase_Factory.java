/*
 * Gives Dagger a factory for InquiryGetNotificationCountUseCase, which takes no dependencies.
 * create() always returns the same factory, and each get() builds a new use case through
 * newInstance().
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry;

import dagger.internal.Factory;

public final class InquiryGetNotificationCountUseCase_Factory implements Factory<InquiryGetNotificationCountUseCase> {
    /**
     * The holder class is initialized by the JVM only on the first create() call, so the single
     * instance is created lazily and only once.
     */
    private static final class SingletonHolder {
        private static final InquiryGetNotificationCountUseCase_Factory INSTANCE = new InquiryGetNotificationCountUseCase_Factory();
    }

    public static InquiryGetNotificationCountUseCase_Factory create() {
        return InquiryGetNotificationCountUseCase_Factory.SingletonHolder.INSTANCE;
    }

    public static InquiryGetNotificationCountUseCase newInstance() {
        return new InquiryGetNotificationCountUseCase();
    }

    @Override
    public InquiryGetNotificationCountUseCase get() {
        return newInstance();
    }
}
