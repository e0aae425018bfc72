/*
 * Tutorial kinds, each with a fixed integer code that valueOf(int) maps back to the constant.
 */
package com.zenvitec.buzzscreen.sdk.tutorial;

public enum TutorialType {
    Interactive(1),
    ImageTutorial(2),
    TooltipTutorial(3);

    private final int value;

    private TutorialType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Searches linearly by code and is separate from the name-based valueOf(String); an unknown
     * code such as 4 returns null.
     */
    public static TutorialType valueOf(int value) {
        for (TutorialType type : TutorialType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
