package com.zenvitec.buzzscreen.sdk.feed.data.model.mapper;

import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link ContentChannelResponseDataMapper}.
 */
public final class ContentChannelResponseDataMapper_Factory implements Factory<ContentChannelResponseDataMapper> {
  /**
   * No scoping happens here, so every get() yields a separate mapper instance.
   */
  @Override
  public ContentChannelResponseDataMapper get() {
    return newInstance();
  }

  /**
   * Returns the shared factory instance.
   */
  public static ContentChannelResponseDataMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Always returns a new instance.
   */
  public static ContentChannelResponseDataMapper newInstance() {
    return new ContentChannelResponseDataMapper();
  }

  /**
   * The lazily created singleton factory comes from the class-holder idiom.
   */
  private static final class InstanceHolder {
    private static final ContentChannelResponseDataMapper_Factory INSTANCE = new ContentChannelResponseDataMapper_Factory();
  }
}
