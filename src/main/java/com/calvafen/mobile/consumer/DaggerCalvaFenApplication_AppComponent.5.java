package com.calvafen.mobile.consumer;

import android.app.Application;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.ui.account.CardIOWrapper;
import com.calvafen.mobile.consumer.v2.ADSWrapper;
import com.calvafen.mobile.consumer.v2.dagger.ADSModule;
import com.calvafen.mobile.consumer.v2.dagger.ADSModule_ProvidesADSWrapperFactory;
import com.calvafen.mobile.consumer.v2.dagger.AnalyticsModule;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeAuthOAuthLoginActivity;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeBootBroadcastReceiverInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeBuyNowBottomSheetDialogFragmentFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeDevSettingsActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeEnterCvvDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeGeofenceTransitionBroadcastReceiverInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeInstagramFeedListFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeInstagramListFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeLayoutFragmentPaginatedInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeNotificationPreferenceActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeOAuthLoginInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributePSFirebaseMessagingServiceInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeParentTabFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributePaymentOptionsDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributePromotionDetailActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeRaffleDeclineDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeRegionPickerActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeSaveForLaterFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeSettingsFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeShippingMethodDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeSkipDeliveryDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeUnsubscribeNotificationDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeUpdateBroadcastReceiverInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeVimeoVideoActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesDeliveryDetailFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesDeliveryListFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesOrderSubscriptionDetailFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesToForgotPasswordDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.AppModule;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvideAppFactory;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesFirebaseCrashlyticsFactory;
import com.calvafen.mobile.consumer.v2.dagger.CardIOModule;
import com.calvafen.mobile.consumer.v2.dagger.CardIOModule_ProvidesCardIOWrapperFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesBuyNowFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesCategoriesFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesCategoriesRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesConversationFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesConversationRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesDeeplinkFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesDeeplinkRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesEventFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesEventRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesInstagramFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesIntroImagesFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesLoyaltyFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesLoyaltyRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesMessageInboxFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesPaypalExpressFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesPaypalRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesProductReviewFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesProductReviewRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesQuizFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesQuizRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesRaffleFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesRaffleRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesSaveForLaterFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesThreeDsRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesTokenizeCardFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesTokenizeCardRepoFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesVimeoVideoFacadeFactory;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesRepo;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.BuyNowFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutRepo;
import com.calvafen.mobile.consumer.v2.data.repo.conversations.ConversationFacade;
import com.calvafen.mobile.consumer.v2.data.repo.conversations.ConversationRepo;
import com.calvafen.mobile.consumer.v2.data.repo.deeplink.DeeplinkFacade;
import com.calvafen.mobile.consumer.v2.data.repo.deeplink.DeeplinkRepo;
import com.calvafen.mobile.consumer.v2.data.repo.event.EventFacade;
import com.calvafen.mobile.consumer.v2.data.repo.event.EventRepo;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
final class DaggerCalvaFenApplication_AppComponent implements CalvaFenApplication.AppComponent {
  private Provider<ADSWrapper> providesADSWrapperProvider;

  private Provider<Application> provideAppProvider;

  private Provider<CachingRepoFactory> cachingRepoFactoryProvider;

  private Provider<AsyncNetworkManager> providesAsyncNetworkManagerProvider;

  private Provider<CategoriesRepo> providesCategoriesRepoProvider;

  private Provider<CategoriesFacade> providesCategoriesFacadeProvider;

  private Provider<ConversationRepo> providesConversationRepoProvider;

  private Provider<ConversationFacade> providesConversationFacadeProvider;

  private Provider<DeeplinkRepo> providesDeeplinkRepoProvider;

  private Provider<DeeplinkFacade> providesDeeplinkFacadeProvider;

  private Provider<EventRepo> providesEventRepoProvider;

  private Provider<EventFacade> providesEventFacadeProvider;

  private Provider<CardIOWrapper> providesCardIOWrapperProvider;

  private Provider<CheckoutRepo> providesCheckoutRepoProvider;

  private Provider<BuyNowFacade> providesBuyNowFacadeProvider;

