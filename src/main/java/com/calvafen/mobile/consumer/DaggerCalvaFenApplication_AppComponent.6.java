package com.calvafen.mobile.consumer;

import android.app.Application;
import android.app.NotificationManager;
import android.content.SharedPreferences;

import androidx.biometric.BiometricManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.controllers.NotificationController;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.promotions.PromotionsFacade;
import com.calvafen.mobile.consumer.ui.account.delivery.SkipDeliveryDialog;
import com.calvafen.mobile.consumer.ui.account.delivery.SkipDeliveryDialog_MembersInjector;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragmentPaginated;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragmentPaginated_MembersInjector;
import com.calvafen.mobile.consumer.ui.login.AuthOAuthLoginActivity;
import com.calvafen.mobile.consumer.ui.login.AuthOAuthLoginActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.login.ForgotPasswordDialogFragment;
import com.calvafen.mobile.consumer.ui.login.ForgotPasswordDialogFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.product.v2.BuyNowBottomSheetDialogFragment;
import com.calvafen.mobile.consumer.ui.product.v2.BuyNowBottomSheetDialogFragment_MembersInjector;
import com.calvafen.mobile.consumer.util.DeviceDataCollectorWrapper;
import com.calvafen.mobile.consumer.util.EncryptionUtil;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsProductHelper;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeAuthOAuthLoginActivity;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeBuyNowBottomSheetDialogFragmentFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeLayoutFragmentPaginatedInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeSkipDeliveryDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeUnsubscribeNotificationDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesToForgotPasswordDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.AppModule;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesBiometricManagerFactory;
import com.calvafen.mobile.consumer.v2.dagger.BuyNowModule_ProvidesDeviceDataCollectorWrapperInBuyNowFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesMobileConfigFactory;
import com.calvafen.mobile.consumer.v2.data.RequestAttributionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.GoogleAdIDRepo;
import com.calvafen.mobile.consumer.v2.data.repo.ImageRepo;
import com.calvafen.mobile.consumer.v2.data.repo.LayoutRepo;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.BuyNowFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliverySubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.geofence.GeofenceFacade;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;
import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderFacade;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationFacade;
import com.calvafen.mobile.consumer.v2.data.repo.util.PSFacade;
import com.calvafen.mobile.consumer.views.form.button.UnsubscribeNotificationDialog;
import com.calvafen.mobile.consumer.views.form.button.UnsubscribeNotificationDialog_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Root Dagger component for the application. It holds one Provider per app-level binding, and each
 * inner Factory/Impl pair serves one Android type registered through an AndroidModule_Contribute*
 * declaration. The inner classes are non-static so they can read these outer providers, which lets
 * every screen share the app-wide instances instead of building its own.
 */
final class DaggerCalvaFenApplication_AppComponent implements CalvaFenApplication.AppComponent {
  /**
   * Kept as a field because BuyNowBottomSheetDialogFragmentSubcomponentImpl calls the
   * mobile-config provider method on this module directly, not through a cached Provider.
   */
  private final FacadeRepoModule facadeRepoModule;

  /**
   * Used when each AuthOAuthLoginActivity subcomponent builds its BiometricManager provider.
   */
  private final AppModule appModule;

  /**
   * The Application binding; the BiometricManager factory in the login subcomponent depends on it.
   */
  private Provider<Application> provideAppProvider;

  private Provider<ProductSearchFacade> productSearchFacadeProvider;

  private Provider<PaymentFacade> providesPaymentFacadeProvider;

  private Provider<GoogleAdIDRepo> providesGoogleAdIDRepoProvider;

  private Provider<NotificationManager> providesNotificationManagerProvider;

  private Provider<AccountMgmtFacade> providesAccountManagementFacadeProvider;

  private Provider<NotifyMeFacade> providesNotifyMeFacadeProvider;

  private Provider<ProductWishListFacade> providesProductWishListFacadeProvider;

  private Provider<OrderFacade> providesOrderFacadeProvider;

  private Provider<AddressFacade> providesAddressFacadeProvider;

  private Provider<CollectionFacade> providesCollectionFacadeProvider;

