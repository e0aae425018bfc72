/*
 * Fills seven use-case fields of an ExternalAuthViewManager that already exists, through Dagger's
 * MembersInjector interface. The constructor or the static create method stores one javax.inject
 * Provider per field. injectMembers then calls get on each provider in a fixed order and passes
 * each result to a matching public static inject method, which assigns one field directly. Because
 * those inject methods are public and static, other code can also set a single field without going
 * through a provider. The only state is the seven final provider references, which are set once
 * when the object is built.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation;

import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountAuthorizationStateUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthViewClosedObservableUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthAccountIdUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthCurrentProviderUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExternalAuthViewManager_MembersInjector implements MembersInjector<ExternalAuthViewManager> {
  /**
   * Each field holds a provider rather than the use case itself, so nothing is resolved until
   * injectMembers runs.
   */
  private final Provider<LoadExternalAuthAccountIdUseCase> loadExternalAuthAccountIdUseCaseProvider;

  private final Provider<LoadExternalAuthCurrentProviderUseCase> loadExternalAuthCurrentProviderUseCaseProvider;

  private final Provider<GetExternalAuthAccountAuthorizationStateUseCase> getExternalAuthAccountAuthorizationStateUseCaseProvider;

  private final Provider<ResetExternalAuthSessionUseCase> resetExternalAuthSessionUseCaseProvider;

  private final Provider<ResetExternalAuthAccountIdUseCase> resetExternalAuthAccountIdUseCaseProvider;

  private final Provider<ResetExternalAuthCurrentProviderUseCase> resetExternalAuthCurrentProviderUseCaseProvider;

  private final Provider<GetExternalAuthViewClosedObservableUseCase> getExternalAuthViewClosedObservableUseCaseProvider;

  /**
   * Takes the seven providers in the same order as the fields and stores them without null checks.
   * A null provider therefore fails only later, with a NullPointerException when injectMembers
   * calls get on it.
   */
  public ExternalAuthViewManager_MembersInjector(
      Provider<LoadExternalAuthAccountIdUseCase> loadExternalAuthAccountIdUseCaseProvider,
      Provider<LoadExternalAuthCurrentProviderUseCase> loadExternalAuthCurrentProviderUseCaseProvider,
      Provider<GetExternalAuthAccountAuthorizationStateUseCase> getExternalAuthAccountAuthorizationStateUseCaseProvider,
      Provider<ResetExternalAuthSessionUseCase> resetExternalAuthSessionUseCaseProvider,
      Provider<ResetExternalAuthAccountIdUseCase> resetExternalAuthAccountIdUseCaseProvider,
      Provider<ResetExternalAuthCurrentProviderUseCase> resetExternalAuthCurrentProviderUseCaseProvider,
      Provider<GetExternalAuthViewClosedObservableUseCase> getExternalAuthViewClosedObservableUseCaseProvider) {
    this.loadExternalAuthAccountIdUseCaseProvider = loadExternalAuthAccountIdUseCaseProvider;
    this.loadExternalAuthCurrentProviderUseCaseProvider = loadExternalAuthCurrentProviderUseCaseProvider;
    this.getExternalAuthAccountAuthorizationStateUseCaseProvider = getExternalAuthAccountAuthorizationStateUseCaseProvider;
    this.resetExternalAuthSessionUseCaseProvider = resetExternalAuthSessionUseCaseProvider;
    this.resetExternalAuthAccountIdUseCaseProvider = resetExternalAuthAccountIdUseCaseProvider;
    this.resetExternalAuthCurrentProviderUseCaseProvider = resetExternalAuthCurrentProviderUseCaseProvider;
    this.getExternalAuthViewClosedObservableUseCaseProvider = getExternalAuthViewClosedObservableUseCaseProvider;
  }

  /**
   * Uses the same parameter order as the constructor. It returns the MembersInjector interface
   * type, so callers only see injectMembers.
   */
  public static MembersInjector<ExternalAuthViewManager> create(
      Provider<LoadExternalAuthAccountIdUseCase> loadExternalAuthAccountIdUseCaseProvider,
      Provider<LoadExternalAuthCurrentProviderUseCase> loadExternalAuthCurrentProviderUseCaseProvider,
      Provider<GetExternalAuthAccountAuthorizationStateUseCase> getExternalAuthAccountAuthorizationStateUseCaseProvider,
      Provider<ResetExternalAuthSessionUseCase> resetExternalAuthSessionUseCaseProvider,
      Provider<ResetExternalAuthAccountIdUseCase> resetExternalAuthAccountIdUseCaseProvider,
      Provider<ResetExternalAuthCurrentProviderUseCase> resetExternalAuthCurrentProviderUseCaseProvider,
      Provider<GetExternalAuthViewClosedObservableUseCase> getExternalAuthViewClosedObservableUseCaseProvider) {
    return new ExternalAuthViewManager_MembersInjector(loadExternalAuthAccountIdUseCaseProvider, loadExternalAuthCurrentProviderUseCaseProvider, getExternalAuthAccountAuthorizationStateUseCaseProvider, resetExternalAuthSessionUseCaseProvider, resetExternalAuthAccountIdUseCaseProvider, resetExternalAuthCurrentProviderUseCaseProvider, getExternalAuthViewClosedObservableUseCaseProvider);
  }

  /**
   * Asks every provider again on each call, so whether two managers share use-case objects depends
   * on how each provider is bound. The steps run top to bottom: if a get call throws, fields
   * injected before it stay set and the later ones keep their old values. A null returned by a
   * provider is stored as it is.
   */
  @Override
  public void injectMembers(ExternalAuthViewManager instance) {
    injectLoadExternalAuthAccountIdUseCase(instance, loadExternalAuthAccountIdUseCaseProvider.get());
    injectLoadExternalAuthCurrentProviderUseCase(instance, loadExternalAuthCurrentProviderUseCaseProvider.get());
    injectGetExternalAuthAccountAuthorizationStateUseCase(instance, getExternalAuthAccountAuthorizationStateUseCaseProvider.get());
    // The inject method and its target field are named provideResetExternalAuthSessionUsecase, not
    // after the ResetExternalAuthSessionUseCase type. Renaming that field in
    // ExternalAuthViewManager must be matched here.
    injectProvideResetExternalAuthSessionUsecase(instance, resetExternalAuthSessionUseCaseProvider.get());
    injectResetExternalAuthAccountIdUseCase(instance, resetExternalAuthAccountIdUseCaseProvider.get());
    injectResetExternalAuthCurrentProviderUseCase(instance, resetExternalAuthCurrentProviderUseCaseProvider.get());
    injectGetExternalAuthViewClosedObservableUseCase(instance, getExternalAuthViewClosedObservableUseCaseProvider.get());
  }

  /**
   * Assigns the field directly from this class, so ExternalAuthViewManager must keep it
   * non-private and in this package; otherwise this line no longer compiles.
   */
  public static void injectLoadExternalAuthAccountIdUseCase(
      ExternalAuthViewManager instance,
      LoadExternalAuthAccountIdUseCase loadExternalAuthAccountIdUseCase) {
    instance.loadExternalAuthAccountIdUseCase = loadExternalAuthAccountIdUseCase;
  }

  public static void injectLoadExternalAuthCurrentProviderUseCase(
      ExternalAuthViewManager instance,
      LoadExternalAuthCurrentProviderUseCase loadExternalAuthCurrentProviderUseCase) {
    instance.loadExternalAuthCurrentProviderUseCase = loadExternalAuthCurrentProviderUseCase;
  }

  public static void injectGetExternalAuthAccountAuthorizationStateUseCase(
      ExternalAuthViewManager instance,
      GetExternalAuthAccountAuthorizationStateUseCase getExternalAuthAccountAuthorizationStateUseCase) {
    instance.getExternalAuthAccountAuthorizationStateUseCase = getExternalAuthAccountAuthorizationStateUseCase;
  }

  /**
   * Like the other inject methods, this overwrites whatever the field held, so calling it after
   * injectMembers replaces the injected value.
   */
  public static void injectProvideResetExternalAuthSessionUsecase(
      ExternalAuthViewManager instance,
      ResetExternalAuthSessionUseCase provideResetExternalAuthSessionUsecase) {
    instance.provideResetExternalAuthSessionUsecase = provideResetExternalAuthSessionUsecase;
  }

  public static void injectResetExternalAuthAccountIdUseCase(
      ExternalAuthViewManager instance,
      ResetExternalAuthAccountIdUseCase resetExternalAuthAccountIdUseCase) {
    instance.resetExternalAuthAccountIdUseCase = resetExternalAuthAccountIdUseCase;
  }

  public static void injectResetExternalAuthCurrentProviderUseCase(
      ExternalAuthViewManager instance,
      ResetExternalAuthCurrentProviderUseCase resetExternalAuthCurrentProviderUseCase) {
    instance.resetExternalAuthCurrentProviderUseCase = resetExternalAuthCurrentProviderUseCase;
  }

  /**
   * The last step of injectMembers, so this field is set only if all six earlier provider calls
   * returned without throwing.
   */
  public static void injectGetExternalAuthViewClosedObservableUseCase(
      ExternalAuthViewManager instance,
      GetExternalAuthViewClosedObservableUseCase getExternalAuthViewClosedObservableUseCase) {
    instance.getExternalAuthViewClosedObservableUseCase = getExternalAuthViewClosedObservableUseCase;
  }
}
