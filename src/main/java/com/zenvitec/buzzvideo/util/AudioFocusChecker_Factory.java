package com.zenvitec.buzzvideo.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioFocusChecker_Factory implements Factory<AudioFocusChecker> {
  private final Provider<Context> contextProvider;

  public AudioFocusChecker_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioFocusChecker get() {
    return newInstance(contextProvider.get());
  }

  public static AudioFocusChecker_Factory create(Provider<Context> contextProvider) {
    return new AudioFocusChecker_Factory(contextProvider);
  }

  public static AudioFocusChecker newInstance(Context context) {
    return new AudioFocusChecker(context);
  }
}
