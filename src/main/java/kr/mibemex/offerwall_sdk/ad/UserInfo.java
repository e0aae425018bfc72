/*
 * Keeps user and app attributes in one lazily created, process-wide instance. Setters for user id,
 * age, sex and country code update the cached field and also write a ConfigUtils preference. The
 * matching getters reload from the preference whenever the cached value is empty, or negative for
 * age. Segment, tag, referrer, timestamp and the package list live only in memory and are lost
 * with the process.
 */
package kr.mibemex.offerwall_sdk.ad;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import kr.mibemex.offerwall_sdk.IveOfferwall;
import kr.mibemex.offerwall_sdk.util.ConfigUtils;
import kr.mibemex.offerwall_sdk.util.ResourceUtils;

public class UserInfo {
    private static UserInfo instance;
    private String userId;

    private String appCode;

    private List<String> packageList;
    private String segment;

    private String tag;

    /**
     * -1 means "not yet loaded"; getAge reads the preference while the value stays below 0.
     */
    private int age = -1;
    private String sex;
    private String countryCode;
    private long timestamp;

    private String referrer;

    private UserInfo() {
        packageList = new ArrayList<>();
    }

    /**
     * Creates the instance on first call; later calls return the same object.
     */
    public static UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    /**
     * TextUtils.split keeps empty parts and does not trim them, so "a,,b" gives [a, "", b].
     */
    private List<String> splitCsv(String csv) {
        List<String> out = new ArrayList<>();
        String[] array = TextUtils.split(csv, ",");
        for (int i = 0; i < array.length; i++) {
            out.add(array[i]);
        }
        return out;
    }

    public int getAge(Context context) {
        if (age < 0) {
            age = ConfigUtils.getInt(context, "pref_key_age");
        }
        return age;
    }

    public String getSegment() {
        return segment;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAge(Context context, int age) {
        this.age = age;
        ConfigUtils.putInt(context, "pref_key_age", age);
    }

    public void setCountryCode(Context context, String countryCode) {
        // The cache holds the upper-cased code, or "" for null, while the preference receives the
        // argument as passed.
        this.countryCode = countryCode == null ? "" : countryCode.toUpperCase();
        ConfigUtils.putString(context, "pref_key_country_code", countryCode);
    }

    /**
     * Sex values other than MALE and FEMALE are stored as "".
     */
    public void setUserData(Context context, IveOfferwall.UserData userData) {
        setUserId(context, userData.getUserId());
        setAge(context, userData.getAge());

        String sex = "";
        switch (userData.getSex()) {
            case MALE: {
                sex = "M";
            }break;
            case FEMALE:{
                sex = "F";
            }break;
        }
        setSex(context, sex);
    }

    public void addPackage(String packageName) {
        packageList.add(packageName);
    }

    public String getReferrer() {
        return referrer;
    }

    /**
     * Loaded once from the "ive_sdk_appcode" resource, and read again only while the cached value
     * is empty.
     */
    public String getAppCode(Context context) {
        if (TextUtils.isEmpty(appCode)) {
            appCode = ResourceUtils.getString(context, "ive_sdk_appcode");
        }
        return appCode;
    }

    public void setSex(Context context, String sex) {
        this.sex = sex;
        ConfigUtils.putString(context, "pref_key_sex", sex);
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public String getTag() {
        return tag;
    }

    public String getCountryCode(Context context) {
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = ConfigUtils.getString(context, "pref_key_country_code");
        }
        return countryCode;
    }

    public void setUserId(Context context, String userId) {
        this.userId = userId;
        ConfigUtils.putString(context, "pref_key_userid", userId);
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getSex(Context context) {
        if (TextUtils.isEmpty(sex)) {
            sex = ConfigUtils.getString(context, "pref_key_sex");
        }
        return sex;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserId(Context context) {
        if (TextUtils.isEmpty(userId)) {
            userId = ConfigUtils.getString(context, "pref_key_userid");
        }
        return userId;
    }

    /**
     * Replaces the whole list, dropping packages added earlier with addPackage.
     */
    public void setPackageList(String csvOfPackages) {
        packageList = splitCsv(csvOfPackages);
    }

    public List<String> getPackageList() {
        return packageList;
    }
}
