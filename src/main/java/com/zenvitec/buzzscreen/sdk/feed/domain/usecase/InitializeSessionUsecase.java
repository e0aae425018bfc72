package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.SessionRepository;

import javax.inject.Inject;

/**
 * Makes sure a session key exists (cached or newly opened) before the feed asks for content.
 */
public class InitializeSessionUsecase {
    private final SessionRepository sessionRepository;

    @Inject
    public InitializeSessionUsecase(SessionRepository sessionRepository) {
        this.sessionRepository = sessionRepository;
    }

    public void execute(RequestCallback<String> callback) {
        sessionRepository.getSessionKey(callback);
    }
}