  private Provider<AndroidModule_ContributePaymentOptionsDialogFragment.PaymentOptionsDialogFragmentSubcomponent.Factory> paymentOptionsDialogFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributePSFirebaseMessagingServiceInjector.PSFirebaseMessagingServiceSubcomponent.Factory> pSFirebaseMessagingServiceSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributePromotionDetailActivityInjector.PromotionDetailActivitySubcomponent.Factory> promotionDetailActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeEnterCvvDialogFragment.EnterCvvDialogFragmentSubcomponent.Factory> enterCvvDialogFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributesDeliveryListFragment.DeliveryListFragmentSubcomponent.Factory> deliveryListFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributesDeliveryDetailFragment.DeliveryDetailFragmentSubcomponent.Factory> deliveryDetailFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributesOrderSubscriptionDetailFragment.OrderSubscriptionDetailFragmentSubcomponent.Factory> orderSubscriptionDetailFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeParentTabFragment.ParentTabFragmentSubcomponent.Factory> parentTabFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeOAuthLoginInjector.OAuthLoginActivitySubcomponent.Factory> oAuthLoginActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeDevSettingsActivityInjector.DevSettingsActivitySubcomponent.Factory> devSettingsActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeGeofenceTransitionBroadcastReceiverInjector.GeofenceTransitionBroadcastReceiverSubcomponent.Factory> geofenceTransitionBroadcastReceiverSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeBootBroadcastReceiverInjector.BootBroadcastReceiverSubcomponent.Factory> bootBroadcastReceiverSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeNotificationPreferenceActivityInjector.NotificationPreferenceActivitySubcomponent.Factory> notificationPreferenceActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeInstagramFeedListFragmentInjector.InstagramFeedListFragmentSubcomponent.Factory> instagramFeedListFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeInstagramListFragmentInjector.InstagramListFragmentSubcomponent.Factory> instagramListFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeLayoutFragmentPaginatedInjector.LayoutFragmentPaginatedSubcomponent.Factory> layoutFragmentPaginatedSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributesToForgotPasswordDialogFragment.ForgotPasswordDialogFragmentSubcomponent.Factory> forgotPasswordDialogFragmentSubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeAuthOAuthLoginActivity.AuthOAuthLoginActivitySubcomponent.Factory> authOAuthLoginActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ContributeBuyNowBottomSheetDialogFragmentFragment.BuyNowBottomSheetDialogFragmentSubcomponent.Factory> buyNowBottomSheetDialogFragmentSubcomponentFactoryProvider;

