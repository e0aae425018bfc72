/*
 * Holds one offerwall ad, read from a server JSON object or restored from a Parcel. Either
 * constructor ends in initPackLists, which splits the four comma-separated package strings into
 * lists. matchesInstalled then tests those lists against a list of installed packages.
 * writeToParcel and the Parcel constructor must move the same fields in the same order. The lists
 * are rebuilt rather than written, and the selected flag is not written, so a restored copy always
 * starts unselected.
 */
package kr.mibemex.offerwall_sdk.ad;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import kr.mibemex.offerwall_sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields with no JSON value keep their Java defaults, such as null Strings and 0 ints, because
 * both the JSON and Parcel paths fill them one at a time.
 */
public class AdData2 implements Parcelable {
    private String idx;
    private String name;
    private String iconImg;
    private String image;
    private int type;
    private String summary;
    private String guide;
    private String saveWay;
    private String limit;
    private String payment;
    private String packageName;
    private int rewardPrice;
    private String joinUrl;
    private String insPackAll;
    private String insPackAny;
    private String extPackAll;
    private String extPackAny;
    private String country;
    private int osType;
    private String typeText;
    private String rejoinable;

    /**
     * Always non-null after construction, because initPackLists runs on both paths and splitList
     * never returns null.
     */
    private List<String> insPackAllList;
    private List<String> insPackAnyList;
    private List<String> extPackAllList;
    private List<String> extPackAnyList;

    private String cpsMainImg;
    private String cpsDescImg;
    private int cpsPrice;
    private int cpsDeliveryFee;

    /**
     * UI selection flag only; it is not parceled.
     */
    private boolean selected = false;

    /**
     * Reads in exactly the order writeToParcel writes; moving or adding a field on one side
     * without the other shifts every later value.
     */
    protected AdData2(Parcel in) {
        idx = in.readString();
        name = in.readString();
        iconImg = in.readString();
        image = in.readString();
        type = in.readInt();
        summary = in.readString();
        guide = in.readString();
        saveWay = in.readString();
        limit = in.readString();
        payment = in.readString();
        packageName = in.readString();
        rewardPrice = in.readInt();
        joinUrl = in.readString();
        insPackAll = in.readString();
        insPackAny = in.readString();
        extPackAll = in.readString();
        extPackAny = in.readString();
        country = in.readString();
        osType = in.readInt();
        typeText = in.readString();
        rejoinable = in.readString();
        cpsMainImg = in.readString();
        cpsDescImg = in.readString();
        cpsPrice = in.readInt();
        cpsDeliveryFee = in.readInt();

        // Rebuilds the derived lists, which are not in the parcel.
        initPackLists();
    }

    public AdData2(JSONObject obj) {
        try {
            idx = obj.getString("ads_idx");
            name = obj.getString("ads_name");
            iconImg = obj.getString("ads_icon_img");
            // getString and getInt throw JSONException when a key is missing, which skips every
            // later assignment. Only guide, limit, payment and joinUrl are guarded with has() and
            // default to "".
            image = obj.getString("ads_img_720_1280");
            type = obj.getInt("ads_type");
            summary = obj.getString("ads_summary");
            guide = obj.has("ads_guide") ? obj.getString("ads_guide") : "";
            limit = obj.has("ads_limit") ? obj.getString("ads_limit") : "";
            payment = obj.has("ads_payment") ? obj.getString("ads_payment") : "";
            saveWay = obj.getString("ads_save_way");
            packageName = obj.getString("ads_package");
            rewardPrice = obj.getInt("ads_reward_price");
            joinUrl = obj.has("ads_join_url") ? obj.getString("ads_join_url") : "";
            insPackAll = obj.getString("ads_ins_pack_all");
            insPackAny = obj.getString("ads_ins_pack_any");
            extPackAll = obj.getString("ads_ext_pack_all");
            extPackAny = obj.getString("ads_ext_pack_any");
            country = obj.getString("ads_country");
            String osTypeStr = obj.getString("ads_os_type");
            // An empty ads_os_type becomes -1; otherwise the text is parsed as a decimal int.
            osType = TextUtils.isEmpty(osTypeStr) ? -1 : Integer.parseInt(osTypeStr);
            rejoinable = obj.getString("rejoinable");
            cpsMainImg = obj.getString("cps_main_img");
            cpsDescImg = obj.getString("cps_desc_img");
            cpsPrice = obj.getInt("cps_price");
            cpsDeliveryFee = obj.getInt("cps_delivery_fee");

        } catch (JSONException e) {
            Logger.error("AdData", e.getMessage());
        }

        // Runs even after a JSONException, so the list fields are set even for a partly read ad.
        initPackLists();
    }

