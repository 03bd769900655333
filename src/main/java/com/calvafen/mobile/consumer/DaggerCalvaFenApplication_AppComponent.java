/*
 * Builds and holds the app's object graph. The Builder takes an AppModule and creates the other
 * four modules itself. The private constructor then wires every provider, first in initialize and
 * then in initialize2. Most facades, repositories and helpers sit behind DoubleCheck, so each is
 * built once and shared for the life of the component; a few use SingleCheck or are built fresh on
 * every request. inject(CalvaFenApplication) fills the application's fields and gives it a
 * DispatchingAndroidInjector, whose map sends each screen, dialog, service and receiver class to a
 * factory for its own small subcomponent. Those subcomponents read the parent's provider fields at
 * injection time, so they see the same shared instances.
 */
package com.calvafen.mobile.consumer;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import androidx.biometric.BiometricManager;
import androidx.work.WorkManager;
import com.calvafen.mobile.consumer.broadcastreceivers.BootBroadcastReceiver;
import com.calvafen.mobile.consumer.broadcastreceivers.BootBroadcastReceiver_MembersInjector;
import com.calvafen.mobile.consumer.broadcastreceivers.GeofenceTransitionBroadcastReceiver;
import com.calvafen.mobile.consumer.broadcastreceivers.GeofenceTransitionBroadcastReceiver_MembersInjector;
import com.calvafen.mobile.consumer.broadcastreceivers.UpdateBroadcastReceiver;
import com.calvafen.mobile.consumer.broadcastreceivers.UpdateBroadcastReceiver_MembersInjector;
import com.calvafen.mobile.consumer.controllers.NotificationController;
import com.calvafen.mobile.consumer.events.EventDetailFragment;
import com.calvafen.mobile.consumer.events.EventDetailFragment_MembersInjector;
import com.calvafen.mobile.consumer.intentservices.PSFirebaseMessagingService;
import com.calvafen.mobile.consumer.intentservices.PSFirebaseMessagingService_MembersInjector;
import com.calvafen.mobile.consumer.layouts.LoyaltyLayoutFactory;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.promotions.PromotionsFacade;
import com.calvafen.mobile.consumer.promotions.PromotionsRepo;
import com.calvafen.mobile.consumer.settings.SettingsFragment;
import com.calvafen.mobile.consumer.settings.SettingsFragment_MembersInjector;
import com.calvafen.mobile.consumer.tokenizecard.TokenizeCardFacade;
import com.calvafen.mobile.consumer.tokenizecard.TokenizeCardRepo;
import com.calvafen.mobile.consumer.ui.account.AddressActivity;
import com.calvafen.mobile.consumer.ui.account.AddressActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.account.CardIOWrapper;
import com.calvafen.mobile.consumer.ui.account.CardScanActivity;
import com.calvafen.mobile.consumer.ui.account.CardScanActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.account.ManageAddressesActivity;
import com.calvafen.mobile.consumer.ui.account.ManageAddressesActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.account.ManageCardsActivity;
import com.calvafen.mobile.consumer.ui.account.ManageCardsActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.account.OrderDetailActivity;
import com.calvafen.mobile.consumer.ui.account.OrderDetailActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.account.OrderHistoryActivity;
import com.calvafen.mobile.consumer.ui.account.OrderHistoryActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.account.PaymentCardActivity;
import com.calvafen.mobile.consumer.ui.account.PaymentCardActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.account.delivery.DeliveryDetailFragment;
import com.calvafen.mobile.consumer.ui.account.delivery.DeliveryDetailFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.account.delivery.DeliveryListFragment;
import com.calvafen.mobile.consumer.ui.account.delivery.DeliveryListFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.account.delivery.SkipDeliveryDialog;
import com.calvafen.mobile.consumer.ui.account.delivery.SkipDeliveryDialog_MembersInjector;
import com.calvafen.mobile.consumer.ui.account.ordersubscription.OrderSubscriptionDetailFragment;
import com.calvafen.mobile.consumer.ui.account.ordersubscription.OrderSubscriptionDetailFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.checkout.CartActivity;
import com.calvafen.mobile.consumer.ui.checkout.CartActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.checkout.OrderConfirmationActivity;
import com.calvafen.mobile.consumer.ui.checkout.OrderConfirmationActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderActivity;
import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.CashRewardsDialog;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.CashRewardsDialog_MembersInjector;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.EnterCvvDialogFragment;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.EnterCvvDialogFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.InstallmentsPayDialog;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.InstallmentsPayDialog_MembersInjector;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.PaymentOptionsDialogFragment;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.PaymentOptionsDialogFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.RewardsDialog;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.RewardsDialog_MembersInjector;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.ShippingMethodDialog;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.ShippingMethodDialog_MembersInjector;
import com.calvafen.mobile.consumer.ui.checkout.saveForLater.SaveForLaterFragment;
import com.calvafen.mobile.consumer.ui.checkout.saveForLater.SaveForLaterFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.collections.CollectionsPDPDialogFragment;
import com.calvafen.mobile.consumer.ui.collections.CollectionsPDPDialogFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.collections.CreatePDPCollectionDialogFragment;
import com.calvafen.mobile.consumer.ui.collections.CreatePDPCollectionDialogFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.collections.collectionAdd.CollectionAddActivity;
import com.calvafen.mobile.consumer.ui.collections.collectionAdd.CollectionAddActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.collections.collectionDetail.CollectionDetailActivity;
import com.calvafen.mobile.consumer.ui.collections.collectionDetail.CollectionDetailActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.collections.collectionDetail.MultipleProductFragment;
import com.calvafen.mobile.consumer.ui.collections.collectionDetail.MultipleProductFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.collections.collectionsOverview.CollectionOverviewActivity;
import com.calvafen.mobile.consumer.ui.collections.collectionsOverview.CollectionOverviewActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.collections.collectionsOverview.CollectionOverviewListFragment;
import com.calvafen.mobile.consumer.ui.collections.collectionsOverview.CollectionOverviewListFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.event.EventDetailActivity;
import com.calvafen.mobile.consumer.ui.event.EventDetailActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.instagram.InstagramFeedListFragment;
import com.calvafen.mobile.consumer.ui.instagram.InstagramFeedListFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.instagram.InstagramListFragment;
import com.calvafen.mobile.consumer.ui.instagram.InstagramListFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.layout.LayoutActivityNoActionbar;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragment;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragmentPaginated;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragmentPaginated_MembersInjector;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.login.AuthOAuthLoginActivity;
import com.calvafen.mobile.consumer.ui.login.AuthOAuthLoginActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.login.ForgotPasswordDialogFragment;
import com.calvafen.mobile.consumer.ui.login.ForgotPasswordDialogFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.login.LoginActivity;
import com.calvafen.mobile.consumer.ui.login.LoginActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.login.MerchantSignUpActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignUpActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.login.OAuthLoginActivity;
import com.calvafen.mobile.consumer.ui.login.OAuthLoginActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.login.SignInFragment;
import com.calvafen.mobile.consumer.ui.login.SignInFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageDetailActivity;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageDetailActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageInboxFragment;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageInboxFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.misc.ADSLoyaltyFragment;
import com.calvafen.mobile.consumer.ui.misc.ADSLoyaltyFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.misc.AdsLoyaltyActivity;
import com.calvafen.mobile.consumer.ui.misc.AdsLoyaltyActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.misc.DevSettingsActivity;
import com.calvafen.mobile.consumer.ui.misc.DevSettingsActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.misc.ImageViewActivity;
import com.calvafen.mobile.consumer.ui.misc.ImageViewActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.misc.LoyaltyFragment;
import com.calvafen.mobile.consumer.ui.misc.LoyaltyFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.misc.NotificationPreferenceActivity;
import com.calvafen.mobile.consumer.ui.misc.NotificationPreferenceActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.misc.ParentTabFragment;
import com.calvafen.mobile.consumer.ui.misc.ParentTabFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.misc.RegionPickerActivity;
import com.calvafen.mobile.consumer.ui.misc.RegionPickerActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.misc.VimeoVideoActivity;
import com.calvafen.mobile.consumer.ui.misc.VimeoVideoActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.misc.WriteReviewDialogFragment;
import com.calvafen.mobile.consumer.ui.misc.WriteReviewDialogFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.product.MultipleProductsActivity;
import com.calvafen.mobile.consumer.ui.product.MyClosetActivity;
import com.calvafen.mobile.consumer.ui.product.MyClosetActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.product.NotifyProductDialogFragment;
import com.calvafen.mobile.consumer.ui.product.NotifyProductDialogFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.product.ProductBundleActivity;
import com.calvafen.mobile.consumer.ui.product.ProductBundleActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.product.dialog.RaffleDeclineDialog;
import com.calvafen.mobile.consumer.ui.product.dialog.RaffleDeclineDialog_MembersInjector;
import com.calvafen.mobile.consumer.ui.product.review.ProductReviewActivity;
import com.calvafen.mobile.consumer.ui.product.review.ProductReviewActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.product.review.ProductReviewFragment;
import com.calvafen.mobile.consumer.ui.product.review.ProductReviewListActivity;
import com.calvafen.mobile.consumer.ui.product.review.ProductReviewListActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.product.v2.BuyNowBottomSheetDialogFragment;
import com.calvafen.mobile.consumer.ui.product.v2.BuyNowBottomSheetDialogFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailV2Activity;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailV2Activity_MembersInjector;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailsFragment;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailsFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.promotion.PromotionDetailActivity;
import com.calvafen.mobile.consumer.ui.promotion.PromotionDetailActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.promotion.UseNowActivity;
import com.calvafen.mobile.consumer.ui.promotion.UseNowActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseFragment;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.search.SearchRefineActivity;
import com.calvafen.mobile.consumer.ui.search.SearchRefineActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.search.SearchResultsFragment;
import com.calvafen.mobile.consumer.ui.search.SearchResultsFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.store.StoreDetailsFragment;
import com.calvafen.mobile.consumer.ui.store.StoreDetailsFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.store.StoreLocatorFragment;
import com.calvafen.mobile.consumer.ui.store.StoreLocatorFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigPresenter;
import com.calvafen.mobile.consumer.ui.wishlist.ProductWishlistActivity;
import com.calvafen.mobile.consumer.ui.wishlist.ProductWishlistActivity_MembersInjector;
import com.calvafen.mobile.consumer.util.CardTokenizationWrapper;
import com.calvafen.mobile.consumer.util.DeviceDataCollectorWrapper;
import com.calvafen.mobile.consumer.util.EncryptionUtil;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsProductHelper;
import com.calvafen.mobile.consumer.v2.ADSWrapper;
import com.calvafen.mobile.consumer.v2.dagger.ADSModule;
import com.calvafen.mobile.consumer.v2.dagger.ADSModule_ProvidesADSWrapperFactory;
import com.calvafen.mobile.consumer.v2.dagger.AnalyticsModule;
import com.calvafen.mobile.consumer.v2.dagger.AnalyticsModule_ProvidesAnalyticsHelperFactory;
import com.calvafen.mobile.consumer.v2.dagger.AnalyticsModule_ProvidesAnalyticsProductHelperFactory;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContribueLayoutFragmentFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributCashRewardsDialog;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributDollarRewardsDialog;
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
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeRaffleDeclineDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeRegionPickerActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeSaveForLaterFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeSearchRefineActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeSearchResultsFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeSettingsFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeShippingMethodDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeSignInFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeSkipDeliveryDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeUnsubscribeNotificationDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeUpdateBroadcastReceiverInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeUseNowActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeVimeoVideoActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeWaitForMobileConfigActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeWishlistFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesCollectionListFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesCollectionsPDPDialogFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesCreatePDPCollectionDialogFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesDeliveryDetailFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesDeliveryListFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesMultipleProductFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesNotifyProductDialogFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesOrderSubscriptionDetailFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesStoreDetailsFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesStoreLocatorFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesToForgotPasswordDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesWriteReviewDialogFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AppModule;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvideAppFactory;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesBiometricManagerFactory;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesContextFactory;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesFirebaseCrashlyticsFactory;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesGsonFactory;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesLayoutFactoryFactory;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesNotificationManagerFactory;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesResourcesFactory;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesSafetyNetFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesSharedPreferencesFactory;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesWorkManagerFactory;
import com.calvafen.mobile.consumer.v2.dagger.BuyNowModule_ProvidesDeviceDataCollectorWrapperInBuyNowFactory;
import com.calvafen.mobile.consumer.v2.dagger.CardIOModule;
import com.calvafen.mobile.consumer.v2.dagger.CardIOModule_ProvidesCardIOWrapperFactory;
import com.calvafen.mobile.consumer.v2.dagger.CardTokenizationModule_ProvidesAurusFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.CardTokenizationModule_ProvidesCardTokenizationWrapperFactory;
import com.calvafen.mobile.consumer.v2.dagger.CardTokenizationModule_ProvidesDeviceDataCollectorWrapperFactory;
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
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesBuyNowFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesCategoriesFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesCategoriesRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesCheckoutFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesCheckoutRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesCollectionFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesConversationFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesConversationRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesCountriesFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesDeeplinkFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesDeeplinkRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesDeliveryFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesDeliverySubscriptionFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesEventFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesEventRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesGeofenceFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesGeofenceRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesGoogleAdIDRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesImageRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesInstagramFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesIntroImagesFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesLayoutRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesLoyaltyFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesLoyaltyRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesMessageInboxFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesMobileConfigFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesMobileConfigRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesNotificationControllerFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesNotifyMeFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesOrderFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesOrderSubscriptionFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesPSFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesPSRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesPaymentFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesPaypalExpressFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesPaypalRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesProductReviewFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesProductReviewRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesProductWishListFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesPromotionsFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesPromotionsRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesQuizFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesQuizRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesRaffleFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesRaffleRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesRegistrationFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesRegistrationRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesSaveForLaterFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesStoreFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesStoreRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesThreeDsFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesThreeDsRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesTokenizeCardFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesTokenizeCardRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesVimeoVideoFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_RequestAttributionFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.MobileConfigModule_ProvidesWaitForMobileConfigPresenterFactory;
import com.calvafen.mobile.consumer.v2.dagger.PlaceOrderModule_ProvidesIntervalPaymentWrapperFactory;
import com.calvafen.mobile.consumer.v2.data.RequestAttributionFacade;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.repo.CountriesRepo;
import com.calvafen.mobile.consumer.v2.data.repo.GoogleAdIDRepo;
import com.calvafen.mobile.consumer.v2.data.repo.ImageRepo;
import com.calvafen.mobile.consumer.v2.data.repo.IntroImagesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.LayoutRepo;
import com.calvafen.mobile.consumer.v2.data.repo.SafetyNetFacade;
import com.calvafen.mobile.consumer.v2.data.repo.VimeoVideoFacade;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtRepo;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.aurus.AurusFacade;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesRepo;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.BuyNowFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutRepo;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.ThreeDsFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.ThreeDsRepo;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.intervalPayment.InstallmentsPaymentWrapper;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.conversations.ConversationFacade;
import com.calvafen.mobile.consumer.v2.data.repo.conversations.ConversationRepo;
import com.calvafen.mobile.consumer.v2.data.repo.deeplink.DeeplinkFacade;
import com.calvafen.mobile.consumer.v2.data.repo.deeplink.DeeplinkRepo;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliverySubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.event.EventFacade;
import com.calvafen.mobile.consumer.v2.data.repo.event.EventRepo;
import com.calvafen.mobile.consumer.v2.data.repo.geofence.GeofenceFacade;
import com.calvafen.mobile.consumer.v2.data.repo.geofence.GeofenceRepo;
import com.calvafen.mobile.consumer.v2.data.repo.instagram.InstagramFacade;
import com.calvafen.mobile.consumer.v2.data.repo.loyalty.LoyaltyFacade;
import com.calvafen.mobile.consumer.v2.data.repo.loyalty.LoyaltyRepo;
import com.calvafen.mobile.consumer.v2.data.repo.messageInbox.MessageInboxFacade;
import com.calvafen.mobile.consumer.v2.data.repo.mobileConfig.MobileConfigFacade;
import com.calvafen.mobile.consumer.v2.data.repo.mobileConfig.MobileConfigRepo;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;
import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderFacade;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;
import com.calvafen.mobile.consumer.v2.data.repo.paypal.PaypalExpressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.paypal.PaypalExpressRepo;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewRepo;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchRepo;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.QuizFacade;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.QuizRepo;
import com.calvafen.mobile.consumer.v2.data.repo.raffle.RaffleFacade;
import com.calvafen.mobile.consumer.v2.data.repo.raffle.RaffleRepo;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationFacade;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationRepo;
import com.calvafen.mobile.consumer.v2.data.repo.saveForLater.SaveForLaterFacade;
import com.calvafen.mobile.consumer.v2.data.repo.stores.StoreFacade;
import com.calvafen.mobile.consumer.v2.data.repo.stores.StoreRepo;
import com.calvafen.mobile.consumer.v2.data.repo.util.PSFacade;
import com.calvafen.mobile.consumer.v2.data.repo.util.PSRepo;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterActivity;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterFragment;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterFragment_MembersInjector;
import com.calvafen.mobile.consumer.views.ProductImageVideoHelper;
import com.calvafen.mobile.consumer.views.form.button.UnsubscribeNotificationDialog;
import com.calvafen.mobile.consumer.views.form.button.UnsubscribeNotificationDialog_MembersInjector;
import com.calvafen.mobile.consumer.wishlist.WishlistFragment;
import com.calvafen.mobile.consumer.wishlist.WishlistFragment_MembersInjector;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;
import javax.inject.Provider;

