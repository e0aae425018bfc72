/*
 * Counts impressions per campaign for the current local day and backs them with SQLite rows in
 * daily_impression_log, one row per impression. The constructor loads today's rows into memory.
 * incr adds one in memory and inserts a row, and getImp reads the in-memory count. Both first
 * check for a day change, which empties the table and the counts. Database errors are printed and
 * swallowed, so the stored rows can fall behind the in-memory counts.
 */
package com.zenvitec.locker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.collection.LongSparseArray;

import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.lib.BuzzLog;

import java.util.Locale;

public class DailyImpressionCap {

    static final String TAG = DailyImpressionCap.class.getCanonicalName();

    private Context context;

    /**
     * Maps campaign id to today's count; a missing key means 0.
     */
    private LongSparseArray<Integer> impressionCounts = new LongSparseArray<>();
    /**
     * Compared with TimeUtils.getLocalToday() on every access, and stored in each row's day
     * column.
     */
    private int today;

    DailyImpressionCap(Context context) {
        this.context = context;
        today = TimeUtils.getLocalToday();

        loadFromDatabase();
    }

    /**
     * Increments from 0 when the key is absent: absent becomes 1, and 2 becomes 3.
     */
    private void increment(long campaignId) {
        impressionCounts.put(campaignId, impressionCounts.get(campaignId, 0) + 1);
    }

    /**
     * Each row counts once: three rows for campaign 5 with today's day give a count of 3. Rows
     * from other days are only logged here, not deleted.
     */
    private void loadFromDatabase() {
        ImpressionDbHelper helper = null;
        Cursor cursor = null;
        try {
            helper = new ImpressionDbHelper(context);
            SQLiteDatabase db = helper.getWritableDatabase();

            String selectQuery = String.format(Locale.US, "select c_id, day from %s", "daily_impression_log");
            cursor = db.rawQuery(selectQuery, null);

            while (cursor.moveToNext()) {
                // Column order follows the select: 0 is c_id and 1 is day.
                if (cursor.getInt(1) == today) {
                    increment(cursor.getLong(0));
                } else {
                    BuzzLog.d(TAG, String.format("[initImpressionArray] id:%d, day:%d", cursor.getLong(0), cursor.getInt(1)));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (helper != null) {
                helper.close();
            }
        }
    }

    private void clearDatabase() {
        ImpressionDbHelper helper = null;
        try {
            helper = new ImpressionDbHelper(context);
            SQLiteDatabase db = helper.getWritableDatabase();
            // A null where-clause deletes every row, whatever its day.
            db.delete("daily_impression_log", null, null);
            BuzzLog.d(TAG, "removeLogFromDatabase");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }

    }

    public int getImp(long campaignId) {
        resetIfDayChanged();
        return impressionCounts.get(campaignId, 0);
    }

    /**
     * 광고 imp를 카운트해주는 메서드이다.
     */
    public void incr(long campaignId) {
        resetIfDayChanged();
        increment(campaignId);

        saveImpression(campaignId);

    }

    /**
     * Returns true when the day is unchanged; both callers ignore the result. The table is cleared
     * only when in-memory counts exist; any older rows that remain are skipped at load by the day
     * filter.
     */
    private boolean resetIfDayChanged() {
        int newToday = TimeUtils.getLocalToday();
        if (today != newToday) {
            BuzzLog.d(TAG, "day changed");
            if (impressionCounts.size() > 0) {
                clearDatabase();
                impressionCounts.clear();
            }
            today = newToday;
            return false;
        } else {
            return true;
        }
    }

    void saveImpression(long campaignId) {

        ImpressionDbHelper helper = null;
        try {
            helper = new ImpressionDbHelper(context);
            SQLiteDatabase db = helper.getWritableDatabase();
            // If execSQL throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // insert back, while the in-memory count has already been raised.
            db.beginTransaction();
            try {
                // Writes the day as last seen by resetIfDayChanged, so the row matches the
                // in-memory bucket it was counted in.
                String sql = String.format(Locale.US, "INSERT INTO %s (c_id, day) VALUES (%d, %d);", "daily_impression_log", campaignId, today);
                BuzzLog.v(TAG, "sql :" +sql);
                db.execSQL(sql);
                db.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }

    }

}
