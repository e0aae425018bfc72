/*
 * Shows the offerwall as a fragment or an activity, and wraps the server calls that read and spend
 * a user's points. Every UI entry point first writes the user data to the UserInfo singleton and
 * the colors and list type to shared preferences through setStyle, and only then builds the
 * fragment or starts AdActivity. getPoint and usePoint save the user ID, send a background request
 * with the app code, user ID and device tag, and return a key built from the user ID, the current
 * time and the operation. Their listeners receive a hash of the user ID, the point and that key,
 * which isValidTransaction can recompute.
 */
package kr.mibemex.offerwall_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

import kr.mibemex.offerwall_sdk.ad.UserInfo;
import kr.mibemex.offerwall_sdk.util.ConfigUtils;
import kr.mibemex.offerwall_sdk.util.Digest;
import kr.mibemex.offerwall_sdk.network.ApiBaseClient;
import kr.mibemex.offerwall_sdk.network.ApiRequest2;
import kr.mibemex.offerwall_sdk.network.ApiResponse2;
import kr.mibemex.offerwall_sdk.network.IveApiClient;
import kr.mibemex.offerwall_sdk.screens.ads.AdActivity;
import kr.mibemex.offerwall_sdk.screens.ads.AdFragments;

/**
 * 아이브 오퍼월
 */
final public class IveOfferwall {

    /**
     * 유저 성별 타입
     */
    public static enum Sex {NONE, MALE, FEMALE}

    /**
     * 포인트 연산 타입
     */
    public static enum Op {GET_POINT, USE_POINT}

    /**
     * 태그
     */
    public static final String TAG = "IveOfferWall";

    /**
     * 오퍼월 프래그먼트 생성
     *
     * @param context  context
     * @param userData 유저 데이터
     * @return 오퍼월 프래그먼트
     */
    public static Fragment createFragment(Context context, UserData userData) {

        // The default style uses the same resource colors that setStyle falls back to, so it
        // stores the same colors as an empty style; its list type stays NORMAL.
        return createFragment(context, userData, makeDefaultStyle(context));
    }

    /**
     * 오퍼월 프래그먼트 생성
     *
     * @param context  context
     * @param userData 유저 데이터
     * @param style    테마
     * @return 오퍼월 프래그먼트
     */
    public static Fragment createFragment(Context context, UserData userData, IveOfferwallStyle style) {

        // User data and style are written before the fragment exists.
        UserInfo.getInstance().setUserData(context, userData);
        setStyle(context, style);

        // Only an empty string is passed to the fragment, so userData and style are carried by the
        // state written above, not by arguments.
        return AdFragments.newInstance("");
    }

    /**
     * 포인트 조회
     *
     * @param context  컨텍스트
     * @param userId   유저 아이디
     * @param listener 리스너
     * @return 트랜젝션 ID
     */
    public static String getPoint(Context context, final String userId, final GetPointListener listener) {
        // The key is made before the request and captured by both callbacks, and the same value is
        // returned to the caller so it can be matched with the listener's result.
        final String transactionKey = makeTransactionKey(userId, Op.GET_POINT);

        // The user ID is saved first, so the uid read back from UserInfo below comes from this
        // call's userId.
        UserInfo.getInstance().setUserId(context, userId);
        ApiRequest2 request = new ApiRequest2.ApiRequestBuilder("/sdk/media_user/get_point", ApiRequest2.HttpMethod.GET)
                .param("appcode", UserInfo.getInstance().getAppCode(context))
                .param("uid", UserInfo.getInstance().getUserId(context))
                .param("dvc", UserInfo.getInstance().getTag()).build();

        IveApiClient client = new IveApiClient(context);
        client.sendInBackground(request, new ApiBaseClient.ApiResponseListener() {
            @Override
            public void onIveApiSuccess(ApiRequest2 request, ApiResponse2 response) {
                // The point field is parsed as a long; a non-numeric value makes Long.parseLong
                // throw inside this callback, and the listener is then not called.
                long point = Long.parseLong(response.getString("point"));
                String hash = makeHash(userId, point, transactionKey);
                // A null listener is allowed: the request is still sent and the result is dropped.
                // The last argument is the hash, not the raw key that getPoint returns, and the
                // message is empty on success.
                if (listener != null) listener.onGetPointComplete(true, point, "", hash);
            }

            @Override
            public void onIveApiFail(ApiRequest2 request, ApiResponse2 response) {
                // On failure the timestamp stored in UserInfo is reset to 0. That is the value
                // usePoint's failure path reports until a successful usePoint stores a new one.
                // The point passed to the hash and to the listener is 0 here.
                UserInfo.getInstance().setTimestamp(0L);
                String hash = makeHash(userId, 0L, transactionKey);
                if (listener != null) listener.onGetPointComplete(false, 0L, response.errorMessage, hash);
            }
        });
        return transactionKey;
    }

