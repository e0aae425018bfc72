/*
 * Keeps one shared instance that builds request parameters for the app's server commands, runs
 * each through JsonServerResultTask and parses the JSON replies with Jackson. Some calls cache
 * what they parse in this instance: the today ad list, the shop goods list and the subscription
 * list. Later calls read and change that cache. Reward, subscribe and wish replies patch matching
 * items across the DATA, DATA_E, DATA_N and slide lists, and rewarded points are added to
 * NOTI_POINT. Calls that need the advertising ID fetch it on a new thread, build an encrypted
 * identifier, then send. The other fields are screen state that callers set and read back.
 */
package com.valmefen.notitome.manager;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AdConfigData;
import com.valmefen.notitome.data.AppConfig;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.JsonServerResultTask.OnNetworkLoadedListener;
import com.valmefen.notitome.network.jsonbean.common.RequestDataList;
import com.valmefen.notitome.network.jsonbean.shop.TomeItemList;
import com.valmefen.notitome.network.jsonbean.subscribe.SubscribeList;
import com.valmefen.notitome.network.jsonbean.today.TodayAdItem;
import com.valmefen.notitome.network.jsonbean.today.TodayAdList;
import com.valmefen.notitome.network.jsonbean.today.TodayRefresh;
import com.valmefen.notitome.network.parameter.ad.AdParameter;
import com.valmefen.notitome.network.parameter.ad.AdPointParameter;
import com.valmefen.notitome.network.parameter.common.ChkAdInfoParameter;
import com.valmefen.notitome.network.parameter.common.ChkSvcParameter;
import com.valmefen.notitome.network.parameter.common.ReqSupplyRewardParameter;
import com.valmefen.notitome.network.parameter.common.RequestJoinAdParameter;
import com.valmefen.notitome.network.parameter.event.LoginEventParameter;
import com.valmefen.notitome.network.parameter.event.RecommendEventParameter;
import com.valmefen.notitome.network.parameter.popup.PopupClickParameter;
import com.valmefen.notitome.network.parameter.popup.PopupParameter;
import com.valmefen.notitome.network.parameter.savemoney.GetNotiPointParameter;
import com.valmefen.notitome.network.parameter.shop.MoveNotiIPointParameter;
import com.valmefen.notitome.network.parameter.shop.ShopBuyDetailParameter;
import com.valmefen.notitome.network.parameter.shop.ShopCategoryListParameter;
import com.valmefen.notitome.network.parameter.shop.TomeGoodListParameter;
import com.valmefen.notitome.network.parameter.shophead.ShopHeadStatisticsParameter;
import com.valmefen.notitome.network.parameter.style.StyleParameter;
import com.valmefen.notitome.network.parameter.style.StylePointParameter;
import com.valmefen.notitome.network.parameter.subscribe.SetSubscribeParameter;
import com.valmefen.notitome.network.parameter.subscribe.SetZzimParameter;
import com.valmefen.notitome.network.parameter.subscribe.SubscribeListParameter;
import com.valmefen.notitome.network.parameter.today.TodayAdDataParameter;
import com.valmefen.notitome.network.parameter.today.TodayAllTabListParameter;
import com.valmefen.notitome.network.parameter.today.TodayListParameter;
import com.valmefen.notitome.network.parameter.today.WbimAdDataParameter;
import com.valmefen.notitome.network.parameter.video.VideoPointParameter;
import com.valmefen.notitome.ui.activity.AvIntro;
import com.valmefen.notitome.ui.activity.AvNotiToMe;
import com.valmefen.notitome.ui.activity.EventPopupWebView;
import com.valmefen.notitome.ui.activity.StyleTransparentActivity;
import com.valmefen.notitome.ui.fragment.main.FragMainShop;
import com.valmefen.notitome.utill.ApplicationUtils;
import com.valmefen.notitome.utill.DeviceUtils;
import com.valmefen.notitome.utill.DialogUtils;
import com.valmefen.notitome.utill.security.SecurityDigest;

import java.util.ArrayList;
import java.util.EventListener;

public class NotiDataManager {

	private static final String TAG = NotiDataManager.class.getSimpleName();
	/**
	 * The single instance, created lazily by getInstance and kept for the life of the process, so
	 * every caller shares the caches and flags below.
	 */
	private static NotiDataManager m_objInstance = null;
	/**
	 * Key handed to SecurityDigest.encrypt for both the device ID and the advertising ID when an
	 * APP_PUID value is built in the doCheckAdCount, doWebJoinAd, doJoinAd and doSaveAd thread
	 * bodies.
	 */
	private static final String DEGET_KEY = "YOUR_APP_KEY";
	private static final int SLIDE_A = 0;
	private static final int SLIDE_B = 1;

    /**
     * Goods list cached by getShopList after a successful parse; getTomeItmeList returns it, and
     * it stays null until the first successful load or a setTomeItmeList call.
     */
    private TomeItemList	mTomeItmeList		= null;
    /**
     * Today ad list cached by getAllTodayTabList or getTodayList. The sync methods and several
     * reward callbacks change it in place. getRefreshCheck, giveVideoPoint, giveVideoPoint_skh and
     * giveAdPoint read it, so it must be loaded before those are called.
     */
    private TodayAdList     mTodayList          = null;
    /**
     * Position values for the today, event, notice, shop-head and slide screens; this class only
     * stores them through the setters and getters further down and never reads them itself.
     */
    private int 			mTodayIndex			= 0;
    private int				mEventIndex			= 0;
    private int 			mNoticeIndex		= 0;
    private int 			mShopHeadIndex		= 0;
    private int				mSlideIndex_A		= 0;
    private int 			mSlideIndex_B		= 0;
    /**
     * Mall number that getShopHeadMallList sends as mall_no; it stays null until
     * setShopheadMallIndex is called.
     */
    private String			mShopMallIndex;
    /**
     * Refresh flags read and written only through their getters and setters; isRefresh starts true
     * and the others start false.
     */
    private boolean			isRefresh			= true;
    private boolean			isTodayRefresh		= false;
    private boolean			isNoticeRefresh		= false;
    private boolean			isEventRefresh		= false;
    private boolean			isShopheadRefresh	= false;

    /**
     * The three subscribe positions start at -1 and, like the other indices, are only stored and
     * returned by this class.
     */
    private int				mSubscribeIndex		= -1;
    private int				mSubscribeListIndex	= -1;
    private int				mSubscribePopIndex	= -1;
    /**
     * Subscription list filled by getSubscribeList and also replaceable through setSubscribeList.
     */
    private SubscribeList	mSubList;
    private boolean			mIsUp				= false;
    private boolean         mIsToday            = false;

    private boolean			mIsSubscribeEdit	= false;
    /**
     * Starts on TODAY; changed by either setCurrentTabType overload.
     */
    private TabType			mCurrentTabType		= TabType.TODAY;

	/**
	 * Tab kinds used for the current-tab state and by getTodaySelectList, which maps TODAY, EVENT
	 * and NOTICE to section numbers 0, 1 and 2 and sends section 0 for every other value.
	 */
	public static enum TabType {
		TODAY,
		EVENT,
		NOTISHOP,
		NOTICE,
        SLIDE_A,
        SLIDE_B,
        SSENDEAL
	}
	
	/**
	 * Callback for the calls that cache or act on a reply themselves. onSuccess comes only after
	 * the data is stored or applied; many failure paths show a dialog or toast and never call
	 * onFailed, so a caller cannot count on one of the two arriving.
	 */
	public interface OnNetworkListener extends EventListener {
		public void onSuccess();
		public void onFailed();
	}
	
	/**
	 * Private so that instances come only from getInstance and all callers share one cache.
	 */
	private NotiDataManager() {
		
	}
	
	/**
	 * Creates the instance on first call and returns the same object afterwards.
	 */
	public static NotiDataManager getInstance() {
		// The check outside the lock skips locking once the instance exists; the repeat check
		// inside the lock stops two threads that both saw null from each building their own
		// instance.
		if (m_objInstance == null) {
			synchronized (NotiDataManager.class) {
				if (m_objInstance == null) {
					m_objInstance = new NotiDataManager();
				}
			}
		}
		return m_objInstance;
	}

