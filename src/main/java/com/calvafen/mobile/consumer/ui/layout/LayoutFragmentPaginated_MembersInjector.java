/*
 * Sets LayoutFragmentPaginated's layout repo field from a provider; injectMembers reads the
 * provider once for each call and hands the value to the static setter, which can also be used
 * alone.
 */
package com.calvafen.mobile.consumer.ui.layout;

import com.calvafen.mobile.consumer.v2.data.repo.LayoutRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LayoutFragmentPaginated_MembersInjector implements MembersInjector<LayoutFragmentPaginated> {
  private final Provider<LayoutRepo> layoutRepoProvider;

  public LayoutFragmentPaginated_MembersInjector(
      Provider<LayoutRepo> layoutRepoProvider) {
    this.layoutRepoProvider = layoutRepoProvider;
  }

  public static MembersInjector<LayoutFragmentPaginated> create(
      Provider<LayoutRepo> layoutRepoProvider) {
    return new LayoutFragmentPaginated_MembersInjector(
        layoutRepoProvider);
  }

  @Override
  public void injectMembers(LayoutFragmentPaginated instance) {
    // The repo is set only now, in onAttach, and the fragment's first request uses it in
    // onViewCreated.
    injectLayoutRepo(instance, layoutRepoProvider.get());
  }

  public static void injectLayoutRepo(LayoutFragmentPaginated instance, LayoutRepo layoutRepo) {
    // A direct field write, so the fragment's field must not be private.
    instance.layoutRepo = layoutRepo;
  }
}
