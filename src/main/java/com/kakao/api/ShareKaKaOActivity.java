/*
 * Reads a KaKaoLinkData from the launching intent, makes sure a Kakao session is open and the
 * user's profile loads, and then posts that data to Kakao Story. Control moves through
 * asynchronous callbacks: the session flow leads to requestMe, a successful profile leads to
 * getLinkInfo for the scrap URL, and valid link info leads to a LINK post carrying the content and
 * exec params. Session or profile failures send the user to LoginActivity and close this screen.
 * The static sendKakaoTalkLink stands apart and builds a KakaoTalk message from optional text,
 * image and seq values.
 */
package com.kakao.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.kakao.APIErrorResult;
import com.kakao.AppActionBuilder;
import com.kakao.AppActionInfoBuilder;
import com.kakao.BasicKakaoStoryPostParamBuilder;
import com.kakao.KakaoLink;
import com.kakao.KakaoParameterException;
import com.kakao.KakaoStoryHttpResponseHandler;
import com.kakao.KakaoStoryLinkInfo;
import com.kakao.KakaoStoryService;
import com.kakao.KakaoStoryService.StoryType;
import com.kakao.KakaoTalkLinkMessageBuilder;
import com.kakao.LinkKakaoStoryPostParamBuilder;
import com.kakao.LoginActivity;
import com.kakao.MeResponseCallback;
import com.kakao.MyStoryInfo;
import com.kakao.NoteKakaoStoryPostParamBuilder;
import com.kakao.PhotoKakaoStoryPostParamBuilder;
import com.kakao.Session;
import com.kakao.SessionCallback;
import com.kakao.UserManagement;
import com.kakao.UserProfile;
import com.kakao.exception.KakaoException;

public class ShareKaKaOActivity extends Activity {
	private static final String TAG = ShareKaKaOActivity.class.getSimpleName();
	/**
	 * Set in onResume from the "kakao" extra and read once sharing starts after the profile
	 * request succeeds.
	 */
	private KaKaoLinkData mKaKaoData;
	
	public interface KaKaoCallbackListener{
		void success(KaKaoLinkData data);
		void fail();
	}
	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		if(intent == null){
			Log.d(TAG, "공유할 데이터가 없습니다.");
			finish();
		} else {
			// The extra under "kakao" must be a KaKaoLinkData, or the cast throws.
			mKaKaoData = (KaKaoLinkData) intent.getSerializableExtra("kakao");
		}
		