  // Creates the subcomponent factory providers and the scoped facade and repository providers.
  @SuppressWarnings("unchecked")
  private void initialize2(final AnalyticsModule analyticsModuleParam,
      final ADSModule aDSModuleParam, final AppModule appModuleParam,
      final FacadeRepoModule facadeRepoModuleParam, final CardIOModule cardIOModuleParam) {
    // Each subcomponent factory provider below builds a new factory object on every get(). They
    // are not scoped, so nothing is cached between calls. These providers capture no fields, so
    // their order among themselves does not matter; they only need to be assigned before anything
    // reads them.
    this.paymentOptionsDialogFragmentSubcomponentFactoryProvider = new Provider<AndroidModule_ContributePaymentOptionsDialogFragment.PaymentOptionsDialogFragmentSubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributePaymentOptionsDialogFragment.PaymentOptionsDialogFragmentSubcomponent.Factory get() {
        return new PaymentOptionsDialogFragmentSubcomponentFactory();
      }
    };
    // The vimeo, shipping-method, raffle-decline, settings, save-for-later, update-receiver,
    // region-picker, unsubscribe and skip-delivery factory providers are assigned here. Their
    // fields are not declared in the visible field list, so their declarations sit elsewhere in
    // the class.
    this.vimeoVideoActivitySubcomponentFactoryProvider = new Provider<AndroidModule_ContributeVimeoVideoActivityInjector.VimeoVideoActivitySubcomponent.Factory>() {
      @Override
      public AndroidModule_ContributeVimeoVideoActivityInjector.VimeoVideoActivitySubcomponent.Factory get() {
        return new VimeoVideoActivitySubcomponentFactory();
      }
    };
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
    // Each scoped binding is wrapped in DoubleCheck.provider, so its module factory runs at most
    // once per component and every later get() returns the same instance. DoubleCheck also locks
    // on first creation, so two threads asking for the same binding at once still end up sharing
    // one object. Dropping the wrapper would make each injection site build a fresh instance
    // instead of sharing one.
    this.providesADSWrapperProvider = DoubleCheck.provider(ADSModule_ProvidesADSWrapperFactory.create(aDSModuleParam));
    // The application provider is scoped, so any binding that takes provideAppProvider, such as
    // the intro images and loyalty facades, receives the same Application object. It has to be
    // assigned before the lines that capture it.
    this.provideAppProvider = DoubleCheck.provider(AppModule_ProvideAppFactory.create(appModuleParam));
    // This facade depends on providesImageRepoProvider and providesResourcesProvider, neither of
    // which is assigned in this method. They are only captured here, not called, so they must
    // already be set when this line runs. If a field is still null here, the facade's provider
    // holds that null, and resolving the facade would fail rather than fail now.
    this.providesIntroImagesFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesIntroImagesFacadeFactory.create(providesImageRepoProvider, provideAppProvider, providesResourcesProvider));
    // Repository providers must be assigned before any facade provider that reads them, because
    // create() captures the field's value at the time of the call. A provider read before its
    // field is set is captured as null, not looked up later. Here cachingRepoFactoryProvider is
    // read but not assigned in this method, so it has to be set earlier.
    this.providesSaveForLaterFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesSaveForLaterFacadeFactory.create(cachingRepoFactoryProvider));
    // Most repositories below are built on the same providesAsyncNetworkManagerProvider. It is
    // read in this method but not assigned in it, so every Repo factory here relies on it being
    // set earlier. Because the repositories wrap the same provider, they share whatever single
    // network manager it yields.
    this.providesThreeDsRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesThreeDsRepoFactory.create(providesAsyncNetworkManagerProvider));
    // The Crashlytics binding comes from appModuleParam, like the application binding, and is
    // likewise created once per component.
    this.providesFirebaseCrashlyticsProvider = DoubleCheck.provider(AppModule_ProvidesFirebaseCrashlyticsFactory.create(appModuleParam));
    this.providesPaypalRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesPaypalRepoFactory.create(providesAsyncNetworkManagerProvider));
    // The Paypal facade captures providesPaypalRepoProvider, which was assigned on the line above.
    // If these two lines were swapped, the facade would capture a null provider. The same
    // repository-then-facade order holds for each pair below (Raffle, Loyalty, Categories,
    // ProductReview, Conversation, Quiz, Deeplink, TokenizeCard, Event).
    this.providesPaypalExpressFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesPaypalExpressFacadeFactory.create(providesPaypalRepoProvider));
    this.providesRaffleRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesRaffleRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesRaffleFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesRaffleFacadeFactory.create(providesRaffleRepoProvider));
    this.providesLoyaltyRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesLoyaltyRepoFactory.create(providesAsyncNetworkManagerProvider));
    // Unlike most facades, this one is also given facadeRepoModuleParam and provideAppProvider.
    // That means provideAppProvider, assigned above, must come before this line as well as the
    // loyalty repository provider.
    this.providesLoyaltyFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesLoyaltyFacadeFactory.create(facadeRepoModuleParam, provideAppProvider, providesLoyaltyRepoProvider));
    this.providesCategoriesRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesCategoriesRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesCategoriesFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesCategoriesFacadeFactory.create(providesCategoriesRepoProvider));
    this.providesProductReviewRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesProductReviewRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesProductReviewFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesProductReviewFacadeFactory.create(providesProductReviewRepoProvider));
    this.providesConversationRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesConversationRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesConversationFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesConversationFacadeFactory.create(providesConversationRepoProvider));
    this.providesQuizRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesQuizRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesQuizFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesQuizFacadeFactory.create(providesQuizRepoProvider));
    // The message inbox facade, like save-for-later and Instagram, is built from
    // cachingRepoFactoryProvider rather than a dedicated repository. These three therefore share
    // the single caching factory instance, not separate network repositories.
    this.providesMessageInboxFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesMessageInboxFacadeFactory.create(cachingRepoFactoryProvider));
    this.providesDeeplinkRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesDeeplinkRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesDeeplinkFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesDeeplinkFacadeFactory.create(providesDeeplinkRepoProvider));
    this.providesTokenizeCardRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesTokenizeCardRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesTokenizeCardFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesTokenizeCardFacadeFactory.create(providesTokenizeCardRepoProvider));
    this.providesEventRepoProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesEventRepoFactory.create(providesAsyncNetworkManagerProvider));
    this.providesEventFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesEventFacadeFactory.create(providesEventRepoProvider));
    // The card scanning wrapper comes only from cardIOModuleParam and depends on no other
    // provider, so it can sit anywhere after the module parameter is available.
    this.providesCardIOWrapperProvider = DoubleCheck.provider(CardIOModule_ProvidesCardIOWrapperFactory.create(cardIOModuleParam));
    // This factory takes no module or dependencies, so the facade's construction does not depend
    // on the order of any other line. DoubleCheck still makes it a single shared instance.
    this.providesVimeoVideoFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesVimeoVideoFacadeFactory.create());
    this.providesInstagramFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesInstagramFacadeFactory.create(cachingRepoFactoryProvider));
    // Like the loyalty facade, this one receives facadeRepoModuleParam. It also captures
    // providesCheckoutRepoProvider, which is not assigned in this method, so that field must be
    // set before this runs.
    this.providesBuyNowFacadeProvider = DoubleCheck.provider(FacadeRepoModule_ProvidesBuyNowFacadeFactory.create(facadeRepoModuleParam, providesCheckoutRepoProvider));
  }

}
