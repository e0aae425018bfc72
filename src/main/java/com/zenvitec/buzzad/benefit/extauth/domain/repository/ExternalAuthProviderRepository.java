package com.zenvitec.buzzad.benefit.extauth.domain.repository;

import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider;

import java.util.List;

import io.reactivex.Single;

/**
 * The providers to link and the one linked; loadCurrentAuthProvider returns null while none is.
 */
public interface ExternalAuthProviderRepository {
    Single<List<ExternalAuthProvider>> getAuthProviders(String returnUrl);

    ExternalAuthProvider loadCurrentAuthProvider();

    void resetCurrentAuthProvider();

    void saveCurrentAuthProvider(ExternalAuthProvider provider);
}
