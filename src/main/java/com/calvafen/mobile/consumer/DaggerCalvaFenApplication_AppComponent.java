package com.calvafen.mobile.consumer;

import android.app.Application;
import com.calvafen.mobile.consumer.util.EncryptionUtil;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsProductHelper;
import com.calvafen.mobile.consumer.v2.ADSWrapper;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContribueLayoutFragmentFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributCashRewardsDialog;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeAddressActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeAdsLoyaltyActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeAuthOAuthLoginActivity;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeBoardFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeBootBroadcastReceiverInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeBuyNowBottomSheetDialogFragmentFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeCardScanActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeCartActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeCategoryBrowseActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeCategoryBrowseFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeCollectionActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeCollectionAddActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeCollectionDetailActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeDevSettingsActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeEnterCvvDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeEventDetailActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeEventDetailFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeGeofenceTransitionBroadcastReceiverInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeImageViewActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeInstagramFeedListFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeInstagramListFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeInstallmentsPayDialogInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeLayoutActivityNoActionbarInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeLayoutFragmentPaginatedInjector;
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
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeNotificationPreferenceActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeOAuthLoginInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeOrderConfirmationActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeOrderDetailActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeOrderHistoryActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributePSFirebaseMessagingServiceInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeParentTabFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributePaymentCardActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributePaymentOptionsDialogFragment;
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
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributePromotionDetailActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesCollectionListFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesCollectionsPDPDialogFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesCreatePDPCollectionDialogFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesDeliveryDetailFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesDeliveryListFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesMultipleProductFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesNotifyProductDialogFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesOrderSubscriptionDetailFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesToForgotPasswordDialogFragment;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtRepo;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchRepo;

import javax.inject.Provider;

/**
 * Generated implementation of the app component. Holds the providers for the subcomponent
 * factories, repositories, facades and helpers.
 */
final class DaggerCalvaFenApplication_AppComponent implements CalvaFenApplication.AppComponent {
    /**
     * Everything below depends on the Application, so this provider has to be assigned before any
     * provider that takes it as an input. None of these fields is final, so each one is null until
     * it is assigned after construction.
     */
    private Provider<Application> provideAppProvider;

    /**
     * Declared as a Provider rather than as an instance. Through javax.inject, each get() call may
     * hand back a fresh object unless the binding is scoped, so callers should not assume they
     * share state.
     */
    private Provider<CachingRepoFactory> cachingRepoFactoryProvider;

    /**
     * This is the repository type, and it is kept apart from productSearchFacadeProvider below.
     * Both are separate bindings, and a swap between them would not compile, because the Provider
     * type parameters differ.
     */
    private Provider<ProductSearchRepo> productRepoProvider;

    /**
     * This is held apart from providesAnalyticsHelperProvider. The two analytics types are
     * separate bindings, and neither one stands in for the other.
     */
    private Provider<AnalyticsProductHelper> providesAnalyticsProductHelperProvider;

    /**
     * This is the repository half of account management. The facade has its own provider further
     * down.
     */
    private Provider<AccountMgmtRepo> providesAccountManagementRepoProvider;

    private Provider<AnalyticsHelper> providesAnalyticsHelperProvider;

    /**
     * Whether this returns one shared ADSWrapper or a new one on each call depends on how the
     * provider is built, not on this declaration.
     */
    private Provider<ADSWrapper> providesADSWrapperProvider;

    /**
     * This is a boxed Boolean, so get() could in principle return null. Unboxing that result
     * straight into a primitive boolean would then throw a NullPointerException.
     */
    private Provider<Boolean> isTabletProvider;

    /**
     * The facades are declared after the repositories and helpers. A facade provider that takes a
     * repository provider as input can only be built once that input has been assigned.
     */
    private Provider<AddressFacade> providesAddressFacadeProvider;

    private Provider<ProductSearchFacade> productSearchFacadeProvider;

    private Provider<AccountMgmtFacade> providesAccountManagementFacadeProvider;

    /**
     * This and provideEncryptionUtilV2Provider share the type EncryptionUtil but are distinct
     * bindings. Swapping them compiles without error, and code wired to the other provider would
     * then get a different EncryptionUtil.
     */
    private Provider<EncryptionUtil> provideEncryptionUtilProvider;

    private Provider<EncryptionUtil> provideEncryptionUtilV2Provider;

