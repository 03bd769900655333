package com.calvafen.mobile.consumer;

import android.app.Application;
import android.content.res.Resources;

import androidx.biometric.BiometricManager;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.promotions.PromotionsFacade;
import com.calvafen.mobile.consumer.tokenizecard.TokenizeCardFacade;
import com.calvafen.mobile.consumer.ui.account.PaymentCardActivity;
import com.calvafen.mobile.consumer.ui.account.PaymentCardActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.checkout.CartActivity;
import com.calvafen.mobile.consumer.ui.checkout.CartActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailsFragment;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailsFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseFragment;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigPresenter;
import com.calvafen.mobile.consumer.ui.wishlist.ProductWishlistActivity;
import com.calvafen.mobile.consumer.ui.wishlist.ProductWishlistActivity_MembersInjector;
import com.calvafen.mobile.consumer.util.CardTokenizationWrapper;
import com.calvafen.mobile.consumer.util.DeviceDataCollectorWrapper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsProductHelper;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeCartActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeCategoryBrowseFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributePaymentCardActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeProductDetailsFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeProductWishlistActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeWaitForMobileConfigActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeWishlistFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.CardTokenizationModule_ProvidesAurusFacadeFactory;
import com.calvafen.mobile.consumer.v2.dagger.CardTokenizationModule_ProvidesCardTokenizationWrapperFactory;
import com.calvafen.mobile.consumer.v2.dagger.CardTokenizationModule_ProvidesDeviceDataCollectorWrapperFactory;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule_ProvidesCountriesFacadeFactory;
import com.calvafen.mobile.consumer.v2.data.RequestAttributionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.CountriesRepo;
import com.calvafen.mobile.consumer.v2.data.repo.LayoutRepo;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.aurus.AurusFacade;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliverySubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;
import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderFacade;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.v2.data.repo.raffle.RaffleFacade;
import com.calvafen.mobile.consumer.v2.data.repo.saveForLater.SaveForLaterFacade;
import com.calvafen.mobile.consumer.views.ProductImageVideoHelper;
import com.calvafen.mobile.consumer.wishlist.WishlistFragment;
import com.calvafen.mobile.consumer.wishlist.WishlistFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Root Dagger component for the application. Each nested pair is a per-screen subcomponent and its
 * factory. Shared facades live in the outer Provider fields, so every screen that asks for the
 * same facade reads it through the same provider.
 */
final class DaggerCalvaFenApplication_AppComponent implements CalvaFenApplication.AppComponent {
  private Provider<ProductSearchFacade> productSearchFacadeProvider;

  private Provider<AsyncNetworkManager> providesAsyncNetworkManagerProvider;

  private Provider<LayoutRepo> providesLayoutRepoProvider;

  private Provider<Application> provideAppProvider;

  private Provider<Resources> providesResourcesProvider;

  private Provider<RequestAttributionFacade> requestAttributionFacadeProvider;

  private Provider<CategoriesFacade> providesCategoriesFacadeProvider;

  private Provider<ProductWishListFacade> providesProductWishListFacadeProvider;

  private Provider<ProductReviewFacade> providesProductReviewFacadeProvider;

  private Provider<CollectionFacade> providesCollectionFacadeProvider;

  private Provider<CheckoutFacade> providesCheckoutFacadeProvider;

  private Provider<NotifyMeFacade> providesNotifyMeFacadeProvider;

  private Provider<RaffleFacade> providesRaffleFacadeProvider;

  private Provider<DeliverySubscriptionFacade> providesDeliverySubscriptionFacadeProvider;

  private Provider<DeliveryFacade> providesDeliveryFacadeProvider;

  private Provider<AddressFacade> providesAddressFacadeProvider;

  private Provider<AnalyticsProductHelper> providesAnalyticsProductHelperProvider;

  private Provider<PromotionsFacade> providesPromotionsFacadeProvider;

  private Provider<PaymentFacade> providesPaymentFacadeProvider;

  private Provider<OrderFacade> providesOrderFacadeProvider;

  private Provider<SaveForLaterFacade> providesSaveForLaterFacadeProvider;

  private Provider<TokenizeCardFacade> providesTokenizeCardFacadeProvider;

  private final class ProductDetailsFragmentSubcomponentImpl implements AndroidModule_ContributeProductDetailsFragmentInjector.ProductDetailsFragmentSubcomponent {
    /**
     * The fragment argument is not stored. Injection works only on the instance later passed to
     * inject. The other subcomponents with an empty constructor below behave the same way.
     */
    private ProductDetailsFragmentSubcomponentImpl(ProductDetailsFragment fragment) {
    }