  private Provider<PromotionsFacade> providesPromotionsFacadeProvider;

  private Provider<CheckoutFacade> providesCheckoutFacadeProvider;

  private Provider<RegistrationFacade> providesRegistrationFacadeProvider;

  private Provider<AnalyticsHelper> providesAnalyticsHelperProvider;

  private Provider<AnalyticsProductHelper> providesAnalyticsProductHelperProvider;

  private Provider<DeliverySubscriptionFacade> providesDeliverySubscriptionFacadeProvider;

  private Provider<OrderSubscriptionFacade> providesOrderSubscriptionFacadeProvider;

  private Provider<DeliveryFacade> providesDeliveryFacadeProvider;

  private Provider<RequestAttributionFacade> requestAttributionFacadeProvider;

  private Provider<PSFacade> providesPSFacadeProvider;

  private Provider<ImageRepo> providesImageRepoProvider;

  private Provider<NotificationController> providesNotificationControllerProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<GeofenceFacade> providesGeofenceFacadeProvider;

  /**
   * Two separate EncryptionUtil bindings of the same type: this one feeds injectEncryptionUtilOld
   * and the next feeds injectEncryptionUtilV2. Swapping them would hand each field the other
   * binding's instance.
   */
  private Provider<EncryptionUtil> provideEncryptionUtilProvider;

  private Provider<EncryptionUtil> provideEncryptionUtilV2Provider;

  private Provider<AsyncNetworkManager> providesAsyncNetworkManagerProvider;

  private Provider<FirebaseCrashlytics> providesFirebaseCrashlyticsProvider;

  private Provider<BuyNowFacade> providesBuyNowFacadeProvider;

  private Provider<LayoutRepo> providesLayoutRepoProvider;

  private Provider<Gson> providesGsonProvider;

  @Override
  public void inject(CalvaFenApplication app) {
    // Members injection only. The app instance is not created here, so it must already exist and
    // should be injected before any field below is used.
    injectCalvaFenApplication(app);
  }

