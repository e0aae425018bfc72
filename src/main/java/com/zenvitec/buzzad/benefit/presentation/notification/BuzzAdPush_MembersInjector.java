/*
 * Fills the four injected fields of BuzzAdPush. The injector keeps one provider per field, and
 * injectMembers reads each provider once per call in this order: app id, context, privacy policy
 * manager, lifecycle observer. Each value is written through a static setter that assigns the
 * package-private field directly. BuzzAdPush's constructor reads context straight after being
 * injected, so the context provider must yield a usable value at that point.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.content.Context;

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.qualifier.AppId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuzzAdPush_MembersInjector implements MembersInjector<BuzzAdPush> {
  private final Provider<String> appIdProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;

  private final Provider<LaunchActivityLifecycleObserver> launchActivityLifecycleObserverProvider;

  public BuzzAdPush_MembersInjector(
      Provider<String> appIdProvider,
      Provider<Context> contextProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<LaunchActivityLifecycleObserver> launchActivityLifecycleObserverProvider) {
    this.appIdProvider = appIdProvider;
    this.contextProvider = contextProvider;
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
    this.launchActivityLifecycleObserverProvider = launchActivityLifecycleObserverProvider;
  }

  public static MembersInjector<BuzzAdPush> create(
      Provider<String> appIdProvider,
      Provider<Context> contextProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<LaunchActivityLifecycleObserver> launchActivityLifecycleObserverProvider) {
    return new BuzzAdPush_MembersInjector(
        appIdProvider, contextProvider, privacyPolicyManagerProvider, launchActivityLifecycleObserverProvider);
  }

  @Override
  public void injectMembers(BuzzAdPush instance) {
    // Each provider's get runs once per injection, so a provider that creates new objects gives
    // each BuzzAdPush its own instance.
    injectAppId(instance, appIdProvider.get());
    injectContext(instance, contextProvider.get());
    injectPrivacyPolicyManager(instance, privacyPolicyManagerProvider.get());
    injectLaunchActivityLifecycleObserver(instance, launchActivityLifecycleObserverProvider.get());
  }

  @AppId
  public static void injectAppId(BuzzAdPush instance, String appId) {
    instance.appId = appId;
  }

  public static void injectContext(BuzzAdPush instance, Context context) {
    instance.context = context;
  }

  public static void injectPrivacyPolicyManager(BuzzAdPush instance, PrivacyPolicyManager privacyPolicyManager) {
    instance.privacyPolicyManager = privacyPolicyManager;
  }

  public static void injectLaunchActivityLifecycleObserver(BuzzAdPush instance, LaunchActivityLifecycleObserver launchActivityLifecycleObserver) {
    instance.launchActivityLifecycleObserver = launchActivityLifecycleObserver;
  }
}
