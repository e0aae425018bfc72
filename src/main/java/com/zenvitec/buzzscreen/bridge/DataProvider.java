/*
 * Exposes a string key-value store, backed by Prefs, through the content provider interface, using
 * the last path segment of each Uri as the key. Queries return a one-row cursor of key and value,
 * inserts store the value filed under the same key in the ContentValues, and deletes remove the
 * key. An insert with the query parameter cache=1 also records its key in a comma-joined list kept
 * under CACHED_KEYS. DataStorage.DataStorageReceiver reads that list to delete those keys later.
 */
package com.zenvitec.buzzscreen.bridge;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DataProvider extends ContentProvider {
    private static final String TAG = DataProvider.class.getSimpleName();
    public static final String QUERY_KEY_CACHE = "cache";
    public static final String CACHED_KEYS = "cached_keys";

    @Override
    public boolean onCreate() {
        // Prefs is initialised here, before any query, insert or delete on this provider uses it.
        Prefs.init(getContext(), "BridgeDataProvider");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        LogHelper.d(TAG, "query called : " + uri);
        String key = uri.getLastPathSegment();
        String value = Prefs.getString2(key, null);
        LogHelper.d(TAG, "query result : " + key + ", " + value);
        String[] column = new String[]{"KEY", "VAL"};
        // A missing key yields a null cursor rather than an empty one. DataStorage.readFirstValue
        // treats a null cursor as no value, and also any cursor without exactly one row.
        if (value == null) {
            return null;
        }
        MatrixCursor c = new MatrixCursor(column, 2);
        c.addRow(new String[]{key, value});

        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        LogHelper.d(TAG, "insert called : " + uri + ", " + values.toString());
        String key = uri.getLastPathSegment();
        // Only the entry whose name equals the key is stored, and any other entries in values are
        // ignored.
        Prefs.putString(key, values.getAsString(key));

        String cacheOption = uri.getQueryParameter(QUERY_KEY_CACHE);
        if ("1".equals(cacheOption)) {
            String cachedKeys = Prefs.getString2(CACHED_KEYS, "");
            Set<String> cachedKeySet = new HashSet<>();
            // The set drops duplicates, so re-inserting an already cached key leaves isChanged
            // false and skips the write. The joined order follows the HashSet, not the order of
            // insertion.
            Collections.addAll(cachedKeySet, cachedKeys.split(","));
            boolean isChanged = cachedKeySet.add(key);
            LogHelper.d(TAG, "insert - cachedKeySet : " + cachedKeySet.toString());
            if (isChanged) {
                Prefs.putString(CACHED_KEYS, TextUtils.join(",", cachedKeySet));
            }
        }
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        LogHelper.d(TAG, "delete called : " + uri);
        Prefs.remove(uri.getLastPathSegment());

        // Reports one deleted row whatever Prefs held for the key.
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Does nothing and reports zero rows; writes go through insert.
        return 0;
    }
}
