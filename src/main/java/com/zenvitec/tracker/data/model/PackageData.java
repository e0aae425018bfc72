package com.zenvitec.tracker.data.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One installed package; two entries with the same name are the same package.
 */
@Entity(tableName = "packages")
public class PackageData {
    @PrimaryKey
    @NonNull
    private final String name;
    private final boolean systemApp;
    private final long createdAt;

    public PackageData(@NonNull String name, boolean systemApp, long createdAt) {
        this.name = name;
        this.systemApp = systemApp;
        this.createdAt = createdAt;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PackageData && name.equals(((PackageData) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    public static class Builder {
        private final String name;
        private boolean systemApp;

        public Builder(String name) {
            this.name = name;
        }

        public Builder systemApp(boolean systemApp) {
            this.systemApp = systemApp;
            return this;
        }

        /** Stamped with the time it is built. */
        public PackageData build() {
            return new PackageData(name, systemApp, System.currentTimeMillis());
        }
    }
}