		// onResume runs each time the screen returns to the foreground, so this session check, and
		// the share after it, can run again. When initializeSession returns true, an open is
		// already under way and mySessionCallback will call requestMe; an already open session
		// calls it directly; otherwise an explicit open is requested.
		if (Session.initializeSession(this, mySessionCallback)) {
			Log.d(TAG, "Session.initializeSession(this, mySessionCallback) : true");
			//현재 세션이 오픈 가능한 경우, 세션 오픈 요청. (자동 로그인 혹은 로그인 창이 오픈됨)
		} else if (Session.getCurrentSession().isOpened()) {
			//세션이 열려있는 경우 사용자 정보 요청.
			requestMe();
			Log.d(TAG, "Session.getCurrentSession().isOpened()");
		} else {
			//세션이 열려있지 않은 경우, 세션 오픈 요청.
			Log.d(TAG, "Session.getCurrentSession().open(mySessionCallback)");
			Session.getCurrentSession().open(mySessionCallback);
		}
	}
	
	/**
	 * Instance initializers run at construction, before any lifecycle call, so this is non-null
	 * when onResume uses it.
	 */
	private final SessionCallback mySessionCallback = new MySessionStatusCallback();
	
	/**
	 * Only onSuccess goes on to sharing; not signed up, closed session and other failures all end
	 * in redirectLoginActivity.
	 */
	private void requestMe() {
		UserManagement.requestMe(new MeResponseCallback() {
			@Override
			protected void onSuccess(UserProfile userProfile) {
				Log.d(TAG, "UserProfile : " + userProfile);
				// The profile is cached before the share starts.
				userProfile.saveUserToCache();
				shareKaKaOApi();
			}

			@Override
			protected void onNotSignedUp() {
				Log.d(TAG, "onNotSignedUp");
				showSignup();
			}

			@Override
			protected void onSessionClosedFailure(APIErrorResult errorResult) {
				redirectLoginActivity();
			}

			@Override
			protected void onFailure(APIErrorResult errorResult) {
				String message = "failed to get user info. msg=" + errorResult; 
				Log.d(TAG, "onFailure message : " + message);
				redirectLoginActivity();
			}
		});
	}
	
	protected void redirectLoginActivity() {
        final Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // Finishing here keeps Back from returning to this share screen.
        finish();
    }
	
	protected void showSignup() {
        Log.d(TAG, "not registered user");
        redirectLoginActivity();
    }
	
	protected void shareKaKaOApi(){
		// Starts the asynchronous link-info request and returns at once; its callbacks show their
		// toasts through the application context rather than this activity.
		getLinkInfo(mKaKaoData);
		finish();
		
    }
	
	/**
	 * An opened session leads to the profile request; a closed or failed session just closes the
	 * screen.
	 */
	private class MySessionStatusCallback implements SessionCallback {
		@Override
		public void onSessionOpened() {
			//로그인 세션이 열렸으므로, 사용자 정보 요청.
			requestMe();
		}

		@Override
		public void onSessionClosed(final KakaoException exception) {
			//세션 연결에 실패한 경우 화면 종료.
			Log.d(TAG, "세션 연결을 실패 하였습니다.");
			finish();
		}
	}
	
	/**
	 * Shared behaviour for the story requests: a closed session sends the user to login, a user
	 * without Kakao Story gets a toast, and a general failure does nothing. Anonymous subclasses
	 * override onHttpSuccess with their own result handling.
	 */
	private abstract class MyKakaoStoryHttpResponseHandler<T> extends KakaoStoryHttpResponseHandler<T>{

		@Override
		protected void onHttpSuccess(T result) {
			Log.d(TAG, "onHttpSuccess !");
		}

		@Override
		protected void onHttpSessionClosedFailure(APIErrorResult errorResult) {
			redirectLoginActivity();
		}

		@Override
		protected void onNotKakaoStoryUser() {
			Toast.makeText(getApplicationContext(), "카카오 스토리 유저가 아닙니다.", Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onFailure(APIErrorResult errorResult) {
			
		}
		
	}
	
	private void getLinkInfo(final KaKaoLinkData kakaoData) {
		KakaoStoryService.requestGetLinkInfo(
				new MyKakaoStoryHttpResponseHandler<KakaoStoryLinkInfo>(){
					@Override
					protected void onHttpSuccess(KakaoStoryLinkInfo result) {
						// A null or invalid result ends the flow with a failure toast, and nothing
						// is posted.
						if (result != null && result.isValidResult()) {
							requestPostLink(result, kakaoData);
						} else {
							Toast.makeText(getApplicationContext(), "공유하기를 실패 하였습니다.", Toast.LENGTH_SHORT).show();
						}
					}
			
		}, kakaoData.getScrapUrl());
	}
	
	private void requestPostNote(KaKaoLinkData data) {
		NoteKakaoStoryPostParamBuilder param = new NoteKakaoStoryPostParamBuilder(data.getContent());
		requestPost(StoryType.NOTE, param, data);
	}
	
	//이미지 URL 목록으로 사진 포스팅을 요청합니다.
	private void requestPostPhoto(String[] imageUrls, KaKaoLinkData data) {
		PhotoKakaoStoryPostParamBuilder param = new PhotoKakaoStoryPostParamBuilder(imageUrls);
		param.setContent(data.getContent());
		requestPost(StoryType.PHOTO,param, data);
	}
	
	//링크정보 요청을 통해 얻어온 정보를 전달합니다.
	private void requestPostLink(KakaoStoryLinkInfo linkInfo, KaKaoLinkData data) {
		LinkKakaoStoryPostParamBuilder param = new LinkKakaoStoryPostParamBuilder(linkInfo);
		param.setContent(data.getContent());
		requestPost(StoryType.LINK,param, data);
	}
	
	private void requestPost(StoryType type, BasicKakaoStoryPostParamBuilder param, KaKaoLinkData data) {
		// The same exec param is sent for Android and iOS, so both platforms get the same value
		// when the post is opened.
		param
		.setAndroidExecuteParam(data.getExecParam()).setIOSExecuteParam(data.getExecParam());
		try {
			// build() can throw KakaoParameterException; the catch below then shows a failure
			// toast, and no request is sent.
			Bundle bundle = param.build();
			KakaoStoryService.requestPost(type, new MyKakaoStoryHttpResponseHandler<MyStoryInfo>(){

				@Override
				protected void onHttpSuccess(MyStoryInfo result) {
					// A post id in the response is taken as proof the post was created.
					if (result.getId() != null) {
						Toast.makeText(getApplicationContext(), "카카오 스토리에 공유하기를 성공 하였습니다.", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(), "카카오 스토리에 공유하기를 실패하였습니다.", Toast.LENGTH_SHORT).show();
					}
				}
				
			}, bundle);
		} catch (KakaoParameterException e) {
			Toast.makeText(getApplicationContext(), "카카오 스토리에 공유하기를 실패하였습니다.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Each argument is optional: a null value leaves that part out of the message.
	 */
	public static void sendKakaoTalkLink(Activity activity, String content, String imageUrl, String seq){
		try {
			final KakaoLink storyLink = KakaoLink.getKakaoLink(activity.getApplicationContext());
			final KakaoTalkLinkMessageBuilder messageBuilder = storyLink.createKakaoTalkLinkMessageBuilder();
			if(content != null){
				messageBuilder.addText(content);
			}
			
			if(imageUrl != null){
				// The image is always declared as 300 by 200.
				messageBuilder.addImage(imageUrl, 300, 200);
			}
			
			if(seq != null){
				// The button carries "seq=" plus the value for Android and for iOS phones, so seq
				// "42" gives the execute param "seq=42" on both.
				messageBuilder.addAppButton(
						"해당 광고로 이동",
						new AppActionBuilder()
								.addActionInfo(
										AppActionInfoBuilder
												.createAndroidActionInfoBuilder()
												.setExecuteParam("seq=" + seq)
												.build())
								.addActionInfo(
										AppActionInfoBuilder
												.createiOSActionInfoBuilder(
														AppActionBuilder.DEVICE_TYPE.PHONE)
												.setExecuteParam("seq=" + seq)
												.build()).build());
			}
					
			storyLink.sendMessage(messageBuilder.build(), activity);
		} catch (KakaoParameterException e) {
			// Any parameter error is shown to the user as the exception's text, and no message is
			// sent.
			Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
