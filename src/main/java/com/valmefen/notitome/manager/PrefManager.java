/*
 * Wraps one SharedPreferences file with typed put and get overloads, which the app and login
 * managers build on. The constructor opens the file in private mode and keeps a single editor.
 * Each put, remove or clear writes through that editor and commits synchronously, so the change is
 * on disk when the call returns. Reads go straight to the preferences and return the caller's
 * default when a key is missing.
 */
package com.valmefen.notitome.manager;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * preference 클래스입니다.
 */
public class PrefManager {

	/**
	 * preference 파일명
	 */
	private static final String DEFAULT_PREFERENCE_FILENAME = "pref";

	/**
	 * preference
	 */

	protected SharedPreferences mPref;

	protected SharedPreferences.Editor mEditor;

	/**
	 * Unlike the subclasses' getInstance, this builds a new wrapper on every call.
	 */
	public static PrefManager getInstance(Context context, String fileName) {

		return new PrefManager(context, fileName);
	}

	protected PrefManager(Context context, String fileName) {
		mPref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		mEditor = mPref.edit();
	}

	public void put(String key, boolean value) {
		mEditor.putBoolean(key, value).commit();
	}

	public void put(String key, int value) {
		mEditor.putInt(key, value).commit();
	}

	public void put(String key, long value) {
		mEditor.putLong(key, value).commit();
	}

	public void put(String key, float value) {
		mEditor.putFloat(key, value).commit();
	}

	public void put(String key, String value) {
		mEditor.putString(key, value).commit();
	}

	public boolean get(String key, boolean defValue) {
		return mPref.getBoolean(key, defValue);
	}

	public int get(String key, int defValue) {
		return mPref.getInt(key, defValue);
	}

	public long get(String key, long defValue) {
		return mPref.getLong(key, defValue);
	}

	public float get(String key, float defValue) {
		return mPref.getFloat(key, defValue);
	}

	public String get(String key, String defValue) {
		return mPref.getString(key, defValue);
	}

	public void remove(String key) {
		mEditor.remove(key).commit();
	}

	/**
	 * Removes every key in this preference file in a single commit.
	 */
	public void clear() {
		mEditor.clear().commit();
	}

}
