/*
 * Creates FeedNavigator instances with no dependencies. create() returns one shared factory held
 * lazily in InstanceHolder, while get() builds a new FeedNavigator on every call.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.navigation;

import dagger.internal.Factory;

public final class FeedNavigator_Factory implements Factory<FeedNavigator> {
  @Override
  public FeedNavigator get() {
    return newInstance();
  }

  public static FeedNavigator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FeedNavigator newInstance() {
    return new FeedNavigator();
  }

  private static final class InstanceHolder {
    private static final FeedNavigator_Factory INSTANCE = new FeedNavigator_Factory();
  }
}
