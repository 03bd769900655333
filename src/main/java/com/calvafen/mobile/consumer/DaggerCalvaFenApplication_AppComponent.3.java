package com.calvafen.mobile.consumer;

import com.google.common.collect.ImmutableMap;
import com.calvafen.mobile.consumer.broadcastreceivers.BootBroadcastReceiver;
import com.calvafen.mobile.consumer.broadcastreceivers.GeofenceTransitionBroadcastReceiver;
import com.calvafen.mobile.consumer.broadcastreceivers.UpdateBroadcastReceiver;
import com.calvafen.mobile.consumer.events.EventDetailFragment;
import com.calvafen.mobile.consumer.intentservices.PSFirebaseMessagingService;
import com.calvafen.mobile.consumer.settings.SettingsFragment;
import com.calvafen.mobile.consumer.ui.account.AddressActivity;
import com.calvafen.mobile.consumer.ui.account.CardScanActivity;
import com.calvafen.mobile.consumer.ui.account.ManageAddressesActivity;
import com.calvafen.mobile.consumer.ui.account.ManageCardsActivity;
import com.calvafen.mobile.consumer.ui.account.OrderDetailActivity;
import com.calvafen.mobile.consumer.ui.account.OrderHistoryActivity;
import com.calvafen.mobile.consumer.ui.account.PaymentCardActivity;
import com.calvafen.mobile.consumer.ui.account.delivery.DeliveryDetailFragment;
import com.calvafen.mobile.consumer.ui.account.delivery.DeliveryListFragment;
import com.calvafen.mobile.consumer.ui.account.delivery.SkipDeliveryDialog;
import com.calvafen.mobile.consumer.ui.account.ordersubscription.OrderSubscriptionDetailFragment;
import com.calvafen.mobile.consumer.ui.checkout.CartActivity;
import com.calvafen.mobile.consumer.ui.checkout.OrderConfirmationActivity;
import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderActivity;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.CashRewardsDialog;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.EnterCvvDialogFragment;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.InstallmentsPayDialog;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.PaymentOptionsDialogFragment;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.RewardsDialog;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.ShippingMethodDialog;
import com.calvafen.mobile.consumer.ui.checkout.saveForLater.SaveForLaterFragment;
import com.calvafen.mobile.consumer.ui.collections.CollectionsPDPDialogFragment;
import com.calvafen.mobile.consumer.ui.collections.CreatePDPCollectionDialogFragment;
import com.calvafen.mobile.consumer.ui.collections.collectionAdd.CollectionAddActivity;
import com.calvafen.mobile.consumer.ui.collections.collectionDetail.CollectionDetailActivity;
import com.calvafen.mobile.consumer.ui.collections.collectionDetail.MultipleProductFragment;
import com.calvafen.mobile.consumer.ui.collections.collectionsOverview.CollectionOverviewActivity;
import com.calvafen.mobile.consumer.ui.collections.collectionsOverview.CollectionOverviewListFragment;
import com.calvafen.mobile.consumer.ui.event.EventDetailActivity;
import com.calvafen.mobile.consumer.ui.instagram.InstagramFeedListFragment;
import com.calvafen.mobile.consumer.ui.instagram.InstagramListFragment;
import com.calvafen.mobile.consumer.ui.layout.LayoutActivityNoActionbar;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragment;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragmentPaginated;
import com.calvafen.mobile.consumer.ui.login.AuthOAuthLoginActivity;
import com.calvafen.mobile.consumer.ui.login.ForgotPasswordDialogFragment;
import com.calvafen.mobile.consumer.ui.login.LoginActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignUpActivity;
import com.calvafen.mobile.consumer.ui.login.OAuthLoginActivity;
import com.calvafen.mobile.consumer.ui.login.SignInFragment;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageDetailActivity;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageInboxFragment;
import com.calvafen.mobile.consumer.ui.misc.ADSLoyaltyFragment;
import com.calvafen.mobile.consumer.ui.misc.AdsLoyaltyActivity;
import com.calvafen.mobile.consumer.ui.misc.DevSettingsActivity;
import com.calvafen.mobile.consumer.ui.misc.ImageViewActivity;
import com.calvafen.mobile.consumer.ui.misc.LoyaltyFragment;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.misc.NotificationPreferenceActivity;
import com.calvafen.mobile.consumer.ui.misc.ParentTabFragment;
import com.calvafen.mobile.consumer.ui.misc.RegionPickerActivity;
import com.calvafen.mobile.consumer.ui.misc.VimeoVideoActivity;
import com.calvafen.mobile.consumer.ui.misc.WriteReviewDialogFragment;
import com.calvafen.mobile.consumer.ui.product.MultipleProductsActivity;
import com.calvafen.mobile.consumer.ui.product.MyClosetActivity;
import com.calvafen.mobile.consumer.ui.product.NotifyProductDialogFragment;
import com.calvafen.mobile.consumer.ui.product.ProductBundleActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.ui.product.dialog.RaffleDeclineDialog;
import com.calvafen.mobile.consumer.ui.product.review.ProductReviewActivity;
import com.calvafen.mobile.consumer.ui.product.review.ProductReviewFragment;
import com.calvafen.mobile.consumer.ui.product.review.ProductReviewListActivity;
import com.calvafen.mobile.consumer.ui.product.v2.BuyNowBottomSheetDialogFragment;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailV2Activity;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailsFragment;
import com.calvafen.mobile.consumer.ui.promotion.PromotionDetailActivity;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseFragment;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;
import com.calvafen.mobile.consumer.ui.search.SearchRefineActivity;
import com.calvafen.mobile.consumer.ui.search.SearchResultsFragment;
import com.calvafen.mobile.consumer.ui.store.StoreDetailsFragment;
import com.calvafen.mobile.consumer.ui.store.StoreLocatorFragment;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.ui.wishlist.ProductWishlistActivity;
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
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesCollectionListFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesCollectionsPDPDialogFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesCreatePDPCollectionDialogFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesDeliveryDetailFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesDeliveryListFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesToForgotPasswordDialogFragment;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterActivity;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterFragment;
import com.calvafen.mobile.consumer.views.form.button.UnsubscribeNotificationDialog;
import com.calvafen.mobile.consumer.wishlist.WishlistFragment;