    @Override
    public void inject(ProductDetailsFragment fragment) {
      injectProductDetailsFragment(fragment);
    }

    /**
     * Sets each member through its MembersInjector and returns the same instance. Every facade
     * comes from a shared outer provider, and each call to get() follows that provider's own
     * scoping.
     */
    private ProductDetailsFragment injectProductDetailsFragment(
        ProductDetailsFragment instance) {
      ProductDetailsFragment_MembersInjector.injectProductWishListFacade(instance, providesProductWishListFacadeProvider.get());
      ProductDetailsFragment_MembersInjector.injectCategoriesFacade(instance, providesCategoriesFacadeProvider.get());
      ProductDetailsFragment_MembersInjector.injectProductReviewFacade(instance, providesProductReviewFacadeProvider.get());
      ProductDetailsFragment_MembersInjector.injectCollectionFacade(instance, providesCollectionFacadeProvider.get());
      ProductDetailsFragment_MembersInjector.injectCheckoutFacade(instance, providesCheckoutFacadeProvider.get());
      // A fresh ProductImageVideoHelper is made on every injection, not taken from a provider, so
      // no two fragments share one.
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

  private final class ProductDetailsFragmentSubcomponentFactory implements AndroidModule_ContributeProductDetailsFragmentInjector.ProductDetailsFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeProductDetailsFragmentInjector.ProductDetailsFragmentSubcomponent create(ProductDetailsFragment fragment) {
      // Rejects a null fragment here, when the subcomponent is created, rather than at injection
      // time.
      Preconditions.checkNotNull(fragment);
      return new ProductDetailsFragmentSubcomponentImpl(fragment);
    }
  }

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

  private final class CategoryBrowseFragmentSubcomponentFactory implements AndroidModule_ContributeCategoryBrowseFragmentInjector.CategoryBrowseFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeCategoryBrowseFragmentInjector.CategoryBrowseFragmentSubcomponent create(CategoryBrowseFragment fragment) {
      // Rejects a null fragment here, when the subcomponent is created.
      Preconditions.checkNotNull(fragment);
      return new CategoryBrowseFragmentSubcomponentImpl(fragment);
    }
  }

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

