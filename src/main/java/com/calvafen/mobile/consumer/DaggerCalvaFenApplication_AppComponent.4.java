package com.calvafen.mobile.consumer;

import com.google.common.collect.ImmutableMap;
import com.calvafen.mobile.consumer.v2.dagger.ADSModule;
import com.calvafen.mobile.consumer.v2.dagger.AnalyticsModule;
import com.calvafen.mobile.consumer.v2.dagger.AnalyticsModule_ProvidesAnalyticsHelperFactory;
import com.calvafen.mobile.consumer.v2.dagger.AnalyticsModule_ProvidesAnalyticsProductHelperFactory;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContribueLayoutFragmentFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributCashRewardsDialog;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributDollarRewardsDialog;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeAddressActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeAdsLoyaltyActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeBoardFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeCardScanActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeCartActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeCategoryBrowseActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeCategoryBrowseFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeCollectionActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeCollectionAddActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeCollectionDetailActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeEventDetailActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeEventDetailFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeImageViewActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeInstallmentsPayDialogInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeLayoutActivityNoActionbarInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeLoginActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeLoyaltyFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeMainActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeManageAddressesActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeManageCardsActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeMerchantSignUpActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeMessageCenterActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeMessageCenterFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeMessageDetailActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeMessageInboxFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeMultipleProductsActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeMyClosetActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeOrderConfirmationActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeOrderDetailActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeOrderHistoryActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributePaymentCardActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributePlaceOrderActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeProductBundleActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeProductDetailActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeProductDetailV2ActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeProductDetailsFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeProductInstantSearchActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeProductReviewActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeProductReviewFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeProductReviewListActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeProductWishlistActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeSearchRefineActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeSearchResultsFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeSignInFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeWaitForMobileConfigActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeWishlistFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesCollectionListFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesCollectionsPDPDialogFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesCreatePDPCollectionDialogFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesMultipleProductFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesNotifyProductDialogFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesStoreDetailsFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesStoreLocatorFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesWriteReviewDialogFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AppModule;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesContextFactory;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesGsonFactory;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesNotificationManagerFactory;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesResourcesFactory;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesSafetyNetFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesSharedPreferencesFactory;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesWorkManagerFactory;
import com.calvafen.mobile.consumer.v2.dagger.CardIOModule;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_CachingRepoFactoryFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_IsTabletFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProductRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProductSearchFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvideEncryptionUtilFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvideEncryptionUtilV2Factory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesAccountManagementFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesAccountManagementRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesAddressFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesAsyncNetworkManagerFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesCheckoutFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesCheckoutRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesCollectionFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesDeliveryFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesDeliverySubscriptionFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesGeofenceFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesGeofenceRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesGoogleAdIDRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesImageRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesLayoutRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesMobileConfigRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesNotificationControllerFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesNotifyMeFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesOrderFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesOrderSubscriptionFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesPSFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesPSRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesPaymentFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesProductWishListFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesPromotionsFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesPromotionsRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesRegistrationFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesRegistrationRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesThreeDsFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_RequestAttributionFacadeFactory;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutRepo;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.ThreeDsFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.ThreeDsRepo;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchRepo;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * The component builds the whole object graph for the application and keeps one provider per
 * binding. Those providers are set once in initialize. The suppressions cover the raw and
 * unchecked generic types that come from mixing provider types.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
final class DaggerCalvaFenApplication_AppComponent implements CalvaFenApplication.AppComponent {
  // Holds a single ProductSearchFacade per component. It is assigned only after
  // productRepoProvider and requestAttributionFacadeProvider exist, because the factory captures
  // both.
  private Provider<ProductSearchFacade> productSearchFacadeProvider;

  // Holds a single ProductSearchRepo per component. productSearchFacadeProvider needs it, so it
  // must be assigned first.
  private Provider<ProductSearchRepo> productRepoProvider;

  // threeDsFacade() reads this provider on every call. It must be assigned before that method
  // first runs, or the call fails with a null provider.
  private Provider<ThreeDsRepo> providesThreeDsRepoProvider;

  // This provider is shared by the checkout facade and by threeDsFacade(). Both therefore see the
  // same CheckoutRepo instance.
  private Provider<CheckoutRepo> providesCheckoutRepoProvider;

