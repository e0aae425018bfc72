/*
 * Builds OutbrainAdLoader instances for Dagger. Each get() call pulls a fresh OBRequest from the
 * injected provider and passes it to newInstance, which calls the constructor directly. create
 * wraps a provider in a new factory.
 */
package com.zenvitec.adnadloader.outbrain;

import com.outbrain.OBSDK.FetchRecommendations.OBRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutbrainAdLoader_Factory implements Factory<OutbrainAdLoader> {
  private final Provider<OBRequest> requestProvider;

  public OutbrainAdLoader_Factory(Provider<OBRequest> requestProvider) {
    this.requestProvider = requestProvider;
  }

  @Override
  public OutbrainAdLoader get() {
    return newInstance(requestProvider.get());
  }

  public static OutbrainAdLoader_Factory create(Provider<OBRequest> requestProvider) {
    return new OutbrainAdLoader_Factory(requestProvider);
  }

  public static OutbrainAdLoader newInstance(OBRequest request) {
    return new OutbrainAdLoader(request);
  }
}
