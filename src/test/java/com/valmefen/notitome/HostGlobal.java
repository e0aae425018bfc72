package com.valmefen.notitome;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The manifest's Application as Android starts it (robolectric.properties names this class): Android
 * installs the app's content providers (Picasso's, Firebase's) before Application.onCreate, which
 * Robolectric leaves out. Each test's app is a new process, so Firebase's process-wide apps start again.
 */
public class HostGlobal extends MyGlobal {

    @Override
    public void onCreate() {
        com.google.firebase.FirebaseApp.clearInstancesForTest();
        com.google.firebase.iid.FirebaseInstanceId.clearInstancesForTest();
        try {
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                if (provider.enabled) {
                    ((ContentProvider) Class.forName(provider.name).getDeclaredConstructor().newInstance()).attachInfo(this, provider);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