    /**
     * From here on, each field holds the factory for one Android injector subcomponent, declared
     * in the matching AndroidModule_Contribute* class. A factory builds a subcomponent for one
     * instance of that Activity, Fragment, Service or receiver. Each field's type must match its
     * nested Factory interface exactly, or the component will not compile.
     */
    private Provider<AndroidModule_ContributeLoginActivityInjector.LoginActivitySubcomponent.Factory>
      loginActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeOAuthLoginInjector.OAuthLoginActivitySubcomponent.Factory>
      oAuthLoginActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeAuthOAuthLoginActivity.AuthOAuthLoginActivitySubcomponent.Factory>
      authOAuthLoginActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeCollectionActivityInjector.CollectionOverviewActivitySubcomponent.Factory>
      collectionOverviewActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeCollectionDetailActivityInjector.CollectionDetailActivitySubcomponent.Factory>
      collectionDetailActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeProductDetailActivityInjector.ProductDetailActivitySubcomponent.Factory>
      productDetailActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeProductDetailV2ActivityInjector.ProductDetailV2ActivitySubcomponent.Factory>
      productDetailV2ActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeProductReviewActivityInjector.ProductReviewActivitySubcomponent.Factory>
      productReviewActivitySubcomponentFactoryProvider;

    /**
     * This is a fragment-level factory, even though it sits among activity factories. Its place in
     * the field order does not tie it to any particular host activity.
     */
    private Provider<AndroidModule_ContributeProductReviewFragment.ProductReviewFragmentSubcomponent.Factory>
      productReviewFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeProductReviewListActivityInjector.ProductReviewListActivitySubcomponent.Factory>
      productReviewListActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeProductInstantSearchActivityInjector.ProductInstantSearchActivitySubcomponent.Factory>
      productInstantSearchActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeCartActivityInjector.CartActivitySubcomponent.Factory>
      cartActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributePlaceOrderActivityInjector.PlaceOrderActivitySubcomponent.Factory>
      placeOrderActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeOrderConfirmationActivityInjector.OrderConfirmationActivitySubcomponent.Factory>
      orderConfirmationActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeImageViewActivityInjector.ImageViewActivitySubcomponent.Factory>
      imageViewActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeNotificationPreferenceActivityInjector.NotificationPreferenceActivitySubcomponent.Factory>
      notificationPreferenceActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeMessageCenterActivityInjector.MessageCenterActivitySubcomponent.Factory>
      messageCenterActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeMessageDetailActivityInjector.MessageDetailActivitySubcomponent.Factory>
      messageDetailActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeAddressActivityInjector.AddressActivitySubcomponent.Factory>
      addressActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeOrderHistoryActivityInjector.OrderHistoryActivitySubcomponent.Factory>
      orderHistoryActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeOrderDetailActivityInjector.OrderDetailActivitySubcomponent.Factory>
      orderDetailActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeManageAddressesActivityInjector.ManageAddressesActivitySubcomponent.Factory>
      manageAddressesActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributePaymentCardActivityInjector.PaymentCardActivitySubcomponent.Factory>
      paymentCardActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeManageCardsActivityInjector.ManageCardsActivitySubcomponent.Factory>
      manageCardsActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeAdsLoyaltyActivityInjector.AdsLoyaltyActivitySubcomponent.Factory>
      adsLoyaltyActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeProductWishlistActivityInjector.ProductWishlistActivitySubcomponent.Factory>
      productWishlistActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributePromotionDetailActivityInjector.PromotionDetailActivitySubcomponent.Factory>
      promotionDetailActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeDevSettingsActivityInjector.DevSettingsActivitySubcomponent.Factory>
      devSettingsActivitySubcomponentFactoryProvider;

    /**
     * Broadcast receiver factories are kept beside the Activity and Fragment factories. They are
     * still separate entries, so a receiver without its own factory here cannot be injected
     * through this component.
     */
    private Provider<AndroidModule_ContributeBootBroadcastReceiverInjector.BootBroadcastReceiverSubcomponent.Factory>
      bootBroadcastReceiverSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeGeofenceTransitionBroadcastReceiverInjector.GeofenceTransitionBroadcastReceiverSubcomponent.Factory>
      geofenceTransitionBroadcastReceiverSubcomponentFactoryProvider;

    /**
     * This is the factory for the messaging Service. A Service is injected through its own
     * subcomponent, just like an Activity.
     */
    private Provider<AndroidModule_ContributePSFirebaseMessagingServiceInjector.PSFirebaseMessagingServiceSubcomponent.Factory>
      pSFirebaseMessagingServiceSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributesDeliveryListFragment.DeliveryListFragmentSubcomponent.Factory>
      deliveryListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributesDeliveryDetailFragment.DeliveryDetailFragmentSubcomponent.Factory>
      deliveryDetailFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributesOrderSubscriptionDetailFragment.OrderSubscriptionDetailFragmentSubcomponent.Factory>
      orderSubscriptionDetailFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributesToForgotPasswordDialogFragment.ForgotPasswordDialogFragmentSubcomponent.Factory>
      forgotPasswordDialogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributesNotifyProductDialogFragmentInjector.NotifyProductDialogFragmentSubcomponent.Factory>
      notifyProductDialogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributesMultipleProductFragmentInjector.MultipleProductFragmentSubcomponent.Factory>
      multipleProductFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeMultipleProductsActivityInjector.MultipleProductsActivitySubcomponent.Factory>
      multipleProductsActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeCardScanActivityInjector.CardScanActivitySubcomponent.Factory>
      cardScanActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeProductDetailsFragmentInjector.ProductDetailsFragmentSubcomponent.Factory>
      productDetailsFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributesCollectionsPDPDialogFragmentInjector.CollectionsPDPDialogFragmentSubcomponent.Factory>
      collectionsPDPDialogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributesCreatePDPCollectionDialogFragmentInjector.CreatePDPCollectionDialogFragmentSubcomponent.Factory>
      createPDPCollectionDialogFragmentSubcomponentFactoryProvider;

