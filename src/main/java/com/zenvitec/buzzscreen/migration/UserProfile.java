package com.zenvitec.buzzscreen.migration;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Each field is stored in the "BuzzScreen" prefs. Empty values read back as "", and birth year
 * reads back as 0.
 */
public class UserProfile {

    public static final String Male = "M";
    public static final String Female = "F";

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_GENDER = "user_gender";
    private static final String KEY_USER_BIRTH_YEAR = "user_birth_year";
    private static final String KEY_USER_REGION = "user_region";
    private static final String KEY_USER_CUSTOM_TARGET_1 = "user_custom_target_1";
    private static final String KEY_USER_CUSTOM_TARGET_2 = "user_custom_target_2";
    private static final String KEY_USER_CUSTOM_TARGET_3 = "user_custom_target_3";

    private SharedPreferences prefs;

    public UserProfile(Context context) {
        prefs = context.getSharedPreferences("BuzzScreen", Context.MODE_PRIVATE);
    }

    /**
     * 유저 id 값을 가져옵니다.
     */
    public String getUserId() {
        return prefs.getString(KEY_USER_ID, "");
    }

    /**
     * 유저 id 값을 저장합니다.
     */
    public void setUserId(String id) {
        // apply writes in the background; a read right after still sees the new value in memory.
        prefs.edit().putString(KEY_USER_ID, id).apply();
    }

    /**
     * 유저 출생연도를 가져옵니다.
     */
    public int getBirthYear() {
        return prefs.getInt(KEY_USER_BIRTH_YEAR, 0);
    }

    /**
     * 유저 출생연도를 저장합니다.
     */
    public void setBirthYear(int birthYear) {
        prefs.edit().putInt(KEY_USER_BIRTH_YEAR, birthYear).apply();
    }

    /**
     * 유저의 성별 Male 또는 Female 값을 가져옵니다.
     */
    public String getGender() {
        return prefs.getString(KEY_USER_GENDER, "");
    }

    /**
     * 유저의 성별 Male 또는 Female 값을 저장합니다.
     */
    public void setGender(String gender) {
        prefs.edit().putString(KEY_USER_GENDER, gender).apply();
    }

    /**
     * 유저가 거주하는 지역값을 가져옵니다.
     */
    public String getRegion() {
        return prefs.getString(KEY_USER_REGION, "");
    }

    /**
     * 유저가 거주하는 지역값을 저장합니다.
     */
    public void setRegion(String region) {
        prefs.edit().putString(KEY_USER_REGION, region).apply();
    }

    /**
     * 유저의 추가 타게팅 정보 1 값을 불러옵니다.
     */
    public String getCustomTarget1() {
        return prefs.getString(KEY_USER_CUSTOM_TARGET_1, "");
    }

    /**
     * 유저의 추가 타게팅 정보 1 값을 저장합니다.
     */
    public void setCustomTarget1(String target) {
        prefs.edit().putString(KEY_USER_CUSTOM_TARGET_1, target).apply();
    }

    /**
     * 유저의 추가 타게팅 정보 2 값을 불러옵니다.
     */
    public String getCustomTarget2() {
        return prefs.getString(KEY_USER_CUSTOM_TARGET_2, "");
    }

    /**
     * 유저의 추가 타게팅 정보 2 값을 저장합니다.
     */
    public void setCustomTarget2(String target) {
        prefs.edit().putString(KEY_USER_CUSTOM_TARGET_2, target).apply();
    }

    /**
     * 유저의 추가 타게팅 정보 3 값을 불러옵니다.
     */
    public String getCustomTarget3() {
        return prefs.getString(KEY_USER_CUSTOM_TARGET_3, "");
    }

    /**
     * 유저의 추가 타게팅 정보 3 값을 저장합니다.
     */
    public void setCustomTarget3(String target) {
        prefs.edit().putString(KEY_USER_CUSTOM_TARGET_3, target).apply();
    }

    /**
     * 유저 프로파일의 모든 정보를 초기화합니다.
     */
    public void clearAll() {
        // Fields are reset to their default values one by one rather than removed, so reads return
        // the same "" or 0 as a fresh profile.
        setUserId("");
        setBirthYear(0);
        setGender("");
        setRegion("");
        setCustomTarget1("");
        setCustomTarget2("");
        setCustomTarget3("");
    }

    /**
     * The key names are the same ones the target app reads out of BUZZ_MIGRATION_DATA, so renaming
     * a KEY_ constant changes what the target app receives.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USER_ID, getUserId());
        bundle.putString(KEY_USER_GENDER, getGender());
        bundle.putString(KEY_USER_REGION, getRegion());
        bundle.putInt(KEY_USER_BIRTH_YEAR, getBirthYear());
        bundle.putString(KEY_USER_CUSTOM_TARGET_1, getCustomTarget1());
        bundle.putString(KEY_USER_CUSTOM_TARGET_2, getCustomTarget2());
        bundle.putString(KEY_USER_CUSTOM_TARGET_3, getCustomTarget3());
        return bundle;
    }

}