  // Holds a single CachingRepoFactory that backs most facades: address, payment, delivery, order,
  // wishlist, notify-me and collection. Every one of those facades receives this same instance.
  private Provider<CachingRepoFactory> cachingRepoFactoryProvider;

  // The value is computed once from the resources and then reused. A configuration change after
  // the first get() does not update it.
  private Provider<Boolean> isTabletProvider;

  // Each field of this kind yields a fresh subcomponent factory on every get(). Nothing is
  // memoized, so factories carry no state between injections.
  private Provider<AndroidModule_ContributeBoardFragmentInjector.ADSLoyaltyFragmentSubcomponent.Factory> aDSLoyaltyFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeLoginActivityInjector.LoginActivitySubcomponent.Factory> loginActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeManageCardsActivityInjector.ManageCardsActivitySubcomponent.Factory> manageCardsActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeManageAddressesActivityInjector.ManageAddressesActivitySubcomponent.Factory> manageAddressesActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeLayoutActivityNoActionbarInjector.LayoutActivityNoActionbarSubcomponent.Factory> layoutActivityNoActionbarSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeAddressActivityInjector.AddressActivitySubcomponent.Factory> addressActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeLoyaltyFragmentInjector.LoyaltyFragmentSubcomponent.Factory> loyaltyFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContribueLayoutFragmentFragmentInjector.LayoutFragmentSubcomponent.Factory> layoutFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeMainActivityInjector.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeAdsLoyaltyActivityInjector.AdsLoyaltyActivitySubcomponent.Factory> adsLoyaltyActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeCartActivityInjector.CartActivitySubcomponent.Factory> cartActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeCategoryBrowseFragmentInjector.CategoryBrowseFragmentSubcomponent.Factory> categoryBrowseFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeCategoryBrowseActivityInjector.CategoryBrowseActivitySubcomponent.Factory> categoryBrowseActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeImageViewActivityInjector.ImageViewActivitySubcomponent.Factory> imageViewActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeCollectionActivityInjector.CollectionOverviewActivitySubcomponent.Factory> collectionOverviewActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributesCollectionListFragmentInjector.CollectionOverviewListFragmentSubcomponent.Factory> collectionOverviewListFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeCollectionDetailActivityInjector.CollectionDetailActivitySubcomponent.Factory> collectionDetailActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeCollectionAddActivityInjector.CollectionAddActivitySubcomponent.Factory> collectionAddActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributesCollectionsPDPDialogFragmentInjector.CollectionsPDPDialogFragmentSubcomponent.Factory> collectionsPDPDialogFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributesCreatePDPCollectionDialogFragmentInjector.CreatePDPCollectionDialogFragmentSubcomponent.Factory> createPDPCollectionDialogFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeEventDetailActivityInjector.EventDetailActivitySubcomponent.Factory> eventDetailActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeEventDetailFragmentInjector.EventDetailFragmentSubcomponent.Factory> eventDetailFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeInstallmentsPayDialogInjector.InstallmentsPayDialogSubcomponent.Factory> installmentsPayDialogSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeCardScanActivityInjector.CardScanActivitySubcomponent.Factory> cardScanActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributCashRewardsDialog.CashRewardsDialogSubcomponent.Factory> cashRewardsDialogSubcomponentFactoryProvider;

