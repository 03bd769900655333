/*
 * Fills AuthOAuthLoginActivity's three @Inject fields from Dagger providers. injectMembers takes a
 * value from each provider on every call and writes it straight into the activity's
 * package-private field; that direct write is why those fields can't be private. The static inject
 * methods let each field be set on its own, in the same way.
 */
package com.calvafen.mobile.consumer.ui.login;

import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import androidx.biometric.BiometricManager;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthOAuthLoginActivity_MembersInjector implements MembersInjector<AuthOAuthLoginActivity> {
  private final Provider<AccountMgmtFacade> accountMgmtFacadeProvider;

  private final Provider<BiometricManager> biometricManagerProvider;

  private final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  /**
   * The providers are only held here; nothing is resolved until injectMembers runs.
   */
  public AuthOAuthLoginActivity_MembersInjector(
      Provider<AccountMgmtFacade> accountMgmtFacadeProvider,
      Provider<BiometricManager> biometricManagerProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    this.accountMgmtFacadeProvider = accountMgmtFacadeProvider;
    this.biometricManagerProvider = biometricManagerProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
  }

  public static MembersInjector<AuthOAuthLoginActivity> create(
      Provider<AccountMgmtFacade> accountMgmtFacadeProvider,
      Provider<BiometricManager> biometricManagerProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    return new AuthOAuthLoginActivity_MembersInjector(
        accountMgmtFacadeProvider,
        biometricManagerProvider,
        firebaseCrashlyticsProvider);
  }

  /**
   * Whether repeated injections share one instance depends on each provider's scope, since get()
   * is called anew every time.
   */
  @Override
  public void injectMembers(AuthOAuthLoginActivity instance) {
    injectAccountMgmtFacade(instance, accountMgmtFacadeProvider.get());
    injectBiometricManager(instance, biometricManagerProvider.get());
    injectFirebaseCrashlytics(instance, firebaseCrashlyticsProvider.get());
  }

  public static void injectAccountMgmtFacade(AuthOAuthLoginActivity instance, AccountMgmtFacade accountMgmtFacade) {
    instance.accountMgmtFacade = accountMgmtFacade;
  }

  public static void injectBiometricManager(AuthOAuthLoginActivity instance, BiometricManager biometricManager) {
    instance.biometricManager = biometricManager;
  }

  public static void injectFirebaseCrashlytics(AuthOAuthLoginActivity instance, FirebaseCrashlytics firebaseCrashlytics) {
    instance.firebaseCrashlytics = firebaseCrashlytics;
  }
}
