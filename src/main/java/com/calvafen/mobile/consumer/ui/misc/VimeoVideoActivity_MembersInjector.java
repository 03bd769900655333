/*
 * Dagger MembersInjector for VimeoVideoActivity. On each injectMembers call it asks the held
 * VimeoVideoFacade provider for a value and assigns it to the activity's package-private field.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.v2.data.repo.VimeoVideoFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VimeoVideoActivity_MembersInjector implements MembersInjector<VimeoVideoActivity> {
  private final Provider<VimeoVideoFacade> vimeoVideoFacadeProvider;

  public VimeoVideoActivity_MembersInjector(
      Provider<VimeoVideoFacade> vimeoVideoFacadeProvider) {
    this.vimeoVideoFacadeProvider = vimeoVideoFacadeProvider;
  }

  public static MembersInjector<VimeoVideoActivity> create(
      Provider<VimeoVideoFacade> vimeoVideoFacadeProvider) {
    return new VimeoVideoActivity_MembersInjector(
        vimeoVideoFacadeProvider);
  }

  @Override
  public void injectMembers(VimeoVideoActivity instance) {
    injectVimeoVideoFacade(instance, vimeoVideoFacadeProvider.get());
  }

  /**
   * Static so a component can assign the field without an injector instance.
   */
  public static void injectVimeoVideoFacade(VimeoVideoActivity instance, VimeoVideoFacade vimeoVideoFacade) {
    instance.vimeoVideoFacade = vimeoVideoFacade;
  }
}
