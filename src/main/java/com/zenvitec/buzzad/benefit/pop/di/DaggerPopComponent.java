/*
 * Stand-in for the optional Pop module (a floating point bubble) of the reward SDK, which is not
 * part of this source tree. It lives here rather than in stubs/ because it is built from this
 * part's own classes. No Pop is shown: BuzzAdPop does nothing and no control service runs.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;
import retrofit2.Retrofit;

public final class DaggerPopComponent implements PopComponent {
  private final PopConfig popConfig;

  private DaggerPopComponent(PopConfig popConfig) {
    this.popConfig = popConfig;
  }

  public static PopComponent.Factory factory() {
    return new Factory();
  }

  @Override
  public PopConfig getPopConfig() {
    return popConfig;
  }

  private static final class Factory implements PopComponent.Factory {
    @Override
    public PopComponent create(Context context, String unitId, String appId, AuthManager authManager,
        PopConfig popConfig, BuzzAdBenefitBaseConfig buzzAdBenefitConfig,
        PrivacyPolicyUseCase privacyPolicyUseCase, FeedConfig feedConfig, FeedHandler feedHandler,
        Retrofit retrofit, FeedViewModelFactory feedViewModelFactory, SdkFeedGame buzzRoulette) {
      return new DaggerPopComponent(popConfig);
    }
  }
}