  /**
   * Each get() may build its dependency on first use, so this call can trigger most of the
   * app-level object graph at once. Returns the same instance it was given.
   */
  private CalvaFenApplication injectCalvaFenApplication(CalvaFenApplication instance) {
    CalvaFenApplication_MembersInjector.injectProductSearchFacade(instance, productSearchFacadeProvider.get());
    // Calls a method directly rather than reading a Provider field, so it is resolved again on
    // every injection.
    CalvaFenApplication_MembersInjector.injectMobileConfigFacade(instance, mobileConfigFacade());
    CalvaFenApplication_MembersInjector.injectPaymentFacade(instance, providesPaymentFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectGoogleAdIDRepo(instance, providesGoogleAdIDRepoProvider.get());
    CalvaFenApplication_MembersInjector.injectNotificationManager(instance, providesNotificationManagerProvider.get());
    CalvaFenApplication_MembersInjector.injectAccountMgmtFacade(instance, providesAccountManagementFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectNotifyMeFacade(instance, providesNotifyMeFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectProductWishListFacade(instance, providesProductWishListFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectOrderFacade(instance, providesOrderFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectAddressFacade(instance, providesAddressFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectCollectionFacade(instance, providesCollectionFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectPromotionsFacade(instance, providesPromotionsFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectCheckoutFacade(instance, providesCheckoutFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectRegistrationFacade(instance, providesRegistrationFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectAnalyticsHelper(instance, providesAnalyticsHelperProvider.get());
    CalvaFenApplication_MembersInjector.injectAnalyticsProductHelper(instance, providesAnalyticsProductHelperProvider.get());
    CalvaFenApplication_MembersInjector.injectDeliverySubscriptionFacade(instance, providesDeliverySubscriptionFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectOrderSubscriptionFacade(instance, providesOrderSubscriptionFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectDeliveryFacade(instance, providesDeliveryFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectRequestAttributionFacade(instance, requestAttributionFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectPsFacade(instance, providesPSFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectImageRepo(instance, providesImageRepoProvider.get());
    CalvaFenApplication_MembersInjector.injectNotificationController(instance, providesNotificationControllerProvider.get());
    CalvaFenApplication_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    CalvaFenApplication_MembersInjector.injectGeofenceFacade(instance, providesGeofenceFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectEncryptionUtilOld(instance, provideEncryptionUtilProvider.get());
    CalvaFenApplication_MembersInjector.injectEncryptionUtilV2(instance, provideEncryptionUtilV2Provider.get());
    CalvaFenApplication_MembersInjector.injectAsyncNetworkManager(instance, providesAsyncNetworkManagerProvider.get());
    // Gives the app the dispatching injector that Android classes use to find the subcomponent
    // factories declared in this file.
    CalvaFenApplication_MembersInjector.injectDispatchingInjector(instance, dispatchingAndroidInjectorOfObject());
    return instance;
  }

  /**
   * Builds the SkipDeliveryDialog subcomponent. A null dialog is rejected with a
   * NullPointerException before anything is constructed.
   */
  private final class SkipDeliveryDialogSubcomponentFactory implements AndroidModule_ContributeSkipDeliveryDialogFragment.SkipDeliveryDialogSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeSkipDeliveryDialogFragment.SkipDeliveryDialogSubcomponent create(
        SkipDeliveryDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new SkipDeliveryDialogSubcomponentImpl(dialog);
    }
  }

  /**
   * Subcomponent scoped to one BuyNowBottomSheetDialogFragment. Its DeviceDataCollectorWrapper is
   * tied to that fragment; everything else comes from the parent component.
   */
  private final class BuyNowBottomSheetDialogFragmentSubcomponentImpl implements AndroidModule_ContributeBuyNowBottomSheetDialogFragmentFragment.BuyNowBottomSheetDialogFragmentSubcomponent {
    private Provider<BuyNowBottomSheetDialogFragment> arg0Provider;

    private Provider<DeviceDataCollectorWrapper> providesDeviceDataCollectorWrapperInBuyNowProvider;

    /**
     * Wiring happens once, in the constructor, so the per-fragment providers exist before inject
     * can be called.
     */
    private BuyNowBottomSheetDialogFragmentSubcomponentImpl(BuyNowBottomSheetDialogFragment fragment) {

      initialize(fragment);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final BuyNowBottomSheetDialogFragment fragment) {
      // Exposes the fragment itself as a binding, so the device-data factory can depend on it.
      this.arg0Provider = InstanceFactory.create(fragment);
      // DoubleCheck caches the first instance with thread-safe locking. Every get() on this
      // subcomponent therefore returns the same wrapper, but a new subcomponent, and so a new
      // fragment, gets a new wrapper.
      this.providesDeviceDataCollectorWrapperInBuyNowProvider = DoubleCheck.provider(BuyNowModule_ProvidesDeviceDataCollectorWrapperInBuyNowFactory.create(arg0Provider));
    }

    @Override
    public void inject(BuyNowBottomSheetDialogFragment fragment) {
      injectBuyNowBottomSheetDialogFragment(fragment);
    }

    private BuyNowBottomSheetDialogFragment injectBuyNowBottomSheetDialogFragment(
        BuyNowBottomSheetDialogFragment instance) {
      // Resolved straight from the module on each injection, without a cached Provider, so every
      // fragment instance triggers its own call.
      BuyNowBottomSheetDialogFragment_MembersInjector.injectMc(instance, FacadeRepoModule_ProvidesMobileConfigFactory.providesMobileConfig(DaggerCalvaFenApplication_AppComponent.this.facadeRepoModule));
      BuyNowBottomSheetDialogFragment_MembersInjector.injectBuyNowFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesBuyNowFacadeProvider.get());
      BuyNowBottomSheetDialogFragment_MembersInjector.injectAddressFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesAddressFacadeProvider.get());
      BuyNowBottomSheetDialogFragment_MembersInjector.injectPaymentFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesPaymentFacadeProvider.get());
      // Uses this subcomponent's provider, not the parent's, so the wrapper matches the fragment
      // it was created for.
      BuyNowBottomSheetDialogFragment_MembersInjector.injectDeviceDataCollectorWrapper(instance, providesDeviceDataCollectorWrapperInBuyNowProvider.get());
      BuyNowBottomSheetDialogFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerCalvaFenApplication_AppComponent.this.providesAnalyticsHelperProvider.get());
      return instance;
    }
  }

  /**
   * Rejects a null fragment with a NullPointerException, so the InstanceFactory in initialize
   * always receives a non-null fragment.
   */
  private final class BuyNowBottomSheetDialogFragmentSubcomponentFactory implements AndroidModule_ContributeBuyNowBottomSheetDialogFragmentFragment.BuyNowBottomSheetDialogFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeBuyNowBottomSheetDialogFragmentFragment.BuyNowBottomSheetDialogFragmentSubcomponent create(
        BuyNowBottomSheetDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new BuyNowBottomSheetDialogFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * The dialog passed to the constructor is not stored; every binding this subcomponent injects
   * comes from the parent component.
   */
  private final class SkipDeliveryDialogSubcomponentImpl implements AndroidModule_ContributeSkipDeliveryDialogFragment.SkipDeliveryDialogSubcomponent {
    private SkipDeliveryDialogSubcomponentImpl(SkipDeliveryDialog dialog) {

    }

    @Override
    public void inject(SkipDeliveryDialog dialog) {
      injectSkipDeliveryDialog(dialog);
    }

    /**
     * Injects three facades and a Gson, all taken from the parent. No state is kept per dialog.
     */
    private SkipDeliveryDialog injectSkipDeliveryDialog(SkipDeliveryDialog instance) {
      SkipDeliveryDialog_MembersInjector.injectDeliverySubscriptionFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesDeliverySubscriptionFacadeProvider.get());
      SkipDeliveryDialog_MembersInjector.injectDeliveryFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesDeliveryFacadeProvider.get());
      SkipDeliveryDialog_MembersInjector.injectAddressFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesAddressFacadeProvider.get());
      SkipDeliveryDialog_MembersInjector.injectGson(instance, DaggerCalvaFenApplication_AppComponent.this.providesGsonProvider.get());
      return instance;
    }
  }

  /**
   * Rejects a null fragment with a NullPointerException before the subcomponent is created.
   */
  private final class ForgotPasswordDialogFragmentSubcomponentFactory implements AndroidModule_ContributesToForgotPasswordDialogFragment.ForgotPasswordDialogFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesToForgotPasswordDialogFragment.ForgotPasswordDialogFragmentSubcomponent create(
        ForgotPasswordDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ForgotPasswordDialogFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Holds no per-fragment state; the fragment argument is ignored and only the parent's network
   * manager is injected.
   */
  private final class ForgotPasswordDialogFragmentSubcomponentImpl implements AndroidModule_ContributesToForgotPasswordDialogFragment.ForgotPasswordDialogFragmentSubcomponent {
    private ForgotPasswordDialogFragmentSubcomponentImpl(ForgotPasswordDialogFragment fragment) {

    }

    @Override
    public void inject(ForgotPasswordDialogFragment fragment) {
      injectForgotPasswordDialogFragment(fragment);
    }

    private ForgotPasswordDialogFragment injectForgotPasswordDialogFragment(
        ForgotPasswordDialogFragment instance) {
      ForgotPasswordDialogFragment_MembersInjector.injectAsyncNetworkManager(instance, DaggerCalvaFenApplication_AppComponent.this.providesAsyncNetworkManagerProvider.get());
      return instance;
    }
  }

  /**
   * Rejects a null dialog with a NullPointerException before the subcomponent is created.
   */
  private final class UnsubscribeNotificationDialogSubcomponentFactory implements AndroidModule_ContributeUnsubscribeNotificationDialogFragment.UnsubscribeNotificationDialogSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeUnsubscribeNotificationDialogFragment.UnsubscribeNotificationDialogSubcomponent create(
        UnsubscribeNotificationDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new UnsubscribeNotificationDialogSubcomponentImpl(dialog);
    }
  }

  /**
   * Holds no per-dialog state; only the parent's NotifyMeFacade is injected.
   */
  private final class UnsubscribeNotificationDialogSubcomponentImpl implements AndroidModule_ContributeUnsubscribeNotificationDialogFragment.UnsubscribeNotificationDialogSubcomponent {
    private UnsubscribeNotificationDialogSubcomponentImpl(UnsubscribeNotificationDialog dialog) {

    }

    @Override
    public void inject(UnsubscribeNotificationDialog dialog) {
      injectUnsubscribeNotificationDialog(dialog);
    }

    private UnsubscribeNotificationDialog injectUnsubscribeNotificationDialog(
        UnsubscribeNotificationDialog instance) {
      UnsubscribeNotificationDialog_MembersInjector.injectNotifyMeFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesNotifyMeFacadeProvider.get());
      return instance;
    }
  }

  /**
   * Rejects a null activity with a NullPointerException before the subcomponent is created.
   */
  private final class AuthOAuthLoginActivitySubcomponentFactory implements AndroidModule_ContributeAuthOAuthLoginActivity.AuthOAuthLoginActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeAuthOAuthLoginActivity.AuthOAuthLoginActivitySubcomponent create(
        AuthOAuthLoginActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AuthOAuthLoginActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Subcomponent for one AuthOAuthLoginActivity. The only binding it owns is the BiometricManager;
   * the facade and Crashlytics instances are shared from the parent.
   */
  private final class AuthOAuthLoginActivitySubcomponentImpl implements AndroidModule_ContributeAuthOAuthLoginActivity.AuthOAuthLoginActivitySubcomponent {
    private Provider<BiometricManager> providesBiometricManagerProvider;

    private AuthOAuthLoginActivitySubcomponentImpl(AuthOAuthLoginActivity activity) {

      initialize(activity);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final AuthOAuthLoginActivity activity) {
      // SingleCheck caches the result without locking, so parallel first calls could each create a
      // BiometricManager. The cache belongs to this subcomponent, so each activity injection
      // builds its own manager from the application binding.
      this.providesBiometricManagerProvider = SingleCheck.provider(AppModule_ProvidesBiometricManagerFactory.create(appModule, provideAppProvider));
    }

    @Override
    public void inject(AuthOAuthLoginActivity activity) {
      injectAuthOAuthLoginActivity(activity);
    }

    /**
     * The fields are filled in a fixed order: account facade, then biometric manager, then
     * Crashlytics. Any side effects of building the first binding happen before the later ones are
     * resolved.
     */
    private AuthOAuthLoginActivity injectAuthOAuthLoginActivity(AuthOAuthLoginActivity instance) {
      AuthOAuthLoginActivity_MembersInjector.injectAccountMgmtFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesAccountManagementFacadeProvider.get());
      AuthOAuthLoginActivity_MembersInjector.injectBiometricManager(instance, providesBiometricManagerProvider.get());
      AuthOAuthLoginActivity_MembersInjector.injectFirebaseCrashlytics(instance, DaggerCalvaFenApplication_AppComponent.this.providesFirebaseCrashlyticsProvider.get());
      return instance;
    }
  }

  /**
   * Holds no per-fragment state. The constructor argument is ignored and only the parent's
   * LayoutRepo is injected. No factory class for this subcomponent appears in this file.
   */
  private final class LayoutFragmentPaginatedSubcomponentImpl implements AndroidModule_ContributeLayoutFragmentPaginatedInjector.LayoutFragmentPaginatedSubcomponent {
    private LayoutFragmentPaginatedSubcomponentImpl(LayoutFragmentPaginated paginated) {

    }

    @Override
    public void inject(LayoutFragmentPaginated paginated) {
      injectLayoutFragmentPaginated(paginated);
    }

    private LayoutFragmentPaginated injectLayoutFragmentPaginated(LayoutFragmentPaginated instance) {
      LayoutFragmentPaginated_MembersInjector.injectLayoutRepo(instance, DaggerCalvaFenApplication_AppComponent.this.providesLayoutRepoProvider.get());
      return instance;
    }
  }
}
