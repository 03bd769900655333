/*
 * Supplies an IntroImagesFacade built by the static FacadeRepoModule.providesIntroImagesFacade
 * from an ImageRepo, an Application and a Resources. The three providers are stored at
 * construction and resolved only in get, and each get call resolves them again and invokes the
 * module method again.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.app.Application;
import android.content.res.Resources;

import com.calvafen.mobile.consumer.v2.data.repo.ImageRepo;
import com.calvafen.mobile.consumer.v2.data.repo.IntroImagesFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesIntroImagesFacadeFactory implements Factory<IntroImagesFacade> {
  private final Provider<ImageRepo> imageRepoProvider;

  private final Provider<Application> appProvider;

  private final Provider<Resources> resProvider;

  public FacadeRepoModule_ProvidesIntroImagesFacadeFactory(Provider<ImageRepo> imageRepoProvider,
      Provider<Application> appProvider, Provider<Resources> resProvider) {
    this.imageRepoProvider = imageRepoProvider;
    this.appProvider = appProvider;
    this.resProvider = resProvider;
  }

  @Override
  public IntroImagesFacade get() {
    // Java evaluates the arguments left to right, so the ImageRepo is resolved before the
    // Application and the Resources; if one provider throws, the later ones are skipped and no
    // facade is built.
    return providesIntroImagesFacade(imageRepoProvider.get(), appProvider.get(), resProvider.get());
  }

  public static FacadeRepoModule_ProvidesIntroImagesFacadeFactory create(
      Provider<ImageRepo> imageRepoProvider, Provider<Application> appProvider,
      Provider<Resources> resProvider) {
    return new FacadeRepoModule_ProvidesIntroImagesFacadeFactory(imageRepoProvider, appProvider, resProvider);
  }

  public static IntroImagesFacade providesIntroImagesFacade(ImageRepo imageRepo,
      Application app, Resources res) {
    // A null result from the module method fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesIntroImagesFacade(imageRepo, app, res));
  }
}
