package com.calvafen.mobile.consumer;
import com.calvafen.mobile.consumer.events.EventDetailFragment;
import com.calvafen.mobile.consumer.events.EventDetailFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.account.CardIOWrapper;
import com.calvafen.mobile.consumer.ui.account.CardScanActivity;
import com.calvafen.mobile.consumer.ui.account.CardScanActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.CashRewardsDialog;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.InstallmentsPayDialog;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.InstallmentsPayDialog_MembersInjector;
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
import com.calvafen.mobile.consumer.ui.login.MerchantSignUpActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignUpActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.product.NotifyProductDialogFragment;
import com.calvafen.mobile.consumer.ui.product.NotifyProductDialogFragment_MembersInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributCashRewardsDialog;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeCardScanActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeCollectionActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeCollectionAddActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeCollectionDetailActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeEventDetailActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeEventDetailFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeInstallmentsPayDialogInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeMerchantSignUpActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesCollectionListFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesCollectionsPDPDialogFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesCreatePDPCollectionDialogFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesMultipleProductFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesNotifyProductDialogFragmentInjector;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.event.EventFacade;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the provider fields and the subcomponent factory and implementation classes that
 * inject dependencies into the activities, fragments and dialogs of the consumer app.
 */
final class DaggerCalvaFenApplication_AppComponent implements CalvaFenApplication.AppComponent {
  /**
   * Provider fields are read through the outer instance each time an inject runs, so every
   * subcomponent sees the provider held at that moment. They are not final, and a null field would
   * fail only when the matching inject is called.
   */
  private Provider<ProductSearchFacade> productSearchFacadeProvider;
  private Provider<AccountMgmtFacade> providesAccountManagementFacadeProvider;
  private Provider<CardIOWrapper> providesCardIOWrapperProvider;
  private Provider<CheckoutFacade> providesCheckoutFacadeProvider;
  private Provider<CollectionFacade> providesCollectionFacadeProvider;
  private Provider<EventFacade> providesEventFacadeProvider;
  private Provider<NotifyMeFacade> providesNotifyMeFacadeProvider;
  private Provider<ProductWishListFacade> providesProductWishListFacadeProvider;

  /**
   * Creates the subcomponent for one CashRewardsDialog. A null dialog is rejected before any
   * subcomponent exists.
   */
  private final class CashRewardsDialogSubcomponentFactory
      implements AndroidModule_ContributCashRewardsDialog.CashRewardsDialogSubcomponent.Factory {
    @Override
    public AndroidModule_ContributCashRewardsDialog.CashRewardsDialogSubcomponent create(
        CashRewardsDialog builder) {
      // Preconditions.checkNotNull throws NullPointerException on null, so create never returns a
      // subcomponent bound to a missing dialog.
      Preconditions.checkNotNull(builder);
      return new CashRewardsDialogSubcomponentImpl(builder);
    }
  }

  /**
   * Injects a CardScanActivity with one CardIOWrapper. The constructor ignores the activity it
   * receives; only the instance passed to inject is filled in.
   */
  private final class CardScanActivitySubcomponentImpl
      implements AndroidModule_ContributeCardScanActivityInjector.CardScanActivitySubcomponent {
    private CardScanActivitySubcomponentImpl(CardScanActivity builder) {}

    @Override
    public void inject(CardScanActivity activity) {
      injectCardScanActivity(activity);
    }

    /**
     * Provider.get() is called once per injection, so two activities share a wrapper only if the
     * provider returns the same object.
     */
    private CardScanActivity injectCardScanActivity(CardScanActivity instance) {
      CardScanActivity_MembersInjector.injectCardIOWrapper(
          instance, DaggerCalvaFenApplication_AppComponent.this.providesCardIOWrapperProvider.get());
      return instance;
    }
  }

