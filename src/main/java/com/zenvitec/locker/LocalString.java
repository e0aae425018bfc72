/*
 * Looks up user-facing text by key in a fixed table filled once by a static initializer. Korean,
 * Japanese and Taiwan Chinese entries are stored as "<lang>_<key>", while the English default text
 * is stored under the bare key. get builds the prefixed key from the current default locale and
 * falls back to the bare key when that language has no entry.
 */
package com.zenvitec.locker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A class to manage Strings translated to languages. Translations are hard coded in the class.
 */
public class LocalString {
    /**
     * Holds prefixed and bare keys in one map; only the static initializer writes it, so after
     * class initialization get only reads.
     */
    private static Map<String, String> translations = new HashMap<>();

    /**
     * Each KEY_ value is the bare-key suffix; a new key needs a bare entry for the fallback, plus
     * a prefixed entry for each language that should translate it.
     */
    public static final String KEY_CALL_TO_ACTION_CPI = "cpi";
    public static final String KEY_ALREADY_PARTICIPATED = "already_participated";
    public static final String KEY_PARTICIPATE_COMPLETED = "participate_completed";
    public static final String KEY_NETWORK_ERROR_RETRY = "network_error_retry";
    public static final String KEY_NETWORK_ERROR_CLOSE_AND_RETRY = "network_error_close_and_retry";
    public static final String KEY_PLAYER_ERROR_CANNOT_PLAY = "player_error_cannot_play";
    public static final String KEY_NETWORK_ERROR_CANNOT_PLAY = "network_error_cannot_play";
    public static final String KEY_NETWORK_ERROR_NOT_CONNECTED = "network_error_not_connected";
    public static final String KEY_NETWORK_ERROR_CANNOT_PLAY_RETRY = "network_error_cannot_play_retry";
    public static final String KEY_NETWORK_ERROR_PARTICIPATE_FAILED = "network_error_participate_failed";
    public static final String KEY_PRIVACY_POLICY = "privacy_policy";
    public static final String KEY_VENDOR_LIST = "vendor_list";

