package com.calvafen.mobile.consumer;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import androidx.work.WorkManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.controllers.NotificationController;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.promotions.PromotionsFacade;
import com.calvafen.mobile.consumer.promotions.PromotionsRepo;
import com.calvafen.mobile.consumer.tokenizecard.TokenizeCardFacade;
import com.calvafen.mobile.consumer.tokenizecard.TokenizeCardRepo;
import com.calvafen.mobile.consumer.ui.account.CardIOWrapper;
import com.calvafen.mobile.consumer.v2.dagger.ADSModule;
import com.calvafen.mobile.consumer.v2.dagger.AnalyticsModule;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributDollarRewardsDialog;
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
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeVimeoVideoActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeWaitForMobileConfigActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeWishlistFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesStoreDetailsFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesStoreLocatorFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesWriteReviewDialogFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AppModule;
import com.calvafen.mobile.consumer.v2.dagger.CardIOModule;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule;
import com.calvafen.mobile.consumer.v2.data.RequestAttributionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.GoogleAdIDRepo;
import com.calvafen.mobile.consumer.v2.data.repo.ImageRepo;
import com.calvafen.mobile.consumer.v2.data.repo.IntroImagesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.LayoutRepo;
import com.calvafen.mobile.consumer.v2.data.repo.SafetyNetFacade;
import com.calvafen.mobile.consumer.v2.data.repo.VimeoVideoFacade;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesRepo;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.BuyNowFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutRepo;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.ThreeDsRepo;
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
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.QuizFacade;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.QuizRepo;
import com.calvafen.mobile.consumer.v2.data.repo.raffle.RaffleFacade;
import com.calvafen.mobile.consumer.v2.data.repo.raffle.RaffleRepo;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationFacade;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationRepo;
import com.calvafen.mobile.consumer.v2.data.repo.saveForLater.SaveForLaterFacade;
import com.calvafen.mobile.consumer.v2.data.repo.util.PSFacade;
import com.calvafen.mobile.consumer.v2.data.repo.util.PSRepo;

import javax.inject.Provider;

/**
 * Application-level object graph. It keeps one Provider per binding it can supply, plus one
 * Provider per Android subcomponent factory used to inject activities, fragments, dialogs and
 * receivers. Only appModule and facadeRepoModule are kept as fields after construction.
 */
final class DaggerCalvaFenApplication_AppComponent implements CalvaFenApplication.AppComponent {
  private final AppModule appModule;

  private final FacadeRepoModule facadeRepoModule;

  /**
   * The provider fields are not final because they are assigned in the setup passes rather than at
   * declaration. Reading one before those passes finish gives null.
   */
  private Provider<AddressFacade> providesAddressFacadeProvider;

  private Provider<AsyncNetworkManager> providesAsyncNetworkManagerProvider;

  private Provider<BuyNowFacade> providesBuyNowFacadeProvider;

  private Provider<CardIOWrapper> providesCardIOWrapperProvider;

  private Provider<CategoriesFacade> providesCategoriesFacadeProvider;

  private Provider<CategoriesRepo> providesCategoriesRepoProvider;

  private Provider<CheckoutFacade> providesCheckoutFacadeProvider;

  private Provider<CheckoutRepo> providesCheckoutRepoProvider;

  private Provider<CollectionFacade> providesCollectionFacadeProvider;

  private Provider<Context> providesContextProvider;

  private Provider<ConversationFacade> providesConversationFacadeProvider;

  private Provider<ConversationRepo> providesConversationRepoProvider;

  private Provider<DeeplinkFacade> providesDeeplinkFacadeProvider;

  private Provider<DeeplinkRepo> providesDeeplinkRepoProvider;

  private Provider<DeliveryFacade> providesDeliveryFacadeProvider;

  private Provider<DeliverySubscriptionFacade> providesDeliverySubscriptionFacadeProvider;

  private Provider<EventFacade> providesEventFacadeProvider;

  private Provider<EventRepo> providesEventRepoProvider;

  private Provider<FirebaseCrashlytics> providesFirebaseCrashlyticsProvider;

  private Provider<GeofenceFacade> providesGeofenceFacadeProvider;

  private Provider<GeofenceRepo> providesGeofenceRepoProvider;

  private Provider<GoogleAdIDRepo> providesGoogleAdIDRepoProvider;

  private Provider<Gson> providesGsonProvider;

  private Provider<ImageRepo> providesImageRepoProvider;

  private Provider<InstagramFacade> providesInstagramFacadeProvider;

  private Provider<IntroImagesFacade> providesIntroImagesFacadeProvider;

  private Provider<LayoutRepo> providesLayoutRepoProvider;

  private Provider<LoyaltyFacade> providesLoyaltyFacadeProvider;

  private Provider<LoyaltyRepo> providesLoyaltyRepoProvider;

  private Provider<MessageInboxFacade> providesMessageInboxFacadeProvider;

  private Provider<MobileConfigRepo> providesMobileConfigRepoProvider;

  private Provider<NotificationController> providesNotificationControllerProvider;

  private Provider<NotificationManager> providesNotificationManagerProvider;

  private Provider<NotifyMeFacade> providesNotifyMeFacadeProvider;

  private Provider<OrderFacade> providesOrderFacadeProvider;

