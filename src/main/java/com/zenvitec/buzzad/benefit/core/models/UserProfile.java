/*
 * Serializable user record holding an id, gender code, region, ad id, session key, birth year and
 * device id, with JSON names for Gson. Profiles are made through the Builder, which either copies
 * an existing profile or starts from defaults and then sets fields one at a time. build() then
 * calls the package-private constructor. equals compares all seven fields and treats two nulls as
 * a match.
 */
package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfile implements Serializable {

    public static final int DEFAULT_BIRTH_YEAR = 0;
    public static final String DEFAULT_GENDER = "";
    public enum Gender {
        MALE,
        FEMALE
    }

    public static class Builder {

        private String userId;
        /**
         * Gender starts as the empty-string default and birthYear as 0, while the other strings
         * start null and userDeviceId starts at 0.
         */
        private String gender = DEFAULT_GENDER;
        private String region;
        private String adId;
        private String sessionKey;
        private int birthYear = DEFAULT_BIRTH_YEAR;
        private int userDeviceId;

        public Builder(UserProfile userProfile) {
            // A null profile leaves every field at its default, so new Builder(null) starts an
            // empty profile.
            if (userProfile != null) {
                this.userId = userProfile.getUserId();
                this.gender = userProfile.getGender();
                this.region = userProfile.getRegion();
                this.adId = userProfile.getAdId();
                this.sessionKey = userProfile.getSessionKey();
                this.birthYear = userProfile.getBirthYear();
                this.userDeviceId = userProfile.getUserDeviceId();
            }
        }

        public Builder adId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder birthYear(int birthYear) {
            this.birthYear = birthYear;
            return this;
        }

        /**
         * Copies the current values into a new profile, so later setter calls on this Builder
         * leave profiles already built unchanged.
         */
        public UserProfile build() {
            return new UserProfile(userId, gender, region, adId, sessionKey, birthYear, userDeviceId);
        }

        public Builder gender(Gender gender) {
            // Stores a one-letter code: MALE becomes "M", FEMALE becomes "F", and null resets to
            // the empty default.
            this.gender = (gender == null) ? DEFAULT_GENDER : gender == Gender.MALE ? "M" : "F";
            return this;
        }

        public Builder region(String region) {
            this.region = region;
            return this;
        }

        public Builder sessionKey(String sessionKey) {
            this.sessionKey = sessionKey;
            return this;
        }

        public Builder userDeviceId(int userDeviceId) {
            this.userDeviceId = userDeviceId;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

    }

    @SerializedName("user_id")
    private String userId;
    @SerializedName("gender")
    private String gender;
    @SerializedName("region")
    private String region;
    @SerializedName("ad_id")
    private String adId;
    @SerializedName("session_key")
    private String sessionKey;
    @SerializedName("birth_year")
    private int birthYear;
    @SerializedName("user_device_id")
    private int userDeviceId;

    UserProfile(String userId, String gender, String region, String adId, String sessionKey, int birthYear, int userDeviceId) {
        this.userId = userId;
        this.gender = gender;
        this.region = region;
        this.adId = adId;
        this.sessionKey = sessionKey;
        this.birthYear = birthYear;
        this.userDeviceId = userDeviceId;
    }

    private static boolean objectEquals(Object a, Object b) {
        // Two nulls are equal; a null compared with a non-null value is not.
        return (a == b) || (a != null && a.equals(b));
    }

    @Override
    public boolean equals(Object compareTo) {
        if (!(compareTo instanceof UserProfile)) {
            return false;
        }

        UserProfile profile = (UserProfile) compareTo;
        // birthYear and userDeviceId are autoboxed to Integer and compared with equals, so
        // matching numbers such as 1990 and 1990 are equal even when the boxes differ.
        return objectEquals(userId, profile.getUserId())
                && objectEquals(gender, profile.getGender())
                && objectEquals(region, profile.getRegion())
                && objectEquals(adId, profile.getAdId())
                && objectEquals(sessionKey, profile.getSessionKey())
                && objectEquals(birthYear, profile.getBirthYear())
                && objectEquals(userDeviceId, profile.getUserDeviceId());
    }

    public String getAdId() {
        return adId;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public String getGender() {
        return gender;
    }

    public String getRegion() {
        return region;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public int getUserDeviceId() {
        return userDeviceId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Reports true while userDeviceId is 0, which is also the Builder default, so a profile built
     * from new Builder(null) with only userId set returns true.
     */
    public boolean isNotRegistered() {
        return userDeviceId == 0;
    }
}
