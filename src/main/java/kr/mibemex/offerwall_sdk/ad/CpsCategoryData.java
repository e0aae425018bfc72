/*
 * Holds a CPS category id and name. It is filled from a JSON object with keys "id" and "name", or
 * from a Parcel that writeToParcel filled in the same order. When a key is missing, that field and
 * any later field stay null, and only a log entry records it.
 */
package kr.mibemex.offerwall_sdk.ad;

import android.os.Parcel;
import android.os.Parcelable;

import kr.mibemex.offerwall_sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CpsCategoryData implements Parcelable {

    private String id;
    private String name;

    private CpsCategoryData(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public CpsCategoryData(JSONObject obj) {
        try {
            id = obj.getString("id");
            name = obj.getString("name");
        } catch (JSONException e) {
            Logger.error("CpsCategoryData", e.getMessage());
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Creator<CpsCategoryData> CREATOR = new Creator<CpsCategoryData>() {
        @Override
        public CpsCategoryData createFromParcel(Parcel in) {
            return new CpsCategoryData(in);
        }

        @Override
        public CpsCategoryData[] newArray(int size) {
            return new CpsCategoryData[size];
        }
    };
}