import dagger.android.AndroidInjector;

import java.util.Map;

import javax.inject.Provider;

/**
 * Implements the application component by keeping one provider per injectable Android class. Each
 * provider hands out the factory for that class's subcomponent. The dagger.android map in this
 * class is what routes an injection request to the right factory.
 */
final class DaggerCalvaFenApplication_AppComponent implements CalvaFenApplication.AppComponent {
  /**
   * Each field below holds a Provider of a subcomponent Factory rather than the factory itself.
   * The factory is fetched only when the map entry is used, not when the map is built. Every field
   * that appears in the map must be assigned before the map is built, because ImmutableMap rejects
   * null values with a NullPointerException.
   */
  private Provider<AndroidModule_ContributeBoardFragmentInjector.ADSLoyaltyFragmentSubcomponent.Factory> aDSLoyaltyFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeAddressActivityInjector.AddressActivitySubcomponent.Factory> addressActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeAdsLoyaltyActivityInjector.AdsLoyaltyActivitySubcomponent.Factory> adsLoyaltyActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeAuthOAuthLoginActivity.AuthOAuthLoginActivitySubcomponent.Factory> authOAuthLoginActivitySubcomponentFactoryProvider;

  /**
   * Broadcast receivers are injected through the same map as activities and fragments, so they
   * need an entry here just like the UI classes.
   */
  private Provider<AndroidModule_ContributeBootBroadcastReceiverInjector.BootBroadcastReceiverSubcomponent.Factory> bootBroadcastReceiverSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeBuyNowBottomSheetDialogFragmentFragment.BuyNowBottomSheetDialogFragmentSubcomponent.Factory> buyNowBottomSheetDialogFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeCardScanActivityInjector.CardScanActivitySubcomponent.Factory> cardScanActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeCartActivityInjector.CartActivitySubcomponent.Factory> cartActivitySubcomponentFactoryProvider;