    static {
        //ko
        translations.put("ko_cpi", "앱설치하기");
        // Korean entries use the "ko_" prefix, matching what get builds for language "ko" in any
        // country.
        translations.put("ko_already_participated", "최근에 참여 완료한 광고입니다.");
        translations.put("ko_participate_completed", "시청 완료 !");
        translations.put("ko_network_error_retry", "네트워크 오류 : 다시 시도해주세요.");
        translations.put("ko_network_error_close_and_retry", "현재 네트워크 오류로 컨텐츠를 불러올 수 없습니다.\n\n" +
                "종료 버튼을 누른 후 다시 시도해주세요.");
        translations.put("ko_player_error_cannot_play", "일시적인 오류로 인해 재생할 수 없습니다.\n" +
                "잠시 후 다시 시도해주세요.");
        translations.put("ko_network_error_cannot_play", "네트워크 오류로 재생할 수 없습니다.");
        translations.put("ko_network_error_cannot_play_retry", "네트워크 오류로 재생할 수 없습니다.\n" +
                "잠시 후 다시 시도해주세요.");
        translations.put("ko_network_error_not_connected", "네트워크에 연결되어 있지 않습니다.\n" +
                "네트워크 연결을 확인 후 다시 시도해주세요.");
        translations.put("ko_network_error_participate_failed", "현재 네트워크가 응답하지 않습니다.\n" +
                "잠시 후 다시 참여해주세요.");

        //ja
        translations.put("ja_cpi", "インストール");
        // Japanese entries use the "ja_" prefix.
        translations.put("ja_already_participated", "最近参加完了した広告です。");
        translations.put("ja_participate_completed", "視聴完了 !");
        translations.put("ja_network_error_retry", "ネットワークエラー：再度お試しください。");
        translations.put("ja_network_error_close_and_retry", "ネットワーク不安定でコンテンツの読み込みが難しいです。\n\n" +
                "終了”ボタンをクリックし、再度お試しください。");
        translations.put("ja_player_error_cannot_play", "一時的なエラーが生じました。\n" +
                "時間をおいて再度ご参加ください。");
        translations.put("ja_network_error_cannot_play", "ネットワークエラーで再生できません。");
        translations.put("ja_network_error_cannot_play_retry", "ネットワークエラーで再生できません。\n" +
                "時間をおいて再度ご参加ください。");
        translations.put("ja_network_error_not_connected", "ネットワークが繋がっていません。\n" +
                "ネットワークをもう一度ご確認ください。");
        translations.put("ja_network_error_participate_failed", "今、ネットワークの送信に問題が生じました。\n" +
                "時間をおいて再度お試しください。");

        //zh-rTW
        translations.put("zh-tw_cpi", "安裝");
        // "zh-tw" is not a real language code; get builds it only for language zh with country TW,
        // so other Chinese locales such as zh_CN fall back to English.
        translations.put("zh-tw_already_participated", "最近參與完成的廣告");
        translations.put("zh-tw_participate_completed", "觀看完畢 !");
        translations.put("zh-tw_network_error_retry", "連線錯誤：請再試一次。");
        translations.put("zh-tw_network_error_close_and_retry", "現在因為伺服器連接錯誤暫時無法觀看文章。\n\n" +
                "請按下結束按鈕後再重新試試看。");
        translations.put("zh-tw_player_error_cannot_play", "暫時發生錯誤導致影片無法播放。\n" +
                "請稍後再試。");
        translations.put("zh-tw_network_error_cannot_play", "網路連結發生錯誤。");
        translations.put("zh-tw_network_error_cannot_play_retry", "網路連結發生錯誤。\n" +
                "請稍後再試。");
        translations.put("zh-tw_network_error_not_connected", "無法連結網路，\n" +
                "請確認連線正常後後再試。");
        translations.put("zh-tw_network_error_participate_failed", "現在網路連線無回應。\n" +
                "請稍後再試。");

        //default
        translations.put("cpi", "Install");
        // Bare keys are the English fallback for every language without a prefixed entry,
        // including English itself.
        translations.put("already_participated", "You already participated in this campaign recently.");
        translations.put("participate_completed", "Completed !");
        translations.put("network_error_retry", "Network error : Please try again.");
        translations.put("network_error_close_and_retry", "An network error occurred loading this content.\n\n" +
                "Please press the close button and try again.");
        translations.put("player_error_cannot_play", "The video cannot be played due to a temporary error.\n" +
                "Please try again later.");
        translations.put("network_error_cannot_play", "The video cannot be played due to a network error.");
        translations.put("network_error_cannot_play_retry", "The video cannot be played due to a network error.\n" +
                "Please try again later.");
        translations.put("network_error_not_connected", "You are not connected to a network.\n" +
                "Please check your connection and try again.");
        translations.put("network_error_participate_failed", "The network is not responding.\n" +
                "Please try again later.");

        // These two keys have only bare entries, so every locale gets the English text.
        translations.put("privacy_policy", "Privacy Policy");
        translations.put("vendor_list", "Vendor List");
    }

    /**
     * Get a localized string by key
     * @param key translation key
     * @return the translation for the default locale's language, or the default text when there is none
     */
    public static String get(String key) {
        // The default locale is read on each call, so a change to it affects the next lookup.
        String lang = Locale.getDefault().getLanguage();
        if ("zh".equals(lang) && "TW".equalsIgnoreCase(Locale.getDefault().getCountry())) {
            lang = "zh-tw";
        }

        // Locale.US keeps the formatting independent of the device locale; a Korean locale with
        // KEY_CALL_TO_ACTION_CPI gives "ko_cpi".
        String langTag = String.format(Locale.US, "%s_%s", lang, key);
        String translation = translations.get(langTag);
        if (translation != null) {
            return translation;
        }

        // Example: a French locale and "cpi" finds no "fr_cpi" and returns "Install"; a key
        // missing from the table returns null.
        return translations.get(key);
    }

}
