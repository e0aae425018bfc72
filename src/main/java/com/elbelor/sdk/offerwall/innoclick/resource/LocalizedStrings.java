/*
 * Supplies the offerwall's user-facing texts as arrays of five language slots, plus
 * getLocalizedString to pick one slot for a language code. Slot 0 holds Korean, slot 1 serves
 * every language other than Korean and Chinese, and slot 2 serves Chinese; slots 3 and 4 are never
 * selected by the lookup. Most arrays fill only the Korean slot, so for other languages the lookup
 * returns whatever the slot holds, with no fallback to the Korean text.
 */
package com.elbelor.sdk.offerwall.innoclick.resource;

public class LocalizedStrings {
    /**
     * Each array keeps the slot order read by getLocalizedString; a new text needs its Korean
     * entry at index 0 and a default entry at index 1.
     */
    public static final String[] joinEventLabel = new String[]{
        "이벤트 참여하기", "", "", "", ""
    };

    /**
     * One of the few arrays with a non-Korean entry in slot 1, so languages other than Korean and
     * Chinese get readable text here.
     */
    public static final String[] closeLabel = new String[]{
        "닫기", "close", "", "", ""
    };

    public static final String[] eventLabel = new String[]{
        "이벤트", "event", "", "", ""
    };

    public static final String[] adDescriptionLabel = new String[]{
        "[광고설명]", "", "", "", ""
    };

    public static final String[] otherLabel = new String[]{
        "기타", "", "", "", ""
    };

    public static final String[] inquiryNotice = new String[]{
        "• 문의전 확인해주세요!", "", "", "", ""
    };

    public static final String[] question1 = new String[]{
        "1. 다른 매체를 통해 참여한 광고가 아닌가요?", "", "", "", ""
    };

    public static final String[] question2 = new String[]{
        "2. 해당 미션을 모두 완료 하셨나요?", "", "", "", ""
    };

    public static final String[] question3 = new String[]{
        "3. 참여 가능 대상이 맞는지 확인하셨나요?", "", "", "", ""
    };

    public static final String[] choiceLabel = new String[]{
        "선택", "choise", "", "", ""
    };

    public static final String[] inquiryTypeLabel = new String[]{
        "문의타입",  "Type",  "",  "",  ""
    };

    public static final String[] inquiryAdLabel = new String[]{
        "문의광고",  "Ad name",  "",  "",  ""
    };

    public static final String[] nameLabel = new String[]{
        "이름",  "Name",  "",  "",  ""
    };


    public static final String[] emailLabel = new String[]{
        "이메일",  "Mail",  "",  "",  ""
    };

    public static final String[] emailFormatMessage = new String[]{
        "이메일 양식 입력",  "",  "",  "",  ""
    };

    public static final String[] phoneNumberMessage = new String[]{
        "휴대폰번호",  "",  "",  "",  ""
    };

    public static final String[] phoneFormatMessage = new String[]{
        "'-' 제외하고 입력",  "",  "",  "",  ""
    };

    public static final String[] inquiryContentLabel= new String[]{
        "문의내용",  "",  "",  "",  ""
    };

    public static final String[] submitInquiryLabel = new String[]{
        "문의하기",  "",  "",  "",  ""
    };

    public static final String[] checkAccumulationLabel = new String[]{
        "적립확인",  "",  "",  "",  ""
    };

    public static final String[] adPartnershipLabel = new String[]{
        "광고/제휴",  "",  "",  "",  ""
    };

    public static final String[] pointPaymentLabel = new String[]{
        "포인트지급",  "",  "",  "",  ""
    };

    public static final String[] systemLabel = new String[]{
        "시스템",  "",  "",  "",  ""
    };


    public static final String[] readUserInfoFailed = new String[]{
        "사용자 정보를 읽어오는데 실패했습니다.",  "",  "",  "",  ""
    };

    public static final String[] readInfoFailed = new String[]{
        "정보를 읽어오는데 실패했습니다.",  "",  "",  "",  ""
    };

    /**
     * Same text as readInfoFailed with a second line, asking to try again shortly, joined by an
     * embedded newline.
     */
    public static final String[] readInfoFailedRetry = new String[]{
        "정보를 읽어오는데 실패했습니다.\n잠시후 다시 시도해 주세요.",  "",  "",  "",  ""
    };

    public static final String[] selectInquiryTypeMessage = new String[]{
        "문의타입을 선택하세요.",  "",  "",  "",  ""
    };

    public static final String[] selectInquiryAdMessage = new String[]{
        "문의광고를 선택하세요.",  "",  "",  "",  ""
    };

    public static final String[] enterNameMessage = new String[]{
        "이름을 입력하세요.",  "",  "",  "",  ""
    };

    public static final String[] enterEmailMessage = new String[]{
        "이메일을 입력하세요.",  "",  "",  "",  ""
    };

    public static final String[] enterPhoneMessage = new String[]{
        "전화번호를 입력하세요.",  "",  "",  "",  ""
    };