  /**
   * The module class name here is spelled ContributCashRewardsDialog, without the final "e".
   * References must match that spelling exactly.
   */
  private Provider<AndroidModule_ContributCashRewardsDialog.CashRewardsDialogSubcomponent.Factory> cashRewardsDialogSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeCategoryBrowseActivityInjector.CategoryBrowseActivitySubcomponent.Factory> categoryBrowseActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeCategoryBrowseFragmentInjector.CategoryBrowseFragmentSubcomponent.Factory> categoryBrowseFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeCollectionAddActivityInjector.CollectionAddActivitySubcomponent.Factory> collectionAddActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeCollectionDetailActivityInjector.CollectionDetailActivitySubcomponent.Factory> collectionDetailActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeCollectionActivityInjector.CollectionOverviewActivitySubcomponent.Factory> collectionOverviewActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributesCollectionListFragmentInjector.CollectionOverviewListFragmentSubcomponent.Factory> collectionOverviewListFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributesCollectionsPDPDialogFragmentInjector.CollectionsPDPDialogFragmentSubcomponent.Factory> collectionsPDPDialogFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributesCreatePDPCollectionDialogFragmentInjector.CreatePDPCollectionDialogFragmentSubcomponent.Factory> createPDPCollectionDialogFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributesDeliveryDetailFragment.DeliveryDetailFragmentSubcomponent.Factory> deliveryDetailFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributesDeliveryListFragment.DeliveryListFragmentSubcomponent.Factory> deliveryListFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeDevSettingsActivityInjector.DevSettingsActivitySubcomponent.Factory> devSettingsActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeEnterCvvDialogFragment.EnterCvvDialogFragmentSubcomponent.Factory> enterCvvDialogFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeEventDetailActivityInjector.EventDetailActivitySubcomponent.Factory> eventDetailActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeEventDetailFragmentInjector.EventDetailFragmentSubcomponent.Factory> eventDetailFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributesToForgotPasswordDialogFragment.ForgotPasswordDialogFragmentSubcomponent.Factory> forgotPasswordDialogFragmentSubcomponentFactoryProvider;

  /**
   * This is the last field declared in this part of the class. The map below also reads providers
   * for LoginActivity, MainActivity, and many other classes, and each of those must be assigned
   * too.
   */
  private Provider<AndroidModule_ContributeGeofenceTransitionBroadcastReceiverInjector.GeofenceTransitionBroadcastReceiverSubcomponent.Factory> geofenceTransitionBroadcastReceiverSubcomponentFactoryProvider;

