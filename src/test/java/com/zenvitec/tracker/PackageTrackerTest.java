package com.zenvitec.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenvitec.tracker.data.PackagesDataSource;
import com.zenvitec.tracker.data.model.PackageData;
import com.zenvitec.tracker.data.source.DeviceDataSource;
import com.zenvitec.tracker.data.source.local.LocalDatabaseDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Installed-package tracker: the device's packages are read, kept in Room and read back. */
@RunWith(RobolectricTestRunner.class)
public class PackageTrackerTest {

    private static void waitFor(AtomicBoolean done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.get() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.get());
    }

    @Test
    public void devicePackagesAreKeptAndReadBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<PackageData> device = new ArrayList<>();
        new DeviceDataSource(app).loadPackages(new PackagesDataSource.OnPackagesLoadedListener() {
            @Override
            public void onPackagesLoaded(Collection<PackageData> packages) {
                device.addAll(packages);
            }
        });
        assertTrue(device.contains(new PackageData.Builder(app.getPackageName()).build()));

        LocalDatabaseDataSource local = new LocalDatabaseDataSource(app);
        final AtomicBoolean saved = new AtomicBoolean();
        local.savePackages(device, new PackagesDataSource.OnPackagesSavedListener() {
            @Override
            public void onSuccess() {
                saved.set(true);
            }

            @Override
            public void onFail() {
            }
        });
        waitFor(saved);

        final List<PackageData> kept = new ArrayList<>();
        final AtomicBoolean loaded = new AtomicBoolean();
        local.loadPackages(new PackagesDataSource.OnPackagesLoadedListener() {
            @Override
            public void onPackagesLoaded(Collection<PackageData> packages) {
                kept.addAll(packages);
                loaded.set(true);
            }
        });
        waitFor(loaded);
        assertEquals(device.size(), kept.size());
        assertTrue(kept.containsAll(device));
    }
}
