package com.calvafen.mobile.consumer;

import android.content.Context;
import android.content.res.Resources;
import com.calvafen.mobile.consumer.layouts.LoyaltyLayoutFactory;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.ui.checkout.OrderConfirmationActivity;
import com.calvafen.mobile.consumer.ui.checkout.OrderConfirmationActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragment;
import com.calvafen.mobile.consumer.ui.misc.LoyaltyFragment;
import com.calvafen.mobile.consumer.ui.misc.LoyaltyFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.product.ProductBundleActivity;
import com.calvafen.mobile.consumer.ui.product.ProductBundleActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.search.SearchRefineActivity;
import com.calvafen.mobile.consumer.ui.search.SearchRefineActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.search.SearchResultsFragment;
import com.calvafen.mobile.consumer.ui.search.SearchResultsFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.store.StoreLocatorFragment;
import com.calvafen.mobile.consumer.ui.store.StoreLocatorFragment_MembersInjector;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsProductHelper;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContribueLayoutFragmentFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeLoyaltyFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeMessageCenterActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeOrderConfirmationActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeProductBundleActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeProductDetailActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeProductInstantSearchActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeSearchRefineActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeSearchResultsFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesStoreLocatorFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AppModule;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesLayoutFactoryFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesStoreFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesStoreRepoFactory;
import com.calvafen.mobile.consumer.v2.data.RequestAttributionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.loyalty.LoyaltyFacade;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;
import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderFacade;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchRepo;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.v2.data.repo.raffle.RaffleFacade;
import com.calvafen.mobile.consumer.v2.data.repo.stores.StoreFacade;
import com.calvafen.mobile.consumer.v2.data.repo.stores.StoreRepo;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterActivity;
import com.calvafen.mobile.consumer.views.ProductImageVideoHelper;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Root Dagger component for the app. It holds the app-level providers and one subcomponent factory
 * and implementation per injectable activity or fragment. Each subcomponent reads the providers
 * below through the enclosing instance, so they all share this component's bindings.
 */
final class DaggerCalvaFenApplication_AppComponent implements CalvaFenApplication.AppComponent {
  /**
   * Kept as a field because the loyalty subcomponent passes it to the layout factory each time
   * that subcomponent is built.
   */
  private final AppModule appModule;
  /**
   * The subcomponents call get() on these provider fields directly, so every field must be
   * assigned before any activity or fragment is injected. Otherwise the injection fails with a
   * NullPointerException.
   */
  private Provider<AsyncNetworkManager>
      providesAsyncNetworkManagerProvider;
  private Provider<CheckoutFacade>
      providesCheckoutFacadeProvider;
  private Provider<ProductSearchFacade>
      productSearchFacadeProvider;
  private Provider<AddressFacade>
      providesAddressFacadeProvider;
  private Provider<ProductSearchRepo>
      productRepoProvider;
  private Provider<RequestAttributionFacade>
      requestAttributionFacadeProvider;
  private Provider<ProductWishListFacade>
      providesProductWishListFacadeProvider;
  private Provider<AnalyticsProductHelper>
      providesAnalyticsProductHelperProvider;
  private Provider<CategoriesFacade>
      providesCategoriesFacadeProvider;
  private Provider<ProductReviewFacade>
      providesProductReviewFacadeProvider;
  private Provider<CollectionFacade>
      providesCollectionFacadeProvider;
  private Provider<NotifyMeFacade>
      providesNotifyMeFacadeProvider;
  private Provider<OrderFacade>
      providesOrderFacadeProvider;
  private Provider<PaymentFacade>
      providesPaymentFacadeProvider;
  private Provider<LoyaltyFacade>
      providesLoyaltyFacadeProvider;
  private Provider<RaffleFacade>
      providesRaffleFacadeProvider;
  private Provider<Context> providesContextProvider;
  private Provider<Resources> providesResourcesProvider;

