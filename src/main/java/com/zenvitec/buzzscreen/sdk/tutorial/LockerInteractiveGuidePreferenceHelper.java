/*
 * Persists the interactive guide's state in a PreferenceStore: an enabled flag, the current step,
 * a completion flag, the start hour and the raw JSON config. The config is parsed with Gson in the
 * constructor and again on each setConfig call. Every config-based getter reads the parsed object
 * in memory and falls back to 0, null or the Navigation type when there is no config. Step, start
 * hour and completion are read from the store on every call, so a reset takes effect at once.
 */
package com.zenvitec.buzzscreen.sdk.tutorial;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.google.gson.Gson;

public class LockerInteractiveGuidePreferenceHelper {
    private static final String USE_TUTORIAL = "use_lockscreen_interactive_guide";
    private static final String TUTORIAL_CONFIG = "lockscreen_interactive_guide_config";
    private static final String TUTORIAL_STEP = "lockscreen_interactive_guide_level";
    private static final String TUTORIAL_STARTED_AT_IN_HOUR = "lockscreen_interactive_guide_started_at_in_hour";
    private static final String TUTORIAL_COMPLETED = "lockscreen_interactive_guide_completed";

    private final PreferenceStore preferenceStore;

    /**
     * Parsed copy of the config JSON; null until a config string has been stored or set.
     */
    private InteractiveGuideConfig config;

    public LockerInteractiveGuidePreferenceHelper(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;

        String configJsonString = preferenceStore.getString(TUTORIAL_CONFIG, null);
        if (configJsonString != null) {
            Gson gson = new Gson();
            this.config = gson.fromJson(configJsonString, InteractiveGuideConfig.class);
        }
    }

    private int getCurrentHour() {
        // Whole hours since the Unix epoch: the milliseconds are divided by 3,600,000 in long
        // arithmetic and truncated, so 7,200,000 ms gives hour 2.
        return (int)(System.currentTimeMillis() / (3600 * 1000));
    }

    public void enable(boolean value) {
        preferenceStore.putBoolean(USE_TUTORIAL, value);
    }

    public int getDurationInHour() {
        return this.config != null ? config.getDurationInHour() : 0;
    }

    public int getLandingImageResourceId() {
        return this.config != null ? config.getLandingImageResourceId() : 0;
    }

    public String getLandingImageUrl() {
        return this.config != null ? config.getLandingImageUrl() : null;
    }

    public String getLandingUrl() {
        return this.config != null ? config.getLandingUrl() : null;
    }

    public int getStartedAtInHour() {
        // 0 means the start hour was never set or was cleared by reset, and isExpired treats it as
        // not started.
        return preferenceStore.getInt(TUTORIAL_STARTED_AT_IN_HOUR, 0);
    }

    public int getStep() {
        // -1 means no step has been recorded; reset writes the same value.
        return preferenceStore.getInt(TUTORIAL_STEP, -1);
    }

    public InteractiveGuideConfig.Type getType() {
        return this.config != null ? config.getType() : InteractiveGuideConfig.Type.Navigation;
    }

    public boolean isCompleted() {
        return preferenceStore.getBoolean(TUTORIAL_COMPLETED, false);
    }

    public boolean isEnabled() {
        return preferenceStore.getBoolean(USE_TUTORIAL, false);
    }

    public boolean isExpired() {
        // Expiry needs a config with a positive duration and a recorded start hour, and then an
        // elapsed hour count strictly above the duration. With start 100 and duration 24, hour 124
        // is not expired and hour 125 is.
        return this.config != null && this.config.getDurationInHour() > 0 && getStartedAtInHour() > 0 && getCurrentHour() - getStartedAtInHour() > this.config.getDurationInHour();
    }

    public void reset() {
        // Restores the enabled flag to the config's value; without a config the stored flag is
        // left unchanged. Step, completion and start hour are cleared in both cases.
        if (this.config != null) {
            enable(this.config.isEnabled());
        }
        setStep(-1);
        setCompleted(false);
        preferenceStore.putInt(TUTORIAL_STARTED_AT_IN_HOUR, 0);
    }

    public void setCompleted(boolean value) {
        preferenceStore.putBoolean(TUTORIAL_COMPLETED, value);
    }

    public void setConfig(String configJsonString) {
        // Parses before storing, so if Gson throws on bad JSON, neither the in-memory config nor
        // the stored string changes.
        Gson gson = new Gson();
        this.config = gson.fromJson(configJsonString, InteractiveGuideConfig.class);
        preferenceStore.putString(TUTORIAL_CONFIG, configJsonString);
    }

    public void setStartedAtInHour() {
        // Records the current hour as the guide's start, which isExpired measures from.
        preferenceStore.putInt(TUTORIAL_STARTED_AT_IN_HOUR, getCurrentHour());
    }

    public void setStep(int value) {
        preferenceStore.putInt(TUTORIAL_STEP, value);
    }
}
