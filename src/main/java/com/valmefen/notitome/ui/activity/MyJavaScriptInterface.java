/*
 * Bridge object whose @JavascriptInterface methods page JavaScript can call once it is added to a
 * WebView. Those calls arrive on a WebView background thread, so most methods post a Runnable to a
 * Handler that runs the work on the thread that built this object. There the Runnable usually
 * copies arguments into static fields of a target screen and calls a method through that screen's
 * static mContext. The toast methods use the activity given to the constructor instead, and
 * QnaView starts its screen straight away, without the handler.
 */
package com.valmefen.notitome.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.valmefen.notitome.ui.fragment.sidemenu.FragEnliple;
import com.valmefen.notitome.ui.fragment.sidemenu.FragNotiRecommend;
import com.valmefen.notitome.ui.fragment.sidemenu.FragQnaView;

public class MyJavaScriptInterface {
	
	/**
	 * Activity used for toasts, finishing and starting the Q&A screen.
	 */
	private Activity mContext;
	private WebView mAppView;
	/**
	 * A no-argument Handler binds to the Looper of the constructing thread, so this object must be
	 * created on a thread with a Looper, normally the main thread, or construction throws.
	 */
	private final Handler handler = new Handler();
	
	/** Instantiate the interface and set the context */
	public MyJavaScriptInterface(Activity c, WebView appView) {
		this.mAppView = appView;
		this.mContext = c;
	}
	
    /** BvLoginWebView */
	@JavascriptInterface
	public void bv_login(final String user_id, final String user_passwd) {
		// The static fields are set before the call because bv_login reads the id and password
		// from them. The cast only works if BvLoginWebView.mContext holds that activity, otherwise
		// the Runnable throws ClassCastException on the handler thread.
		handler.post(new Runnable() {
			public void run() {
				BvLoginWebView.memId = user_id;
				BvLoginWebView.memPw = user_passwd;
				((BvLoginWebView)BvLoginWebView.mContext).bv_login();
			}
		});
	}
	
	/** BvLoginWebView */
	@JavascriptInterface
	public void bv_login_join(final String user_id, final String user_passwd) {
		handler.post(new Runnable() {
			public void run() {
				// Same hand-off as bv_login, but calls bv_login_join.
				BvLoginWebView.memId = user_id;
				BvLoginWebView.memPw = user_passwd;
				((BvLoginWebView)BvLoginWebView.mContext).bv_login_join();
			}
		});
	}
	
	/** BvMemberWebView */
	@JavascriptInterface
	public void bv_login_member(final String user_id, final String user_passwd) {
		handler.post(new Runnable() {
			public void run() {
				// Credentials go into BvMemberWebView's static fields, not BvLoginWebView's.
				BvMemberWebView.memId = user_id;
				BvMemberWebView.memPw = user_passwd;
				((BvMemberWebView)BvMemberWebView.mContext).bv_login_member();
			}
		});
	}
	
	/** BvMemberWebView */
	@JavascriptInterface
	public void bv_popup(final String type) {
		handler.post(new Runnable() {
			public void run() {
				// The type is stored statically for bv_popup to read, since that method takes no
				// argument.
				BvMemberWebView.type = type;
				((BvMemberWebView)BvMemberWebView.mContext).bv_popup();
			}
		});
	}
	
	/** BvLoginWebView */
	@JavascriptInterface
	public void bv_popup_login(final String type) {
		handler.post(new Runnable() {
			public void run() {
				// Same pattern as bv_popup, aimed at the login screen.
				BvLoginWebView.type = type;
				((BvLoginWebView)BvLoginWebView.mContext).bv_popup_login();
			}
		});
	}
	
	/** BvMemberWebView */
	@JavascriptInterface
	public void bv_login_member_fail() {
		// Takes no data, so only the call is forwarded.
		handler.post(new Runnable() {
			public void run() {
				((BvMemberWebView)BvMemberWebView.mContext).bv_login_member_fail();
			}
		});
	}
	
	@JavascriptInterface
	public void url_copy(final String url, final String message) {
		handler.post(new Runnable() {
			public void run() {
				// Goes through FragEnliple's static mContext, so that fragment must have set it
				// before the page calls this.
				FragEnliple.mContext.url_copy(url, message);
			}
		});
	}
	
	@JavascriptInterface
	public void recommend_move() {
		handler.post(new Runnable() {
			public void run() {
				// Forwarded through FragNotiRecommend's static mContext; the same precondition
				// applies.
				FragNotiRecommend.mContext.recommend_move();
			}
		});
	}
	
	@JavascriptInterface
	public void gotodaydetail(final String seq) {
		handler.post(new Runnable() {
			public void run() {
				// The sequence value stays a string, with no parsing here.
				FragNotiRecommend.mContext.gotodaydetail(seq);
			}
		});
	}
	
	@JavascriptInterface
	public void money_change(final String money) {
		// The amount arrives from JavaScript as a string and is passed unchanged to AvNotiToMe.
		handler.post(new Runnable() {
			public void run() {
				((AvNotiToMe)AvNotiToMe.mContext).money_change(money);
			}
		});
	}
	
	@JavascriptInterface
	public void shopcategory(final String seq, final String cate_title) {
		// Unlike the login methods, this passes its arguments as method parameters rather than
		// static fields.
		handler.post(new Runnable() {
			public void run() {
				((AvNotiToMe)AvNotiToMe.mContext).shopcategory(seq, cate_title);
			}
		});
	}

