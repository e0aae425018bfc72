/*
 * Keeps the signed-in user's credentials and profile in the "login_data" preference file via
 * PrefManager, behind one shared instance. A stored user key is what marks the user as logged in.
 * While that key exists, getWebCookies builds a cookie string from the key, the user id and the
 * user name. Profile getters fall back to fixed defaults, and the other String values come back
 * null when unsaved.
 */
package com.valmefen.notitome.manager;

import android.content.Context;

import com.valmefen.notitome.utill.security.SecurityDigest;

import java.net.URLEncoder;

public class LoginPrefManager extends PrefManager {

    /**
     * 환경 설정 값 pref name
     */
    public static final String PREF_NAME = "login_data";

    public static final String NOTITOME_ID = "notitome_id";

    public static final String NOTITOME_PW = "notitome_pw";

    public static final String USER_KEY = "user_key";

    public static final String SESSION_ID = "session_id";

    public static final String USER_NAME = "user_name";

    public static final String USER_ID = "user_id";

    public static final String WEB_COOKIES = "web_cookies";

    public static final String BIRTH_YEAR = "birth_year";

    public static final String AGE = "age";

    public static final String GENDER = "gender";

    public static final String REGION = "region";

    public static final String ADDATE = "addate";

    public static final String ADDELEYDATE = "addeleydate";


    /**
     * Created once by getInstance and reused, so contexts passed after the first call are ignored.
     */
    private static LoginPrefManager m_objInstance = null;

    /**
     * The inner null test under the class lock stops two threads that both passed the outer test
     * from each building an instance.
     */
    public static LoginPrefManager getInstance(Context context) {

        if (m_objInstance == null) {
            synchronized (LoginPrefManager.class) {
                if (m_objInstance == null)
                    m_objInstance = new LoginPrefManager(context);
            }//end synchronized
        }//end if

        return m_objInstance;

    }//end

    private LoginPrefManager(Context context) {
        super(context, PREF_NAME);
    }//end

    /**
     * Only the user key decides login state; the id, name and session are stored or missing
     * independently of it.
     */
    public boolean isLogin() {
        return getUserKey() != null;
    }//end.

    public void setId(String _param) {
        put(NOTITOME_ID, _param);
    }

    public void setPw(String _param) {
        put(NOTITOME_PW, _param);
    }//end

    public void setUserKey(String _param) {
        put(USER_KEY, _param);
    }//end

    public void setSessionId(String _param) {
        put(SESSION_ID, _param);
    }

    public void setUserName(String _param) {
        put(USER_NAME, _param);
    }//end

    public void setUserId(String _param) {
        put(USER_ID, _param);
    }//end

    public void setWebCookies(String _param) {
        put(WEB_COOKIES, _param);
    }//end

    public void setBirthYear(int _param) {
        put(BIRTH_YEAR, _param);
    }//end

    public void setAge(int _param) {
        put(AGE, _param);
    }//end

    public void setGender(String _param) {
        put(GENDER, _param);
    }//end

    public void setRegion(String _param) {
        put(REGION, _param);
    }//end

    public void setAdDate(String _param) {
        put(ADDATE, _param);
    }//end

    public void setAdDeleyDate(String _param) {
        put(ADDELEYDATE, _param);
    }//end


    public String getId() {
        return get(NOTITOME_ID, null);
    }

    public String getPw() {
        return get(NOTITOME_PW, null);
    }//end

    public String getUserKey() {
        return get(USER_KEY, null);
    }//end

    public String getSessionId() {
        return get(SESSION_ID, null);
    }

    public String getUserName() {
        return get(USER_NAME, null);
    }//end.

    public String getUserId() {
        return get(USER_ID, null);
    }//end.

    /**
     * Returns null when logged out. The user key is decrypted with the app key, re-encrypted with
     * the cookie key and then URL-encoded as UTF-8. The id and name are instead turned into CP949
     * bytes and encrypted, without URL encoding.
     */
    public String getWebCookies() {
        if (isLogin()) {

			/*
             * 쿠키 생성 규칙
			 * 
			 * N2ME_MEMNO= ( 회원번호 ) | N2ME_MEMID= ( 회원아이디 ) | memRealName= ( 회원이름 )
			 */

            String log_user_key = SecurityDigest.encrypt(SecurityDigest.decrypt(this.getUserKey(), "APP_KEY_PLACEHOLDER"), "WEB_COOKIE_KEY_PLACEHOLDER");

            // Any exception, such as getBytes on a null id or name, or an unsupported charset,
            // yields null for the whole cookie rather than a partial string.
            try {
                return "N2ME_MEMNO=" + URLEncoder.encode(log_user_key, "UTF-8") +
                        "|N2ME_MEMID=" + SecurityDigest.encrypt(this.getUserId().getBytes("CP949"), "WEB_COOKIE_KEY_PLACEHOLDER") +
                        "|memRealName=" + SecurityDigest.encrypt(this.getUserName().getBytes("CP949"), "WEB_COOKIE_KEY_PLACEHOLDER");
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }

    }//end

    public int getBirthYear() {
        // Defaults to 1985 when no birth year is saved, so a missing entry never reads as 0.
        return get(BIRTH_YEAR, 1985);
    }//end

    public int getAge() {
        // A value of -1 means no age has been saved, which keeps it apart from any real age.
        return get(AGE, -1);
    }//end

    public String getGender() {
        // Defaults to "F" when unset, so a stored "F" cannot be told apart from a missing value.
        return get(GENDER, "F");
    }//end

    public String getRegion() {
        return get(REGION, null);
    }//end

    public String getAdDate() {
        // Both ad dates are opaque Strings that stay null until saved; nothing here parses them.
        return get(ADDATE, null);
    }//end

    public String getAdDeleyDate() {
        return get(ADDELEYDATE, null);
    }//end
}//end