  /**
   * Rejects a null activity before building the subcomponent. The impl keeps no state, so each
   * call yields an independent, stateless injector.
   */
  private final class CardScanActivitySubcomponentFactory
      implements AndroidModule_ContributeCardScanActivityInjector.CardScanActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeCardScanActivityInjector.CardScanActivitySubcomponent create(
        CardScanActivity builder) {
      Preconditions.checkNotNull(builder);
      return new CardScanActivitySubcomponentImpl(builder);
    }
  }

  /**
   * Injects an InstallmentsPayDialog with a CheckoutFacade taken from the outer component's
   * provider at injection time.
   */
  private final class InstallmentsPayDialogSubcomponentImpl
      implements AndroidModule_ContributeInstallmentsPayDialogInjector.InstallmentsPayDialogSubcomponent {
    private InstallmentsPayDialogSubcomponentImpl(InstallmentsPayDialog builder) {}

    @Override
    public void inject(InstallmentsPayDialog dialog) {
      injectInstallmentsPayDialog(dialog);
    }

    /**
     * Returns the same dialog it was given; inject discards the return value, so callers rely on
     * the side effect only.
     */
    private InstallmentsPayDialog injectInstallmentsPayDialog(InstallmentsPayDialog instance) {
      InstallmentsPayDialog_MembersInjector.injectCheckoutFacade(
          instance, DaggerCalvaFenApplication_AppComponent.this.providesCheckoutFacadeProvider.get());
      return instance;
    }
  }

  /**
   * Null dialogs fail here with NullPointerException instead of later during injection.
   */
  private final class InstallmentsPayDialogSubcomponentFactory
      implements AndroidModule_ContributeInstallmentsPayDialogInjector.InstallmentsPayDialogSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeInstallmentsPayDialogInjector.InstallmentsPayDialogSubcomponent create(
        InstallmentsPayDialog builder) {
      Preconditions.checkNotNull(builder);
      return new InstallmentsPayDialogSubcomponentImpl(builder);
    }
  }

  /**
   * Injects a MerchantSignUpActivity with the AccountMgmtFacade from
   * providesAccountManagementFacadeProvider.
   */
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

  /**
   * Rejects a null activity, then builds a subcomponent that ignores the argument.
   */
  private final class MerchantSignUpActivitySubcomponentFactory
      implements AndroidModule_ContributeMerchantSignUpActivityInjector.MerchantSignUpActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeMerchantSignUpActivityInjector.MerchantSignUpActivitySubcomponent create(
        MerchantSignUpActivity builder) {
      Preconditions.checkNotNull(builder);
      return new MerchantSignUpActivitySubcomponentImpl(builder);
    }
  }

  /**
   * Injects an EventDetailFragment with an EventFacade. The same provider also serves
   * EventDetailActivity, so both get whatever it yields per call.
   */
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

  /**
   * Null fragments are rejected before a subcomponent is created.
   */
  private final class EventDetailFragmentSubcomponentFactory
      implements AndroidModule_ContributeEventDetailFragmentInjector.EventDetailFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeEventDetailFragmentInjector.EventDetailFragmentSubcomponent create(
        EventDetailFragment builder) {
      Preconditions.checkNotNull(builder);
      return new EventDetailFragmentSubcomponentImpl(builder);
    }
  }

  /**
   * Injects a NotifyProductDialogFragment with the NotifyMeFacade from the outer component.
   */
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

  /**
   * Rejects a null fragment, then builds the injector.
   */
  private final class NotifyProductDialogFragmentSubcomponentFactory
      implements AndroidModule_ContributesNotifyProductDialogFragmentInjector.NotifyProductDialogFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesNotifyProductDialogFragmentInjector.NotifyProductDialogFragmentSubcomponent create(
        NotifyProductDialogFragment builder) {
      Preconditions.checkNotNull(builder);
      return new NotifyProductDialogFragmentSubcomponentImpl(builder);
    }
  }

  /**
   * Injects an EventDetailActivity with an EventFacade from the provider shared with
   * EventDetailFragment.
   */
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

  /**
   * Null activities are rejected before a subcomponent is created.
   */
  private final class EventDetailActivitySubcomponentFactory
      implements AndroidModule_ContributeEventDetailActivityInjector.EventDetailActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeEventDetailActivityInjector.EventDetailActivitySubcomponent create(
        EventDetailActivity builder) {
      Preconditions.checkNotNull(builder);
      return new EventDetailActivitySubcomponentImpl(builder);
    }
  }

  /**
   * Injects a CreatePDPCollectionDialogFragment with a CollectionFacade. Five collection screens
   * draw from this one provider.
   */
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

  /**
   * Rejects a null fragment, then builds the injector.
   */
  private final class CreatePDPCollectionDialogFragmentSubcomponentFactory
      implements AndroidModule_ContributesCreatePDPCollectionDialogFragmentInjector.CreatePDPCollectionDialogFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesCreatePDPCollectionDialogFragmentInjector.CreatePDPCollectionDialogFragmentSubcomponent create(
        CreatePDPCollectionDialogFragment builder) {
      Preconditions.checkNotNull(builder);
      return new CreatePDPCollectionDialogFragmentSubcomponentImpl(builder);
    }
  }

  /**
   * Injects a CollectionsPDPDialogFragment with a CollectionFacade from the shared provider.
   */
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

  /**
   * Rejects a null fragment, then builds the injector.
   */
  private final class CollectionsPDPDialogFragmentSubcomponentFactory
      implements AndroidModule_ContributesCollectionsPDPDialogFragmentInjector.CollectionsPDPDialogFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesCollectionsPDPDialogFragmentInjector.CollectionsPDPDialogFragmentSubcomponent create(
        CollectionsPDPDialogFragment builder) {
      Preconditions.checkNotNull(builder);
      return new CollectionsPDPDialogFragmentSubcomponentImpl(builder);
    }
  }

  /**
   * Injects a CollectionAddActivity with a CollectionFacade from the shared provider.
   */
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

  /**
   * Rejects a null activity, then builds the injector.
   */
  private final class CollectionAddActivitySubcomponentFactory
      implements AndroidModule_ContributeCollectionAddActivityInjector.CollectionAddActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeCollectionAddActivityInjector.CollectionAddActivitySubcomponent create(
        CollectionAddActivity builder) {
      Preconditions.checkNotNull(builder);
      return new CollectionAddActivitySubcomponentImpl(builder);
    }
  }

  /**
   * Injects a CollectionDetailActivity with a CollectionFacade from the shared provider.
   */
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

  /**
   * Rejects a null activity, then builds the injector.
   */
  private final class CollectionDetailActivitySubcomponentFactory
      implements AndroidModule_ContributeCollectionDetailActivityInjector.CollectionDetailActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeCollectionDetailActivityInjector.CollectionDetailActivitySubcomponent create(
        CollectionDetailActivity builder) {
      Preconditions.checkNotNull(builder);
      return new CollectionDetailActivitySubcomponentImpl(builder);
    }
  }

  /**
   * The only injector here that sets more than one member: search, wish list and checkout facades.
   */
  private final class MultipleProductFragmentSubcomponentImpl
      implements AndroidModule_ContributesMultipleProductFragmentInjector.MultipleProductFragmentSubcomponent {
    private MultipleProductFragmentSubcomponentImpl(MultipleProductFragment builder) {}

    @Override
    public void inject(MultipleProductFragment fragment) {
      injectMultipleProductFragment(fragment);
    }

    /**
     * Members are set in a fixed order: search, then wish list, then checkout. If a provider
     * throws, the earlier members stay set and the later ones stay unset.
     */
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

  /**
   * Rejects a null fragment, then builds the injector.
   */
  private final class MultipleProductFragmentSubcomponentFactory
      implements AndroidModule_ContributesMultipleProductFragmentInjector.MultipleProductFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesMultipleProductFragmentInjector.MultipleProductFragmentSubcomponent create(
        MultipleProductFragment builder) {
      Preconditions.checkNotNull(builder);
      return new MultipleProductFragmentSubcomponentImpl(builder);
    }
  }

  /**
   * Injects a CollectionOverviewListFragment with a CollectionFacade. The module type name says
   * CollectionList while the fragment is CollectionOverviewList; both names must stay as written
   * to match the module.
   */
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

  /**
   * Rejects a null fragment, then builds the injector.
   */
  private final class CollectionOverviewListFragmentSubcomponentFactory
      implements AndroidModule_ContributesCollectionListFragmentInjector.CollectionOverviewListFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesCollectionListFragmentInjector.CollectionOverviewListFragmentSubcomponent create(
        CollectionOverviewListFragment builder) {
      Preconditions.checkNotNull(builder);
      return new CollectionOverviewListFragmentSubcomponentImpl(builder);
    }
  }

  /**
   * Injects a CollectionOverviewActivity. The module type is ContributeCollectionActivityInjector,
   * not a name built from the activity.
   */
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

  /**
   * Rejects a null activity, then builds the injector.
   */
  private final class CollectionOverviewActivitySubcomponentFactory
      implements AndroidModule_ContributeCollectionActivityInjector.CollectionOverviewActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeCollectionActivityInjector.CollectionOverviewActivitySubcomponent create(
        CollectionOverviewActivity builder) {
      Preconditions.checkNotNull(builder);
      return new CollectionOverviewActivitySubcomponentImpl(builder);
    }
  }
}
