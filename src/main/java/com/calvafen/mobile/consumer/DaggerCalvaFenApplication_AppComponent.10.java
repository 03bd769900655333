package com.calvafen.mobile.consumer;

import android.app.Application;

import androidx.biometric.BiometricManager;
import com.calvafen.mobile.consumer.ui.account.OrderDetailActivity;
import com.calvafen.mobile.consumer.ui.account.OrderDetailActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.account.OrderHistoryActivity;
import com.calvafen.mobile.consumer.ui.account.OrderHistoryActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.login.SignInFragment;
import com.calvafen.mobile.consumer.ui.login.SignInFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.misc.ImageViewActivity;
import com.calvafen.mobile.consumer.ui.misc.ImageViewActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.misc.WriteReviewDialogFragment;
import com.calvafen.mobile.consumer.ui.misc.WriteReviewDialogFragment_MembersInjector;
import com.calvafen.mobile.consumer.ui.product.review.ProductReviewActivity;
import com.calvafen.mobile.consumer.ui.product.review.ProductReviewActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.product.review.ProductReviewFragment;
import com.calvafen.mobile.consumer.ui.product.review.ProductReviewListActivity;
import com.calvafen.mobile.consumer.ui.product.review.ProductReviewListActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailV2Activity;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailV2Activity_MembersInjector;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailsFragment;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity_MembersInjector;
import com.calvafen.mobile.consumer.ui.store.StoreDetailsFragment;
import com.calvafen.mobile.consumer.ui.store.StoreDetailsFragment_MembersInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeCategoryBrowseActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeImageViewActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeOrderDetailActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeOrderHistoryActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeProductDetailV2ActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeProductDetailsFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeProductReviewActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeProductReviewFragment;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeProductReviewListActivityInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributeSignInFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesStoreDetailsFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule_ContributesWriteReviewDialogFragmentInjector;
import com.calvafen.mobile.consumer.v2.dagger.AppModule;
import com.calvafen.mobile.consumer.v2.dagger.AppModule_ProvidesBiometricManagerFactory;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.views.ProductImageVideoHelper;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Holds the app-wide providers that every subcomponent below reaches through the enclosing
 * instance. The facade provider fields are not final and are read lazily at inject time, so they
 * must be assigned before any subcomponent injects. Otherwise get() is called on a null field.
 */
final class DaggerCalvaFenApplication_AppComponent implements CalvaFenApplication.AppComponent {
  private Provider<Application> provideAppProvider;

  private Provider<ProductSearchFacade> productSearchFacadeProvider;

  private Provider<CategoriesFacade> providesCategoriesFacadeProvider;

  private Provider<OrderFacade> providesOrderFacadeProvider;

  private Provider<ProductReviewFacade> providesProductReviewFacadeProvider;

  private Provider<AccountMgmtFacade> providesAccountManagementFacadeProvider;

  /**
   * Kept as a field so subcomponents, such as the sign-in one, can pass it to their module
   * factories when they initialize.
   */
  private final AppModule appModule;

  /**
   * Each contributed screen follows the same pair. A factory validates the instance and creates a
   * subcomponent, and the subcomponent's inject sets that screen's fields.
   */
  private final class StoreDetailsFragmentSubcomponentImpl
      implements AndroidModule_ContributesStoreDetailsFragmentInjector.StoreDetailsFragmentSubcomponent {
    /**
     * The instance is accepted but not stored. Injection works only on the object passed to
     * inject, not on the one given to the factory.
     */
    private StoreDetailsFragmentSubcomponentImpl(StoreDetailsFragment instance) {

    }

    @Override
    public void inject(StoreDetailsFragment fragment) {
      injectStoreDetailsFragment(fragment);
    }

    private StoreDetailsFragment injectStoreDetailsFragment(StoreDetailsFragment instance) {
      // A new ProductImageVideoHelper is built for every injection, so helpers are never shared
      // between StoreDetailsFragment instances. Any state a helper keeps lives only as long as
      // that fragment.
      StoreDetailsFragment_MembersInjector.injectVideoHelper(instance, new ProductImageVideoHelper());
      return instance;
    }
  }

