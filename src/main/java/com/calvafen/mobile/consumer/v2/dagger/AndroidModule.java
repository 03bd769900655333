/*
 * Registers, for each listed fragment, dialog, activity, broadcast receiver and service type, a
 * Dagger subcomponent that can inject instances of that type, using dagger.android's
 * @ContributesAndroidInjector. Each abstract method's return type becomes a key in the class-keyed
 * map of injector factories that dagger.android dispatches on. When an object asks to be injected,
 * its runtime class is looked up, a fresh subcomponent is created for that one instance, and its
 * @Inject members are filled. The modules named in an annotation go only into that type's
 * subcomponent, and the scope annotation on a method becomes that subcomponent's scope.
 * Declaration order has no effect, because lookups are by class.
 */
package com.calvafen.mobile.consumer.v2.dagger;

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
import com.calvafen.mobile.consumer.ui.promotion.UseNowActivity;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseFragment;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;
import com.calvafen.mobile.consumer.ui.search.SearchRefineActivity;
import com.calvafen.mobile.consumer.ui.search.SearchResultsFragment;
import com.calvafen.mobile.consumer.ui.store.StoreDetailsFragment;
import com.calvafen.mobile.consumer.ui.store.StoreLocatorFragment;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.ui.wishlist.ProductWishlistActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterActivity;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterFragment;
import com.calvafen.mobile.consumer.views.form.button.UnsubscribeNotificationDialog;
import com.calvafen.mobile.consumer.wishlist.WishlistFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class AndroidModule {

    @FragmentScope
    @ContributesAndroidInjector(modules = BuyNowModule.class)
    abstract BuyNowBottomSheetDialogFragment contributeBuyNowBottomSheetDialogFragmentFragment();

    @FragmentScope
    @ContributesAndroidInjector(modules = CardTokenizationModule.class)
    abstract EnterCvvDialogFragment contributeEnterCvvDialogFragment();

    /**
     * A bare annotation installs no extra module, but the fragment can still receive anything
     * bound in the parent component, since a subcomponent inherits its parent's bindings.
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract ProductReviewFragment contributeProductReviewFragment();

    @FragmentScope
    @ContributesAndroidInjector
    abstract DeliveryListFragment contributesDeliveryListFragment();

    @FragmentScope
    @ContributesAndroidInjector
    abstract DeliveryDetailFragment contributesDeliveryDetailFragment();

    /**
     * Empty parentheses here, like `modules = {}` below, mean the same as a bare annotation: no
     * extra module is installed.
     */
    @FragmentScope
    @ContributesAndroidInjector()
    abstract ProductDetailsFragment contributeProductDetailsFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector
    abstract OrderSubscriptionDetailFragment contributesOrderSubscriptionDetailFragment();

    /**
     * To give a single screen bindings of its own, name a module in its annotation rather than in
     * the parent component, which would expose those bindings to every subcomponent here.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract SignInFragment contributeSignInFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract MessageInboxFragment contributeMessageInboxFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract MessageCenterFragment contributeMessageCenterFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract EventDetailFragment contributeEventDetailFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract ParentTabFragment contributeParentTabFragment();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract WishlistFragment contributeWishlistFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract CategoryBrowseFragment contributeCategoryBrowseFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract LayoutFragment contribueLayoutFragmentFragmentInjector();

    /**
     * Lookups use the instance's exact class, so an entry never covers subclasses of its listed
     * type, and each concrete class that gets injected needs its own method.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract LayoutFragmentPaginated contributeLayoutFragmentPaginatedInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract LoyaltyFragment contributeLoyaltyFragmentInjector();

    /**
     * The method name says Board but the entry registers ADSLoyaltyFragment, so go by the return
     * type when locating which class an entry covers.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract ADSLoyaltyFragment contributeBoardFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract InstagramFeedListFragment contributeInstagramFeedListFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract InstagramListFragment contributeInstagramListFragmentInjector();

    /**
     * No scope annotation makes this receiver's subcomponent unscoped, so any module added to it
     * must not contain scoped bindings or Dagger will reject the graph. Each injection still
     * builds a new subcomponent with new unscoped instances.
     */
    @ContributesAndroidInjector(modules = {})
    abstract GeofenceTransitionBroadcastReceiver contributeGeofenceTransitionBroadcastReceiverInjector();

    /**
     * Unscoped in the same way as the geofence receiver above.
     */
    @ContributesAndroidInjector(modules = {})
    abstract UpdateBroadcastReceiver contributeUpdateBroadcastReceiverInjector();

    /**
     * The messaging service's subcomponent is unscoped too, so any module added here must hold
     * only unscoped bindings.
     */
    @ContributesAndroidInjector(modules = {})
    abstract PSFirebaseMessagingService contributePSFirebaseMessagingServiceInjector();

    /**
     * Unscoped like the other receiver and service entries.
     */
    @ContributesAndroidInjector(modules = {})
    abstract BootBroadcastReceiver contributeBootBroadcastReceiverInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract RaffleDeclineDialog contributeRaffleDeclineDialogFragment();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract SearchResultsFragment contributeSearchResultsFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract UnsubscribeNotificationDialog contributeUnsubscribeNotificationDialogFragment();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract SkipDeliveryDialog contributeSkipDeliveryDialogFragment();

    @FragmentScope
    @ContributesAndroidInjector(modules = { })
    abstract PaymentOptionsDialogFragment contributePaymentOptionsDialogFragment();

    @FragmentScope
    @ContributesAndroidInjector(modules = { })
    abstract ShippingMethodDialog contributeShippingMethodDialogFragment();

    @FragmentScope
    @ContributesAndroidInjector()
    abstract SaveForLaterFragment contributeSaveForLaterFragment();

    @FragmentScope
    @ContributesAndroidInjector(modules = { })
    abstract CashRewardsDialog contributCashRewardsDialog();

    @FragmentScope
    @ContributesAndroidInjector(modules = { })
    abstract RewardsDialog contributDollarRewardsDialog();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract SettingsFragment contributeSettingsFragment();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract InstallmentsPayDialog contributeInstallmentsPayDialogInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract CollectionOverviewListFragment contributesCollectionListFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract WriteReviewDialogFragment contributesWriteReviewDialogFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract CollectionsPDPDialogFragment contributesCollectionsPDPDialogFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract MultipleProductFragment contributesMultipleProductFragmentInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract CollectionDetailActivity contributeCollectionDetailActivityInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract CreatePDPCollectionDialogFragment contributesCreatePDPCollectionDialogFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract NotifyProductDialogFragment contributesNotifyProductDialogFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract StoreLocatorFragment contributesStoreLocatorFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract StoreDetailsFragment contributesStoreDetailsFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = {})
    abstract ForgotPasswordDialogFragment contributesToForgotPasswordDialogFragment();

    /**
     * All {@link dagger.android.ContributesAndroidInjector} activities here.
     */

    @ActivityScope
    @ContributesAndroidInjector(modules = MobileConfigModule.class)
    abstract WaitForMobileConfigActivity contributeWaitForMobileConfigActivityInjector();

    /**
     * Each activity subcomponent here is a sibling of the fragment subcomponents above, not their
     * parent. A fragment shown inside an activity therefore cannot reach bindings that exist only
     * in that activity's modules, such as those from PlaceOrderModule.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract MainActivity contributeMainActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract CategoryBrowseActivity contributeCategoryBrowseActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract ProductReviewActivity contributeProductReviewActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract LayoutActivityNoActionbar contributeLayoutActivityNoActionbarInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract MessageCenterActivity contributeMessageCenterActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract MessageDetailActivity contributeMessageDetailActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract NotificationPreferenceActivity contributeNotificationPreferenceActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract CardScanActivity contributeCardScanActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract ImageViewActivity contributeImageViewActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract EventDetailActivity contributeEventDetailActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract CollectionAddActivity contributeCollectionAddActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract CollectionOverviewActivity contributeCollectionActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract MerchantSignUpActivity contributeMerchantSignUpActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract OAuthLoginActivity contributeOAuthLoginInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract AuthOAuthLoginActivity contributeAuthOAuthLoginActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract AdsLoyaltyActivity contributeAdsLoyaltyActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract DevSettingsActivity contributeDevSettingsActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract RegionPickerActivity contributeRegionPickerActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract LoginActivity contributeLoginActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract ProductBundleActivity contributeProductBundleActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract PromotionDetailActivity contributePromotionDetailActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract UseNowActivity contributeUseNowActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract ProductDetailActivity contributeProductDetailActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract ProductDetailV2Activity contributeProductDetailV2ActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract MultipleProductsActivity contributeMultipleProductsActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract VimeoVideoActivity contributeVimeoVideoActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract SearchRefineActivity contributeSearchRefineActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract ProductInstantSearchActivity contributeProductInstantSearchActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract MyClosetActivity contributeMyClosetActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract ProductReviewListActivity contributeProductReviewListActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract ProductWishlistActivity contributeProductWishlistActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract OrderConfirmationActivity contributeOrderConfirmationActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract AddressActivity contributeAddressActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = PlaceOrderModule.class)
    abstract PlaceOrderActivity contributePlaceOrderActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract ManageAddressesActivity contributeManageAddressesActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract ManageCardsActivity contributeManageCardsActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract OrderHistoryActivity contributeOrderHistoryActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {})
    abstract OrderDetailActivity contributeOrderDetailActivityInjector();

    /**
     * PaymentCardActivity and CartActivity each get a separate copy of CardTokenizationModule's
     * bindings, and they share none of them with each other or with EnterCvvDialogFragment.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = CardTokenizationModule.class)
    abstract PaymentCardActivity contributePaymentCardActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CardTokenizationModule.class)
    abstract CartActivity contributeCartActivityInjector();
}