    public static final String[] enterContentMessage = new String[]{
        "문의내용을 입력하세요.",  "",  "",  "",  ""
    };

    public static final String[] inquiryRegisteredMessage = new String[]{
        "문의가 등록되었습니다.",  "",  "",  "",  ""
    };

    public static final String[] accumulatedMessage = new String[]{
        "적립되었습니다.",  "",  "",  "",  ""
    };

    public static final String[] accumulationNotConfirmedMessage = new String[]{
        "적립이 확인되지 않습니다.",  "",  "",  "",  ""
    };

    public static final String[] adNameLabel = new String[]{
        "광고명", "",  "",  "",  ""
    };

    public static final String[] historyLabel = new String[]{
        "내역",  "",  "",  "",  ""
    };

    /**
     * The text names a seven-day window; nothing in this class limits any history to that period.
     */
    public static final String[] noRecentHistoryMessage = new String[]{
        "최근 7일간 적립내역이 없습니다.",  "",  "",  "",  ""
    };

    public static final String[] accumulationInquiryLabel = new String[]{
        "적립문의 및 내역 확인",  "",  "",  "",  ""
    };

    public static final String[] checkingPermissionMessage = new String[]{
        "권한을 확인중입니다.", "",  "",  "",  ""
    };

    /**
     * Consent prompt listing the identifiers requested (device ID, synced account ID, Wi-Fi MAC
     * address, Google ad ID, Android ID); paragraphs are separated by embedded newlines.
     */
    public static final String[] consentMessage = new String[]{
        "오퍼월 광고적립을 위해서는 사용자와 기기 식별을 위해 아래의 개인정보를 요구하고 있습니다.\n동의를 하시면 기기의 Android 버전에 따라 안내 팝업이 나타날 수 있으며, 동의를 하셔야 이용이 가능합니다.\n\n- Device ID(전화 걸기 및 관리)\n- 동기화된 Account ID(주소록 액세스)\n- WiFi Mac Address(네트워크 State)\n- Google 광고 ID\n- Android ID\n\n동의하시겠습니까?",  "",  "",  "",  ""
    };

    public static final String[] refuseLabel = new String[]{
        "거부",  "",  "",  "",  ""
    };

    public static final String[] agreeLabel = new String[]{
        "동의",  "",  "",  "",  ""
    };

    /**
     * Ad-list failure text with the settings path already joined on, so it can be shown as is.
     */
    public static final String[] permissionGuideMessage = new String[]{
        "광고 리스트를 얻어올 정보가 정확하지 못하거나 정보가 없어 종료합니다.\n\n'설정 -> 애플리케이션 -> 해당 애플리케이션 -> 권한'에서 설정을 확인하시고, 다시 시도해 주세요.",  "",  "",  "",  ""
    };

    public static final String[] googleAdIdErrorMessage = new String[]{
        "Goole 광고 ID를 얻을 수 없어 종료합니다.",  "",  "",  "",  ""
    };

    public static final String[] androidIdErrorMessage = new String[]{
        "Android ID를 얻을 수 없어 종료합니다.",  "",  "",  "",  ""
    };

    public static final String[] accountIdErrorMessage = new String[]{
        "Account ID를 얻을 수 없어 종료합니다.",  "",  "",  "",  ""
    };

    public static final String[] macAddressErrorMessage = new String[]{
        "Mac Address를 얻을 수 없어 종료합니다.",  "",  "",  "",  ""
    };

    public static final String[] adListErrorMessage = new String[]{
        "광고 리스트를 얻어올 정보가 정확하지 못하거나 정보가 없어 리스트를 구성할 수 없습니다.",  "",  "",  "",  ""
    };

    /**
     * Holds only the settings path, led by two newlines, so it can be appended to another message
     * such as adListErrorMessage.
     */
    public static final String[] permissionSettingsMessage = new String[]{
        "\n\n'설정 -> 애플리케이션 -> 해당 애플리케이션 -> 권한'에서 설정을 확인하시고, 다시 시도해 주세요.",  "",  "",  "",  ""
    };

    public static final String[] inquiryCategoryLabel = new String[]{
        "광고 / 제휴문의",  "",  "",  "",  ""
    };

    /**
     * The language code is compared exactly: "ko" gives slot 0, "zh" gives slot 2, and anything
     * else, including "en" or a region form like "ko-KR", gives slot 1. The locale must not be
     * null, because equals is called on it.
     */
    public static String getLocalizedString(String[] texts, String locale) {
        int index;
        if (locale.equals("ko")) {
            // 한국어
            index = 0;
        } else if (locale.equals("zh")) {
            // 중국어
            index = 2;
        } else {
            //기타
            index = 1;
        }

        // Falls back to slot 1 when the array is too short, e.g. a two-entry array asked for "zh"
        // (index 2) returns texts[1]; the array therefore needs at least two entries.
        if (index >= texts.length) {
            return texts[1];
        } else {
            return texts[index];
        }
    }
}