  /**
   * Factory for layout fragment subcomponents. It rejects null and creates a new instance per
   * call.
   */
  private final class LayoutFragmentSubcomponentFactory implements AndroidModule_ContribueLayoutFragmentFragmentInjector.LayoutFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContribueLayoutFragmentFragmentInjector.LayoutFragmentSubcomponent create(LayoutFragment fragment) {
      // Rejects a null fragment with an exception before any subcomponent is built. As a result,
      // inject is never reached through this factory with null.
      Preconditions.checkNotNull(fragment);
      return new LayoutFragmentSubcomponentImpl(fragment);
    }
  }

  private final class MessageCenterActivitySubcomponentFactory implements AndroidModule_ContributeMessageCenterActivityInjector.MessageCenterActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeMessageCenterActivityInjector.MessageCenterActivitySubcomponent create(MessageCenterActivity activity) {
      // A null activity fails here even though this subcomponent's inject does nothing with it.
      Preconditions.checkNotNull(activity);
      return new MessageCenterActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Exists only so the activity can be resolved through the injector. It has no bindings of its
   * own.
   */
  private final class MessageCenterActivitySubcomponentImpl implements AndroidModule_ContributeMessageCenterActivityInjector.MessageCenterActivitySubcomponent {
    /**
     * The activity argument is accepted to satisfy the factory but is not stored.
     */
    private MessageCenterActivitySubcomponentImpl(MessageCenterActivity activity) {


    }

    // The message center has no members to inject.
    @Override
    public void inject(MessageCenterActivity activity) {
    }
  }

  private final class OrderConfirmationActivitySubcomponentFactory implements AndroidModule_ContributeOrderConfirmationActivityInjector.OrderConfirmationActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeOrderConfirmationActivityInjector.OrderConfirmationActivitySubcomponent create(OrderConfirmationActivity activity) {
      // Fails fast on a null activity. The subcomponent itself keeps no reference to it.
      Preconditions.checkNotNull(activity);
      return new OrderConfirmationActivitySubcomponentImpl(activity);
    }
  }

  private final class OrderConfirmationActivitySubcomponentImpl implements AndroidModule_ContributeOrderConfirmationActivityInjector.OrderConfirmationActivitySubcomponent {
    /**
     * The activity parameter is not kept. All dependencies are taken from the enclosing component
     * when inject runs.
     */
    private OrderConfirmationActivitySubcomponentImpl(OrderConfirmationActivity activity) {


    }

    @Override
    public void inject(OrderConfirmationActivity activity) {
      // Delegates to the member setter and discards its return value.
      injectOrderConfirmationActivity(activity);
    }

    /**
     * Sets the four checkout-related facades on the activity. The returned instance is the same
     * object that was passed in, and inject ignores it.
     */
    private OrderConfirmationActivity injectOrderConfirmationActivity(
        OrderConfirmationActivity instance) {
      OrderConfirmationActivity_MembersInjector.injectLoyaltyFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesLoyaltyFacadeProvider.get());
      OrderConfirmationActivity_MembersInjector.injectOrderFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesOrderFacadeProvider.get());
      OrderConfirmationActivity_MembersInjector.injectAddressFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesAddressFacadeProvider.get());
      OrderConfirmationActivity_MembersInjector.injectPaymentFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesPaymentFacadeProvider.get());
      return instance;
    }
  }

  private final class ProductInstantSearchActivitySubcomponentFactory implements AndroidModule_ContributeProductInstantSearchActivityInjector.ProductInstantSearchActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeProductInstantSearchActivityInjector.ProductInstantSearchActivitySubcomponent create(ProductInstantSearchActivity activity) {
      // Null check happens before construction, so a null activity never produces a subcomponent.
      Preconditions.checkNotNull(activity);
      return new ProductInstantSearchActivitySubcomponentImpl(activity);
    }
  }

  private final class ProductInstantSearchActivitySubcomponentImpl implements AndroidModule_ContributeProductInstantSearchActivityInjector.ProductInstantSearchActivitySubcomponent {
    private ProductInstantSearchActivitySubcomponentImpl(ProductInstantSearchActivity activity) {


    }

    @Override
    public void inject(ProductInstantSearchActivity activity) {
      injectProductInstantSearchActivity(activity);
    }

    /**
     * Only the network manager is set here. The activity is returned unchanged apart from that
     * field.
     */
    private ProductInstantSearchActivity injectProductInstantSearchActivity(
        ProductInstantSearchActivity instance) {
      // The network manager is read from the app-level provider on every injection.
      ProductInstantSearchActivity_MembersInjector.injectAsyncNetworkManager(instance, DaggerCalvaFenApplication_AppComponent.this.providesAsyncNetworkManagerProvider.get());
      return instance;
    }
  }

  private final class ProductBundleActivitySubcomponentFactory implements AndroidModule_ContributeProductBundleActivityInjector.ProductBundleActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeProductBundleActivityInjector.ProductBundleActivitySubcomponent create(ProductBundleActivity activity) {
      // Same null guard as the other factories. A new subcomponent is created on every call.
      Preconditions.checkNotNull(activity);
      return new ProductBundleActivitySubcomponentImpl(activity);
    }
  }

  private final class ProductBundleActivitySubcomponentImpl implements AndroidModule_ContributeProductBundleActivityInjector.ProductBundleActivitySubcomponent {
    private ProductBundleActivitySubcomponentImpl(ProductBundleActivity activity) {


    }

    @Override
    public void inject(ProductBundleActivity activity) {
      injectProductBundleActivity(activity);
    }

    /**
     * Only the product search facade is injected into the bundle screen.
     */
    private ProductBundleActivity injectProductBundleActivity(ProductBundleActivity instance) {
      ProductBundleActivity_MembersInjector.injectProductSearchFacade(instance, DaggerCalvaFenApplication_AppComponent.this.productSearchFacadeProvider.get());
      return instance;
    }
  }

  private final class SearchRefineActivitySubcomponentFactory implements AndroidModule_ContributeSearchRefineActivityInjector.SearchRefineActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeSearchRefineActivityInjector.SearchRefineActivitySubcomponent create(SearchRefineActivity activity) {
      // A new subcomponent is built per call, with no sharing between activities.
      Preconditions.checkNotNull(activity);
      return new SearchRefineActivitySubcomponentImpl(activity);
    }
  }

  private final class SearchRefineActivitySubcomponentImpl implements AndroidModule_ContributeSearchRefineActivityInjector.SearchRefineActivitySubcomponent {
    private SearchRefineActivitySubcomponentImpl(SearchRefineActivity activity) {


    }

    @Override
    public void inject(SearchRefineActivity activity) {
      injectSearchRefineActivity(activity);
    }

    /**
     * Only the product search repo is injected for search refinement.
     */
    private SearchRefineActivity injectSearchRefineActivity(SearchRefineActivity instance) {
      // The same repo provider also serves the search results fragment.
      SearchRefineActivity_MembersInjector.injectProductSearchRepo(instance, DaggerCalvaFenApplication_AppComponent.this.productRepoProvider.get());
      return instance;
    }
  }

  private final class ProductDetailActivitySubcomponentFactory implements AndroidModule_ContributeProductDetailActivityInjector.ProductDetailActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeProductDetailActivityInjector.ProductDetailActivitySubcomponent create(ProductDetailActivity activity) {
      // Null guard before constructing the product detail subcomponent.
      Preconditions.checkNotNull(activity);
      return new ProductDetailActivitySubcomponentImpl(activity);
    }
  }

  private final class ProductDetailActivitySubcomponentImpl implements AndroidModule_ContributeProductDetailActivityInjector.ProductDetailActivitySubcomponent {
    private ProductDetailActivitySubcomponentImpl(ProductDetailActivity activity) {


    }

    @Override
    public void inject(ProductDetailActivity activity) {
      injectProductDetailActivity(activity);
    }

    /**
     * Members are set one after another in this order. If a provider throws partway, the fields
     * already set stay set and the rest stay unset. The search facade is read on every injection.
     */
    private ProductDetailActivity injectProductDetailActivity(ProductDetailActivity instance) {
      ProductDetailActivity_MembersInjector.injectProductWishListFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesProductWishListFacadeProvider.get());
      ProductDetailActivity_MembersInjector.injectNotifyMeFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesNotifyMeFacadeProvider.get());
      ProductDetailActivity_MembersInjector.injectCheckoutFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesCheckoutFacadeProvider.get());
      ProductDetailActivity_MembersInjector.injectAnalyticsProductHelper(instance, DaggerCalvaFenApplication_AppComponent.this.providesAnalyticsProductHelperProvider.get());
      ProductDetailActivity_MembersInjector.injectAsyncNetworkManager(instance, DaggerCalvaFenApplication_AppComponent.this.providesAsyncNetworkManagerProvider.get());
      ProductDetailActivity_MembersInjector.injectCategoriesFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesCategoriesFacadeProvider.get());
      // A fresh ProductImageVideoHelper is constructed on every injection, so each product detail
      // activity gets its own helper instead of a shared one.
      ProductDetailActivity_MembersInjector.injectVideoHelper(instance, new ProductImageVideoHelper());
      ProductDetailActivity_MembersInjector.injectProductReviewFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesProductReviewFacadeProvider.get());
      ProductDetailActivity_MembersInjector.injectCollectionFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesCollectionFacadeProvider.get());
      ProductDetailActivity_MembersInjector.injectRequestAttributionFacade(instance, DaggerCalvaFenApplication_AppComponent.this.requestAttributionFacadeProvider.get());
      ProductDetailActivity_MembersInjector.injectProductSearchFacade(instance, DaggerCalvaFenApplication_AppComponent.this.productSearchFacadeProvider.get());
      return instance;
    }
  }

  private final class SearchResultsFragmentSubcomponentFactory implements AndroidModule_ContributeSearchResultsFragmentInjector.SearchResultsFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeSearchResultsFragmentInjector.SearchResultsFragmentSubcomponent create(SearchResultsFragment fragment) {
      // Null guard before constructing the search results subcomponent.
      Preconditions.checkNotNull(fragment);
      return new SearchResultsFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SearchResultsFragmentSubcomponentImpl implements AndroidModule_ContributeSearchResultsFragmentInjector.SearchResultsFragmentSubcomponent {
    private SearchResultsFragmentSubcomponentImpl(SearchResultsFragment fragment) {


    }

    @Override
    public void inject(SearchResultsFragment fragment) {
      injectSearchResultsFragment(fragment);
    }

    /**
     * The repo and several facades are pulled from app-level providers at injection time. A
     * fragment injected again receives whatever those providers return at that moment.
     */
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

  private final class LoyaltyFragmentSubcomponentFactory implements AndroidModule_ContributeLoyaltyFragmentInjector.LoyaltyFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeLoyaltyFragmentInjector.LoyaltyFragmentSubcomponent create(LoyaltyFragment fragment) {
      // Every call builds a new subcomponent, and with it a new cached layout factory provider.
      Preconditions.checkNotNull(fragment);
      return new LoyaltyFragmentSubcomponentImpl(fragment);
    }
  }

  private final class LoyaltyFragmentSubcomponentImpl implements AndroidModule_ContributeLoyaltyFragmentInjector.LoyaltyFragmentSubcomponent {
    private Provider<LoyaltyLayoutFactory> providesLayoutFactoryProvider;

    /**
     * initialize runs in the constructor, so the layout factory provider is in place before inject
     * can be called.
     */
    private LoyaltyFragmentSubcomponentImpl(LoyaltyFragment fragment) {

      initialize(fragment);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final LoyaltyFragment fragment) {
      // SingleCheck caches the first factory this subcomponent builds and returns it on later
      // get() calls. Because the cache lives in this subcomponent instance, each new
      // LoyaltyFragment subcomponent gets its own LoyaltyLayoutFactory rather than an app-wide
      // one. The context and resources providers are passed unresolved, so they are only read when
      // the factory is first requested.
      this.providesLayoutFactoryProvider = SingleCheck.provider(AppModule_ProvidesLayoutFactoryFactory.create(appModule, DaggerCalvaFenApplication_AppComponent.this.providesContextProvider, DaggerCalvaFenApplication_AppComponent.this.providesResourcesProvider));
    }

    @Override
    public void inject(LoyaltyFragment fragment) {
      injectLoyaltyFragment(fragment);
    }

    /**
     * The fragment's loyalty facade comes from the app component. The layout factory comes from
     * this subcomponent's cached provider.
     */
    private LoyaltyFragment injectLoyaltyFragment(LoyaltyFragment instance) {
      LoyaltyFragment_MembersInjector.injectLoyaltyFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesLoyaltyFacadeProvider.get());
      LoyaltyFragment_MembersInjector.injectLoyaltyLayoutFactory(instance, providesLayoutFactoryProvider.get());
      return instance;
    }
  }

  private final class StoreLocatorFragmentSubcomponentFactory implements AndroidModule_ContributesStoreLocatorFragmentInjector.StoreLocatorFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesStoreLocatorFragmentInjector.StoreLocatorFragmentSubcomponent create(StoreLocatorFragment fragment) {
      // Every call builds a new subcomponent, and with it a new repo and facade pair.
      Preconditions.checkNotNull(fragment);
      return new StoreLocatorFragmentSubcomponentImpl(fragment);
    }
  }

  private final class StoreLocatorFragmentSubcomponentImpl implements AndroidModule_ContributesStoreLocatorFragmentInjector.StoreLocatorFragmentSubcomponent {
    private Provider<StoreRepo> providesStoreRepoProvider;

    private Provider<StoreFacade> providesStoreFacadeProvider;

    /**
     * Providers are wired in the constructor so that inject never sees them unset.
     */
    private StoreLocatorFragmentSubcomponentImpl(StoreLocatorFragment fragment) {

      initialize(fragment);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final StoreLocatorFragment fragment) {
      // The repo provider must be assigned before the facade provider on the next line, because
      // the facade provider takes the current field value. Swapping the two lines would hand it
      // null. Both are cached per subcomponent instance, so each store locator subcomponent builds
      // its own repo and facade pair.
      this.providesStoreRepoProvider = SingleCheck.provider(FacadeRepoModule_ProvidesStoreRepoFactory.create(DaggerCalvaFenApplication_AppComponent.this.providesAsyncNetworkManagerProvider));
      // The facade is created over this subcomponent's cached repo. Repeated get() calls within
      // one subcomponent therefore reuse the same repo.
      this.providesStoreFacadeProvider = SingleCheck.provider(FacadeRepoModule_ProvidesStoreFacadeFactory.create(providesStoreRepoProvider));
    }

    @Override
    public void inject(StoreLocatorFragment fragment) {
      injectStoreLocatorFragment(fragment);
    }

    private StoreLocatorFragment injectStoreLocatorFragment(StoreLocatorFragment instance) {
      // The store facade comes from this subcomponent's local provider, while the raffle facade on
      // the next line comes from the app component. The two may have different lifetimes.
      StoreLocatorFragment_MembersInjector.injectStoreFacade(instance, providesStoreFacadeProvider.get());
      StoreLocatorFragment_MembersInjector.injectRaffleFacade(instance, DaggerCalvaFenApplication_AppComponent.this.providesRaffleFacadeProvider.get());
      return instance;
    }
  }
}
