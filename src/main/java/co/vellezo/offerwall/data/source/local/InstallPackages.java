/*
 * Static entry points, each building a fresh InstallPackageDbHelper for one operation on the
 * installed_packages table. Every exception is swallowed, so a failed write does nothing and a
 * failed read falls back to null. Records are written with their created and updated times set to
 * the same moment, which starts the 24-hour window the read side filters on.
 */
package co.vellezo.offerwall.data.source.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class InstallPackages {
    public static void insertPackageInfo(Context context, int adId, String packageName, String clickKey) {
        InstallPackageDbHelper installPackageDbHelper = null;
        SQLiteDatabase database = null;
        try {
            installPackageDbHelper = new InstallPackageDbHelper(context);
            database = installPackageDbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            long currentTimeMillis = System.currentTimeMillis();
            contentValues.put("ad_id", Integer.valueOf(adId));
            contentValues.put("package_name", packageName);
            contentValues.put("click_key", clickKey);
            contentValues.put(InstallPackageDbHelper.CREATED_AT, Long.valueOf(currentTimeMillis));
            contentValues.put(InstallPackageDbHelper.UPDATED_AT, Long.valueOf(currentTimeMillis));
            // replace() keys on ad_id, so re-inserting an ad overwrites its row and resets
            // created_at, restarting the 24-hour window. One package can still hold rows under
            // different ad ids.
            database.replace("installed_packages", null, contentValues);
            database.close();
            installPackageDbHelper.close();
        } catch (Exception ignored) {
            if (database != null) {
                database.close();
            }
            if (installPackageDbHelper != null) {
                installPackageDbHelper.close();
            }
        }
    }

    public static List<String> getPackages(Context context) {
        List<String> packages = null;
        InstallPackageDbHelper installPackageDbHelper = null;
        try {
            installPackageDbHelper = new InstallPackageDbHelper(context);
            // The helper closes itself after the query, so only the failure path closes it here.
            packages = installPackageDbHelper.getPackages();
        } catch (Exception ignored) {
            if (installPackageDbHelper != null) {
                installPackageDbHelper.close();
            }
        }
        // Null means the lookup failed; an empty list means no package row was created in the last
        // 24 hours.
        return packages;
    }

    public static String getClickKey(Context context, String packageName) {
        String clickKey = null;
        InstallPackageDbHelper installPackageDbHelper = null;
        try {
            installPackageDbHelper = new InstallPackageDbHelper(context);
            clickKey = installPackageDbHelper.getClickKey(packageName);
        } catch (Exception ignored) {
            if (installPackageDbHelper != null) {
                installPackageDbHelper.close();
            }
        }
        // Returns null both for a failed lookup and for no recent matching row, so callers cannot
        // tell the two apart.
        return clickKey;
    }

    public static void deletePackageInfo(Context context, String packageName) {
        InstallPackageDbHelper installPackageDbHelper = null;
        SQLiteDatabase database = null;
        try {
            installPackageDbHelper = new InstallPackageDbHelper(context);
            database = installPackageDbHelper.getWritableDatabase();
            // Deletes every row for the package across all ad ids.
            database.delete("installed_packages", "package_name = ?", new String[]{packageName});
            database.close();
            installPackageDbHelper.close();
        } catch (Exception ignored) {
            if (database != null) {
                database.close();
            }
            if (installPackageDbHelper != null) {
                installPackageDbHelper.close();
            }
        }
    }
}
