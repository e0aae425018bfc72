/*
 * Declares the Room database that holds the packages table. It hands out one lazily built instance
 * per process, stored in a file named packages-database.
 */
package com.zenvitec.tracker.data.source.local;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zenvitec.tracker.data.model.PackageData;

@Database(entities = {PackageData.class}, version = 1)
public abstract class PackageDatabase extends RoomDatabase {

    public static volatile PackageDatabase instance;

    public static PackageDatabase getInstance(@NonNull Context context) {
        // Double-checked locking. The volatile field lets later callers skip the lock, and the
        // second null check stops two threads that both passed the first check from building two
        // databases.
        if (instance == null) {
            synchronized (PackageDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(
                            context.getApplicationContext(), PackageDatabase.class, "packages-database")
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract PackageDao getPackageDao();

}
