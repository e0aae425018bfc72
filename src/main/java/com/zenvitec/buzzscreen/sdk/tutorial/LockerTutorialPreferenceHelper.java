/*
 * Stores the image tutorial's settings in a PreferenceStore: enabled and shown flags, a button
 * drawable ID, and a list of image IDs kept as a count plus one numbered key per entry.
 */
package com.zenvitec.buzzscreen.sdk.tutorial;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class LockerTutorialPreferenceHelper {
    private static final String USE_TUTORIAL = "use_lockscreen_tutorial";
    private static final String TUTORIAL_IMAGE_COUNT = "lockscreen_tutorial_image_count";
    private static final String TUTORIAL_IMAGE_RES_ID = "lockscreen_tutorial_image_res_id";
    private static final String TUTORIAL_BUTTON_RES_ID = "lockscreen_tutorial_button_res_id";
    private static final String TUTORIAL_SHOWN = "lockscreen_tutorial_shown";

    private final PreferenceStore preferenceStore;

    public LockerTutorialPreferenceHelper(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    private String getImageResIdKey(int index) {
        // Appends the index to the base key, so index 2 gives lockscreen_tutorial_image_res_id2.
        return TUTORIAL_IMAGE_RES_ID + index;
    }

    public int getTutorialButtonResId() {
        return preferenceStore.getInt(TUTORIAL_BUTTON_RES_ID, 0);
    }

    public ArrayList<Integer> getTutorialImageResIds() {
        // Reads exactly count entries; a missing entry comes back as 0, and nothing is read when
        // no count has been stored.
        int count = preferenceStore.getInt(TUTORIAL_IMAGE_COUNT, 0);
        ArrayList<Integer> resIds = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            resIds.add(preferenceStore.getInt(getImageResIdKey(i), 0));
        }
        return resIds;
    }

    public boolean isTutorialShown() {
        return preferenceStore.getBoolean(TUTORIAL_SHOWN, false);
    }

    public boolean isUseTutorial () {
        return preferenceStore.getBoolean(USE_TUTORIAL, false);
    }

    public void setTutorialButtonResId(int resId) {
        preferenceStore.putInt(TUTORIAL_BUTTON_RES_ID, resId);
    }

    public void setTutorialImageResIds(List<Integer> resIds) {
        // Writes the count first, then entries 0 to size-1. Entries left over from a longer
        // earlier list stay stored but are ignored, because reads stop at the new count. For [a,
        // b] it writes count 2 and keys ending in 0 and 1.
        preferenceStore.putInt(TUTORIAL_IMAGE_COUNT, resIds.size());
        int index = 0;
        for (int resId : resIds) {
            preferenceStore.putInt(getImageResIdKey(index), resId);
            index++;
        }
    }

    public void setTutorialShown(boolean value) {
        preferenceStore.putBoolean(TUTORIAL_SHOWN, value);
    }

    public void setUseTutorial(boolean value) {
        preferenceStore.putBoolean(USE_TUTORIAL, value);
    }
}