    /**
     * 유효한 트렌젝션인지 검증
     *
     * @param userId    유저 아이디
     * @param timestamp 타임스탬프
     * @param seed      시드
     * @param hash      해쉬값
     * @return 유효한 트렌젝션 여부
     */
    public static boolean isValidTransaction(String userId, long timestamp, String seed, String hash) {
        // To check a listener result, pass the user ID, the point it received as timestamp, and
        // the key returned by getPoint or usePoint as seed. A null hash gives false, because
        // equals(null) is false.
        return makeHash(userId, timestamp, seed).equals(hash);
    }

    /**
     * 디폴트 스타일 생성
     *
     * @param context context
     * @return 스타일
     */
    private static IveOfferwallStyle makeDefaultStyle(Context context) {

        // The seven colors come from SDK resources. Toolbar text and button text share one color,
        // and so do button background and accent text.
        Resources res = context.getResources();
        IveOfferwallStyle style = new IveOfferwallStyle();
        style.setColor(IveOfferwallStyle.Color.STATUS_BAR, res.getColor(R.color.kr_mibemex_offerwall_sdk_colorPrimaryDark));
        style.setColor(IveOfferwallStyle.Color.TOOL_BAR_BG, res.getColor(R.color.kr_mibemex_offerwall_sdk_colorPrimary));
        style.setColor(IveOfferwallStyle.Color.TOOL_BAR_TEXT, res.getColor(R.color.kr_mibemex_offerwall_sdk_colorIndex01));
        style.setColor(IveOfferwallStyle.Color.BUTTON_BG, res.getColor(R.color.kr_mibemex_offerwall_sdk_colorIndex03));
        style.setColor(IveOfferwallStyle.Color.BUTTON_TEXT, res.getColor(R.color.kr_mibemex_offerwall_sdk_colorIndex01));
        style.setColor(IveOfferwallStyle.Color.ACCENT_TEXT, res.getColor(R.color.kr_mibemex_offerwall_sdk_colorIndex03));
        style.setColor(IveOfferwallStyle.Color.TAB_INDICATOR, res.getColor(R.color.kr_mibemex_offerwall_sdk_colorAccent));
        return style;
    }

    /**
     * 트랜젝션 해쉬 만들기
     *
     * @param userId    유저 아이디
     * @param timestamp 타임스탬프
     * @param seed      시드
     * @return 해쉬값
     */
    private static String makeHash(String userId, long timestamp, String seed) {
        // The values are joined with no separator before hashing; for example, "u1", 5 and "k"
        // give "u15k".
        String input = userId + timestamp + seed;
        try {
            return Digest.hash(input);
        } catch (Exception e) {
            // If Digest.hash throws, the Base64 text of the input is used instead. Both makeHash
            // callers and isValidTransaction go through this method, so a hash and its check use
            // the same form either way.
            return Base64.encodeToString(input.getBytes(), Base64.DEFAULT);
        }
    }

