/*
 * Lists the migration guide's steps. Each gives its saved numeric value, from -1 for None to 3 for
 * LandingAd, and the step that follows it.
 */
package com.zenvitec.buzzscreen.sdk.tutorial.migrationInteractiveGuide;

public enum MigrationInteractiveGuideState {
    None {
        @Override
        public MigrationInteractiveGuideState nextState() {
            return FirstScreen;
        }

        @Override
        public int getValue() {
            return -1;
        }
    },
    FirstScreen {
        @Override
        public MigrationInteractiveGuideState nextState() {
            return Contents;
        }

        @Override
        public int getValue() {
            return 0;
        }
    },
    Contents {
        @Override
        public MigrationInteractiveGuideState nextState() {
            return Unlock;
        }

        @Override
        public int getValue() {
            return 1;
        }
    },
    Unlock {
        @Override
        public MigrationInteractiveGuideState nextState() {
            return LandingAd;
        }

        @Override
        public int getValue() {
            return 2;
        }
    },
    LandingAd {
        @Override
        public MigrationInteractiveGuideState nextState() {
            // LandingAd returns itself, so advancing past the last step leaves the state
            // unchanged.
            return LandingAd;
        }

        @Override
        public int getValue() {
            return 3;
        }
    },
    ;


    public abstract MigrationInteractiveGuideState nextState();

    public abstract int getValue();

    /**
     * Looks a step up by its saved value rather than by name. Any number without a match, for
     * example 7, yields None, just as -1 does.
     */
    public static MigrationInteractiveGuideState valueOf(int userAction) {
        for (MigrationInteractiveGuideState s : MigrationInteractiveGuideState.values()) {
            if (userAction == s.getValue()) {
                return s;
            }
        }
        return MigrationInteractiveGuideState.None;
    }
}
