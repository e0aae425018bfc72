/*
 * Gives Dagger a factory for InquiryCheckAvailabilityUseCase, which takes no dependencies.
 * create() always returns the same factory, and each get() builds a new use case through
 * newInstance().
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry;

import dagger.internal.Factory;

public final class InquiryCheckAvailabilityUseCase_Factory implements Factory<InquiryCheckAvailabilityUseCase> {
    /**
     * The holder class is initialized by the JVM only on the first create() call, so the single
     * instance is created lazily and only once.
     */
    private static final class SingletonHolder {
        private static final InquiryCheckAvailabilityUseCase_Factory INSTANCE = new InquiryCheckAvailabilityUseCase_Factory();
    }

    public static InquiryCheckAvailabilityUseCase_Factory create() {
        return InquiryCheckAvailabilityUseCase_Factory.SingletonHolder.INSTANCE;
    }

    public static InquiryCheckAvailabilityUseCase newInstance() {
        return new InquiryCheckAvailabilityUseCase();
    }

    @Override
    public InquiryCheckAvailabilityUseCase get() {
        return newInstance();
    }
}
