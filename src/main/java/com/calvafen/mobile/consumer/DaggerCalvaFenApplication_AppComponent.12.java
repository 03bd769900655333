package com.calvafen.mobile.consumer;

import android.app.Application;

import androidx.biometric.BiometricManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calvafen.mobile.consumer.controllers.NotificationController;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragment;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageDetailActivity;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageDetailActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageInboxFragment;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageInboxFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.misc.AdsLoyaltyActivity;
import com.calvafen.mobile.consumer.ui.misc.AdsLoyaltyActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.product.MultipleProductsActivity;
import com.calvafen.mobile.consumer.ui.product.MyClosetActivity;
import com.calvafen.mobile.consumer.ui.product.MyClosetActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigPresenter;
import com.calvafen.mobile.consumer.util.EncryptionUtil;
import com.calvafen.mobile.consumer.v2.ADSWrapper;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContribueLayoutFragmentFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeAdsLoyaltyActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeMainActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeMessageCenterFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeMessageDetailActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeMessageInboxFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeMultipleProductsActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeMyClosetActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeWaitForMobileConfigActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AppModule;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesBiometricManagerFactory;
import com.calvafen.mobile.consumer.v2.dagger.MobileConfigModule_ProvidesWaitForMobileConfigPresenterFactory;
import com.calvafen.mobile.consumer.v2.data.repo.IntroImagesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.LayoutRepo;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.conversations.ConversationFacade;
import com.calvafen.mobile.consumer.v2.data.repo.deeplink.DeeplinkFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.geofence.GeofenceFacade;
import com.calvafen.mobile.consumer.v2.data.repo.loyalty.LoyaltyFacade;
import com.calvafen.mobile.consumer.v2.data.repo.messageInbox.MessageInboxFacade;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.QuizFacade;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationFacade;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterFragment;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Dagger component for the application graph. Each screen type gets a private Subcomponent and
 * Factory pair, and each Impl pulls app-wide bindings from this outer instance through the
 * outer-class "this" reference. Those bindings must therefore be initialized before any
 * subcomponent is created or injected, or their get() calls fail with a NullPointerException.
 */
final class DaggerCalvaFenApplication_AppComponent implements CalvaFenApplication.AppComponent {

  /**
   * The Provider fields hold the app-level bindings and are shared by every subcomponent. Which of
   * them cache their instance depends on how they are wrapped where they are assigned.
   */
  private Provider<Application> provideAppProvider;

  private Provider<FirebaseCrashlytics> providesFirebaseCrashlyticsProvider;

  private Provider<IntroImagesFacade> providesIntroImagesFacadeProvider;

  private Provider<CategoriesFacade> providesCategoriesFacadeProvider;

  private Provider<AsyncNetworkManager> providesAsyncNetworkManagerProvider;

  private Provider<AccountMgmtFacade> providesAccountManagementFacadeProvider;

  private Provider<EncryptionUtil> provideEncryptionUtilV2Provider;

  private Provider<ProductWishListFacade> providesProductWishListFacadeProvider;

  private Provider<LoyaltyFacade> providesLoyaltyFacadeProvider;

  private Provider<ConversationFacade> providesConversationFacadeProvider;

  private Provider<CheckoutFacade> providesCheckoutFacadeProvider;

  private Provider<DeliveryFacade> providesDeliveryFacadeProvider;

  private Provider<DeeplinkFacade> providesDeeplinkFacadeProvider;

  private Provider<OrderSubscriptionFacade> providesOrderSubscriptionFacadeProvider;

  private Provider<ProductReviewFacade> providesProductReviewFacadeProvider;

  private Provider<NotifyMeFacade> providesNotifyMeFacadeProvider;

  private Provider<LayoutRepo> providesLayoutRepoProvider;

  private Provider<GeofenceFacade> providesGeofenceFacadeProvider;

  private Provider<MessageInboxFacade> providesMessageInboxFacadeProvider;

  private Provider<ADSWrapper> providesADSWrapperProvider;

  private Provider<QuizFacade> providesQuizFacadeProvider;

  private Provider<RegistrationFacade> providesRegistrationFacadeProvider;

  private Provider<ProductSearchFacade> productSearchFacadeProvider;

  private Provider<NotificationController> providesNotificationControllerProvider;

  private Provider<AddressFacade> providesAddressFacadeProvider;

  /**
   * Passed to AppModule_ProvidesBiometricManagerFactory by the subcomponents that need a
   * BiometricManager, so it must be set before any of them initializes.
   */
  private final AppModule appModule;

