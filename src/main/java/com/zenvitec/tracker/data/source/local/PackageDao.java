/*
 * Declares the Room queries on the packages table and combines them into one replace operation
 * that leaves the table holding exactly the names in a given list.
 */
package com.zenvitec.tracker.data.source.local;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.zenvitec.tracker.data.model.PackageData;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class PackageDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insertPackages(List<PackageData> packages);

    @Query("SELECT * FROM packages")
    public abstract List<PackageData> queryPackages();

    @Query("DELETE FROM packages WHERE name NOT IN(:packageNames)")
    public abstract void deletePackagesNotIn(List<String> packageNames);

    @Transaction
    public void replacePackages(List<PackageData> packages) {
        ArrayList<String> packageNames = new ArrayList<>();
        for (PackageData packageData : packages) {
            packageNames.add(packageData.getName());
        }
        // The delete runs first and removes rows whose names are absent from the new list. The
        // insert then ignores names that already exist, so their stored systemApp and createdAt
        // stay unchanged. For example, stored {a,b} and new {b,c}: a is deleted, b is kept as it
        // was, and c is added.
        deletePackagesNotIn(packageNames);
        insertPackages(packages);
    }
}
