/*
 * Supplies WaitForMobileConfigPresenter instances by holding one provider for each parameter of
 * MobileConfigModule.providesWaitForMobileConfigPresenter. get() resolves all nine providers and
 * passes the values to that module method, which reads the activity's intent and resources before
 * constructing the presenter. The static method of the same name does that last step when the
 * values are already at hand. The factory itself caches nothing, so each get() runs the module
 * method again.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import androidx.biometric.BiometricManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigPresenter;
import com.calvafen.mobile.consumer.util.EncryptionUtil;
import com.calvafen.mobile.consumer.v2.data.repo.IntroImagesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.deeplink.DeeplinkFacade;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobileConfigModule_ProvidesWaitForMobileConfigPresenterFactory implements Factory<WaitForMobileConfigPresenter> {
  /**
   * Must supply the activity whose intent and resources drive the presenter's flags; get()
   * resolves it first.
   */
  private final Provider<WaitForMobileConfigActivity> activityProvider;

  private final Provider<DeeplinkFacade> deeplinkFacadeProvider;

  private final Provider<CategoriesFacade> categoriesFacadeProvider;

  private final Provider<IntroImagesFacade> introImagesFacadeProvider;

  private final Provider<EncryptionUtil> encryptionUtilV2Provider;

  private final Provider<BiometricManager> biometricManagerProvider;

  private final Provider<RegistrationFacade> registrationFacadeProvider;

  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  private final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  /**
   * The constructor only stores the providers and resolves none of them until get() is called, so
   * building the factory triggers no work in the activity or network layers.
   */
  public MobileConfigModule_ProvidesWaitForMobileConfigPresenterFactory(
      Provider<WaitForMobileConfigActivity> activityProvider,
      Provider<DeeplinkFacade> deeplinkFacadeProvider,
      Provider<CategoriesFacade> categoriesFacadeProvider,
      Provider<IntroImagesFacade> introImagesFacadeProvider,
      Provider<EncryptionUtil> encryptionUtilV2Provider,
      Provider<BiometricManager> biometricManagerProvider,
      Provider<RegistrationFacade> registrationFacadeProvider,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    this.activityProvider = activityProvider;
    this.deeplinkFacadeProvider = deeplinkFacadeProvider;
    this.categoriesFacadeProvider = categoriesFacadeProvider;
    this.introImagesFacadeProvider = introImagesFacadeProvider;
    this.encryptionUtilV2Provider = encryptionUtilV2Provider;
    this.biometricManagerProvider = biometricManagerProvider;
    this.registrationFacadeProvider = registrationFacadeProvider;
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
  }

  @Override
  public WaitForMobileConfigPresenter get() {
    // Java evaluates these arguments left to right, so the providers are resolved in parameter
    // order, from the activity first to Crashlytics last. If any provider throws, the presenter is
    // not built.
    return providesWaitForMobileConfigPresenter(activityProvider.get(), deeplinkFacadeProvider.get(), categoriesFacadeProvider.get(), introImagesFacadeProvider.get(), encryptionUtilV2Provider.get(), biometricManagerProvider.get(), registrationFacadeProvider.get(), asyncNetworkManagerProvider.get(), firebaseCrashlyticsProvider.get());
  }

  /**
   * Returns a new factory on every call; the nine providers must be passed in the same order as
   * the constructor's parameters.
   */
  public static MobileConfigModule_ProvidesWaitForMobileConfigPresenterFactory create(
      Provider<WaitForMobileConfigActivity> activityProvider,
      Provider<DeeplinkFacade> deeplinkFacadeProvider,
      Provider<CategoriesFacade> categoriesFacadeProvider,
      Provider<IntroImagesFacade> introImagesFacadeProvider,
      Provider<EncryptionUtil> encryptionUtilV2Provider,
      Provider<BiometricManager> biometricManagerProvider,
      Provider<RegistrationFacade> registrationFacadeProvider,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    return new MobileConfigModule_ProvidesWaitForMobileConfigPresenterFactory(activityProvider, deeplinkFacadeProvider, categoriesFacadeProvider, introImagesFacadeProvider, encryptionUtilV2Provider, biometricManagerProvider, registrationFacadeProvider, asyncNetworkManagerProvider, firebaseCrashlyticsProvider);
  }

  /**
   * Wraps the module call so that a null presenter raises a NullPointerException here rather than
   * failing later in code that depends on it.
   */
  public static WaitForMobileConfigPresenter providesWaitForMobileConfigPresenter(
      WaitForMobileConfigActivity activity, DeeplinkFacade deeplinkFacade,
      CategoriesFacade categoriesFacade, IntroImagesFacade introImagesFacade,
      EncryptionUtil encryptionUtilV2, BiometricManager biometricManager,
      RegistrationFacade registrationFacade, AsyncNetworkManager asyncNetworkManager,
      FirebaseCrashlytics firebaseCrashlytics) {
    return Preconditions.checkNotNullFromProvides(MobileConfigModule.providesWaitForMobileConfigPresenter(activity, deeplinkFacade, categoriesFacade, introImagesFacade, encryptionUtilV2, biometricManager, registrationFacade, asyncNetworkManager, firebaseCrashlytics));
  }
}
