/*
 * Counts ad impressions per campaign id in memory and mirrors them into the impression_log SQLite
 * table, whose columns are c_id, imp and acc_at. The constructor loads every stored count. incr
 * raises the in-memory count and writes it to the database at once. getImp marks ids with a
 * positive count as dirty, so that flushAccessTimes can later stamp their acc_at in one
 * transaction. deleteExpiredImpressions removes old rows but does not touch the in-memory map, so
 * deleted counts stay in memory until the next load. Each database method opens and closes its own
 * ImpressionDbHelper.
 */
package com.zenvitec.locker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.collection.LongSparseArray;

import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.Locale;

public class TotalImpressionCap {
	static final String TAG = TotalImpressionCap.class.getName();

	Context context;
	LongSparseArray<Integer> impressions;

	/**
	 * Can hold the same id many times, because getImp appends on every read with a positive count;
	 * a flush then updates that row repeatedly with the same timestamp.
	 */
	ArrayList<Long> dirtyCampaignIds = new ArrayList<>();


	TotalImpressionCap(Context context) {
		this.context = context;

		loadImpressions();
	}

	private void loadImpressions() {
		impressions = new LongSparseArray<>();

		SQLiteOpenHelper impressionDbHelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			impressionDbHelper = new ImpressionDbHelper(this.context);
			db = impressionDbHelper.getWritableDatabase();
			cursor = db.rawQuery(String.format(Locale.US, "select c_id, imp from %s", "impression_log"), null);
			while (cursor.moveToNext()) {
				// Reads c_id with getLong, so ids keep matching the long ids used elsewhere.
				impressions.put(cursor.getLong(0), cursor.getInt(1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) { cursor.close(); }
			if (impressionDbHelper != null) { impressionDbHelper.close(); }
		}
	}

	void persistImpression(long campaignId) {
		SQLiteOpenHelper impressionDbHelper = null;
		SQLiteDatabase db = null;

		try {
			impressionDbHelper = new ImpressionDbHelper(this.context);
			db = impressionDbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				int accessedAt = TimeUtils.getCurrentTimestamp();
				// Upsert: an unknown id gets imp 1, and a known one gets its stored imp plus 1
				// (for example, 4 becomes 5); both cases set acc_at to now.
				String sql = String.format(Locale.US, "INSERT OR REPLACE INTO %s (c_id, imp, acc_at) " +
						"VALUES (%d, COALESCE((SELECT imp + 1 FROM %s WHERE c_id = %d), 1), %d);",
						"impression_log", campaignId,
						"impression_log", campaignId,
						accessedAt);
				BuzzLog.v(TAG, "sql :" + sql);
				db.execSQL(sql);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Without setTransactionSuccessful, ending the transaction rolls back the insert.
				db.endTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (impressionDbHelper != null) {
				impressionDbHelper.close();
			}
		}
	}

	void flushAccessTimes() {
		if (dirtyCampaignIds.isEmpty()) { return; }

		SQLiteOpenHelper impressionDbHelper = null;
		try {
			impressionDbHelper = new ImpressionDbHelper(this.context);
			SQLiteDatabase db = impressionDbHelper.getWritableDatabase();
			db.beginTransaction();
			int accessedAt = TimeUtils.getCurrentTimestamp();
			try {
				for (Long campaignId : dirtyCampaignIds) {
					db.execSQL(String.format(Locale.US,
							"UPDATE %s SET acc_at = %d WHERE c_id = %d",
							"impression_log", accessedAt, campaignId));
				}
				db.setTransactionSuccessful();
				// Cleared only after every update succeeds, so a failed flush keeps the ids for
				// the next attempt.
				dirtyCampaignIds.clear();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (impressionDbHelper != null) {
				impressionDbHelper.close();
			}
		}
	}


	public int getImp(long campaignId) {
		// A missing id reads as 0 and is not marked dirty, since it has no row to update.
		int imp = this.impressions.get(campaignId, 0);
		if (imp > 0) {
			dirtyCampaignIds.add(campaignId);
		}
		return imp;
	}

	public void incr(long campaignId) {
		// Memory and database each rise by 1 on their own; if the write fails, the in-memory count
		// still includes this impression.
		this.impressions.put(campaignId, this.impressions.get(campaignId, 0) + 1);
		persistImpression(campaignId);
	}

	void deleteExpiredImpressions() {
		SQLiteOpenHelper impressionDbHelper = null;
		try {
			impressionDbHelper = new ImpressionDbHelper(this.context);
			SQLiteDatabase db = impressionDbHelper.getWritableDatabase();
			// Entries not accessed within the last 7 days expire
			int accessedBefore = TimeUtils.getCurrentTimestamp() - 604800;
			// For example, at timestamp 1,000,000, rows with acc_at below 395,200 are deleted.
			db.execSQL(String.format(Locale.US, "DELETE FROM %s where acc_at < %d",
					"impression_log", accessedBefore));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (impressionDbHelper != null) {
				impressionDbHelper.close();
			}
		}
	}
}
