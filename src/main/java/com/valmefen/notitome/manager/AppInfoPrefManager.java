/*
 * Stores app-wide settings in the "app_data" preference file through PrefManager's typed put and
 * get overloads, behind one shared instance. Each setter writes one key and each getter reads it
 * back with a fixed default. Only the String entries come back null when nothing is saved. The
 * service toggles, push, and notification sound and vibration default to true, while the intro
 * flag and the style service default to false. Timestamps and alert numbers default to zero.
 */
package com.valmefen.notitome.manager;

import android.content.Context;

public class AppInfoPrefManager extends PrefManager {

    /**
     * 환경 설정 값 pref name
     */
    public static final String PREF_NAME = "app_data";

    /**
     * Each key must always be written and read with the same type, because SharedPreferences
     * throws ClassCastException when, for example, a boolean entry is read with the int overload.
     */
    public static final String BUZZ_SERVICE = "BUZZ_SERVICE";
    public static final String BUZZ_PUSH_SERVICE = "BUZZ_PUSH_SERVICE";
    public static final String BECON_SERVICE = "BECON_SERVICE";
    public static final String STYLE_SERVICE = "STYLE_SERVICE";
    public static final String POPUP_DAY = "POPUP_DAY";
    public static final String BLUETOOTH_SERVICE = "BLUETOOTH_SERVICE";
    public static final String PUSH_SEVICE = "PUSH_SEVICE";

    /**
     * Values are saved under the key string, not the constant's name, so this entry lives under a
     * shorter string than its constant. Changing any of these strings leaves values already saved
     * under the old string unreachable.
     */
    public static final String EVENT_REFFER_RECOMMEND_ID = "RECOMMEND_ID";

    public static final String GET_BACKGROUND_TIME = "GET_BACKGROUND_TIME";
    public static final String GET_TODAY_TIME = "GET_TODAY_TIME";
    public static final String ALERT_NO = "ALERT_NO";
    public static final String SHOP_ALERT_NO = "SHOP_ALERT_NO";
    public static final String GCM_REG_ID = "GCM_REG_ID";
    public static final String APP_VERSION_INFO = "APP_VERSION_INFO";
    public static final String APP_NOTI_SOUND = "APP_NOTI_SOUND";
    public static final String APP_NOTI_VIBRA = "APP_NOTI_VIBRA";

    public static final String ISVISIBLEINTRO = "ISVISIBLEINTRO";

    /**
     * Created lazily by getInstance and then shared for the life of the process; the private
     * constructor keeps any other instance from being made.
     */
    private static AppInfoPrefManager m_objInstance = null;

    /**
     * The outer null test skips the lock once the instance exists, and the inner test stops two
     * threads that both saw null from each building one. Only the first caller's context is used;
     * contexts passed on later calls are ignored.
     */
    public static AppInfoPrefManager getInstance(Context context) {

        if (m_objInstance == null) {
            synchronized (AppInfoPrefManager.class) {
                if (m_objInstance == null)
                    m_objInstance = new AppInfoPrefManager(context);
            }//end synchronized
        }//end if

        return m_objInstance;

    }//end

    private AppInfoPrefManager(Context context) {
        super(context, PREF_NAME);
    }//end

    public void setRecommendId(String _param) {
        put(EVENT_REFFER_RECOMMEND_ID, _param);
    }//end

    public String getRecommendId() {
        // Returns null until setRecommendId has stored a value.
        return get(EVENT_REFFER_RECOMMEND_ID, null);
    }//end

    public void setIsVisibleIntro(boolean _param) {
        put(ISVISIBLEINTRO, _param);
    }

    ;

    public boolean getIsVisibleIntro() {
        return get(ISVISIBLEINTRO, false);
    }

    ;

    public boolean getIsBuzzService() {
        return get(BUZZ_SERVICE, true);
    }//end

    public void setIsBuzzService(boolean _param) {
        put(BUZZ_SERVICE, _param);
    }//end

    public boolean getIsBuzzPushService() {
        return get(BUZZ_PUSH_SERVICE, true);
    }//end

    public void setIsBuzzPushService(boolean _param) {
        put(BUZZ_PUSH_SERVICE, _param);
    }//end

    public boolean getIsBeconService() {
        return get(BECON_SERVICE, true);
    }//end

    public void setIsBeconService(boolean _param) {
        put(BECON_SERVICE, _param);
    }//end

    public boolean getIsStyleService() {
        return get(STYLE_SERVICE, false);
    }//end

    public void setIsStyleService(boolean _param) {
        put(STYLE_SERVICE, _param);
    }//end

    /**
     * The popup day is kept as a plain String and is null until first set; no format is checked
     * here.
     */
    public String getMainPopupDay() {
        return get(POPUP_DAY, null);
    }//end

    public void setMainPopupDay(String _param) {
        put(POPUP_DAY, _param);
    }//end

    public boolean getIsBluetoothService() {
        return get(BLUETOOTH_SERVICE, true);
    }//end

    public void setIsBluetoothService(boolean _param) {
        put(BLUETOOTH_SERVICE, _param);
    }//end

    public void setIsPushSevice(boolean _param) {
        put(PUSH_SEVICE, _param);
    }//end

    public boolean getIsPushSevice() {
        return get(PUSH_SEVICE, true);
    }//end

    public void setBackgroundTime(long _param) {
        put(GET_BACKGROUND_TIME, _param);
    }//end

    /**
     * The 0L literal selects the long overload of get. A plain 0 would pick the int overload, read
     * this long entry with getInt and throw ClassCastException.
     */
    public long getBackgroundTime() {
        return get(GET_BACKGROUND_TIME, 0L);
    }//end

    public void setTodayTime(long _param) {
        put(GET_TODAY_TIME, _param);
    }//end

    /**
     * Follows the same long-overload rule as getBackgroundTime, and 0 means no time has been saved
     * yet.
     */
    public long getTodayTime() {
        return get(GET_TODAY_TIME, 0L);
    }//end

    /**
     * Alert numbers are plain ints read back with a default of 0; nothing here increments or
     * bounds them.
     */
    public void setAlertNO(int _param) {
        put(ALERT_NO, _param);
    }//end

    public void setShopAlertNO(int _param) {
        put(SHOP_ALERT_NO, _param);
    }//end

    public int getShopAlertNO() {
        return get(SHOP_ALERT_NO, 0);
    }//end

    public int getAlertNO() {
        return get(ALERT_NO, 0);
    }//end

    public void setGCM_REG_ID(String _param) {
        put(GCM_REG_ID, _param);
    }//end

    /**
     * Returns null until a registration id has been saved, so null means none is stored.
     */
    public String getGCM_REG_ID() {
        return get(GCM_REG_ID, null);
    }//end

    public void setAPP_VERSION_INFO(String _param) {
        put(APP_VERSION_INFO, _param);
    }

    public String getAPP_VERSION_INFO() {
        return get(APP_VERSION_INFO, null);
    }//end

    public void setNotiSound(boolean _param) {
        put(APP_NOTI_SOUND, _param);
    }

    /**
     * Sound and vibration use separate keys that are both on by default, so each stays enabled
     * until its own setter turns it off.
     */
    public boolean getNotiSound() {
        return get(APP_NOTI_SOUND, true);
    }

    public void setNotiVibration(boolean _param) {
        put(APP_NOTI_VIBRA, _param);
    }

    public boolean getNotiVibration() {
        return get(APP_NOTI_VIBRA, true);
    }
}//end
