package com.calvafen.mobile.consumer;

import android.app.Application;
import android.content.res.Resources;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calvafen.mobile.consumer.ui.account.AddressActivity;
import com.calvafen.mobile.consumer.ui.account.AddressActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.account.ManageAddressesActivity;
import com.calvafen.mobile.consumer.ui.account.ManageAddressesActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.account.ManageCardsActivity;
import com.calvafen.mobile.consumer.ui.account.ManageCardsActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderActivity;
import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.layout.LayoutActivityNoActionbar;
import com.calvafen.mobile.consumer.ui.login.LoginActivity;
import com.calvafen.mobile.consumer.ui.login.LoginActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.misc.ADSLoyaltyFragment;
import com.calvafen.mobile.consumer.ui.misc.ADSLoyaltyFragment_MembersInjector;
import com.calvafen.mobile.consumer.v2.ADSWrapper;
import com.calvafen.mobile.consumer.v2.dagger.ADSModule;
import com.calvafen.mobile.consumer.v2.dagger.AnalyticsModule;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeAddressActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeBoardFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeLayoutActivityNoActionbarInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeLoginActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeManageAddressesActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeManageCardsActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributePlaceOrderActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AppModule;
import com.calvafen.mobile.consumer.v2.dagger.CardIOModule;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesCountriesFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.PlaceOrderModule_ProvidesIntervalPaymentWrapperFactory;
import com.calvafen.mobile.consumer.v2.data.repo.CountriesRepo;
import com.calvafen.mobile.consumer.v2.data.repo.IntroImagesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.intervalPayment.InstallmentsPaymentWrapper;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliverySubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderFacade;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;
import com.calvafen.mobile.consumer.v2.data.repo.paypal.PaypalExpressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.v2.data.repo.saveForLater.SaveForLaterFacade;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Dagger component for the application scope. The provider fields are shared by every activity and
 * fragment subcomponent below, so a facade held in a scoped provider is one instance per
 * component, not one per screen.
 */
final class DaggerCalvaFenApplication_AppComponent implements CalvaFenApplication.AppComponent {
  private Provider<Application> provideAppProvider;

  private Provider<Resources> providesResourcesProvider;

  private Provider<AccountMgmtFacade> providesAccountManagementFacadeProvider;

  private Provider<AddressFacade> providesAddressFacadeProvider;

  private Provider<CheckoutFacade> providesCheckoutFacadeProvider;

  private Provider<CollectionFacade> providesCollectionFacadeProvider;

  private Provider<ProductWishListFacade> providesProductWishListFacadeProvider;

  private Provider<IntroImagesFacade> providesIntroImagesFacadeProvider;

  private Provider<DeliverySubscriptionFacade> providesDeliverySubscriptionFacadeProvider;

  private Provider<OrderSubscriptionFacade> providesOrderSubscriptionFacadeProvider;

  private Provider<DeliveryFacade> providesDeliveryFacadeProvider;

  private Provider<OrderFacade> providesOrderFacadeProvider;

  private Provider<ADSWrapper> providesADSWrapperProvider;

  private Provider<PaymentFacade> providesPaymentFacadeProvider;

  private Provider<PaypalExpressFacade> providesPaypalExpressFacadeProvider;

  private Provider<SaveForLaterFacade> providesSaveForLaterFacadeProvider;

  private Provider<FirebaseCrashlytics> providesFirebaseCrashlyticsProvider;

  private final AppModule appModule;

  /**
   * Only AppModule is supplied from outside. The other modules are created fresh in build(), so
   * any state they hold cannot be set by callers.
   */
  private static final class Builder extends CalvaFenApplication.AppComponent.Builder {
    private AppModule appModule;

    @Override
    DaggerCalvaFenApplication_AppComponent.Builder appModule(AppModule builderParam) {
      // A null module is rejected here, at the call site. Without this check the null would only
      // fail later, inside build().
      this.appModule = Preconditions.checkNotNull(builderParam);
      return this;
    }

    @Override
    public CalvaFenApplication.AppComponent build() {
      // build() fails if appModule(...) was never called. This stops a component from existing
      // whose application and resources providers have nothing behind them.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // The argument order must match the component constructor's parameter order: analytics, ADS,
      // app, facade repo, card IO.
      return new DaggerCalvaFenApplication_AppComponent(
          new AnalyticsModule(),
          new ADSModule(),
          appModule,
          new FacadeRepoModule(),
          new CardIOModule());
    }
  }