  /**
   * Factories keep no state, so one factory can create any number of subcomponents, one per screen
   * instance.
   */
  private final class StoreDetailsFragmentSubcomponentFactory
      implements AndroidModule_ContributesStoreDetailsFragmentInjector.StoreDetailsFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesStoreDetailsFragmentInjector.StoreDetailsFragmentSubcomponent create(StoreDetailsFragment instance) {
      // A null instance fails here with a NullPointerException, before any subcomponent is built.
      // The same guard appears in every factory below.
      Preconditions.checkNotNull(instance);
      return new StoreDetailsFragmentSubcomponentImpl(instance);
    }
  }

  /**
   * Supplies WriteReviewDialogFragment with the review facade from the outer component.
   */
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
      // The facade is fetched from the shared provider at inject time. Whether repeated calls
      // return the same facade depends on how that provider was set up, not on this class.
      WriteReviewDialogFragment_MembersInjector.injectProductReviewFacade(instance, providesProductReviewFacadeProvider.get());
      return instance;
    }
  }

  private final class WriteReviewDialogFragmentSubcomponentFactory
      implements AndroidModule_ContributesWriteReviewDialogFragmentInjector.WriteReviewDialogFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributesWriteReviewDialogFragmentInjector.WriteReviewDialogFragmentSubcomponent create(WriteReviewDialogFragment instance) {
      Preconditions.checkNotNull(instance);
      return new WriteReviewDialogFragmentSubcomponentImpl(instance);
    }
  }

  /**
   * Builds a SignInFragment subcomponent that owns a per-instance provider, while other
   * dependencies come from the enclosing component.
   */
  private final class SignInFragmentSubcomponentImpl
      implements AndroidModule_ContributeSignInFragmentInjector.SignInFragmentSubcomponent {
    private Provider<BiometricManager> providesBiometricManagerProvider;

    /**
     * Initialization runs once per subcomponent, at construction. The cached BiometricManager
     * provider therefore exists before inject can be called.
     */
    private SignInFragmentSubcomponentImpl(SignInFragment instance) {
      initialize(instance);
    }

    /**
     * The instance parameter is unused. The provider depends only on the app module and the
     * Application provider.
     */
    private void initialize(final SignInFragment instance) {
      // SingleCheck caches only within this subcomponent, and the factory builds a new
      // subcomponent on every create call. So each SignInFragment gets its own BiometricManager
      // rather than one shared across the app. The Application it is built from comes from the
      // outer component's provideAppProvider.
      this.providesBiometricManagerProvider = SingleCheck.provider(AppModule_ProvidesBiometricManagerFactory.create(appModule, DaggerCalvaFenApplication_AppComponent.this.provideAppProvider));
    }

    @Override
    public void inject(SignInFragment fragment) {
      injectSignInFragment(fragment);
    }

    /**
     * Returns the same instance it was given, so callers may chain on it. The public inject
     * discards the return value.
     */
    private SignInFragment injectSignInFragment(SignInFragment instance) {
      // The biometric manager is injected before the account facade. Neither call reads the
      // other's field, so the order carries no dependency between them.
      SignInFragment_MembersInjector.injectBiometricManager(instance, providesBiometricManagerProvider.get());
      // This provider belongs to the outer component, unlike the biometric one, which is scoped to
      // this subcomponent.
      SignInFragment_MembersInjector.injectAccountMgmtFacade(instance, providesAccountManagementFacadeProvider.get());
      return instance;
    }
  }

  private final class SignInFragmentSubcomponentFactory
      implements AndroidModule_ContributeSignInFragmentInjector.SignInFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeSignInFragmentInjector.SignInFragmentSubcomponent create(SignInFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SignInFragmentSubcomponentImpl(instance);
    }
  }

  /**
   * Supplies ProductReviewListActivity with the same review facade provider the review activity
   * and the write-review dialog use.
   */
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

  private final class ProductReviewListActivitySubcomponentFactory
      implements AndroidModule_ContributeProductReviewListActivityInjector.ProductReviewListActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeProductReviewListActivityInjector.ProductReviewListActivitySubcomponent create(ProductReviewListActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ProductReviewListActivitySubcomponentImpl(instance);
    }
  }

  /**
   * This subcomponent exists so ProductReviewFragment can be injected through the same mechanism
   * as the other screens, even though it receives no members.
   */
  private final class ProductReviewFragmentSubcomponentImpl
      implements AndroidModule_ContributeProductReviewFragment.ProductReviewFragmentSubcomponent {
    private ProductReviewFragmentSubcomponentImpl(ProductReviewFragment instance) {

    }

    // Nothing to inject into this fragment.
    @Override
    public void inject(ProductReviewFragment fragment) {
    }
  }

  private final class ProductReviewFragmentSubcomponentFactory
      implements AndroidModule_ContributeProductReviewFragment.ProductReviewFragmentSubcomponent.Factory {
    @Override
    public AndroidModule_ContributeProductReviewFragment.ProductReviewFragmentSubcomponent create(ProductReviewFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ProductReviewFragmentSubcomponentImpl(instance);
    }
  }

  /**
   * Supplies ProductReviewActivity with the shared review facade provider.
   */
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

  private final class ProductReviewActivitySubcomponentFactory
      implements AndroidModule_ContributeProductReviewActivityInjector.ProductReviewActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeProductReviewActivityInjector.ProductReviewActivitySubcomponent create(ProductReviewActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ProductReviewActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Supplies ImageViewActivity with a freshly built image and video helper.
   */
  private final class ImageViewActivitySubcomponentImpl
      implements AndroidModule_ContributeImageViewActivityInjector.ImageViewActivitySubcomponent {
    private ImageViewActivitySubcomponentImpl(ImageViewActivity instance) {

    }

    @Override
    public void inject(ImageViewActivity activity) {
      injectImageViewActivity(activity);
    }

    private ImageViewActivity injectImageViewActivity(ImageViewActivity instance) {
      // As with StoreDetailsFragment, each ImageViewActivity receives its own fresh helper rather
      // than a shared one.
      ImageViewActivity_MembersInjector.injectProductImageVideoHelper(instance, new ProductImageVideoHelper());
      return instance;
    }
  }

  private final class ImageViewActivitySubcomponentFactory
      implements AndroidModule_ContributeImageViewActivityInjector.ImageViewActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeImageViewActivityInjector.ImageViewActivitySubcomponent create(ImageViewActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ImageViewActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Supplies OrderDetailActivity with the order facade. The same provider serves
   * OrderHistoryActivity.
   */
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

  private final class OrderDetailActivitySubcomponentFactory
      implements AndroidModule_ContributeOrderDetailActivityInjector.OrderDetailActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeOrderDetailActivityInjector.OrderDetailActivitySubcomponent create(OrderDetailActivity instance) {
      Preconditions.checkNotNull(instance);
      return new OrderDetailActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Supplies OrderHistoryActivity with the order facade shared with the order detail screen.
   */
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

  private final class OrderHistoryActivitySubcomponentFactory
      implements AndroidModule_ContributeOrderHistoryActivityInjector.OrderHistoryActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeOrderHistoryActivityInjector.OrderHistoryActivitySubcomponent create(OrderHistoryActivity instance) {
      Preconditions.checkNotNull(instance);
      return new OrderHistoryActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Supplies CategoryBrowseActivity with the categories facade.
   */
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

  private final class CategoryBrowseActivitySubcomponentFactory
      implements AndroidModule_ContributeCategoryBrowseActivityInjector.CategoryBrowseActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeCategoryBrowseActivityInjector.CategoryBrowseActivitySubcomponent create(CategoryBrowseActivity instance) {
      Preconditions.checkNotNull(instance);
      return new CategoryBrowseActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Supplies ProductDetailV2Activity with the product search facade.
   */
  private final class ProductDetailV2ActivitySubcomponentImpl
      implements AndroidModule_ContributeProductDetailV2ActivityInjector.ProductDetailV2ActivitySubcomponent {
    private ProductDetailV2ActivitySubcomponentImpl(ProductDetailV2Activity instance) {

    }

    @Override
    public void inject(ProductDetailV2Activity activity) {
      injectProductDetailV2Activity(activity);
    }

    private ProductDetailV2Activity injectProductDetailV2Activity(ProductDetailV2Activity instance) {
      // The product search facade provider field is named without the "provides" prefix the other
      // facade providers use. It is still an outer-component field like the rest.
      ProductDetailV2Activity_MembersInjector.injectProductSearchFacade(instance, productSearchFacadeProvider.get());
      return instance;
    }
  }

  private final class ProductDetailV2ActivitySubcomponentFactory
      implements AndroidModule_ContributeProductDetailV2ActivityInjector.ProductDetailV2ActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ContributeProductDetailV2ActivityInjector.ProductDetailV2ActivitySubcomponent create(ProductDetailV2Activity instance) {
      Preconditions.checkNotNull(instance);
      return new ProductDetailV2ActivitySubcomponentImpl(instance);
    }
  }

  private final class ProductDetailsFragmentSubcomponentImpl
      implements AndroidModule_ContributeProductDetailsFragmentInjector.ProductDetailsFragmentSubcomponent {
    private ProductDetailsFragmentSubcomponentImpl(ProductDetailsFragment instance) {

    }

    @Override
    public void inject(ProductDetailsFragment fragment) {
      injectProductDetailsFragment(fragment);
    }
  }
}
