/*
 * Keeps one SQLite table of ad installs: one row per ad id with package name, click key, and
 * creation and update times in epoch milliseconds. Each query opens a database, reads only what it
 * needs, then closes both the database and this helper, so every call reopens the connection.
 * Lookups by package name take the first matching row, because only ad_id is the key and one
 * package can have several rows. Missing rows yield null, an empty list or -1.
 */
package co.vellezo.offerwall.data.source.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class InstallPackageDbHelper extends SQLiteOpenHelper {
    public static final String AD_ID = "ad_id";
    public static final String CLICK_KEY = "click_key";
    public static final String CREATED_AT = "created_at";
    private static final int DATABASE_VERSION = 1;
    /**
     * Matches the -1 that the two time getters return when no row matches.
     */
    public static final int NO_RECORD = -1;
    public static final String PACKAGE_NAME = "package_name";
    public static final String TABLE_NAME = "installed_packages";
    public static final String UPDATED_AT = "updated_at";
    private Context mContext;

    public InstallPackageDbHelper(Context context) {
        // Opens the database file install_packages at version 1; any version change goes through
        // onUpgrade.
        super(context, "install_packages", null, 1);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        createTable(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Upgrade only creates the table when it is absent, so existing rows and columns stay as
        // they are.
        createTable(database);
    }

    public void dropTable(SQLiteDatabase database) {
        try {
            database.execSQL("drop table if exists installed_packages");
        } catch (SQLException e) {
        }
    }

    public void createTable(SQLiteDatabase database) {
        // LONG is not a native SQLite type; by SQLite's affinity rules the timestamp columns get
        // numeric affinity from it.
        database.execSQL("CREATE TABLE IF NOT EXISTS installed_packages(ad_id INT PRIMARY KEY,package_name TEXT,click_key TEXT,created_at LONG,updated_at LONG)");
    }

    public String getClickKey(String packageName) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        String clickKey = null;
        // Only records created within the last 24 hours are considered.
        Cursor cursor = readableDatabase.rawQuery("SELECT click_key FROM installed_packages WHERE package_name = ? AND created_at > '" + (System.currentTimeMillis() - 86400000) + "'", new String[]{packageName});
        // A row counts only if it was created strictly after now minus 86,400,000 ms. With now at
        // 1,000,000,000 the cutoff is 913,600,000, and a row created at exactly that time is
        // excluded. Of several matching rows, the first one returned wins.
        if (cursor.moveToFirst()) {
            try {
                clickKey = cursor.getString(0);
            } catch (Exception ignored) {
            }
        }
        // Closing both the database and the helper here means the next call on this helper reopens
        // the file.
        readableDatabase.close();
        close();
        return clickKey;
    }

    public List<String> getPackages() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // Uses the same 24-hour cutoff as getClickKey; a package with rows under several ad ids
        // appears once per row.
        Cursor cursor = readableDatabase.rawQuery("SELECT package_name FROM installed_packages WHERE created_at > '" + (System.currentTimeMillis() - 86400000) + "'", null);
        List<String> packages = new ArrayList<>();
        // With no rows the list stays empty rather than null.
        if (cursor.moveToFirst()) {
            do {
                try {
                    packages.add(cursor.getString(0));
                } catch (Exception ignored) {
                }
            } while (cursor.moveToNext());
        }
        readableDatabase.close();
        close();
        return packages;
    }

    public long getPackageInstalledTime(String packageName) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("SELECT created_at FROM installed_packages WHERE package_name = ?", new String[]{packageName});
        // Stays -1, the NO_RECORD value, when the package has no row; unlike the click-key lookup,
        // no age limit applies.
        long time = -1;
        if (cursor.moveToFirst()) {
            try {
                time = cursor.getLong(0);
            } catch (Exception ignored) {
            }
        }
        readableDatabase.close();
        close();
        return time;
    }

    public long getUpdatedTime(String packageName) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("SELECT updated_at FROM installed_packages WHERE package_name = ?", new String[]{packageName});
        // Uses the same -1 default when no row matches.
        long time = -1;
        if (cursor.moveToFirst()) {
            try {
                time = cursor.getLong(0);
            } catch (Exception ignored) {
            }
        }
        readableDatabase.close();
        close();
        return time;
    }

    public void setUpdatedTime(String packageName, long time) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("updated_at", Long.valueOf(time));
        // Changes every row with this package name, whatever its ad id; if no row matches, nothing
        // is written and no row is created.
        writableDatabase.update("installed_packages", contentValues, "package_name = ?", new String[]{packageName});
        writableDatabase.close();
        close();
    }
}
