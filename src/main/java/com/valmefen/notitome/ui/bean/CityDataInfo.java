/*
 * Holds a city's sequence and name and carries them across Android Parcel boundaries; CREATOR
 * rebuilds an instance by reading the two strings back in the order writeToParcel wrote them.
 */
package com.valmefen.notitome.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CityDataInfo  implements Parcelable{
    public String city_seq, city_name;

    public static final Creator CREATOR = new Parcelable.Creator() {
        public CityDataInfo createFromParcel(Parcel in) {
            return new CityDataInfo(in);
        }

        public CityDataInfo[] newArray(int size) {
            return new CityDataInfo[size];
        }
    };

    public CityDataInfo() {

    }

    public CityDataInfo(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(city_seq);
        out.writeString(city_name);
    }

    /**
     * Reads must follow writeToParcel's order, sequence then name; swapping either side would put
     * each value into the other field.
     */
    private void readFromParcel(Parcel in) {
        city_seq = in.readString();
        city_name = in.readString();
    }
}
