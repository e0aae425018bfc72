package com.skplanet.rwd;

/**
 * Rwd constant.
 */
public class RWDConstant {

    /** Empty virtual currency value. */
    public static final long RWD_EMPTY_VIRTUAL_CURRENCY = -9876;

    /** Http Error Message. */
    public static final String HTTP_ERROR_CODE = "http error code:";
    /** Http Request Error Message.. */
    public static final String HTTP_REQUEST_ERROR = "http request error";
    /**
     * Rwd ars constance
     */
    public static class RequestParam {
        /** Guid param name.. */
        public static final String GUID = "guid";
        /** Get AdList Count *. */
        public static final int RWD_LISTUP_COUNT = 10;
        /** Adlist get limmit. */
        public static final String RWD_LIST_LIMIT = "limit";
        /** AdList Get Start. */
        public static final String RWD_LIST_START = "start";
        /** AwardVerfyer. */
        public static final String AWARD_VERIFIER = "award_verifier";

    }

    /**
     * Wrapper request parameter name
     */
    public static class Request {

        /** Request argument 파라미터 명. */
        public static final String RWD_REQUEST_ARGUMENT = "argument";
        /** RequestMethod Name */
        public static final String RWD_REQUEST_METHOD = "method";

        /** Request Post method. */
        public static final String RWD_REQUEST_METHOD_POST = "POST";
        /** Request Get method. */
        public static final String RWD_REQUEST_METHOD_GET = "GET";

        /** Request URL. */
        public static final String RWD_REQEUST_URL = "url";
        /** logContents. */
        public static final String RWD_REQUEST_LOG_CONTENT = "logContent";

        /** AD List Request. */
        public static final String RWD_ADS_LIST = "ads_list";
        /** PreInstalled advertise Request.. */
        public static final String RWD_PRE_INSTALLED_ADS = "pre_installed_ads";
        /** complete advertise Request. */
        public static final String RWD_COMPLETE_ADS = "complete_ads";

        /** daily first ad request. */
        public static final String RWD_DAILY_FIRST_AD = "daily_first";
    }

    /**
     * Advertise Info param name
     * 
     * 
     */
    public static class Common {

        /** ads 파라미터 명. */
        public static final String ADS = "ads";
        /** packageName 파라미터 명. */
        public static final String APP_PACKAGE_NAME = "app_package_name";

        /** AppStoreUrl 파라미터 명. */
        public static final String APP_SOTRE_URL = "app_store_url";

        /** rwd adsId param name. */
        public static final String ADS_ID = "ads_id";
        /** rwd IconClick param name. */
        public static final String ICON_CLICK = "icon_click";
        /** try vc advertise. */
        public static final String TRY_ADS = "try_ads";

        /** app store type. */
        public static final String STORE_TYPE = "store_type";

        /** VideoURL. */
        public static final String VIDEO_URL = "video_url";
        /** Virtual Currency Info. */
        public static final String VIRTUAL_CURRENTY = "vc";
    }

    /**
     * Link constant
     * 
     * 
     */
    public static class Link {

        /** rwd Link type.. */
        public static final String TYPE = "link_type";
        /** rwd VideoURL type.. */
        public static final String VIDEO_URL = "video_url";
        /** rwd ActivityURL type.. */
        public static final String ACTION_URL = "action_url";
        /** rwd AppStoreURL type.. */
        public static final String APP_STORE_URL = "app_store_url";

        /**  rwd Upper link. */
        public static final String RWD_SCHEME = "rwd://";
        /** Offerwall link. */
        public static final String OFFERWALL = RWD_SCHEME + "offerwall";
        /** Video Replay Link. */
        public static final String VIDEO_REPLAY = RWD_SCHEME + "video_replay";
        /** Reward redirect constant. */
        public static final String RWD_REDIRECT_CONSTANT = "_rwd_redirect_";
        /** Offerwall back *. */
        public static final String BACK = RWD_SCHEME + "back";

    }
    /**
     * preference constance
     * 
     * 
     */
    public static class Preference {
        /** preference name */
        public static final String RWD_PREFERENCE = "RWD_Preference";
        /** domain name */
        public static final String RWD_DOMAIN = "RWD_Domain";
        /** port */
        public static final String RWD_PORT = "RWD_Port";

        /** Log Domain */
        public static final String RWD_LOG_DOMAIN = "RWD_Log_Domain";
        /** Log port */
        public static final String RWD_LOG_PORT = "RWD_Log_Port";

        /** 일시적 통신 에러가 발생한 요청을 저장 */
        public static final String RWD_F조AILED_REQUEST = "RWD_Request";

        /** Virtual Currency 갯수 저장 */
        public static final String RWD_VIRTUAL_CURRENCY = "RWD_VirtualCurrency";

    }

    /**
     * Rwd api constance.
     */
    public static class Api {

        /** init */
        public static final String INIT_URL = "/api/initialize";

        /** get vc */
        public static final String GET_VC_URL = "/api/virtual_currency/get";

        /** spend vc */
        public static final String SPEND_VC_URL = "/api/virtual_currency/spend";

        /** ad complete */
        public static final String AD_COMPLEATE = "/api/ad_complete";

        /** log */
        public static final String LOG_URL = "/gameLog";

        /** CPI 광고 */
        public static final String CPI_ADS_ACTION = "/api/cpi_ads_action";

        /** 배너 광고 */
        public static final String BANNER_URL = "/api/banner";

        /** 배너 광고 클릭 */
        public static final String BANNER_CLICK_URL = "/api/banner_click";

        /** Get intergration Offerwall info.. */
        public static final String OFFERWALL_URL = "/api/offerwall";

        /** Video complete view url.. */
        public static final String VIDEO_COMPLETE_VIEW  = "/api/video_complete_view";

        /** Get ICON List. */
        public static final String ICON_URL = "/api/icon";

        /** featured ads url. */
        public static final String FEATURED_AD_URL = "/api/featured_ad";

        /** featured ad view url. */
        public static final String FEATURED_VIEW_URL = "/api/featured_view";

    }
    /**
     * Response Parameter Name
     * 
     * 
     */
    public static class Response {
        /** 에러 파라메터. */
        public static final String ERROR = "error";
        /** 코드 파라메터. */
        public static final String CODE = "code";
        /** 메세지 파라메트. */
        public static final String MESSAGE = "msg";
        /** virtual currency name param name. */
        public static final String VIRTUAL_CURRENCY_NAME = "name";
        /** try install param name. */
        public static final String TRY_INSTALL = "try_install";

        /** featured icon url. */
        public static final String ICON_URL =  "icon_url";

    }
    /**
     *  log type constant* *.
     */
    public static final String LOG_BANNER = "banner";
    /** Log ICON *. */
    public static final String LOG_ICON = "icon";

    /** Log featured. */
    public static final String LOG_FEATURED = "featured";

    /** Error Code. */
    public static class Error {

        /** no error *. */
        public static final int NO_ERROR = 0;

    }
}