  /**
   * Per-activity graph for WaitForMobileConfigActivity. A new instance is built for each
   * create(activity) call, so its DoubleCheck and SingleCheck providers cache values for that one
   * activity only, not for the whole app.
   */
  private final class WaitForMobileConfigActivitySubcomponentImpl implements AndroidModule_ContributeWaitForMobileConfigActivityInjector.WaitForMobileConfigActivitySubcomponent {
    /**
     * Wraps the activity passed to the factory. Its only use is as an argument to the presenter
     * factory.
     */
    private Provider<WaitForMobileConfigActivity> arg0Provider;

    private Provider<BiometricManager> providesBiometricManagerProvider;

    private Provider<WaitForMobileConfigPresenter> providesWaitForMobileConfigPresenterProvider;

    /**
     * All provider wiring happens here, before inject() can run, so the presenter provider is
     * never null when injection reads it.
     */
    private WaitForMobileConfigActivitySubcomponentImpl(WaitForMobileConfigActivity activity) {
      initialize(activity);

    }

    /**
     * The order matters. arg0Provider and providesBiometricManagerProvider are passed by value
     * into the presenter factory, so they must be assigned first. If they were assigned after it,
     * the factory would capture null providers.
     */
    private void initialize(WaitForMobileConfigActivity activity) {
      this.arg0Provider = InstanceFactory.create(activity);
      // SingleCheck caches one BiometricManager per subcomponent without locking. Because it is
      // scoped to this subcomponent, a second WaitForMobileConfigActivity instance gets a fresh
      // manager.
      this.providesBiometricManagerProvider = SingleCheck.provider(AppModule_ProvidesBiometricManagerFactory.create(appModule, provideAppProvider));
      // DoubleCheck makes the presenter a per-subcomponent singleton with thread-safe lazy
      // creation. Repeated inject() calls on the same subcomponent therefore receive the same
      // presenter, built against the first activity.
      this.providesWaitForMobileConfigPresenterProvider = DoubleCheck.provider(MobileConfigModule_ProvidesWaitForMobileConfigPresenterFactory.create(arg0Provider, providesDeeplinkFacadeProvider, providesCategoriesFacadeProvider, providesIntroImagesFacadeProvider, provideEncryptionUtilV2Provider, providesBiometricManagerProvider, providesRegistrationFacadeProvider, providesAsyncNetworkManagerProvider, providesFirebaseCrashlyticsProvider));
    }

    /**
     * Entry point used by the Android injector. It delegates to the member-injection helper and
     * discards its return value.
     */
    @Override
    public void inject(WaitForMobileConfigActivity activity) {
      injectWaitForMobileConfigActivity(activity);
    }

