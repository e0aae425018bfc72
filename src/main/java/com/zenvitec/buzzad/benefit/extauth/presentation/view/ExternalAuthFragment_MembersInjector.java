/*
 * Sets the viewModelFactory field of an ExternalAuthFragment from a stored
 * Provider<ViewModelFactory>. The constructor or create keeps the provider, and injectMembers
 * calls get once per fragment and passes the result to the static injectViewModelFactory, which
 * assigns the non-private field directly.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.view;

import com.zenvitec.dagger.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExternalAuthFragment_MembersInjector implements MembersInjector<ExternalAuthFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ExternalAuthFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ExternalAuthFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ExternalAuthFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Until this runs, the fragment's viewModelFactory field holds its default null.
   */
  @Override
  public void injectMembers(ExternalAuthFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ExternalAuthFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
