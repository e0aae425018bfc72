/*
 * Lists the navigation guide's steps with their saved values from -1 to 4 and a fixed chain of
 * successors: None, FirstScreen, Contents, Landing, Unlock, Done.
 */
package com.zenvitec.buzzscreen.sdk.tutorial.navigationInteractiveGuide;

public enum NavigationInteractiveGuideState {
    None {
        @Override
        public NavigationInteractiveGuideState nextState() {
            return FirstScreen;
        }

        @Override
        public int getValue() {
            return -1;
        }
    },
    FirstScreen {
        @Override
        public NavigationInteractiveGuideState nextState() {
            return Contents;
        }

        @Override
        public int getValue() {
            return 0;
        }
    },
    Contents {
        @Override
        public NavigationInteractiveGuideState nextState() {
            return Landing;
        }

        @Override
        public int getValue() {
            return 1;
        }
    },
    Landing {
        @Override
        public NavigationInteractiveGuideState nextState() {
            return Unlock;
        }

        @Override
        public int getValue() {
            return 2;
        }
    },
    Unlock {
        @Override
        public NavigationInteractiveGuideState nextState() {
            return Done;
        }

        @Override
        public int getValue() {
            return 3;
        }
    },
    Done {
        @Override
        public NavigationInteractiveGuideState nextState() {
            // Done returns itself, so advancing repeatedly keeps the guide finished.
            return Done;
        }

        @Override
        public int getValue() {
            return 4;
        }
    },
    ;


    public abstract NavigationInteractiveGuideState nextState();

    public abstract int getValue();

    /**
     * Adds to the enum's name-based valueOf a lookup by saved value, scanning every constant. An
     * unmatched number such as 5 returns None, just as -1 does.
     */
    public static NavigationInteractiveGuideState valueOf(int userAction) {
        for (NavigationInteractiveGuideState s : NavigationInteractiveGuideState.values()) {
            if (userAction == s.getValue()) {
                return s;
            }
        }
        return NavigationInteractiveGuideState.None;
    }
}
