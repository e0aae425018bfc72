/*
 * Supplies a TickerView with its NativeAdTickerManager through Dagger's MembersInjector contract.
 * The injector keeps one provider, and each injectMembers call asks that provider for a manager
 * and passes it to the static setter. The setter writes the view's field directly, so that field
 * must stay non-private and reachable from this package.
 */
package com.zenvitec.buzzad.benefit.presentation.media;

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdTickerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TickerView_MembersInjector implements MembersInjector<TickerView> {
  private final Provider<NativeAdTickerManager> nativeAdTickerManagerProvider;

  public TickerView_MembersInjector(Provider<NativeAdTickerManager> nativeAdTickerManagerProvider) {
    this.nativeAdTickerManagerProvider = nativeAdTickerManagerProvider;
  }

  public static MembersInjector<TickerView> create(
      Provider<NativeAdTickerManager> nativeAdTickerManagerProvider) {
    return new TickerView_MembersInjector(nativeAdTickerManagerProvider);
  }

  @Override
  public void injectMembers(TickerView instance) {
    injectNativeAdTickerManager(instance, nativeAdTickerManagerProvider.get());
  }

  public static void injectNativeAdTickerManager(
      TickerView instance, NativeAdTickerManager nativeAdTickerManager) {
    instance.nativeAdTickerManager = nativeAdTickerManager;
  }
}
