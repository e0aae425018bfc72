/*
 * Reads and writes string values across two apps by addressing this app's DataProvider and a
 * partner app's DataProvider, whose authorities init derives from package names. Keys with the
 * local-sync prefix are mirrored: a put also inserts into the partner, and a value found only at
 * the partner is copied back into the local provider. Both copies are cached inserts, so their
 * keys are listed under CACHED_KEYS. Keys with the local-only prefix are never read from the
 * partner by get. When the partner package is fully removed or its data is cleared, the receiver
 * deletes every cached key locally.
 */
package com.zenvitec.buzzscreen.bridge;

import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DataStorage {
    private static final String TAG = DataStorage.class.getSimpleName();
    public static final String LOCAL_SYNC_PREFIX = "ds_local_sync_";
    public static final String LOCAL_ONLY_PREFIX = "ds_local_only_";
    /**
     * Set by init and shared by every instance and by the static receiver, so init has to run
     * before any lookup.
     */
    private static String ownAuthority;
    private static String remoteAuthority;
    private static String remotePackage;

    private ContentResolver resolver;

    public DataStorage(Context context) {
        resolver = context.getContentResolver();
    }

    public static void init(Context context, String targetPkg) {
        // Example: package com.example.app yields authority com.example.app.DataProvider, and the
        // partner's authority is built the same way from targetPkg.
        ownAuthority = context.getPackageName() + "." + DataProvider.class.getSimpleName();
        remoteAuthority = targetPkg + "." + DataProvider.class.getSimpleName();
        remotePackage = targetPkg;
    }

    private static Uri buildUri(String authority, String key) {
        return Uri.withAppendedPath(Uri.parse("content://" + authority), key);
    }

    /**
     * Returns the second column, the value, only when the cursor has exactly one row; a null,
     * empty or multi-row cursor gives null. Any non-null cursor is closed here, so callers must
     * not reuse it.
     */
    private static String readFirstValue(Cursor cursor) {
        String value = null;
        if (cursor != null) {
            if (cursor.getCount() == 1) {
                cursor.moveToNext();
                value = cursor.getString(1);
            }
            cursor.close();
        }

        return value;
    }

    /**
     * Writes locally first and returns false only when the local insert throws
     * IllegalArgumentException, which ContentResolver raises for an unknown authority. The mirror
     * to the partner runs only after a successful local write. It is asynchronous, so its outcome
     * never affects the returned value.
     */
    public boolean put(String key, String val) {
        boolean result = true;
        Uri uri = buildUri(ownAuthority, key);
        ContentValues values = new ContentValues();
        values.put(key, val);
        try {
            resolver.insert(uri, values);
        } catch (IllegalArgumentException e) {
            LogHelper.w(TAG, Log.getStackTraceString(e));
            result = false;
        }

        if (key.startsWith(LOCAL_SYNC_PREFIX) && result) {
            insertLocalSync(remoteAuthority, key, val);
        }

        return result;
    }

    public String get(String key) {
        // Tries the own provider first, then the partner, and the first non-null value wins.
        // Example: ds_local_sync_x missing locally but present at the partner returns the partner
        // value and schedules a cached local copy, so a later get is answered locally.
        for (String authority : new String[]{ownAuthority, remoteAuthority}) {
            // Local-only keys skip the partner, so they return null when absent locally.
            if (key.startsWith(LOCAL_ONLY_PREFIX) && authority.equals(remoteAuthority)) {
                continue;
            }

            Uri uri = buildUri(authority, key);
            String value = readFirstValue(resolver.query(uri, null, null, null, null));
            if (value != null) {
                if (key.startsWith(LOCAL_SYNC_PREFIX) && authority.equals(remoteAuthority)) {
                    insertLocalSync(ownAuthority, key, value);
                }
                return value;
            }
        }
        LogHelper.w(TAG, "[get] Not found : " + key);

        return null;
    }

    public interface AsyncQueryListener {
        void onQueryComplete(String value);
    }

    /**
     * The own provider is read synchronously and a hit calls the listener at once on the calling
     * thread. A miss queries the partner through AsyncQueryHandler, which needs the calling thread
     * to have a Looper, and the listener later receives the value or null.
     */
    public void getAsync(String key, final AsyncQueryListener listener) {
        Uri ownUri = buildUri(ownAuthority, key);
        Cursor cursor = resolver.query(ownUri, null, null, null, null);
        String value = readFirstValue(cursor);
        if (value != null) {
            listener.onQueryComplete(value);
        } else {
            DataStorageAsyncQueryHandler queryHandler = new DataStorageAsyncQueryHandler(resolver);
            // Wraps the caller's listener so that a local-sync value from the partner is cached
            // locally before the caller sees it.
            queryHandler.listener = new AsyncQueryListener() {
                @Override
                public void onQueryComplete(String value) {
                    if (value != null && key.startsWith(LOCAL_SYNC_PREFIX)) {
                        insertLocalSync(ownAuthority, key, value);
                    }
                    listener.onQueryComplete(value);
                }
            };
            Uri uri = buildUri(remoteAuthority, key);
            // Token and cookie are unused, since onQueryComplete ignores both.
            queryHandler.startQuery(-1, null, uri, null, null,
                    null, null);
        }
    }

    /**
     * Fire-and-forget insert with cache=1, so the target provider adds the key to its CACHED_KEYS
     * list. No listener is attached, and a failure on the worker thread is only logged by
     * DataStorageWorkerHandler.
     */
    private void insertLocalSync(String authority, String key, String value) {
        LogHelper.d(TAG, "insertLocalSync - key : " + key + ", value : " + value);
        Uri uri = buildUri(authority, key).buildUpon()
                .appendQueryParameter(DataProvider.QUERY_KEY_CACHE, "1")
                .build();

        DataStorageAsyncQueryHandler queryHandler = new DataStorageAsyncQueryHandler(resolver);
        ContentValues values = new ContentValues();
        values.put(key, value);
        queryHandler.startInsert(-1, null, uri, values);
    }

    /**
     * Reads the CACHED_KEYS list from the own provider and deletes each listed key, but only for
     * broadcasts about the partner package. It relies on the static authorities that init set.
     */
    public static class DataStorageReceiver extends BroadcastReceiver {
        private static final String TAG = "DataStorageReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            LogHelper.d(TAG, "onReceive - " + intent.getAction());
            if (Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(intent.getAction()) || Intent.ACTION_PACKAGE_DATA_CLEARED.equals(intent.getAction())) {
                // For package broadcasts the data Uri has the form package:name, so the
                // scheme-specific part is the package name.
                String removedPackage = intent.getData().getSchemeSpecificPart();
                if (removedPackage.equals(remotePackage)) {
                    LogHelper.d(DataStorage.TAG, "clearLocalSync");
                    Uri uri = buildUri(ownAuthority, DataProvider.CACHED_KEYS);
                    ContentResolver resolver = context.getContentResolver();
                    String localSyncKeys = readFirstValue(resolver.query(uri, null, null, null, null));
                    LogHelper.d(DataStorage.TAG, "clearLocalSync - get localSyncKeys : " + localSyncKeys);

                    boolean result = true;
                    if (localSyncKeys != null) {
                        // Example: the list ds_local_sync_a,ds_local_sync_b deletes both keys from
                        // the own provider.
                        Set<String> keySet = new HashSet<>(Arrays.asList(localSyncKeys.split(",")));
                        for (String key : keySet) {
                            try {
                                resolver.delete(buildUri(ownAuthority, key), null, null);
                            } catch (IllegalArgumentException e) {
                                LogHelper.w(DataStorage.TAG, Log.getStackTraceString(e));
                                result = false;
                            }
                        }
                    }

                    // The list itself is removed only if every key delete succeeded, so after a
                    // failure it stays for a later broadcast to retry.
                    if (result) {
                        try {
                            resolver.delete(uri, null, null);
                        } catch (IllegalArgumentException e) {
                            LogHelper.w(DataStorage.TAG, Log.getStackTraceString(e));
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs queries and inserts on AsyncQueryHandler's worker thread and hands query results to an
     * optional listener. Insert completions are ignored.
     */
    private static final class DataStorageAsyncQueryHandler extends AsyncQueryHandler {

        private AsyncQueryListener listener;

        DataStorageAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected Handler createHandler(Looper looper) {
            return new DataStorageWorkerHandler(looper);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // A null cursor, which DataProvider returns for a missing key, becomes a null value
            // for the listener.
            String value = readFirstValue(cursor);
            if (listener != null) {
                listener.onQueryComplete(value);
            }
        }

        protected class DataStorageWorkerHandler extends AsyncQueryHandler.WorkerHandler {
            private DataStorageAsyncQueryHandler queryHandler;

            DataStorageWorkerHandler(Looper looper) {
                super(looper);
                queryHandler = DataStorageAsyncQueryHandler.this;
            }

            /**
             * Catches any exception from the base worker, so a failing provider call is logged
             * instead of escaping the worker thread.
             */
            @Override
            public void handleMessage(Message msg) {
                try {
                    super.handleMessage(msg);
                } catch (Exception e) {
                    LogHelper.w(TAG, "DataStorageWorkerHandler handleMessage Exception: \n" + Log.getStackTraceString(e));
                }
            }
        }
    }
}
