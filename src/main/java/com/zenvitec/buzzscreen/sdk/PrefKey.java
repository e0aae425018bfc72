/*
 * Defines the strings under which SDK settings are saved in shared preferences, and marks a subset
 * of them with the runtime annotation PersistedKey. getPersistedKeys walks this class's own fields
 * by reflection and returns the value of every static String field that carries that annotation.
 * Adding or removing the annotation on a constant therefore changes that set with no other edit.
 * Unannotated constants, such as the ADID group, FILE_VERSION and the feed and tutorial
 * configuration keys, still work as keys but are left out of it.
 */
package com.zenvitec.buzzscreen.sdk;

import com.zenvitec.lib.BuzzLog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

/**
 * Only the key strings, not the constant names, end up in stored preferences, so changing a string
 * value leaves data saved under the old string unread.
 */
public class PrefKey {

    /**
     * Although a static String, it lacks PersistedKey and so is skipped by the scan below.
     */
    static final String TAG = "PrefKey";

    /**
     * RUNTIME retention is required because getPersistedKeys reads the annotation with
     * getAnnotation while the app runs; with a shorter retention every lookup would return null
     * and the collected set would be empty.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface PersistedKey {}

    //
    //  shared preference keys
    //
    static final int LATEST_PREFS_VERSION = 1;
    @PersistedKey
    public static final String BOOKMARKS = "bookmarks";

    //
    //  keys marked with PersistedKey are collected by getPersistedKeys()
    //
    @PersistedKey
    public static final String USER_ID = "user_id";
    @PersistedKey
    public static final String USER_DEVICE_ID = "user_device_id";
    @PersistedKey
    static final String USER_FAVORITE_CATEGORIES = "user_favorite_categories";
    @PersistedKey
    static final String USER_GENDER = "user_gender";
    @PersistedKey
    static final String USER_BIRTH_YEAR = "user_birth_year";
    @PersistedKey
    static final String USER_REGION = "user_region";
    @PersistedKey
    static final String USER_CUSTOM_TARGET_1 = "user_custom_target_1";
    @PersistedKey
    static final String USER_CUSTOM_TARGET_2 = "user_custom_target_2";
    @PersistedKey
    static final String USER_CUSTOM_TARGET_3 = "user_custom_target_3";
    @PersistedKey
    public static final String SESSION_KEY = "session_key";
    @PersistedKey
    public static final String SESSION_KEY_LAST_REQUEST_TIME = "session_key_last_request_time";
    @PersistedKey
    public static final String SNOOZE_TO = "snooze_to";
    @PersistedKey
    public static final String ENABLED = "enabled";
    @PersistedKey
    public static final String AUTOPLAY_TYPE = "autoplay_type";
    @PersistedKey
    public static final String DEVICE_INIT_MASK_STRING = "device_init_mask_string";
    @PersistedKey
    public static final String NEED_DEVICE_INIT_FOR_UPDATE = "need_device_init_for_update";
    @PersistedKey
    public static final String DEACTIVATE_UNTIL_REBOOT = "deactivate_until_reboot";
    @PersistedKey
    static final String CONTENT_CONFIG_PULLED = "content_config_pulled";
    @PersistedKey
    public static final String CONSENT_PRIVACY_POLICY = "consent_privacy_policy";
    @PersistedKey
    public static final String USE_PRIVACY_POLICY = "use_privacy_policy";
    @PersistedKey
    public static final String LOCKSCREEN_USAGE_AGREED = "lockscreen_usage_agreed";
    @PersistedKey
    public final static String SERVICE_DEAD_NOTICED_TIME = "service_dead_noticed_time";
    @PersistedKey
    public final static String STU_VIEW_COUNT = "stu_view_count";
    @PersistedKey
    public final static String STU_OPT_OUT_SELECTED = "stu_opt_out_selected";
    /**
     * Unlike its neighbours this key has no PersistedKey annotation, so its value is not in the
     * set returned by getPersistedKeys.
     */
    public final static String BATTERY_GUIDE_TEST_METHOD = "battery_guide_test_method";
    @PersistedKey
    public final static String STU_OPT_OUT_ROLLBACK_NO_SECURITY_MSG_SHOWN = "stu_opt_out_rollback_no_security_msg_shown";

    @PersistedKey
    public final static String TUTORIAL_FOR_YOU_SHOWN = "tutorial_for_you_shown";
    @PersistedKey
    public final static String TUTORIAL_EXPLORE_SHOWN = "tutorial_explore_shown";
    @PersistedKey
    public final static String TUTORIAL_VIDEOS_SHOWN = "tutorial_videos_shown";

