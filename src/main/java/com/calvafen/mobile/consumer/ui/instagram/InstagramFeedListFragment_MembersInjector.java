/*
 * Dagger members injector for InstagramFeedListFragment. It holds a Provider of InstagramFacade,
 * and on injectMembers it takes an instance from the provider and writes it into the fragment's
 * instagramFacade field.
 */
package com.calvafen.mobile.consumer.ui.instagram;

import com.calvafen.mobile.consumer.v2.data.repo.instagram.InstagramFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstagramFeedListFragment_MembersInjector implements MembersInjector<InstagramFeedListFragment> {
  private final Provider<InstagramFacade> instagramFacadeProvider;

  public InstagramFeedListFragment_MembersInjector(Provider<InstagramFacade> instagramFacadeProvider) {
    this.instagramFacadeProvider = instagramFacadeProvider;
  }

  public static MembersInjector<InstagramFeedListFragment> create(
      Provider<InstagramFacade> instagramFacadeProvider) {
    return new InstagramFeedListFragment_MembersInjector(instagramFacadeProvider);
  }

  @Override
  public void injectMembers(InstagramFeedListFragment instance) {
    // get is called on every injection, so the provider's scope decides whether fragments share
    // one facade.
    injectInstagramFacade(instance, instagramFacadeProvider.get());
  }

  public static void injectInstagramFacade(InstagramFeedListFragment instance,
      InstagramFacade instagramFacade) {
    // This assignment works only because the field is non-private and this class sits in the same
    // package.
    instance.instagramFacade = instagramFacade;
  }
}