    /**
     * The module class is named for a collection list fragment, but the subcomponent it declares
     * is CollectionOverviewListFragmentSubcomponent. Any reference to this factory has to use the
     * nested name as written.
     */
    private Provider<AndroidModule_ContributesCollectionListFragmentInjector.CollectionOverviewListFragmentSubcomponent.Factory>
      collectionOverviewListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeProductBundleActivityInjector.ProductBundleActivitySubcomponent.Factory>
      productBundleActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeCollectionAddActivityInjector.CollectionAddActivitySubcomponent.Factory>
      collectionAddActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeParentTabFragment.ParentTabFragmentSubcomponent.Factory>
      parentTabFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeLayoutFragmentPaginatedInjector.LayoutFragmentPaginatedSubcomponent.Factory>
      layoutFragmentPaginatedSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributePaymentOptionsDialogFragment.PaymentOptionsDialogFragmentSubcomponent.Factory>
      paymentOptionsDialogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeMerchantSignUpActivityInjector.MerchantSignUpActivitySubcomponent.Factory>
      merchantSignUpActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeLayoutActivityNoActionbarInjector.LayoutActivityNoActionbarSubcomponent.Factory>
      layoutActivityNoActionbarSubcomponentFactoryProvider;

    /**
     * The module class name is spelled "Contribue". Imports and references must use that exact
     * spelling, or they will not resolve.
     */
    private Provider<AndroidModule_ContribueLayoutFragmentFragmentInjector.LayoutFragmentSubcomponent.Factory>
      layoutFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeCategoryBrowseActivityInjector.CategoryBrowseActivitySubcomponent.Factory>
      categoryBrowseActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeCategoryBrowseFragmentInjector.CategoryBrowseFragmentSubcomponent.Factory>
      categoryBrowseFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeMyClosetActivityInjector.MyClosetActivitySubcomponent.Factory>
      myClosetActivitySubcomponentFactoryProvider;

    /**
     * The module class name is spelled "Contribut". This field only compiles against that exact
     * spelling.
     */
    private Provider<AndroidModule_ContributCashRewardsDialog.CashRewardsDialogSubcomponent.Factory>
      cashRewardsDialogSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeLoyaltyFragmentInjector.LoyaltyFragmentSubcomponent.Factory>
      loyaltyFragmentSubcomponentFactoryProvider;

    /**
     * The module class is named for a board fragment, but the subcomponent it declares is
     * ADSLoyaltyFragmentSubcomponent. The field name follows the subcomponent, not the module.
     */
    private Provider<AndroidModule_ContributeBoardFragmentInjector.ADSLoyaltyFragmentSubcomponent.Factory>
      aDSLoyaltyFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeEventDetailActivityInjector.EventDetailActivitySubcomponent.Factory>
      eventDetailActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeEventDetailFragmentInjector.EventDetailFragmentSubcomponent.Factory>
      eventDetailFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeMessageCenterFragmentInjector.MessageCenterFragmentSubcomponent.Factory>
      messageCenterFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeInstagramListFragmentInjector.InstagramListFragmentSubcomponent.Factory>
      instagramListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeInstagramFeedListFragmentInjector.InstagramFeedListFragmentSubcomponent.Factory>
      instagramFeedListFragmentSubcomponentFactoryProvider;

    /**
     * MainActivity has a factory here like every other screen. It gets no special ordering, so it
     * can be moved within this block.
     */
    private Provider<AndroidModule_ContributeMainActivityInjector.MainActivitySubcomponent.Factory>
      mainActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeMessageInboxFragmentInjector.MessageInboxFragmentSubcomponent.Factory>
      messageInboxFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeBuyNowBottomSheetDialogFragmentFragment.BuyNowBottomSheetDialogFragmentSubcomponent.Factory>
      buyNowBottomSheetDialogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeInstallmentsPayDialogInjector.InstallmentsPayDialogSubcomponent.Factory>
      installmentsPayDialogSubcomponentFactoryProvider;

    /**
     * This is the last factory field. A new AndroidModule contribution needs both an import at the
     * top of the file and a field of its nested Factory type in this block.
     */
    private Provider<AndroidModule_ContributeEnterCvvDialogFragment.EnterCvvDialogFragmentSubcomponent.Factory>
      enterCvvDialogFragmentSubcomponentFactoryProvider;

}
