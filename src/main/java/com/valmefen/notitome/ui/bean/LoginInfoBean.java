/*
 * Holds the signed-in user's id, name, member number, session id and web cookies, and parcels them
 * as five strings so the bean can be passed between Android components.
 */
package com.valmefen.notitome.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

//***************************************************************************************
// 역    할 : 사용자 정보 저장 빈 클래스
//***************************************************************************************
public class LoginInfoBean implements Parcelable {
    public String user_id, user_name, mem_no, session_id,webcookies;
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public LoginInfoBean createFromParcel(Parcel in) {
			return new LoginInfoBean(in);
		}

		public LoginInfoBean[] newArray(int size) {
			return new LoginInfoBean[size];
		}
	};
	
	public LoginInfoBean() {

	}

	public LoginInfoBean(Parcel in) {
		readFromParcel(in);
	}

	public int describeContents() {
		return 0;
	}
	
	/**
	 * Write order is session, name, member number, id, cookies, which differs from the field
	 * declaration order; readFromParcel must mirror it exactly or values land in the wrong fields.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(session_id);
		out.writeString(user_name);
		out.writeString(mem_no);
		out.writeString(user_id);
		out.writeString(webcookies);
	}
	
	private void readFromParcel(Parcel in) {
		session_id 	= in.readString();
		user_name  	= in.readString();
		mem_no     	= in.readString();
		user_id     = in.readString();
		webcookies  = in.readString();
	}
}