/**
 * Generated implementation of the app component. Holds the providers for the subcomponent
 * factories, repositories, facades and helpers.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
final class DaggerCalvaFenApplication_AppComponent implements CalvaFenApplication.AppComponent {

    // Provider of the Application. It is assigned near the top of initialize2 and cached by
    // DoubleCheck. The intro-images and loyalty facade factories take it as an input, so it must
    // be set before them. The BiometricManager and countries-repo factories in the subcomponents
    // read this field only later, when a screen is injected, and by then it has long been
    // assigned.
    private Provider<Application> provideAppProvider;

    // Caching repo factory built from the async network manager. It is passed to the address,
    // payment, delivery, order-subscription, notify-me, wishlist, order, collection,
    // save-for-later, message-inbox and Instagram facade factories. Because it is cached, all of
    // those facades draw from one CachingRepoFactory instance.
    private Provider<CachingRepoFactory> cachingRepoFactoryProvider;

    // ProductSearchRepo built from Resources and the async network manager. SearchRefineActivity
    // and SearchResultsFragment receive this repo directly. productSearchFacadeProvider wraps the
    // same cached instance for every other product screen.
    private Provider<ProductSearchRepo> productRepoProvider;

    // Built by AnalyticsModule with no graph inputs and cached. The application,
    // ProductDetailsFragment, WishlistFragment and ProductDetailActivity all receive this one
    // instance.
    private Provider<AnalyticsProductHelper> providesAnalyticsProductHelperProvider;

    // Wrapped in SingleCheck rather than DoubleCheck, so it caches without locking. The only
    // reader here is the account-management facade factory, which is cached under DoubleCheck. The
    // repo is therefore requested once, when that facade is first built.
    private Provider<AccountMgmtRepo> providesAccountManagementRepoProvider;

    // Built from Resources by AnalyticsModule. The application, the notification controller and
    // BuyNowBottomSheetDialogFragment share it.
    private Provider<AnalyticsHelper> providesAnalyticsHelperProvider;

    // Assigned in initialize2 from ADSModule. MainActivity, AdsLoyaltyActivity and
    // ADSLoyaltyFragment share this one cached wrapper.
    private Provider<ADSWrapper> providesADSWrapperProvider;

    // A Boolean computed once from Resources and cached. After the first get() the value is fixed
    // for the life of the component. The mobile-config repo and the order-subscription facade take
    // it when they are built.
    private Provider<Boolean> isTabletProvider;

    // Shared AddressFacade built from the caching repo factory. The request-attribution and
    // payment facade factories take it as an input during wiring. It is also injected into the
    // application and most checkout, delivery, account and search screens.
    private Provider<AddressFacade> providesAddressFacadeProvider;

  // Combines the product search repo with the request-attribution facade. It is shared by the
  // application and by the product detail, closet, bundle, multiple-product and search-results
  // screens.
  private Provider<ProductSearchFacade> productSearchFacadeProvider;

    // Cached facade over the SingleCheck account repo. It is injected into the application and
    // into the login, OAuth, auth-OAuth, merchant sign-up, sign-in and layout screens.
    private Provider<AccountMgmtFacade> providesAccountManagementFacadeProvider;

    // First of two EncryptionUtil bindings of the same type, kept apart by their module methods.
    // Here it reaches only the application, through injectEncryptionUtilOld.
    private Provider<EncryptionUtil> provideEncryptionUtilProvider;

    // Second EncryptionUtil binding. The application receives it as the V2 util, and it is the one
    // passed to the WaitForMobileConfig presenter factory.
    private Provider<EncryptionUtil> provideEncryptionUtilV2Provider;

    // Each subcomponent factory provider is an anonymous Provider whose get() returns a new
    // factory. Each factory's create() returns a new subcomponent, so no per-screen state survives
    // from one injection to the next. These fields are read when the injector map is built, so all
    // of them must be assigned before the application is injected.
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

    // The ProductDetailV2Activity subcomponent injects a single member, the shared product search
    // facade.
    private Provider<AndroidModule_ContributeProductDetailV2ActivityInjector.ProductDetailV2ActivitySubcomponent.Factory>
      productDetailV2ActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeProductReviewActivityInjector.ProductReviewActivitySubcomponent.Factory>
      productReviewActivitySubcomponentFactoryProvider;

    // The ProductReviewFragment subcomponent injects nothing. Its map entry is still needed so
    // that an injection request for that fragment finds a factory instead of failing the lookup.
    private Provider<AndroidModule_ContributeProductReviewFragment.ProductReviewFragmentSubcomponent.Factory>
      productReviewFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeProductReviewListActivityInjector.ProductReviewListActivitySubcomponent.Factory>
      productReviewListActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeProductInstantSearchActivityInjector.ProductInstantSearchActivitySubcomponent.Factory>
      productInstantSearchActivitySubcomponentFactoryProvider;

    // The cart subcomponent is one of the few that binds its own activity, because its device-data
    // collector is built from the CartActivity instance.
    private Provider<AndroidModule_ContributeCartActivityInjector.CartActivitySubcomponent.Factory>
      cartActivitySubcomponentFactoryProvider;

    // The place-order subcomponent builds three per-activity objects: an installments wrapper, a
    // countries repo and, on each injection, a new ThreeDsFacade.
    private Provider<AndroidModule_ContributePlaceOrderActivityInjector.PlaceOrderActivitySubcomponent.Factory>
      placeOrderActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeOrderConfirmationActivityInjector.OrderConfirmationActivitySubcomponent.Factory>
      orderConfirmationActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeImageViewActivityInjector.ImageViewActivitySubcomponent.Factory>
      imageViewActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeNotificationPreferenceActivityInjector.NotificationPreferenceActivitySubcomponent.Factory>
      notificationPreferenceActivitySubcomponentFactoryProvider;

    // The message center activity subcomponent has an empty inject(). It is kept in the map so the
    // activity can still go through the injector without an error.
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

    // The payment card subcomponent binds its activity so that the card tokenization chain can be
    // built from it.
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

    private Provider<AndroidModule_ContributeUseNowActivityInjector.UseNowActivitySubcomponent.Factory>
      useNowActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeDevSettingsActivityInjector.DevSettingsActivitySubcomponent.Factory>
      devSettingsActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeBootBroadcastReceiverInjector.BootBroadcastReceiverSubcomponent.Factory>
      bootBroadcastReceiverSubcomponentFactoryProvider;

  /**
   * The map below also reads providers for LoginActivity, MainActivity, and many other classes,
   * and each of those must be assigned too.
   */
  private Provider<AndroidModule_ContributeGeofenceTransitionBroadcastReceiverInjector.GeofenceTransitionBroadcastReceiverSubcomponent.Factory>
      geofenceTransitionBroadcastReceiverSubcomponentFactoryProvider;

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

    // The MultipleProductsActivity subcomponent injects nothing. Its entry exists so that the
    // injector's lookup for that activity succeeds.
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

    // The no-action-bar layout activity's subcomponent has an empty inject(), so the entry only
    // lets injection of that activity pass through.
    private Provider<AndroidModule_ContributeLayoutActivityNoActionbarInjector.LayoutActivityNoActionbarSubcomponent.Factory>
      layoutActivityNoActionbarSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContribueLayoutFragmentFragmentInjector.LayoutFragmentSubcomponent.Factory>
      layoutFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeCategoryBrowseActivityInjector.CategoryBrowseActivitySubcomponent.Factory>
      categoryBrowseActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeCategoryBrowseFragmentInjector.CategoryBrowseFragmentSubcomponent.Factory>
      categoryBrowseFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeMyClosetActivityInjector.MyClosetActivitySubcomponent.Factory>
      myClosetActivitySubcomponentFactoryProvider;

    // The cash-rewards dialog and the rewards dialog have separate subcomponents. Both inject only
    // the shared checkout facade.
    private Provider<AndroidModule_ContributCashRewardsDialog.CashRewardsDialogSubcomponent.Factory>
      cashRewardsDialogSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeLoyaltyFragmentInjector.LoyaltyFragmentSubcomponent.Factory>
      loyaltyFragmentSubcomponentFactoryProvider;

    // This factory is registered under the ADSLoyaltyFragment key even though its module type is
    // the board fragment injector. The map entry is the only link between the two.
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

    private Provider<AndroidModule_ContributeMainActivityInjector.MainActivitySubcomponent.Factory>
      mainActivitySubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeMessageInboxFragmentInjector.MessageInboxFragmentSubcomponent.Factory>
      messageInboxFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeBuyNowBottomSheetDialogFragmentFragment.BuyNowBottomSheetDialogFragmentSubcomponent.Factory>
      buyNowBottomSheetDialogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidModule_ContributeInstallmentsPayDialogInjector.InstallmentsPayDialogSubcomponent.Factory>
      installmentsPayDialogSubcomponentFactoryProvider;

    /**
     * A new AndroidModule contribution needs both an import at the top of the file and a field of
     * its nested Factory type in this block.
     */
    private Provider<AndroidModule_ContributeEnterCvvDialogFragment.EnterCvvDialogFragmentSubcomponent.Factory>
      enterCvvDialogFragmentSubcomponentFactoryProvider;

  // Kept for the life of the component because several subcomponents pass it to module factories
  // when they are created, long after the constructor has returned. These are the sign-in, OAuth,
  // auth-OAuth, layout and wait-for-mobile-config subcomponents for the BiometricManager, and the
  // loyalty subcomponent for its layout factory.
  private final AppModule appModule;

  // Kept because each BuyNowBottomSheetDialogFragment injection calls FacadeRepoModule's
  // mobile-config method on this instance directly, not through a cached provider.
  private final FacadeRepoModule facadeRepoModule;

  // Shared network manager built from the Context provider. Nearly every repository factory takes
  // it, so it is assigned right after Context and before any of them.
  private Provider<AsyncNetworkManager> providesAsyncNetworkManagerProvider;

  // Built last in initialize2 from FacadeRepoModule and the checkout repo. Here only the buy-now
  // bottom sheet receives it.
  private Provider<BuyNowFacade> providesBuyNowFacadeProvider;

  // Comes from CardIOModule, which the Builder always creates with its no-argument constructor.
  // Here only CardScanActivity receives it.
  private Provider<CardIOWrapper> providesCardIOWrapperProvider;

  // Shared categories facade. It goes to both category browse screens, ProductDetailsFragment,
  // ProductDetailActivity and the WaitForMobileConfig presenter.
  private Provider<CategoriesFacade> providesCategoriesFacadeProvider;

  private Provider<CategoriesRepo> providesCategoriesRepoProvider;

  // The most widely shared facade here. The application, the cart, the checkout dialogs, the
  // wishlist, closet and product screens all get this one instance, and each PlaceOrderActivity's
  // installments wrapper is built with it.
  private Provider<CheckoutFacade> providesCheckoutFacadeProvider;

  // Backs three facades: the checkout facade, the buy-now facade and, through threeDsFacade(),
  // every ThreeDsFacade built for a place-order screen.
  private Provider<CheckoutRepo> providesCheckoutRepoProvider;

  private Provider<CollectionFacade> providesCollectionFacadeProvider;

  // Context from AppModule. It feeds the network manager, the Google ad ID repo, the SafetyNet
  // facade and the loyalty layout factory.
  private Provider<Context> providesContextProvider;

  // Conversation facade shared by MainActivity, MessageCenterFragment and LayoutFragment.
  private Provider<ConversationFacade> providesConversationFacadeProvider;

  private Provider<ConversationRepo> providesConversationRepoProvider;

  // Here only the WaitForMobileConfig presenter takes the deeplink facade.
  private Provider<DeeplinkFacade> providesDeeplinkFacadeProvider;

  private Provider<DeeplinkRepo> providesDeeplinkRepoProvider;

  // Delivery facade from the caching repo factory. It is also an input to the
  // delivery-subscription facade and to mobileConfigFacade().
  private Provider<DeliveryFacade> providesDeliveryFacadeProvider;

  // Built from the delivery facade, the order-subscription facade, SharedPreferences and Gson. All
  // four are cached, so this facade and its inputs are single instances.
  private Provider<DeliverySubscriptionFacade> providesDeliverySubscriptionFacadeProvider;

  private Provider<EventFacade> providesEventFacadeProvider;

  private Provider<EventRepo> providesEventRepoProvider;

  // Cached FirebaseCrashlytics from AppModule. It is read by the auth-OAuth, manage-addresses,
  // manage-cards and place-order screens and by the WaitForMobileConfig presenter.
  private Provider<FirebaseCrashlytics> providesFirebaseCrashlyticsProvider;

  // Geofence facade shared by the application, MainActivity, the notification preference screen,
  // and the boot and geofence-transition receivers.
  private Provider<GeofenceFacade> providesGeofenceFacadeProvider;

  private Provider<GeofenceRepo> providesGeofenceRepoProvider;

  // Built from Context. Here only the application receives it.
  private Provider<GoogleAdIDRepo> providesGoogleAdIDRepoProvider;

  // A single Gson is shared by the delivery-subscription and geofence facades, the account repo
  // and SkipDeliveryDialog.
  private Provider<Gson> providesGsonProvider;

  // Image repo used by the notification controller and the intro-images facade. The intro-images
  // facade is wired in initialize2, so this field must be set in initialize first.
  private Provider<ImageRepo> providesImageRepoProvider;

  private Provider<InstagramFacade> providesInstagramFacadeProvider;

  private Provider<IntroImagesFacade> providesIntroImagesFacadeProvider;

  // Layout repo built from the network manager, SharedPreferences and Resources.
  // mobileConfigFacade(), MainActivity, LayoutFragment, LayoutFragmentPaginated and
  // ProductDetailsFragment share it.
  private Provider<LayoutRepo> providesLayoutRepoProvider;

  // Loyalty facade built in initialize2 with the Application. It is shared by LayoutFragment,
  // OrderConfirmationActivity and LoyaltyFragment.
  private Provider<LoyaltyFacade> providesLoyaltyFacadeProvider;

  private Provider<LoyaltyRepo> providesLoyaltyRepoProvider;

  // Message inbox facade shared by MainActivity, MessageDetailActivity and MessageInboxFragment.
  private Provider<MessageInboxFacade> providesMessageInboxFacadeProvider;

  // Only mobileConfigFacade() reads this repo. No screen receives it directly.
  private Provider<MobileConfigRepo> providesMobileConfigRepoProvider;

  // Built from eight inputs, seven of them cached providers. It is shared by the application, the
  // messaging service and the wait-for-mobile-config screen, and it is an input to the
  // registration facade.
  private Provider<NotificationController> providesNotificationControllerProvider;

  // NotificationManager from AppModule. It is read by the notification controller and injected
  // into the application.
  private Provider<NotificationManager> providesNotificationManagerProvider;

  // Notify-me facade shared by the application, both product detail screens, LayoutFragment, the
  // wait-for-mobile-config screen and two dialogs.
  private Provider<NotifyMeFacade> providesNotifyMeFacadeProvider;

  private Provider<OrderFacade> providesOrderFacadeProvider;

  // Order-subscription facade built from the caching repo factory and the tablet flag. It is also
  // an input to the delivery-subscription facade.
  private Provider<OrderSubscriptionFacade> providesOrderSubscriptionFacadeProvider;

  // Built over the repo in providesPSRepoProvider. It is read by the notification controller, the
  // application and RegionPickerActivity.
  private Provider<PSFacade> providesPSFacadeProvider;

  private Provider<PSRepo> providesPSRepoProvider;

  // Built from FacadeRepoModule, the address facade and the caching repo factory. The application,
  // login, cart, buy-now, card and order screens and two payment dialogs share it.
  private Provider<PaymentFacade> providesPaymentFacadeProvider;

  // Here only PlaceOrderActivity receives the PayPal express facade.
  private Provider<PaypalExpressFacade> providesPaypalExpressFacadeProvider;

  private Provider<PaypalExpressRepo> providesPaypalRepoProvider;

  // Shared product review facade used by the review screens, LayoutFragment and both product
  // detail screens.
  private Provider<ProductReviewFacade> providesProductReviewFacadeProvider;

  private Provider<ProductReviewRepo> providesProductReviewRepoProvider;

  // Wishlist facade shared by the application and most product, search, login and closet screens.
  private Provider<ProductWishListFacade> providesProductWishListFacadeProvider;

  // Promotions facade over its own repo. It is shared by the application, PromotionDetailActivity
  // and WishlistFragment.
  private Provider<PromotionsFacade> providesPromotionsFacadeProvider;

  private Provider<PromotionsRepo> providesPromotionsRepoProvider;

  // Here only LayoutFragment receives the quiz facade.
  private Provider<QuizFacade> providesQuizFacadeProvider;

  private Provider<QuizRepo> providesQuizRepoProvider;

  // Raffle facade shared by RaffleDeclineDialog, ProductDetailsFragment and StoreLocatorFragment.
  private Provider<RaffleFacade> providesRaffleFacadeProvider;

  private Provider<RaffleRepo> providesRaffleRepoProvider;

  // Built from its repo, the notification controller and the SafetyNet facade. The application,
  // the settings screens, the update receiver, the messaging service and the WaitForMobileConfig
  // presenter share it.
  private Provider<RegistrationFacade> providesRegistrationFacadeProvider;

  private Provider<RegistrationRepo> providesRegistrationRepoProvider;

  // Resources from AppModule. It is assigned first in initialize because a large share of the
  // factories below take it.
  private Provider<Resources> providesResourcesProvider;

  // SingleCheck-wrapped. Its only reader here is the registration facade factory, which is cached,
  // so it is requested once.
  private Provider<SafetyNetFacade> providesSafetyNetFacadeProvider;

  // Save-for-later facade shared by SaveForLaterFragment, CartActivity and LoginActivity.
  private Provider<SaveForLaterFacade> providesSaveForLaterFacadeProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  // There is no cached ThreeDsFacade provider. threeDsFacade() combines this repo with the
  // checkout repo each time it is called.
  private Provider<ThreeDsRepo> providesThreeDsRepoProvider;

  // Read only by each PaymentCardActivity's card tokenization wrapper.
  private Provider<TokenizeCardFacade> providesTokenizeCardFacadeProvider;

  private Provider<TokenizeCardRepo> providesTokenizeCardRepoProvider;

  // Built by FacadeRepoModule with no inputs. Here only VimeoVideoActivity receives it.
  private Provider<VimeoVideoFacade> providesVimeoVideoFacadeProvider;

  // WorkManager from AppModule. The geofence facade is its only reader here.
  private Provider<WorkManager> providesWorkManagerProvider;

  // Built from Resources and the address facade. It is an input to productSearchFacadeProvider,
  // which is why initialize assigns it just before that provider.
  private Provider<RequestAttributionFacade> requestAttributionFacadeProvider;

  // The factory providers from here down are all assigned in initialize2. The injector map reads
  // them the same way as the ones assigned in initialize.
  private Provider<AndroidModule_ContributeRaffleDeclineDialogFragment.RaffleDeclineDialogSubcomponent.Factory> raffleDeclineDialogSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeRegionPickerActivityInjector.RegionPickerActivitySubcomponent.Factory> regionPickerActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributDollarRewardsDialog.RewardsDialogSubcomponent.Factory> rewardsDialogSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeSaveForLaterFragment.SaveForLaterFragmentSubcomponent.Factory> saveForLaterFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeSearchRefineActivityInjector.SearchRefineActivitySubcomponent.Factory> searchRefineActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeSearchResultsFragmentInjector.SearchResultsFragmentSubcomponent.Factory> searchResultsFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Factory> settingsFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeShippingMethodDialogFragment.ShippingMethodDialogSubcomponent.Factory> shippingMethodDialogSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeSignInFragmentInjector.SignInFragmentSubcomponent.Factory> signInFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeSkipDeliveryDialogFragment.SkipDeliveryDialogSubcomponent.Factory> skipDeliveryDialogSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributesStoreDetailsFragmentInjector.StoreDetailsFragmentSubcomponent.Factory> storeDetailsFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributesStoreLocatorFragmentInjector.StoreLocatorFragmentSubcomponent.Factory> storeLocatorFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeUnsubscribeNotificationDialogFragment.UnsubscribeNotificationDialogSubcomponent.Factory> unsubscribeNotificationDialogSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeUpdateBroadcastReceiverInjector.UpdateBroadcastReceiverSubcomponent.Factory> updateBroadcastReceiverSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeVimeoVideoActivityInjector.VimeoVideoActivitySubcomponent.Factory> vimeoVideoActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeWaitForMobileConfigActivityInjector.WaitForMobileConfigActivitySubcomponent.Factory> waitForMobileConfigActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeWishlistFragmentInjector.WishlistFragmentSubcomponent.Factory> wishlistFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributesWriteReviewDialogFragmentInjector.WriteReviewDialogFragmentSubcomponent.Factory> writeReviewDialogFragmentSubcomponentFactoryProvider;

  // Private: the only way in is Builder.build(). Each module argument is passed to a provider
  // factory during wiring, but only two are stored in fields, because only those two are needed
  // after construction.
  private DaggerCalvaFenApplication_AppComponent(AnalyticsModule analyticsModuleParam,
      ADSModule adsModuleParam, AppModule appModuleParam, FacadeRepoModule facadeRepoModuleParam,
      CardIOModule cardIOModuleParam) {
    // Stored before either initialize method runs. The subcomponents that read appModule cannot be
    // created until the constructor has returned.
    this.appModule = appModuleParam;
    this.facadeRepoModule = facadeRepoModuleParam;
    // initialize must run first. initialize2 passes providers that initialize assigned, such as
    // the image repo, caching repo factory, network manager, Resources and checkout repo, into new
    // factories. A field that is still null at that moment would be captured as null.
    initialize(analyticsModuleParam, adsModuleParam, appModuleParam, facadeRepoModuleParam, cardIOModuleParam);
    // After this call every provider field is assigned, so the component is ready to inject the
    // application and to hand out subcomponent factories.
    initialize2(analyticsModuleParam, adsModuleParam, appModuleParam, facadeRepoModuleParam, cardIOModuleParam);
  }

  // Returns a new Builder on each call. Callers must set an AppModule before build(), or build()
  // throws.
  public static CalvaFenApplication.AppComponent.Builder builder() {
    return new Builder();
  }

  // Not cached: each call builds a new MobileConfigFacade. The application and each
  // ManageAddressesActivity therefore get different facade objects, while the seven inputs inside
  // them are the shared cached instances.
  private MobileConfigFacade mobileConfigFacade() {
    // Every argument comes from a cached provider, so building a facade here only triggers
    // construction of inputs that nobody has requested yet.
    return new MobileConfigFacade(providesSharedPreferencesProvider.get(), providesMobileConfigRepoProvider.get(), providesAddressFacadeProvider.get(), providesDeliverySubscriptionFacadeProvider.get(), providesOrderSubscriptionFacadeProvider.get(), providesDeliveryFacadeProvider.get(), providesLayoutRepoProvider.get());
  }

  // Maps each injectable Android class to the provider of its subcomponent factory.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // Keys are compared by exact Class, so a subclass of a listed type gets no entry unless it is
    // listed itself. The raw (Provider) casts are needed because Java generics are invariant: a
    // Provider of a specific subcomponent Factory is not a Provider<AndroidInjector.Factory<?>>,
    // even though each factory is an AndroidInjector.Factory. The 86 passed to
    // builderWithExpectedSize is only a capacity hint, so adding or removing entries does not
    // break the build if it goes stale. build() throws IllegalArgumentException if the same class
    // is put twice, so a new entry must use a class not already listed. ImmutableMap keeps
    // insertion order, but lookups never depend on that order.
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(86).put(ADSLoyaltyFragment.class, (Provider) aDSLoyaltyFragmentSubcomponentFactoryProvider).put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider).put(PlaceOrderActivity.class, (Provider) placeOrderActivitySubcomponentFactoryProvider).put(ManageCardsActivity.class, (Provider) manageCardsActivitySubcomponentFactoryProvider).put(ManageAddressesActivity.class, (Provider) manageAddressesActivitySubcomponentFactoryProvider).put(LayoutActivityNoActionbar.class, (Provider) layoutActivityNoActionbarSubcomponentFactoryProvider).put(AddressActivity.class, (Provider) addressActivitySubcomponentFactoryProvider).put(StoreLocatorFragment.class, (Provider) storeLocatorFragmentSubcomponentFactoryProvider).put(OrderConfirmationActivity.class, (Provider) orderConfirmationActivitySubcomponentFactoryProvider).put(LoyaltyFragment.class, (Provider) loyaltyFragmentSubcomponentFactoryProvider).put(SearchResultsFragment.class, (Provider) searchResultsFragmentSubcomponentFactoryProvider).put(ProductInstantSearchActivity.class, (Provider) productInstantSearchActivitySubcomponentFactoryProvider).put(SearchRefineActivity.class, (Provider) searchRefineActivitySubcomponentFactoryProvider).put(ProductDetailActivity.class, (Provider) productDetailActivitySubcomponentFactoryProvider).put(ProductBundleActivity.class, (Provider) productBundleActivitySubcomponentFactoryProvider).put(MessageCenterActivity.class, (Provider) messageCenterActivitySubcomponentFactoryProvider).put(LayoutFragment.class, (Provider) layoutFragmentSubcomponentFactoryProvider).put(MessageCenterFragment.class, (Provider) messageCenterFragmentSubcomponentFactoryProvider).put(MessageInboxFragment.class, (Provider) messageInboxFragmentSubcomponentFactoryProvider).put(MessageDetailActivity.class, (Provider) messageDetailActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(AdsLoyaltyActivity.class, (Provider) adsLoyaltyActivitySubcomponentFactoryProvider).put(MultipleProductsActivity.class, (Provider) multipleProductsActivitySubcomponentFactoryProvider).put(MyClosetActivity.class, (Provider) myClosetActivitySubcomponentFactoryProvider).put(WaitForMobileConfigActivity.class, (Provider) waitForMobileConfigActivitySubcomponentFactoryProvider).put(PaymentCardActivity.class, (Provider) paymentCardActivitySubcomponentFactoryProvider).put(CartActivity.class, (Provider) cartActivitySubcomponentFactoryProvider).put(WishlistFragment.class, (Provider) wishlistFragmentSubcomponentFactoryProvider).put(ProductWishlistActivity.class, (Provider) productWishlistActivitySubcomponentFactoryProvider).put(CategoryBrowseFragment.class, (Provider) categoryBrowseFragmentSubcomponentFactoryProvider).put(ProductDetailsFragment.class, (Provider) productDetailsFragmentSubcomponentFactoryProvider).put(ProductDetailV2Activity.class, (Provider) productDetailV2ActivitySubcomponentFactoryProvider).put(CategoryBrowseActivity.class, (Provider) categoryBrowseActivitySubcomponentFactoryProvider).put(OrderHistoryActivity.class, (Provider) orderHistoryActivitySubcomponentFactoryProvider).put(OrderDetailActivity.class, (Provider) orderDetailActivitySubcomponentFactoryProvider).put(ImageViewActivity.class, (Provider) imageViewActivitySubcomponentFactoryProvider).put(ProductReviewActivity.class, (Provider) productReviewActivitySubcomponentFactoryProvider).put(ProductReviewFragment.class, (Provider) productReviewFragmentSubcomponentFactoryProvider).put(ProductReviewListActivity.class, (Provider) productReviewListActivitySubcomponentFactoryProvider).put(SignInFragment.class, (Provider) signInFragmentSubcomponentFactoryProvider).put(WriteReviewDialogFragment.class, (Provider) writeReviewDialogFragmentSubcomponentFactoryProvider).put(StoreDetailsFragment.class, (Provider) storeDetailsFragmentSubcomponentFactoryProvider).put(CollectionOverviewActivity.class, (Provider) collectionOverviewActivitySubcomponentFactoryProvider).put(CollectionOverviewListFragment.class, (Provider) collectionOverviewListFragmentSubcomponentFactoryProvider).put(MultipleProductFragment.class, (Provider) multipleProductFragmentSubcomponentFactoryProvider).put(CollectionDetailActivity.class, (Provider) collectionDetailActivitySubcomponentFactoryProvider).put(CollectionAddActivity.class, (Provider) collectionAddActivitySubcomponentFactoryProvider).put(CollectionsPDPDialogFragment.class, (Provider) collectionsPDPDialogFragmentSubcomponentFactoryProvider).put(CreatePDPCollectionDialogFragment.class, (Provider) createPDPCollectionDialogFragmentSubcomponentFactoryProvider).put(EventDetailActivity.class, (Provider) eventDetailActivitySubcomponentFactoryProvider).put(NotifyProductDialogFragment.class, (Provider) notifyProductDialogFragmentSubcomponentFactoryProvider).put(EventDetailFragment.class, (Provider) eventDetailFragmentSubcomponentFactoryProvider).put(MerchantSignUpActivity.class, (Provider) merchantSignUpActivitySubcomponentFactoryProvider).put(InstallmentsPayDialog.class, (Provider) installmentsPayDialogSubcomponentFactoryProvider).put(CardScanActivity.class, (Provider) cardScanActivitySubcomponentFactoryProvider).put(CashRewardsDialog.class, (Provider) cashRewardsDialogSubcomponentFactoryProvider).put(RewardsDialog.class, (Provider) rewardsDialogSubcomponentFactoryProvider).put(PaymentOptionsDialogFragment.class, (Provider) paymentOptionsDialogFragmentSubcomponentFactoryProvider).put(VimeoVideoActivity.class, (Provider) vimeoVideoActivitySubcomponentFactoryProvider).put(PSFirebaseMessagingService.class, (Provider) pSFirebaseMessagingServiceSubcomponentFactoryProvider).put(ShippingMethodDialog.class, (Provider) shippingMethodDialogSubcomponentFactoryProvider).put(RaffleDeclineDialog.class, (Provider) raffleDeclineDialogSubcomponentFactoryProvider).put(PromotionDetailActivity.class, (Provider) promotionDetailActivitySubcomponentFactoryProvider).put(UseNowActivity.class, (Provider) useNowActivitySubcomponentFactoryProvider).put(EnterCvvDialogFragment.class, (Provider) enterCvvDialogFragmentSubcomponentFactoryProvider).put(DeliveryListFragment.class, (Provider) deliveryListFragmentSubcomponentFactoryProvider).put(DeliveryDetailFragment.class, (Provider) deliveryDetailFragmentSubcomponentFactoryProvider).put(OrderSubscriptionDetailFragment.class, (Provider) orderSubscriptionDetailFragmentSubcomponentFactoryProvider).put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentFactoryProvider).put(ParentTabFragment.class, (Provider) parentTabFragmentSubcomponentFactoryProvider).put(SaveForLaterFragment.class, (Provider) saveForLaterFragmentSubcomponentFactoryProvider).put(OAuthLoginActivity.class, (Provider) oAuthLoginActivitySubcomponentFactoryProvider).put(DevSettingsActivity.class, (Provider) devSettingsActivitySubcomponentFactoryProvider).put(GeofenceTransitionBroadcastReceiver.class, (Provider) geofenceTransitionBroadcastReceiverSubcomponentFactoryProvider).put(BootBroadcastReceiver.class, (Provider) bootBroadcastReceiverSubcomponentFactoryProvider).put(UpdateBroadcastReceiver.class, (Provider) updateBroadcastReceiverSubcomponentFactoryProvider).put(NotificationPreferenceActivity.class, (Provider) notificationPreferenceActivitySubcomponentFactoryProvider).put(RegionPickerActivity.class, (Provider) regionPickerActivitySubcomponentFactoryProvider).put(InstagramFeedListFragment.class, (Provider) instagramFeedListFragmentSubcomponentFactoryProvider).put(InstagramListFragment.class, (Provider) instagramListFragmentSubcomponentFactoryProvider).put(LayoutFragmentPaginated.class, (Provider) layoutFragmentPaginatedSubcomponentFactoryProvider).put(ForgotPasswordDialogFragment.class, (Provider) forgotPasswordDialogFragmentSubcomponentFactoryProvider).put(UnsubscribeNotificationDialog.class, (Provider) unsubscribeNotificationDialogSubcomponentFactoryProvider).put(SkipDeliveryDialog.class, (Provider) skipDeliveryDialogSubcomponentFactoryProvider).put(AuthOAuthLoginActivity.class, (Provider) authOAuthLoginActivitySubcomponentFactoryProvider).put(BuyNowBottomSheetDialogFragment.class, (Provider) buyNowBottomSheetDialogFragmentSubcomponentFactoryProvider).build();
  }

  // Builds a new DispatchingAndroidInjector on every call, each over a freshly built map. The
  // application gets one, and every ADSLoyaltyFragment injection gets another; they are distinct
  // objects with the same entries.
  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    // The second argument is the map keyed by class-name string, which is empty here, so every
    // lookup depends on the Class-keyed map. Building the map calls no provider's get(), so no
    // subcomponent factory exists until an injection asks for one.
    return DispatchingAndroidInjector_Factory.<Object>newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
  }

  // Builds a ThreeDsFacade by calling the module method directly rather than through a cached
  // provider. Each PlaceOrderActivity injection gets a new facade, though the two repositories
  // inside it are the shared cached ones.
  private ThreeDsFacade threeDsFacade() {
    // The checkout repo is set in initialize and the 3DS repo in initialize2, both before any
    // activity can be injected, so neither get() can run on a null field.
    return FacadeRepoModule_ProvidesThreeDsFacadeFactory.providesThreeDsFacade(providesThreeDsRepoProvider.get(), providesCheckoutRepoProvider.get());
  }

  // Assigns the first half of the providers. DoubleCheck and SingleCheck only record which factory
  // to call; no module method runs here, and objects are built on the first get(). Each
  // create(...) call captures the current value of the provider fields it receives, so a provider
  // must be assigned above any line that passes it on.
  @SuppressWarnings("unchecked")
  private void initialize(final AnalyticsModule analyticsModuleParam,
      final ADSModule aDSModuleParam, final AppModule appModuleParam,
      final FacadeRepoModule facadeRepoModuleParam, final CardIOModule cardIOModuleParam) {
    // Resources and Context come first because most of the repository, facade and helper factories
    // below take these providers as inputs.
    this.providesResourcesProvider = DoubleCheck.provider(AppModule_ProvidesResourcesFactory.create(appModuleParam));
    this.providesContextProvider = DoubleCheck.provider(AppModule_ProvidesContextFactory.create(appModuleParam));
    // The network manager depends only on Context. It is the input that most of the repositories
    // below share.
    this.providesAsyncNetworkManagerProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesAsyncNetworkManagerFactory.create(facadeRepoModuleParam, providesContextProvider));
    // Both the product repo and the caching repo factory need the network manager assigned just
    // above.
    this.productRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProductRepoFactory.create(providesResourcesProvider, providesAsyncNetworkManagerProvider));
    this.cachingRepoFactoryProvider = DoubleCheck.provider(FacadeRepoModule_CachingRepoFactoryFactory.create(providesAsyncNetworkManagerProvider));
    // Must come after the caching repo factory. The request-attribution facade on the next line in
    // turn needs this address facade.
    this.providesAddressFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesAddressFacadeFactory.create(facadeRepoModuleParam, cachingRepoFactoryProvider));
    // Assigned before the product search facade because that factory takes this provider.
    // Reversing the two lines would hand the search facade factory a null provider.
    this.requestAttributionFacadeProvider = DoubleCheck.provider(FacadeRepoModule_RequestAttributionFacadeFactory.create(providesResourcesProvider, providesAddressFacadeProvider));
    // Both of its inputs are assigned above. It is the first provider in this method that depends
    // on a chain of three others.
    this.productSearchFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProductSearchFacadeFactory.create(productRepoProvider, requestAttributionFacadeProvider));
    // SharedPreferences is assigned here so that the delivery-subscription facade, the layout
    // repo, the notification controller and the geofence facade below can take it.
    this.providesSharedPreferencesProvider = DoubleCheck.provider(AppModule_ProvidesSharedPreferencesFactory.create(appModuleParam));
    // Takes FacadeRepoModule and Resources. The mobile-config repo and the order-subscription
    // facade right below need it.
    this.isTabletProvider = DoubleCheck.provider(FacadeRepoModule_IsTabletFactory.create(facadeRepoModuleParam, providesResourcesProvider));
    // Needs the network manager, Resources and the tablet flag, all of which are assigned above.
    this.providesMobileConfigRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesMobileConfigRepoFactory.create(facadeRepoModuleParam, providesAsyncNetworkManagerProvider, providesResourcesProvider, isTabletProvider));
    this.providesDeliveryFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesDeliveryFacadeFactory.create(cachingRepoFactoryProvider));
    // Built from the caching repo factory and the tablet flag. The delivery-subscription facade
    // two lines down needs it.
    this.providesOrderSubscriptionFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesOrderSubscriptionFacadeFactory.create(cachingRepoFactoryProvider, isTabletProvider));
    // Gson must be assigned before the delivery-subscription facade, the account repo and the
    // geofence facade, which all take it.
    this.providesGsonProvider = DoubleCheck.provider(AppModule_ProvidesGsonFactory.create(appModuleParam));
    // The last of its four inputs, Gson, is assigned on the line above, so this is the earliest
    // point where this line can sit.
    this.providesDeliverySubscriptionFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesDeliverySubscriptionFacadeFactory.create(providesDeliveryFacadeProvider, providesOrderSubscriptionFacadeProvider, providesSharedPreferencesProvider, providesGsonProvider));
    // Takes the network manager, SharedPreferences and Resources. mobileConfigFacade() and several
    // screens read this provider later.
    this.providesLayoutRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesLayoutRepoFactory.create(facadeRepoModuleParam, providesAsyncNetworkManagerProvider, providesSharedPreferencesProvider, providesResourcesProvider));
    // Needs both the address facade and the caching repo factory, which are already assigned
    // above.
    this.providesPaymentFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesPaymentFacadeFactory.create(facadeRepoModuleParam, providesAddressFacadeProvider, cachingRepoFactoryProvider));
    // Depends only on Context. Its place in the order is otherwise free.
    this.providesGoogleAdIDRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesGoogleAdIDRepoFactory.create(providesContextProvider));
    this.providesNotificationManagerProvider = DoubleCheck.provider(AppModule_ProvidesNotificationManagerFactory.create(appModuleParam));
    // SingleCheck rather than DoubleCheck. The facade on the next line is its only reader, and
    // that facade is cached.
    this.providesAccountManagementRepoProvider = SingleCheck.provider(FacadeRepoModule_ProvidesAccountManagementRepoFactory.create(providesAsyncNetworkManagerProvider, providesGsonProvider));
    this.providesAccountManagementFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesAccountManagementFacadeFactory.create(providesAccountManagementRepoProvider));
    // The notify-me, wishlist, order and collection facades below take only the caching repo
    // factory, so they could sit anywhere after it.
    this.providesNotifyMeFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesNotifyMeFacadeFactory.create(cachingRepoFactoryProvider));
    this.providesProductWishListFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesProductWishListFacadeFactory.create(cachingRepoFactoryProvider));
    this.providesOrderFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesOrderFacadeFactory.create(cachingRepoFactoryProvider));
    this.providesCollectionFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesCollectionFacadeFactory.create(cachingRepoFactoryProvider));
    // The promotions repo and facade form a chain that is local to each other; only the network
    // manager must come before them.
    this.providesPromotionsRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesPromotionsRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesPromotionsFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesPromotionsFacadeFactory.create(providesPromotionsRepoProvider));
    // The checkout repo is assigned before its facade. initialize2 later passes this provider to
    // the 3DS repo pairing and to the buy-now facade.
    this.providesCheckoutRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesCheckoutRepoFactory.create(facadeRepoModuleParam, providesAsyncNetworkManagerProvider));
    this.providesCheckoutFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesCheckoutFacadeFactory.create(facadeRepoModuleParam, providesCheckoutRepoProvider));
    this.providesRegistrationRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesRegistrationRepoFactory.create(providesAsyncNetworkManagerProvider));
    // The PS repo and facade come before the notification controller, which takes the facade.
    this.providesPSRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesPSRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesPSFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesPSFacadeFactory.create(providesPSRepoProvider));
    // The image repo comes before the notification controller here and the intro-images facade in
    // initialize2.
    this.providesImageRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesImageRepoFactory.create(facadeRepoModuleParam, providesAsyncNetworkManagerProvider));
    // The analytics helper must exist before the notification controller on the next line.
    this.providesAnalyticsHelperProvider = DoubleCheck.provider(AnalyticsModule_ProvidesAnalyticsHelperFactory.create(analyticsModuleParam, providesResourcesProvider));
    // Placed after all eight of its inputs. The registration facade two lines below in turn needs
    // this controller.
    this.providesNotificationControllerProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesNotificationControllerFactory.create(facadeRepoModuleParam, providesAsyncNetworkManagerProvider, providesSharedPreferencesProvider, providesPSFacadeProvider, providesImageRepoProvider, providesAnalyticsHelperProvider, providesNotificationManagerProvider, providesResourcesProvider));
    // SingleCheck-wrapped SafetyNet facade built from AppModule and Context. It is needed by the
    // registration facade on the next line.
    this.providesSafetyNetFacadeProvider = SingleCheck.provider(AppModule_ProvidesSafetyNetFacadeFactory.create(appModuleParam, providesContextProvider));
    // Takes the registration repo, the notification controller and the SafetyNet facade, which are
    // all assigned above.
    this.providesRegistrationFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesRegistrationFacadeFactory.create(providesRegistrationRepoProvider, providesNotificationControllerProvider, providesSafetyNetFacadeProvider));
    // Built by AnalyticsModule with no graph inputs, so its position does not matter.
    this.providesAnalyticsProductHelperProvider = DoubleCheck.provider(AnalyticsModule_ProvidesAnalyticsProductHelperFactory.create(analyticsModuleParam));
    this.providesGeofenceRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesGeofenceRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesWorkManagerProvider = DoubleCheck.provider(AppModule_ProvidesWorkManagerFactory.create(appModuleParam));
    // The geofence facade needs its repo, SharedPreferences, Gson and WorkManager, so it follows
    // all four.
    this.providesGeofenceFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesGeofenceFacadeFactory.create(providesGeofenceRepoProvider, providesSharedPreferencesProvider, providesGsonProvider, providesWorkManagerProvider));
    // The two encryption utils take no graph inputs. The V2 one is read later by the
    // WaitForMobileConfig subcomponent.
    this.provideEncryptionUtilProvider = DoubleCheck.provider(FacadeRepoModule_ProvideEncryptionUtilFactory.create());
    this.provideEncryptionUtilV2Provider = DoubleCheck.provider(FacadeRepoModule_ProvideEncryptionUtilV2Factory.create());
    // Each factory provider is an anonymous inner class. It reads no other field when it is
    // created, so these assignments can run in any order. Each get() returns a new factory bound
    // to this component.
    this.aDSLoyaltyFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeBoardFragmentInjector.ADSLoyaltyFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeBoardFragmentInjector.ADSLoyaltyFragmentSubcomponent.Factory get() {
        return new ADSLoyaltyFragmentSubcomponentFactory();
      }
    };
    // The login subcomponent injects twelve shared members and builds nothing of its own.
    this.loginActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeLoginActivityInjector.LoginActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeLoginActivityInjector.LoginActivitySubcomponent.Factory get() {
        return new LoginActivitySubcomponentFactory();
      }
    };
    // Unlike most, the place-order factory leads to a subcomponent with three per-activity
    // bindings, built in its initialize.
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
    // MainActivity's subcomponent injects eight shared facades and repos, among them the ADS
    // wrapper and the layout repo.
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
    // The wait-for-mobile-config subcomponent builds its own presenter and BiometricManager for
    // each activity it injects.
    this.waitForMobileConfigActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeWaitForMobileConfigActivityInjector.WaitForMobileConfigActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeWaitForMobileConfigActivityInjector.WaitForMobileConfigActivitySubcomponent.Factory get() {
        return new WaitForMobileConfigActivitySubcomponentFactory();
      }
    };
    // The payment card subcomponent builds the countries repo, the Aurus facade and the card
    // tokenization wrapper from the activity it injects.
    this.paymentCardActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributePaymentCardActivityInjector.PaymentCardActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributePaymentCardActivityInjector.PaymentCardActivitySubcomponent.Factory get() {
        return new PaymentCardActivitySubcomponentFactory();
      }
    };
    // The cart subcomponent builds a device-data collector from the CartActivity it is given.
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
    // The ProductDetailsFragment subcomponent injects sixteen members, more than any other
    // subcomponent here.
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
    // The ProductReviewFragment factory still returns a subcomponent, but its inject() does
    // nothing.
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
    this.cardScanActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeCardScanActivityInjector.CardScanActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeCardScanActivityInjector.CardScanActivitySubcomponent.Factory get() {
        return new CardScanActivitySubcomponentFactory();
      }
    };
    // Distinct provider and factory from the rewards dialog below, even though both dialogs inject
    // only the checkout facade.
    this.cashRewardsDialogSubcomponentFactoryProvider = new Provider<AndroidModule_ContributCashRewardsDialog.CashRewardsDialogSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributCashRewardsDialog.CashRewardsDialogSubcomponent.Factory get() {
        return new CashRewardsDialogSubcomponentFactory();
      }
    };
    this.rewardsDialogSubcomponentFactoryProvider = new Provider<AndroidModule_ContributDollarRewardsDialog.RewardsDialogSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributDollarRewardsDialog.RewardsDialogSubcomponent.Factory get() {
        return new RewardsDialogSubcomponentFactory();
      }
    };
  }

  // Creates the subcomponent factory providers and the scoped facade and repository providers.
  @SuppressWarnings("unchecked")
  private void initialize2(final AnalyticsModule analyticsModuleParam,
      final ADSModule aDSModuleParam, final AppModule appModuleParam,
      final FacadeRepoModule facadeRepoModuleParam, final CardIOModule cardIOModuleParam) {
    // Assigns the remaining subcomponent factory providers, then the scoped providers that depend
    // on fields initialize has already set.
    this.paymentOptionsDialogFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributePaymentOptionsDialogFragment.PaymentOptionsDialogFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributePaymentOptionsDialogFragment.PaymentOptionsDialogFragmentSubcomponent.Factory get() {
        return new PaymentOptionsDialogFragmentSubcomponentFactory();
      }
    };
    // The vimeo, shipping-method, raffle-decline, settings, save-for-later, update-receiver,
    // region-picker, unsubscribe and skip-delivery factory providers are assigned here.
    this.vimeoVideoActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeVimeoVideoActivityInjector.VimeoVideoActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeVimeoVideoActivityInjector.VimeoVideoActivitySubcomponent.Factory get() {
        return new VimeoVideoActivitySubcomponentFactory();
      }
    };
    // The messaging-service factory is also assigned here. Its subcomponent injects the
    // registration facade and the notification controller.
    this.pSFirebaseMessagingServiceSubcomponentFactoryProvider = new Provider<AndroidModule_ContributePSFirebaseMessagingServiceInjector.PSFirebaseMessagingServiceSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributePSFirebaseMessagingServiceInjector.PSFirebaseMessagingServiceSubcomponent.Factory get() {
        return new PSFirebaseMessagingServiceSubcomponentFactory();
      }
    };
    this.shippingMethodDialogSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeShippingMethodDialogFragment.ShippingMethodDialogSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeShippingMethodDialogFragment.ShippingMethodDialogSubcomponent.Factory get() {
        return new ShippingMethodDialogSubcomponentFactory();
      }
    };
    this.raffleDeclineDialogSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeRaffleDeclineDialogFragment.RaffleDeclineDialogSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeRaffleDeclineDialogFragment.RaffleDeclineDialogSubcomponent.Factory get() {
        return new RaffleDeclineDialogSubcomponentFactory();
      }
    };
    this.promotionDetailActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributePromotionDetailActivityInjector.PromotionDetailActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributePromotionDetailActivityInjector.PromotionDetailActivitySubcomponent.Factory get() {
        return new PromotionDetailActivitySubcomponentFactory();
      }
    };
    this.useNowActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeUseNowActivityInjector.UseNowActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeUseNowActivityInjector.UseNowActivitySubcomponent.Factory get() {
        return new UseNowActivitySubcomponentFactory();
      }
    };
    // The CVV dialog's subcomponent injects only the shared payment facade.
    this.enterCvvDialogFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeEnterCvvDialogFragment.EnterCvvDialogFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeEnterCvvDialogFragment.EnterCvvDialogFragmentSubcomponent.Factory get() {
        return new EnterCvvDialogFragmentSubcomponentFactory();
      }
    };
    this.deliveryListFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributesDeliveryListFragment.DeliveryListFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributesDeliveryListFragment.DeliveryListFragmentSubcomponent.Factory get() {
        return new DeliveryListFragmentSubcomponentFactory();
      }
    };
    this.deliveryDetailFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributesDeliveryDetailFragment.DeliveryDetailFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributesDeliveryDetailFragment.DeliveryDetailFragmentSubcomponent.Factory get() {
        return new DeliveryDetailFragmentSubcomponentFactory();
      }
    };
    this.orderSubscriptionDetailFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributesOrderSubscriptionDetailFragment.OrderSubscriptionDetailFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributesOrderSubscriptionDetailFragment.OrderSubscriptionDetailFragmentSubcomponent.Factory get() {
        return new OrderSubscriptionDetailFragmentSubcomponentFactory();
      }
    };
    this.settingsFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Factory get() {
        return new SettingsFragmentSubcomponentFactory();
      }
    };
    // The ParentTabFragment subcomponent injects the delivery and order-subscription facades.
    this.parentTabFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeParentTabFragment.ParentTabFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeParentTabFragment.ParentTabFragmentSubcomponent.Factory get() {
        return new ParentTabFragmentSubcomponentFactory();
      }
    };
    this.saveForLaterFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeSaveForLaterFragment.SaveForLaterFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeSaveForLaterFragment.SaveForLaterFragmentSubcomponent.Factory get() {
        return new SaveForLaterFragmentSubcomponentFactory();
      }
    };
    this.oAuthLoginActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeOAuthLoginInjector.OAuthLoginActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeOAuthLoginInjector.OAuthLoginActivitySubcomponent.Factory get() {
        return new OAuthLoginActivitySubcomponentFactory();
      }
    };
    this.devSettingsActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeDevSettingsActivityInjector.DevSettingsActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeDevSettingsActivityInjector.DevSettingsActivitySubcomponent.Factory get() {
        return new DevSettingsActivitySubcomponentFactory();
      }
    };
    this.geofenceTransitionBroadcastReceiverSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeGeofenceTransitionBroadcastReceiverInjector.GeofenceTransitionBroadcastReceiverSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeGeofenceTransitionBroadcastReceiverInjector.GeofenceTransitionBroadcastReceiverSubcomponent.Factory get() {
        return new GeofenceTransitionBroadcastReceiverSubcomponentFactory();
      }
    };
    this.bootBroadcastReceiverSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeBootBroadcastReceiverInjector.BootBroadcastReceiverSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeBootBroadcastReceiverInjector.BootBroadcastReceiverSubcomponent.Factory get() {
        return new BootBroadcastReceiverSubcomponentFactory();
      }
    };
    this.updateBroadcastReceiverSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeUpdateBroadcastReceiverInjector.UpdateBroadcastReceiverSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeUpdateBroadcastReceiverInjector.UpdateBroadcastReceiverSubcomponent.Factory get() {
        return new UpdateBroadcastReceiverSubcomponentFactory();
      }
    };
    this.notificationPreferenceActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeNotificationPreferenceActivityInjector.NotificationPreferenceActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeNotificationPreferenceActivityInjector.NotificationPreferenceActivitySubcomponent.Factory get() {
        return new NotificationPreferenceActivitySubcomponentFactory();
      }
    };
    this.regionPickerActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeRegionPickerActivityInjector.RegionPickerActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeRegionPickerActivityInjector.RegionPickerActivitySubcomponent.Factory get() {
        return new RegionPickerActivitySubcomponentFactory();
      }
    };
    this.instagramFeedListFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeInstagramFeedListFragmentInjector.InstagramFeedListFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeInstagramFeedListFragmentInjector.InstagramFeedListFragmentSubcomponent.Factory get() {
        return new InstagramFeedListFragmentSubcomponentFactory();
      }
    };
    this.instagramListFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeInstagramListFragmentInjector.InstagramListFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeInstagramListFragmentInjector.InstagramListFragmentSubcomponent.Factory get() {
        return new InstagramListFragmentSubcomponentFactory();
      }
    };
    this.layoutFragmentPaginatedSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeLayoutFragmentPaginatedInjector.LayoutFragmentPaginatedSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeLayoutFragmentPaginatedInjector.LayoutFragmentPaginatedSubcomponent.Factory get() {
        return new LayoutFragmentPaginatedSubcomponentFactory();
      }
    };
    this.forgotPasswordDialogFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributesToForgotPasswordDialogFragment.ForgotPasswordDialogFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributesToForgotPasswordDialogFragment.ForgotPasswordDialogFragmentSubcomponent.Factory get() {
        return new ForgotPasswordDialogFragmentSubcomponentFactory();
      }
    };
    this.unsubscribeNotificationDialogSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeUnsubscribeNotificationDialogFragment.UnsubscribeNotificationDialogSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeUnsubscribeNotificationDialogFragment.UnsubscribeNotificationDialogSubcomponent.Factory get() {
        return new UnsubscribeNotificationDialogSubcomponentFactory();
      }
    };
    this.skipDeliveryDialogSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeSkipDeliveryDialogFragment.SkipDeliveryDialogSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeSkipDeliveryDialogFragment.SkipDeliveryDialogSubcomponent.Factory get() {
        return new SkipDeliveryDialogSubcomponentFactory();
      }
    };
    this.authOAuthLoginActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeAuthOAuthLoginActivity.AuthOAuthLoginActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeAuthOAuthLoginActivity.AuthOAuthLoginActivitySubcomponent.Factory get() {
        return new AuthOAuthLoginActivitySubcomponentFactory();
      }
    };
    this.buyNowBottomSheetDialogFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributeBuyNowBottomSheetDialogFragmentFragment.BuyNowBottomSheetDialogFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeBuyNowBottomSheetDialogFragmentFragment.BuyNowBottomSheetDialogFragmentSubcomponent.Factory get() {
        return new BuyNowBottomSheetDialogFragmentSubcomponentFactory();
      }
    };
    // ADSModule is read only here. The wrapper is cached, so all three ADS consumers share it.
    this.providesADSWrapperProvider = DoubleCheck.provider(ADSModule_ProvidesADSWrapperFactory.create(aDSModuleParam));
    // Assigned before the intro-images and loyalty facades because both of those factories take
    // the Application provider.
    this.provideAppProvider = DoubleCheck.provider(AppModule_ProvideAppFactory.create(appModuleParam));
    // Combines the image repo from initialize with the Application and Resources. The login screen
    // and the WaitForMobileConfig presenter receive it.
    this.providesIntroImagesFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesIntroImagesFacadeFactory.create(providesImageRepoProvider, provideAppProvider, providesResourcesProvider));
    this.providesSaveForLaterFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesSaveForLaterFacadeFactory.create(cachingRepoFactoryProvider));
    // The 3DS repo has no facade provider. threeDsFacade() uses this field together with the
    // checkout repo.
    this.providesThreeDsRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesThreeDsRepoFactory.create(providesAsyncNetworkManagerProvider));
    // Crashlytics is first needed here by subcomponents, so assigning it late is enough.
    this.providesFirebaseCrashlyticsProvider = DoubleCheck.provider(AppModule_ProvidesFirebaseCrashlyticsFactory.create(appModuleParam));
    // Each repo from here on is assigned just before its facade, and only the network manager from
    // initialize is needed ahead of it.
    this.providesPaypalRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesPaypalRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesPaypalExpressFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesPaypalExpressFacadeFactory.create(providesPaypalRepoProvider));
    this.providesRaffleRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesRaffleRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesRaffleFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesRaffleFacadeFactory.create(providesRaffleRepoProvider));
    this.providesLoyaltyRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesLoyaltyRepoFactory.create(providesAsyncNetworkManagerProvider));
    // The only facade in this group that also takes FacadeRepoModule and the Application.
    this.providesLoyaltyFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesLoyaltyFacadeFactory.create(facadeRepoModuleParam, provideAppProvider, providesLoyaltyRepoProvider));
    this.providesCategoriesRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesCategoriesRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesCategoriesFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesCategoriesFacadeFactory.create(providesCategoriesRepoProvider));
    this.providesProductReviewRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesProductReviewRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesProductReviewFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesProductReviewFacadeFactory.create(providesProductReviewRepoProvider));
    this.providesConversationRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesConversationRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesConversationFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesConversationFacadeFactory.create(providesConversationRepoProvider));
    this.providesQuizRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesQuizRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesQuizFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesQuizFacadeFactory.create(providesQuizRepoProvider));
    // The message inbox facade takes the caching repo factory from initialize, not a repo of its
    // own.
    this.providesMessageInboxFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesMessageInboxFacadeFactory.create(cachingRepoFactoryProvider));
    this.providesDeeplinkRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesDeeplinkRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesDeeplinkFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesDeeplinkFacadeFactory.create(providesDeeplinkRepoProvider));
    // The tokenize-card repo and facade are read only by the payment card subcomponent's
    // tokenization wrapper.
    this.providesTokenizeCardRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesTokenizeCardRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesTokenizeCardFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesTokenizeCardFacadeFactory.create(providesTokenizeCardRepoProvider));
    this.providesEventRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesEventRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesEventFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesEventFacadeFactory.create(providesEventRepoProvider));
    // CardIOModule is read only here, to build the cached card scan wrapper.
    this.providesCardIOWrapperProvider = DoubleCheck.provider(CardIOModule_ProvidesCardIOWrapperFactory.create(cardIOModuleParam));
    // No inputs, so the Vimeo facade is built from FacadeRepoModule's static method alone.
    this.providesVimeoVideoFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesVimeoVideoFacadeFactory.create());
    // Both Instagram fragments share this facade, built from the caching repo factory.
    this.providesInstagramFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesInstagramFacadeFactory.create(cachingRepoFactoryProvider));
    // Placed last. It only needs FacadeRepoModule and the checkout repo from initialize.
    this.providesBuyNowFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesBuyNowFacadeFactory.create(facadeRepoModuleParam, providesCheckoutRepoProvider));
  }

  // Entry point for the application. It has to be called before the application uses any of its
  // injected fields or its dispatching injector.
  @Override
  public void inject(CalvaFenApplication app) {
    injectCalvaFenApplication(app);
  }

  // Fills 29 application fields in a fixed order. Each cached provider's first get() builds that
  // object and any of its inputs not yet built, so this call creates much of the shared graph at
  // once.
  private CalvaFenApplication injectCalvaFenApplication(CalvaFenApplication instance) {
    // If nothing has requested it yet, this single get() builds the product repo, the network
    // manager, the caching repo factory, the address facade and the request-attribution facade on
    // the way.
    CalvaFenApplication_MembersInjector.injectProductSearchFacade(instance, productSearchFacadeProvider.get());
    // Gets its own MobileConfigFacade instance, unlike every other member here, which comes from a
    // cached provider.
    CalvaFenApplication_MembersInjector.injectMobileConfigFacade(instance, mobileConfigFacade());
    CalvaFenApplication_MembersInjector.injectPaymentFacade(instance, providesPaymentFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectGoogleAdIDRepo(instance, providesGoogleAdIDRepoProvider.get());
    // Same NotificationManager instance that the notification controller was built with.
    CalvaFenApplication_MembersInjector.injectNotificationManager(instance, providesNotificationManagerProvider.get());
    CalvaFenApplication_MembersInjector.injectAccountMgmtFacade(instance, providesAccountManagementFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectNotifyMeFacade(instance, providesNotifyMeFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectProductWishListFacade(instance, providesProductWishListFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectOrderFacade(instance, providesOrderFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectAddressFacade(instance, providesAddressFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectCollectionFacade(instance, providesCollectionFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectPromotionsFacade(instance, providesPromotionsFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectCheckoutFacade(instance, providesCheckoutFacadeProvider.get());
    // The registration facade's first get() also builds the notification controller and the
    // SafetyNet facade it depends on.
    CalvaFenApplication_MembersInjector.injectRegistrationFacade(instance, providesRegistrationFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectAnalyticsHelper(instance, providesAnalyticsHelperProvider.get());
    CalvaFenApplication_MembersInjector.injectAnalyticsProductHelper(instance, providesAnalyticsProductHelperProvider.get());
    CalvaFenApplication_MembersInjector.injectDeliverySubscriptionFacade(instance, providesDeliverySubscriptionFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectOrderSubscriptionFacade(instance, providesOrderSubscriptionFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectDeliveryFacade(instance, providesDeliveryFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectRequestAttributionFacade(instance, requestAttributionFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectPsFacade(instance, providesPSFacadeProvider.get());
    CalvaFenApplication_MembersInjector.injectImageRepo(instance, providesImageRepoProvider.get());
    // By now the controller exists if the registration facade was built above, so this returns the
    // cached instance.
    CalvaFenApplication_MembersInjector.injectNotificationController(instance, providesNotificationControllerProvider.get());
    CalvaFenApplication_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    CalvaFenApplication_MembersInjector.injectGeofenceFacade(instance, providesGeofenceFacadeProvider.get());
    // The application gets both encryption utils. They are different cached objects from two
    // different module methods.
    CalvaFenApplication_MembersInjector.injectEncryptionUtilOld(instance, provideEncryptionUtilProvider.get());
    CalvaFenApplication_MembersInjector.injectEncryptionUtilV2(instance, provideEncryptionUtilV2Provider.get());
    CalvaFenApplication_MembersInjector.injectAsyncNetworkManager(instance, providesAsyncNetworkManagerProvider.get());
    // Injected last. Creating it builds the injector map but calls no factory provider, so no
    // subcomponent exists until a screen asks for injection.
    CalvaFenApplication_MembersInjector.injectDispatchingInjector(instance, dispatchingAndroidInjectorOfObject());
    return instance;
  }

  // Factory for SkipDeliveryDialog injection. Its provider returns a new instance of this class on
  // each get(), and the factory holds no state of its own.
  private final class SkipDeliveryDialogSubcomponentFactory implements AndroidModule_ContributeSkipDeliveryDialogFragment.SkipDeliveryDialogSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeSkipDeliveryDialogFragment.SkipDeliveryDialogSubcomponent create(
        SkipDeliveryDialog dialog) {
      // A null dialog throws NullPointerException here, before any subcomponent is built.
      Preconditions.checkNotNull(dialog);
      return new SkipDeliveryDialogSubcomponentImpl(dialog);
    }
  }

  // Per-fragment subcomponent for the buy-now bottom sheet. Unlike most subcomponents here, it
  // binds the fragment itself, because its device-data collector is built from that fragment.
  private final class BuyNowBottomSheetDialogFragmentSubcomponentImpl implements AndroidModule_ContributeBuyNowBottomSheetDialogFragmentFragment.BuyNowBottomSheetDialogFragmentSubcomponent {
    /**
     * Wraps the fragment passed to create(), so factories in this subcomponent can request the
     * BuyNowBottomSheetDialogFragment like any other dependency.
     */
    private Provider<BuyNowBottomSheetDialogFragment> arg0Provider;

    /**
     * DoubleCheck caches it only within this subcomponent. A new subcomponent is built for each
     * injection, so each fragment gets its own wrapper.
     */
    private Provider<DeviceDataCollectorWrapper> providesDeviceDataCollectorWrapperInBuyNowProvider;

    /**
     * Wires the two local providers at once. The fragment given here is the same one the factory
     * null-checked.
     */
    private BuyNowBottomSheetDialogFragmentSubcomponentImpl(BuyNowBottomSheetDialogFragment fragment) {

      initialize(fragment);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final BuyNowBottomSheetDialogFragment fragment) {
      // InstanceFactory rejects a null instance. The factory's checkNotNull has already ruled that
      // out.
      this.arg0Provider = InstanceFactory.create(fragment);
      // Must follow the arg0Provider assignment, because this factory captures that provider.
      this.providesDeviceDataCollectorWrapperInBuyNowProvider = DoubleCheck.provider(BuyNowModule_ProvidesDeviceDataCollectorWrapperInBuyNowFactory.create(arg0Provider));
    }

    @Override
    public void inject(BuyNowBottomSheetDialogFragment fragment) {
      injectBuyNowBottomSheetDialogFragment(fragment);
    }

    /**
     * Mixes the parent's cached facades with a mobile-config value and a device-data collector
     * that are built for this fragment.
     */
    private BuyNowBottomSheetDialogFragment injectBuyNowBottomSheetDialogFragment(
        BuyNowBottomSheetDialogFragment instance) {
      // Calls the module method on each injection rather than using a cached provider, so every
      // fragment receives a freshly produced value.
      BuyNowBottomSheetDialogFragment_MembersInjector.injectMc(instance, FacadeRepoModule_ProvidesMobileConfigFactory.providesMobileConfig(DaggerCalvaFenApplication_AppComponent.this.facadeRepoModule));
      BuyNowBottomSheetDialogFragment_MembersInjector.injectBuyNowFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesBuyNowFacadeProvider.get());
      BuyNowBottomSheetDialogFragment_MembersInjector.injectAddressFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesAddressFacadeProvider.get());
      BuyNowBottomSheetDialogFragment_MembersInjector.injectPaymentFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesPaymentFacadeProvider.get());
      // The local provider, not the parent's. It is the only member here whose instance is tied to
      // this fragment.
      BuyNowBottomSheetDialogFragment_MembersInjector.injectDeviceDataCollectorWrapper(instance, providesDeviceDataCollectorWrapperInBuyNowProvider.get());
      BuyNowBottomSheetDialogFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerCalvaFenApplication_AppComponent.this.providesAnalyticsHelperProvider.get());
      return instance;
    }
  }

  // Creates the buy-now subcomponent. The fragment must be non-null because the subcomponent binds
  // it as a dependency.
  private final class BuyNowBottomSheetDialogFragmentSubcomponentFactory implements AndroidModule_ContributeBuyNowBottomSheetDialogFragmentFragment.BuyNowBottomSheetDialogFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeBuyNowBottomSheetDialogFragmentFragment.BuyNowBottomSheetDialogFragmentSubcomponent create(
        BuyNowBottomSheetDialogFragment fragment) {
      // Null is refused here. Without this check, InstanceFactory in the subcomponent's initialize
      // would throw on the same value.
      Preconditions.checkNotNull(fragment);
      return new BuyNowBottomSheetDialogFragmentSubcomponentImpl(fragment);
    }
  }

  // Holds no state. Its four injected values all come from the parent's cached providers.
  private final class SkipDeliveryDialogSubcomponentImpl implements AndroidModule_ContributeSkipDeliveryDialogFragment.SkipDeliveryDialogSubcomponent {
    private SkipDeliveryDialogSubcomponentImpl(SkipDeliveryDialog dialog) {

    }

    @Override
    public void inject(SkipDeliveryDialog dialog) {
      injectSkipDeliveryDialog(dialog);
    }

    private SkipDeliveryDialog injectSkipDeliveryDialog(SkipDeliveryDialog instance) {
      // The delivery-subscription and delivery facades are the same instances MainActivity and the
      // delivery fragments use, so the dialog works on shared state.
      SkipDeliveryDialog_MembersInjector.injectDeliverySubscriptionFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesDeliverySubscriptionFacadeProvider.get());
      SkipDeliveryDialog_MembersInjector.injectDeliveryFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesDeliveryFacadeProvider.get());
      SkipDeliveryDialog_MembersInjector.injectAddressFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesAddressFacadeProvider.get());
      SkipDeliveryDialog_MembersInjector.injectGson(instance, DaggerCalvaFenApplication_AppComponent.this.providesGsonProvider.get());
      return instance;
    }
  }

  // Creates the forgot-password subcomponent. It rejects a null fragment before building it.
  private final class ForgotPasswordDialogFragmentSubcomponentFactory implements AndroidModule_ContributesToForgotPasswordDialogFragment.ForgotPasswordDialogFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesToForgotPasswordDialogFragment.ForgotPasswordDialogFragmentSubcomponent create(
        ForgotPasswordDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ForgotPasswordDialogFragmentSubcomponentImpl(fragment);
    }
  }

  // Injects only the shared network manager into the forgot-password fragment.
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

  // Creates the unsubscribe-notification subcomponent after a null check.
  private final class UnsubscribeNotificationDialogSubcomponentFactory implements AndroidModule_ContributeUnsubscribeNotificationDialogFragment.UnsubscribeNotificationDialogSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeUnsubscribeNotificationDialogFragment.UnsubscribeNotificationDialogSubcomponent create(
        UnsubscribeNotificationDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new UnsubscribeNotificationDialogSubcomponentImpl(dialog);
    }
  }

  // Injects only the shared notify-me facade, the same one the product screens use.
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

  // Creates the auth-OAuth subcomponent, which builds its own BiometricManager provider.
  private final class AuthOAuthLoginActivitySubcomponentFactory implements AndroidModule_ContributeAuthOAuthLoginActivity.AuthOAuthLoginActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeAuthOAuthLoginActivity.AuthOAuthLoginActivitySubcomponent create(
        AuthOAuthLoginActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AuthOAuthLoginActivitySubcomponentImpl(activity);
    }
  }

  // Each injection gets a new subcomponent, so the SingleCheck BiometricManager here is built anew
  // for every activity instance and is not shared.
  private final class AuthOAuthLoginActivitySubcomponentImpl implements AndroidModule_ContributeAuthOAuthLoginActivity.AuthOAuthLoginActivitySubcomponent {
    /**
     * Local to this subcomponent. The parent has no BiometricManager provider of its own.
     */
    private Provider<BiometricManager> providesBiometricManagerProvider;

    private AuthOAuthLoginActivitySubcomponentImpl(AuthOAuthLoginActivity activity) {

      initialize(activity);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final AuthOAuthLoginActivity activity) {
      // appModule and provideAppProvider here resolve to the enclosing component's fields, because
      // this is an inner class.
      this.providesBiometricManagerProvider = SingleCheck.provider(AppModule_ProvidesBiometricManagerFactory.create(appModule, provideAppProvider));
    }

    @Override
    public void inject(AuthOAuthLoginActivity activity) {
      injectAuthOAuthLoginActivity(activity);
    }

    /**
     * Injects the shared account facade, the local BiometricManager and the shared Crashlytics, in
     * that order.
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
   * LayoutRepo is injected.
   */
  private final class LayoutFragmentPaginatedSubcomponentImpl implements AndroidModule_ContributeLayoutFragmentPaginatedInjector.LayoutFragmentPaginatedSubcomponent {
    /**
     * Nothing to store. The fragment is passed again to inject().
     */
    private LayoutFragmentPaginatedSubcomponentImpl(LayoutFragmentPaginated paginated) {

    }

    @Override
    public void inject(LayoutFragmentPaginated paginated) {
      injectLayoutFragmentPaginated(paginated);
    }

    private LayoutFragmentPaginated injectLayoutFragmentPaginated(LayoutFragmentPaginated instance) {
      // The same cached LayoutRepo that MainActivity, LayoutFragment and ProductDetailsFragment
      // receive.
      LayoutFragmentPaginated_MembersInjector.injectLayoutRepo(instance, DaggerCalvaFenApplication_AppComponent.this.providesLayoutRepoProvider.get());
      return instance;
    }
  }

  // Creates the settings subcomponent after rejecting a null fragment.
  private final class SettingsFragmentSubcomponentFactory implements AndroidModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeSettingsFragment.SettingsFragmentSubcomponent create(SettingsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SettingsFragmentSubcomponentImpl(fragment);
    }
  }

  // Creates the parent-tab subcomponent after a null check.
  private final class ParentTabFragmentSubcomponentFactory implements AndroidModule_ContributeParentTabFragment.ParentTabFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeParentTabFragment.ParentTabFragmentSubcomponent create(ParentTabFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ParentTabFragmentSubcomponentImpl(fragment);
    }
  }

  // Creates the save-for-later subcomponent after a null check.
  private final class SaveForLaterFragmentSubcomponentFactory implements AndroidModule_ContributeSaveForLaterFragment.SaveForLaterFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeSaveForLaterFragment.SaveForLaterFragmentSubcomponent create(SaveForLaterFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SaveForLaterFragmentSubcomponentImpl(fragment);
    }
  }

  // Creates the OAuth subcomponent. Its constructor builds a local BiometricManager provider.
  private final class OAuthLoginActivitySubcomponentFactory implements AndroidModule_ContributeOAuthLoginInjector.OAuthLoginActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeOAuthLoginInjector.OAuthLoginActivitySubcomponent create(OAuthLoginActivity activity) {
      Preconditions.checkNotNull(activity);
      return new OAuthLoginActivitySubcomponentImpl(activity);
    }
  }

  // Creates the dev-settings subcomponent after a null check.
  private final class DevSettingsActivitySubcomponentFactory implements AndroidModule_ContributeDevSettingsActivityInjector.DevSettingsActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeDevSettingsActivityInjector.DevSettingsActivitySubcomponent create(DevSettingsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new DevSettingsActivitySubcomponentImpl(activity);
    }
  }

  // Creates the geofence-transition receiver's subcomponent. A null receiver throws here.
  private final class GeofenceTransitionBroadcastReceiverSubcomponentFactory implements AndroidModule_ContributeGeofenceTransitionBroadcastReceiverInjector.GeofenceTransitionBroadcastReceiverSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeGeofenceTransitionBroadcastReceiverInjector.GeofenceTransitionBroadcastReceiverSubcomponent create(GeofenceTransitionBroadcastReceiver receiver) {
      Preconditions.checkNotNull(receiver);
      return new GeofenceTransitionBroadcastReceiverSubcomponentImpl(receiver);
    }
  }

  // Creates the boot receiver's subcomponent after a null check.
  private final class BootBroadcastReceiverSubcomponentFactory implements AndroidModule_ContributeBootBroadcastReceiverInjector.BootBroadcastReceiverSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeBootBroadcastReceiverInjector.BootBroadcastReceiverSubcomponent create(BootBroadcastReceiver receiver) {
      Preconditions.checkNotNull(receiver);
      return new BootBroadcastReceiverSubcomponentImpl(receiver);
    }
  }

  // Creates the update receiver's subcomponent after a null check.
  private final class UpdateBroadcastReceiverSubcomponentFactory implements AndroidModule_ContributeUpdateBroadcastReceiverInjector.UpdateBroadcastReceiverSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeUpdateBroadcastReceiverInjector.UpdateBroadcastReceiverSubcomponent create(UpdateBroadcastReceiver receiver) {
      Preconditions.checkNotNull(receiver);
      return new UpdateBroadcastReceiverSubcomponentImpl(receiver);
    }
  }

  // Creates the notification-preference subcomponent after a null check.
  private final class NotificationPreferenceActivitySubcomponentFactory implements AndroidModule_ContributeNotificationPreferenceActivityInjector.NotificationPreferenceActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeNotificationPreferenceActivityInjector.NotificationPreferenceActivitySubcomponent create(NotificationPreferenceActivity activity) {
      Preconditions.checkNotNull(activity);
      return new NotificationPreferenceActivitySubcomponentImpl(activity);
    }
  }

  // Creates the region-picker subcomponent after a null check.
  private final class RegionPickerActivitySubcomponentFactory implements AndroidModule_ContributeRegionPickerActivityInjector.RegionPickerActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeRegionPickerActivityInjector.RegionPickerActivitySubcomponent create(RegionPickerActivity activity) {
      Preconditions.checkNotNull(activity);
      return new RegionPickerActivitySubcomponentImpl(activity);
    }
  }

  // Creates the Instagram feed list subcomponent after a null check.
  private final class InstagramFeedListFragmentSubcomponentFactory implements AndroidModule_ContributeInstagramFeedListFragmentInjector.InstagramFeedListFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeInstagramFeedListFragmentInjector.InstagramFeedListFragmentSubcomponent create(InstagramFeedListFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new InstagramFeedListFragmentSubcomponentImpl(fragment);
    }
  }

  // Creates the Instagram list subcomponent after a null check.
  private final class InstagramListFragmentSubcomponentFactory implements AndroidModule_ContributeInstagramListFragmentInjector.InstagramListFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeInstagramListFragmentInjector.InstagramListFragmentSubcomponent create(InstagramListFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new InstagramListFragmentSubcomponentImpl(fragment);
    }
  }

  // Creates the paginated layout subcomponent after a null check.
  private final class LayoutFragmentPaginatedSubcomponentFactory implements AndroidModule_ContributeLayoutFragmentPaginatedInjector.LayoutFragmentPaginatedSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeLayoutFragmentPaginatedInjector.LayoutFragmentPaginatedSubcomponent create(LayoutFragmentPaginated paginated) {
      Preconditions.checkNotNull(paginated);
      return new LayoutFragmentPaginatedSubcomponentImpl(paginated);
    }
  }

  // Injects only the shared registration facade into SettingsFragment.
  private final class SettingsFragmentSubcomponentImpl implements AndroidModule_ContributeSettingsFragment.SettingsFragmentSubcomponent {
    private SettingsFragmentSubcomponentImpl(SettingsFragment fragment) {

    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectRegistrationFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesRegistrationFacadeProvider.get());
      return instance;
    }
  }

  // Injects the same delivery and order-subscription facades that MainActivity and LoginActivity
  // receive.
  private final class ParentTabFragmentSubcomponentImpl implements AndroidModule_ContributeParentTabFragment.ParentTabFragmentSubcomponent {
    private ParentTabFragmentSubcomponentImpl(ParentTabFragment fragment) {

    }

    @Override
    public void inject(ParentTabFragment fragment) {
      injectParentTabFragment(fragment);
    }

    private ParentTabFragment injectParentTabFragment(ParentTabFragment instance) {
      ParentTabFragment_MembersInjector.injectDeliveryFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesDeliveryFacadeProvider.get());
      ParentTabFragment_MembersInjector.injectOrderSubscriptionFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesOrderSubscriptionFacadeProvider.get());
      return instance;
    }
  }

  // Injects the save-for-later facade and the checkout facade, both shared with CartActivity.
  private final class SaveForLaterFragmentSubcomponentImpl implements AndroidModule_ContributeSaveForLaterFragment.SaveForLaterFragmentSubcomponent {
    private SaveForLaterFragmentSubcomponentImpl(SaveForLaterFragment fragment) {

    }

    @Override
    public void inject(SaveForLaterFragment fragment) {
      injectSaveForLaterFragment(fragment);
    }

    private SaveForLaterFragment injectSaveForLaterFragment(SaveForLaterFragment instance) {
      SaveForLaterFragment_MembersInjector.injectSaveForLaterFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesSaveForLaterFacadeProvider.get());
      SaveForLaterFragment_MembersInjector.injectCheckoutFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesCheckoutFacadeProvider.get());
      return instance;
    }
  }

  // Same shape as the auth-OAuth subcomponent, minus Crashlytics: a local BiometricManager plus
  // the shared account facade.
  private final class OAuthLoginActivitySubcomponentImpl implements AndroidModule_ContributeOAuthLoginInjector.OAuthLoginActivitySubcomponent {
    private Provider<BiometricManager> providesBiometricManagerProvider;

    private OAuthLoginActivitySubcomponentImpl(OAuthLoginActivity activity) {

      initialize(activity);
    }

    private void initialize(final OAuthLoginActivity activity) {
      // Uses the qualified form of the outer fields. It refers to the same objects the unqualified
      // form reaches in other subcomponents.
      this.providesBiometricManagerProvider = SingleCheck.provider(AppModule_ProvidesBiometricManagerFactory.create(DaggerCalvaFenApplication_AppComponent.this.appModule, DaggerCalvaFenApplication_AppComponent.this.provideAppProvider));
    }

    @Override
    public void inject(OAuthLoginActivity activity) {
      injectOAuthLoginActivity(activity);
    }

    private OAuthLoginActivity injectOAuthLoginActivity(OAuthLoginActivity instance) {
      OAuthLoginActivity_MembersInjector.injectAccountMgmtFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesAccountManagementFacadeProvider.get());
      OAuthLoginActivity_MembersInjector.injectBiometricManager(instance, providesBiometricManagerProvider.get());
      return instance;
    }
  }

  // Dev settings get the same registration facade as the application.
  private final class DevSettingsActivitySubcomponentImpl implements AndroidModule_ContributeDevSettingsActivityInjector.DevSettingsActivitySubcomponent {
    private DevSettingsActivitySubcomponentImpl(DevSettingsActivity activity) {

    }

    @Override
    public void inject(DevSettingsActivity activity) {
      injectDevSettingsActivity(activity);
    }

    private DevSettingsActivity injectDevSettingsActivity(DevSettingsActivity instance) {
      DevSettingsActivity_MembersInjector.injectRegistrationFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesRegistrationFacadeProvider.get());
      return instance;
    }
  }

  // The geofence-transition receiver gets the shared geofence facade, the same one the boot
  // receiver and MainActivity hold.
  private final class GeofenceTransitionBroadcastReceiverSubcomponentImpl implements AndroidModule_ContributeGeofenceTransitionBroadcastReceiverInjector.GeofenceTransitionBroadcastReceiverSubcomponent {
    private GeofenceTransitionBroadcastReceiverSubcomponentImpl(GeofenceTransitionBroadcastReceiver receiver) {

    }

    @Override
    public void inject(GeofenceTransitionBroadcastReceiver receiver) {
      injectGeofenceTransitionBroadcastReceiver(receiver);
    }

    private GeofenceTransitionBroadcastReceiver injectGeofenceTransitionBroadcastReceiver(
        GeofenceTransitionBroadcastReceiver instance) {
      GeofenceTransitionBroadcastReceiver_MembersInjector.injectGeofenceFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesGeofenceFacadeProvider.get());
      return instance;
    }
  }

  // The boot receiver injects only the shared geofence facade.
  private final class BootBroadcastReceiverSubcomponentImpl implements AndroidModule_ContributeBootBroadcastReceiverInjector.BootBroadcastReceiverSubcomponent {
    private BootBroadcastReceiverSubcomponentImpl(BootBroadcastReceiver receiver) {

    }

    @Override
    public void inject(BootBroadcastReceiver receiver) {
      injectBootBroadcastReceiver(receiver);
    }

    private BootBroadcastReceiver injectBootBroadcastReceiver(BootBroadcastReceiver instance) {
      BootBroadcastReceiver_MembersInjector.injectGeofenceFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesGeofenceFacadeProvider.get());
      return instance;
    }
  }

  // The update receiver injects only the shared registration facade.
  private final class UpdateBroadcastReceiverSubcomponentImpl implements AndroidModule_ContributeUpdateBroadcastReceiverInjector.UpdateBroadcastReceiverSubcomponent {
    private UpdateBroadcastReceiverSubcomponentImpl(UpdateBroadcastReceiver receiver) {

    }

    @Override
    public void inject(UpdateBroadcastReceiver receiver) {
      injectUpdateBroadcastReceiver(receiver);
    }

    private UpdateBroadcastReceiver injectUpdateBroadcastReceiver(UpdateBroadcastReceiver instance) {
      UpdateBroadcastReceiver_MembersInjector.injectRegistrationFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesRegistrationFacadeProvider.get());
      return instance;
    }
  }

  // The notification preference screen injects only the shared geofence facade.
  private final class NotificationPreferenceActivitySubcomponentImpl implements AndroidModule_ContributeNotificationPreferenceActivityInjector.NotificationPreferenceActivitySubcomponent {
    private NotificationPreferenceActivitySubcomponentImpl(NotificationPreferenceActivity activity) {

    }

    @Override
    public void inject(NotificationPreferenceActivity activity) {
      injectNotificationPreferenceActivity(activity);
    }

    private NotificationPreferenceActivity injectNotificationPreferenceActivity(
        NotificationPreferenceActivity instance) {
      NotificationPreferenceActivity_MembersInjector.injectGeofenceFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesGeofenceFacadeProvider.get());
      return instance;
    }
  }

  // The region picker injects only the PS facade, the same instance the notification controller
  // was built with.
  private final class RegionPickerActivitySubcomponentImpl implements AndroidModule_ContributeRegionPickerActivityInjector.RegionPickerActivitySubcomponent {
    private RegionPickerActivitySubcomponentImpl(RegionPickerActivity activity) {

    }

    @Override
    public void inject(RegionPickerActivity activity) {
      injectRegionPickerActivity(activity);
    }

    private RegionPickerActivity injectRegionPickerActivity(RegionPickerActivity instance) {
      RegionPickerActivity_MembersInjector.injectPsFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesPSFacadeProvider.get());
      return instance;
    }
  }

  // Both Instagram fragments receive one shared Instagram facade.
  private final class InstagramFeedListFragmentSubcomponentImpl implements AndroidModule_ContributeInstagramFeedListFragmentInjector.InstagramFeedListFragmentSubcomponent {
    private InstagramFeedListFragmentSubcomponentImpl(InstagramFeedListFragment fragment) {

    }

    @Override
    public void inject(InstagramFeedListFragment fragment) {
      injectInstagramFeedListFragment(fragment);
    }

    private InstagramFeedListFragment injectInstagramFeedListFragment(
        InstagramFeedListFragment instance) {
      InstagramFeedListFragment_MembersInjector.injectInstagramFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesInstagramFacadeProvider.get());
      return instance;
    }
  }

  // Same facade as the feed list fragment above.
  private final class InstagramListFragmentSubcomponentImpl implements AndroidModule_ContributeInstagramListFragmentInjector.InstagramListFragmentSubcomponent {
    private InstagramListFragmentSubcomponentImpl(InstagramListFragment fragment) {

    }

    @Override
    public void inject(InstagramListFragment fragment) {
      injectInstagramListFragment(fragment);
    }

    private InstagramListFragment injectInstagramListFragment(InstagramListFragment instance) {
      InstagramListFragment_MembersInjector.injectInstagramFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesInstagramFacadeProvider.get());
      return instance;
    }
  }

  // Creates the order-subscription detail subcomponent after a null check.
  private final class OrderSubscriptionDetailFragmentSubcomponentFactory
      implements AndroidModule_ContributesOrderSubscriptionDetailFragment.OrderSubscriptionDetailFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesOrderSubscriptionDetailFragment.OrderSubscriptionDetailFragmentSubcomponent create(
        OrderSubscriptionDetailFragment instance) {
      Preconditions.checkNotNull(instance);
      return new OrderSubscriptionDetailFragmentSubcomponentImpl(instance);
    }
  }

  // Holds no state. The constructor ignores its argument.
  private final class OrderSubscriptionDetailFragmentSubcomponentImpl
      implements AndroidModule_ContributesOrderSubscriptionDetailFragment.OrderSubscriptionDetailFragmentSubcomponent {
    private OrderSubscriptionDetailFragmentSubcomponentImpl(
        OrderSubscriptionDetailFragment instance) {}

    @Override
    public void inject(OrderSubscriptionDetailFragment instance) {
      injectOrderSubscriptionDetailFragment(instance);
    }

    private OrderSubscriptionDetailFragment injectOrderSubscriptionDetailFragment(
        OrderSubscriptionDetailFragment instance) {
      // These unqualified provider names resolve to the enclosing component's fields because this
      // class is an inner class.
      OrderSubscriptionDetailFragment_MembersInjector.injectSubscriptionFacade(instance, providesOrderSubscriptionFacadeProvider.get());
      OrderSubscriptionDetailFragment_MembersInjector.injectDeliverySubscriptionFacade(instance, providesDeliverySubscriptionFacadeProvider.get());
      OrderSubscriptionDetailFragment_MembersInjector.injectAddressFacade(instance, providesAddressFacadeProvider.get());
      return instance;
    }
  }

  // Creates the delivery detail subcomponent after a null check.
  private final class DeliveryDetailFragmentSubcomponentFactory
      implements AndroidModule_ContributesDeliveryDetailFragment.DeliveryDetailFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesDeliveryDetailFragment.DeliveryDetailFragmentSubcomponent create(
        DeliveryDetailFragment instance) {
      Preconditions.checkNotNull(instance);
      return new DeliveryDetailFragmentSubcomponentImpl(instance);
    }
  }

  // Injects the address, delivery-subscription and delivery facades, all shared.
  private final class DeliveryDetailFragmentSubcomponentImpl
      implements AndroidModule_ContributesDeliveryDetailFragment.DeliveryDetailFragmentSubcomponent {
    private DeliveryDetailFragmentSubcomponentImpl(DeliveryDetailFragment instance) {}

    @Override
    public void inject(DeliveryDetailFragment instance) {
      injectDeliveryDetailFragment(instance);
    }

    private DeliveryDetailFragment injectDeliveryDetailFragment(DeliveryDetailFragment instance) {
      DeliveryDetailFragment_MembersInjector.injectAddressFacade(instance, providesAddressFacadeProvider.get());
      DeliveryDetailFragment_MembersInjector.injectDeliverySubscriptionFacade(instance, providesDeliverySubscriptionFacadeProvider.get());
      DeliveryDetailFragment_MembersInjector.injectDeliveryFacade(instance, providesDeliveryFacadeProvider.get());
      return instance;
    }
  }

  // Creates the delivery list subcomponent after a null check.
  private final class DeliveryListFragmentSubcomponentFactory
      implements AndroidModule_ContributesDeliveryListFragment.DeliveryListFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesDeliveryListFragment.DeliveryListFragmentSubcomponent create(
        DeliveryListFragment instance) {
      Preconditions.checkNotNull(instance);
      return new DeliveryListFragmentSubcomponentImpl(instance);
    }
  }

  // Injects the order-subscription, delivery and address facades, all shared.
  private final class DeliveryListFragmentSubcomponentImpl
      implements AndroidModule_ContributesDeliveryListFragment.DeliveryListFragmentSubcomponent {
    private DeliveryListFragmentSubcomponentImpl(DeliveryListFragment instance) {}

    @Override
    public void inject(DeliveryListFragment instance) {
      injectDeliveryListFragment(instance);
    }

    private DeliveryListFragment injectDeliveryListFragment(DeliveryListFragment instance) {
      DeliveryListFragment_MembersInjector.injectSubscriptionFacade(instance, providesOrderSubscriptionFacadeProvider.get());
      DeliveryListFragment_MembersInjector.injectDeliveryFacade(instance, providesDeliveryFacadeProvider.get());
      DeliveryListFragment_MembersInjector.injectAddressFacade(instance, providesAddressFacadeProvider.get());
      return instance;
    }
  }

  // Creates the CVV entry subcomponent after a null check.
  private final class EnterCvvDialogFragmentSubcomponentFactory
      implements AndroidModule_ContributeEnterCvvDialogFragment.EnterCvvDialogFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeEnterCvvDialogFragment.EnterCvvDialogFragmentSubcomponent create(
        EnterCvvDialogFragment instance) {
      Preconditions.checkNotNull(instance);
      return new EnterCvvDialogFragmentSubcomponentImpl(instance);
    }
  }

  // Injects only the shared payment facade.
  private final class EnterCvvDialogFragmentSubcomponentImpl
      implements AndroidModule_ContributeEnterCvvDialogFragment.EnterCvvDialogFragmentSubcomponent {
    private EnterCvvDialogFragmentSubcomponentImpl(EnterCvvDialogFragment instance) {}

    @Override
    public void inject(EnterCvvDialogFragment instance) {
      injectEnterCvvDialogFragment(instance);
    }

    private EnterCvvDialogFragment injectEnterCvvDialogFragment(EnterCvvDialogFragment instance) {
      EnterCvvDialogFragment_MembersInjector.injectPaymentFacade(instance, providesPaymentFacadeProvider.get());
      return instance;
    }
  }

  // Creates the promotion detail subcomponent after a null check.
  private final class PromotionDetailActivitySubcomponentFactory
      implements AndroidModule_ContributePromotionDetailActivityInjector.PromotionDetailActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributePromotionDetailActivityInjector.PromotionDetailActivitySubcomponent create(
        PromotionDetailActivity instance) {
      Preconditions.checkNotNull(instance);
      return new PromotionDetailActivitySubcomponentImpl(instance);
    }
  }

  // Injects the promotions and checkout facades and the network manager, all shared.
  private final class PromotionDetailActivitySubcomponentImpl
      implements AndroidModule_ContributePromotionDetailActivityInjector.PromotionDetailActivitySubcomponent {
    private PromotionDetailActivitySubcomponentImpl(PromotionDetailActivity instance) {}

    @Override
    public void inject(PromotionDetailActivity instance) {
      injectPromotionDetailActivity(instance);
    }

    private PromotionDetailActivity injectPromotionDetailActivity(PromotionDetailActivity instance) {
      PromotionDetailActivity_MembersInjector.injectPromotionsFacade(instance, providesPromotionsFacadeProvider.get());
      PromotionDetailActivity_MembersInjector.injectCheckoutFacade(instance, providesCheckoutFacadeProvider.get());
      PromotionDetailActivity_MembersInjector.injectAsyncNetworkManager(instance, providesAsyncNetworkManagerProvider.get());
      return instance;
    }
  }

  // Creates the use-now subcomponent after a null check.
  private final class UseNowActivitySubcomponentFactory
      implements AndroidModule_ContributeUseNowActivityInjector.UseNowActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeUseNowActivityInjector.UseNowActivitySubcomponent create(
        UseNowActivity instance) {
      Preconditions.checkNotNull(instance);
      return new UseNowActivitySubcomponentImpl(instance);
    }
  }

  // Injects only the shared checkout facade.
  private final class UseNowActivitySubcomponentImpl
      implements AndroidModule_ContributeUseNowActivityInjector.UseNowActivitySubcomponent {
    private UseNowActivitySubcomponentImpl(UseNowActivity instance) {}

    @Override
    public void inject(UseNowActivity instance) {
      injectUseNowActivity(instance);
    }

    private UseNowActivity injectUseNowActivity(UseNowActivity instance) {
      UseNowActivity_MembersInjector.injectCheckoutFacade(instance, providesCheckoutFacadeProvider.get());
      return instance;
    }
  }

  // Creates the raffle-decline subcomponent after a null check.
  private final class RaffleDeclineDialogSubcomponentFactory
      implements AndroidModule_ContributeRaffleDeclineDialogFragment.RaffleDeclineDialogSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeRaffleDeclineDialogFragment.RaffleDeclineDialogSubcomponent create(
        RaffleDeclineDialog instance) {
      Preconditions.checkNotNull(instance);
      return new RaffleDeclineDialogSubcomponentImpl(instance);
    }
  }

  // Injects only the raffle facade, which ProductDetailsFragment and StoreLocatorFragment also
  // hold.
  private final class RaffleDeclineDialogSubcomponentImpl
      implements AndroidModule_ContributeRaffleDeclineDialogFragment.RaffleDeclineDialogSubcomponent {
    private RaffleDeclineDialogSubcomponentImpl(RaffleDeclineDialog instance) {}

    @Override
    public void inject(RaffleDeclineDialog instance) {
      injectRaffleDeclineDialog(instance);
    }

    private RaffleDeclineDialog injectRaffleDeclineDialog(RaffleDeclineDialog instance) {
      RaffleDeclineDialog_MembersInjector.injectRaffleFacade(instance, providesRaffleFacadeProvider.get());
      return instance;
    }
  }

  // Creates the shipping-method subcomponent after a null check.
  private final class ShippingMethodDialogSubcomponentFactory
      implements AndroidModule_ContributeShippingMethodDialogFragment.ShippingMethodDialogSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeShippingMethodDialogFragment.ShippingMethodDialogSubcomponent create(
        ShippingMethodDialog instance) {
      Preconditions.checkNotNull(instance);
      return new ShippingMethodDialogSubcomponentImpl(instance);
    }
  }

  // Injects only the shared checkout facade.
  private final class ShippingMethodDialogSubcomponentImpl
      implements AndroidModule_ContributeShippingMethodDialogFragment.ShippingMethodDialogSubcomponent {
    private ShippingMethodDialogSubcomponentImpl(ShippingMethodDialog instance) {}

    @Override
    public void inject(ShippingMethodDialog instance) {
      injectShippingMethodDialog(instance);
    }

    private ShippingMethodDialog injectShippingMethodDialog(ShippingMethodDialog instance) {
      ShippingMethodDialog_MembersInjector.injectCheckoutFacade(instance, providesCheckoutFacadeProvider.get());
      return instance;
    }
  }

  // Creates the messaging service's subcomponent after a null check.
  private final class PSFirebaseMessagingServiceSubcomponentFactory
      implements AndroidModule_ContributePSFirebaseMessagingServiceInjector.PSFirebaseMessagingServiceSubcomponent.Factory {
    @Override
    public AndroidModule_ContributePSFirebaseMessagingServiceInjector.PSFirebaseMessagingServiceSubcomponent create(
        PSFirebaseMessagingService instance) {
      Preconditions.checkNotNull(instance);
      return new PSFirebaseMessagingServiceSubcomponentImpl(instance);
    }
  }

  // Injects the registration facade and notification controller, the same instances the
  // application received.
  private final class PSFirebaseMessagingServiceSubcomponentImpl
      implements AndroidModule_ContributePSFirebaseMessagingServiceInjector.PSFirebaseMessagingServiceSubcomponent {
    private PSFirebaseMessagingServiceSubcomponentImpl(PSFirebaseMessagingService instance) {}

    @Override
    public void inject(PSFirebaseMessagingService instance) {
      injectPSFirebaseMessagingService(instance);
    }

    private PSFirebaseMessagingService injectPSFirebaseMessagingService(
        PSFirebaseMessagingService instance) {
      PSFirebaseMessagingService_MembersInjector.injectRegistrationFacade(instance, providesRegistrationFacadeProvider.get());
      PSFirebaseMessagingService_MembersInjector.injectNotificationController(instance, providesNotificationControllerProvider.get());
      return instance;
    }
  }

  // Creates the Vimeo video subcomponent after a null check.
  private final class VimeoVideoActivitySubcomponentFactory
      implements AndroidModule_ContributeVimeoVideoActivityInjector.VimeoVideoActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeVimeoVideoActivityInjector.VimeoVideoActivitySubcomponent create(
        VimeoVideoActivity instance) {
      Preconditions.checkNotNull(instance);
      return new VimeoVideoActivitySubcomponentImpl(instance);
    }
  }

  // Injects only the Vimeo facade, which has no other reader here.
  private final class VimeoVideoActivitySubcomponentImpl
      implements AndroidModule_ContributeVimeoVideoActivityInjector.VimeoVideoActivitySubcomponent {
    private VimeoVideoActivitySubcomponentImpl(VimeoVideoActivity instance) {}

    @Override
    public void inject(VimeoVideoActivity instance) {
      injectVimeoVideoActivity(instance);
    }

    private VimeoVideoActivity injectVimeoVideoActivity(VimeoVideoActivity instance) {
      VimeoVideoActivity_MembersInjector.injectVimeoVideoFacade(instance, providesVimeoVideoFacadeProvider.get());
      return instance;
    }
  }

  // Creates the payment-options subcomponent after a null check.
  private final class PaymentOptionsDialogFragmentSubcomponentFactory
      implements AndroidModule_ContributePaymentOptionsDialogFragment.PaymentOptionsDialogFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributePaymentOptionsDialogFragment.PaymentOptionsDialogFragmentSubcomponent create(
        PaymentOptionsDialogFragment instance) {
      Preconditions.checkNotNull(instance);
      return new PaymentOptionsDialogFragmentSubcomponentImpl(instance);
    }
  }

  // Injects only the shared payment facade.
  private final class PaymentOptionsDialogFragmentSubcomponentImpl
      implements AndroidModule_ContributePaymentOptionsDialogFragment.PaymentOptionsDialogFragmentSubcomponent {
    private PaymentOptionsDialogFragmentSubcomponentImpl(PaymentOptionsDialogFragment instance) {}

    @Override
    public void inject(PaymentOptionsDialogFragment instance) {
      injectPaymentOptionsDialogFragment(instance);
    }

    private PaymentOptionsDialogFragment injectPaymentOptionsDialogFragment(
        PaymentOptionsDialogFragment instance) {
      PaymentOptionsDialogFragment_MembersInjector.injectPaymentFacade(instance, providesPaymentFacadeProvider.get());
      return instance;
    }
  }

  // Creates the rewards dialog subcomponent after a null check.
  private final class RewardsDialogSubcomponentFactory
      implements AndroidModule_ContributDollarRewardsDialog.RewardsDialogSubcomponent.Factory {
    @Override
    public AndroidModule_ContributDollarRewardsDialog.RewardsDialogSubcomponent create(
        RewardsDialog instance) {
      Preconditions.checkNotNull(instance);
      return new RewardsDialogSubcomponentImpl(instance);
    }
  }

  // Injects only the shared checkout facade.
  private final class RewardsDialogSubcomponentImpl
      implements AndroidModule_ContributDollarRewardsDialog.RewardsDialogSubcomponent {
    private RewardsDialogSubcomponentImpl(RewardsDialog instance) {}

    @Override
    public void inject(RewardsDialog instance) {
      injectRewardsDialog(instance);
    }

    private RewardsDialog injectRewardsDialog(RewardsDialog instance) {
      RewardsDialog_MembersInjector.injectCheckoutFacade(instance, providesCheckoutFacadeProvider.get());
      return instance;
    }
  }

  // Injects only the shared checkout facade, like the rewards dialog.
  private final class CashRewardsDialogSubcomponentImpl
      implements AndroidModule_ContributCashRewardsDialog.CashRewardsDialogSubcomponent {
    private CashRewardsDialogSubcomponentImpl(CashRewardsDialog instance) {}

    @Override
    public void inject(CashRewardsDialog instance) {
      injectCashRewardsDialog(instance);
    }

    private CashRewardsDialog injectCashRewardsDialog(CashRewardsDialog instance) {
      CashRewardsDialog_MembersInjector.injectCheckoutFacade(instance, providesCheckoutFacadeProvider.get());
      return instance;
    }
  }

  // Despite its name, builder is the CashRewardsDialog being injected. A null one throws before
  // the subcomponent is built.
  private final class CashRewardsDialogSubcomponentFactory
      implements AndroidModule_ContributCashRewardsDialog.CashRewardsDialogSubcomponent.Factory {
    @Override
    public AndroidModule_ContributCashRewardsDialog.CashRewardsDialogSubcomponent create(
        CashRewardsDialog builder) {
      Preconditions.checkNotNull(builder);
      return new CashRewardsDialogSubcomponentImpl(builder);
    }
  }

  // Injects the one cached card scan wrapper from CardIOModule.
  private final class CardScanActivitySubcomponentImpl
      implements AndroidModule_ContributeCardScanActivityInjector.CardScanActivitySubcomponent {
    private CardScanActivitySubcomponentImpl(CardScanActivity builder) {}

    @Override
    public void inject(CardScanActivity activity) {
      injectCardScanActivity(activity);
    }

    private CardScanActivity injectCardScanActivity(CardScanActivity instance) {
      CardScanActivity_MembersInjector.injectCardIOWrapper(
          instance, DaggerCalvaFenApplication_AppComponent.this.providesCardIOWrapperProvider.get());
      return instance;
    }
  }

  // Here builder is the CardScanActivity being injected, and it is null-checked before use.
  private final class CardScanActivitySubcomponentFactory
      implements AndroidModule_ContributeCardScanActivityInjector.CardScanActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeCardScanActivityInjector.CardScanActivitySubcomponent create(
        CardScanActivity builder) {
      Preconditions.checkNotNull(builder);
      return new CardScanActivitySubcomponentImpl(builder);
    }
  }

  // Injects only the shared checkout facade.
  private final class InstallmentsPayDialogSubcomponentImpl
      implements AndroidModule_ContributeInstallmentsPayDialogInjector.InstallmentsPayDialogSubcomponent {
    private InstallmentsPayDialogSubcomponentImpl(InstallmentsPayDialog builder) {}

    @Override
    public void inject(InstallmentsPayDialog dialog) {
      injectInstallmentsPayDialog(dialog);
    }

    private InstallmentsPayDialog injectInstallmentsPayDialog(InstallmentsPayDialog instance) {
      InstallmentsPayDialog_MembersInjector.injectCheckoutFacade(
          instance, DaggerCalvaFenApplication_AppComponent.this.providesCheckoutFacadeProvider.get());
      return instance;
    }
  }

  // Here builder is the InstallmentsPayDialog being injected, and it is null-checked.
  private final class InstallmentsPayDialogSubcomponentFactory
      implements AndroidModule_ContributeInstallmentsPayDialogInjector.InstallmentsPayDialogSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeInstallmentsPayDialogInjector.InstallmentsPayDialogSubcomponent create(
        InstallmentsPayDialog builder) {
      Preconditions.checkNotNull(builder);
      return new InstallmentsPayDialogSubcomponentImpl(builder);
    }
  }

  // Injects only the shared account facade.
  private final class MerchantSignUpActivitySubcomponentImpl
      implements AndroidModule_ContributeMerchantSignUpActivityInjector.MerchantSignUpActivitySubcomponent {
    private MerchantSignUpActivitySubcomponentImpl(MerchantSignUpActivity builder) {}

    @Override
    public void inject(MerchantSignUpActivity activity) {
      injectMerchantSignUpActivity(activity);
    }

    private MerchantSignUpActivity injectMerchantSignUpActivity(MerchantSignUpActivity instance) {
      MerchantSignUpActivity_MembersInjector.injectAccountMgmtFacade(
          instance,
          DaggerCalvaFenApplication_AppComponent.this.providesAccountManagementFacadeProvider.get());
      return instance;
    }
  }

  // Here builder is the MerchantSignUpActivity being injected, and it is null-checked.
  private final class MerchantSignUpActivitySubcomponentFactory
      implements AndroidModule_ContributeMerchantSignUpActivityInjector.MerchantSignUpActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeMerchantSignUpActivityInjector.MerchantSignUpActivitySubcomponent create(
        MerchantSignUpActivity builder) {
      Preconditions.checkNotNull(builder);
      return new MerchantSignUpActivitySubcomponentImpl(builder);
    }
  }

  // Injects only the event facade, shared with EventDetailActivity.
  private final class EventDetailFragmentSubcomponentImpl
      implements AndroidModule_ContributeEventDetailFragmentInjector.EventDetailFragmentSubcomponent {
    private EventDetailFragmentSubcomponentImpl(EventDetailFragment builder) {}

    @Override
    public void inject(EventDetailFragment fragment) {
      injectEventDetailFragment(fragment);
    }

    private EventDetailFragment injectEventDetailFragment(EventDetailFragment instance) {
      EventDetailFragment_MembersInjector.injectEventFacade(
          instance, DaggerCalvaFenApplication_AppComponent.this.providesEventFacadeProvider.get());
      return instance;
    }
  }

  // Here builder is the EventDetailFragment being injected, and it is null-checked.
  private final class EventDetailFragmentSubcomponentFactory
      implements AndroidModule_ContributeEventDetailFragmentInjector.EventDetailFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeEventDetailFragmentInjector.EventDetailFragmentSubcomponent create(
        EventDetailFragment builder) {
      Preconditions.checkNotNull(builder);
      return new EventDetailFragmentSubcomponentImpl(builder);
    }
  }

  // Injects the shared notify-me facade.
  private final class NotifyProductDialogFragmentSubcomponentImpl
      implements AndroidModule_ContributesNotifyProductDialogFragmentInjector.NotifyProductDialogFragmentSubcomponent {
    private NotifyProductDialogFragmentSubcomponentImpl(NotifyProductDialogFragment builder) {}

    @Override
    public void inject(NotifyProductDialogFragment fragment) {
      injectNotifyProductDialogFragment(fragment);
    }

    private NotifyProductDialogFragment injectNotifyProductDialogFragment(
        NotifyProductDialogFragment instance) {
      NotifyProductDialogFragment_MembersInjector.injectNotifyMeFacade(
          instance, DaggerCalvaFenApplication_AppComponent.this.providesNotifyMeFacadeProvider.get());
      return instance;
    }
  }

  // Here builder is the NotifyProductDialogFragment, and it is null-checked.
  private final class NotifyProductDialogFragmentSubcomponentFactory
      implements AndroidModule_ContributesNotifyProductDialogFragmentInjector.NotifyProductDialogFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesNotifyProductDialogFragmentInjector.NotifyProductDialogFragmentSubcomponent create(
        NotifyProductDialogFragment builder) {
      Preconditions.checkNotNull(builder);
      return new NotifyProductDialogFragmentSubcomponentImpl(builder);
    }
  }

  // Injects only the shared event facade.
  private final class EventDetailActivitySubcomponentImpl
      implements AndroidModule_ContributeEventDetailActivityInjector.EventDetailActivitySubcomponent {
    private EventDetailActivitySubcomponentImpl(EventDetailActivity builder) {}

    @Override
    public void inject(EventDetailActivity activity) {
      injectEventDetailActivity(activity);
    }

    private EventDetailActivity injectEventDetailActivity(EventDetailActivity instance) {
      EventDetailActivity_MembersInjector.injectEventFacade(
          instance, DaggerCalvaFenApplication_AppComponent.this.providesEventFacadeProvider.get());
      return instance;
    }
  }

  // Here builder is the EventDetailActivity, and it is null-checked.
  private final class EventDetailActivitySubcomponentFactory
      implements AndroidModule_ContributeEventDetailActivityInjector.EventDetailActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeEventDetailActivityInjector.EventDetailActivitySubcomponent create(
        EventDetailActivity builder) {
      Preconditions.checkNotNull(builder);
      return new EventDetailActivitySubcomponentImpl(builder);
    }
  }

  // Injects the shared collection facade, the same one the other collection screens use.
  private final class CreatePDPCollectionDialogFragmentSubcomponentImpl
      implements AndroidModule_ContributesCreatePDPCollectionDialogFragmentInjector.CreatePDPCollectionDialogFragmentSubcomponent {
    private CreatePDPCollectionDialogFragmentSubcomponentImpl(
        CreatePDPCollectionDialogFragment builder) {}

    @Override
    public void inject(CreatePDPCollectionDialogFragment fragment) {
      injectCreatePDPCollectionDialogFragment(fragment);
    }

    private CreatePDPCollectionDialogFragment injectCreatePDPCollectionDialogFragment(
        CreatePDPCollectionDialogFragment instance) {
      CreatePDPCollectionDialogFragment_MembersInjector.injectCollectionFacade(
          instance,
          DaggerCalvaFenApplication_AppComponent.this.providesCollectionFacadeProvider.get());
      return instance;
    }
  }

  // Here builder is the CreatePDPCollectionDialogFragment, and it is null-checked.
  private final class CreatePDPCollectionDialogFragmentSubcomponentFactory
      implements AndroidModule_ContributesCreatePDPCollectionDialogFragmentInjector.CreatePDPCollectionDialogFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesCreatePDPCollectionDialogFragmentInjector.CreatePDPCollectionDialogFragmentSubcomponent create(
        CreatePDPCollectionDialogFragment builder) {
      Preconditions.checkNotNull(builder);
      return new CreatePDPCollectionDialogFragmentSubcomponentImpl(builder);
    }
  }

  // Injects only the shared collection facade.
  private final class CollectionsPDPDialogFragmentSubcomponentImpl
      implements AndroidModule_ContributesCollectionsPDPDialogFragmentInjector.CollectionsPDPDialogFragmentSubcomponent {
    private CollectionsPDPDialogFragmentSubcomponentImpl(CollectionsPDPDialogFragment builder) {}

    @Override
    public void inject(CollectionsPDPDialogFragment fragment) {
      injectCollectionsPDPDialogFragment(fragment);
    }

    private CollectionsPDPDialogFragment injectCollectionsPDPDialogFragment(
        CollectionsPDPDialogFragment instance) {
      CollectionsPDPDialogFragment_MembersInjector.injectCollectionFacade(
          instance,
          DaggerCalvaFenApplication_AppComponent.this.providesCollectionFacadeProvider.get());
      return instance;
    }
  }

  // Here builder is the CollectionsPDPDialogFragment, and it is null-checked.
  private final class CollectionsPDPDialogFragmentSubcomponentFactory
      implements AndroidModule_ContributesCollectionsPDPDialogFragmentInjector.CollectionsPDPDialogFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesCollectionsPDPDialogFragmentInjector.CollectionsPDPDialogFragmentSubcomponent create(
        CollectionsPDPDialogFragment builder) {
      Preconditions.checkNotNull(builder);
      return new CollectionsPDPDialogFragmentSubcomponentImpl(builder);
    }
  }

  // Injects only the shared collection facade.
  private final class CollectionAddActivitySubcomponentImpl
      implements AndroidModule_ContributeCollectionAddActivityInjector.CollectionAddActivitySubcomponent {
    private CollectionAddActivitySubcomponentImpl(CollectionAddActivity builder) {}

    @Override
    public void inject(CollectionAddActivity activity) {
      injectCollectionAddActivity(activity);
    }

    private CollectionAddActivity injectCollectionAddActivity(CollectionAddActivity instance) {
      CollectionAddActivity_MembersInjector.injectCollectionFacade(
          instance, DaggerCalvaFenApplication_AppComponent.this.providesCollectionFacadeProvider.get());
      return instance;
    }
  }

  // Here builder is the CollectionAddActivity, and it is null-checked.
  private final class CollectionAddActivitySubcomponentFactory
      implements AndroidModule_ContributeCollectionAddActivityInjector.CollectionAddActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeCollectionAddActivityInjector.CollectionAddActivitySubcomponent create(
        CollectionAddActivity builder) {
      Preconditions.checkNotNull(builder);
      return new CollectionAddActivitySubcomponentImpl(builder);
    }
  }

  // Injects only the shared collection facade.
  private final class CollectionDetailActivitySubcomponentImpl
      implements AndroidModule_ContributeCollectionDetailActivityInjector.CollectionDetailActivitySubcomponent {
    private CollectionDetailActivitySubcomponentImpl(CollectionDetailActivity builder) {}

    @Override
    public void inject(CollectionDetailActivity activity) {
      injectCollectionDetailActivity(activity);
    }

    private CollectionDetailActivity injectCollectionDetailActivity(
        CollectionDetailActivity instance) {
      CollectionDetailActivity_MembersInjector.injectCollectionFacade(
          instance, DaggerCalvaFenApplication_AppComponent.this.providesCollectionFacadeProvider.get());
      return instance;
    }
  }

  // Here builder is the CollectionDetailActivity, and it is null-checked.
  private final class CollectionDetailActivitySubcomponentFactory
      implements AndroidModule_ContributeCollectionDetailActivityInjector.CollectionDetailActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeCollectionDetailActivityInjector.CollectionDetailActivitySubcomponent create(
        CollectionDetailActivity builder) {
      Preconditions.checkNotNull(builder);
      return new CollectionDetailActivitySubcomponentImpl(builder);
    }
  }

  // Injects the product search, wishlist and checkout facades, all shared.
  private final class MultipleProductFragmentSubcomponentImpl
      implements AndroidModule_ContributesMultipleProductFragmentInjector.MultipleProductFragmentSubcomponent {
    private MultipleProductFragmentSubcomponentImpl(MultipleProductFragment builder) {}

    @Override
    public void inject(MultipleProductFragment fragment) {
      injectMultipleProductFragment(fragment);
    }

    private MultipleProductFragment injectMultipleProductFragment(MultipleProductFragment instance) {
      MultipleProductFragment_MembersInjector.injectProductSearchFacade(
          instance, DaggerCalvaFenApplication_AppComponent.this.productSearchFacadeProvider.get());
      MultipleProductFragment_MembersInjector.injectProductWishListFacade(
          instance,
          DaggerCalvaFenApplication_AppComponent.this.providesProductWishListFacadeProvider.get());
      MultipleProductFragment_MembersInjector.injectCheckoutFacade(
          instance, DaggerCalvaFenApplication_AppComponent.this.providesCheckoutFacadeProvider.get());
      return instance;
    }
  }

  // Here builder is the MultipleProductFragment, and it is null-checked.
  private final class MultipleProductFragmentSubcomponentFactory
      implements AndroidModule_ContributesMultipleProductFragmentInjector.MultipleProductFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesMultipleProductFragmentInjector.MultipleProductFragmentSubcomponent create(
        MultipleProductFragment builder) {
      Preconditions.checkNotNull(builder);
      return new MultipleProductFragmentSubcomponentImpl(builder);
    }
  }

  // Injects only the shared collection facade.
  private final class CollectionOverviewListFragmentSubcomponentImpl
      implements AndroidModule_ContributesCollectionListFragmentInjector.CollectionOverviewListFragmentSubcomponent {
    private CollectionOverviewListFragmentSubcomponentImpl(CollectionOverviewListFragment builder) {}

    @Override
    public void inject(CollectionOverviewListFragment fragment) {
      injectCollectionOverviewListFragment(fragment);
    }

    private CollectionOverviewListFragment injectCollectionOverviewListFragment(
        CollectionOverviewListFragment instance) {
      CollectionOverviewListFragment_MembersInjector.injectCollectionFacade(
          instance, DaggerCalvaFenApplication_AppComponent.this.providesCollectionFacadeProvider.get());
      return instance;
    }
  }

  // Here builder is the CollectionOverviewListFragment, and it is null-checked.
  private final class CollectionOverviewListFragmentSubcomponentFactory
      implements AndroidModule_ContributesCollectionListFragmentInjector.CollectionOverviewListFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesCollectionListFragmentInjector.CollectionOverviewListFragmentSubcomponent create(
        CollectionOverviewListFragment builder) {
      Preconditions.checkNotNull(builder);
      return new CollectionOverviewListFragmentSubcomponentImpl(builder);
    }
  }

  // Injects only the shared collection facade.
  private final class CollectionOverviewActivitySubcomponentImpl
      implements AndroidModule_ContributeCollectionActivityInjector.CollectionOverviewActivitySubcomponent {
    private CollectionOverviewActivitySubcomponentImpl(CollectionOverviewActivity builder) {}

    @Override
    public void inject(CollectionOverviewActivity activity) {
      injectCollectionOverviewActivity(activity);
    }

    private CollectionOverviewActivity injectCollectionOverviewActivity(
        CollectionOverviewActivity instance) {
      CollectionOverviewActivity_MembersInjector.injectCollectionFacade(
          instance, DaggerCalvaFenApplication_AppComponent.this.providesCollectionFacadeProvider.get());
      return instance;
    }
  }

  // Here builder is the CollectionOverviewActivity, and it is null-checked.
  private final class CollectionOverviewActivitySubcomponentFactory
      implements AndroidModule_ContributeCollectionActivityInjector.CollectionOverviewActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeCollectionActivityInjector.CollectionOverviewActivitySubcomponent create(
        CollectionOverviewActivity builder) {
      Preconditions.checkNotNull(builder);
      return new CollectionOverviewActivitySubcomponentImpl(builder);
    }
  }

  // Has no providers. Its one injected value is built inline.
  private final class StoreDetailsFragmentSubcomponentImpl
      implements AndroidModule_ContributesStoreDetailsFragmentInjector.StoreDetailsFragmentSubcomponent {
    private StoreDetailsFragmentSubcomponentImpl(StoreDetailsFragment instance) {

    }

    @Override
    public void inject(StoreDetailsFragment fragment) {
      injectStoreDetailsFragment(fragment);
    }

    private StoreDetailsFragment injectStoreDetailsFragment(StoreDetailsFragment instance) {
      // A new ProductImageVideoHelper is built for every injection, so no two screens share one.
      StoreDetailsFragment_MembersInjector.injectVideoHelper(instance, new ProductImageVideoHelper());
      return instance;
    }
  }

  // Creates the store details subcomponent after a null check.
  private final class StoreDetailsFragmentSubcomponentFactory
      implements AndroidModule_ContributesStoreDetailsFragmentInjector.StoreDetailsFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesStoreDetailsFragmentInjector.StoreDetailsFragmentSubcomponent create(StoreDetailsFragment instance) {
      Preconditions.checkNotNull(instance);
      return new StoreDetailsFragmentSubcomponentImpl(instance);
    }
  }

  // Injects only the shared product review facade.
  private final class WriteReviewDialogFragmentSubcomponentImpl
      implements AndroidModule_ContributesWriteReviewDialogFragmentInjector.WriteReviewDialogFragmentSubcomponent {
    private WriteReviewDialogFragmentSubcomponentImpl(WriteReviewDialogFragment instance) {

    }

    @Override
    public void inject(WriteReviewDialogFragment fragment) {
      injectWriteReviewDialogFragment(fragment);
    }

    private WriteReviewDialogFragment injectWriteReviewDialogFragment(
        WriteReviewDialogFragment instance) {
      WriteReviewDialogFragment_MembersInjector.injectProductReviewFacade(instance, providesProductReviewFacadeProvider.get());
      return instance;
    }
  }

  // Creates the write-review subcomponent after a null check.
  private final class WriteReviewDialogFragmentSubcomponentFactory
      implements AndroidModule_ContributesWriteReviewDialogFragmentInjector.WriteReviewDialogFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesWriteReviewDialogFragmentInjector.WriteReviewDialogFragmentSubcomponent create(WriteReviewDialogFragment instance) {
      Preconditions.checkNotNull(instance);
      return new WriteReviewDialogFragmentSubcomponentImpl(instance);
    }
  }

  // Builds a BiometricManager provider local to this subcomponent. Each SignInFragment therefore
  // gets its own instance.
  private final class SignInFragmentSubcomponentImpl
      implements AndroidModule_ContributeSignInFragmentInjector.SignInFragmentSubcomponent {
    private Provider<BiometricManager> providesBiometricManagerProvider;

    private SignInFragmentSubcomponentImpl(SignInFragment instance) {
      initialize(instance);
    }

    private void initialize(final SignInFragment instance) {
      // appModule here is the enclosing component's stored AppModule.
      this.providesBiometricManagerProvider = SingleCheck.provider(AppModule_ProvidesBiometricManagerFactory.create(appModule, DaggerCalvaFenApplication_AppComponent.this.provideAppProvider));
    }

    @Override
    public void inject(SignInFragment fragment) {
      injectSignInFragment(fragment);
    }

    /**
     * Injects the local BiometricManager first, then the shared account facade.
     */
    private SignInFragment injectSignInFragment(SignInFragment instance) {
      SignInFragment_MembersInjector.injectBiometricManager(instance, providesBiometricManagerProvider.get());
      SignInFragment_MembersInjector.injectAccountMgmtFacade(instance, providesAccountManagementFacadeProvider.get());
      return instance;
    }
  }

  // Creates the sign-in subcomponent after a null check.
  private final class SignInFragmentSubcomponentFactory
      implements AndroidModule_ContributeSignInFragmentInjector.SignInFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeSignInFragmentInjector.SignInFragmentSubcomponent create(SignInFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SignInFragmentSubcomponentImpl(instance);
    }
  }

  // Injects only the shared product review facade.
  private final class ProductReviewListActivitySubcomponentImpl
      implements AndroidModule_ContributeProductReviewListActivityInjector.ProductReviewListActivitySubcomponent {
    private ProductReviewListActivitySubcomponentImpl(ProductReviewListActivity instance) {

    }

    @Override
    public void inject(ProductReviewListActivity activity) {
      injectProductReviewListActivity(activity);
    }

    private ProductReviewListActivity injectProductReviewListActivity(ProductReviewListActivity instance) {
      ProductReviewListActivity_MembersInjector.injectProductReviewFacade(instance, providesProductReviewFacadeProvider.get());
      return instance;
    }
  }

  // Creates the review list subcomponent after a null check.
  private final class ProductReviewListActivitySubcomponentFactory
      implements AndroidModule_ContributeProductReviewListActivityInjector.ProductReviewListActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeProductReviewListActivityInjector.ProductReviewListActivitySubcomponent create(ProductReviewListActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ProductReviewListActivitySubcomponentImpl(instance);
    }
  }

  // Has no members to inject. inject() below leaves the fragment untouched.
  private final class ProductReviewFragmentSubcomponentImpl
      implements AndroidModule_ContributeProductReviewFragment.ProductReviewFragmentSubcomponent {
    private ProductReviewFragmentSubcomponentImpl(ProductReviewFragment instance) {

    }

    // Nothing to inject into this fragment.
    @Override
    public void inject(ProductReviewFragment fragment) {
    }
  }

  // Still null-checks the fragment, even though its subcomponent injects nothing.
  private final class ProductReviewFragmentSubcomponentFactory
      implements AndroidModule_ContributeProductReviewFragment.ProductReviewFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeProductReviewFragment.ProductReviewFragmentSubcomponent create(ProductReviewFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ProductReviewFragmentSubcomponentImpl(instance);
    }
  }

  // Injects only the shared product review facade.
  private final class ProductReviewActivitySubcomponentImpl
      implements AndroidModule_ContributeProductReviewActivityInjector.ProductReviewActivitySubcomponent {
    private ProductReviewActivitySubcomponentImpl(ProductReviewActivity instance) {

    }

    @Override
    public void inject(ProductReviewActivity activity) {
      injectProductReviewActivity(activity);
    }

    private ProductReviewActivity injectProductReviewActivity(ProductReviewActivity instance) {
      ProductReviewActivity_MembersInjector.injectProductReviewFacade(instance, providesProductReviewFacadeProvider.get());
      return instance;
    }
  }

  // Creates the review activity subcomponent after a null check.
  private final class ProductReviewActivitySubcomponentFactory
      implements AndroidModule_ContributeProductReviewActivityInjector.ProductReviewActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeProductReviewActivityInjector.ProductReviewActivitySubcomponent create(ProductReviewActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ProductReviewActivitySubcomponentImpl(instance);
    }
  }

  // Injects only a new ProductImageVideoHelper.
  private final class ImageViewActivitySubcomponentImpl
      implements AndroidModule_ContributeImageViewActivityInjector.ImageViewActivitySubcomponent {
    private ImageViewActivitySubcomponentImpl(ImageViewActivity instance) {

    }

    @Override
    public void inject(ImageViewActivity activity) {
      injectImageViewActivity(activity);
    }

    private ImageViewActivity injectImageViewActivity(ImageViewActivity instance) {
      // Built inline, so each ImageViewActivity gets its own helper.
      ImageViewActivity_MembersInjector.injectProductImageVideoHelper(instance, new ProductImageVideoHelper());
      return instance;
    }
  }

  // Creates the image view subcomponent after a null check.
  private final class ImageViewActivitySubcomponentFactory
      implements AndroidModule_ContributeImageViewActivityInjector.ImageViewActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeImageViewActivityInjector.ImageViewActivitySubcomponent create(ImageViewActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ImageViewActivitySubcomponentImpl(instance);
    }
  }

  // Injects only the shared order facade.
  private final class OrderDetailActivitySubcomponentImpl
      implements AndroidModule_ContributeOrderDetailActivityInjector.OrderDetailActivitySubcomponent {
    private OrderDetailActivitySubcomponentImpl(OrderDetailActivity instance) {

    }

    @Override
    public void inject(OrderDetailActivity activity) {
      injectOrderDetailActivity(activity);
    }

    private OrderDetailActivity injectOrderDetailActivity(OrderDetailActivity instance) {
      OrderDetailActivity_MembersInjector.injectOrderFacade(instance, providesOrderFacadeProvider.get());
      return instance;
    }
  }

  // Creates the order detail subcomponent after a null check.
  private final class OrderDetailActivitySubcomponentFactory
      implements AndroidModule_ContributeOrderDetailActivityInjector.OrderDetailActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeOrderDetailActivityInjector.OrderDetailActivitySubcomponent create(OrderDetailActivity instance) {
      Preconditions.checkNotNull(instance);
      return new OrderDetailActivitySubcomponentImpl(instance);
    }
  }

  // Injects only the shared order facade, like OrderDetailActivity.
  private final class OrderHistoryActivitySubcomponentImpl
      implements AndroidModule_ContributeOrderHistoryActivityInjector.OrderHistoryActivitySubcomponent {
    private OrderHistoryActivitySubcomponentImpl(OrderHistoryActivity instance) {

    }

    @Override
    public void inject(OrderHistoryActivity activity) {
      injectOrderHistoryActivity(activity);
    }

    private OrderHistoryActivity injectOrderHistoryActivity(OrderHistoryActivity instance) {
      OrderHistoryActivity_MembersInjector.injectOrderFacade(instance, providesOrderFacadeProvider.get());
      return instance;
    }
  }

  // Creates the order history subcomponent after a null check.
  private final class OrderHistoryActivitySubcomponentFactory
      implements AndroidModule_ContributeOrderHistoryActivityInjector.OrderHistoryActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeOrderHistoryActivityInjector.OrderHistoryActivitySubcomponent create(OrderHistoryActivity instance) {
      Preconditions.checkNotNull(instance);
      return new OrderHistoryActivitySubcomponentImpl(instance);
    }
  }

  // Injects only the shared categories facade.
  private final class CategoryBrowseActivitySubcomponentImpl
      implements AndroidModule_ContributeCategoryBrowseActivityInjector.CategoryBrowseActivitySubcomponent {
    private CategoryBrowseActivitySubcomponentImpl(CategoryBrowseActivity instance) {

    }

    @Override
    public void inject(CategoryBrowseActivity activity) {
      injectCategoryBrowseActivity(activity);
    }

    private CategoryBrowseActivity injectCategoryBrowseActivity(CategoryBrowseActivity instance) {
      CategoryBrowseActivity_MembersInjector.injectCategoriesFacade(instance, providesCategoriesFacadeProvider.get());
      return instance;
    }
  }

  // Creates the category browse activity subcomponent after a null check.
  private final class CategoryBrowseActivitySubcomponentFactory
      implements AndroidModule_ContributeCategoryBrowseActivityInjector.CategoryBrowseActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeCategoryBrowseActivityInjector.CategoryBrowseActivitySubcomponent create(CategoryBrowseActivity instance) {
      Preconditions.checkNotNull(instance);
      return new CategoryBrowseActivitySubcomponentImpl(instance);
    }
  }

  // Injects only the shared product search facade.
  private final class ProductDetailV2ActivitySubcomponentImpl
      implements AndroidModule_ContributeProductDetailV2ActivityInjector.ProductDetailV2ActivitySubcomponent {
    private ProductDetailV2ActivitySubcomponentImpl(ProductDetailV2Activity instance) {

    }

    @Override
    public void inject(ProductDetailV2Activity activity) {
      injectProductDetailV2Activity(activity);
    }

    private ProductDetailV2Activity injectProductDetailV2Activity(ProductDetailV2Activity instance) {
      ProductDetailV2Activity_MembersInjector.injectProductSearchFacade(instance, productSearchFacadeProvider.get());
      return instance;
    }
  }

  // Creates the product detail V2 subcomponent after a null check.
  private final class ProductDetailV2ActivitySubcomponentFactory
      implements AndroidModule_ContributeProductDetailV2ActivityInjector.ProductDetailV2ActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeProductDetailV2ActivityInjector.ProductDetailV2ActivitySubcomponent create(ProductDetailV2Activity instance) {
      Preconditions.checkNotNull(instance);
      return new ProductDetailV2ActivitySubcomponentImpl(instance);
    }
  }

  // Injects sixteen members into ProductDetailsFragment. Every one except the video helper comes
  // from a cached parent provider.
  private final class ProductDetailsFragmentSubcomponentImpl implements AndroidModule_ContributeProductDetailsFragmentInjector.ProductDetailsFragmentSubcomponent {
    private ProductDetailsFragmentSubcomponentImpl(ProductDetailsFragment fragment) {
    }

    @Override
    public void inject(ProductDetailsFragment fragment) {
      injectProductDetailsFragment(fragment);
    }

    private ProductDetailsFragment injectProductDetailsFragment(
        ProductDetailsFragment instance) {
      ProductDetailsFragment_MembersInjector.injectProductWishListFacade(instance, providesProductWishListFacadeProvider.get());
      ProductDetailsFragment_MembersInjector.injectCategoriesFacade(instance, providesCategoriesFacadeProvider.get());
      ProductDetailsFragment_MembersInjector.injectProductReviewFacade(instance, providesProductReviewFacadeProvider.get());
      ProductDetailsFragment_MembersInjector.injectCollectionFacade(instance, providesCollectionFacadeProvider.get());
      ProductDetailsFragment_MembersInjector.injectCheckoutFacade(instance, providesCheckoutFacadeProvider.get());
      // Built inline, so this fragment gets a new helper on every injection.
      ProductDetailsFragment_MembersInjector.injectVideoHelper(instance, new ProductImageVideoHelper());
      ProductDetailsFragment_MembersInjector.injectNotifyMeFacade(instance, providesNotifyMeFacadeProvider.get());
      ProductDetailsFragment_MembersInjector.injectRaffleFacade(instance, providesRaffleFacadeProvider.get());
      ProductDetailsFragment_MembersInjector.injectDeliverySubscriptionFacade(instance, providesDeliverySubscriptionFacadeProvider.get());
      ProductDetailsFragment_MembersInjector.injectDeliveryFacade(instance, providesDeliveryFacadeProvider.get());
      ProductDetailsFragment_MembersInjector.injectAddressFacade(instance, providesAddressFacadeProvider.get());
      ProductDetailsFragment_MembersInjector.injectRequestAttributionFacade(instance, requestAttributionFacadeProvider.get());
      ProductDetailsFragment_MembersInjector.injectAnalyticsProductHelper(instance, providesAnalyticsProductHelperProvider.get());
      ProductDetailsFragment_MembersInjector.injectProductSearchFacade(instance, productSearchFacadeProvider.get());
      ProductDetailsFragment_MembersInjector.injectAsyncNetworkManager(instance, providesAsyncNetworkManagerProvider.get());
      ProductDetailsFragment_MembersInjector.injectLayoutRepo(instance, providesLayoutRepoProvider.get());
      return instance;
    }
  }

  // Creates the product details fragment subcomponent after a null check.
  private final class ProductDetailsFragmentSubcomponentFactory implements AndroidModule_ContributeProductDetailsFragmentInjector.ProductDetailsFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeProductDetailsFragmentInjector.ProductDetailsFragmentSubcomponent create(ProductDetailsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProductDetailsFragmentSubcomponentImpl(fragment);
    }
  }

  // Injects only the shared categories facade.
  private final class CategoryBrowseFragmentSubcomponentImpl implements AndroidModule_ContributeCategoryBrowseFragmentInjector.CategoryBrowseFragmentSubcomponent {
    private CategoryBrowseFragmentSubcomponentImpl(CategoryBrowseFragment fragment) {
    }

    @Override
    public void inject(CategoryBrowseFragment fragment) {
      injectCategoryBrowseFragment(fragment);
    }

    private CategoryBrowseFragment injectCategoryBrowseFragment(
        CategoryBrowseFragment instance) {
      CategoryBrowseFragment_MembersInjector.injectCategoriesFacade(instance, providesCategoriesFacadeProvider.get());
      return instance;
    }
  }

  // Creates the category browse fragment subcomponent after a null check.
  private final class CategoryBrowseFragmentSubcomponentFactory implements AndroidModule_ContributeCategoryBrowseFragmentInjector.CategoryBrowseFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeCategoryBrowseFragmentInjector.CategoryBrowseFragmentSubcomponent create(CategoryBrowseFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CategoryBrowseFragmentSubcomponentImpl(fragment);
    }
  }

  // Injects only the shared wishlist facade.
  private final class ProductWishlistActivitySubcomponentImpl implements AndroidModule_ContributeProductWishlistActivityInjector.ProductWishlistActivitySubcomponent {
    private ProductWishlistActivitySubcomponentImpl(ProductWishlistActivity activity) {
    }

    @Override
    public void inject(ProductWishlistActivity activity) {
      injectProductWishlistActivity(activity);
    }

    private ProductWishlistActivity injectProductWishlistActivity(
        ProductWishlistActivity instance) {
      ProductWishlistActivity_MembersInjector.injectProductWishListFacade(instance, providesProductWishListFacadeProvider.get());
      return instance;
    }
  }

  // Creates the product wishlist subcomponent after a null check.
  private final class ProductWishlistActivitySubcomponentFactory implements AndroidModule_ContributeProductWishlistActivityInjector.ProductWishlistActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeProductWishlistActivityInjector.ProductWishlistActivitySubcomponent create(ProductWishlistActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ProductWishlistActivitySubcomponentImpl(activity);
    }
  }

  // Injects the wishlist, promotions and checkout facades and the analytics product helper.
  private final class WishlistFragmentSubcomponentImpl implements AndroidModule_ContributeWishlistFragmentInjector.WishlistFragmentSubcomponent {
    private WishlistFragmentSubcomponentImpl(WishlistFragment fragment) {
    }

    @Override
    public void inject(WishlistFragment fragment) {
      injectWishlistFragment(fragment);
    }

    private WishlistFragment injectWishlistFragment(WishlistFragment instance) {
      WishlistFragment_MembersInjector.injectProductWishListFacade(instance, providesProductWishListFacadeProvider.get());
      WishlistFragment_MembersInjector.injectPromotionsFacade(instance, providesPromotionsFacadeProvider.get());
      WishlistFragment_MembersInjector.injectCheckoutFacade(instance, providesCheckoutFacadeProvider.get());
      WishlistFragment_MembersInjector.injectAnalyticsProductHelper(instance, providesAnalyticsProductHelperProvider.get());
      return instance;
    }
  }

  // Creates the wishlist fragment subcomponent after a null check.
  private final class WishlistFragmentSubcomponentFactory implements AndroidModule_ContributeWishlistFragmentInjector.WishlistFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeWishlistFragmentInjector.WishlistFragmentSubcomponent create(WishlistFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new WishlistFragmentSubcomponentImpl(fragment);
    }
  }

  // Binds the CartActivity so that a device-data collector can be built from it for each cart
  // screen.
  private final class CartActivitySubcomponentImpl implements AndroidModule_ContributeCartActivityInjector.CartActivitySubcomponent {
    /**
     * Wraps the activity given to create(), so the collector factory can depend on it.
     */
    private Provider<CartActivity> activityProvider;

    /**
     * Cached within this subcomponent only, so each CartActivity gets its own collector.
     */
    private Provider<DeviceDataCollectorWrapper> providesDeviceDataCollectorWrapperProvider;

    private CartActivitySubcomponentImpl(CartActivity activity) {
      initialize(activity);
    }

    private void initialize(final CartActivity activity) {
      // Must come before the collector provider, which captures this field.
      this.activityProvider = InstanceFactory.create(activity);
      this.providesDeviceDataCollectorWrapperProvider = DoubleCheck.provider(CardTokenizationModule_ProvidesDeviceDataCollectorWrapperFactory.create(activityProvider));
    }

    @Override
    public void inject(CartActivity activity) {
      injectCartActivity(activity);
    }

    /**
     * Injects five shared facades and then the per-activity collector.
     */
    private CartActivity injectCartActivity(CartActivity instance) {
      CartActivity_MembersInjector.injectPaymentFacade(instance, providesPaymentFacadeProvider.get());
      CartActivity_MembersInjector.injectAddressFacade(instance, providesAddressFacadeProvider.get());
      CartActivity_MembersInjector.injectCheckoutFacade(instance, providesCheckoutFacadeProvider.get());
      CartActivity_MembersInjector.injectOrderFacade(instance, providesOrderFacadeProvider.get());
      CartActivity_MembersInjector.injectSaveForLaterFacade(instance, providesSaveForLaterFacadeProvider.get());
      CartActivity_MembersInjector.injectDeviceDataCollectorWrapper(instance, providesDeviceDataCollectorWrapperProvider.get());
      return instance;
    }
  }

  // Creates the cart subcomponent. The activity must be non-null because it is bound as a
  // dependency.
  private final class CartActivitySubcomponentFactory implements AndroidModule_ContributeCartActivityInjector.CartActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeCartActivityInjector.CartActivitySubcomponent create(CartActivity activity) {
      Preconditions.checkNotNull(activity);
      return new CartActivitySubcomponentImpl(activity);
    }
  }

  // Builds a per-activity card tokenization chain: the activity feeds the Aurus facade, and both
  // feed the tokenization wrapper.
  private final class PaymentCardActivitySubcomponentImpl implements AndroidModule_ContributePaymentCardActivityInjector.PaymentCardActivitySubcomponent {
    private Provider<CountriesRepo> providesCountriesFacadeProvider;

    private Provider<PaymentCardActivity> activityProvider;

    private Provider<AurusFacade> providesAurusFacadeProvider;

    private Provider<CardTokenizationWrapper> providesCardTokenizationWrapperProvider;

    private PaymentCardActivitySubcomponentImpl(PaymentCardActivity activity) {
      initialize(activity);
    }

    private void initialize(final PaymentCardActivity activity) {
      // Local SingleCheck provider. Each PaymentCardActivity gets its own CountriesRepo, built
      // from the parent's Resources and Application.
      this.providesCountriesFacadeProvider = SingleCheck.provider(FacadeRepoModule_ProvidesCountriesFacadeFactory.create(providesResourcesProvider, provideAppProvider));
      // Must precede the Aurus facade and the tokenization wrapper, which both take this provider.
      this.activityProvider = InstanceFactory.create(activity);
      // Takes the activity and the parent's network manager. It is cached per subcomponent.
      this.providesAurusFacadeProvider = DoubleCheck.provider(CardTokenizationModule_ProvidesAurusFacadeFactory.create(activityProvider, providesAsyncNetworkManagerProvider));
      // Assigned after the Aurus facade because it captures that provider, along with the activity
      // and the parent's tokenize-card facade.
      this.providesCardTokenizationWrapperProvider = DoubleCheck.provider(CardTokenizationModule_ProvidesCardTokenizationWrapperFactory.create(activityProvider, providesTokenizeCardFacadeProvider, providesAurusFacadeProvider));
    }

    @Override
    public void inject(PaymentCardActivity activity) {
      injectPaymentCardActivity(activity);
    }

    /**
     * Injects the local countries repo, the shared address facade and the local tokenization
     * wrapper.
     */
    private PaymentCardActivity injectPaymentCardActivity(PaymentCardActivity instance) {
      PaymentCardActivity_MembersInjector.injectCountriesRepo(instance, providesCountriesFacadeProvider.get());
      PaymentCardActivity_MembersInjector.injectAddressFacade(instance, providesAddressFacadeProvider.get());
      PaymentCardActivity_MembersInjector.injectCardTokenizationWrapper(instance, providesCardTokenizationWrapperProvider.get());
      return instance;
    }
  }

  // Creates the payment card subcomponent. The activity must be non-null because it is bound.
  private final class PaymentCardActivitySubcomponentFactory implements AndroidModule_ContributePaymentCardActivityInjector.PaymentCardActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributePaymentCardActivityInjector.PaymentCardActivitySubcomponent create(PaymentCardActivity activity) {
      Preconditions.checkNotNull(activity);
      return new PaymentCardActivitySubcomponentImpl(activity);
    }
  }

  // Builds a presenter per activity from the activity itself and eight parent or local providers.
  private final class WaitForMobileConfigActivitySubcomponentImpl implements AndroidModule_ContributeWaitForMobileConfigActivityInjector.WaitForMobileConfigActivitySubcomponent {
    private Provider<WaitForMobileConfigActivity> arg0Provider;

    private Provider<BiometricManager> providesBiometricManagerProvider;

    private Provider<WaitForMobileConfigPresenter> providesWaitForMobileConfigPresenterProvider;

    private WaitForMobileConfigActivitySubcomponentImpl(WaitForMobileConfigActivity activity) {
      initialize(activity);

    }

    private void initialize(WaitForMobileConfigActivity activity) {
      // Must come first, because the presenter factory below captures this provider.
      this.arg0Provider = InstanceFactory.create(activity);
      // The BiometricManager provider must also exist before the presenter factory, which takes it
      // as an input.
      this.providesBiometricManagerProvider = SingleCheck.provider(AppModule_ProvidesBiometricManagerFactory.create(appModule, provideAppProvider));
      // Every parent provider passed here was assigned in initialize or initialize2, so none of
      // them is null by the time any activity is injected.
      this.providesWaitForMobileConfigPresenterProvider = DoubleCheck.provider(MobileConfigModule_ProvidesWaitForMobileConfigPresenterFactory.create(arg0Provider, providesDeeplinkFacadeProvider, providesCategoriesFacadeProvider, providesIntroImagesFacadeProvider, provideEncryptionUtilV2Provider, providesBiometricManagerProvider, providesRegistrationFacadeProvider, providesAsyncNetworkManagerProvider, providesFirebaseCrashlyticsProvider));
    }

    @Override
    public void inject(WaitForMobileConfigActivity activity) {
      injectWaitForMobileConfigActivity(activity);
    }

    /**
     * Injects the shared notify-me facade, the local presenter and the shared notification
     * controller.
     */
    private WaitForMobileConfigActivity injectWaitForMobileConfigActivity(WaitForMobileConfigActivity instance) {
      WaitForMobileConfigActivity_MembersInjector.injectNotifyMeFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesNotifyMeFacadeProvider.get());
      // The presenter's first get() here builds it and, through it, any parent objects it needs
      // that are not yet built.
      WaitForMobileConfigActivity_MembersInjector.injectWaitForMobileConfigPresenter(instance, providesWaitForMobileConfigPresenterProvider.get());
      WaitForMobileConfigActivity_MembersInjector.injectNotificationController(instance, DaggerCalvaFenApplication_AppComponent.this.providesNotificationControllerProvider.get());
      return instance;
    }
  }

  // Creates the wait-for-mobile-config subcomponent. The activity must be non-null because it is
  // bound.
  private final class WaitForMobileConfigActivitySubcomponentFactory implements AndroidModule_ContributeWaitForMobileConfigActivityInjector.WaitForMobileConfigActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeWaitForMobileConfigActivityInjector.WaitForMobileConfigActivitySubcomponent create(WaitForMobileConfigActivity activity) {
      Preconditions.checkNotNull(activity);
      return new WaitForMobileConfigActivitySubcomponentImpl(activity);
    }
  }

  // Injects the product search, wishlist and checkout facades, all shared.
  private final class MyClosetActivitySubcomponentImpl implements AndroidModule_ContributeMyClosetActivityInjector.MyClosetActivitySubcomponent {
    private MyClosetActivitySubcomponentImpl(MyClosetActivity activity) {

    }

    @Override
    public void inject(MyClosetActivity activity) {
      injectMyClosetActivity(activity);
    }

    private MyClosetActivity injectMyClosetActivity(MyClosetActivity instance) {
      MyClosetActivity_MembersInjector.injectProductSearchFacade(instance, DaggerCalvaFenApplication_AppComponent.this.productSearchFacadeProvider.get());
      MyClosetActivity_MembersInjector.injectProductWishListFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesProductWishListFacadeProvider.get());
      MyClosetActivity_MembersInjector.injectCheckoutFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesCheckoutFacadeProvider.get());
      return instance;
    }
  }

  // Creates the closet subcomponent after a null check.
  private final class MyClosetActivitySubcomponentFactory implements AndroidModule_ContributeMyClosetActivityInjector.MyClosetActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeMyClosetActivityInjector.MyClosetActivitySubcomponent create(MyClosetActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MyClosetActivitySubcomponentImpl(activity);
    }
  }

  // Its inject() body is empty, so the activity gets nothing from this subcomponent.
  private final class MultipleProductsActivitySubcomponentImpl implements AndroidModule_ContributeMultipleProductsActivityInjector.MultipleProductsActivitySubcomponent {
    private MultipleProductsActivitySubcomponentImpl(MultipleProductsActivity activity) {

    }

    @Override
    public void inject(MultipleProductsActivity activity) {

    }
  }

  // Still rejects a null activity, even though nothing is injected into it.
  private final class MultipleProductsActivitySubcomponentFactory implements AndroidModule_ContributeMultipleProductsActivityInjector.MultipleProductsActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeMultipleProductsActivityInjector.MultipleProductsActivitySubcomponent create(MultipleProductsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MultipleProductsActivitySubcomponentImpl(activity);
    }
  }

  // Injects only the cached ADS wrapper.
  private final class AdsLoyaltyActivitySubcomponentImpl implements AndroidModule_ContributeAdsLoyaltyActivityInjector.AdsLoyaltyActivitySubcomponent {
    private AdsLoyaltyActivitySubcomponentImpl(AdsLoyaltyActivity activity) {

    }

    @Override
    public void inject(AdsLoyaltyActivity activity) {
      injectAdsLoyaltyActivity(activity);
    }

    private AdsLoyaltyActivity injectAdsLoyaltyActivity(AdsLoyaltyActivity instance) {
      AdsLoyaltyActivity_MembersInjector.injectAdsWrapper(instance, DaggerCalvaFenApplication_AppComponent.this.providesADSWrapperProvider.get());
      return instance;
    }
  }

  // Creates the ADS loyalty activity subcomponent after a null check.
  private final class AdsLoyaltyActivitySubcomponentFactory implements AndroidModule_ContributeAdsLoyaltyActivityInjector.AdsLoyaltyActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeAdsLoyaltyActivityInjector.AdsLoyaltyActivitySubcomponent create(AdsLoyaltyActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AdsLoyaltyActivitySubcomponentImpl(activity);
    }
  }

  // Injects eight shared values, including the ADS wrapper, the inbox, conversation and geofence
  // facades, and the layout repo.
  private final class MainActivitySubcomponentImpl implements AndroidModule_ContributeMainActivityInjector.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivity activity) {

    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectAdsWrapper(instance, DaggerCalvaFenApplication_AppComponent.this.providesADSWrapperProvider.get());
      MainActivity_MembersInjector.injectMessageInboxFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesMessageInboxFacadeProvider.get());
      MainActivity_MembersInjector.injectConversationFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesConversationFacadeProvider.get());
      MainActivity_MembersInjector.injectProductWishListFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesProductWishListFacadeProvider.get());
      MainActivity_MembersInjector.injectDeliveryFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesDeliveryFacadeProvider.get());
      MainActivity_MembersInjector.injectOrderSubscriptionFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesOrderSubscriptionFacadeProvider.get());
      MainActivity_MembersInjector.injectGeofenceFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesGeofenceFacadeProvider.get());
      MainActivity_MembersInjector.injectLayoutRepo(instance, DaggerCalvaFenApplication_AppComponent.this.providesLayoutRepoProvider.get());
      return instance;
    }
  }

  // Creates the main activity subcomponent after a null check.
  private final class MainActivitySubcomponentFactory implements AndroidModule_ContributeMainActivityInjector.MainActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeMainActivityInjector.MainActivitySubcomponent create(MainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MainActivitySubcomponentImpl(activity);
    }
  }

  // Injects only the shared message inbox facade.
  private final class MessageDetailActivitySubcomponentImpl implements AndroidModule_ContributeMessageDetailActivityInjector.MessageDetailActivitySubcomponent {
    private MessageDetailActivitySubcomponentImpl(MessageDetailActivity activity) {

    }

    @Override
    public void inject(MessageDetailActivity activity) {
      injectMessageDetailActivity(activity);
    }

    private MessageDetailActivity injectMessageDetailActivity(MessageDetailActivity instance) {
      MessageDetailActivity_MembersInjector.injectMessageInboxFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesMessageInboxFacadeProvider.get());
      return instance;
    }
  }

  // Creates the message detail subcomponent after a null check.
  private final class MessageDetailActivitySubcomponentFactory implements AndroidModule_ContributeMessageDetailActivityInjector.MessageDetailActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeMessageDetailActivityInjector.MessageDetailActivitySubcomponent create(MessageDetailActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MessageDetailActivitySubcomponentImpl(activity);
    }
  }

  // Injects only the shared message inbox facade.
  private final class MessageInboxFragmentSubcomponentImpl implements AndroidModule_ContributeMessageInboxFragmentInjector.MessageInboxFragmentSubcomponent {
    private MessageInboxFragmentSubcomponentImpl(MessageInboxFragment fragment) {

    }

    @Override
    public void inject(MessageInboxFragment fragment) {
      injectMessageInboxFragment(fragment);
    }

    private MessageInboxFragment injectMessageInboxFragment(MessageInboxFragment instance) {
      MessageInboxFragment_MembersInjector.injectMessageInboxFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesMessageInboxFacadeProvider.get());
      return instance;
    }
  }

  // Creates the message inbox fragment subcomponent after a null check.
  private final class MessageInboxFragmentSubcomponentFactory implements AndroidModule_ContributeMessageInboxFragmentInjector.MessageInboxFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeMessageInboxFragmentInjector.MessageInboxFragmentSubcomponent create(MessageInboxFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MessageInboxFragmentSubcomponentImpl(fragment);
    }
  }

  // Injects only the shared conversation facade.
  private final class MessageCenterFragmentSubcomponentImpl implements AndroidModule_ContributeMessageCenterFragmentInjector.MessageCenterFragmentSubcomponent {
    private MessageCenterFragmentSubcomponentImpl(MessageCenterFragment fragment) {

    }

    @Override
    public void inject(MessageCenterFragment fragment) {
      injectMessageCenterFragment(fragment);
    }

    private MessageCenterFragment injectMessageCenterFragment(MessageCenterFragment instance) {
      MessageCenterFragment_MembersInjector.injectConversationFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesConversationFacadeProvider.get());
      return instance;
    }
  }

  // Creates the message center fragment subcomponent after a null check.
  private final class MessageCenterFragmentSubcomponentFactory implements AndroidModule_ContributeMessageCenterFragmentInjector.MessageCenterFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeMessageCenterFragmentInjector.MessageCenterFragmentSubcomponent create(MessageCenterFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MessageCenterFragmentSubcomponentImpl(fragment);
    }
  }

  // Builds its own BiometricManager provider, so each LayoutFragment gets its own instance
  // alongside eight shared values.
  private final class LayoutFragmentSubcomponentImpl implements AndroidModule_ContribueLayoutFragmentFragmentInjector.LayoutFragmentSubcomponent {
    private Provider<BiometricManager> providesBiometricManagerProvider;

    private LayoutFragmentSubcomponentImpl(LayoutFragment fragment) {
      initialize(fragment);

    }

    private void initialize(LayoutFragment fragment) {
      // appModule and provideAppProvider here are the enclosing component's fields.
      this.providesBiometricManagerProvider = SingleCheck.provider(AppModule_ProvidesBiometricManagerFactory.create(appModule, provideAppProvider));
    }

    @Override
    public void inject(LayoutFragment fragment) {
      injectLayoutFragment(fragment);
    }

    /**
     * Injects six shared facades, then the local BiometricManager, then the shared review facade
     * and layout repo.
     */
    private LayoutFragment injectLayoutFragment(LayoutFragment instance) {
      LayoutFragment_MembersInjector.injectAccountMgmtFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesAccountManagementFacadeProvider.get());
      LayoutFragment_MembersInjector.injectLoyaltyFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesLoyaltyFacadeProvider.get());
      LayoutFragment_MembersInjector.injectNotifyMeFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesNotifyMeFacadeProvider.get());
      LayoutFragment_MembersInjector.injectConversationFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesConversationFacadeProvider.get());
      LayoutFragment_MembersInjector.injectQuizFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesQuizFacadeProvider.get());
      LayoutFragment_MembersInjector.injectAddressFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesAddressFacadeProvider.get());
      LayoutFragment_MembersInjector.injectBiometricManager(instance, providesBiometricManagerProvider.get());
      LayoutFragment_MembersInjector.injectProductReviewFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesProductReviewFacadeProvider.get());
      LayoutFragment_MembersInjector.injectLayoutRepo(instance, DaggerCalvaFenApplication_AppComponent.this.providesLayoutRepoProvider.get());
      return instance;
    }
  }

  // Creates the layout fragment subcomponent after a null check.
  private final class LayoutFragmentSubcomponentFactory implements AndroidModule_ContribueLayoutFragmentFragmentInjector.LayoutFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContribueLayoutFragmentFragmentInjector.LayoutFragmentSubcomponent create(LayoutFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new LayoutFragmentSubcomponentImpl(fragment);
    }
  }

  // Creates the message center activity subcomponent. A null activity throws here.
  private final class MessageCenterActivitySubcomponentFactory implements AndroidModule_ContributeMessageCenterActivityInjector.MessageCenterActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeMessageCenterActivityInjector.MessageCenterActivitySubcomponent create(MessageCenterActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MessageCenterActivitySubcomponentImpl(activity);
    }
  }

  private final class MessageCenterActivitySubcomponentImpl implements AndroidModule_ContributeMessageCenterActivityInjector.MessageCenterActivitySubcomponent {
    /**
     * Nothing to keep. The subcomponent exists only so that injection finds a factory.
     */
    private MessageCenterActivitySubcomponentImpl(MessageCenterActivity activity) {


    }

    // The message center has no members to inject.
    @Override
    public void inject(MessageCenterActivity activity) {
    }
  }

  // Creates the order confirmation subcomponent after a null check.
  private final class OrderConfirmationActivitySubcomponentFactory implements AndroidModule_ContributeOrderConfirmationActivityInjector.OrderConfirmationActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeOrderConfirmationActivityInjector.OrderConfirmationActivitySubcomponent create(OrderConfirmationActivity activity) {
      Preconditions.checkNotNull(activity);
      return new OrderConfirmationActivitySubcomponentImpl(activity);
    }
  }

  // Injects the loyalty, order, address and payment facades, all shared.
  private final class OrderConfirmationActivitySubcomponentImpl implements AndroidModule_ContributeOrderConfirmationActivityInjector.OrderConfirmationActivitySubcomponent {
    private OrderConfirmationActivitySubcomponentImpl(OrderConfirmationActivity activity) {


    }

    @Override
    public void inject(OrderConfirmationActivity activity) {
      injectOrderConfirmationActivity(activity);
    }

    private OrderConfirmationActivity injectOrderConfirmationActivity(
        OrderConfirmationActivity instance) {
      OrderConfirmationActivity_MembersInjector.injectLoyaltyFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesLoyaltyFacadeProvider.get());
      OrderConfirmationActivity_MembersInjector.injectOrderFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesOrderFacadeProvider.get());
      OrderConfirmationActivity_MembersInjector.injectAddressFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesAddressFacadeProvider.get());
      OrderConfirmationActivity_MembersInjector.injectPaymentFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesPaymentFacadeProvider.get());
      return instance;
    }
  }

  // Creates the instant search subcomponent after a null check.
  private final class ProductInstantSearchActivitySubcomponentFactory implements AndroidModule_ContributeProductInstantSearchActivityInjector.ProductInstantSearchActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeProductInstantSearchActivityInjector.ProductInstantSearchActivitySubcomponent create(ProductInstantSearchActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ProductInstantSearchActivitySubcomponentImpl(activity);
    }
  }

  // Injects only the shared network manager.
  private final class ProductInstantSearchActivitySubcomponentImpl implements AndroidModule_ContributeProductInstantSearchActivityInjector.ProductInstantSearchActivitySubcomponent {
    private ProductInstantSearchActivitySubcomponentImpl(ProductInstantSearchActivity activity) {


    }

    @Override
    public void inject(ProductInstantSearchActivity activity) {
      injectProductInstantSearchActivity(activity);
    }

    private ProductInstantSearchActivity injectProductInstantSearchActivity(
        ProductInstantSearchActivity instance) {
      ProductInstantSearchActivity_MembersInjector.injectAsyncNetworkManager(instance, DaggerCalvaFenApplication_AppComponent.this.providesAsyncNetworkManagerProvider.get());
      return instance;
    }
  }

  // Creates the product bundle subcomponent after a null check.
  private final class ProductBundleActivitySubcomponentFactory implements AndroidModule_ContributeProductBundleActivityInjector.ProductBundleActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeProductBundleActivityInjector.ProductBundleActivitySubcomponent create(ProductBundleActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ProductBundleActivitySubcomponentImpl(activity);
    }
  }

  // Injects only the shared product search facade.
  private final class ProductBundleActivitySubcomponentImpl implements AndroidModule_ContributeProductBundleActivityInjector.ProductBundleActivitySubcomponent {
    private ProductBundleActivitySubcomponentImpl(ProductBundleActivity activity) {


    }

    @Override
    public void inject(ProductBundleActivity activity) {
      injectProductBundleActivity(activity);
    }

    private ProductBundleActivity injectProductBundleActivity(ProductBundleActivity instance) {
      ProductBundleActivity_MembersInjector.injectProductSearchFacade(instance, DaggerCalvaFenApplication_AppComponent.this.productSearchFacadeProvider.get());
      return instance;
    }
  }

  // Creates the search refine subcomponent after a null check.
  private final class SearchRefineActivitySubcomponentFactory implements AndroidModule_ContributeSearchRefineActivityInjector.SearchRefineActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeSearchRefineActivityInjector.SearchRefineActivitySubcomponent create(SearchRefineActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SearchRefineActivitySubcomponentImpl(activity);
    }
  }

  // Injects the repo itself, not the search facade.
  private final class SearchRefineActivitySubcomponentImpl implements AndroidModule_ContributeSearchRefineActivityInjector.SearchRefineActivitySubcomponent {
    private SearchRefineActivitySubcomponentImpl(SearchRefineActivity activity) {


    }

    @Override
    public void inject(SearchRefineActivity activity) {
      injectSearchRefineActivity(activity);
    }

    private SearchRefineActivity injectSearchRefineActivity(SearchRefineActivity instance) {
      // The same cached ProductSearchRepo that sits inside the shared search facade.
      SearchRefineActivity_MembersInjector.injectProductSearchRepo(instance, DaggerCalvaFenApplication_AppComponent.this.productRepoProvider.get());
      return instance;
    }
  }

  // Creates the product detail subcomponent after a null check.
  private final class ProductDetailActivitySubcomponentFactory implements AndroidModule_ContributeProductDetailActivityInjector.ProductDetailActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeProductDetailActivityInjector.ProductDetailActivitySubcomponent create(ProductDetailActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ProductDetailActivitySubcomponentImpl(activity);
    }
  }

  // Injects eleven members. All come from parent providers except the inline video helper.
  private final class ProductDetailActivitySubcomponentImpl implements AndroidModule_ContributeProductDetailActivityInjector.ProductDetailActivitySubcomponent {
    private ProductDetailActivitySubcomponentImpl(ProductDetailActivity activity) {


    }

    @Override
    public void inject(ProductDetailActivity activity) {
      injectProductDetailActivity(activity);
    }

    private ProductDetailActivity injectProductDetailActivity(ProductDetailActivity instance) {
      ProductDetailActivity_MembersInjector.injectProductWishListFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesProductWishListFacadeProvider.get());
      ProductDetailActivity_MembersInjector.injectNotifyMeFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesNotifyMeFacadeProvider.get());
      ProductDetailActivity_MembersInjector.injectCheckoutFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesCheckoutFacadeProvider.get());
      ProductDetailActivity_MembersInjector.injectAnalyticsProductHelper(instance, DaggerCalvaFenApplication_AppComponent.this.providesAnalyticsProductHelperProvider.get());
      ProductDetailActivity_MembersInjector.injectAsyncNetworkManager(instance, DaggerCalvaFenApplication_AppComponent.this.providesAsyncNetworkManagerProvider.get());
      ProductDetailActivity_MembersInjector.injectCategoriesFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesCategoriesFacadeProvider.get());
      // A new helper is built on each injection.
      ProductDetailActivity_MembersInjector.injectVideoHelper(instance, new ProductImageVideoHelper());
      ProductDetailActivity_MembersInjector.injectProductReviewFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesProductReviewFacadeProvider.get());
      ProductDetailActivity_MembersInjector.injectCollectionFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesCollectionFacadeProvider.get());
      ProductDetailActivity_MembersInjector.injectRequestAttributionFacade(instance, DaggerCalvaFenApplication_AppComponent.this.requestAttributionFacadeProvider.get());
      ProductDetailActivity_MembersInjector.injectProductSearchFacade(instance, DaggerCalvaFenApplication_AppComponent.this.productSearchFacadeProvider.get());
      return instance;
    }
  }

  // Creates the search results subcomponent after a null check.
  private final class SearchResultsFragmentSubcomponentFactory implements AndroidModule_ContributeSearchResultsFragmentInjector.SearchResultsFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeSearchResultsFragmentInjector.SearchResultsFragmentSubcomponent create(SearchResultsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SearchResultsFragmentSubcomponentImpl(fragment);
    }
  }

  // Receives both the raw product repo and the search facade that wraps it, plus four other shared
  // facades.
  private final class SearchResultsFragmentSubcomponentImpl implements AndroidModule_ContributeSearchResultsFragmentInjector.SearchResultsFragmentSubcomponent {
    private SearchResultsFragmentSubcomponentImpl(SearchResultsFragment fragment) {


    }

    @Override
    public void inject(SearchResultsFragment fragment) {
      injectSearchResultsFragment(fragment);
    }

    private SearchResultsFragment injectSearchResultsFragment(SearchResultsFragment instance) {
      SearchResultsFragment_MembersInjector.injectProductSearchRepo(instance, DaggerCalvaFenApplication_AppComponent.this.productRepoProvider.get());
      SearchResultsFragment_MembersInjector.injectProductSearchFacade(instance, DaggerCalvaFenApplication_AppComponent.this.productSearchFacadeProvider.get());
      SearchResultsFragment_MembersInjector.injectAddressFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesAddressFacadeProvider.get());
      SearchResultsFragment_MembersInjector.injectRequestAttributionFacade(instance, DaggerCalvaFenApplication_AppComponent.this.requestAttributionFacadeProvider.get());
      SearchResultsFragment_MembersInjector.injectProductWishListFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesProductWishListFacadeProvider.get());
      SearchResultsFragment_MembersInjector.injectCheckoutFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesCheckoutFacadeProvider.get());
      return instance;
    }
  }

  // Creates the loyalty fragment subcomponent after a null check.
  private final class LoyaltyFragmentSubcomponentFactory implements AndroidModule_ContributeLoyaltyFragmentInjector.LoyaltyFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeLoyaltyFragmentInjector.LoyaltyFragmentSubcomponent create(LoyaltyFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new LoyaltyFragmentSubcomponentImpl(fragment);
    }
  }

  // Builds a local LoyaltyLayoutFactory for each fragment, next to the shared loyalty facade.
  private final class LoyaltyFragmentSubcomponentImpl implements AndroidModule_ContributeLoyaltyFragmentInjector.LoyaltyFragmentSubcomponent {
    /**
     * Local SingleCheck provider. It is built anew with each subcomponent, so each fragment gets
     * its own factory.
     */
    private Provider<LoyaltyLayoutFactory> providesLayoutFactoryProvider;

    private LoyaltyFragmentSubcomponentImpl(LoyaltyFragment fragment) {

      initialize(fragment);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final LoyaltyFragment fragment) {
      // Takes the stored AppModule plus the parent's Context and Resources providers.
      this.providesLayoutFactoryProvider = SingleCheck.provider(AppModule_ProvidesLayoutFactoryFactory.create(appModule, DaggerCalvaFenApplication_AppComponent.this.providesContextProvider, DaggerCalvaFenApplication_AppComponent.this.providesResourcesProvider));
    }

    @Override
    public void inject(LoyaltyFragment fragment) {
      injectLoyaltyFragment(fragment);
    }

    private LoyaltyFragment injectLoyaltyFragment(LoyaltyFragment instance) {
      LoyaltyFragment_MembersInjector.injectLoyaltyFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesLoyaltyFacadeProvider.get());
      LoyaltyFragment_MembersInjector.injectLoyaltyLayoutFactory(instance, providesLayoutFactoryProvider.get());
      return instance;
    }
  }

  // Creates the store locator subcomponent after a null check.
  private final class StoreLocatorFragmentSubcomponentFactory implements AndroidModule_ContributesStoreLocatorFragmentInjector.StoreLocatorFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesStoreLocatorFragmentInjector.StoreLocatorFragmentSubcomponent create(StoreLocatorFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new StoreLocatorFragmentSubcomponentImpl(fragment);
    }
  }

  // Builds its own StoreRepo and StoreFacade. The parent component has no store providers, so each
  // StoreLocatorFragment gets a new pair.
  private final class StoreLocatorFragmentSubcomponentImpl implements AndroidModule_ContributesStoreLocatorFragmentInjector.StoreLocatorFragmentSubcomponent {
    private Provider<StoreRepo> providesStoreRepoProvider;

    private Provider<StoreFacade> providesStoreFacadeProvider;

    private StoreLocatorFragmentSubcomponentImpl(StoreLocatorFragment fragment) {

      initialize(fragment);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final StoreLocatorFragment fragment) {
      // Built from the parent's network manager. It must be assigned before the store facade,
      // which captures it.
      this.providesStoreRepoProvider = SingleCheck.provider(FacadeRepoModule_ProvidesStoreRepoFactory.create(DaggerCalvaFenApplication_AppComponent.this.providesAsyncNetworkManagerProvider));
      // Wraps the local repo on the line above.
      this.providesStoreFacadeProvider = SingleCheck.provider(FacadeRepoModule_ProvidesStoreFacadeFactory.create(providesStoreRepoProvider));
    }

    @Override
    public void inject(StoreLocatorFragment fragment) {
      injectStoreLocatorFragment(fragment);
    }

    /**
     * Injects the local store facade and the parent's shared raffle facade.
     */
    private StoreLocatorFragment injectStoreLocatorFragment(StoreLocatorFragment instance) {
      StoreLocatorFragment_MembersInjector.injectStoreFacade(instance, providesStoreFacadeProvider.get());
      StoreLocatorFragment_MembersInjector.injectRaffleFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesRaffleFacadeProvider.get());
      return instance;
    }
  }

  // Collects the one module callers must supply. build() creates the other four modules itself.
  private static final class Builder extends CalvaFenApplication.AppComponent.Builder {
    /**
     * Null until appModule(...) is called. build() checks it.
     */
    private AppModule appModule;

    /**
     * Returns this, so it can be chained before build().
     */
    @Override
    DaggerCalvaFenApplication_AppComponent.Builder appModule(AppModule builderParam) {
      // A null AppModule throws NullPointerException here and is never stored.
      this.appModule = Preconditions.checkNotNull(builderParam);
      return this;
    }

    /**
     * Each call builds a new, fully separate component with its own cached instances.
     */
    @Override
    public CalvaFenApplication.AppComponent build() {
      // Throws IllegalStateException naming AppModule if appModule(...) was never called.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // The module order must match the constructor's parameter order. Here the AppModule passed
      // in is the third argument.
      return new DaggerCalvaFenApplication_AppComponent(
          new AnalyticsModule(),
          new ADSModule(),
          appModule,
          new FacadeRepoModule(),
          new CardIOModule());
    }
  }

  // Creates the login subcomponent after a null check.
  private final class LoginActivitySubcomponentFactory
      implements AndroidModule_ContributeLoginActivityInjector.LoginActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeLoginActivityInjector.LoginActivitySubcomponent create(
        LoginActivity activity) {
      Preconditions.checkNotNull(activity);
      return new LoginActivitySubcomponentImpl(activity);
    }
  }

  // Creates the manage-addresses subcomponent after a null check.
  private final class ManageAddressesActivitySubcomponentFactory
      implements AndroidModule_ContributeManageAddressesActivityInjector.ManageAddressesActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeManageAddressesActivityInjector.ManageAddressesActivitySubcomponent create(
        ManageAddressesActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ManageAddressesActivitySubcomponentImpl(activity);
    }
  }

  // Creates the manage-cards subcomponent after a null check.
  private final class ManageCardsActivitySubcomponentFactory
      implements AndroidModule_ContributeManageCardsActivityInjector.ManageCardsActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeManageCardsActivityInjector.ManageCardsActivitySubcomponent create(
        ManageCardsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ManageCardsActivitySubcomponentImpl(activity);
    }
  }

  // Creates the place-order subcomponent. Its constructor wires three local providers.
  private final class PlaceOrderActivitySubcomponentFactory
      implements AndroidModule_ContributePlaceOrderActivityInjector.PlaceOrderActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributePlaceOrderActivityInjector.PlaceOrderActivitySubcomponent create(
        PlaceOrderActivity activity) {
      Preconditions.checkNotNull(activity);
      return new PlaceOrderActivitySubcomponentImpl(activity);
    }
  }

  // Creates the address subcomponent. Its constructor builds a local countries repo provider.
  private final class AddressActivitySubcomponentFactory
      implements AndroidModule_ContributeAddressActivityInjector.AddressActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeAddressActivityInjector.AddressActivitySubcomponent create(
        AddressActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AddressActivitySubcomponentImpl(activity);
    }
  }

  // Creates the no-action-bar layout subcomponent after a null check.
  private final class LayoutActivityNoActionbarSubcomponentFactory
      implements AndroidModule_ContributeLayoutActivityNoActionbarInjector.LayoutActivityNoActionbarSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeLayoutActivityNoActionbarInjector.LayoutActivityNoActionbarSubcomponent create(
        LayoutActivityNoActionbar actionbar) {
      Preconditions.checkNotNull(actionbar);
      return new LayoutActivityNoActionbarSubcomponentImpl(actionbar);
    }
  }

  // Creates the ADS loyalty fragment subcomponent after a null check.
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

  // Injects twelve shared members into LoginActivity and keeps no state of its own.
  private final class LoginActivitySubcomponentImpl
      implements AndroidModule_ContributeLoginActivityInjector.LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivity activity) {}

    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivity_MembersInjector.injectPaymentFacade(
          instance, providesPaymentFacadeProvider.get());
      // Resources is injected directly here. It is the only screen in this component that receives
      // it.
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

  // Receives a new MobileConfigFacade on each injection, along with the shared address facade and
  // Crashlytics.
  private final class ManageAddressesActivitySubcomponentImpl
      implements AndroidModule_ContributeManageAddressesActivityInjector.ManageAddressesActivitySubcomponent {
    private ManageAddressesActivitySubcomponentImpl(ManageAddressesActivity activity) {}

    private ManageAddressesActivity injectManageAddressesActivity(ManageAddressesActivity instance) {
      ManageAddressesActivity_MembersInjector.injectAddressFacade(
          instance, providesAddressFacadeProvider.get());
      // mobileConfigFacade() builds a new facade on each call, separate from the one the
      // application holds.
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

  // Injects the payment and address facades and Crashlytics, all shared.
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

  // Holds three per-activity providers: the activity, an installments wrapper built from it, and a
  // countries repo.
  private final class PlaceOrderActivitySubcomponentImpl
      implements AndroidModule_ContributePlaceOrderActivityInjector.PlaceOrderActivitySubcomponent {
    private Provider<PlaceOrderActivity> placeOrderActivityProvider;

    private Provider<InstallmentsPaymentWrapper> providesIntervalPaymentWrapperProvider;

    private Provider<CountriesRepo> providesCountriesFacadeProvider;

    private PlaceOrderActivitySubcomponentImpl(PlaceOrderActivity activity) {
      initialize(activity);
    }

    private void initialize(final PlaceOrderActivity activity) {
      // Must be set before the installments wrapper, which captures this provider.
      this.placeOrderActivityProvider = InstanceFactory.create(activity);
      // Cached within this subcomponent. It combines the activity with the parent's shared
      // checkout facade.
      this.providesIntervalPaymentWrapperProvider =
          DoubleCheck.provider(
              PlaceOrderModule_ProvidesIntervalPaymentWrapperFactory.create(
                  placeOrderActivityProvider, providesCheckoutFacadeProvider));
      // SingleCheck and local, so each PlaceOrderActivity gets its own CountriesRepo.
      this.providesCountriesFacadeProvider =
          SingleCheck.provider(
              FacadeRepoModule_ProvidesCountriesFacadeFactory.create(
                  DaggerCalvaFenApplication_AppComponent.this.providesResourcesProvider,
                  DaggerCalvaFenApplication_AppComponent.this.provideAppProvider));
    }

    /**
     * Mixes shared facades with the local wrapper, the local countries repo and a new
     * ThreeDsFacade.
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
      // threeDsFacade() is not cached, so every injection builds a new facade over the shared
      // repos.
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

  // Builds a local countries repo provider, so each AddressActivity gets its own repo.
  private final class AddressActivitySubcomponentImpl
      implements AndroidModule_ContributeAddressActivityInjector.AddressActivitySubcomponent {
    private Provider<CountriesRepo> providesCountriesFacadeProvider;

    private AddressActivitySubcomponentImpl(AddressActivity activity) {
      initialize(activity);
    }

    private void initialize(final AddressActivity activity) {
      // Built from the parent's Resources and Application providers.
      this.providesCountriesFacadeProvider =
          SingleCheck.provider(
              FacadeRepoModule_ProvidesCountriesFacadeFactory.create(
                  DaggerCalvaFenApplication_AppComponent.this.providesResourcesProvider,
                  DaggerCalvaFenApplication_AppComponent.this.provideAppProvider));
    }

    /**
     * Injects the local countries repo and then the shared address facade.
     */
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

  // Has no members to inject.
  private final class LayoutActivityNoActionbarSubcomponentImpl
      implements AndroidModule_ContributeLayoutActivityNoActionbarInjector.LayoutActivityNoActionbarSubcomponent {
    private LayoutActivityNoActionbarSubcomponentImpl(LayoutActivityNoActionbar actionbar) {}

    /**
     * An empty body: the activity passes through injection unchanged.
     */
    @Override
    public void inject(LayoutActivityNoActionbar actionbar) {}
  }

  // The only subcomponent that gives its target a dispatching injector. The fragment can then act
  // as an injector for fragments attached to it.
  private final class ADSLoyaltyFragmentSubcomponentImpl
          implements AndroidModule_ContributeBoardFragmentInjector.ADSLoyaltyFragmentSubcomponent {
    private ADSLoyaltyFragmentSubcomponentImpl(ADSLoyaltyFragment fragment) {
    }

    /**
     * Fills the DaggerFragment base-class field first, then the fragment's own ADS wrapper.
     */
    private ADSLoyaltyFragment injectADSLoyaltyFragment(ADSLoyaltyFragment instance) {
      // Gets a new DispatchingAndroidInjector with the same entries as the application's.
      // ADSLoyaltyFragment must be a DaggerFragment subclass for this call to compile.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // The same cached ADS wrapper that MainActivity and AdsLoyaltyActivity hold.
      ADSLoyaltyFragment_MembersInjector.injectAdsWrapper(instance, providesADSWrapperProvider.get());
      return instance;
    }

    @Override
    public void inject(ADSLoyaltyFragment fragment) {
      injectADSLoyaltyFragment(fragment);
    }
  }
}