    /**
     * Sets the activity's injected members and returns the same instance. The notify-me facade and
     * the notification controller come from the app graph, while the presenter comes from this
     * subcomponent's cached provider.
     */
    private WaitForMobileConfigActivity injectWaitForMobileConfigActivity(WaitForMobileConfigActivity instance) {
      WaitForMobileConfigActivity_MembersInjector.injectNotifyMeFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesNotifyMeFacadeProvider.get());
      WaitForMobileConfigActivity_MembersInjector.injectWaitForMobileConfigPresenter(instance, providesWaitForMobileConfigPresenterProvider.get());
      WaitForMobileConfigActivity_MembersInjector.injectNotificationController(instance, DaggerCalvaFenApplication_AppComponent.this.providesNotificationControllerProvider.get());
      return instance;
    }
  }

  /**
   * Factory for one WaitForMobileConfigActivity subcomponent. It is called once per activity to be
   * injected.
   */
  private final class WaitForMobileConfigActivitySubcomponentFactory implements AndroidModule_ContributeWaitForMobileConfigActivityInjector.WaitForMobileConfigActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeWaitForMobileConfigActivityInjector.WaitForMobileConfigActivitySubcomponent create(WaitForMobileConfigActivity activity) {
      // Rejects a null activity immediately. Without this check, a null would be wrapped by
      // InstanceFactory and only fail later, when the presenter is built.
      Preconditions.checkNotNull(activity);
      return new WaitForMobileConfigActivitySubcomponentImpl(activity);
    }
  }

  /**
   * This subcomponent keeps no state of its own. Every dependency comes from the outer component,
   * so the activity argument to the constructor is ignored.
   */
  private final class MyClosetActivitySubcomponentImpl implements AndroidModule_ContributeMyClosetActivityInjector.MyClosetActivitySubcomponent {
    private MyClosetActivitySubcomponentImpl(MyClosetActivity activity) {

    }

    @Override
    public void inject(MyClosetActivity activity) {
      injectMyClosetActivity(activity);
    }

    /**
     * Each get() is resolved against the app-level providers at injection time, not when the
     * subcomponent is created.
     */
    private MyClosetActivity injectMyClosetActivity(MyClosetActivity instance) {
      MyClosetActivity_MembersInjector.injectProductSearchFacade(instance, DaggerCalvaFenApplication_AppComponent.this.productSearchFacadeProvider.get());
      MyClosetActivity_MembersInjector.injectProductWishListFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesProductWishListFacadeProvider.get());
      MyClosetActivity_MembersInjector.injectCheckoutFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesCheckoutFacadeProvider.get());
      return instance;
    }
  }

  private final class MyClosetActivitySubcomponentFactory implements AndroidModule_ContributeMyClosetActivityInjector.MyClosetActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeMyClosetActivityInjector.MyClosetActivitySubcomponent create(MyClosetActivity activity) {
      // Null is rejected here even though the constructor never reads the activity, so a null
      // argument still fails fast.
      Preconditions.checkNotNull(activity);
      return new MyClosetActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Injection of MultipleProductsActivity is a no-op. No members are set, so any fields there that
   * expect injection stay at their defaults.
   */
  private final class MultipleProductsActivitySubcomponentImpl implements AndroidModule_ContributeMultipleProductsActivityInjector.MultipleProductsActivitySubcomponent {
    private MultipleProductsActivitySubcomponentImpl(MultipleProductsActivity activity) {

    }

    /**
     * Deliberately empty. Calling it has no effect on the activity.
     */
    @Override
    public void inject(MultipleProductsActivity activity) {

    }
  }

  private final class MultipleProductsActivitySubcomponentFactory implements AndroidModule_ContributeMultipleProductsActivityInjector.MultipleProductsActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeMultipleProductsActivityInjector.MultipleProductsActivitySubcomponent create(MultipleProductsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MultipleProductsActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Only the ADSWrapper binding is needed. It comes from the outer component and is not scoped to
   * this activity.
   */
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

  private final class AdsLoyaltyActivitySubcomponentFactory implements AndroidModule_ContributeAdsLoyaltyActivityInjector.AdsLoyaltyActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeAdsLoyaltyActivityInjector.AdsLoyaltyActivitySubcomponent create(AdsLoyaltyActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AdsLoyaltyActivitySubcomponentImpl(activity);
    }
  }

  /**
   * MainActivity draws the widest set of app-level facades. Every provider read in
   * injectMainActivity must already be set on the outer component before this runs.
   */
  private final class MainActivitySubcomponentImpl implements AndroidModule_ContributeMainActivityInjector.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivity activity) {

    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Eight facades are fetched one after another. If any provider throws, the fields set before
     * it stay set and the rest stay unset, because nothing here rolls back.
     */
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

  private final class MainActivitySubcomponentFactory implements AndroidModule_ContributeMainActivityInjector.MainActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeMainActivityInjector.MainActivitySubcomponent create(MainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MainActivitySubcomponentImpl(activity);
    }
  }

  /**
   * The message detail screen is wired only with the message inbox facade from the app graph.
   */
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

  private final class MessageDetailActivitySubcomponentFactory implements AndroidModule_ContributeMessageDetailActivityInjector.MessageDetailActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeMessageDetailActivityInjector.MessageDetailActivitySubcomponent create(MessageDetailActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MessageDetailActivitySubcomponentImpl(activity);
    }
  }

  /**
   * The inbox fragment shares the same MessageInboxFacade provider as MainActivity and
   * MessageDetailActivity.
   */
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

  private final class MessageInboxFragmentSubcomponentFactory implements AndroidModule_ContributeMessageInboxFragmentInjector.MessageInboxFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeMessageInboxFragmentInjector.MessageInboxFragmentSubcomponent create(MessageInboxFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MessageInboxFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * The message center fragment receives only the conversation facade.
   */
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

  private final class MessageCenterFragmentSubcomponentFactory implements AndroidModule_ContributeMessageCenterFragmentInjector.MessageCenterFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeMessageCenterFragmentInjector.MessageCenterFragmentSubcomponent create(MessageCenterFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MessageCenterFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Builds its own SingleCheck BiometricManager provider, separate from the one in
   * WaitForMobileConfigActivitySubcomponentImpl. As a result, each LayoutFragment subcomponent
   * holds a distinct cached manager.
   */
  private final class LayoutFragmentSubcomponentImpl implements AndroidModule_ContribueLayoutFragmentFragmentInjector.LayoutFragmentSubcomponent {
    private Provider<BiometricManager> providesBiometricManagerProvider;

    private LayoutFragmentSubcomponentImpl(LayoutFragment fragment) {
      initialize(fragment);

    }

    /**
     * The biometric provider must be assigned before inject() runs, because injectLayoutFragment
     * reads it directly.
     */
    private void initialize(LayoutFragment fragment) {
      this.providesBiometricManagerProvider = SingleCheck.provider(AppModule_ProvidesBiometricManagerFactory.create(appModule, provideAppProvider));
    }

    @Override
    public void inject(LayoutFragment fragment) {
      injectLayoutFragment(fragment);
    }

    /**
     * The biometric manager comes from this subcomponent and is created lazily on the first get().
     * All other members come from the outer app component.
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

}