  // Maps each injectable Android class to the provider of its subcomponent factory.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // Keys are compared by exact Class, so a subclass of a listed type gets no entry unless it is
    // listed itself. The raw (Provider) casts are needed because Java generics are invariant: a
    // Provider of a specific subcomponent Factory is not a Provider<AndroidInjector.Factory<?>>,
    // even though each factory is an AndroidInjector.Factory. The 85 passed to
    // builderWithExpectedSize is only a capacity hint, so adding or removing entries does not
    // break the build if it goes stale. build() throws IllegalArgumentException if the same class
    // is put twice, so a new entry must use a class not already listed. ImmutableMap keeps
    // insertion order, but lookups never depend on that order.
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(85).put(ADSLoyaltyFragment.class, (Provider) aDSLoyaltyFragmentSubcomponentFactoryProvider).put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider).put(PlaceOrderActivity.class, (Provider) placeOrderActivitySubcomponentFactoryProvider).put(ManageCardsActivity.class, (Provider) manageCardsActivitySubcomponentFactoryProvider).put(ManageAddressesActivity.class, (Provider) manageAddressesActivitySubcomponentFactoryProvider).put(LayoutActivityNoActionbar.class, (Provider) layoutActivityNoActionbarSubcomponentFactoryProvider).put(AddressActivity.class, (Provider) addressActivitySubcomponentFactoryProvider).put(StoreLocatorFragment.class, (Provider) storeLocatorFragmentSubcomponentFactoryProvider).put(OrderConfirmationActivity.class, (Provider) orderConfirmationActivitySubcomponentFactoryProvider).put(LoyaltyFragment.class, (Provider) loyaltyFragmentSubcomponentFactoryProvider).put(SearchResultsFragment.class, (Provider) searchResultsFragmentSubcomponentFactoryProvider).put(ProductInstantSearchActivity.class, (Provider) productInstantSearchActivitySubcomponentFactoryProvider).put(SearchRefineActivity.class, (Provider) searchRefineActivitySubcomponentFactoryProvider).put(ProductDetailActivity.class, (Provider) productDetailActivitySubcomponentFactoryProvider).put(ProductBundleActivity.class, (Provider) productBundleActivitySubcomponentFactoryProvider).put(MessageCenterActivity.class, (Provider) messageCenterActivitySubcomponentFactoryProvider).put(LayoutFragment.class, (Provider) layoutFragmentSubcomponentFactoryProvider).put(MessageCenterFragment.class, (Provider) messageCenterFragmentSubcomponentFactoryProvider).put(MessageInboxFragment.class, (Provider) messageInboxFragmentSubcomponentFactoryProvider).put(MessageDetailActivity.class, (Provider) messageDetailActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(AdsLoyaltyActivity.class, (Provider) adsLoyaltyActivitySubcomponentFactoryProvider).put(MultipleProductsActivity.class, (Provider) multipleProductsActivitySubcomponentFactoryProvider).put(MyClosetActivity.class, (Provider) myClosetActivitySubcomponentFactoryProvider).put(WaitForMobileConfigActivity.class, (Provider) waitForMobileConfigActivitySubcomponentFactoryProvider).put(PaymentCardActivity.class, (Provider) paymentCardActivitySubcomponentFactoryProvider).put(CartActivity.class, (Provider) cartActivitySubcomponentFactoryProvider).put(WishlistFragment.class, (Provider) wishlistFragmentSubcomponentFactoryProvider).put(ProductWishlistActivity.class, (Provider) productWishlistActivitySubcomponentFactoryProvider).put(CategoryBrowseFragment.class, (Provider) categoryBrowseFragmentSubcomponentFactoryProvider).put(ProductDetailsFragment.class, (Provider) productDetailsFragmentSubcomponentFactoryProvider).put(ProductDetailV2Activity.class, (Provider) productDetailV2ActivitySubcomponentFactoryProvider).put(CategoryBrowseActivity.class, (Provider) categoryBrowseActivitySubcomponentFactoryProvider).put(OrderHistoryActivity.class, (Provider) orderHistoryActivitySubcomponentFactoryProvider).put(OrderDetailActivity.class, (Provider) orderDetailActivitySubcomponentFactoryProvider).put(ImageViewActivity.class, (Provider) imageViewActivitySubcomponentFactoryProvider).put(ProductReviewActivity.class, (Provider) productReviewActivitySubcomponentFactoryProvider).put(ProductReviewFragment.class, (Provider) productReviewFragmentSubcomponentFactoryProvider).put(ProductReviewListActivity.class, (Provider) productReviewListActivitySubcomponentFactoryProvider).put(SignInFragment.class, (Provider) signInFragmentSubcomponentFactoryProvider).put(WriteReviewDialogFragment.class, (Provider) writeReviewDialogFragmentSubcomponentFactoryProvider).put(StoreDetailsFragment.class, (Provider) storeDetailsFragmentSubcomponentFactoryProvider).put(CollectionOverviewActivity.class, (Provider) collectionOverviewActivitySubcomponentFactoryProvider).put(CollectionOverviewListFragment.class, (Provider) collectionOverviewListFragmentSubcomponentFactoryProvider).put(MultipleProductFragment.class, (Provider) multipleProductFragmentSubcomponentFactoryProvider).put(CollectionDetailActivity.class, (Provider) collectionDetailActivitySubcomponentFactoryProvider).put(CollectionAddActivity.class, (Provider) collectionAddActivitySubcomponentFactoryProvider).put(CollectionsPDPDialogFragment.class, (Provider) collectionsPDPDialogFragmentSubcomponentFactoryProvider).put(CreatePDPCollectionDialogFragment.class, (Provider) createPDPCollectionDialogFragmentSubcomponentFactoryProvider).put(EventDetailActivity.class, (Provider) eventDetailActivitySubcomponentFactoryProvider).put(NotifyProductDialogFragment.class, (Provider) notifyProductDialogFragmentSubcomponentFactoryProvider).put(EventDetailFragment.class, (Provider) eventDetailFragmentSubcomponentFactoryProvider).put(MerchantSignUpActivity.class, (Provider) merchantSignUpActivitySubcomponentFactoryProvider).put(InstallmentsPayDialog.class, (Provider) installmentsPayDialogSubcomponentFactoryProvider).put(CardScanActivity.class, (Provider) cardScanActivitySubcomponentFactoryProvider).put(CashRewardsDialog.class, (Provider) cashRewardsDialogSubcomponentFactoryProvider).put(RewardsDialog.class, (Provider) rewardsDialogSubcomponentFactoryProvider).put(PaymentOptionsDialogFragment.class, (Provider) paymentOptionsDialogFragmentSubcomponentFactoryProvider).put(VimeoVideoActivity.class, (Provider) vimeoVideoActivitySubcomponentFactoryProvider).put(PSFirebaseMessagingService.class, (Provider) pSFirebaseMessagingServiceSubcomponentFactoryProvider).put(ShippingMethodDialog.class, (Provider) shippingMethodDialogSubcomponentFactoryProvider).put(RaffleDeclineDialog.class, (Provider) raffleDeclineDialogSubcomponentFactoryProvider).put(PromotionDetailActivity.class, (Provider) promotionDetailActivitySubcomponentFactoryProvider).put(EnterCvvDialogFragment.class, (Provider) enterCvvDialogFragmentSubcomponentFactoryProvider).put(DeliveryListFragment.class, (Provider) deliveryListFragmentSubcomponentFactoryProvider).put(DeliveryDetailFragment.class, (Provider) deliveryDetailFragmentSubcomponentFactoryProvider).put(OrderSubscriptionDetailFragment.class, (Provider) orderSubscriptionDetailFragmentSubcomponentFactoryProvider).put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentFactoryProvider).put(ParentTabFragment.class, (Provider) parentTabFragmentSubcomponentFactoryProvider).put(SaveForLaterFragment.class, (Provider) saveForLaterFragmentSubcomponentFactoryProvider).put(OAuthLoginActivity.class, (Provider) oAuthLoginActivitySubcomponentFactoryProvider).put(DevSettingsActivity.class, (Provider) devSettingsActivitySubcomponentFactoryProvider).put(GeofenceTransitionBroadcastReceiver.class, (Provider) geofenceTransitionBroadcastReceiverSubcomponentFactoryProvider).put(BootBroadcastReceiver.class, (Provider) bootBroadcastReceiverSubcomponentFactoryProvider).put(UpdateBroadcastReceiver.class, (Provider) updateBroadcastReceiverSubcomponentFactoryProvider).put(NotificationPreferenceActivity.class, (Provider) notificationPreferenceActivitySubcomponentFactoryProvider).put(RegionPickerActivity.class, (Provider) regionPickerActivitySubcomponentFactoryProvider).put(InstagramFeedListFragment.class, (Provider) instagramFeedListFragmentSubcomponentFactoryProvider).put(InstagramListFragment.class, (Provider) instagramListFragmentSubcomponentFactoryProvider).put(LayoutFragmentPaginated.class, (Provider) layoutFragmentPaginatedSubcomponentFactoryProvider).put(ForgotPasswordDialogFragment.class, (Provider) forgotPasswordDialogFragmentSubcomponentFactoryProvider).put(UnsubscribeNotificationDialog.class, (Provider) unsubscribeNotificationDialogSubcomponentFactoryProvider).put(SkipDeliveryDialog.class, (Provider) skipDeliveryDialogSubcomponentFactoryProvider).put(AuthOAuthLoginActivity.class, (Provider) authOAuthLoginActivitySubcomponentFactoryProvider).put(BuyNowBottomSheetDialogFragment.class, (Provider) buyNowBottomSheetDialogFragmentSubcomponentFactoryProvider).build();
  }
}
