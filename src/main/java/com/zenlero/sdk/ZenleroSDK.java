/*
 * Static facade that forwards most calls by reflection to an SDK instance.
 * ZenleroUtils.getZenleroSDK supplies the class, and getInstance calls its static
 * getInstance(Context) and registers mCallBack, which turns the code in Message.arg1 into a
 * ZenleroResult for the app's listener. init, onPause, onResume and getSDKVersion resolve the
 * instance lazily from their Context; the other forwarding methods do nothing until it exists, so
 * init must run first. Failures are printed and swallowed, and methods that return a value fall
 * back to a default.
 */
package com.zenlero.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler.Callback;
import android.os.Message;

import java.lang.reflect.Method;

/**
 *
 * <pre>
 * reflectionで取得したSDK実体への呼び出しを仲介する.
 * </pre>
 */
public class ZenleroSDK {
    /**
     * Class found by ZenleroUtils.getZenleroSDK; both this and mZenleroSDK must be non-null before
     * any forwarded call.
     */
    private static Class<?> mClass;
    /**
     * Receiver of every reflected instance call; null until getInstance succeeds.
     */
    private static Object mZenleroSDK;
    /**
     * Held independently of the instance, so it can be set before init.
     */
    private static onZenleroListener mCallBackListener;

    /**
     * Codes 0 to 4 map to SUCCESS, NOAD, ERROR, SKIP and ADREADY; any other code, e.g. arg1 = 7,
     * leaves the NOAD default. Returning true marks the message handled.
     */
    private static Callback mCallBack = new Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ZenleroResult result = ZenleroResult.NOAD;
            switch (msg.arg1){
                case 0:
                    result = ZenleroResult.SUCCESS;
                    break;
                case 1:
                    result = ZenleroResult.NOAD;
                    break;
                case 2:
                    result = ZenleroResult.ERROR;
                    break;
                case 3:
                    result = ZenleroResult.SKIP;
                    break;
                case 4:
                    result = ZenleroResult.ADREADY;
                    break;
            }
            if (mCallBackListener != null) {
                mCallBackListener.adcallbackmessage(result);
            }
            return true;
        }
    };

    /**
     * Blocks instantiation, because all state and methods are static.
     */
    private ZenleroSDK() {}

    /**
     * reflectionでViscuitSDKの実体を探した後ViscuitSDKのインスタンスを取得する
     */
	private static void getInstance(Context context) {
        // The class is cached, so getZenleroSDK is asked again only while it keeps returning null.
        if (mClass == null) mClass = ZenleroUtils.getZenleroSDK(context);
		// Leaves mZenleroSDK null, so callers see the SDK as unavailable.
		if (mClass == null) return;
		try {
			Method method = mClass.getMethod("getInstance" , Context.class);
			// getInstance is static, so the receiver argument is ignored.
			mZenleroSDK = method.invoke(mClass, context);
			// Runs only after a successful getInstance, since setProxyZenleroListener needs
			// mZenleroSDK.
			setProxyZenleroListener(mCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 広告配信をするのに必要な初期化
	 * 
	 * @param context アプリのActivity or Application
	 * @param mediaCode メディアコード
	 * @param slotCode スロットコード
	 */
	public static void init(final Context context, final String mediaCode, final String slotCode) {
		// Passes a null category list to the four-argument overload.
		init(context,mediaCode,slotCode,null);
	}

	public static void init(final Context context, final String mediaCode, final String slotCode, final String[] categoryCodeList) {
		// Resolves lazily; the second check makes init a silent no-op if resolution still fails.
		if (mClass == null || mZenleroSDK == null) getInstance(context);
		if (mClass == null || mZenleroSDK == null) return;
		try {
            // The lookup needs this exact signature, including String[] even when the list is
            // null.
            Method method = mClass.getMethod("init", Context.class, String.class, String.class, String[].class);
            method.invoke(mZenleroSDK, context, mediaCode, slotCode, categoryCodeList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * テスト開発用の開発環境接続設定。
	 * @param devType true is development environment, false is production environment.
	 */
	public static void setDevType(final boolean devType) {
		// Does nothing before init has resolved the instance, so the order of calls matters.
		if (mClass != null && mZenleroSDK != null && mClass != null && mZenleroSDK != null)
			try {
				Method method = mClass.getMethod("setDevType", boolean.class);
				method.invoke(mZenleroSDK, devType);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}    


	/**
	 * アプリの広告表示状態の監視メッソドの設定
	 */
	public static void setZenleroListener(onZenleroListener listener) {
		// Only stored; mCallBack reads it when each message arrives, so a replacement applies to
		// the next result and null drops results.
		mCallBackListener = listener;
	}    

	/**
	 * reflectionのためのブリッジリスナー
	 */
	private static void setProxyZenleroListener(Callback callBack) {
		if (mClass != null && mZenleroSDK != null && mClass != null && mZenleroSDK != null)
			try {
				Method method = mClass.getMethod("setZenleroListener", Callback.class);
				method.invoke(mZenleroSDK, callBack);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * onResumeをSDK実体に伝える。未取得の場合はインスタンス取得のみ行う
	 */
	public static void onResume(Context context) {
		// On the first call this only resolves the instance; that onResume is not forwarded.
		if (mClass == null || mZenleroSDK == null) {
			getInstance(context);
			return;
		}
		if (mClass != null && mZenleroSDK != null)
			try {
				Method method = mClass.getMethod("onResume", Context.class);
				method.invoke(mZenleroSDK, context);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	/**
	 * onPauseをSDK実体に伝える
	 */
	public static void onPause(Context context) {
		// Unlike onResume, this resolves and forwards in the same call.
		if (mClass == null || mZenleroSDK == null) getInstance(context);
		if (mClass == null || mZenleroSDK == null) return;
		try {
			Method method = mClass.getMethod("onPause" , Context.class);
			method.invoke(mZenleroSDK, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static void zenleroStart() {
		if (mClass != null && mZenleroSDK != null && mClass != null && mZenleroSDK != null) 
			try {
				Method method = mClass.getMethod("zenleroStart");
				method.invoke(mZenleroSDK);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * SDKのバージョンを返す
	 */
	public static String getSDKVersion(Context context) {
		if (mClass == null || mZenleroSDK == null) {
			getInstance(context);
		}
		// Kept when the instance is unavailable or the reflected call throws.
		String sdkVersion = ZenleroConstant.DEFAULT_SDK_VERSION;
		if (mClass != null && mZenleroSDK != null) {
			try {
				Method method = mClass.getMethod("getSDKVersion");
				// A non-String result throws ClassCastException before assignment, so the default
				// survives.
				sdkVersion = (String)method.invoke(mZenleroSDK);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sdkVersion;
	}
	
	
	/**
	 * 使用するSDKのバージョンを設定する
	 */
	public static void setSDKVersion(String version) {
		if (mClass != null && mZenleroSDK != null && mClass != null && mZenleroSDK != null) 
			try {
				Method method = mClass.getMethod("setSDKVersion", String.class);
				method.invoke(mZenleroSDK,version);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	public static void reloadAdStatus(Context context) {
		// Reloads with no listener to notify.
		reloadAdStatus(context,null);
	}
	public static void reloadAdStatus(Context context, onReloadListener listener) {
		if (mClass != null && mZenleroSDK != null && mClass != null && mZenleroSDK != null) 
			try {
				Method method = mClass.getMethod("reloadAdStatus", Context.class, onReloadListener.class);
				method.invoke(mZenleroSDK,context,listener);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	/**
	 * 広告配信の状態を検知
	 * @return true is Prepared for ad delivery. false is Not ready yet.
	 *
	 */
	public static boolean isAdReady(Context context) {
		boolean result = false;
		if (mClass != null && mZenleroSDK != null && mClass != null && mZenleroSDK != null) 
			try {
				Method method = mClass.getMethod("isAdReady", Context.class);
				// A null return fails when unboxed; the exception is caught and result stays
				// false.
				result = (Boolean)method.invoke(mZenleroSDK,context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return result;
	}

	/**
	 * Package-private entry points used only by ZenleroActivity; all are no-ops until the instance
	 * has been resolved.
	 */
	static void playAd(Activity activity){
		// If unresolved, nothing plays and nothing is reported to onError.
		if (mClass != null && mZenleroSDK != null) {
			try {
				Method method = mClass.getMethod("playAd", Activity.class);
				method.invoke(mZenleroSDK,activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static void onError(){
		if (mClass != null && mZenleroSDK != null) {
			try {
				Method method = mClass.getMethod("onError");
				method.invoke(mZenleroSDK);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static void removeAdsPlayer(){
		if (mClass != null && mZenleroSDK != null) {
			try {
				Method method = mClass.getMethod("removeAdsPlayer");
				method.invoke(mZenleroSDK);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static void pauseAds(){
		if (mClass != null && mZenleroSDK != null) {
			try {
				Method method = mClass.getMethod("pauseAds");
				method.invoke(mZenleroSDK);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns false when the instance is unavailable, which keeps Back disabled in
	 * ZenleroActivity.
	 */
	static boolean isWebViewError(){
		boolean webViewError = false;
		if (mClass != null && mZenleroSDK != null) {
			try {
				Method method = mClass.getMethod("isWebViewError");
				// A failed call or null return leaves false, which keeps Back disabled.
				webViewError = (Boolean)method.invoke(mZenleroSDK);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return webViewError;
	}

	static void restartAds(){
		if (mClass != null && mZenleroSDK != null) {
			try {
				Method method = mClass.getMethod("restartAds");
				method.invoke(mZenleroSDK);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Lets the instance react to rotation, since ZenleroActivity handles the change itself.
	 */
	static void onConfigurationChanged(){
		if (mClass != null && mZenleroSDK != null) {
			try {
				Method method = mClass.getMethod("onConfigurationChanged");
				method.invoke(mZenleroSDK);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 更新テスト用の設定をする
	 */
	public static void setTestingUpdate(Context context, boolean dev) {
		// Writes straight through ZenleroUtils and needs no resolved instance.
		ZenleroUtils.setTestUpdate(context, dev);
	}
}
