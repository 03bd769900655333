package com.calvafen.mobile.consumer;
import com.calvafen.mobile.consumer.controllers.NotificationController;
import com.calvafen.mobile.consumer.intentservices.PSFirebaseMessagingService;
import com.calvafen.mobile.consumer.intentservices.PSFirebaseMessagingService_MembersInjector;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.promotions.PromotionsFacade;
import com.calvafen.mobile.consumer.ui.account.delivery.DeliveryDetailFragment;
import com.calvafen.mobile.consumer.ui.account.delivery.DeliveryDetailFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.account.delivery.DeliveryListFragment;
import com.calvafen.mobile.consumer.ui.account.delivery.DeliveryListFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.account.ordersubscription.OrderSubscriptionDetailFragment;
import com.calvafen.mobile.consumer.ui.account.ordersubscription.OrderSubscriptionDetailFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.CashRewardsDialog;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.CashRewardsDialog_MembersInjector;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.EnterCvvDialogFragment;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.EnterCvvDialogFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.PaymentOptionsDialogFragment;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.PaymentOptionsDialogFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.RewardsDialog;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.RewardsDialog_MembersInjector;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.ShippingMethodDialog;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.ShippingMethodDialog_MembersInjector;
import com.calvafen.mobile.consumer.ui.misc.VimeoVideoActivity;
import com.calvafen.mobile.consumer.ui.misc.VimeoVideoActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.product.dialog.RaffleDeclineDialog;
import com.calvafen.mobile.consumer.ui.product.dialog.RaffleDeclineDialog_MembersInjector;
import com.calvafen.mobile.consumer.ui.promotion.PromotionDetailActivity;
import com.calvafen.mobile.consumer.ui.promotion.PromotionDetailActivity_MembersInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributCashRewardsDialog;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributDollarRewardsDialog;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeEnterCvvDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributePSFirebaseMessagingServiceInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributePaymentOptionsDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributePromotionDetailActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeRaffleDeclineDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeShippingMethodDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeVimeoVideoActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesDeliveryDetailFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesDeliveryListFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesOrderSubscriptionDetailFragment;
import com.calvafen.mobile.consumer.v2.data.repo.VimeoVideoFacade;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliverySubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;
import com.calvafen.mobile.consumer.v2.data.repo.raffle.RaffleFacade;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationFacade;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Generated component that wires application dependencies: provider fields and the
// subcomponent implementations and factories that inject facades and controllers into
// activities, fragments, dialogs and a messaging service.
final class DaggerCalvaFenApplication_AppComponent implements CalvaFenApplication.AppComponent {
  /**
   * Each provider field is read on every inject call, never cached here, so each get() defers to
   * the provider's own scoping; an unscoped provider hands out a fresh facade per injection.
   */
  private Provider<CheckoutFacade> providesCheckoutFacadeProvider;

  private Provider<DeliverySubscriptionFacade> providesDeliverySubscriptionFacadeProvider;

  private Provider<AddressFacade> providesAddressFacadeProvider;

  private Provider<DeliveryFacade> providesDeliveryFacadeProvider;

  private Provider<PaymentFacade> providesPaymentFacadeProvider;

  private Provider<AsyncNetworkManager> providesAsyncNetworkManagerProvider;

  private Provider<PromotionsFacade> providesPromotionsFacadeProvider;

  private Provider<RaffleFacade> providesRaffleFacadeProvider;

  private Provider<VimeoVideoFacade> providesVimeoVideoFacadeProvider;

  private Provider<RegistrationFacade> providesRegistrationFacadeProvider;

  private Provider<NotificationController> providesNotificationControllerProvider;

  private Provider<OrderSubscriptionFacade> providesOrderSubscriptionFacadeProvider;

