package com.zenvitec.buzzad.benefit.core.ad;

import android.content.Context;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchAdUseCase;
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository;
import com.zenvitec.buzzad.benefit.core.models.Ad;
import com.zenvitec.dagger.base.qualifier.AppId;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

/**
 * Loads the ads of one unit page by page: each load continues after the previous one unless the
 * request asks for a refresh.
 */
public class AdsLoader {

    public interface OnAdsLoadedListener {
        void onAdsLoaded(Collection<Ad> ads);

        void onError(AdError error);
    }

    @Inject
    Context context;

    @Inject
    @AppId
    String appId;

    @Inject
    BuzzAdSessionRepository buzzAdSessionRepository;

    @Inject
    FetchAdUseCase fetchAdUseCase;

    private final String unitId;
    private String queryKey;
    private Disposable disposable;

    public AdsLoader(String unitId) {
        this.unitId = unitId;
        BuzzAdBenefitBase.getInstance().getBenefitBaseComponent().inject(this);
    }

    public void load(final OnAdsLoadedListener listener, AdRequestConfig config) {
        // Without a session the server cannot tell whom to reward, so nothing is requested.
        if (!buzzAdSessionRepository.hasSession()) {
            listener.onError(new AdError(AdError.ErrorType.INVALID_PARAMETERS));
            return;
        }
        disposable = fetchAdUseCase.fetch(unitId, config, queryKey)
                .subscribe(result -> {
                    queryKey = result.getQueryKey();
                    listener.onAdsLoaded(result.getAds() == null ? new ArrayList<>() : new ArrayList<>(result.getAds()));
                }, error -> listener.onError(error instanceof AdError ? (AdError) error : new AdError(error)));
    }

    public void destroy() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
