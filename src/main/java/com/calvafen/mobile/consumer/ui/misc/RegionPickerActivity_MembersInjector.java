/*
 * Dagger members injector that sets RegionPickerActivity's psFacade field from a provider.
 * injectMembers asks the provider on each call and passes the value to the static injectPsFacade,
 * which writes the package-visible field directly.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.v2.data.repo.util.PSFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegionPickerActivity_MembersInjector implements MembersInjector<RegionPickerActivity> {
  private final Provider<PSFacade> psFacadeProvider;

  public RegionPickerActivity_MembersInjector(
      Provider<PSFacade> psFacadeProvider) {
    this.psFacadeProvider = psFacadeProvider;
  }

  public static MembersInjector<RegionPickerActivity> create(
      Provider<PSFacade> psFacadeProvider) {
    return new RegionPickerActivity_MembersInjector(psFacadeProvider);
  }

  @Override
  public void injectMembers(RegionPickerActivity instance) {
    injectPsFacade(instance, psFacadeProvider.get());
  }

  public static void injectPsFacade(RegionPickerActivity instance, PSFacade psFacade) {
    instance.psFacade = psFacade;
  }
}