    /**
     * Splits on commas, trims each part and drops empty parts, so " a, ,b " gives [a, b]. Null or
     * empty input gives an empty list.
     */
    private List<String> splitList(String str) {
        List<String> out = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return out;
        }
        String[] array = str.split(","); // [pack1, pack2, .., packN]
        for (String pack : array) {
            String trimmed = pack.trim();
            if (!TextUtils.isEmpty(trimmed)) {
                out.add(trimmed);
            }
        }

        return out;
    }

    private void initPackLists() {
        insPackAllList = splitList(insPackAll);
        insPackAnyList = splitList(insPackAny);
        extPackAllList = splitList(extPackAll);
        extPackAnyList = splitList(extPackAny);
    }

    public String getGuide() {
        return guide;
    }

    /**
     * typeText is only ever set here or by the Parcel constructor. A null joinText leaves it as it
     * was, and an unknown type code gives JoinText's fallback text.
     */
    public void applyJoinText(JoinText joinText) {
        if (joinText != null) {
            this.typeText = joinText.getTextByCode(type);
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    /**
     * Only the first non-empty list is checked, in the order insPackAll, insPackAny, extPackAll,
     * extPackAny, and it alone decides the result. The two ins lists return true when the packages
     * are absent; the two ext lists return true when they are present. For example, with
     * insPackAll [a, b] and installed [a], containsAll is false, so the result is true. When all
     * four lists are empty, the result is false.
     */
    public boolean matchesInstalled(List<String> installed) {
        if (insPackAllList.size() > 0) {
            // True unless every listed package is installed.
            return !installed.containsAll(insPackAllList);
        }

        if (insPackAnyList.size() > 0) {
            for (String pack : insPackAnyList) {
                if (installed.contains(pack)) {
                    return false;
                }
            }
            // None of the listed packages is installed.
            return true;
        }

        if (extPackAllList.size() > 0) {
            // True only when every listed package is installed.
            return installed.containsAll(extPackAllList);
        }

        if (extPackAnyList.size() > 0) {
            for (String pack : extPackAnyList) {
                if (installed.contains(pack)) {
                    return true;
                }
            }
        }

        // Reached when all lists are empty, or when extPackAny has no installed match.
        return false;
    }

    public String getIdx() {
        return idx;
    }

    public String getJoinUrl() {
        return joinUrl;
    }

    public String getLimit() {
        return limit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPayment() {
        return payment;
    }

    public int getRewardPrice() {
        return rewardPrice;
    }

    public String getSaveWay() {
        return saveWay;
    }

    public String getSummary() {
        return summary;
    }

    public int getType() {
        return type;
    }

    public int getCpsDeliveryFee() {
        return cpsDeliveryFee;
    }

    public String getCpsMainImg() {
        return cpsMainImg;
    }

    public int getCpsPrice() {
        return cpsPrice;
    }

    public String getIconImg() {
        return iconImg;
    }

    public String getImage() {
        return image;
    }

    public String getTypeText() {
        return typeText;
    }

    public boolean hasTypeText() {
        return !TextUtils.isEmpty(typeText);
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isRejoinable() {
        // Only the exact string "Y" counts; "y", null or any other value gives false.
        return "Y".equals(rejoinable);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with the Parcel constructor.
        dest.writeString(idx);
        dest.writeString(name);
        dest.writeString(iconImg);
        dest.writeString(image);
        dest.writeInt(type);
        dest.writeString(summary);
        dest.writeString(guide);
        dest.writeString(saveWay);
        dest.writeString(limit);
        dest.writeString(payment);
        dest.writeString(packageName);
        dest.writeInt(rewardPrice);
        dest.writeString(joinUrl);
        dest.writeString(insPackAll);
        dest.writeString(insPackAny);
        dest.writeString(extPackAll);
        dest.writeString(extPackAny);
        dest.writeString(country);
        dest.writeInt(osType);
        dest.writeString(typeText);
        dest.writeString(rejoinable);
        dest.writeString(cpsMainImg);
        dest.writeString(cpsDescImg);
        dest.writeInt(cpsPrice);
        dest.writeInt(cpsDeliveryFee);
    }

    /**
     * Parcelable entry point, through which Android rebuilds an AdData2 from a Parcel.
     */
    public static final Creator<AdData2> CREATOR = new Creator<AdData2>() {
        @Override
        public AdData2 createFromParcel(Parcel in) {
            return new AdData2(in);
        }

        @Override
        public AdData2[] newArray(int size) {
            return new AdData2[size];
        }
    };


}