  // The raw map types behind the injector factory need an unchecked suppression here.
  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    // This builds a new injector and rebuilds the class-to-factory map on each call, so callers
    // should not expect identity between calls. The second, empty map means no string-keyed
    // injector factories are registered. A type missing from the class map therefore cannot be
    // injected through this injector.
    return DispatchingAndroidInjector_Factory.<Object>newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
  }

  // Nothing is cached here: each call creates a new ThreeDsFacade. The repos it receives are the
  // shared single instances, so two facades still talk to the same ThreeDsRepo and CheckoutRepo.
  private ThreeDsFacade threeDsFacade() {
    // Both providers are read at call time, not at initialize time. This is why it is enough that
    // they are assigned anywhere in initialize.
    return FacadeRepoModule_ProvidesThreeDsFacadeFactory.providesThreeDsFacade(providesThreeDsRepoProvider.get(), providesCheckoutRepoProvider.get());
  }

  // Each create(...) call captures the current value of the provider fields it is given. A
  // provider must therefore be assigned before any line that passes it along. If two lines swap so
  // a dependency is still null when captured, nothing fails here. The failure only comes later, as
  // a NullPointerException on the first get() of the dependent binding.
  @SuppressWarnings("unchecked")
  private void initialize(final AnalyticsModule analyticsModuleParam,
      final ADSModule aDSModuleParam, final AppModule appModuleParam,
      final FacadeRepoModule facadeRepoModuleParam, final CardIOModule cardIOModuleParam) {
    // Resources comes first because the product repo, attribution, tablet check, mobile config,
    // layout, analytics and notification bindings all capture it.
    this.providesResourcesProvider = DoubleCheck.provider(AppModule_ProvidesResourcesFactory.create(appModuleParam));
    // Context must exist before the network manager, the ad ID repo and SafetyNet capture it.
    this.providesContextProvider = DoubleCheck.provider(AppModule_ProvidesContextFactory.create(appModuleParam));
    // There is one network manager per component. It is shared by every repo below that takes it,
    // so it must stay ahead of all of them.
    this.providesAsyncNetworkManagerProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesAsyncNetworkManagerFactory.create(facadeRepoModuleParam, providesContextProvider));
    // This needs both resources and the network manager already assigned.
    this.productRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProductRepoFactory.create(providesResourcesProvider, providesAsyncNetworkManagerProvider));
    // The caching repo factory must come before the address facade. The address facade in turn
    // feeds attribution, then product search, then payment.
    this.cachingRepoFactoryProvider = DoubleCheck.provider(FacadeRepoModule_CachingRepoFactoryFactory.create(providesAsyncNetworkManagerProvider));
    this.providesAddressFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesAddressFacadeFactory.create(facadeRepoModuleParam, cachingRepoFactoryProvider));
    // Attribution needs the address facade, so it sits between the caching repo factory and the
    // product search facade.
    this.requestAttributionFacadeProvider = DoubleCheck.provider(FacadeRepoModule_RequestAttributionFacadeFactory.create(providesResourcesProvider, providesAddressFacadeProvider));
    // This is the end of the resources → network → repo and caching → address → attribution chain.
    // Both inputs are assigned just above.
    this.productSearchFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProductSearchFacadeFactory.create(productRepoProvider, requestAttributionFacadeProvider));
    this.providesSharedPreferencesProvider = DoubleCheck.provider(AppModule_ProvidesSharedPreferencesFactory.create(appModuleParam));
    // The tablet flag must come before mobile config and order subscription, which both capture
    // it.
    this.isTabletProvider = DoubleCheck.provider(FacadeRepoModule_IsTabletFactory.create(facadeRepoModuleParam, providesResourcesProvider));
    // The mobile config repo takes four inputs, and all of them are assigned above.
    this.providesMobileConfigRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesMobileConfigRepoFactory.create(facadeRepoModuleParam, providesAsyncNetworkManagerProvider, providesResourcesProvider, isTabletProvider));
    this.providesDeliveryFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesDeliveryFacadeFactory.create(cachingRepoFactoryProvider));
    // Order subscription needs the caching repo factory and the tablet flag.
    this.providesOrderSubscriptionFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesOrderSubscriptionFacadeFactory.create(cachingRepoFactoryProvider, isTabletProvider));
    // Gson must be assigned before the delivery subscription, account management repo and geofence
    // bindings capture it.
    this.providesGsonProvider = DoubleCheck.provider(AppModule_ProvidesGsonFactory.create(appModuleParam));
    // Delivery subscription combines two facades, shared preferences and Gson. All four must
    // already be set.
    this.providesDeliverySubscriptionFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesDeliverySubscriptionFacadeFactory.create(providesDeliveryFacadeProvider, providesOrderSubscriptionFacadeProvider, providesSharedPreferencesProvider, providesGsonProvider));
    // The layout repo shares the same network manager, preferences and resources instances as
    // everything else.
    this.providesLayoutRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesLayoutRepoFactory.create(facadeRepoModuleParam, providesAsyncNetworkManagerProvider, providesSharedPreferencesProvider, providesResourcesProvider));
    // Payment captures the same address facade that attribution uses, so both see one address
    // facade instance.
    this.providesPaymentFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesPaymentFacadeFactory.create(facadeRepoModuleParam, providesAddressFacadeProvider, cachingRepoFactoryProvider));
    this.providesGoogleAdIDRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesGoogleAdIDRepoFactory.create(providesContextProvider));
    this.providesNotificationManagerProvider = DoubleCheck.provider(AppModule_ProvidesNotificationManagerFactory.create(appModuleParam));
    // SingleCheck caches the value but does not lock. If two threads call get() for the first time
    // at once, each may create its own repo. After that, a stored one is returned. The facade
    // below is DoubleCheck, so it keeps whichever repo it received on its own first get().
    this.providesAccountManagementRepoProvider = SingleCheck.provider(FacadeRepoModule_ProvidesAccountManagementRepoFactory.create(providesAsyncNetworkManagerProvider, providesGsonProvider));
    // The account management facade has one instance that wraps the repo from the SingleCheck
    // provider above.
    this.providesAccountManagementFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesAccountManagementFacadeFactory.create(providesAccountManagementRepoProvider));
    this.providesNotifyMeFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesNotifyMeFacadeFactory.create(cachingRepoFactoryProvider));
    this.providesProductWishListFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesProductWishListFacadeFactory.create(cachingRepoFactoryProvider));
    this.providesOrderFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesOrderFacadeFactory.create(cachingRepoFactoryProvider));
    this.providesCollectionFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesCollectionFacadeFactory.create(cachingRepoFactoryProvider));
    // The promotions repo must come before the promotions facade.
    this.providesPromotionsRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesPromotionsRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesPromotionsFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesPromotionsFacadeFactory.create(providesPromotionsRepoProvider));
    // The checkout repo is set here, before the checkout facade captures it. threeDsFacade() also
    // reads it at call time.
    this.providesCheckoutRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesCheckoutRepoFactory.create(facadeRepoModuleParam, providesAsyncNetworkManagerProvider));
    this.providesCheckoutFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesCheckoutFacadeFactory.create(facadeRepoModuleParam, providesCheckoutRepoProvider));
    // The registration repo is assigned early because the registration facade below needs it. That
    // facade also waits on the notification controller and SafetyNet.
    this.providesRegistrationRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesRegistrationRepoFactory.create(providesAsyncNetworkManagerProvider));
    // The PS repo comes before the PS facade, which the notification controller captures.
    this.providesPSRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesPSRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesPSFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesPSFacadeFactory.create(providesPSRepoProvider));
    this.providesImageRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesImageRepoFactory.create(facadeRepoModuleParam, providesAsyncNetworkManagerProvider));
    // The analytics helper must exist before the notification controller captures it.
    this.providesAnalyticsHelperProvider = DoubleCheck.provider(AnalyticsModule_ProvidesAnalyticsHelperFactory.create(analyticsModuleParam, providesResourcesProvider));
    // The notification controller captures eight inputs: the network manager, preferences, the PS
    // facade, the image repo, the analytics helper, the notification manager and resources, plus
    // the module. Each one is assigned on an earlier line. Moving this line up would capture a
    // null provider.
    this.providesNotificationControllerProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesNotificationControllerFactory.create(facadeRepoModuleParam, providesAsyncNetworkManagerProvider, providesSharedPreferencesProvider, providesPSFacadeProvider, providesImageRepoProvider, providesAnalyticsHelperProvider, providesNotificationManagerProvider, providesResourcesProvider));
    // Like the account repo, SafetyNet uses SingleCheck. A race on the first get() can create it
    // more than once, and afterwards the cached value is returned.
    this.providesSafetyNetFacadeProvider = SingleCheck.provider(AppModule_ProvidesSafetyNetFacadeFactory.create(appModuleParam, providesContextProvider));
    // Registration needs the notification controller and SafetyNet, so it must follow both.
    this.providesRegistrationFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesRegistrationFacadeFactory.create(providesRegistrationRepoProvider, providesNotificationControllerProvider, providesSafetyNetFacadeProvider));
    this.providesAnalyticsProductHelperProvider = DoubleCheck.provider(AnalyticsModule_ProvidesAnalyticsProductHelperFactory.create(analyticsModuleParam));
    // The geofence repo must come before the geofence facade.
    this.providesGeofenceRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesGeofenceRepoFactory.create(providesAsyncNetworkManagerProvider));
    // WorkManager must be assigned before the geofence facade captures it.
    this.providesWorkManagerProvider = DoubleCheck.provider(AppModule_ProvidesWorkManagerFactory.create(appModuleParam));
    // The geofence facade shares the same preferences and Gson instances as the delivery
    // subscription facade.
    this.providesGeofenceFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesGeofenceFacadeFactory.create(providesGeofenceRepoProvider, providesSharedPreferencesProvider, providesGsonProvider, providesWorkManagerProvider));
    // This factory takes no inputs, so it can sit anywhere in initialize. DoubleCheck still keeps
    // one instance.
    this.provideEncryptionUtilProvider = DoubleCheck.provider(FacadeRepoModule_ProvideEncryptionUtilFactory.create());
    // This is a separate binding with its own single instance, independent of the provider above.
    this.provideEncryptionUtilV2Provider = DoubleCheck.provider(FacadeRepoModule_ProvideEncryptionUtilV2Factory.create());
    // Subcomponent factory providers start here. Their anonymous classes are created per get() and
    // hold an implicit reference to this component. They do not depend on the providers above, so
    // their order does not matter for capture.
    this.aDSLoyaltyFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeBoardFragmentInjector.ADSLoyaltyFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeBoardFragmentInjector.ADSLoyaltyFragmentSubcomponent.Factory get() {
        return new ADSLoyaltyFragmentSubcomponentFactory();
      }
    };
    // Every get() returns a new factory. Each injected activity gets its own subcomponent.
    this.loginActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeLoginActivityInjector.LoginActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeLoginActivityInjector.LoginActivitySubcomponent.Factory get() {
        return new LoginActivitySubcomponentFactory();
      }
    };
    // Same pattern: the order of these factory providers does not matter, because each one only
    // creates an inner factory object.
    this.placeOrderActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributePlaceOrderActivityInjector.PlaceOrderActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributePlaceOrderActivityInjector.PlaceOrderActivitySubcomponent.Factory get() {
        return new PlaceOrderActivitySubcomponentFactory();
      }
    };
    this.manageCardsActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeManageCardsActivityInjector.ManageCardsActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeManageCardsActivityInjector.ManageCardsActivitySubcomponent.Factory get() {
        return new ManageCardsActivitySubcomponentFactory();
      }
    };
    this.manageAddressesActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeManageAddressesActivityInjector.ManageAddressesActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeManageAddressesActivityInjector.ManageAddressesActivitySubcomponent.Factory get() {
        return new ManageAddressesActivitySubcomponentFactory();
      }
    };
    this.layoutActivityNoActionbarSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeLayoutActivityNoActionbarInjector.LayoutActivityNoActionbarSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeLayoutActivityNoActionbarInjector.LayoutActivityNoActionbarSubcomponent.Factory get() {
        return new LayoutActivityNoActionbarSubcomponentFactory();
      }
    };
    this.addressActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeAddressActivityInjector.AddressActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeAddressActivityInjector.AddressActivitySubcomponent.Factory get() {
        return new AddressActivitySubcomponentFactory();
      }
    };
    // A new factory is returned per get(). Each fragment injection builds a separate subcomponent.
    this.storeLocatorFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributesStoreLocatorFragmentInjector.StoreLocatorFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributesStoreLocatorFragmentInjector.StoreLocatorFragmentSubcomponent.Factory get() {
        return new StoreLocatorFragmentSubcomponentFactory();
      }
    };
    this.orderConfirmationActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeOrderConfirmationActivityInjector.OrderConfirmationActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeOrderConfirmationActivityInjector.OrderConfirmationActivitySubcomponent.Factory get() {
        return new OrderConfirmationActivitySubcomponentFactory();
      }
    };
    this.loyaltyFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeLoyaltyFragmentInjector.LoyaltyFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeLoyaltyFragmentInjector.LoyaltyFragmentSubcomponent.Factory get() {
        return new LoyaltyFragmentSubcomponentFactory();
      }
    };
    this.searchResultsFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeSearchResultsFragmentInjector.SearchResultsFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeSearchResultsFragmentInjector.SearchResultsFragmentSubcomponent.Factory get() {
        return new SearchResultsFragmentSubcomponentFactory();
      }
    };
    this.productInstantSearchActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeProductInstantSearchActivityInjector.ProductInstantSearchActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeProductInstantSearchActivityInjector.ProductInstantSearchActivitySubcomponent.Factory get() {
        return new ProductInstantSearchActivitySubcomponentFactory();
      }
    };
    this.searchRefineActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeSearchRefineActivityInjector.SearchRefineActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeSearchRefineActivityInjector.SearchRefineActivitySubcomponent.Factory get() {
        return new SearchRefineActivitySubcomponentFactory();
      }
    };
    this.productDetailActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeProductDetailActivityInjector.ProductDetailActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeProductDetailActivityInjector.ProductDetailActivitySubcomponent.Factory get() {
        return new ProductDetailActivitySubcomponentFactory();
      }
    };
    this.productBundleActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeProductBundleActivityInjector.ProductBundleActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeProductBundleActivityInjector.ProductBundleActivitySubcomponent.Factory get() {
        return new ProductBundleActivitySubcomponentFactory();
      }
    };
    this.messageCenterActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeMessageCenterActivityInjector.MessageCenterActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeMessageCenterActivityInjector.MessageCenterActivitySubcomponent.Factory get() {
        return new MessageCenterActivitySubcomponentFactory();
      }
    };
    // The layout fragment factory provider follows the same pattern: a new factory per request.
    this.layoutFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContribueLayoutFragmentFragmentInjector.LayoutFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContribueLayoutFragmentFragmentInjector.LayoutFragmentSubcomponent.Factory get() {
        return new LayoutFragmentSubcomponentFactory();
      }
    };
    this.messageCenterFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeMessageCenterFragmentInjector.MessageCenterFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeMessageCenterFragmentInjector.MessageCenterFragmentSubcomponent.Factory get() {
        return new MessageCenterFragmentSubcomponentFactory();
      }
    };
    this.messageInboxFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeMessageInboxFragmentInjector.MessageInboxFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeMessageInboxFragmentInjector.MessageInboxFragmentSubcomponent.Factory get() {
        return new MessageInboxFragmentSubcomponentFactory();
      }
    };
    this.messageDetailActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeMessageDetailActivityInjector.MessageDetailActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeMessageDetailActivityInjector.MessageDetailActivitySubcomponent.Factory get() {
        return new MessageDetailActivitySubcomponentFactory();
      }
    };
    // The main activity gets a fresh subcomponent factory per injection, like every other screen.
    this.mainActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeMainActivityInjector.MainActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeMainActivityInjector.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    this.adsLoyaltyActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeAdsLoyaltyActivityInjector.AdsLoyaltyActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeAdsLoyaltyActivityInjector.AdsLoyaltyActivitySubcomponent.Factory get() {
        return new AdsLoyaltyActivitySubcomponentFactory();
      }
    };
    this.multipleProductsActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeMultipleProductsActivityInjector.MultipleProductsActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeMultipleProductsActivityInjector.MultipleProductsActivitySubcomponent.Factory get() {
        return new MultipleProductsActivitySubcomponentFactory();
      }
    };
    this.myClosetActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeMyClosetActivityInjector.MyClosetActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeMyClosetActivityInjector.MyClosetActivitySubcomponent.Factory get() {
        return new MyClosetActivitySubcomponentFactory();
      }
    };
    this.waitForMobileConfigActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeWaitForMobileConfigActivityInjector.WaitForMobileConfigActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeWaitForMobileConfigActivityInjector.WaitForMobileConfigActivitySubcomponent.Factory get() {
        return new WaitForMobileConfigActivitySubcomponentFactory();
      }
    };
    this.paymentCardActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributePaymentCardActivityInjector.PaymentCardActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributePaymentCardActivityInjector.PaymentCardActivitySubcomponent.Factory get() {
        return new PaymentCardActivitySubcomponentFactory();
      }
    };
    this.cartActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeCartActivityInjector.CartActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeCartActivityInjector.CartActivitySubcomponent.Factory get() {
        return new CartActivitySubcomponentFactory();
      }
    };
    this.wishlistFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeWishlistFragmentInjector.WishlistFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeWishlistFragmentInjector.WishlistFragmentSubcomponent.Factory get() {
        return new WishlistFragmentSubcomponentFactory();
      }
    };
    this.productWishlistActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeProductWishlistActivityInjector.ProductWishlistActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeProductWishlistActivityInjector.ProductWishlistActivitySubcomponent.Factory get() {
        return new ProductWishlistActivitySubcomponentFactory();
      }
    };
    this.categoryBrowseFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeCategoryBrowseFragmentInjector.CategoryBrowseFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeCategoryBrowseFragmentInjector.CategoryBrowseFragmentSubcomponent.Factory get() {
        return new CategoryBrowseFragmentSubcomponentFactory();
      }
    };
    this.productDetailsFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeProductDetailsFragmentInjector.ProductDetailsFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeProductDetailsFragmentInjector.ProductDetailsFragmentSubcomponent.Factory get() {
        return new ProductDetailsFragmentSubcomponentFactory();
      }
    };
    this.productDetailV2ActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeProductDetailV2ActivityInjector.ProductDetailV2ActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeProductDetailV2ActivityInjector.ProductDetailV2ActivitySubcomponent.Factory get() {
        return new ProductDetailV2ActivitySubcomponentFactory();
      }
    };
    this.categoryBrowseActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeCategoryBrowseActivityInjector.CategoryBrowseActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeCategoryBrowseActivityInjector.CategoryBrowseActivitySubcomponent.Factory get() {
        return new CategoryBrowseActivitySubcomponentFactory();
      }
    };
    this.orderHistoryActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeOrderHistoryActivityInjector.OrderHistoryActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeOrderHistoryActivityInjector.OrderHistoryActivitySubcomponent.Factory get() {
        return new OrderHistoryActivitySubcomponentFactory();
      }
    };
    this.orderDetailActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeOrderDetailActivityInjector.OrderDetailActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeOrderDetailActivityInjector.OrderDetailActivitySubcomponent.Factory get() {
        return new OrderDetailActivitySubcomponentFactory();
      }
    };
    this.imageViewActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeImageViewActivityInjector.ImageViewActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeImageViewActivityInjector.ImageViewActivitySubcomponent.Factory get() {
        return new ImageViewActivitySubcomponentFactory();
      }
    };
    this.productReviewActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeProductReviewActivityInjector.ProductReviewActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeProductReviewActivityInjector.ProductReviewActivitySubcomponent.Factory get() {
        return new ProductReviewActivitySubcomponentFactory();
      }
    };
    // This binding follows the same fresh-factory pattern as the providers around it.
    this.productReviewFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeProductReviewFragment.ProductReviewFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeProductReviewFragment.ProductReviewFragmentSubcomponent.Factory get() {
        return new ProductReviewFragmentSubcomponentFactory();
      }
    };
    this.productReviewListActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeProductReviewListActivityInjector.ProductReviewListActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeProductReviewListActivityInjector.ProductReviewListActivitySubcomponent.Factory get() {
        return new ProductReviewListActivitySubcomponentFactory();
      }
    };
    this.signInFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeSignInFragmentInjector.SignInFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeSignInFragmentInjector.SignInFragmentSubcomponent.Factory get() {
        return new SignInFragmentSubcomponentFactory();
      }
    };
    this.writeReviewDialogFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributesWriteReviewDialogFragmentInjector.WriteReviewDialogFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributesWriteReviewDialogFragmentInjector.WriteReviewDialogFragmentSubcomponent.Factory get() {
        return new WriteReviewDialogFragmentSubcomponentFactory();
      }
    };
    this.storeDetailsFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributesStoreDetailsFragmentInjector.StoreDetailsFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributesStoreDetailsFragmentInjector.StoreDetailsFragmentSubcomponent.Factory get() {
        return new StoreDetailsFragmentSubcomponentFactory();
      }
    };
    this.collectionOverviewActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeCollectionActivityInjector.CollectionOverviewActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeCollectionActivityInjector.CollectionOverviewActivitySubcomponent.Factory get() {
        return new CollectionOverviewActivitySubcomponentFactory();
      }
    };
    this.collectionOverviewListFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributesCollectionListFragmentInjector.CollectionOverviewListFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributesCollectionListFragmentInjector.CollectionOverviewListFragmentSubcomponent.Factory get() {
        return new CollectionOverviewListFragmentSubcomponentFactory();
      }
    };
    this.multipleProductFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributesMultipleProductFragmentInjector.MultipleProductFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributesMultipleProductFragmentInjector.MultipleProductFragmentSubcomponent.Factory get() {
        return new MultipleProductFragmentSubcomponentFactory();
      }
    };
    this.collectionDetailActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeCollectionDetailActivityInjector.CollectionDetailActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeCollectionDetailActivityInjector.CollectionDetailActivitySubcomponent.Factory get() {
        return new CollectionDetailActivitySubcomponentFactory();
      }
    };
    this.collectionAddActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeCollectionAddActivityInjector.CollectionAddActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeCollectionAddActivityInjector.CollectionAddActivitySubcomponent.Factory get() {
        return new CollectionAddActivitySubcomponentFactory();
      }
    };
    this.collectionsPDPDialogFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributesCollectionsPDPDialogFragmentInjector.CollectionsPDPDialogFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributesCollectionsPDPDialogFragmentInjector.CollectionsPDPDialogFragmentSubcomponent.Factory get() {
        return new CollectionsPDPDialogFragmentSubcomponentFactory();
      }
    };
    this.createPDPCollectionDialogFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributesCreatePDPCollectionDialogFragmentInjector.CreatePDPCollectionDialogFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributesCreatePDPCollectionDialogFragmentInjector.CreatePDPCollectionDialogFragmentSubcomponent.Factory get() {
        return new CreatePDPCollectionDialogFragmentSubcomponentFactory();
      }
    };
    this.eventDetailActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeEventDetailActivityInjector.EventDetailActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeEventDetailActivityInjector.EventDetailActivitySubcomponent.Factory get() {
        return new EventDetailActivitySubcomponentFactory();
      }
    };
    this.notifyProductDialogFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributesNotifyProductDialogFragmentInjector.NotifyProductDialogFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributesNotifyProductDialogFragmentInjector.NotifyProductDialogFragmentSubcomponent.Factory get() {
        return new NotifyProductDialogFragmentSubcomponentFactory();
      }
    };
    this.eventDetailFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeEventDetailFragmentInjector.EventDetailFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeEventDetailFragmentInjector.EventDetailFragmentSubcomponent.Factory get() {
        return new EventDetailFragmentSubcomponentFactory();
      }
    };
    this.merchantSignUpActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeMerchantSignUpActivityInjector.MerchantSignUpActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeMerchantSignUpActivityInjector.MerchantSignUpActivitySubcomponent.Factory get() {
        return new MerchantSignUpActivitySubcomponentFactory();
      }
    };
    this.installmentsPayDialogSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeInstallmentsPayDialogInjector.InstallmentsPayDialogSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeInstallmentsPayDialogInjector.InstallmentsPayDialogSubcomponent.Factory get() {
        return new InstallmentsPayDialogSubcomponentFactory();
      }
    };
    // The card scan activity follows the same pattern: nothing is cached between injections.
    this.cardScanActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeCardScanActivityInjector.CardScanActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeCardScanActivityInjector.CardScanActivitySubcomponent.Factory get() {
        return new CardScanActivitySubcomponentFactory();
      }
    };
    // The cash rewards dialog gets a new factory per get().
    this.cashRewardsDialogSubcomponentFactoryProvider = new Provider<AndroidModule_ContributCashRewardsDialog.CashRewardsDialogSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributCashRewardsDialog.CashRewardsDialogSubcomponent.Factory get() {
        return new CashRewardsDialogSubcomponentFactory();
      }
    };
    // This is the last assignment in initialize. Every field must be set before the first
    // injection, or the map built in dispatchingAndroidInjectorOfObject() would hold a null
    // provider.
    this.rewardsDialogSubcomponentFactoryProvider = new Provider<AndroidModule_ContributDollarRewardsDialog.RewardsDialogSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributDollarRewardsDialog.RewardsDialogSubcomponent.Factory get() {
        return new RewardsDialogSubcomponentFactory();
      }
    };
  }
}