  private final class OrderSubscriptionDetailFragmentSubcomponentFactory
      implements AndroidModule_ContributesOrderSubscriptionDetailFragment.OrderSubscriptionDetailFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesOrderSubscriptionDetailFragment.OrderSubscriptionDetailFragmentSubcomponent create(
        OrderSubscriptionDetailFragment instance) {
      // A null instance fails here at creation time, before any subcomponent exists, rather than
      // later inside inject.
      Preconditions.checkNotNull(instance);
      return new OrderSubscriptionDetailFragmentSubcomponentImpl(instance);
    }
  }

  private final class OrderSubscriptionDetailFragmentSubcomponentImpl
      implements AndroidModule_ContributesOrderSubscriptionDetailFragment.OrderSubscriptionDetailFragmentSubcomponent {
    /**
     * The instance argument is only checked and then dropped; no field keeps it, so this
     * subcomponent holds no reference to the fragment it was built for.
     */
    private OrderSubscriptionDetailFragmentSubcomponentImpl(
        OrderSubscriptionDetailFragment instance) {}

    @Override
    public void inject(OrderSubscriptionDetailFragment instance) {
      // Injection is delegated so the overridden inject returns nothing while the private helper
      // returns the same instance.
      injectOrderSubscriptionDetailFragment(instance);
    }

    /**
     * Sets three members in a fixed order: order-subscription facade, delivery-subscription
     * facade, then address facade. If an earlier get() throws, the later members are left unset.
     */
    private OrderSubscriptionDetailFragment injectOrderSubscriptionDetailFragment(
        OrderSubscriptionDetailFragment instance) {
      // The member is named subscription facade but receives the order-subscription provider, the
      // same one the delivery list uses.
      OrderSubscriptionDetailFragment_MembersInjector.injectSubscriptionFacade(instance, providesOrderSubscriptionFacadeProvider.get());
      OrderSubscriptionDetailFragment_MembersInjector.injectDeliverySubscriptionFacade(instance, providesDeliverySubscriptionFacadeProvider.get());
      OrderSubscriptionDetailFragment_MembersInjector.injectAddressFacade(instance, providesAddressFacadeProvider.get());
      return instance;
    }
  }

  private final class DeliveryDetailFragmentSubcomponentFactory
      implements AndroidModule_ContributesDeliveryDetailFragment.DeliveryDetailFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesDeliveryDetailFragment.DeliveryDetailFragmentSubcomponent create(
        DeliveryDetailFragment instance) {
      // Rejects a null fragment before building the subcomponent, so inject never sees null from
      // this path.
      Preconditions.checkNotNull(instance);
      return new DeliveryDetailFragmentSubcomponentImpl(instance);
    }
  }

  private final class DeliveryDetailFragmentSubcomponentImpl
      implements AndroidModule_ContributesDeliveryDetailFragment.DeliveryDetailFragmentSubcomponent {
    /**
     * Keeps nothing from the instance; all state comes from the enclosing component's provider
     * fields.
     */
    private DeliveryDetailFragmentSubcomponentImpl(DeliveryDetailFragment instance) {}

    @Override
    public void inject(DeliveryDetailFragment instance) {
      injectDeliveryDetailFragment(instance);
    }

    /**
     * Sets address, delivery-subscription and delivery facades, in that order; each get() is taken
     * at this moment, so a provider not yet assigned fails here.
     */
    private DeliveryDetailFragment injectDeliveryDetailFragment(DeliveryDetailFragment instance) {
      DeliveryDetailFragment_MembersInjector.injectAddressFacade(instance, providesAddressFacadeProvider.get());
      DeliveryDetailFragment_MembersInjector.injectDeliverySubscriptionFacade(instance, providesDeliverySubscriptionFacadeProvider.get());
      DeliveryDetailFragment_MembersInjector.injectDeliveryFacade(instance, providesDeliveryFacadeProvider.get());
      return instance;
    }
  }

  private final class DeliveryListFragmentSubcomponentFactory
      implements AndroidModule_ContributesDeliveryListFragment.DeliveryListFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesDeliveryListFragment.DeliveryListFragmentSubcomponent create(
        DeliveryListFragment instance) {
      // Same null check as the other factories; creation fails fast on a null fragment.
      Preconditions.checkNotNull(instance);
      return new DeliveryListFragmentSubcomponentImpl(instance);
    }
  }

  private final class DeliveryListFragmentSubcomponentImpl
      implements AndroidModule_ContributesDeliveryListFragment.DeliveryListFragmentSubcomponent {
    private DeliveryListFragmentSubcomponentImpl(DeliveryListFragment instance) {}

    @Override
    public void inject(DeliveryListFragment instance) {
      injectDeliveryListFragment(instance);
    }

    /**
     * Uses the order-subscription provider for its subscription member, unlike the detail
     * fragment, which also takes the delivery-subscription facade.
     */
    private DeliveryListFragment injectDeliveryListFragment(DeliveryListFragment instance) {
      DeliveryListFragment_MembersInjector.injectSubscriptionFacade(instance, providesOrderSubscriptionFacadeProvider.get());
      DeliveryListFragment_MembersInjector.injectDeliveryFacade(instance, providesDeliveryFacadeProvider.get());
      DeliveryListFragment_MembersInjector.injectAddressFacade(instance, providesAddressFacadeProvider.get());
      return instance;
    }
  }

  private final class EnterCvvDialogFragmentSubcomponentFactory
      implements AndroidModule_ContributeEnterCvvDialogFragment.EnterCvvDialogFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeEnterCvvDialogFragment.EnterCvvDialogFragmentSubcomponent create(
        EnterCvvDialogFragment instance) {
      // Fails fast on a null dialog before a subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new EnterCvvDialogFragmentSubcomponentImpl(instance);
    }
  }

  private final class EnterCvvDialogFragmentSubcomponentImpl
      implements AndroidModule_ContributeEnterCvvDialogFragment.EnterCvvDialogFragmentSubcomponent {
    private EnterCvvDialogFragmentSubcomponentImpl(EnterCvvDialogFragment instance) {}

    @Override
    public void inject(EnterCvvDialogFragment instance) {
      injectEnterCvvDialogFragment(instance);
    }

    /**
     * Only the payment facade is set; the payment options dialog gets the same provider.
     */
    private EnterCvvDialogFragment injectEnterCvvDialogFragment(EnterCvvDialogFragment instance) {
      EnterCvvDialogFragment_MembersInjector.injectPaymentFacade(instance, providesPaymentFacadeProvider.get());
      return instance;
    }
  }

  private final class PromotionDetailActivitySubcomponentFactory
      implements AndroidModule_ContributePromotionDetailActivityInjector.PromotionDetailActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributePromotionDetailActivityInjector.PromotionDetailActivitySubcomponent create(
        PromotionDetailActivity instance) {
      // Rejects a null activity when the factory is asked for a subcomponent.
      Preconditions.checkNotNull(instance);
      return new PromotionDetailActivitySubcomponentImpl(instance);
    }
  }

  private final class PromotionDetailActivitySubcomponentImpl
      implements AndroidModule_ContributePromotionDetailActivityInjector.PromotionDetailActivitySubcomponent {
    private PromotionDetailActivitySubcomponentImpl(PromotionDetailActivity instance) {}

    @Override
    public void inject(PromotionDetailActivity instance) {
      injectPromotionDetailActivity(instance);
    }

    /**
     * Sets promotions facade, checkout facade and async network manager, in that order; this is
     * the only injector that takes the network manager.
     */
    private PromotionDetailActivity injectPromotionDetailActivity(PromotionDetailActivity instance) {
      PromotionDetailActivity_MembersInjector.injectPromotionsFacade(instance, providesPromotionsFacadeProvider.get());
      PromotionDetailActivity_MembersInjector.injectCheckoutFacade(instance, providesCheckoutFacadeProvider.get());
      PromotionDetailActivity_MembersInjector.injectAsyncNetworkManager(instance, providesAsyncNetworkManagerProvider.get());
      return instance;
    }
  }

  private final class RaffleDeclineDialogSubcomponentFactory
      implements AndroidModule_ContributeRaffleDeclineDialogFragment.RaffleDeclineDialogSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeRaffleDeclineDialogFragment.RaffleDeclineDialogSubcomponent create(
        RaffleDeclineDialog instance) {
      // Null dialogs fail here instead of inside inject.
      Preconditions.checkNotNull(instance);
      return new RaffleDeclineDialogSubcomponentImpl(instance);
    }
  }

  private final class RaffleDeclineDialogSubcomponentImpl
      implements AndroidModule_ContributeRaffleDeclineDialogFragment.RaffleDeclineDialogSubcomponent {
    private RaffleDeclineDialogSubcomponentImpl(RaffleDeclineDialog instance) {}

    @Override
    public void inject(RaffleDeclineDialog instance) {
      injectRaffleDeclineDialog(instance);
    }

    /**
     * Only the raffle facade is set on the decline dialog.
     */
    private RaffleDeclineDialog injectRaffleDeclineDialog(RaffleDeclineDialog instance) {
      RaffleDeclineDialog_MembersInjector.injectRaffleFacade(instance, providesRaffleFacadeProvider.get());
      return instance;
    }
  }

  private final class ShippingMethodDialogSubcomponentFactory
      implements AndroidModule_ContributeShippingMethodDialogFragment.ShippingMethodDialogSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeShippingMethodDialogFragment.ShippingMethodDialogSubcomponent create(
        ShippingMethodDialog instance) {
      // Fails fast on a null dialog.
      Preconditions.checkNotNull(instance);
      return new ShippingMethodDialogSubcomponentImpl(instance);
    }
  }

  private final class ShippingMethodDialogSubcomponentImpl
      implements AndroidModule_ContributeShippingMethodDialogFragment.ShippingMethodDialogSubcomponent {
    private ShippingMethodDialogSubcomponentImpl(ShippingMethodDialog instance) {}

    @Override
    public void inject(ShippingMethodDialog instance) {
      injectShippingMethodDialog(instance);
    }

    /**
     * The shipping method dialog shares the checkout provider with the promotion activity and both
     * rewards dialogs.
     */
    private ShippingMethodDialog injectShippingMethodDialog(ShippingMethodDialog instance) {
      ShippingMethodDialog_MembersInjector.injectCheckoutFacade(instance, providesCheckoutFacadeProvider.get());
      return instance;
    }
  }

  private final class PSFirebaseMessagingServiceSubcomponentFactory
      implements AndroidModule_ContributePSFirebaseMessagingServiceInjector.PSFirebaseMessagingServiceSubcomponent.Factory {
    @Override
    public AndroidModule_ContributePSFirebaseMessagingServiceInjector.PSFirebaseMessagingServiceSubcomponent create(
        PSFirebaseMessagingService instance) {
      // Fails fast on a null service instance.
      Preconditions.checkNotNull(instance);
      return new PSFirebaseMessagingServiceSubcomponentImpl(instance);
    }
  }

  private final class PSFirebaseMessagingServiceSubcomponentImpl
      implements AndroidModule_ContributePSFirebaseMessagingServiceInjector.PSFirebaseMessagingServiceSubcomponent {
    private PSFirebaseMessagingServiceSubcomponentImpl(PSFirebaseMessagingService instance) {}

    @Override
    public void inject(PSFirebaseMessagingService instance) {
      injectPSFirebaseMessagingService(instance);
    }

    /**
     * Sets the registration facade before the notification controller; both come from
     * component-level providers, so the service sees the same scoping as the activities and
     * fragments.
     */
    private PSFirebaseMessagingService injectPSFirebaseMessagingService(
        PSFirebaseMessagingService instance) {
      PSFirebaseMessagingService_MembersInjector.injectRegistrationFacade(instance, providesRegistrationFacadeProvider.get());
      PSFirebaseMessagingService_MembersInjector.injectNotificationController(instance, providesNotificationControllerProvider.get());
      return instance;
    }
  }

  private final class VimeoVideoActivitySubcomponentFactory
      implements AndroidModule_ContributeVimeoVideoActivityInjector.VimeoVideoActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeVimeoVideoActivityInjector.VimeoVideoActivitySubcomponent create(
        VimeoVideoActivity instance) {
      // Fails fast on a null activity.
      Preconditions.checkNotNull(instance);
      return new VimeoVideoActivitySubcomponentImpl(instance);
    }
  }

  private final class VimeoVideoActivitySubcomponentImpl
      implements AndroidModule_ContributeVimeoVideoActivityInjector.VimeoVideoActivitySubcomponent {
    private VimeoVideoActivitySubcomponentImpl(VimeoVideoActivity instance) {}

    @Override
    public void inject(VimeoVideoActivity instance) {
      injectVimeoVideoActivity(instance);
    }

    /**
     * Only the video facade is set on this activity.
     */
    private VimeoVideoActivity injectVimeoVideoActivity(VimeoVideoActivity instance) {
      VimeoVideoActivity_MembersInjector.injectVimeoVideoFacade(instance, providesVimeoVideoFacadeProvider.get());
      return instance;
    }
  }

  private final class PaymentOptionsDialogFragmentSubcomponentFactory
      implements AndroidModule_ContributePaymentOptionsDialogFragment.PaymentOptionsDialogFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributePaymentOptionsDialogFragment.PaymentOptionsDialogFragmentSubcomponent create(
        PaymentOptionsDialogFragment instance) {
      // Fails fast on a null dialog.
      Preconditions.checkNotNull(instance);
      return new PaymentOptionsDialogFragmentSubcomponentImpl(instance);
    }
  }

  private final class PaymentOptionsDialogFragmentSubcomponentImpl
      implements AndroidModule_ContributePaymentOptionsDialogFragment.PaymentOptionsDialogFragmentSubcomponent {
    private PaymentOptionsDialogFragmentSubcomponentImpl(PaymentOptionsDialogFragment instance) {}

    @Override
    public void inject(PaymentOptionsDialogFragment instance) {
      injectPaymentOptionsDialogFragment(instance);
    }

    /**
     * Sets only the payment facade, the same provider the CVV dialog uses.
     */
    private PaymentOptionsDialogFragment injectPaymentOptionsDialogFragment(
        PaymentOptionsDialogFragment instance) {
      PaymentOptionsDialogFragment_MembersInjector.injectPaymentFacade(instance, providesPaymentFacadeProvider.get());
      return instance;
    }
  }

  private final class RewardsDialogSubcomponentFactory
      implements AndroidModule_ContributDollarRewardsDialog.RewardsDialogSubcomponent.Factory {
    @Override
    public AndroidModule_ContributDollarRewardsDialog.RewardsDialogSubcomponent create(
        RewardsDialog instance) {
      // Fails fast on a null dialog.
      Preconditions.checkNotNull(instance);
      return new RewardsDialogSubcomponentImpl(instance);
    }
  }

  /**
   * Implements the subcomponent from the dollar-rewards module but injects a dialog of type
   * RewardsDialog; only the checkout facade is set.
   */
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

  /**
   * Unlike every other subcomponent here, this one has no matching factory class in this file, so
   * nothing shown creates it.
   */
  private final class CashRewardsDialogSubcomponentImpl
      implements AndroidModule_ContributCashRewardsDialog.CashRewardsDialogSubcomponent {
    private CashRewardsDialogSubcomponentImpl(CashRewardsDialog instance) {}

    @Override
    public void inject(CashRewardsDialog instance) {
      injectCashRewardsDialog(instance);
    }

    /**
     * Sets only the checkout facade, like the other rewards dialog.
     */
    private CashRewardsDialog injectCashRewardsDialog(CashRewardsDialog instance) {
      CashRewardsDialog_MembersInjector.injectCheckoutFacade(instance, providesCheckoutFacadeProvider.get());
      return instance;
    }
  }
}