  /**
   * Each subcomponent factory rejects a null activity or fragment before building a subcomponent.
   * The same applies to the other factories below, so an inject call never receives null.
   */
  private final class LoginActivitySubcomponentFactory
      implements AndroidModule_ContributeLoginActivityInjector.LoginActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeLoginActivityInjector.LoginActivitySubcomponent create(
        LoginActivity activity) {
      Preconditions.checkNotNull(activity);
      return new LoginActivitySubcomponentImpl(activity);
    }
  }

  private final class ManageAddressesActivitySubcomponentFactory
      implements AndroidModule_ContributeManageAddressesActivityInjector.ManageAddressesActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeManageAddressesActivityInjector.ManageAddressesActivitySubcomponent create(
        ManageAddressesActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ManageAddressesActivitySubcomponentImpl(activity);
    }
  }

  private final class ManageCardsActivitySubcomponentFactory
      implements AndroidModule_ContributeManageCardsActivityInjector.ManageCardsActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeManageCardsActivityInjector.ManageCardsActivitySubcomponent create(
        ManageCardsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ManageCardsActivitySubcomponentImpl(activity);
    }
  }

  private final class PlaceOrderActivitySubcomponentFactory
      implements AndroidModule_ContributePlaceOrderActivityInjector.PlaceOrderActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributePlaceOrderActivityInjector.PlaceOrderActivitySubcomponent create(
        PlaceOrderActivity activity) {
      Preconditions.checkNotNull(activity);
      return new PlaceOrderActivitySubcomponentImpl(activity);
    }
  }

  private final class AddressActivitySubcomponentFactory
      implements AndroidModule_ContributeAddressActivityInjector.AddressActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeAddressActivityInjector.AddressActivitySubcomponent create(
        AddressActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AddressActivitySubcomponentImpl(activity);
    }
  }

  private final class LayoutActivityNoActionbarSubcomponentFactory
      implements AndroidModule_ContributeLayoutActivityNoActionbarInjector.LayoutActivityNoActionbarSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeLayoutActivityNoActionbarInjector.LayoutActivityNoActionbarSubcomponent create(
        LayoutActivityNoActionbar actionbar) {
      Preconditions.checkNotNull(actionbar);
      return new LayoutActivityNoActionbarSubcomponentImpl(actionbar);
    }
  }

  private final class ADSLoyaltyFragmentSubcomponentFactory
      implements AndroidModule_ContributeBoardFragmentInjector.ADSLoyaltyFragmentSubcomponent
          .Factory {
    @Override
    public AndroidModule_ContributeBoardFragmentInjector.ADSLoyaltyFragmentSubcomponent create(
        ADSLoyaltyFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ADSLoyaltyFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * The LoginActivity constructor argument is not kept, because every dependency comes from
   * app-level providers. Only the instance passed to inject() is filled in.
   */
  private final class LoginActivitySubcomponentImpl
      implements AndroidModule_ContributeLoginActivityInjector.LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivity activity) {}

    /**
     * Each call to get() on an app-level provider may return a shared instance or a new one,
     * depending on how that provider was scoped when the component was set up. This method does
     * not decide which.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivity_MembersInjector.injectPaymentFacade(
          instance, providesPaymentFacadeProvider.get());
      LoginActivity_MembersInjector.injectRes(
          instance, providesResourcesProvider.get());
      LoginActivity_MembersInjector.injectAccountMgmtFacade(
          instance, providesAccountManagementFacadeProvider.get());
      LoginActivity_MembersInjector.injectProductWishListFacade(
          instance, providesProductWishListFacadeProvider.get());
      LoginActivity_MembersInjector.injectOrderFacade(
          instance, providesOrderFacadeProvider.get());
      LoginActivity_MembersInjector.injectAddressFacade(
          instance, providesAddressFacadeProvider.get());
      LoginActivity_MembersInjector.injectCollectionFacade(
          instance, providesCollectionFacadeProvider.get());
      LoginActivity_MembersInjector.injectIntroImagesFacade(
          instance, providesIntroImagesFacadeProvider.get());
      LoginActivity_MembersInjector.injectDeliverySubscriptionFacade(
          instance, providesDeliverySubscriptionFacadeProvider.get());
      LoginActivity_MembersInjector.injectOrderSubscriptionFacade(
          instance, providesOrderSubscriptionFacadeProvider.get());
      LoginActivity_MembersInjector.injectDeliveryFacade(
          instance, providesDeliveryFacadeProvider.get());
      LoginActivity_MembersInjector.injectSaveForLaterFacade(
          instance, providesSaveForLaterFacadeProvider.get());
      return instance;
    }

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }
  }

  private final class ManageAddressesActivitySubcomponentImpl
      implements AndroidModule_ContributeManageAddressesActivityInjector.ManageAddressesActivitySubcomponent {
    private ManageAddressesActivitySubcomponentImpl(ManageAddressesActivity activity) {}

    private ManageAddressesActivity injectManageAddressesActivity(ManageAddressesActivity instance) {
      ManageAddressesActivity_MembersInjector.injectAddressFacade(
          instance, providesAddressFacadeProvider.get());
      // The mobile config facade comes from a component method rather than a cached provider
      // field. Any reuse of it is up to that method.
      ManageAddressesActivity_MembersInjector.injectMobileConfigFacade(
          instance, mobileConfigFacade());
      ManageAddressesActivity_MembersInjector.injectFirebaseCrashlytics(
          instance, providesFirebaseCrashlyticsProvider.get());
      return instance;
    }

    @Override
    public void inject(ManageAddressesActivity activity) {
      injectManageAddressesActivity(activity);
    }
  }

  private final class ManageCardsActivitySubcomponentImpl
      implements AndroidModule_ContributeManageCardsActivityInjector.ManageCardsActivitySubcomponent {
    private ManageCardsActivitySubcomponentImpl(ManageCardsActivity activity) {}

    private ManageCardsActivity injectManageCardsActivity(ManageCardsActivity instance) {
      ManageCardsActivity_MembersInjector.injectPaymentFacade(
          instance, providesPaymentFacadeProvider.get());
      ManageCardsActivity_MembersInjector.injectAddressFacade(
          instance, providesAddressFacadeProvider.get());
      ManageCardsActivity_MembersInjector.injectFirebaseCrashlytics(
          instance, providesFirebaseCrashlyticsProvider.get());
      return instance;
    }

    @Override
    public void inject(ManageCardsActivity activity) {
      injectManageCardsActivity(activity);
    }
  }

  /**
   * This is the only subcomponent that binds its own activity as a dependency. That binding is
   * needed because the installments wrapper is built from the activity together with the checkout
   * facade.
   */
  private final class PlaceOrderActivitySubcomponentImpl
      implements AndroidModule_ContributePlaceOrderActivityInjector.PlaceOrderActivitySubcomponent {
    private Provider<PlaceOrderActivity> placeOrderActivityProvider;

    private Provider<InstallmentsPaymentWrapper> providesIntervalPaymentWrapperProvider;

    private Provider<CountriesRepo> providesCountriesFacadeProvider;

    /**
     * All providers are built in the constructor, before inject() can run. Calling get() on any of
     * them earlier would throw a NullPointerException.
     */
    private PlaceOrderActivitySubcomponentImpl(PlaceOrderActivity activity) {
      initialize(activity);
    }

    /**
     * The order matters: placeOrderActivityProvider must exist before the installments wrapper
     * factory is created, because that factory captures the provider, not the activity.
     */
    private void initialize(final PlaceOrderActivity activity) {
      this.placeOrderActivityProvider = InstanceFactory.create(activity);
      // DoubleCheck caches the wrapper for the life of this subcomponent. Because one subcomponent
      // is created per PlaceOrderActivity instance, each activity gets its own wrapper bound to
      // itself and never sees another activity's.
      this.providesIntervalPaymentWrapperProvider =
          DoubleCheck.provider(
              PlaceOrderModule_ProvidesIntervalPaymentWrapperFactory.create(
                  placeOrderActivityProvider, providesCheckoutFacadeProvider));
      // SingleCheck also caches one CountriesRepo per subcomponent, but without the locking
      // DoubleCheck uses. It relies on get() being reached from one thread, which the single
      // inject call below satisfies.
      this.providesCountriesFacadeProvider =
          SingleCheck.provider(
              FacadeRepoModule_ProvidesCountriesFacadeFactory.create(
                  DaggerCalvaFenApplication_AppComponent.this.providesResourcesProvider,
                  DaggerCalvaFenApplication_AppComponent.this.provideAppProvider));
    }

    /**
     * The installments wrapper and the countries repo are resolved through this subcomponent's own
     * providers. Everything else comes from the enclosing component.
     */
    private PlaceOrderActivity injectPlaceOrderActivity(PlaceOrderActivity instance) {
      PlaceOrderActivity_MembersInjector.injectPaymentFacade(
          instance, providesPaymentFacadeProvider.get());
      PlaceOrderActivity_MembersInjector.injectAddressFacade(
          instance, providesAddressFacadeProvider.get());
      PlaceOrderActivity_MembersInjector.injectCheckoutFacade(
          instance, providesCheckoutFacadeProvider.get());
      PlaceOrderActivity_MembersInjector.injectIntervalPaymentWrapper(
          instance, providesIntervalPaymentWrapperProvider.get());
      // The 3DS facade, like the mobile config facade, comes from a component method rather than a
      // stored provider.
      PlaceOrderActivity_MembersInjector.injectThreeDsFacade(
          instance, DaggerCalvaFenApplication_AppComponent.this.threeDsFacade());
      PlaceOrderActivity_MembersInjector.injectFirebaseCrashlytics(
          instance, providesFirebaseCrashlyticsProvider.get());
      PlaceOrderActivity_MembersInjector.injectCountriesRepo(
          instance, providesCountriesFacadeProvider.get());
      PlaceOrderActivity_MembersInjector.injectPaypalExpressFacade(
          instance, providesPaypalExpressFacadeProvider.get());
      return instance;
    }

    @Override
    public void inject(PlaceOrderActivity activity) {
      injectPlaceOrderActivity(activity);
    }
  }

  private final class AddressActivitySubcomponentImpl
      implements AndroidModule_ContributeAddressActivityInjector.AddressActivitySubcomponent {
    private Provider<CountriesRepo> providesCountriesFacadeProvider;

    private AddressActivitySubcomponentImpl(AddressActivity activity) {
      initialize(activity);
    }

    private void initialize(final AddressActivity activity) {
      // This builds a separate CountriesRepo cache from the one in
      // PlaceOrderActivitySubcomponentImpl. An AddressActivity and a PlaceOrderActivity therefore
      // never share a CountriesRepo instance, even though both are built from the same app-level
      // resources and application providers.
      this.providesCountriesFacadeProvider =
          SingleCheck.provider(
              FacadeRepoModule_ProvidesCountriesFacadeFactory.create(
                  DaggerCalvaFenApplication_AppComponent.this.providesResourcesProvider,
                  DaggerCalvaFenApplication_AppComponent.this.provideAppProvider));
    }

    private AddressActivity injectAddressActivity(AddressActivity instance) {
      AddressActivity_MembersInjector.injectCountriesRepo(
          instance, providesCountriesFacadeProvider.get());
      AddressActivity_MembersInjector.injectAddressFacade(
          instance, providesAddressFacadeProvider.get());
      return instance;
    }

    @Override
    public void inject(AddressActivity activity) {
      injectAddressActivity(activity);
    }
  }

  /**
   * No members are injected for this activity. The subcomponent exists only so the Android
   * injector can find a factory for this activity type; without it, injection for this activity
   * would fail with no factory found.
   */
  private final class LayoutActivityNoActionbarSubcomponentImpl
      implements AndroidModule_ContributeLayoutActivityNoActionbarInjector.LayoutActivityNoActionbarSubcomponent {
    private LayoutActivityNoActionbarSubcomponentImpl(LayoutActivityNoActionbar actionbar) {}

    @Override
    public void inject(LayoutActivityNoActionbar actionbar) {}
  }

  /**
   * As with the activity subcomponents, the fragment argument is not retained.
   */
  private final class ADSLoyaltyFragmentSubcomponentImpl
          implements AndroidModule_ContributeBoardFragmentInjector.ADSLoyaltyFragmentSubcomponent {
    private ADSLoyaltyFragmentSubcomponentImpl(ADSLoyaltyFragment fragment) {
    }

    /**
     * The dispatching AndroidInjector must be set on the DaggerFragment base before the ADS
     * wrapper. Keeping this order means child fragments can inject themselves through this
     * fragment's injector.
     */
    private ADSLoyaltyFragment injectADSLoyaltyFragment(ADSLoyaltyFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      ADSLoyaltyFragment_MembersInjector.injectAdsWrapper(instance, providesADSWrapperProvider.get());
      return instance;
    }

    @Override
    public void inject(ADSLoyaltyFragment fragment) {
      injectADSLoyaltyFragment(fragment);
    }
  }
}
