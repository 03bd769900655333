/*
 * Supplies an InstagramListFragment with its InstagramFacade from a Provider, assigning the
 * fragment's package-private field directly.
 */
package com.calvafen.mobile.consumer.ui.instagram;

import com.calvafen.mobile.consumer.v2.data.repo.instagram.InstagramFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstagramListFragment_MembersInjector implements MembersInjector<InstagramListFragment> {
  private final Provider<InstagramFacade> instagramFacadeProvider;

  public InstagramListFragment_MembersInjector(Provider<InstagramFacade> instagramFacadeProvider) {
    this.instagramFacadeProvider = instagramFacadeProvider;
  }

  public static MembersInjector<InstagramListFragment> create(
      Provider<InstagramFacade> instagramFacadeProvider) {
    return new InstagramListFragment_MembersInjector(instagramFacadeProvider);
  }

  @Override
  public void injectMembers(InstagramListFragment instance) {
    // Gets a facade from the provider each time a fragment is injected.
    injectInstagramFacade(instance, instagramFacadeProvider.get());
  }

  /**
   * Sets the field directly, with no null check.
   */
  public static void injectInstagramFacade(
      InstagramListFragment instance, InstagramFacade instagramFacade) {
    instance.instagramFacade = instagramFacade;
  }
}
