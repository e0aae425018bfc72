package kr.mibemex.offerwall_sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 아이브 오퍼월 스타일 설정
 */
public final class IveOfferwallStyle {

    /**
     * These strings also serve as SharedPreferences keys when the style is saved, so renaming them
     * changes the stored keys.
     */
    public class Color {
        /**
         * 스테이터스 바 배경색
         */
        public static final String STATUS_BAR = "kr.mibemex.offerwall_sdk.style.status_bar";

        /**
         * 툴바 배경색
         */
        public static final String TOOL_BAR_BG = "kr.mibemex.offerwall_sdk.style.tool_bar_bg";

        /**
         * 툴바 텍스트 색
         */
        public static final String TOOL_BAR_TEXT = "kr.mibemex.offerwall_sdk.style.tool_bar_text";

        /**
         * 버튼 배경색
         */
        public static final String BUTTON_BG = "kr.mibemex.offerwall_sdk.style.button_bg";

        /**
         * 버튼 텍스트 색
         */
        public static final String BUTTON_TEXT = "kr.mibemex.offerwall_sdk.style.button_text";

        /**
         * 강조 텍스트 색
         */
        public static final String ACCENT_TEXT = "kr.mibemex.offerwall_sdk.style.accent_text";

        /**
         * 탭 바 인디케이터 색
         */
        public static final String TAB_INDICATOR = "kr.mibemex.offerwall_sdk.style.tab_indicator";
    }

    /**
     * The chosen value is saved under "pref_key_list_type". NORMAL is used unless setType is
     * called.
     */
    public class Type {
        /**
         * 일반 리스트 타입
         */
        public static final String NORMAL = "NORMAL";

        /**
         * 큼직한 리스트 타입
         */
        public static final String BIG = "BIG";
    }

    /**
     * 색상 데이터
     */
    private Map<String, Integer> mColorMap = new HashMap<>();

    /**
     * 리스트 타입
     */
    private String mType = Type.NORMAL;

    /**
     * 색상 가져오기
     *
     * @param key          컬러 키
     * @param defaultColor 기본 색상
     * @return 색상
     */
    public int getColor(String key, int defaultColor) {
        // The containsKey check lets unset colors fall back to the caller's default. setColor only
        // stores int values, so the lookup never returns null.
        if (mColorMap.containsKey(key)) return mColorMap.get(key);
        else return defaultColor;
    }

    /**
     * 옵션 리스트 타입 가져오기
     *
     * @return 옵션 리스트 타입
     */
    public String getType() {
        return mType;
    }

    /**
     * 색상 지정하기
     *
     * @param key   컬러 키
     * @param color 컬러값
     */
    public void setColor(String key, int color) {
        // Setting the same key again replaces the earlier color.
        mColorMap.put(key, color);
    }

    /**
     * 옵션 리스트 타입 변경하기
     *
     * @param type 옵션 리스트 타입
     */
    public void setType(String type) {
        // Any string is accepted here, not only the NORMAL or BIG constants.
        mType = type;
    }
}
