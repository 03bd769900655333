/*
 * Builds the WaitForMobileConfigPresenter for one WaitForMobileConfigActivity, reading launch
 * details from the activity's intent, boolean resource flags and device state before the presenter
 * is constructed. The intent's action and data decide whether the launch counts as a deeplink and
 * whether it carries a search query. Those results, together with the injected facades and
 * utilities, go to the presenter constructor in a single call.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.biometric.BiometricManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigPresenter;
import com.calvafen.mobile.consumer.util.EncryptionUtil;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;
import com.calvafen.mobile.consumer.v2.data.repo.IntroImagesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.attribution.AttributionLibraryFactory;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.deeplink.DeeplinkFacade;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationFacade;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class MobileConfigModule {

  /**
   * Because of ActivityScope, within one activity-scoped component the presenter and the flags
   * computed here are built once and then reused.
   */
  @Provides
  @ActivityScope
  public static WaitForMobileConfigPresenter providesWaitForMobileConfigPresenter(
      WaitForMobileConfigActivity activity,
      DeeplinkFacade deeplinkFacade,
      CategoriesFacade categoriesFacade,
      IntroImagesFacade introImagesFacade,
      @Named("ENCRYPTION_NEW") EncryptionUtil encryptionUtilV2,
      BiometricManager biometricManager,
      RegistrationFacade registrationFacade,
      AsyncNetworkManager asyncNetworkManager,
      FirebaseCrashlytics firebaseCrashlytics) {

    Uri data = activity.getIntent().getData();
    String action = activity.getIntent().getAction();

    MobileConfigManager mobileConfigManager = MobileConfigManager.getInstance();
    boolean isRooted = CommonUtils.isRooted();
    boolean hasBackendSession = BackendSessionController.hasValidBackendSession();
    // This flag is the inverse of the signOutStartMain resource: it is true when that resource is
    // false.
    boolean isSignOutOfAppOnClosed = !activity.getResources().getBoolean(R.bool.signOutStartMain);
    // The policy flow is needed either for apps with a shop now button and no age policy when not
    // opened through a deeplink, or for apps with an age policy that has not been accepted yet.
    boolean hasAgePolicy = activity.getResources().getBoolean(R.bool.hasAgePolicy);
    boolean hasShopNowButton = activity.getResources().getBoolean(R.bool.hasShopNowButton);
    // Worked cases with hasShopNowButton true and no age policy: a launcher intent without
    // ACTION_VIEW gives !(false||false) && true, so the flow runs; a VIEW intent with a URI gives
    // !(true||false), so it is skipped. When hasAgePolicy is true, the first term is always false,
    // and the flow runs only while the AGE_POLICY_HAS_CLICKED_KEY preference is false.
    boolean needsPolicyFlow = (!(hasDeeplink(action, data) || hasAgePolicy) && hasShopNowButton)
        || (hasAgePolicy && !CalvaFenSettings.getBooleanPreference("AGE_POLICY_HAS_CLICKED_KEY"));
    boolean needsStoreIdForSearch = activity.getResources().getBoolean(R.bool.needsStoreIdForSearch);

    // The query stays null for any other action, including a plain launch.
    String query = null;
    if ("com.google.android.gms.actions.SEARCH_ACTION".equals(action)) {
      query = activity.getIntent().getStringExtra(SearchManager.QUERY);
    }

    return new WaitForMobileConfigPresenter(activity,
        mobileConfigManager,
        new AttributionLibraryFactory(),
        categoriesFacade,
        deeplinkFacade,
        introImagesFacade,
        isRooted,
        hasBackendSession,
        isSignOutOfAppOnClosed,
        needsPolicyFlow,
        needsStoreIdForSearch,
        query,
        action,
        data,
        activity,
        // encryption util v2
        encryptionUtilV2,
        biometricManager,
        registrationFacade,
        asyncNetworkManager,
        firebaseCrashlytics);
  }

  /**
   * Returns true only for an ACTION_VIEW intent that carries a data URI; a null or empty action
   * gives false.
   */
  private static boolean hasDeeplink(String action, Uri data) {
    return !TextUtils.isEmpty(action) && Intent.ACTION_VIEW.equals(action) && data != null;
  }
}