    @PersistedKey
    public final static String FOLLOWING_CHANNELS = "following_channels";
    @PersistedKey
    public final static String FOLLOWING_CHANNELS_DATA = "following_channels_data";
    @PersistedKey
    public final static String UNFOLLOWING_CHANNELS = "unfollowing_channels";
    @PersistedKey
    public final static String UNFOLLOWING_CHANNELS_DATA = "unfollowing_channels_data";
    @PersistedKey
    public final static String FORCE_ALLOCATION_PULL_ENABLED = "force_allocation_pull_enabled";
    @PersistedKey
    public final static String OVERLAY_PERMISSION_GUIDE_LAST_SHOWN_TIMESTAMP = "overlay_permission_guide_last_shown_timestamp";

    @PersistedKey
    public final static String LOCKSCREEN_TUTORIAL_SHOWN = "lockscreen_tutorial_shown";

    @PersistedKey
    public final static String RECENT_CHANNELS_DATA = "recent_channels_data";
    @PersistedKey
    public final static String LOCKSCREEN_INTERACTIVE_GUIDE_COMPLETED = "lockscreen_interactive_guide_completed";
    /**
     * The constant name says STEP but the stored string ends in "_level"; code touching this
     * setting must use the constant, not a key built from its name.
     */
    @PersistedKey
    public final static String LOCKSCREEN_INTERACTIVE_GUIDE_STEP = "lockscreen_interactive_guide_level";
    @PersistedKey
    public final static String LOCKSCREEN_INTERACTIVE_GUIDE_STARTED_AT_IN_HOUR = "lockscreen_interactive_guide_started_at_in_hour";
    /**
     * The stored string uses the same "shwon" spelling as the constant; changing the string would
     * leave values saved under it unread.
     */
    @PersistedKey
    public final static String SECURITY_WARNING_SHWON = "security_warning_shwon";

    /**
     * This group and the ones below carry no PersistedKey annotation and fall outside
     * getPersistedKeys, though they are ordinary preference keys.
     */
    static final String FILE_VERSION = "file_version";
    static final String ADID = "adid";
    static final String ADID_LIMIT_AD_TRACKING_ENABLED = "adid_limit_ad_tracking_enabled";
    static final String ADID_TEMP = "adid_temp";
    static final String ADID_LAST_REQUEST_TIME = "adid_last_request_time";
    static final String REFERRER_CODE = "referrer_code";

    public final static String WEB_USER_AGENT = "web_user_agent";
    public final static String FEED_UNIT_ID = "feed_unit_id";
    public final static String FEED_RATIO = "feed_ratio";
    final static String USE_FEED = "use_feed";
    public static final String USE_LOCKSCSREEN_TUTORIAL = "use_lockscreen_tutorial";
    public static final String LOCKSCREEN_TUTORIAL_BUTTON_RES_ID = "lockscreen_tutorial_button_res_id";
    public static final String LOCKSCREEN_TUTORIAL_IMAGE_COUNT = "lockscreen_tutorial_image_count";
    public static final String LOCKSCREEN_TUTORIAL_IMAGE_RES_ID = "lockscreen_tutorial_image_res_id";
    public static final String USE_LOCKSCREEN_INTERACTIVE_GUIDE = "use_lockscreen_interactive_guide";
    public static final String LOCKSCREEN_INTERACTIVE_GUIDE_CONFIG = "lockscreen_interactive_guide_config";
    public static final String INSTALLED_APP_UPDATE_PERIOD = "installed_app_update_period";
    public static final String INSTALLED_APP_UPDATE_LAST_REQUEST_TIME = "installed_app_update_last_request_time";

    // Collects the values of all static String fields marked with PersistedKey.
    static Set<String> getPersistedKeys() {
        // HashSet drops duplicates, so two annotated constants with one string value yield a
        // single entry; the result has no set order.
        Set<String> set = new HashSet<String>();

        // getDeclaredFields returns this class's fields of every access level but none inherited,
        // so package-private keys such as USER_GENDER are included.
        for(final Field f : PrefKey.class.getDeclaredFields()) {
            // Exact type comparison, so the int LATEST_PREFS_VERSION is ignored here.
            if (f.getType() == String.class) {
                // Instance fields are skipped because f.get(null) below reads only static fields.
                if ((f.getModifiers() & Modifier.STATIC) == 0) {
                    continue;
                }
                // ADID, FILE_VERSION and BATTERY_GUIDE_TEST_METHOD, for example, are dropped at
                // this step.
                if (f.getAnnotation(PersistedKey.class) == null) {
                    continue;
                }
                try {
                    set.add((String)f.get(null));
                } catch (IllegalAccessException e) {
                    // A field that cannot be read is logged and left out; the scan goes on with
                    // the remaining fields.
                    BuzzLog.e(TAG, e.getLocalizedMessage());
                }
            }
        }
        return set;
    }
}
