/*
 * Connects the package listener interface to the Room database. Loads and saves run as tasks on
 * AsyncTask's serial executor, so they execute one at a time in submission order, and their
 * results reach the listeners in onPostExecute on the main thread. A save makes the stored rows
 * match the given collection in one transaction, and a load returns every stored row. Database
 * failures are logged, not thrown.
 */
package com.zenvitec.tracker.data.source.local;

import android.content.Context;
import android.os.AsyncTask;

import com.zenvitec.lib.BuzzLog;
import com.zenvitec.tracker.data.PackagesDataSource;
import com.zenvitec.tracker.data.model.PackageData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LocalDatabaseDataSource implements PackagesDataSource {

    public final PackageDatabase database;

    public LocalDatabaseDataSource(Context context) {
        // Uses the process-wide database instance, so every source created here works on the same
        // database.
        database = PackageDatabase.getInstance(context);
    }

    @Override
    public void loadPackages(OnPackagesLoadedListener listener) {
        new LoadPackagesTask(database.getPackageDao(), listener)
                .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    @Override
    public void savePackages(Collection<PackageData> packages, OnPackagesSavedListener listener) {
        // The collection is copied into a new list before the task is queued, so later changes to
        // the caller's collection do not change what is written. Because the executor is serial, a
        // load queued after this save sees its result.
        new ReplacePackagesTask(database.getPackageDao(), new ArrayList<>(packages), listener)
                .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public static class ReplacePackagesTask extends AsyncTask<Void, Void, Boolean> {

        public final PackageDao packageDao;
        public final List<PackageData> packages;
        public final OnPackagesSavedListener listener;

        public ReplacePackagesTask(PackageDao packageDao, List<PackageData> packages, OnPackagesSavedListener listener) {
            this.packageDao = packageDao;
            this.packages = packages;
            this.listener = listener;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            try {
                // A RuntimeException from the database, including one that rolls back the replace
                // transaction, becomes a false result instead of ending the worker with an
                // exception.
                packageDao.replacePackages(packages);
                return true;
            } catch (RuntimeException e) {
                BuzzLog.e("LocalDatabaseDataSource", "ReplaceAsyncTask", e);
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean success) {
            // The save listener may be null, and then the outcome appears only in the log.
            if (listener != null) {
                if (success) {
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            }
        }
    }

    public static class LoadPackagesTask extends AsyncTask<Void, Void, List<PackageData>> {

        public final PackageDao packageDao;
        public final OnPackagesLoadedListener listener;

        public LoadPackagesTask(PackageDao packageDao, OnPackagesLoadedListener loadedListener) {
            this.packageDao = packageDao;
            this.listener = loadedListener;
        }

        @Override
        public List<PackageData> doInBackground(Void... voids) {
            try {
                return packageDao.queryPackages();
            } catch (RuntimeException e) {
                BuzzLog.e("LocalDatabaseDataSource", "GetAsyncTask", e);
                return null;
            }
        }

        @Override
        public void onPostExecute(List<PackageData> packageData) {
            // Null marks a failed query, and then the listener is not called at all. An empty
            // table still yields an empty list, so the listener is called in that case.
            if (packageData != null) {
                listener.onPackagesLoaded(packageData);
            }
        }
    }
}
