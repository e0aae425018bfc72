/*
 * Dagger factory that builds a PrivacyPolicyUseCase from a repository and an event manager. Both
 * dependencies arrive as Providers stored at construction, and get resolves them on every call, so
 * each get yields a new use case wired with whatever the providers return at that moment. create
 * wraps the providers in a new factory, and newInstance builds directly from ready-made values.
 */
package com.zenvitec.buzzad.benefit.privacy;

import com.zenvitec.buzzad.benefit.privacy.domain.repository.PrivacyPolicyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyPolicyUseCase_Factory implements Factory<PrivacyPolicyUseCase> {
  private final Provider<PrivacyPolicyRepository> repositoryProvider;

  private final Provider<PrivacyPolicyEventManager> eventManagerProvider;

  public PrivacyPolicyUseCase_Factory(
      Provider<PrivacyPolicyRepository> repositoryProvider,
      Provider<PrivacyPolicyEventManager> eventManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public PrivacyPolicyUseCase get() {
    // The providers are queried here rather than in the constructor, so the repository and event
    // manager are only obtained when a use case is actually requested.
    return newInstance(repositoryProvider.get(), eventManagerProvider.get());
  }

  public static PrivacyPolicyUseCase_Factory create(
      Provider<PrivacyPolicyRepository> repositoryProvider,
      Provider<PrivacyPolicyEventManager> eventManagerProvider) {
    return new PrivacyPolicyUseCase_Factory(repositoryProvider, eventManagerProvider);
  }

  public static PrivacyPolicyUseCase newInstance(
      PrivacyPolicyRepository repository, PrivacyPolicyEventManager eventManager) {
    return new PrivacyPolicyUseCase(repository, eventManager);
  }
}
