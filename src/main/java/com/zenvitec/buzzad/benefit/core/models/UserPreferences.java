package com.zenvitec.buzzad.benefit.core.models;

import java.io.Serializable;

/**
 * The user's settings for the SDK; built through Builder.
 */
public class UserPreferences implements Serializable {
    private final AutoplayType autoplayType;

    UserPreferences(AutoplayType autoplayType) {
        this.autoplayType = autoplayType;
    }

    public AutoplayType getAutoplayType() {
        return autoplayType;
    }

    public static class Builder {
        private AutoplayType autoplayType;

        /**
         * A null preferences object starts with no autoplay setting.
         */
        public Builder(UserPreferences userPreferences) {
            if (userPreferences != null) {
                this.autoplayType = userPreferences.getAutoplayType();
            }
        }

        public Builder autoplayType(AutoplayType autoplayType) {
            this.autoplayType = autoplayType;
            return this;
        }

        public UserPreferences build() {
            return new UserPreferences(autoplayType);
        }
    }
}
