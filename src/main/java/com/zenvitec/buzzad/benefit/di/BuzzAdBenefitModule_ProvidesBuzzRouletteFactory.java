/*
 * Supplies the SdkFeedGame from the module's providesBuzzRoulette, which takes no arguments.
 * create() always returns one shared factory, and get() throws if the module yields null.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuzzAdBenefitModule_ProvidesBuzzRouletteFactory implements Factory<SdkFeedGame> {
  @Override
  public SdkFeedGame get() {
    return providesBuzzRoulette();
  }

  public static BuzzAdBenefitModule_ProvidesBuzzRouletteFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SdkFeedGame providesBuzzRoulette() {
    return Preconditions.checkNotNull(
        BuzzAdBenefitModule.INSTANCE.providesBuzzRoulette(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initializes this holder on first access, so the shared instance is created once,
   * lazily, without explicit locking.
   */
  private static final class InstanceHolder {
    private static final BuzzAdBenefitModule_ProvidesBuzzRouletteFactory INSTANCE = new BuzzAdBenefitModule_ProvidesBuzzRouletteFactory();
  }
}
