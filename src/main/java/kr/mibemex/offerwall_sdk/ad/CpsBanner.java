/*
 * Holds one CPS banner, read from JSON or a Parcel, with a comma-separated category string that is
 * split into a list for hasCategory. compareTo puts the highest order first and breaks ties by the
 * higher numeric idx. Only the six raw fields are parceled, and the category list is rebuilt by
 * parseCategories on both paths.
 */
package kr.mibemex.offerwall_sdk.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kr.mibemex.offerwall_sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CpsBanner implements Parcelable, Comparable<CpsBanner> {

    private String idx;
    private String name;
    private String image;
    private String linkContent;
    private String category;
    private int order;

    /**
     * Derived from category by parseCategories; it is never null after construction.
     */
    private List<String> categories;

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    private CpsBanner(Parcel in) {
        idx = in.readString();
        name = in.readString();
        image = in.readString();
        linkContent = in.readString();
        category = in.readString();
        order = in.readInt();

        parseCategories();
    }

    public CpsBanner(JSONObject obj) {
        try {
            idx = obj.getString("ban_idx");
            name = obj.getString("ban_name");
            image = obj.getString("ban_image");
            linkContent = obj.getString("ban_link_content");
            category = obj.getString("ban_category");
            order = obj.getInt("ban_order");
        } catch (JSONException e) {
            Logger.error("CpsBanner", e.getMessage());
        }
        // After the try: a banner missing a key still gets a list, empty when no category was read.
        parseCategories();
    }

    /**
     * Splits on commas and trims, but keeps empty parts: "a,,b" gives [a, "", b]. A null or empty
     * category gives an empty list.
     */
    private void parseCategories() {
        categories = new ArrayList<>();
        if (category != null && !category.isEmpty()) {
            String[] categoryArr = category.split(",");
            for (String cate : categoryArr) {
                categories.add(cate.trim());
            }
        }
    }

    /**
     * Reverse numeric order, so sorting puts larger values first. Orders 2 and 5 sort as 5, 2;
     * with equal orders, idx "12" comes before idx "7".
     */
    @Override
    public int compareTo(CpsBanner another) {
        if (order < another.order) {
            return 1;
        } else if (order > another.order) {
            return -1;
        }


        if (getIdxValue() < another.getIdxValue()) {
            return 1;
        } else if (getIdxValue() > another.getIdxValue()) {
            return -1;
        }

        return 0;
    }

    public String getIdx() {
        return idx;
    }

    /**
     * Exact, case-sensitive match against the trimmed parts.
     */
    public boolean hasCategory(String category) {
        return categories.contains(category);
    }

    /**
     * A banner whose idx was not read counts as 0; throws NumberFormatException when idx is not
     * numeric, which compareTo inherits.
     */
    public int getIdxValue() {
        return idx == null ? 0 : Integer.parseInt(idx);
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CpsBanner{" +
                "mBanIdx='" + idx + '\'' +
                ", mName='" + name + '\'' +
                ", mImage='" + image + '\'' +
                ", mLinkContent='" + linkContent + '\'' +
                ", mCategory='" + category + '\'' +
                ", mOrder=" + order +
                ", mCategoryList=" + categories +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idx);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(linkContent);
        dest.writeString(category);
        dest.writeInt(order);
    }

    public static final Creator<CpsBanner> CREATOR = new Creator<CpsBanner>() {
        @Override
        public CpsBanner createFromParcel(Parcel in) {
            return new CpsBanner(in);
        }

        @Override
        public CpsBanner[] newArray(int size) {
            return new CpsBanner[size];
        }
    };
}