    /**
     * 트랜젝션 키 생성
     *
     * @param userId 유저 아이디
     * @param op     연산값 (GET_POINT인지 USE_POINT 인지)
     * @return 키
     */
    private static String makeTransactionKey(String userId, Op op) {
        // The current time in milliseconds and the operation name are mixed in, so two calls for
        // the same user get different keys unless they share both the millisecond and the
        // operation. For "u1" at 1000 ms with USE_POINT, the input is "u11000USE_POINT".
        String input = userId + Calendar.getInstance().getTimeInMillis() + op;
        try {
            return Digest.hash(input);
        } catch (Exception e) {
            // Same Base64 fallback as makeHash when Digest.hash throws.
            return Base64.encodeToString(input.getBytes(), Base64.DEFAULT);
        }
    }

    /**
     * 오퍼월 액티비티 열기
     *
     * @param activity 액티비티
     * @param userData 유저 데이터
     */
    public static void openActivity(Activity activity, UserData userData) {
        // The activity doubles as the Context used to load the default colors.
        openActivity(activity, userData, makeDefaultStyle(activity));
    }

    /**
     * 오퍼월 액티비티 열기
     *
     * @param activity 액티비티
     * @param userData 유저 데이터
     * @param style    테마
     */
    public static void openActivity(Activity activity, UserData userData, IveOfferwallStyle style) {
        // Same order as createFragment: user data and style are written before AdActivity starts.
        UserInfo.getInstance().setUserData(activity, userData);
        setStyle(activity, style);
        Intent intent = new Intent(activity, AdActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 오퍼월 액티비티 열기
     *
     * @param activity    액티비티
     * @param userData    유저 데이터
     * @param requestCode 리퀘스트 코드
     */
    public static void openActivityForResult(Activity activity, UserData userData, int requestCode) {
        openActivityForResult(activity, userData, requestCode, makeDefaultStyle(activity));
    }

    /**
     * 오퍼월 액티비티 열기
     *
     * @param activity    액티비티
     * @param userData    유저 데이터
     * @param requestCode 리퀘스트 코드
     * @param style       테마
     */
    public static void openActivityForResult(Activity activity, UserData userData, int requestCode, IveOfferwallStyle style) {
        UserInfo.getInstance().setUserData(activity, userData);
        setStyle(activity, style);
        Intent intent = new Intent(activity, AdActivity.class);
        // Unlike openActivity, this lets the caller receive onActivityResult with this
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 스타일 저장
     *
     * @param context context
     * @param style   스타일
     */
    private static void setStyle(Context context, IveOfferwallStyle style) {
        // For each of the seven keys, the style's color wins and the resource color is the
        // fallback, so a style that sets only some colors still stores all seven. The keys are the
        // IveOfferwallStyle.Color strings, the same ones setColor uses.
        Resources res = context.getResources();
        SharedPreferences.Editor editor = ConfigUtils.getEditor(context);
        editor.putInt(IveOfferwallStyle.Color.STATUS_BAR,
                style.getColor(IveOfferwallStyle.Color.STATUS_BAR,
                        res.getColor(R.color.kr_mibemex_offerwall_sdk_colorPrimaryDark)));

        editor.putInt(IveOfferwallStyle.Color.TOOL_BAR_BG,
                style.getColor(IveOfferwallStyle.Color.TOOL_BAR_BG,
                        res.getColor(R.color.kr_mibemex_offerwall_sdk_colorPrimary)));

        editor.putInt(IveOfferwallStyle.Color.TOOL_BAR_TEXT,
                style.getColor(IveOfferwallStyle.Color.TOOL_BAR_TEXT,
                        res.getColor(R.color.kr_mibemex_offerwall_sdk_colorIndex01)));

        editor.putInt(IveOfferwallStyle.Color.BUTTON_BG,
                style.getColor(IveOfferwallStyle.Color.BUTTON_BG,
                        res.getColor(R.color.kr_mibemex_offerwall_sdk_colorIndex03)));

        editor.putInt(IveOfferwallStyle.Color.BUTTON_TEXT,
                style.getColor(IveOfferwallStyle.Color.BUTTON_TEXT,
                        res.getColor(R.color.kr_mibemex_offerwall_sdk_colorIndex01)));

        editor.putInt(IveOfferwallStyle.Color.ACCENT_TEXT,
                style.getColor(IveOfferwallStyle.Color.ACCENT_TEXT,
                        res.getColor(R.color.kr_mibemex_offerwall_sdk_colorIndex03)));

        editor.putInt(IveOfferwallStyle.Color.TAB_INDICATOR,
                style.getColor(IveOfferwallStyle.Color.TAB_INDICATOR,
                        res.getColor(R.color.kr_mibemex_offerwall_sdk_colorAccent)));

        // The list type is stored as given, without checking it against Type.NORMAL or Type.BIG.
        editor.putString("pref_key_list_type", style.getType());
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so readers in the same process see the new values right after this call.
        editor.apply();
    }

    /**
     * 포인트 사용
     *
     * @param context     컨텍스트
     * @param userId      유저 아이디
     * @param usePoint    사용할 포인트
     * @param listener    리스너
     * @return 트랜젝션 ID
     */
    public static String usePoint(Context context, final String userId, final int usePoint, final UsePointListener listener) {
        // Built before the request as in getPoint; USE_POINT keeps this key apart from a GET_POINT
        // key made in the same millisecond.
        final String transactionKey = makeTransactionKey(userId, Op.USE_POINT);
        UserInfo.getInstance().setUserId(context, userId);
        // Sent as POST with the amount as a decimal string. usePoint is not checked here, so zero
        // or negative amounts reach the server as they are.
        ApiRequest2 request = new ApiRequest2.ApiRequestBuilder("/sdk/media_user/use_point", ApiRequest2.HttpMethod.POST)
                .param("appcode", UserInfo.getInstance().getAppCode(context))
                .param("uid", UserInfo.getInstance().getUserId(context))
                .param("dvc", UserInfo.getInstance().getTag())
                .param("point", String.valueOf(usePoint)).build();

        IveApiClient client = new IveApiClient(context);
        client.sendInBackground(request, new ApiBaseClient.ApiResponseListener() {
            @Override
            public void onIveApiSuccess(ApiRequest2 request, ApiResponse2 response) {
                long point = Long.parseLong(response.getString("point"));
                // The point returned by the server is kept in UserInfo through setTimestamp, so a
                // later failed usePoint can report it.
                UserInfo.getInstance().setTimestamp(point);
                String hash = makeHash(userId, point, transactionKey);
                if (listener != null) listener.onUsePointComplete(true, point, "", hash);
            }

            @Override
            public void onIveApiFail(ApiRequest2 request, ApiResponse2 response) {
                // On failure the last stored value is reported: the point from an earlier
                // successful usePoint, or 0 after a failed getPoint reset it.
                long point = UserInfo.getInstance().getTimestamp();
                String hash = makeHash(userId, point, transactionKey);
                if (listener != null) listener.onUsePointComplete(false, point, response.errorMessage, hash);
            }
        });
        return transactionKey;
    }

    /**
     * 유저 데이터
     */
    public static class UserData {
        private String mUserId;
        /**
         * Age 0 and Sex.NONE stay in place when the caller sets neither.
         */
        private int mAge = 0;
        private Sex mSex = Sex.NONE;

        /**
         * 유저 데이터 생성자
         *
         * @param userId 유저 아이디
         */
        public UserData(String userId) {
            // The user ID can only be given here, since the class has no setter for it.
            mUserId = userId;
        }

        public int getAge() {
            return mAge;
        }

        public Sex getSex() {
            return mSex;
        }

        public String getUserId() {
            return mUserId;
        }

        public void setAge(int age) {
            this.mAge = age;
        }

        public void setSex(Sex sex) {
            this.mSex = sex;
        }
    }

    /**
     * 포인트 조회 리스너
     */
    public static interface GetPointListener {
        /**
         * Receives success, the point (0 on failure), the server error message (empty on success)
         * and a hash for isValidTransaction; the parameter named transactionKey carries that hash.
         */
        public void onGetPointComplete(boolean success, long point, String message, String transactionKey);
    }

    /**
     * 포인트 사용 리스너
     */
    public static interface UsePointListener {
        /**
         * Same shape as GetPointListener, but on failure the point is the value last stored in
         * UserInfo rather than always 0.
         */
        public void onUsePointComplete(boolean success, long point, String message, String transactionKey);
    }
}
