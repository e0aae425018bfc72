/*
 * Builds AudioFocusMiddleware objects for Dagger from a stored provider of AudioFocusChecker. Each
 * get call pulls one checker from the provider and passes it to newInstance, which constructs the
 * middleware. The type parameter T is only carried through to the middleware type.
 */
package com.zenvitec.buzzvideo.middlewares;

import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;
import com.zenvitec.buzzvideo.util.AudioFocusChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioFocusMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<AudioFocusMiddleware<T>> {
  private final Provider<AudioFocusChecker> audioFocusCheckerProvider;

  public AudioFocusMiddleware_Factory(Provider<AudioFocusChecker> audioFocusCheckerProvider) {
    this.audioFocusCheckerProvider = audioFocusCheckerProvider;
  }

  @Override
  public AudioFocusMiddleware<T> get() {
    return newInstance(audioFocusCheckerProvider.get());
  }

  public static <T extends BuzzVideoAppStateContainer> AudioFocusMiddleware_Factory<T> create(Provider<AudioFocusChecker> audioFocusCheckerProvider) {
    return new AudioFocusMiddleware_Factory<T>(audioFocusCheckerProvider);
  }

  public static <T extends BuzzVideoAppStateContainer> AudioFocusMiddleware<T> newInstance(AudioFocusChecker audioFocusChecker) {
    return new AudioFocusMiddleware<T>(audioFocusChecker);
  }
}