	@JavascriptInterface
	public void noti_mainshop_link(final String idx, final String url_gubun, final String mainshop_url) {
		// All three strings are forwarded unchanged, in the same order.
		handler.post(new Runnable() {
			public void run() {
				((AvNotiToMe)AvNotiToMe.mContext).noti_mainshop_link(idx, url_gubun, mainshop_url);
			}
		});
	}
	
	@JavascriptInterface
	public void offwal_click(final String offwal_gubun) {
		// Same forwarding to AvNotiToMe as the methods above.
		handler.post(new Runnable() {
			public void run() {
				((AvNotiToMe)AvNotiToMe.mContext).offwal_click(offwal_gubun);
			}
		});
	}
	
	/** BvMemberPhoneWebView */
	@JavascriptInterface
	public void Webview_Alert(final String gubun, final String phone_chk, final String Msg) {
		// Arguments go straight to the phone-verification screen's method.
		handler.post(new Runnable() {
			public void run() {
				((BvMemberPhoneWebView)BvMemberPhoneWebView.mContext).Webview_Alert(gubun, phone_chk, Msg);
			}
		});
	}
	
	/** BvMemberPhoneWebView */
	@JavascriptInterface
	public void bv_popup_phone(final String type) {
		// Passed as a parameter, not a static field like bv_popup's type.
		handler.post(new Runnable() {
			public void run() {
				((BvMemberPhoneWebView)BvMemberPhoneWebView.mContext).bv_popup_phone(type);
			}
		});
	}
	
	/** BvMemberLeaveWebView */
	@JavascriptInterface
	public void bv_leave() {
		// This and the next four methods differ only in the target class and method.
		handler.post(new Runnable() {
			public void run() {
				((BvMemberLeaveWebView)BvMemberLeaveWebView.mContext).bv_leave();
			}
		});
	}
	
	/** BvMemberPasswordWebView */
	@JavascriptInterface
	public void bv_password() {
		handler.post(new Runnable() {
			public void run() {
				((BvMemberPasswordWebView)BvMemberPasswordWebView.mContext).bv_password();
			}
		});
	}
	
	/** BvMemberProfileWebView */
	@JavascriptInterface
	public void bv_profile() {
		handler.post(new Runnable() {
			public void run() {
				((BvMemberProfileWebView)BvMemberProfileWebView.mContext).bv_profile();
			}
		});
	}
	
	/** BvMemberIpointWebView */
	@JavascriptInterface
	public void bv_point() {
		handler.post(new Runnable() {
			public void run() {
				((BvMemberIpointWebView)BvMemberIpointWebView.mContext).bv_point();
			}
		});
	}
	
	/** BvMemberIpointWebView */
	@JavascriptInterface
	public void bv_ipoint() {
		handler.post(new Runnable() {
			public void run() {
				((BvMemberIpointWebView)BvMemberIpointWebView.mContext).bv_ipoint();
			}
		});
	}

	@JavascriptInterface
	public void bv_good() {
		handler.post(new Runnable() {
			// The three bv_good methods all target AvShopWebView.mContext.
			public void run() {
				((AvShopWebView)AvShopWebView.mContext).bv_good();
			}
		});
	}

	@JavascriptInterface
	public void bv_good_pw() {
		handler.post(new Runnable() {
			public void run() {
				((AvShopWebView)AvShopWebView.mContext).bv_good_pw();
			}
		});
	}

	@JavascriptInterface
	public void bv_good_ci() {
		handler.post(new Runnable() {
			public void run() {
				((AvShopWebView)AvShopWebView.mContext).bv_good_ci();
			}
		});
	}
	
	/** BvMemberJoinWebView */
	@JavascriptInterface
	public void bv_join(final String user_id, final String user_passwd) {
		// Same static-field hand-off as bv_login, for the join screen.
		handler.post(new Runnable() {
			public void run() {
				Log.d("BvMemberJoinWebView", "memId : " + user_id);
				// The id is logged, but the password is written as a fixed mask.
				Log.d("BvMemberJoinWebView", "memPw : ****");
				BvMemberJoinWebView.memId = user_id;
				BvMemberJoinWebView.memPw = user_passwd;
				((BvMemberJoinWebView)BvMemberJoinWebView.mContext).bv_join();
			}
		});
	}
	
	@JavascriptInterface
    public void toastLong(final String msg) {
        // Posted because a Toast has to be shown from a thread with a Looper, which the JavaScript
        // thread lacks.
        handler.post(new Runnable() {
            public void run() {
            	Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
	
	@JavascriptInterface
    public void toastLong_finish(final String msg) {
        handler.post(new Runnable() {
            public void run() {
            	// The toast is shown before finish, so the message and the closing come from one
            	// page call.
            	Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                mContext.finish();
            }
        });
    }
	

	
	/** Open the Q&A detail screen */
	@JavascriptInterface
    public void QnaView(String idx) {
		// Runs directly on the JavaScript bridge thread, without the handler; the idx string is
		// passed to FragQnaView as the "idx" extra.
		Intent qna_view_intent = new Intent(mContext, FragQnaView.class);
		qna_view_intent.putExtra("idx", idx);
		mContext.startActivity(qna_view_intent);
    }
	
	@JavascriptInterface
    public void QnaList() {
    }

}
