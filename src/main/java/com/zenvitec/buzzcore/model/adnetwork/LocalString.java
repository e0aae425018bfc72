/*
 * Holds a small in-memory string table of user-facing ad messages and looks entries up by the
 * default locale's language. Two static initializers fill one shared map in textual order before
 * any lookup can run. The first adds Korean, Japanese and Traditional Chinese entries under keys
 * prefixed with a language tag and an underscore, and the second adds English entries under the
 * bare keys. get builds the prefixed key from the current locale and falls back to the bare key,
 * so English is the default for any language without its own entry.
 */
package com.zenvitec.buzzcore.model.adnetwork;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocalString {

    /**
     * One flat map holds every language: a localized entry's key is tag + "_" + message key (for
     * example "ja_cpi"), while the English fallback uses the message key alone.
     */
    private static Map<String, String> translations = new HashMap<>();

    /* Keys */

    public static final String KEY_CALL_TO_ACTION_CPI = "cpi";
    public static final String KEY_ALREADY_PARTICIPATED = "already_participated";
    public static final String KEY_PARTICIPATE_COMPLETED = "participate_completed";
    public static final String KEY_NETWORK_ERROR_RETRY = "network_error_retry";
    public static final String KEY_NETWORK_ERROR_CLOSE_AND_RETRY = "network_error_close_and_retry";
    public static final String KEY_PLAYER_ERROR_CANNOT_PLAY = "player_error_cannot_play";
    public static final String KEY_NETWORK_ERROR_CANNOT_PLAY = "network_error_cannot_play";
    public static final String KEY_NETWORK_ERROR_CANNOT_PLAY_RETRY = "network_error_cannot_play_retry";
    public static final String KEY_NETWORK_ERROR_NOT_CONNECTED = "network_error_not_connected";
    public static final String KEY_NETWORK_ERROR_PARTICIPATE_FAILED = "network_error_participate_failed";
    /**
     * Only the English block has entries for these last two keys, so get returns their English
     * text under every locale.
     */
    public static final String KEY_PRIVACY_POLICY = "privacy_policy";
    public static final String KEY_VENDOR_LIST = "vendor_list";

    static {
        // Korean entries; the prefix must equal what get derives from Locale.getLanguage(), which
        // is "ko" for Korean locales.
        translations.put("ko_" + KEY_CALL_TO_ACTION_CPI, "앱설치하기");
        translations.put("ko_" + KEY_ALREADY_PARTICIPATED, "최근에 참여 완료한 광고입니다.");
        translations.put("ko_" + KEY_PARTICIPATE_COMPLETED, "시청 완료 !");
        translations.put("ko_" + KEY_NETWORK_ERROR_RETRY, "네트워크 오류 : 다시 시도해주세요.");
        translations.put("ko_" + KEY_NETWORK_ERROR_CLOSE_AND_RETRY, "현재 네트워크 오류로 컨텐츠를 불러올 수 없습니다.\n\n종료 버튼을 누른 후 다시 시도해주세요.");
        translations.put("ko_" + KEY_PLAYER_ERROR_CANNOT_PLAY, "일시적인 오류로 인해 재생할 수 없습니다.\n잠시 후 다시 시도해주세요.");
        translations.put("ko_" + KEY_NETWORK_ERROR_CANNOT_PLAY, "네트워크 오류로 재생할 수 없습니다.");
        translations.put("ko_" + KEY_NETWORK_ERROR_CANNOT_PLAY_RETRY, "네트워크 오류로 재생할 수 없습니다.\n잠시 후 다시 시도해주세요.");
        translations.put("ko_" + KEY_NETWORK_ERROR_NOT_CONNECTED, "네트워크에 연결되어 있지 않습니다.\n네트워크 연결을 확인 후 다시 시도해주세요.");
        translations.put("ko_" + KEY_NETWORK_ERROR_PARTICIPATE_FAILED, "현재 네트워크가 응답하지 않습니다.\n잠시 후 다시 참여해주세요.");

        translations.put("ja_" + KEY_CALL_TO_ACTION_CPI, "インストール");
        translations.put("ja_" + KEY_ALREADY_PARTICIPATED, "最近参加完了した広告です。");
        translations.put("ja_" + KEY_PARTICIPATE_COMPLETED, "視聴完了 !");
        translations.put("ja_" + KEY_NETWORK_ERROR_RETRY, "ネットワークエラー：再度お試しください。");
        translations.put("ja_" + KEY_NETWORK_ERROR_CLOSE_AND_RETRY, "ネットワーク不安定でコンテンツの読み込みが難しいです。\n\n終了”ボタンをクリックし、再度お試しください。");
        translations.put("ja_" + KEY_PLAYER_ERROR_CANNOT_PLAY, "一時的なエラーが生じました。\n時間をおいて再度ご参加ください。");
        translations.put("ja_" + KEY_NETWORK_ERROR_CANNOT_PLAY, "ネットワークエラーで再生できません。");
        translations.put("ja_" + KEY_NETWORK_ERROR_CANNOT_PLAY_RETRY, "ネットワークエラーで再生できません。\n時間をおいて再度ご参加ください。");
        translations.put("ja_" + KEY_NETWORK_ERROR_NOT_CONNECTED, "ネットワークが繋がっていません。\nネットワークをもう一度ご確認ください。");
        translations.put("ja_" + KEY_NETWORK_ERROR_PARTICIPATE_FAILED, "今、ネットワークの送信に問題が生じました。\n時間をおいて再度お試しください。");

        // The tag here is "zh-tw" rather than a plain language code, to match the special case in
        // get; other Chinese locales find no prefixed entry and fall back to English.
        translations.put("zh-tw_" + KEY_CALL_TO_ACTION_CPI, "安裝");
        translations.put("zh-tw_" + KEY_ALREADY_PARTICIPATED, "最近參與完成的廣告");
        translations.put("zh-tw_" + KEY_PARTICIPATE_COMPLETED, "觀看完畢 !");
        translations.put("zh-tw_" + KEY_NETWORK_ERROR_RETRY, "連線錯誤：請再試一次。");
        translations.put("zh-tw_" + KEY_NETWORK_ERROR_CLOSE_AND_RETRY, "現在因為伺服器連接錯誤暫時無法觀看文章。\n\n請按下結束按鈕後再重新試試看。");
        translations.put("zh-tw_" + KEY_PLAYER_ERROR_CANNOT_PLAY, "暫時發生錯誤導致影片無法播放。\n請稍後再試。");
        translations.put("zh-tw_" + KEY_NETWORK_ERROR_CANNOT_PLAY, "網路連結發生錯誤。");
        translations.put("zh-tw_" + KEY_NETWORK_ERROR_CANNOT_PLAY_RETRY, "網路連結發生錯誤。\n請稍後再試。");
        translations.put("zh-tw_" + KEY_NETWORK_ERROR_NOT_CONNECTED, "無法連結網路，\n請確認連線正常後後再試。");
        translations.put("zh-tw_" + KEY_NETWORK_ERROR_PARTICIPATE_FAILED, "現在網路連線無回應。\n請稍後再試。");
    }

    static {
        // Unprefixed fallback entries. This block must cover every key, since a missing English
        // entry makes get return null under any locale that also lacks a prefixed entry.
        translations.put(KEY_CALL_TO_ACTION_CPI, "Install");
        translations.put(KEY_ALREADY_PARTICIPATED, "You already participated in this campaign recently.");
        translations.put(KEY_PARTICIPATE_COMPLETED, "Completed !");
        translations.put(KEY_NETWORK_ERROR_RETRY, "Network error : Please try again.");
        translations.put(KEY_NETWORK_ERROR_CLOSE_AND_RETRY, "An network error occurred loading this content.\n\nPlease press the close button and try again.");
        translations.put(KEY_PLAYER_ERROR_CANNOT_PLAY, "The video cannot be played due to a temporary error.\nPlease try again later.");
        translations.put(KEY_NETWORK_ERROR_CANNOT_PLAY, "The video cannot be played due to a network error.");
        translations.put(KEY_NETWORK_ERROR_CANNOT_PLAY_RETRY, "The video cannot be played due to a network error.\nPlease try again later.");
        translations.put(KEY_NETWORK_ERROR_NOT_CONNECTED, "You are not connected to a network.\nPlease check your connection and try again.");
        translations.put(KEY_NETWORK_ERROR_PARTICIPATE_FAILED, "The network is not responding.\nPlease try again later.");
        translations.put(KEY_PRIVACY_POLICY, "Privacy Policy");
        translations.put(KEY_VENDOR_LIST, "Vendor List");
    }

    /**
     * Returns null when neither the locale-prefixed key nor the bare key is present, as for a key
     * that was never registered.
     */
    public static String get(String key) {
        // The default locale is read on every call, so changing it at runtime changes later
        // results without rebuilding the map.
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        // Traditional Chinese for Taiwan is keyed with its region part.
        if ( "zh".equals(lang) && "TW".equals(locale.getCountry()) ) {
            lang = "zh-tw";
        }
        // Locale.US keeps the formatting independent of the default locale. Trace: locale zh_TW
        // with key "cpi" gives "zh-tw_cpi" and the Traditional Chinese entry; locale zh_CN gives
        // "zh_cpi", which is absent, so the bare "cpi" lookup returns "Install".
        String langKey = String.format(Locale.US, "%s_%s", lang, key);

        String text = translations.get(langKey);

        if ( text == null ) {
            // A null key also reaches this line; HashMap accepts null as a key and returns null,
            // since no entry is stored under it.
            text = translations.get(key);
        }

        return text;
    }
}
