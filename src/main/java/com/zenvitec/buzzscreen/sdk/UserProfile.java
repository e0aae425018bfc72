package com.zenvitec.buzzscreen.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.zenvitec.buzzscreen.sdk.di.BuzzScreenScope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * The user's targeting profile, kept in the SDK's PreferenceStore (the "BuzzScreen" file that
 * migration.UserProfile shares). The user device id is the id the server gives at device init.
 */
@BuzzScreenScope
public class UserProfile {
    public static final String Male = "M";
    public static final String Female = "F";

    private final PreferenceStore preferenceStore;

    @Inject
    public UserProfile(Context context, PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    public String getUserId() {
        return preferenceStore.getString(PrefKey.USER_ID, "");
    }

    public void setUserId(String userId) {
        preferenceStore.putString(PrefKey.USER_ID, userId);
    }

    public int getUserDeviceId() {
        return preferenceStore.getInt(PrefKey.USER_DEVICE_ID, 0);
    }

    public void setUserDeviceId(int userDeviceId) {
        preferenceStore.putInt(PrefKey.USER_DEVICE_ID, userDeviceId);
    }

    public int getBirthYear() {
        return preferenceStore.getInt(PrefKey.USER_BIRTH_YEAR, 0);
    }

    public void setBirthYear(int birthYear) {
        preferenceStore.putInt(PrefKey.USER_BIRTH_YEAR, birthYear);
    }

    public String getGender() {
        return preferenceStore.getString(PrefKey.USER_GENDER, "");
    }

    public void setGender(String gender) {
        preferenceStore.putString(PrefKey.USER_GENDER, gender);
    }

    public String getRegion() {
        return preferenceStore.getString(PrefKey.USER_REGION, "");
    }

    public void setRegion(String region) {
        preferenceStore.putString(PrefKey.USER_REGION, region);
    }

    /**
     * @param index 1, 2 or 3
     */
    public String getCustomTarget(int index) {
        return preferenceStore.getString(customTargetKey(index), "");
    }

    public void setCustomTarget(int index, String target) {
        preferenceStore.putString(customTargetKey(index), target);
    }

    private static String customTargetKey(int index) {
        switch (index) {
            case 1:
                return PrefKey.USER_CUSTOM_TARGET_1;
            case 2:
                return PrefKey.USER_CUSTOM_TARGET_2;
            case 3:
                return PrefKey.USER_CUSTOM_TARGET_3;
            default:
                throw new IllegalArgumentException("custom target index must be 1, 2 or 3: " + index);
        }
    }

    public List<String> getFavoriteCategories() {
        String categories = preferenceStore.getString(PrefKey.USER_FAVORITE_CATEGORIES, "");
        if (TextUtils.isEmpty(categories)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(categories.split(",")));
    }

    public void setFavoriteCategories(List<String> categories) {
        preferenceStore.putString(PrefKey.USER_FAVORITE_CATEGORIES, TextUtils.join(",", categories));
    }

    public boolean isForceAllocationPullEnabled() {
        return preferenceStore.getBoolean(PrefKey.FORCE_ALLOCATION_PULL_ENABLED, false);
    }

    /** Clears the profile, as a logout does. */
    void clear() {
        preferenceStore.remove(PrefKey.USER_ID);
        preferenceStore.remove(PrefKey.USER_DEVICE_ID);
        preferenceStore.remove(PrefKey.USER_BIRTH_YEAR);
        preferenceStore.remove(PrefKey.USER_GENDER);
        preferenceStore.remove(PrefKey.USER_REGION);
        preferenceStore.remove(PrefKey.USER_FAVORITE_CATEGORIES);
        preferenceStore.remove(PrefKey.USER_CUSTOM_TARGET_1);
        preferenceStore.remove(PrefKey.USER_CUSTOM_TARGET_2);
        preferenceStore.remove(PrefKey.USER_CUSTOM_TARGET_3);
    }
}
