/*
 * Pairs a view showing per-step descriptions with a presenter mapping steps to hand animations and
 * fetching promotions.
 */
package com.zenvitec.buzzscreen.sdk.tutorial;

public interface LockerInteractiveGuideContract {

    interface View {
        void setDescriptionForStep(int step, String description);
    }

    interface Presenter {
        void setView(View view);

        InteractiveGuideAnimationType getHandAnimationType(int step);

        void imageClicked();

        void fetchPromotion();
    }
}
