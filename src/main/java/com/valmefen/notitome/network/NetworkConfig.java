package com.valmefen.notitome.network;

/**
 * Addresses of the app's server. The host is a setting (system property
 * com.valmefen.notitome.host); every API command is POSTed to API_SERVER, the login to LOGIN_SERVER,
 * and the other constants are the web pages the screens load.
 */
public class NetworkConfig {

    public static final String HOST = System.getProperty("com.valmefen.notitome.host", "https://app.notitome.example");

    public static final String API_SERVER = HOST + "/api/api.php";
    public static final String LOGIN_SERVER = HOST + "/api/login.php";

    public static final String WEB_GATE_URL = HOST + "/web/gate.php";
    public static final String TOME_URL = HOST + "/web/tome_good.php";
    public static final String FOOTER_INFO_URL = HOST + "/web/footer_info.php";
    public static final String CASH_URL = HOST + "/web/cashback.php";
    public static final String ENLIPLE_URL = HOST + "/web/notialba.php";
    public static final String NOTICE_URL = HOST + "/web/notice.php";
    public static final String NOTIRECOMMEND_URL = HOST + "/web/notirecommend.php";
    public static final String QNA_NOTI_URL = HOST + "/web/qna.php";
    public static final String RECOMMEND_URL = HOST + "/web/recommend.php";
    public static final String RECOMMEND_INFO_URL = HOST + "/web/recommend_info.php";
    public static final String SHARE_NOTI_URL = HOST + "/web/share.php";
    public static final String WEBIMP_URL = HOST + "/web/webimp.php";

    /** Member info the lock-screen needs (region, birth year, gender), read by MyGlobal. */
    public static final String BUZZ_MEMBER_INFO_URL = HOST + "/api/buzz_member_info.php";
}