  private Provider<OrderSubscriptionFacade> providesOrderSubscriptionFacadeProvider;

  private Provider<PSFacade> providesPSFacadeProvider;

  private Provider<PSRepo> providesPSRepoProvider;

  private Provider<PaymentFacade> providesPaymentFacadeProvider;

  private Provider<PaypalExpressFacade> providesPaypalExpressFacadeProvider;

  /**
   * The field is named for "PaypalRepo" but holds a PaypalExpressRepo provider. Use the type, not
   * the field name, when tracing where this binding comes from.
   */
  private Provider<PaypalExpressRepo> providesPaypalRepoProvider;

  private Provider<ProductReviewFacade> providesProductReviewFacadeProvider;

  private Provider<ProductReviewRepo> providesProductReviewRepoProvider;

  private Provider<ProductWishListFacade> providesProductWishListFacadeProvider;

  private Provider<PromotionsFacade> providesPromotionsFacadeProvider;

  private Provider<PromotionsRepo> providesPromotionsRepoProvider;

  private Provider<QuizFacade> providesQuizFacadeProvider;

  private Provider<QuizRepo> providesQuizRepoProvider;

  private Provider<RaffleFacade> providesRaffleFacadeProvider;

  private Provider<RaffleRepo> providesRaffleRepoProvider;

  private Provider<RegistrationFacade> providesRegistrationFacadeProvider;

  private Provider<RegistrationRepo> providesRegistrationRepoProvider;

  private Provider<Resources> providesResourcesProvider;

  private Provider<SafetyNetFacade> providesSafetyNetFacadeProvider;

  private Provider<SaveForLaterFacade> providesSaveForLaterFacadeProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<ThreeDsRepo> providesThreeDsRepoProvider;

  private Provider<TokenizeCardFacade> providesTokenizeCardFacadeProvider;

  private Provider<TokenizeCardRepo> providesTokenizeCardRepoProvider;

  private Provider<VimeoVideoFacade> providesVimeoVideoFacadeProvider;

  private Provider<WorkManager> providesWorkManagerProvider;

  /**
   * Unlike the fields around it, this name has no "provides" prefix. It holds the
   * RequestAttributionFacade binding.
   */
  private Provider<RequestAttributionFacade> requestAttributionFacadeProvider;

  /**
   * Each factory provider below supplies the subcomponent factory for one injected screen or
   * receiver. Calling get() yields a factory, not the screen's dependencies themselves.
   */
  private Provider<AndroidModule_ContributeRaffleDeclineDialogFragment.RaffleDeclineDialogSubcomponent.Factory> raffleDeclineDialogSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeRegionPickerActivityInjector.RegionPickerActivitySubcomponent.Factory> regionPickerActivitySubcomponentFactoryProvider;

  /**
   * The field name says rewardsDialog while the module is named ContributDollarRewardsDialog. The
   * two refer to the same subcomponent.
   */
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

  /**
   * The constructor is private, so an instance can only be made through builder(). All five
   * modules are taken together, and the constructor does not check any of them for null.
   */
  private DaggerCalvaFenApplication_AppComponent(AnalyticsModule analyticsModuleParam,
      ADSModule adsModuleParam, AppModule appModuleParam, FacadeRepoModule facadeRepoModuleParam,
      CardIOModule cardIOModuleParam) {
    // The two modules are stored before either setup pass runs. Any provider wired in those
    // passes, and methods such as mobileConfigFacade, can then rely on appModule and
    // facadeRepoModule being non-null.
    this.appModule = appModuleParam;
    this.facadeRepoModule = facadeRepoModuleParam;
    // Both setup passes receive every module, including the analytics, ads and CardIO modules that
    // are not kept in fields. Those three are reachable only during construction. initialize runs
    // before initialize2, so a provider set in the first pass can be read while the second pass
    // wires its own providers. Swapping the two calls could leave a provider reading a field that
    // is still null.
    initialize(analyticsModuleParam, adsModuleParam, appModuleParam, facadeRepoModuleParam, cardIOModuleParam);
    initialize2(analyticsModuleParam, adsModuleParam, appModuleParam, facadeRepoModuleParam, cardIOModuleParam);
  }

  /**
   * Returns a new Builder on each call, so separate builds never share module instances or
   * providers.
   */
  public static CalvaFenApplication.AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a fresh MobileConfigFacade on every call; the result is never cached here. Any sharing
   * between two facades returned from this method depends only on whether the providers below hand
   * back the same instance each time. The seven arguments are passed positionally, so their order
   * must match the MobileConfigFacade constructor: preferences, config repo, address, delivery
   * subscription, order subscription, delivery, then layout repo. Every provider read here must
   * already be assigned when this runs. A provider field that is still null throws a
   * NullPointerException on get().
   */
  private MobileConfigFacade mobileConfigFacade() {
    // All seven dependencies are read at construction time. A provider whose get() fails makes
    // this whole method fail, and no partly built facade is returned.
    return new MobileConfigFacade(providesSharedPreferencesProvider.get(), providesMobileConfigRepoProvider.get(), providesAddressFacadeProvider.get(), providesDeliverySubscriptionFacadeProvider.get(), providesOrderSubscriptionFacadeProvider.get(), providesDeliveryFacadeProvider.get(), providesLayoutRepoProvider.get());
  }

}