  private final class ProductWishlistActivitySubcomponentFactory implements AndroidModule_ContributeProductWishlistActivityInjector.ProductWishlistActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeProductWishlistActivityInjector.ProductWishlistActivitySubcomponent create(ProductWishlistActivity activity) {
      // Rejects a null activity here, when the subcomponent is created.
      Preconditions.checkNotNull(activity);
      return new ProductWishlistActivitySubcomponentImpl(activity);
    }
  }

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

  private final class WishlistFragmentSubcomponentFactory implements AndroidModule_ContributeWishlistFragmentInjector.WishlistFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeWishlistFragmentInjector.WishlistFragmentSubcomponent create(WishlistFragment fragment) {
      // Rejects a null fragment here, when the subcomponent is created.
      Preconditions.checkNotNull(fragment);
      return new WishlistFragmentSubcomponentImpl(fragment);
    }
  }

  private final class CartActivitySubcomponentImpl implements AndroidModule_ContributeCartActivityInjector.CartActivitySubcomponent {
    private Provider<CartActivity> activityProvider;

    private Provider<DeviceDataCollectorWrapper> providesDeviceDataCollectorWrapperProvider;

    /**
     * Providers are built eagerly in the constructor, so the activity is captured once, before any
     * inject call.
     */
    private CartActivitySubcomponentImpl(CartActivity activity) {
      initialize(activity);
    }

    private void initialize(final CartActivity activity) {
      // Wraps the activity passed to the factory, not the one later passed to inject. If the two
      // differ, the wrapper is built for the factory's activity.
      this.activityProvider = InstanceFactory.create(activity);
      // DoubleCheck caches one DeviceDataCollectorWrapper per CartActivity subcomponent. Repeated
      // inject calls on the same subcomponent reuse it, while a new activity gets a new one.
      this.providesDeviceDataCollectorWrapperProvider = DoubleCheck.provider(CardTokenizationModule_ProvidesDeviceDataCollectorWrapperFactory.create(activityProvider));
    }

    @Override
    public void inject(CartActivity activity) {
      injectCartActivity(activity);
    }

    /**
     * Mixes shared outer facades with the per-subcomponent DeviceDataCollectorWrapper, which is
     * bound to the activity captured at creation.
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

  private final class CartActivitySubcomponentFactory implements AndroidModule_ContributeCartActivityInjector.CartActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeCartActivityInjector.CartActivitySubcomponent create(CartActivity activity) {
      // Null has to be rejected before the constructor runs, because initialize wraps the activity
      // in an InstanceFactory.
      Preconditions.checkNotNull(activity);
      return new CartActivitySubcomponentImpl(activity);
    }
  }

  private final class PaymentCardActivitySubcomponentImpl implements AndroidModule_ContributePaymentCardActivityInjector.PaymentCardActivitySubcomponent {
    private Provider<CountriesRepo> providesCountriesFacadeProvider;

    private Provider<PaymentCardActivity> activityProvider;

    private Provider<AurusFacade> providesAurusFacadeProvider;

    private Provider<CardTokenizationWrapper> providesCardTokenizationWrapperProvider;

    /**
     * The same eager setup applies here. All four providers exist before inject can be called.
     */
    private PaymentCardActivitySubcomponentImpl(PaymentCardActivity activity) {
      initialize(activity);
    }

    private void initialize(final PaymentCardActivity activity) {
      // SingleCheck memoizes without locking, so concurrent first calls may each build a
      // CountriesRepo. It is scoped to this subcomponent, so every PaymentCardActivity
      // subcomponent builds its own repo rather than sharing one app-wide.
      this.providesCountriesFacadeProvider = SingleCheck.provider(FacadeRepoModule_ProvidesCountriesFacadeFactory.create(providesResourcesProvider, provideAppProvider));
      // This provider must be assigned before the Aurus and tokenization providers below, because
      // their factories capture it at creation time. A null captured here would only fail later,
      // on get().
      this.activityProvider = InstanceFactory.create(activity);
      // DoubleCheck makes the AurusFacade a per-subcomponent singleton. The tokenization wrapper
      // below and any later get() then see the same instance bound to this activity.
      this.providesAurusFacadeProvider = DoubleCheck.provider(CardTokenizationModule_ProvidesAurusFacadeFactory.create(activityProvider, providesAsyncNetworkManagerProvider));
      // This depends on providesAurusFacadeProvider, so it has to be created after the line above.
      // Moving it earlier would capture a null provider.
      this.providesCardTokenizationWrapperProvider = DoubleCheck.provider(CardTokenizationModule_ProvidesCardTokenizationWrapperFactory.create(activityProvider, providesTokenizeCardFacadeProvider, providesAurusFacadeProvider));
    }

    @Override
    public void inject(PaymentCardActivity activity) {
      injectPaymentCardActivity(activity);
    }

    /**
     * The countries repo and card tokenization wrapper are local to this subcomponent, while the
     * address facade is shared from the outer component.
     */
    private PaymentCardActivity injectPaymentCardActivity(PaymentCardActivity instance) {
      PaymentCardActivity_MembersInjector.injectCountriesRepo(instance, providesCountriesFacadeProvider.get());
      PaymentCardActivity_MembersInjector.injectAddressFacade(instance, providesAddressFacadeProvider.get());
      PaymentCardActivity_MembersInjector.injectCardTokenizationWrapper(instance, providesCardTokenizationWrapperProvider.get());
      return instance;
    }
  }

  private final class PaymentCardActivitySubcomponentFactory implements AndroidModule_ContributePaymentCardActivityInjector.PaymentCardActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributePaymentCardActivityInjector.PaymentCardActivitySubcomponent create(PaymentCardActivity activity) {
      // Null has to be rejected before the constructor runs, because initialize wraps the activity
      // in an InstanceFactory.
      Preconditions.checkNotNull(activity);
      return new PaymentCardActivitySubcomponentImpl(activity);
    }
  }

  private final class WaitForMobileConfigActivitySubcomponentImpl implements AndroidModule_ContributeWaitForMobileConfigActivityInjector.WaitForMobileConfigActivitySubcomponent {
    private Provider<WaitForMobileConfigPresenter> providesWaitForMobileConfigPresenterProvider;

    /**
     * Holds the activity for this subcomponent, following the same pattern as activityProvider in
     * the other subcomponents.
     */
    private Provider<WaitForMobileConfigActivity> arg0Provider;

    private Provider<BiometricManager> providesBiometricManagerProvider;

    private WaitForMobileConfigActivitySubcomponentImpl(WaitForMobileConfigActivity activity) {
      initialize(activity);
    }

  }

}
