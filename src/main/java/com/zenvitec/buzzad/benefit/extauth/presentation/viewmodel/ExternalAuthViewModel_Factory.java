/*
 * Builds ExternalAuthViewModel instances from eight providers: six use cases from the
 * external-auth domain package, an ExtauthEventTracker and a SetPointInfoUsecase. The constructor
 * or the static create method stores the providers. get resolves all eight and hands them to
 * newInstance, which calls the ExternalAuthViewModel constructor. newInstance is public and
 * static, so a view model can also be built from ready objects without providers. Only the final
 * provider references are stored, and no view model is cached.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel;

import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase;
import com.zenvitec.buzzad.benefit.extauth.bi.ExtauthEventTracker;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthProvidersUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthAccountIdUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthCurrentProviderUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SetExternalAuthViewClosedUsecase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthViewModel_Factory implements Factory<ExternalAuthViewModel> {
  /**
   * The fields, the constructor, create and newInstance all keep one parameter order that matches
   * the ExternalAuthViewModel constructor. Since all eight types differ, swapping two arguments
   * anywhere fails to compile instead of silently sending an object to the wrong slot.
   */
  private final Provider<ResetExternalAuthSessionUseCase> resetExternalAuthSessionUseCaseProvider;

  private final Provider<SaveExternalAuthAccountIdUseCase> saveExternalAuthAccountIdUseCaseProvider;

  private final Provider<GetExternalAuthAccountUseCase> getExternalAuthAccountUseCaseProvider;

  private final Provider<GetExternalAuthProvidersUseCase> getExternalAuthProvidersUseCaseProvider;

  private final Provider<SaveExternalAuthCurrentProviderUseCase> saveExternalAuthCurrentProviderUseCaseProvider;

  private final Provider<SetExternalAuthViewClosedUsecase> setExternalAuthViewClosedUsecaseProvider;

  private final Provider<ExtauthEventTracker> extauthEventTrackerProvider;

  private final Provider<SetPointInfoUsecase> setPointInfoUsecaseProvider;

  /**
   * Stores the providers without calling them and without null checks.
   */
  public ExternalAuthViewModel_Factory(
      Provider<ResetExternalAuthSessionUseCase> resetExternalAuthSessionUseCaseProvider,
      Provider<SaveExternalAuthAccountIdUseCase> saveExternalAuthAccountIdUseCaseProvider,
      Provider<GetExternalAuthAccountUseCase> getExternalAuthAccountUseCaseProvider,
      Provider<GetExternalAuthProvidersUseCase> getExternalAuthProvidersUseCaseProvider,
      Provider<SaveExternalAuthCurrentProviderUseCase> saveExternalAuthCurrentProviderUseCaseProvider,
      Provider<SetExternalAuthViewClosedUsecase> setExternalAuthViewClosedUsecaseProvider,
      Provider<ExtauthEventTracker> extauthEventTrackerProvider,
      Provider<SetPointInfoUsecase> setPointInfoUsecaseProvider) {
    this.resetExternalAuthSessionUseCaseProvider = resetExternalAuthSessionUseCaseProvider;
    this.saveExternalAuthAccountIdUseCaseProvider = saveExternalAuthAccountIdUseCaseProvider;
    this.getExternalAuthAccountUseCaseProvider = getExternalAuthAccountUseCaseProvider;
    this.getExternalAuthProvidersUseCaseProvider = getExternalAuthProvidersUseCaseProvider;
    this.saveExternalAuthCurrentProviderUseCaseProvider = saveExternalAuthCurrentProviderUseCaseProvider;
    this.setExternalAuthViewClosedUsecaseProvider = setExternalAuthViewClosedUsecaseProvider;
    this.extauthEventTrackerProvider = extauthEventTrackerProvider;
    this.setPointInfoUsecaseProvider = setPointInfoUsecaseProvider;
  }

  /**
   * Each call resolves all eight providers and constructs a new ExternalAuthViewModel, so two
   * calls give two distinct view models even when the providers return the same use-case objects.
   * Java evaluates the arguments left to right, so if the third get throws, the remaining five are
   * never called and no view model is built.
   */
  @Override
  public ExternalAuthViewModel get() {
    return newInstance(resetExternalAuthSessionUseCaseProvider.get(), saveExternalAuthAccountIdUseCaseProvider.get(), getExternalAuthAccountUseCaseProvider.get(), getExternalAuthProvidersUseCaseProvider.get(), saveExternalAuthCurrentProviderUseCaseProvider.get(), setExternalAuthViewClosedUsecaseProvider.get(), extauthEventTrackerProvider.get(), setPointInfoUsecaseProvider.get());
  }

  /**
   * Same parameters and order as the constructor; it returns the concrete factory type rather than
   * the Factory interface.
   */
  public static ExternalAuthViewModel_Factory create(
      Provider<ResetExternalAuthSessionUseCase> resetExternalAuthSessionUseCaseProvider,
      Provider<SaveExternalAuthAccountIdUseCase> saveExternalAuthAccountIdUseCaseProvider,
      Provider<GetExternalAuthAccountUseCase> getExternalAuthAccountUseCaseProvider,
      Provider<GetExternalAuthProvidersUseCase> getExternalAuthProvidersUseCaseProvider,
      Provider<SaveExternalAuthCurrentProviderUseCase> saveExternalAuthCurrentProviderUseCaseProvider,
      Provider<SetExternalAuthViewClosedUsecase> setExternalAuthViewClosedUsecaseProvider,
      Provider<ExtauthEventTracker> extauthEventTrackerProvider,
      Provider<SetPointInfoUsecase> setPointInfoUsecaseProvider) {
    return new ExternalAuthViewModel_Factory(resetExternalAuthSessionUseCaseProvider, saveExternalAuthAccountIdUseCaseProvider, getExternalAuthAccountUseCaseProvider, getExternalAuthProvidersUseCaseProvider, saveExternalAuthCurrentProviderUseCaseProvider, setExternalAuthViewClosedUsecaseProvider, extauthEventTrackerProvider, setPointInfoUsecaseProvider);
  }

  /**
   * Passes its arguments unchanged and in the same positions to the ExternalAuthViewModel
   * constructor; reasuc, seaaiuc, geaauc, geapuc and seacpuc fill the first five slots.
   */
  public static ExternalAuthViewModel newInstance(ResetExternalAuthSessionUseCase reasuc,
      SaveExternalAuthAccountIdUseCase seaaiuc, GetExternalAuthAccountUseCase geaauc,
      GetExternalAuthProvidersUseCase geapuc, SaveExternalAuthCurrentProviderUseCase seacpuc,
      SetExternalAuthViewClosedUsecase setExternalAuthViewClosedUsecase,
      ExtauthEventTracker extauthEventTracker, SetPointInfoUsecase setPointInfoUsecase) {
    return new ExternalAuthViewModel(reasuc, seaaiuc, geaauc, geapuc, seacpuc, setExternalAuthViewClosedUsecase, extauthEventTracker, setPointInfoUsecase);
  }
}