    /**
     * Loads the goods list for this app ID, caches it in mTomeItmeList and then calls onSuccess. A
     * reply that cannot be parsed brings up the network error popup, whose button reruns this same
     * call with the same activity and listener.
     */
    public void getShopList(final FragmentActivity activity, final OnNetworkListener listener) {

        // Only the AI value is set here; any other request fields come from
        // TomeGoodListParameter's defaults.
        TomeGoodListParameter parameter = new TomeGoodListParameter();
        parameter.changeParameterValue("AI", AppConfig.getAI(activity));

        // The task gets the command constant, the parameter list and a callback; execute at the
        // end of the method starts it, and onLoaded or onFailed runs with the reply.
        JsonServerResultTask task = new JsonServerResultTask(activity, TomeGoodListParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {

            @Override
            public void onLoaded(String result) {

                Log.d(TAG, result);

                ObjectMapper mapper = new ObjectMapper();

                try {

                    // The cache is assigned before onSuccess so that a listener reading
                    // getTomeItmeList sees the new list rather than the previous one.
                    mTomeItmeList = mapper.readValue(result, TomeItemList.class);
                    listener.onSuccess();

                } catch (Exception e) {
                    // Any exception, including a Jackson mapping error from an unexpected JSON
                    // shape, lands here; the cached list keeps its previous value.
                    Log.d(TAG, "Error : " + e.toString());
                    DialogUtils.showNetworkErrorPopUp(activity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Retry by calling the whole method again; each further failure opens
                            // another popup, so retries go on for as long as the user presses the
                            // button.
                            getShopList(activity, listener);
                        }
                    });

                }
            }

            @Override
            public void onFailed() {
                // On a transport failure only a toast is shown and the listener receives neither
                // callback.
                Toast.makeText(activity, "네트워크 오류로 상품정보를 가져오는 것을 실패 하였습니다.", Toast.LENGTH_SHORT).show();
            }

        });
        task.execute();

    }
    /**
     * Same goods command as getShopList but narrowed by cate_seq; the raw reply text goes straight
     * to the caller's listener and nothing is cached here.
     */
    public void getShopSelectList(final FragmentActivity activity, String cate, OnNetworkLoadedListener listener){

        TomeGoodListParameter parameter = new TomeGoodListParameter();
        parameter.changeParameterValue("AI", AppConfig.getAI(activity));
        parameter.changeParameterValue("cate_seq", cate);

        JsonServerResultTask task = new JsonServerResultTask(activity, TomeGoodListParameter.SERVER_COMMEND, parameter.getListParameters(), listener);
        task.execute();
    }

    /**
     * Sends the member key, app ID and adseq using TodayAllTabListParameter's command constant;
     * the caller's listener receives the raw reply and parses it itself.
     */
    public void getAdData(final FragmentActivity activity, String adSeq, OnNetworkLoadedListener listener){

        TodayAdDataParameter parameter = new TodayAdDataParameter();
        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(activity).getUserKey());
        parameter.changeParameterValue("AI", AppConfig.getAI(activity));
        parameter.changeParameterValue("adseq", adSeq);

        JsonServerResultTask task = new JsonServerResultTask(activity, TodayAllTabListParameter.SERVER_COMMEND, parameter.getListParameters(), listener);
        task.execute();
    }

    /**
     * Loads every today tab in one request (section 0, calltype all), caches it in mTodayList,
     * resets the per-tab refresh baseline and stores the reply's time, delay date and age in
     * preferences.
     */
    public void getAllTodayTabList(final FragmentActivity activity, final OnNetworkListener listener) {
        TodayAllTabListParameter parameter = new TodayAllTabListParameter();
        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(activity).getUserKey());
        parameter.changeParameterValue("section_no", "0");
        parameter.changeParameterValue("AI", AppConfig.getAI(activity));
        // start 0 and stop 49 are sent as fixed strings, so the window asked for never depends on
        // what is already cached.
        parameter.changeParameterValue("start", "0");
        parameter.changeParameterValue("stop", "49");
        parameter.changeParameterValue("calltype", "all");

        JsonServerResultTask task = new JsonServerResultTask(activity, TodayAllTabListParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
            @Override
            public void onLoaded(String result) {
                Log.d(TAG, "result : " + result);

                ObjectMapper mapper = new ObjectMapper();

                try {
                    mTodayList = mapper.readValue(result, TodayAdList.class);

                    // All three tab baselines get the same recent_update value; getRefreshCheck
                    // later compares the server's newer time against these to decide which tab to
                    // mark.
                    mTodayList.DATASIZE_INFO.DATA_RECENT_DATE = mTodayList.recent_update;
                    mTodayList.DATASIZE_INFO.DATA_E_RECENT_DATE = mTodayList.recent_update;
                    mTodayList.DATASIZE_INFO.DATA_N_RECENT_DATE = mTodayList.recent_update;

                    // Clears the three update flags so a fresh load starts with no tab marked as
                    // changed until getRefreshCheck sets one.
                    mTodayList.DATASIZE_INFO.DATA_UPDATE = false;
                    mTodayList.DATASIZE_INFO.DATA_E_UPDATE = false;
                    mTodayList.DATASIZE_INFO.DATA_N_UPDATE = false;

                    // The reply time is persisted so it survives beyond this in-memory cache.
                    AppInfoPrefManager.getInstance(activity).setTodayTime(mTodayList.recent_update);
                    // onSuccess runs before the delay date and age are saved, so a listener that
                    // reads those two preferences at once still sees the older values.
                    listener.onSuccess();

                    LoginPrefManager.getInstance(activity).setAdDeleyDate(mTodayList.DELEY_DATE);
                    LoginPrefManager.getInstance(activity).setAge(mTodayList.AGE);

                } catch (NullPointerException e) {
                    Log.d(TAG, "Error : " + e.toString());
                }
                catch (Exception e) {
                    Log.d(TAG, "Error : " + e.toString());
                    DialogUtils.showNetworkErrorPopUp(activity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getAllTodayTabList(activity, listener);
                        }
                    });
                }
            }

            @Override
            public void onFailed() {
                // A transport failure offers the same retry popup as a parse failure.
                DialogUtils.showNetworkErrorPopUp(activity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getAllTodayTabList(activity, listener);
                    }
                });
            }
        });

        task.execute();
    }
    /**
     * Asks the server which today tabs have changed (calltype refresh) and sets the matching
     * update flags on the cached list; it only works after mTodayList has been loaded.
     */
    public void getRefreshCheck(final FragmentActivity activity, final OnNetworkListener listener) {

        TodayAllTabListParameter parameter = new TodayAllTabListParameter();
        parameter.changeParameterValue("AI", AppConfig.getAI(activity));
        parameter.changeParameterValue("calltype", "refresh");

        JsonServerResultTask task = new JsonServerResultTask(activity, TodayAllTabListParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
            @Override
            public void onLoaded(String result) {
                Log.d(TAG, "result : " + result);

                ObjectMapper mapper = new ObjectMapper();

                try {
                    TodayRefresh response = mapper.readValue(result, TodayRefresh.class);
                    // With no update_tabno in the reply nothing is flagged and the listener is not
                    // called.
                    if (response.update_tabno != null) {
                        // recent_update must be a decimal number; a non-numeric value throws
                        // NumberFormatException, which the generic catch below only logs.
                        long mRecentDate = Long.parseLong(response.recent_update);

                        // Each listed tab number is compared against its own baseline. For
                        // update_tabno ["0","2"], recent_update 1500, DATA_RECENT_DATE 1400 and
                        // DATA_N_RECENT_DATE 1500, only DATA_UPDATE becomes true. Tab numbers
                        // other than "0", "1" and "2" are skipped.
                        for (int i = 0; i < response.update_tabno.size(); i++) {
                            if (response.update_tabno.get(i).equals("0")) {
                                // Flags are only ever set to true here, and the baselines are not
                                // moved forward, so a flag stays set until getAllTodayTabList
                                // resets it.
                                if (mRecentDate != getTodayList().DATASIZE_INFO.DATA_RECENT_DATE) {
                                    getTodayList().DATASIZE_INFO.DATA_UPDATE = true;
                                }
                            } else if (response.update_tabno.get(i).equals("1")) {
                                if (mRecentDate != getTodayList().DATASIZE_INFO.DATA_E_RECENT_DATE) {
                                    getTodayList().DATASIZE_INFO.DATA_E_UPDATE = true;
                                }
                            } else if (response.update_tabno.get(i).equals("2")) {
                                if (mRecentDate != getTodayList().DATASIZE_INFO.DATA_N_RECENT_DATE) {
                                    getTodayList().DATASIZE_INFO.DATA_N_UPDATE = true;
                                }
                            }
                        }
                        // onSuccess fires once after the loop whenever update_tabno was present,
                        // whether or not any flag changed.
                        listener.onSuccess();
                    }
                } catch (NullPointerException e) {
                    Log.d(TAG, "Error : " + e.toString());
                }
                catch (Exception e) {
                    Log.d(TAG, "Error : " + e.toString());

                }
            }

            // Transport failures are ignored, so a refresh check that cannot reach the server
            // leaves every flag as it was.
            @Override
            public void onFailed() {
            }

        });
        task.execute();
    }

    /**
     * Requests section 4 (calltype section) for the mall number held in mShopMallIndex, for the
     * fixed window 0 to 49; the reply goes to the caller's listener uncached.
     */
    public void getShopHeadMallList(final FragmentActivity activity, OnNetworkLoadedListener listener) {
        TodayAllTabListParameter parameter = new TodayAllTabListParameter();
        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(activity).getUserKey());
        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(activity).getUserKey());
        parameter.changeParameterValue("AI", AppConfig.getAI(activity));
        parameter.changeParameterValue("section_no", "4");
        // When no mall index has been set, mall_no is given null; how that value ends up in the
        // request is decided by the parameter class.
        if (getShopheadMallIndex() != null) {
            parameter.changeParameterValue("mall_no", getShopheadMallIndex());	
        }
        else {
            parameter.changeParameterValue("mall_no", null);
        }
        parameter.changeParameterValue("start", "0");
        parameter.changeParameterValue("stop", "49");
        parameter.changeParameterValue("calltype", "section");

        JsonServerResultTask task = new JsonServerResultTask(activity, TodayAllTabListParameter.SERVER_COMMEND, parameter.getListParameters(), listener);
        task.execute();
    }
    /**
     * Fetches one section of the today list for a window the caller picks; the reply goes unparsed
     * to the caller's listener.
     */
    public void getTodaySelectList(FragmentActivity activity, TabType type, int start, int stop, OnNetworkLoadedListener listener){

        TodayAllTabListParameter parameter = new TodayAllTabListParameter();
        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(activity).getUserKey());
        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(activity).getUserKey());
        parameter.changeParameterValue("AI", AppConfig.getAI(activity));

        // TODAY maps to section "0", EVENT to "1" and NOTICE to "2"; any other type, such as
        // NOTISHOP or SSENDEAL, falls to the default and also asks for section "0".
        switch (type) {
        case TODAY:
            parameter.changeParameterValue("section_no", "0");
            break;
        case EVENT:
            parameter.changeParameterValue("section_no", "1");
            break;
        case NOTICE:
            parameter.changeParameterValue("section_no", "2");
            break;

        default:
            parameter.changeParameterValue("section_no", "0");
            break;
        }

        // The bounds go out as decimal strings, e.g. start 50 and stop 99 become "50" and "99"; no
        // check is made that start is below stop.
        parameter.changeParameterValue("start", String.valueOf(start));
        parameter.changeParameterValue("stop", String.valueOf(stop));
        parameter.changeParameterValue("calltype", "section");

        JsonServerResultTask task = new JsonServerResultTask(activity, TodayAllTabListParameter.SERVER_COMMEND, parameter.getListParameters(), listener);
        task.execute();
    }
    /**
     * Loads the today list through TodayListParameter's own command and caches it. Unlike
     * getAllTodayTabList it leaves DATASIZE_INFO as the server sent it and stores nothing in
     * preferences, so getRefreshCheck compares against whatever baselines that reply carried.
     */
    public void getTodayList(final FragmentActivity activity, final OnNetworkListener listener) {

        TodayListParameter parameter = new TodayListParameter();
        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(activity).getUserKey());
        parameter.changeParameterValue("AI", AppConfig.getAI(activity));

        JsonServerResultTask task = new JsonServerResultTask(activity, TodayListParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {

            @Override
            public void onLoaded(String result) {
                Log.d(TAG, "result : " + result);

                ObjectMapper mapper = new ObjectMapper();

                try {
                    mTodayList = mapper.readValue(result, TodayAdList.class);
                    listener.onSuccess();
                } catch (NullPointerException e) {
                    Log.d(TAG, "Error : " + e.toString());
                }
                catch (Exception e) {
                    Log.d(TAG, "Error : " + e.toString());
                    DialogUtils.showNetworkErrorPopUp(activity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getTodayList(activity, listener);
                        }
                    });

                }
            }

            @Override
            public void onFailed() {
                DialogUtils.showNetworkErrorPopUp(activity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getTodayList(activity, listener);
                    }
                });
            }
        });

        task.execute();
    }

    /**
     * Sends the service check with app ID and member key; the raw reply goes to the caller's
     * listener.
     */
    public void getChkSvc(final FragmentActivity activity, OnNetworkLoadedListener listener){

        ChkSvcParameter parameter = new ChkSvcParameter();
        parameter.changeParameterValue("AI", AppConfig.getAI(activity));
        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(activity).getUserKey());

        // The stored push registration ID is sent only while the push setting is on; otherwise
        // PUSH_KEY is given null.
        if (AppInfoPrefManager.getInstance(activity).getIsPushSevice()) {
            parameter.changeParameterValue("PUSH_KEY", AppInfoPrefManager.getInstance(activity).getGCM_REG_ID());
        }else {
            parameter.changeParameterValue("PUSH_KEY", null);
        }


        JsonServerResultTask task = new JsonServerResultTask(activity, ChkSvcParameter.SERVER_COMMEND, parameter.getListParameters(), listener);
        task.execute();
    }

    /**
     * Sends LoginEventParameter's values with ChkSvcParameter's command constant and hands the raw
     * reply to the caller.
     */
    public void getChkLoginMessage(final FragmentActivity activity, OnNetworkLoadedListener listener) {

        LoginEventParameter parameter = new LoginEventParameter();
        parameter.changeParameterValue("AI", AppConfig.getAI(activity));

        JsonServerResultTask task = new JsonServerResultTask(activity, ChkSvcParameter.SERVER_COMMEND, parameter.getListParameters(), listener);
        task.execute();

    }

    /**
     * Convenience form that passes a null area to the threaded overload.
     */
    public void doCheckAdCount(final FragmentActivity activity, final ArrayList<TodayAdItem> adListData, final int position){

        doCheckAdCount(activity, adListData, position, null);

    }

    /**
     * Fetches the advertising ID on a new thread because AdvertisingIdClient.getAdvertisingIdInfo
     * blocks and may not be called on the main thread, then sends the ad check from that thread.
     */
    public void doCheckAdCount(final FragmentActivity activity, final ArrayList<TodayAdItem> adListData, final int position, final String area){
        new Thread(new Runnable() {

            @Override
            public void run() {

                AdvertisingIdClient.Info adInfo;

                // Any failure getting the ID, such as Play services being unavailable, leaves
                // adInfo null, and the identifier then falls back to the device ID alone.
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    adInfo = null;
                }

                String appID;

                if (adInfo != null) {
                    // The identifier is the encrypted device ID, a "|" separator and the encrypted
                    // advertising ID; without advertising info it is only the encrypted device ID,
                    // with no separator.
                    appID = SecurityDigest.encrypt(DeviceUtils.getDeviceID(activity), DEGET_KEY) + "|" + SecurityDigest.encrypt(adInfo.getId(), DEGET_KEY);
                } else {
                    appID = SecurityDigest.encrypt(DeviceUtils.getDeviceID(activity), DEGET_KEY);
                }

                Log.d(TAG, "appPuid : " + appID);
                doCheckAdCount(activity, adListData, position, appID, area);
            }
        }).start();
    }

    /**
     * Reports the ad at position with its AS_SEQ and AD_SEQ and the given identifier. No listener
     * is passed, so no result reaches the caller. position must be a valid index into adListData
     * or get throws IndexOutOfBoundsException.
     */
    public void doCheckAdCount(final FragmentActivity activity, final ArrayList<TodayAdItem> adListData, final int position, String appID, String area){


        ChkAdInfoParameter parameter = new ChkAdInfoParameter();
        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(activity).getUserKey());
        parameter.changeParameterValue("AI", AppConfig.getAI(activity));
        parameter.changeParameterValue("AS_SEQ", adListData.get(position).AS_SEQ);
        parameter.changeParameterValue("AD_SEQ", adListData.get(position).AD_SEQ);
        parameter.changeParameterValue("APP_PUID", appID);

        JsonServerResultTask task = new JsonServerResultTask(activity, ChkAdInfoParameter.SERVER_COMMEND, parameter.getListParameters(), null);
        task.execute();
    }

    /**
     * Builds the same advertising-ID-based identifier as doCheckAdCount off the main thread, then
     * sends the headline join request through the five-argument overload.
     */
    public void doWebJoinAd(final FragmentActivity activity, final ArrayList<TodayAdItem> adListData, final int position, final OnNetworkListener listener){

        new Thread(new Runnable() {

            @Override
            public void run() {

                AdvertisingIdClient.Info adInfo = null;

                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
                    Log.d(TAG, "adInfo : " + adInfo.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String appID;

                if (adInfo != null){
                    Log.d(TAG, "3adInfo is not null !!");
                    Log.d(TAG, "DeviceUtils.getDeviceID(activity) : " + DeviceUtils.getDeviceID(activity));
                    Log.d(TAG, "adInfo.getId() : " + adInfo.getId());

                    appID = SecurityDigest.encrypt(DeviceUtils.getDeviceID(activity), DEGET_KEY) + "|" + SecurityDigest.encrypt(adInfo.getId(), DEGET_KEY);
                } else {
                    Log.d(TAG, "adInfo is null !!");

                    appID = SecurityDigest.encrypt(DeviceUtils.getDeviceID(activity), DEGET_KEY);
                }

                Log.d(TAG, "appPuid : " + appID);
                doWebJoinAd(activity, adListData, position, listener, appID);
            }
        }).start();
    }

    /**
     * Sends a join request for the ad at position with HEADLINE_AD set to "true". APP_PUID and
     * APP_PUIDSUB carry the same identifier. On success it opens the returned URL or app and
     * credits any reward to the cached point total.
     */
    public void doWebJoinAd(final FragmentActivity activity, final ArrayList<TodayAdItem> adListData, final int position, final OnNetworkListener listener, String appID){

        RequestJoinAdParameter parameter = new RequestJoinAdParameter();
        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(activity).getUserKey());
        parameter.changeParameterValue("AI", AppConfig.getAI(activity));
        parameter.changeParameterValue("AD_SEQ", adListData.get(position).AD_SEQ);

        parameter.changeParameterValue("APP_PUID", appID);
        parameter.changeParameterValue("APP_PUIDSUB", appID);
        parameter.changeParameterValue("HEADLINE_AD", "true");

        JsonServerResultTask task = new JsonServerResultTask(activity, RequestJoinAdParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
            @Override
            public void onLoaded(String result) {
                ObjectMapper mapper = new ObjectMapper();

                try {

                    RequestDataList response = mapper.readValue(result, RequestDataList.class);

                    // When RET_CODE is empty nothing happens at all: no screen change and no
                    // listener call.
                    if (!Strings.isNullOrEmpty(response.DATA.RET_CODE)) {

                        // "200" and "OK_JOIN" both count as a successful join; every other
                        // non-empty code is reported through onFailed and a dialog with the
                        // server's message.
                        if (response.DATA.RET_CODE.equals("200") || response.DATA.RET_CODE.equals("OK_JOIN")) {

                            // A URL takes precedence over a package name, and the reward is
                            // applied only on the URL branch; a package-only reply launches the
                            // app and credits nothing here.
                            if(!Strings.isNullOrEmpty(response.DATA.URL)) {

                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(response.DATA.URL));
                                activity.startActivity(i);

                                if (!Strings.isNullOrEmpty(response.DATA.REWARD_PRICE)) {
                                    // REWARD_PRICE must be a decimal integer; a value like "abc"
                                    // throws, and the catch below turns that into onFailed after
                                    // the browser was already started.
                                    int mAddMoney = Integer.parseInt(response.DATA.REWARD_PRICE);
                                    // With a cached list the reward is added, e.g. NOTI_POINT 1200
                                    // plus REWARD_PRICE 30 gives 1230. Either way the item is
                                    // marked joined with "T". Only this list item is marked; other
                                    // tab lists are not synced on this path.
                                    if (getInstance().getTodayList() != null) {
                                        getInstance().getTodayList().NOTI_POINT += mAddMoney;
                                        adListData.get(position).IS_JOIN = "T";
                                    } else {
                                        adListData.get(position).IS_JOIN = "T";
                                    }
                                }
                            } else if(!Strings.isNullOrEmpty(response.DATA.PACKAGE)) {
                                ApplicationUtils.appClickEvent(activity, response.DATA.PACKAGE);
                            }

                            // onSuccess is called for a success code even when the reply carried
                            // neither URL nor PACKAGE and nothing was opened.
                            listener.onSuccess();
                        } else {
                            listener.onFailed();
                            DialogUtils.showMessageDialog(activity, response.DATA.RET_MSG);
                        }
                    }

                } catch (Exception e) {
                    // This is the anonymous listener's own onFailed, so parse errors and bad
                    // numbers show the same retry-later dialog as a transport failure.
                    onFailed();
                }
            }

            @Override
            public void onFailed() {
                // The caller's listener hears about the failure before the dialog is shown.
                listener.onFailed();
                DialogUtils.showMessageDialog(activity, "지금은 참여할 수 없습니다. 잠시 후에 이용해 주세요.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
            }
        });

        task.execute();
    }

    /**
     * Same identifier step as doWebJoinAd, followed by the regular join request.
     */
    public void doJoinAd(final FragmentActivity activity, final ArrayList<TodayAdItem> adListData, final int position, final OnNetworkListener listener){

        new Thread(new Runnable() {

            @Override
            public void run() {

                AdvertisingIdClient.Info adInfo = null;

                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
                    Log.d(TAG, "adInfo : " + adInfo.getId());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                String appID;

                if (adInfo != null){
                    Log.d(TAG, "1adInfo is not null !!");
                    Log.d(TAG, "DeviceUtils.getDeviceID(activity) : " + DeviceUtils.getDeviceID(activity));
                    Log.d(TAG, "adInfo.getId() : " + adInfo.getId());

                    appID = SecurityDigest.encrypt(DeviceUtils.getDeviceID(activity), DEGET_KEY) + "|" + SecurityDigest.encrypt(adInfo.getId(), DEGET_KEY);
                } else {
                    Log.d(TAG, "adInfo is null !!");
                    appID = SecurityDigest.encrypt(DeviceUtils.getDeviceID(activity), DEGET_KEY);
                }

                Log.d(TAG, "appPuid : " + appID);
                doJoinAd(activity, adListData, position, listener, appID);
            }
        }).start();
    }

    /**
     * Sends the regular join request; unlike doWebJoinAd it adds no HEADLINE_AD flag and applies
     * no reward, only opening the returned URL or app on success.
     */
    public void doJoinAd(final FragmentActivity activity, final ArrayList<TodayAdItem> adListData, final int position, final OnNetworkListener listener, String appID){

        RequestJoinAdParameter parameter = new RequestJoinAdParameter();
        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(activity).getUserKey());
        parameter.changeParameterValue("AI", AppConfig.getAI(activity));
        parameter.changeParameterValue("AD_SEQ", adListData.get(position).AD_SEQ);

        parameter.changeParameterValue("APP_PUID", appID);
        parameter.changeParameterValue("APP_PUIDSUB", appID);

        // CLICK_LAND is sent only for items that carry WEBIM_DATA; for other items the parameter
        // keeps its default.
        if(adListData.get(position).WEBIM_DATA != null){
            parameter.changeParameterValue("CLICK_LAND", adListData.get(position).WEBIM_DATA.land);
        }

        JsonServerResultTask task = new JsonServerResultTask(activity, RequestJoinAdParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
            @Override
            public void onLoaded(String result) {
                ObjectMapper mapper = new ObjectMapper();

                try {

                    RequestDataList response = mapper.readValue(result, RequestDataList.class);

                    // An empty RET_CODE leaves the listener uncalled, as in doWebJoinAd.
                    if (!Strings.isNullOrEmpty(response.DATA.RET_CODE)) {

                        if (response.DATA.RET_CODE.equals("200") || response.DATA.RET_CODE.equals("OK_JOIN")) {

                            if(!Strings.isNullOrEmpty(response.DATA.URL)) {

                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(response.DATA.URL));
                                activity.startActivity(i);

                            }else if(!Strings.isNullOrEmpty(response.DATA.PACKAGE)) {
                                ApplicationUtils.appClickEvent(activity, response.DATA.PACKAGE);
                            }

                            listener.onSuccess();
                        } else {
                            listener.onFailed();
                            DialogUtils.showMessageDialog(activity, response.DATA.RET_MSG);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors reuse the failure path below: listener onFailed plus the
                    // retry-later dialog.
                    onFailed();
                }
            }

            @Override
            public void onFailed() {
                listener.onFailed();
                DialogUtils.showMessageDialog(activity, "지금은 참여할 수 없습니다. 잠시 후에 이용해 주세요.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });

        task.execute();
    }

    /**
     * Sends the category request using RequestJoinAdParameter's command constant; the caller
     * parses the raw reply.
     */
    public void getShopCategory(final FragmentActivity activity, OnNetworkLoadedListener listener){
        ShopCategoryListParameter parameter = new ShopCategoryListParameter();
        parameter.changeParameterValue("AI", AppConfig.getAI(activity));

        JsonServerResultTask task = new JsonServerResultTask(activity, RequestJoinAdParameter.SERVER_COMMEND, parameter.getListParameters(), listener);
        task.execute();
    }

    /**
     * Requests one page of purchase details; pageNum goes out as a decimal string, e.g. 2 becomes
     * "2", under the same command constant as getShopCategory.
     */
    public void getShopBuyInfomation(final FragmentActivity activity, OnNetworkLoadedListener listener, int pageNum){
        ShopBuyDetailParameter parameter = new ShopBuyDetailParameter();
        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(activity).getUserKey());
        parameter.changeParameterValue("AI", AppConfig.getAI(activity));
        parameter.changeParameterValue("PAGE_NUM", String.valueOf(pageNum));

        JsonServerResultTask task = new JsonServerResultTask(activity, RequestJoinAdParameter.SERVER_COMMEND, parameter.getListParameters(), listener);
        task.execute();
    }

    /**
     * Builds the identifier off the main thread, as the join methods do, then asks for the ad's
     * reward through the five-argument overload.
     */
    public void doSaveAd(final FragmentActivity activity, final ArrayList<TodayAdItem> adListData, final int position, final OnNetworkListener listener){

        new Thread(new Runnable() {

            @Override
            public void run() {

                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
                    Log.d(TAG, "adInfo : " + adInfo.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String appID;

                if (adInfo != null) {
                    appID = SecurityDigest.encrypt(DeviceUtils.getDeviceID(activity), DEGET_KEY) + "|" + SecurityDigest.encrypt(adInfo.getId(), DEGET_KEY);
                    Log.d(TAG, "2adInfo is not null !!");
                } else {
                    appID = SecurityDigest.encrypt(DeviceUtils.getDeviceID(activity), DEGET_KEY);
                    Log.d(TAG, "adInfo is null !!");
                }

                Log.d(TAG, "appPuid : " + appID);
                doSaveAd(activity, adListData, position, listener, appID);
            }
        }).start();
    }

    /**
     * Requests the reward for the ad at position. On success it adds the reward to the cached
     * point total and marks the ad joined in every cached list. Failures show a message picked by
     * the ad's AD_GOOD_TYPE or sent by the server.
     */
    public void doSaveAd(final FragmentActivity activity, final ArrayList<TodayAdItem> adListData, final int position, final OnNetworkListener listener, String appID){

        ReqSupplyRewardParameter parameter = new ReqSupplyRewardParameter();
        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(activity).getUserKey());
        parameter.changeParameterValue("AI", AppConfig.getAI(activity));
        parameter.changeParameterValue("AD_SEQ", adListData.get(position).AD_SEQ);

        parameter.changeParameterValue("APP_PUID", appID);
        parameter.changeParameterValue("APP_PUIDSUB", appID);

        JsonServerResultTask task = new JsonServerResultTask(activity, ReqSupplyRewardParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {

            @Override
            public void onLoaded(String result) {
                ObjectMapper mapper = new ObjectMapper();

                try {

                    RequestDataList response = mapper.readValue(result, RequestDataList.class);

                    if (!Strings.isNullOrEmpty(response.DATA.RET_CODE)) {

                        // "OK_CHARGE" and "200" both count as success here, unlike the join
                        // methods, which accept "OK_JOIN".
                        if (response.DATA.RET_CODE.equals("OK_CHARGE") || response.DATA.RET_CODE.equals("200")) {

                            // A success code without REWARD_PRICE is treated as a failure: the
                            // listener gets onFailed but no dialog is shown.
                            if (!Strings.isNullOrEmpty(response.DATA.REWARD_PRICE)) {
                                int mAddMoney = Integer.parseInt(response.DATA.REWARD_PRICE);
                                // With a cached list the reward is added to NOTI_POINT and every
                                // cached copy of the ad is marked joined; without one only the
                                // item in the caller's list changes.
                                if (getInstance().getTodayList() != null) {
                                    getInstance().getTodayList().NOTI_POINT += mAddMoney;
                                    adListData.get(position).IS_JOIN = "T";
                                    // The caller's list may be a separate section list, so syncing
                                    // by AD_SEQ keeps the DATA, DATA_E, DATA_N and slide copies
                                    // showing the same joined state.
                                    syncChangeDataSaveMoney(adListData.get(position).AD_SEQ);
                                } else {
                                    adListData.get(position).IS_JOIN = "T";
                                }
                                listener.onSuccess();
                            } else {
                                listener.onFailed();
                            }


                        } else if (response.DATA.RET_CODE.equals("E_JOINHIS_NONE")) {
                            listener.onFailed();
                            Log.i("aaaa", response.DATA.RET_MSG);
                            String mString;
                            // A code that is not an AD_TYPE constant gets the default message.
                            try {
                            // The constant name must match AD_GOOD_TYPE exactly, e.g. "CPIA"
                            // selects join_message_2, while CPCS and CPCC share join_message_0.
                            switch (AdConfigData.AD_TYPE.valueOf(adListData.get(position).AD_GOOD_TYPE)) {
                                case CPCS:
                                case CPCC:
                                    mString = activity.getResources().getString(R.string.join_message_0);
                                    break;
                                case CPCP:
                                    mString = activity.getResources().getString(R.string.join_message_1);
                                    break;
                                case CPIA:
                                    mString = activity.getResources().getString(R.string.join_message_2);
                                    break;
                                case CPIE:
                                    mString = activity.getResources().getString(R.string.join_message_3);
                                    break;
                                case CPAA:
                                case CPAW:
                                    mString = activity.getResources().getString(R.string.join_message_4);
                                    break;
                                case KAKL:
                                case CPPA:
                                case CPPW:
                                case SNSP:
                                    mString = activity.getResources().getString(R.string.join_message_5);
                                    break;
                                default:
                                    mString = activity.getResources().getString(R.string.join_message_5);
                                    break;
                            }
                            } catch (IllegalArgumentException e) {
                                mString = activity.getResources().getString(R.string.join_message_5);
                            }
                                DialogUtils.showMessageDialog(activity, mString);
                        } else {
                            listener.onFailed();
                            if (!Strings.isNullOrEmpty(response.DATA.RET_MSG)) {
                                DialogUtils.showMessageDialog(activity, response.DATA.RET_MSG);
                            }
                        }
                    } else {
                        // An empty RET_CODE runs the local onFailed, so the user still sees the
                        // type-based message.
                        onFailed();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "doSaveAd error : " + e.toString());
                    onFailed();
                }
            }

            // Tells the listener first, then shows the same type-to-message mapping used for
            // E_JOINHIS_NONE, with a dismiss-only button.
            @Override
            public void onFailed() {
                listener.onFailed();
                String mString;

                try {
                switch (AdConfigData.AD_TYPE.valueOf(adListData.get(position).AD_GOOD_TYPE)) {

                    case CPCS:
                    case CPCC:
                        mString = activity.getResources().getString(R.string.join_message_0);
                        break;
                    case CPCP:
                        mString = activity.getResources().getString(R.string.join_message_1);
                        break;
                    case CPIA:
                        mString = activity.getResources().getString(R.string.join_message_2);
                        break;
                    case CPIE:
                        mString = activity.getResources().getString(R.string.join_message_3);
                        break;
                    case CPAA:
                    case CPAW:
                        mString = activity.getResources().getString(R.string.join_message_4);
                        break;
                    case KAKL:
                    case CPPA:
                    case CPPW:
                    case SNSP:
                        mString = activity.getResources().getString(R.string.join_message_5);
                        break;
                    default:
                        mString = activity.getResources().getString(R.string.join_message_5);
                        break;
                }
                } catch (IllegalArgumentException e) {
                    mString = activity.getResources().getString(R.string.join_message_5);
                }

                DialogUtils.showMessageDialog(activity, mString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });

        task.execute();
    }

    /**
     * Toggles the subscription of the ad's AS_SEQ. On a "200" reply with a count, the new count
     * and flipped state are applied to this item and to every cached copy sharing that AS_SEQ.
     */
    public void doSubscribeAd(final FragmentActivity activity, final ArrayList<TodayAdItem> adListData, final int position, final OnNetworkListener listener){

        SetSubscribeParameter parameter = new SetSubscribeParameter();
        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(activity).getUserKey());
        parameter.changeParameterValue("AI", AppConfig.getAI(activity));
        parameter.changeParameterValue("AS_SEQ_LIST", adListData.get(position).AS_SEQ);

        // The request direction comes from the local state before the call: already subscribed
        // sends DEL, otherwise ADD.
        if (adListData.get(position).SUBSC_INFO.isMySubscr()) {
            parameter.changeParameterValue("IS_SUBSC", "DEL");
        } else {
            parameter.changeParameterValue("IS_SUBSC", "ADD");
        }

        JsonServerResultTask task = new JsonServerResultTask(activity, SetSubscribeParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {

            @Override
            public void onLoaded(String result) {

                ObjectMapper mapper = new ObjectMapper();

                try {
                    RequestDataList response = mapper.readValue(result, RequestDataList.class);

                    if (!Strings.isNullOrEmpty(response.DATA.RET_CODE)) {

                        // Only "200" is handled; any other non-empty code leaves the item
                        // unchanged and the listener uncalled.
                        if (response.DATA.RET_CODE.equals("200")) {

                            if (!Strings.isNullOrEmpty(response.DATA.SUBSC_CNT)) {
                                adListData.get(position).SUBSC_INFO.CNT = response.DATA.SUBSC_CNT;

                                // The flip mirrors the DEL or ADD sent above, so local state
                                // matches what the server was asked to do without reading it back.
                                if (adListData.get(position).SUBSC_INFO.isMySubscr()) {
                                    adListData.get(position).SUBSC_INFO.MY_SUBSCR = "N";
                                } else {
                                    adListData.get(position).SUBSC_INFO.MY_SUBSCR = "Y";
                                }

                                // Sync runs before onSuccess so a listener that redraws from the
                                // cached lists sees the new count.
                                syncDataSubscribe(adListData.get(position).AS_SEQ, response.DATA.SUBSC_CNT, adListData.get(position).SUBSC_INFO.MY_SUBSCR);

                                listener.onSuccess();

                            } else if (!Strings.isNullOrEmpty(response.DATA.RET_MSG)) {
                                // A "200" without SUBSC_CNT but with a message shows the message
                                // and calls neither listener method.
                                DialogUtils.showMessageDialog(activity, response.DATA.RET_MSG);

                            }else onFailed();
                        }

                    }
                } catch (Exception e) {
                    onFailed();
                }
            }

            // Failure only shows a toast; the listener's onFailed is never called on this path.
            @Override
            public void onFailed() {
                Toast.makeText(activity, "네트워크 오류로 구독하기를 실패 하였습니다.", Toast.LENGTH_SHORT).show();
            }
        });

        task.execute();
    }

    /**
     * Requests data for the AS_SEQ using SetZzimParameter's command constant and hands the raw
     * reply to the caller.
     */
    public void getWbimAd(final FragmentActivity activity, String seq, OnNetworkLoadedListener listener){
        WbimAdDataParameter parameter = new WbimAdDataParameter();
        parameter.changeParameterValue("AS_SEQ", seq);
        JsonServerResultTask task = new JsonServerResultTask(activity, SetZzimParameter.SERVER_COMMEND, parameter.getListParameters(), listener);
        task.execute();

    }
    /**
     * 찜하기&취소
     */
    public void doWishAd(final FragmentActivity activity, final ArrayList<TodayAdItem> adListData, final int position, final OnNetworkListener listener){

        // Builds the wish toggle for the ad's AD_SEQ; the item's ZZIM_INFO and MY_ZZIM must be
        // non-null, since this comparison runs before any request is made.
        SetZzimParameter parameter = new SetZzimParameter();
        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(activity).getUserKey());
        parameter.changeParameterValue("AI", AppConfig.getAI(activity));
        parameter.changeParameterValue("AD_SEQ", adListData.get(position).AD_SEQ);

        // "Y" sends D to remove the wish; any other value sends A to add it.
        if (adListData.get(position).ZZIM_INFO.MY_ZZIM.equals("Y")) {
             parameter.changeParameterValue("SET_FLAG", "D");
        }
        else {
            parameter.changeParameterValue("SET_FLAG", "A");
        }

        JsonServerResultTask task = new JsonServerResultTask(activity, SetZzimParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {

            @Override
            public void onLoaded(String result) {
                ObjectMapper mapper = new ObjectMapper();
                try {
                    RequestDataList response = mapper.readValue(result, RequestDataList.class);

                    if (!Strings.isNullOrEmpty(response.DATA.RET_CODE)) {
                        if (response.DATA.RET_CODE.equals("200")) {
                            // A "200" without ZZIM_CNT is treated as a failure and only toasts.
                            if (!Strings.isNullOrEmpty(response.DATA.ZZIM_CNT)) {
                                adListData.get(position).ZZIM_INFO.CNT = response.DATA.ZZIM_CNT;
                                // The flipped state and the new count are applied to the item and
                                // then copied to the cached lists.
                                if (adListData.get(position).ZZIM_INFO.isMyZzim()) {
                                    adListData.get(position).ZZIM_INFO.MY_ZZIM = "N";
                                } else {
                                    adListData.get(position).ZZIM_INFO.MY_ZZIM = "Y";
                                }

                                // Synced by AD_SEQ, where only the first match in each cached list
                                // is updated.
                                syncChangeDataZzim(adListData.get(position).AD_SEQ, response.DATA.ZZIM_CNT, adListData.get(position).ZZIM_INFO.MY_ZZIM);

                                listener.onSuccess();
                            } else {
                                onFailed();
                            }
                        } else {
                            // A non-200 code shows the server's message if there is one, otherwise
                            // the failure toast.
                            if (!Strings.isNullOrEmpty(response.DATA.RET_MSG)) {
                                Log.d(TAG, "!Strings.isNullOrEmpty(response.DATA.RET_MSG)");
                                Log.d(TAG, "response.DATA.RET_MSG : " + response.DATA.RET_MSG);
                                DialogUtils.showMessageDialog(activity, response.DATA.RET_MSG);
                            } else {
                                onFailed();
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, "error : " + e.toString());
                    onFailed();
                }

            }

            @Override
            public void onFailed() {
                // As in doSubscribeAd, failures toast without calling the listener's onFailed.
                Toast.makeText(activity, "네트워크 오류로 찜하기를 실패 하였습니다.", Toast.LENGTH_SHORT).show();
            }
        });
        task.execute();
    }

	/**
	 * Maps a tab position to a tab type: 0 TODAY, 1 SSENDEAL, 2 NOTISHOP, 3 EVENT, 4 NOTICE. Any
	 * other number, such as -1 or 5, becomes TODAY. SLIDE_A and SLIDE_B can only be set through
	 * the TabType overload.
	 */
	public void setCurrentTabType(int index) {
		
		switch (index) {
		case 0:
			mCurrentTabType = TabType.TODAY;
			break;
		case 1:
			mCurrentTabType = TabType.SSENDEAL;
			break;
		case 2:
			mCurrentTabType = TabType.NOTISHOP;
			break;
		case 3:
			mCurrentTabType = TabType.EVENT;
			break;
		case 4:
			mCurrentTabType = TabType.NOTICE;
			break;
		default:
			mCurrentTabType = TabType.TODAY;
			break;
		}
	}
	public void setCurrentTabType(TabType type) {
		mCurrentTabType = type;
	}
	public TabType getCurrentTabType(){
		return mCurrentTabType;
	}
    /**
     * Plain flag accessors; nothing in this class reads these flags, so their meaning is set by
     * the callers that use them.
     */
    public void setRefresh(boolean set){
        isRefresh = set;
    }
    public boolean getRefresh(){
       return isRefresh;
    }
    public void setTodayRefresh(boolean set){
        isTodayRefresh = set;
    }
    public boolean getTodayRefresh(){
        return isTodayRefresh;
    }
    public void setEventRefresh(boolean set){
        isEventRefresh = set;
    }
    public boolean getEventRefresh(){
        return isEventRefresh;
    }
    public void setShopheadRefresh(boolean set){
        isShopheadRefresh = set;
    }
    public boolean getShopheadRefresh(){
        return isShopheadRefresh;
    }
    public void setNoticeRefresh(boolean set){
        isNoticeRefresh = set;
    }
     public boolean getNoticeRefresh(){
        return isNoticeRefresh;
    }
    public TomeItemList getTomeItmeList() {
        return mTomeItmeList;
    }
    public void setTomeItmeList(TomeItemList list) {
        mTomeItmeList = list;
    }
    /**
     * Returns null until getAllTodayTabList, getTodayList or setTodayList has stored a list, which
     * is why many reward callbacks test it first.
     */
    public TodayAdList getTodayList() {
        return mTodayList;
    }
    public void setTodayList(TodayAdList toList) {
        mTodayList = toList;
    }

    /**
     * Position accessors only store and return the values for the screens that use them.
     */
    public void setTodayIndex(int index) {
        mTodayIndex = index;
    }
    public int getTodayIndex() {
        return mTodayIndex;
    }
    public void setEventIndex(int index) {
        mEventIndex = index;
    }
    public int getEventIndex() {
        return mEventIndex;
    }
    public void setSlideIndex_A(int index) {
        mSlideIndex_A = index;
    }

    public int getSlideIndex_A() {
        return mSlideIndex_A;
    }
    public void setSlideIndex_B(int index) {
        mSlideIndex_B = index;
    }
    public int getSlideIndex_B() {
        return mSlideIndex_B;
    }
    public void setNoticeIndex(int index) {
    	mNoticeIndex = index;
    }
    public int getNoticeIndex() {
    	return mNoticeIndex;
    }
    public void setShopHeadIndex(int index) {
    	mShopHeadIndex = index;
    }
    public int getShopHeadIndex() {
    	return mShopHeadIndex;
    }
    /**
     * The value set here is sent as mall_no by the next getShopHeadMallList call.
     */
    public void setShopheadMallIndex(String index) {
    	mShopMallIndex = index;
    }
    public String getShopheadMallIndex() {
    	return mShopMallIndex;
    }

    public void setSubscribeIndex(int index){
        mSubscribeIndex = index;
    }
    public int getSubscribeIndex(){
        return mSubscribeIndex;
    }
    public void setSubscribeListIndex(int index){
        mSubscribeListIndex = index;
    }
    public int getSubscribeListIndex(){
        return mSubscribeListIndex;
    }

    public void setSubscribePopIndex(int index){
        mSubscribePopIndex = index;
    }
    public int getSubscribePopIndex(){
        return mSubscribePopIndex;
    }

    /**
     * Returns null until getSubscribeList succeeds or setSubscribeList is called.
     */
    public SubscribeList getSubscribeList() {
        return mSubList;
    }

    public void setSubscribeList(SubscribeList clickpagelist) {
        mSubList = clickpagelist;
    }


    /**
     * Plain state accessors; this class stores these booleans but never reads them itself.
     */
    public void setPagerStatus(boolean status) {
        mIsUp = status;
    }

    public boolean getPagerStatus() {
        return mIsUp;
    }
    public void setTodayIncome(boolean status) {
        mIsToday = status;
    }
    public boolean getTodayIncome() {
        return mIsToday;
    }
    public void setSubscribeDetailEdit(boolean status) {
        mIsSubscribeEdit = status;
    }
    public boolean getSubscribeDetailEdit() {
        return mIsSubscribeEdit;
    }
    /**
     * 구독하기&취도 후 결과값을 이너스턴스에 업데이트(전체 적용)
     */
    public void syncDataSubscribe(String adSeq, String subscribeCnt, String mySubscr) {

        // Writes the new subscription count and state into every cached item whose AS_SEQ matches.
        // It returns early when no today list is cached; each visited item needs a non-null
        // AS_SEQ.
        if (NotiDataManager.getInstance().getTodayList() == null) {
            Log.d(TAG, "changeDataSubscribe is Null !!");
            return;
        }

        // No break in these loops, so every matching item in a list is updated; several ads from
        // the same source can share one AS_SEQ.
        if (mTodayList.DATA != null) {
            int todayListSize = mTodayList.DATA.size();

            for (int i = 0; i < todayListSize; i++) {

                if (mTodayList.DATA.get(i).AS_SEQ.equals(adSeq)) {
                    mTodayList.DATA.get(i).SUBSC_INFO.CNT = subscribeCnt;
                    mTodayList.DATA.get(i).SUBSC_INFO.MY_SUBSCR = mySubscr;
                }
            }
        }

        if (mTodayList.DATA_E != null) {
            int todayListSize = mTodayList.DATA_E.size();

            for (int i = 0; i < todayListSize; i++) {
                if (mTodayList.DATA_E.get(i).AS_SEQ.equals(adSeq)) {
                    mTodayList.DATA_E.get(i).SUBSC_INFO.CNT = subscribeCnt;
                    mTodayList.DATA_E.get(i).SUBSC_INFO.MY_SUBSCR = mySubscr;
                }
            }
        }

        if (mTodayList.DATA_N != null) {
            int todayListSize = mTodayList.DATA_N.size();

            for (int i = 0; i < todayListSize; i++) {
                if (mTodayList.DATA_N.get(i).AS_SEQ.equals(adSeq)) {
                    mTodayList.DATA_N.get(i).SUBSC_INFO.CNT = subscribeCnt;
                    mTodayList.DATA_N.get(i).SUBSC_INFO.MY_SUBSCR = mySubscr;
                }
            }
        }

        // Slide groups are walked one by one, and groups with no DATA are skipped.
        if (mTodayList.DATA_SLIDE != null && mTodayList.DATA_SLIDE.size() > 0) {
            for (int slideIndex = 0; slideIndex < mTodayList.DATA_SLIDE.size(); slideIndex++) {
                if (mTodayList.DATA_SLIDE.get(slideIndex).DATA != null) {
                    int todayListSize = mTodayList.DATA_SLIDE.get(slideIndex).DATA.size();

                    for (int j = 0; j < todayListSize; j++) {
                        if (mTodayList.DATA_SLIDE.get(slideIndex).DATA.get(j).AS_SEQ.equals(adSeq)) {
                            mTodayList.DATA_SLIDE.get(slideIndex).DATA.get(j).SUBSC_INFO.CNT = subscribeCnt;
                            mTodayList.DATA_SLIDE.get(slideIndex).DATA.get(j).SUBSC_INFO.MY_SUBSCR = mySubscr;
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the new wish count and state into cached items matched by AD_SEQ. Each list stops at
     * its first match: if AD_SEQ appears in DATA and DATA_E both are updated, but a second copy
     * inside DATA is not.
     */
    private void syncChangeDataZzim(String adSeq, String favoriteCnt, String myZzim) {

        if (NotiDataManager.getInstance().getTodayList() == null) {
            Log.d(TAG, "changeDataSubscribe is Null !!");
            return;
        }

        if (mTodayList.DATA != null) {
            int todayListSize = mTodayList.DATA.size();

            for (int i = 0; i < todayListSize; i++) {
                if (mTodayList.DATA.get(i).AD_SEQ.equals(adSeq)) {
                    mTodayList.DATA.get(i).ZZIM_INFO.CNT = favoriteCnt;
                    mTodayList.DATA.get(i).ZZIM_INFO.MY_ZZIM = myZzim;
                    break;
                }
            }
        }

        if (mTodayList.DATA_E != null) {
            int todayListSize = mTodayList.DATA_E.size();

            for (int i = 0; i < todayListSize; i++) {
                if (mTodayList.DATA_E.get(i).AD_SEQ.equals(adSeq)) {
                    mTodayList.DATA_E.get(i).ZZIM_INFO.CNT = favoriteCnt;
                    mTodayList.DATA_E.get(i).ZZIM_INFO.MY_ZZIM = myZzim;
                    break;
                }
            }
        }

        if (mTodayList.DATA_N != null) {
            int todayListSize = mTodayList.DATA_N.size();

            for (int i = 0; i < todayListSize; i++) {
                if (mTodayList.DATA_N.get(i).AD_SEQ.equals(adSeq)) {
                    mTodayList.DATA_N.get(i).ZZIM_INFO.CNT = favoriteCnt;
                    mTodayList.DATA_N.get(i).ZZIM_INFO.MY_ZZIM = myZzim;
                    break;
                }
            }
        }

        if (mTodayList.DATA_SLIDE != null && mTodayList.DATA_SLIDE.size() > 0) {
            for (int slideIndex = 0; slideIndex < mTodayList.DATA_SLIDE.size(); slideIndex++) {
                if (mTodayList.DATA_SLIDE.get(slideIndex).DATA != null) {
                    int todayListSize = mTodayList.DATA_SLIDE.get(slideIndex).DATA.size();

                    for (int j = 0; j < todayListSize; j++) {
                        if (mTodayList.DATA_SLIDE.get(slideIndex).DATA.get(j).AD_SEQ.equals(adSeq)) {
                            mTodayList.DATA_SLIDE.get(slideIndex).DATA.get(j).ZZIM_INFO.CNT = favoriteCnt;
                            mTodayList.DATA_SLIDE.get(slideIndex).DATA.get(j).ZZIM_INFO.MY_ZZIM = myZzim;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 보상액 참여후 결과값을 이너스턴스에 업데이트(전체 적용)
     */

    private void syncChangeDataSaveMoney(String adSeq) {

        // Marks the rewarded ad as joined ("T") in each cached list, stopping at the first AD_SEQ
        // match per list or slide group; with no cached list it returns at once.
        if (NotiDataManager.getInstance().getTodayList() == null) {
            Log.d(TAG, "changeDataSubscribe is Null !!");
            return;
        }

        if (mTodayList.DATA != null) {
            int todayListSize = mTodayList.DATA.size();

            for (int i = 0; i < todayListSize; i++) {
                if (mTodayList.DATA.get(i).AD_SEQ.equals(adSeq)) {
                    mTodayList.DATA.get(i).IS_JOIN = "T";
                    break;
                }
            }
        }

        if (mTodayList.DATA_E != null) {
            int todayListSize = mTodayList.DATA_E.size();

            for (int i = 0; i < todayListSize; i++) {
                if (mTodayList.DATA_E.get(i).AD_SEQ.equals(adSeq)) {
                    mTodayList.DATA_E.get(i).IS_JOIN = "T";
                    break;
                }
            }
        }

        if (mTodayList.DATA_N != null) {
            int todayListSize = mTodayList.DATA_N.size();

            for (int i = 0; i < todayListSize; i++) {
                if (mTodayList.DATA_N.get(i).AD_SEQ.equals(adSeq)) {
                    mTodayList.DATA_N.get(i).IS_JOIN = "T";
                    break;
                }
            }
        }

        if (mTodayList.DATA_SLIDE != null && mTodayList.DATA_SLIDE.size() > 0) {
            for (int slideIndex = 0; slideIndex < mTodayList.DATA_SLIDE.size(); slideIndex++) {
                if (mTodayList.DATA_SLIDE.get(slideIndex).DATA != null) {
                    int todayListSize = mTodayList.DATA_SLIDE.get(slideIndex).DATA.size();

                    for (int j = 0; j < todayListSize; j++) {
                        if (mTodayList.DATA_SLIDE.get(slideIndex).DATA.get(j).AD_SEQ.equals(adSeq)) {
                            mTodayList.DATA_SLIDE.get(slideIndex).DATA.get(j).IS_JOIN = "T";
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the server to move the given points using the given password. Success shows a
     * confirmation whose button fires onSuccess; code "998" fires onFailed and a password dialog;
     * other codes fire onFailed and a toast.
     */
    public void moveNotiIPoint(final FragmentActivity activity, String point, String intPwd, final OnNetworkListener listener){
        MoveNotiIPointParameter parameter = new MoveNotiIPointParameter();
        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(activity).getUserKey());
        parameter.changeParameterValue("AI", AppConfig.getAI(activity));
        parameter.changeParameterValue("POINT", point);
        parameter.changeParameterValue("INT_PWD", intPwd);

        JsonServerResultTask task = new JsonServerResultTask(activity, MoveNotiIPointParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
            @Override
            public void onLoaded(String result) {

                ObjectMapper mapper = new ObjectMapper();

                try {
                    RequestDataList response = mapper.readValue(result, RequestDataList.class);

                    // An empty RET_CODE leaves the listener uncalled.
                    if (!Strings.isNullOrEmpty(response.DATA.RET_CODE)) {

                        // onSuccess waits until the confirmation button is pressed, so a caller
                        // sees success only after the user closes the dialog.
                        if (response.DATA.RET_CODE.equals("200")) {
                            DialogUtils.showMessageDialog(activity, "아이포인트 교환에 성공하였습니다.", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    listener.onSuccess();
                                }
                            });

                        } else if (response.DATA.RET_CODE.equals("998")) {
                            listener.onFailed();
                            DialogUtils.showMessageDialog(activity, "PASSWORD가 잘못되었습니다.\n확인하여 주세요.");
                        } else {
                            onFailed();
                        }
                    }
                } catch (Exception e) {
                    onFailed();
                }
            }

            @Override
            public void onFailed() {
                listener.onFailed();
                Toast.makeText(activity, "I Point 적립 받기를 실패 하였습니다.", Toast.LENGTH_SHORT).show();
            }
        });

        task.execute();
    }

    /**
     * Fetches the current point total and writes it into the cached today list, then passes the
     * new value to changeListener when one is given.
     */
    public void getNotiPoint(final FragmentActivity activity, final FragMainShop.OnChangeSaveMoney changeListener){
        GetNotiPointParameter parameter = new GetNotiPointParameter();
        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(activity).getUserKey());
        parameter.changeParameterValue("AI", AppConfig.getAI(activity));

        JsonServerResultTask task = new JsonServerResultTask(activity, GetNotiPointParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
            @Override
            public void onLoaded(String result) {

                ObjectMapper mapper = new ObjectMapper();

                try {
                    RequestDataList response = mapper.readValue(result, RequestDataList.class);

                    if (!Strings.isNullOrEmpty(response.DATA.RET_CODE)) {

                        if (response.DATA.RET_CODE.equals("200")) {
                            // The cached total is replaced, not added to. If no list is cached
                            // this throws NullPointerException, which the catch turns into the
                            // failure toast.
                            NotiDataManager.getInstance().getTodayList().NOTI_POINT = response.DATA.POINT;

                            if(changeListener != null) {
                                changeListener.doChangeSaveMoney(NotiDataManager.getInstance().getTodayList().NOTI_POINT);
                            }
                        }
                    }
                } catch (Exception e) {
                    onFailed();
                }
            }

            @Override
            public void onFailed() {
                Toast.makeText(activity, "네트워크 오류로 포인트를 갱신하지 못하였습니다.", Toast.LENGTH_SHORT).show();
            }
        });

        task.execute();
    }

    /**
     * Loads the subscription list, caches it and calls onSuccess; parse errors and transport
     * failures both offer a retry popup that reruns this call.
     */
    public void getSubscribeList(final FragmentActivity activity, final OnNetworkListener listener) {
        SubscribeListParameter parameter = new SubscribeListParameter();
        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(activity).getUserKey());
        parameter.changeParameterValue("AI", AppConfig.getAI(activity));

        JsonServerResultTask task = new JsonServerResultTask (activity, SubscribeListParameter.SERVER_COMMEND, parameter.getListParameters(),  new JsonServerResultTask.OnNetworkLoadedListener() {
            @Override
            public void onLoaded(String result) {
                Log.d(TAG, "result : " + result);

                ObjectMapper mapper = new ObjectMapper();
                // Lets Jackson accept object keys written without quotes, which the default parser
                // rejects.
                mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
                try {
                    // The field is assigned directly and then through setSubscribeList, so both
                    // steps store the same object.
                    mSubList = mapper.readValue(result, SubscribeList.class);
                    setSubscribeList(mSubList);
                    listener.onSuccess();
                } catch (Exception e) {
                    Log.d(TAG, "Error : " + e.toString());
                    DialogUtils.showNetworkErrorPopUp(activity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getSubscribeList(activity, listener);
                        }
                    });
                }
            }

            @Override
            public void onFailed() {
                DialogUtils.showNetworkErrorPopUp(activity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getSubscribeList(activity, listener);
                    }
                });
            }
        });
        task.execute();

    }


    /*Statistics*/
    public void shopHeadStatistics(FragmentActivity activity, String si_seq, String imp_type){

        // Sends a shop-head statistic for si_seq with the given imp_type; no listener is passed,
        // so nothing is reported back.
        ShopHeadStatisticsParameter parameter = new ShopHeadStatisticsParameter();

        parameter.changeParameterValue("AI", AppConfig.getAI(activity));
        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(activity).getUserKey());
        parameter.changeParameterValue("SI_SEQ", si_seq);
        parameter.changeParameterValue("IMP_TYPE", imp_type);

        JsonServerResultTask task = new JsonServerResultTask(activity, ShopHeadStatisticsParameter.SERVER_COMMEND, parameter.getListParameters(), null);
        task.execute();
    }


    /**
     * Sends the recommendation code for the current member; both callbacks are empty, so the
     * result and any failure are ignored.
     */
    public void recommendEvent(FragmentActivity activity, String mCno){


        RecommendEventParameter parameter = new RecommendEventParameter();

        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(activity).getUserKey());
        parameter.changeParameterValue("CNO", mCno);

        JsonServerResultTask task = new JsonServerResultTask(activity, RecommendEventParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
            @Override
            public void onLoaded(String result) {

            }

            @Override
            public void onFailed() {

            }
        });
        task.execute();
    }


    /**
     * Asks about the style service for the given member number and stores the answer in
     * preferences: code "200" turns the flag off, any other non-empty code turns it on, and an
     * empty code leaves it as it was.
     */
    public void getStyleInfo(final FragmentActivity activity, String mem_No){

        StyleParameter parameter = new StyleParameter();
        parameter.changeParameterValue("MEM_NO", mem_No);

        JsonServerResultTask task = new JsonServerResultTask(activity, StyleParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {

            @Override
            public void onLoaded(String result) {
                Log.d(TAG, "result : " + result);

                ObjectMapper mapper = new ObjectMapper();

                try {

                    RequestDataList response = mapper.readValue(result, RequestDataList.class);

                    if (!Strings.isNullOrEmpty(response.DATA.RET_CODE)) {

                        if (response.DATA.RET_CODE.equals("200")) {

                            AppInfoPrefManager.getInstance(activity).setIsStyleService(false);

                        } else{

                            AppInfoPrefManager.getInstance(activity).setIsStyleService(true);

                        }

                    }

                } catch (NullPointerException e) {
                    Log.d(TAG, "Error : " + e.toString());
                }
                catch (Exception e) {
                    Log.d(TAG, "Error : " + e.toString());

                }
            }

            @Override
            public void onFailed() {
            }

        });
        task.execute();

    }






	/**
	 * Asks the server to give style points to the given member, shows a toast for the result code
	 * and adds any awarded points to the cached total.
	 */
	public void giveStylePoint(final FragmentActivity activity, String mem_No, String non_mem_id, String mem_name){

    	StylePointParameter parameter = new StylePointParameter();

    	parameter.changeParameterValue("MEM_NO", mem_No);
    	parameter.changeParameterValue("MEM_ID", non_mem_id);
    	parameter.changeParameterValue("MEM_NAME", mem_name);

        JsonServerResultTask task = new JsonServerResultTask(activity, StylePointParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {

            @Override
            public void onLoaded(String result) {

                ObjectMapper mapper = new ObjectMapper();

                try {

                    RequestDataList response = mapper.readValue(result, RequestDataList.class);

                    if (!Strings.isNullOrEmpty(response.DATA.RET_CODE)) {

                        if (response.DATA.RET_CODE.equals("200")) {

                            // "200" adds response POINT to the cached NOTI_POINT only when a list
                            // is cached, and sets the style flag on; "400" sets the flag on
                            // without adding points.
                            Toast.makeText(activity, activity.getResources().getString(R.string.StylePointGive), Toast.LENGTH_SHORT).show();
                            AppInfoPrefManager.getInstance(activity).setIsStyleService(true);

                            if (NotiDataManager.getInstance().getTodayList() != null) {
                                NotiDataManager.getInstance().getTodayList().NOTI_POINT += response.DATA.POINT;
                            }

                        } else if (response.DATA.RET_CODE.equals("400")){

                            Toast.makeText(activity, activity.getResources().getString(R.string.StyleOverlap), Toast.LENGTH_SHORT).show();
                            AppInfoPrefManager.getInstance(activity).setIsStyleService(true);

                        }else if (response.DATA.RET_CODE.equals("300")){

                            Toast.makeText(activity, activity.getResources().getString(R.string.StyleError1), Toast.LENGTH_SHORT).show();

                        }
                        else{

                            Toast.makeText(activity, activity.getResources().getString(R.string.StyleError2), Toast.LENGTH_SHORT).show();

                        }

                        // For every non-empty code the style activity instance held in
                        // StyleTransparentActivity's static field is finished if one exists; the
                        // transport failure path below does the same.
                        StyleTransparentActivity styletransparentactivity = StyleTransparentActivity.styletransparentactivity;

                        if(styletransparentactivity != null){

                            styletransparentactivity.finish();

                        }
                    }

                } catch (NullPointerException e) {
                    Log.d(TAG, "Error : " + e.toString());
                }
                catch (Exception e) {
                    Log.d(TAG, "Error : " + e.toString());

                }
            }

            @Override
            public void onFailed() {
        		Toast.makeText(activity, activity.getResources().getString(R.string.StyleError3), Toast.LENGTH_SHORT).show();

                StyleTransparentActivity styletransparentactivity = StyleTransparentActivity.styletransparentactivity;

                if(styletransparentactivity != null){
                    styletransparentactivity.finish();
                }

            }

        });
        task.execute();
    }


    /**
     * Fetches popup info for popupGubun and stores the server's RET_MSG in AvIntro.pop_param
     * whenever RET_CODE is non-empty, whatever the code is.
     */
    public void getPopupInfo(final FragmentActivity activity, String popupGubun){

        PopupParameter parameter = new PopupParameter();

        parameter.changeParameterValue("POPUP", "POPUP");
        parameter.changeParameterValue("POPUP_GUBUN", popupGubun);

        JsonServerResultTask task = new JsonServerResultTask(activity, PopupParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {

            @Override
            public void onLoaded(String result) {

                ObjectMapper mapper = new ObjectMapper();

                try {

                    RequestDataList response = mapper.readValue(result, RequestDataList.class);

                    if (!Strings.isNullOrEmpty(response.DATA.RET_CODE)) {

                        if (response.DATA.RET_CODE.equals("200")) {

                            AvIntro.pop_param = response.DATA.RET_MSG;

                        } else {

                            AvIntro.pop_param = response.DATA.RET_MSG;

                        }

                    }

                } catch (NullPointerException e) {
                    Log.d(TAG, "Error : " + e.toString());
                }
                catch (Exception e) {
                    Log.d(TAG, "Error : " + e.toString());

                }
            }

            @Override
            public void onFailed() {
            }

        });
        task.execute();

    }


    /**
     * Reports a click on popup idx and, on "200", acts on gubun: "in" opens the today detail for
     * link, "out" opens link in a viewer, and "activity" opens EventPopupWebView with link. Each
     * of these three finishes the current activity.
     */
    public void givePopupClick(final FragmentActivity activity, String idx, final String gubun, final String link){

        PopupClickParameter parameter = new PopupClickParameter();

        parameter.changeParameterValue("POPUP", "POPUP");
        parameter.changeParameterValue("IDX", idx);

        JsonServerResultTask task = new JsonServerResultTask(activity, PopupClickParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {

            @Override
            public void onLoaded(String result) {

                ObjectMapper mapper = new ObjectMapper();

                try {

                    RequestDataList response = mapper.readValue(result, RequestDataList.class);

                    if (!Strings.isNullOrEmpty(response.DATA.RET_CODE)) {

                        String type = gubun;

                        if (response.DATA.RET_CODE.equals("200")) {

                            // A switch on a null String throws NullPointerException, so a null
                            // gubun ends in the catch below and is only logged; any other unknown
                            // value shows an error toast.
                            switch (type){
                                case "in":
                                    AvNotiToMe.PopupgoTodayDetail(link);
                                    activity.finish();
                                    break;
                                case "out":
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(link));
                                    activity.startActivity(i);
                                    activity.finish();
                                    break;
                                case "activity":
                                    Intent r = new Intent(activity, EventPopupWebView.class);
                                    r.putExtra("url_link", link);
                                    // CLEAR_TOP with SINGLE_TOP reuses an existing
                                    // EventPopupWebView on the stack instead of stacking a second
                                    // one.
                                    r.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    activity.startActivity(r);
                                    activity.finish();
                                    break;
                                default:
                                    Toast.makeText(activity, "오류! 관리자에게 문의바랍니다.", Toast.LENGTH_SHORT).show();
                                    break;
                            }

                        } else {

                            Toast.makeText(activity, "팝업 데이터 오류! 관리자에게 문의바랍니다.", Toast.LENGTH_SHORT).show();

                        }

                    }

                } catch (NullPointerException e) {
                    Log.d(TAG, "Error : " + e.toString());
                }
                catch (Exception e) {
                    Log.d(TAG, "Error : " + e.toString());

                }
            }

            @Override
            public void onFailed() {
            }

        });
        task.execute();

    }

    /***
     *
     * 동영상 적립
     */
    public void giveVideoPoint(final FragmentActivity activity, String mem_No, String non_mem_id, String mem_name, String video_listener){

        // Requests video points for the given member and maps each result code to a toast; a "200"
        // also adds POINT to the cached total when one is cached.
        VideoPointParameter parameter = new VideoPointParameter();

        parameter.changeParameterValue("MEM_NO", mem_No);
        parameter.changeParameterValue("MEM_ID", non_mem_id);
        parameter.changeParameterValue("MEM_NAME", mem_name);
        parameter.changeParameterValue("VIDEO_LISTENER", video_listener);
        // mTodayList must already be loaded: this read happens outside any try, so with no cached
        // list the method throws before the request is sent.
        parameter.changeParameterValue("dlfjgrpskak", mTodayList.TlqkftoRldi);

        JsonServerResultTask task = new JsonServerResultTask(activity, VideoPointParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {

            @Override
            public void onLoaded(String result) {

                ObjectMapper mapper = new ObjectMapper();

                try {

                    RequestDataList response = mapper.readValue(result, RequestDataList.class);

                    if (!Strings.isNullOrEmpty(response.DATA.RET_CODE)) {

                        if (response.DATA.RET_CODE.equals("200")) {

                            if (NotiDataManager.getInstance().getTodayList() != null) {

                                NotiDataManager.getInstance().getTodayList().NOTI_POINT += response.DATA.POINT;

                            }


                            // The awarded amount is passed as a String argument to the
                            // VideoSuccess format, e.g. POINT 50 becomes "50".
                            String msg = String.format(activity.getResources().getString(R.string.VideoSuccess), "" + response.DATA.POINT);
                            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();

                        }
                        else if (response.DATA.RET_CODE.equals("300")){

                            Toast.makeText(activity, activity.getResources().getString(R.string.VideoError1), Toast.LENGTH_LONG).show();

                        }
                        else if (response.DATA.RET_CODE.equals("400")){

                            Toast.makeText(activity, activity.getResources().getString(R.string.VideoMember), Toast.LENGTH_LONG).show();

                        }

                    	else if (response.DATA.RET_CODE.equals("600")){

                    		Toast.makeText(activity, activity.getResources().getString(R.string.VideoNoad), Toast.LENGTH_LONG).show();

                        }
                    	else if (response.DATA.RET_CODE.equals("700")){

                    		Toast.makeText(activity, activity.getResources().getString(R.string.VideoError), Toast.LENGTH_LONG).show();

                        }
                    	else if (response.DATA.RET_CODE.equals("800")){

                    		Toast.makeText(activity, activity.getResources().getString(R.string.VideoSkip), Toast.LENGTH_LONG).show();

                        }
                        else if (response.DATA.RET_CODE.equals("900")){

                    		Toast.makeText(activity, activity.getResources().getString(R.string.VideoOther), Toast.LENGTH_LONG).show();

                        }
                        else if (response.DATA.RET_CODE.equals("1000")){

                    		Toast.makeText(activity, activity.getResources().getString(R.string.VideoError4), Toast.LENGTH_LONG).show();

                        }
                        else if (response.DATA.RET_CODE.equals("1100")){

                    		Toast.makeText(activity, activity.getResources().getString(R.string.VideoError5), Toast.LENGTH_LONG).show();

                        }
                        else{

                            Toast.makeText(activity, activity.getResources().getString(R.string.VideoError2), Toast.LENGTH_LONG).show();

                        }

                    }

                } catch (NullPointerException e) {
                    Log.d(TAG, "Error : " + e.toString());
                }
                catch (Exception e) {
                    Log.d(TAG, "Error : " + e.toString());

                }
            }

            @Override
            public void onFailed() {

        		Toast.makeText(activity, activity.getResources().getString(R.string.VideoError3), Toast.LENGTH_LONG).show();

            }

        });
        task.execute();
    }


    public void giveVideoPoint_skh(final FragmentActivity activity, String mem_No, String non_mem_id, String mem_name, String video_listener){

        // Builds the same video point request and uses the same code-to-message mapping as
        // giveVideoPoint; mTodayList must be loaded for the same reason.
        VideoPointParameter parameter = new VideoPointParameter();

        parameter.changeParameterValue("MEM_NO", mem_No);
        parameter.changeParameterValue("MEM_ID", non_mem_id);
        parameter.changeParameterValue("MEM_NAME", mem_name);
        parameter.changeParameterValue("VIDEO_LISTENER", video_listener);
        parameter.changeParameterValue("dlfjgrpskak", mTodayList.TlqkftoRldi);

        JsonServerResultTask task = new JsonServerResultTask(activity, VideoPointParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {

            @Override
            public void onLoaded(String result) {

                ObjectMapper mapper = new ObjectMapper();

                try {

                    RequestDataList response = mapper.readValue(result, RequestDataList.class);

                    if (!Strings.isNullOrEmpty(response.DATA.RET_CODE)) {

                        if (response.DATA.RET_CODE.equals("200")) {

                            if (NotiDataManager.getInstance().getTodayList() != null) {

                                NotiDataManager.getInstance().getTodayList().NOTI_POINT += response.DATA.POINT;

                            }


                            String msg = String.format(activity.getResources().getString(R.string.VideoSuccess), "" + response.DATA.POINT);
                            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();

                        }
                        else if (response.DATA.RET_CODE.equals("300")){

                            Toast.makeText(activity, activity.getResources().getString(R.string.VideoError1), Toast.LENGTH_LONG).show();

                        }
                        else if (response.DATA.RET_CODE.equals("400")){

                            Toast.makeText(activity, activity.getResources().getString(R.string.VideoMember), Toast.LENGTH_LONG).show();

                        }

                        else if (response.DATA.RET_CODE.equals("600")){

                            Toast.makeText(activity, activity.getResources().getString(R.string.VideoNoad), Toast.LENGTH_LONG).show();

                        }
                        else if (response.DATA.RET_CODE.equals("700")){

                            Toast.makeText(activity, activity.getResources().getString(R.string.VideoError), Toast.LENGTH_LONG).show();

                        }
                        else if (response.DATA.RET_CODE.equals("800")){

                            Toast.makeText(activity, activity.getResources().getString(R.string.VideoSkip), Toast.LENGTH_LONG).show();

                        }
                        else if (response.DATA.RET_CODE.equals("900")){

                            Toast.makeText(activity, activity.getResources().getString(R.string.VideoOther), Toast.LENGTH_LONG).show();

                        }
                        else if (response.DATA.RET_CODE.equals("1000")){

                            Toast.makeText(activity, activity.getResources().getString(R.string.VideoError4), Toast.LENGTH_LONG).show();

                        }
                        else if (response.DATA.RET_CODE.equals("1100")){

                            Toast.makeText(activity, activity.getResources().getString(R.string.VideoError5), Toast.LENGTH_LONG).show();

                        }
                        else{

                            Toast.makeText(activity, activity.getResources().getString(R.string.VideoError2), Toast.LENGTH_LONG).show();

                        }

                    }

                } catch (NullPointerException e) {
                    Log.d(TAG, "Error : " + e.toString());
                }
                catch (Exception e) {
                    Log.d(TAG, "Error : " + e.toString());

                }
            }

            @Override
            public void onFailed() {

                Toast.makeText(activity, activity.getResources().getString(R.string.VideoError3), Toast.LENGTH_LONG).show();

            }

        });
        task.execute();
    }


    /***
     *
     * 광고 적립
     */
    public void giveAdPoint(final FragmentActivity activity, String mem_No, String non_mem_id, String mem_name, String ad_listener){

        // Requests ad-viewing points for the given member, with the extra value taken from the
        // cached today list; that list must be loaded first or the read below throws.
        AdPointParameter parameter = new AdPointParameter();

        parameter.changeParameterValue("MEM_NO", mem_No);
        parameter.changeParameterValue("MEM_ID", non_mem_id);
        parameter.changeParameterValue("MEM_NAME", mem_name);
        parameter.changeParameterValue("AD_LISTENER", ad_listener);
        parameter.changeParameterValue("rowlstkd", mTodayList.tkfkd);

        JsonServerResultTask task = new JsonServerResultTask(activity, AdPointParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {

            @Override
            public void onLoaded(String result) {

                ObjectMapper mapper = new ObjectMapper();

                try {

                    RequestDataList response = mapper.readValue(result, RequestDataList.class);

                    if (!Strings.isNullOrEmpty(response.DATA.RET_CODE)) {

                        if (response.DATA.RET_CODE.equals("200")) {

                            if (NotiDataManager.getInstance().getTodayList() != null) {

                                NotiDataManager.getInstance().getTodayList().NOTI_POINT += response.DATA.POINT;

                            }

                            // On "200" the awarded amount is added to the cached total when one
                            // exists and shown through the AdSuccess format as a String argument.
                            String msg = String.format(activity.getResources().getString(R.string.AdSuccess), "" + response.DATA.POINT);
                            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();

                        }
                        else if (response.DATA.RET_CODE.equals("300")){

                            Toast.makeText(activity, activity.getResources().getString(R.string.AdError1), Toast.LENGTH_LONG).show();

                        }
                        else if (response.DATA.RET_CODE.equals("400")){

                            Toast.makeText(activity, activity.getResources().getString(R.string.ADMember), Toast.LENGTH_LONG).show();

                        }
                        else if (response.DATA.RET_CODE.equals("900")){

                            Toast.makeText(activity, activity.getResources().getString(R.string.AdOther), Toast.LENGTH_LONG).show();

                        }
                        else if (response.DATA.RET_CODE.equals("1000")){

                            Toast.makeText(activity, activity.getResources().getString(R.string.AdError2), Toast.LENGTH_LONG).show();

                        }
                        else if (response.DATA.RET_CODE.equals("600")){

                            Toast.makeText(activity, activity.getResources().getString(R.string.AdError6), Toast.LENGTH_LONG).show();

                        }
                        else if (response.DATA.RET_CODE.equals("1100")){

                            Toast.makeText(activity, activity.getResources().getString(R.string.AdError7), Toast.LENGTH_LONG).show();

                        }
                        else{

                            Toast.makeText(activity, activity.getResources().getString(R.string.AdError3), Toast.LENGTH_LONG).show();

                        }

                    }

                } catch (NullPointerException e) {
                    Log.d(TAG, "Error : " + e.toString());
                }
                catch (Exception e) {
                    Log.d(TAG, "Error : " + e.toString());

                }
            }

            @Override
            public void onFailed() {

                Toast.makeText(activity, activity.getResources().getString(R.string.AdError4), Toast.LENGTH_LONG).show();

            }

        });
        task.execute();
    }


    /**
     * Fetches ad info for the member and stores EDATE_DETAIL as the ad date only on "200"; all
     * other outcomes leave the stored date unchanged and are at most logged.
     */
    public void getAdInfo(final FragmentActivity activity, String mem_No){

        AdParameter parameter = new AdParameter();
        parameter.changeParameterValue("MEM_NO", mem_No);

        JsonServerResultTask task = new JsonServerResultTask(activity, AdParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {

            @Override
            public void onLoaded(String result) {

                ObjectMapper mapper = new ObjectMapper();

                try {

                    RequestDataList response = mapper.readValue(result, RequestDataList.class);

                    if (!Strings.isNullOrEmpty(response.DATA.RET_CODE)) {

                        if (response.DATA.RET_CODE.equals("200")) {

                            LoginPrefManager.getInstance(activity).setAdDate(response.DATA.EDATE_DETAIL);

                        }
                    }

                } catch (NullPointerException e) {
                    Log.d(TAG, "Error : " + e.toString());
                }
                catch (Exception e) {
                    Log.d(TAG, "Error : " + e.toString());

                }
            }

            @Override
            public void onFailed() {
            }

        });
        task.execute();
    }
}
