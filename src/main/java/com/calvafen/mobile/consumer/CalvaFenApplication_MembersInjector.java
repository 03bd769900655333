/*
 * Fills the fields of a CalvaFenApplication with dependencies taken from javax.inject Providers,
 * following Dagger's MembersInjector contract. The static create method builds an injector from 29
 * providers given in a fixed order, and the constructor only stores them. Each call to
 * injectMembers asks every provider for a value once and passes it to a matching public static
 * setter, which assigns one field on the instance. The setters assign fields directly, so the
 * target fields must be visible from this package. Because the setters are public, other code can
 * also set a single field without going through the providers.
 */
package com.calvafen.mobile.consumer;

import android.app.NotificationManager;
import android.content.SharedPreferences;

import com.calvafen.mobile.consumer.controllers.NotificationController;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.promotions.PromotionsFacade;
import com.calvafen.mobile.consumer.util.EncryptionUtil;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsProductHelper;
import com.calvafen.mobile.consumer.v2.data.RequestAttributionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.GoogleAdIDRepo;
import com.calvafen.mobile.consumer.v2.data.repo.ImageRepo;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliverySubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.geofence.GeofenceFacade;
import com.calvafen.mobile.consumer.v2.data.repo.mobileConfig.MobileConfigFacade;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;
import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderFacade;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationFacade;
import com.calvafen.mobile.consumer.v2.data.repo.util.PSFacade;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * Apart from the providers it holds, the injector keeps no state, so one instance can inject any
 * number of application objects. It is final, so its injection sequence cannot be overridden.
 */
public final class CalvaFenApplication_MembersInjector implements MembersInjector<CalvaFenApplication> {
  /**
   * No provider is resolved when it is stored, so building this injector creates no dependency;
   * each get() waits until injectMembers runs.
   */
  private final Provider<ProductSearchFacade> productSearchFacadeProvider;

  private final Provider<MobileConfigFacade> mobileConfigFacadeProvider;

  private final Provider<PaymentFacade> paymentFacadeProvider;

  private final Provider<GoogleAdIDRepo> googleAdIDRepoProvider;

  /**
   * The platform NotificationManager is treated like any other binding: whatever the provider
   * returns is assigned without any checks.
   */
  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<AccountMgmtFacade> accountMgmtFacadeProvider;

  private final Provider<NotifyMeFacade> notifyMeFacadeProvider;

  private final Provider<ProductWishListFacade> productWishListFacadeProvider;

  private final Provider<OrderFacade> orderFacadeProvider;

  private final Provider<AddressFacade> addressFacadeProvider;

  private final Provider<CollectionFacade> collectionFacadeProvider;

  private final Provider<PromotionsFacade> promotionsFacadeProvider;

  private final Provider<CheckoutFacade> checkoutFacadeProvider;

  private final Provider<RegistrationFacade> registrationFacadeProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AnalyticsProductHelper> analyticsProductHelperProvider;

  private final Provider<DeliverySubscriptionFacade> deliverySubscriptionFacadeProvider;

  private final Provider<OrderSubscriptionFacade> orderSubscriptionFacadeProvider;

  private final Provider<DeliveryFacade> deliveryFacadeProvider;

  private final Provider<RequestAttributionFacade> requestAttributionFacadeProvider;

  private final Provider<PSFacade> psFacadeProvider;

  private final Provider<ImageRepo> imageRepoProvider;

  private final Provider<NotificationController> notificationControllerProvider;

  /**
   * Which preferences file this SharedPreferences instance refers to is decided by the binding
   * behind the provider, not here.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<GeofenceFacade> geofenceFacadeProvider;

  /**
   * This provider and the next one have the same type, EncryptionUtil. Only the binding qualifiers
   * on their setters ("ENCRYPTION_OLD" and "ENCRYPTION_NEW") tell them apart.
   */
  private final Provider<EncryptionUtil> encryptionUtilOldProvider;

  /**
   * If this provider and encryptionUtilOldProvider were passed in swapped order, the code would
   * still compile, because the types match. The two fields would then silently get each other's
   * instances.
   */
  private final Provider<EncryptionUtil> encryptionUtilV2Provider;

  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  /**
   * The generic type argument Object lets this dagger.android injector dispatch for any kind of
   * object. It is stored like the other dependencies and assigned last.
   */
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingInjectorProvider;

  /**
   * Parameters are matched by position. Mixing up any two of them is a compile error, except for
   * the two EncryptionUtil providers, which share a type. No argument is checked for null; a null
   * provider only fails, with a NullPointerException, when injectMembers calls get() on it.
   */
  public CalvaFenApplication_MembersInjector(
      Provider<ProductSearchFacade> productSearchFacadeProvider,
      Provider<MobileConfigFacade> mobileConfigFacadeProvider,
      Provider<PaymentFacade> paymentFacadeProvider,
      Provider<GoogleAdIDRepo> googleAdIDRepoProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<AccountMgmtFacade> accountMgmtFacadeProvider,
      Provider<NotifyMeFacade> notifyMeFacadeProvider,
      Provider<ProductWishListFacade> productWishListFacadeProvider,
      Provider<OrderFacade> orderFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<CollectionFacade> collectionFacadeProvider,
      Provider<PromotionsFacade> promotionsFacadeProvider,
      Provider<CheckoutFacade> checkoutFacadeProvider,
      Provider<RegistrationFacade> registrationFacadeProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AnalyticsProductHelper> analyticsProductHelperProvider,
      Provider<DeliverySubscriptionFacade> deliverySubscriptionFacadeProvider,
      Provider<OrderSubscriptionFacade> orderSubscriptionFacadeProvider,
      Provider<DeliveryFacade> deliveryFacadeProvider,
      Provider<RequestAttributionFacade> requestAttributionFacadeProvider,
      Provider<PSFacade> psFacadeProvider,
      Provider<ImageRepo> imageRepoProvider,
      Provider<NotificationController> notificationControllerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GeofenceFacade> geofenceFacadeProvider,
      Provider<EncryptionUtil> encryptionUtilOldProvider,
      Provider<EncryptionUtil> encryptionUtilV2Provider,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingInjectorProvider) {
    // Each assignment copies a provider reference, not a resolved value, so later changes in what
    // a provider returns show up on the next injectMembers call.
    this.productSearchFacadeProvider = productSearchFacadeProvider;
    this.mobileConfigFacadeProvider = mobileConfigFacadeProvider;
    this.paymentFacadeProvider = paymentFacadeProvider;
    this.googleAdIDRepoProvider = googleAdIDRepoProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.accountMgmtFacadeProvider = accountMgmtFacadeProvider;
    this.notifyMeFacadeProvider = notifyMeFacadeProvider;
    this.productWishListFacadeProvider = productWishListFacadeProvider;
    this.orderFacadeProvider = orderFacadeProvider;
    this.addressFacadeProvider = addressFacadeProvider;
    this.collectionFacadeProvider = collectionFacadeProvider;
    this.promotionsFacadeProvider = promotionsFacadeProvider;
    this.checkoutFacadeProvider = checkoutFacadeProvider;
    this.registrationFacadeProvider = registrationFacadeProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.analyticsProductHelperProvider = analyticsProductHelperProvider;
    this.deliverySubscriptionFacadeProvider = deliverySubscriptionFacadeProvider;
    this.orderSubscriptionFacadeProvider = orderSubscriptionFacadeProvider;
    this.deliveryFacadeProvider = deliveryFacadeProvider;
    this.requestAttributionFacadeProvider = requestAttributionFacadeProvider;
    this.psFacadeProvider = psFacadeProvider;
    this.imageRepoProvider = imageRepoProvider;
    this.notificationControllerProvider = notificationControllerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.geofenceFacadeProvider = geofenceFacadeProvider;
    // These two lines must keep the old provider in encryptionUtilOldProvider and the V2 provider
    // in encryptionUtilV2Provider, because the types do not prevent a mix-up.
    this.encryptionUtilOldProvider = encryptionUtilOldProvider;
    this.encryptionUtilV2Provider = encryptionUtilV2Provider;
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
    this.dispatchingInjectorProvider = dispatchingInjectorProvider;
  }

  /**
   * The static factory forwards straight to the constructor and caches nothing, so each call
   * returns a new injector over the same providers.
   */
  public static MembersInjector<CalvaFenApplication> create(
      Provider<ProductSearchFacade> productSearchFacadeProvider,
      Provider<MobileConfigFacade> mobileConfigFacadeProvider,
      Provider<PaymentFacade> paymentFacadeProvider,
      Provider<GoogleAdIDRepo> googleAdIDRepoProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<AccountMgmtFacade> accountMgmtFacadeProvider,
      Provider<NotifyMeFacade> notifyMeFacadeProvider,
      Provider<ProductWishListFacade> productWishListFacadeProvider,
      Provider<OrderFacade> orderFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<CollectionFacade> collectionFacadeProvider,
      Provider<PromotionsFacade> promotionsFacadeProvider,
      Provider<CheckoutFacade> checkoutFacadeProvider,
      Provider<RegistrationFacade> registrationFacadeProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AnalyticsProductHelper> analyticsProductHelperProvider,
      Provider<DeliverySubscriptionFacade> deliverySubscriptionFacadeProvider,
      Provider<OrderSubscriptionFacade> orderSubscriptionFacadeProvider,
      Provider<DeliveryFacade> deliveryFacadeProvider,
      Provider<RequestAttributionFacade> requestAttributionFacadeProvider,
      Provider<PSFacade> psFacadeProvider,
      Provider<ImageRepo> imageRepoProvider,
      Provider<NotificationController> notificationControllerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GeofenceFacade> geofenceFacadeProvider,
      Provider<EncryptionUtil> encryptionUtilOldProvider,
      Provider<EncryptionUtil> encryptionUtilV2Provider,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingInjectorProvider) {
    // The argument order here must match the constructor's parameter list exactly. For the two
    // EncryptionUtil providers, the compiler cannot catch a wrong order.
    return new CalvaFenApplication_MembersInjector(productSearchFacadeProvider, mobileConfigFacadeProvider, paymentFacadeProvider, googleAdIDRepoProvider, notificationManagerProvider, accountMgmtFacadeProvider, notifyMeFacadeProvider, productWishListFacadeProvider, orderFacadeProvider, addressFacadeProvider, collectionFacadeProvider, promotionsFacadeProvider, checkoutFacadeProvider, registrationFacadeProvider, analyticsHelperProvider, analyticsProductHelperProvider, deliverySubscriptionFacadeProvider, orderSubscriptionFacadeProvider, deliveryFacadeProvider, requestAttributionFacadeProvider, psFacadeProvider, imageRepoProvider, notificationControllerProvider, sharedPreferencesProvider, geofenceFacadeProvider, encryptionUtilOldProvider, encryptionUtilV2Provider, asyncNetworkManagerProvider, dispatchingInjectorProvider);
  }

  /**
   * Fields are filled one at a time, top to bottom, and each value is obtained by calling get()
   * just before its setter. Whether get() returns a new or a shared object depends on the scope of
   * the binding. If any get() throws, the fields already assigned keep their new values and all
   * later fields stay untouched. Calling this twice on the same instance overwrites every field
   * with fresh get() results.
   */
  @Override
  public void injectMembers(CalvaFenApplication instance) {
    // The first provider resolved. A failure here leaves every field unset.
    injectProductSearchFacade(instance, productSearchFacadeProvider.get());
    injectMobileConfigFacade(instance, mobileConfigFacadeProvider.get());
    injectPaymentFacade(instance, paymentFacadeProvider.get());
    injectGoogleAdIDRepo(instance, googleAdIDRepoProvider.get());
    // The Android NotificationManager is resolved in the middle of the facades. Its position has
    // no effect on the others, because each get() is independent here.
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectAccountMgmtFacade(instance, accountMgmtFacadeProvider.get());
    injectNotifyMeFacade(instance, notifyMeFacadeProvider.get());
    injectProductWishListFacade(instance, productWishListFacadeProvider.get());
    injectOrderFacade(instance, orderFacadeProvider.get());
    injectAddressFacade(instance, addressFacadeProvider.get());
    injectCollectionFacade(instance, collectionFacadeProvider.get());
    injectPromotionsFacade(instance, promotionsFacadeProvider.get());
    injectCheckoutFacade(instance, checkoutFacadeProvider.get());
    injectRegistrationFacade(instance, registrationFacadeProvider.get());
    // The two analytics helpers are resolved one after the other, each from its own provider, even
    // though their types are related by name.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectAnalyticsProductHelper(instance, analyticsProductHelperProvider.get());
    injectDeliverySubscriptionFacade(instance, deliverySubscriptionFacadeProvider.get());
    injectOrderSubscriptionFacade(instance, orderSubscriptionFacadeProvider.get());
    injectDeliveryFacade(instance, deliveryFacadeProvider.get());
    injectRequestAttributionFacade(instance, requestAttributionFacadeProvider.get());
    injectPsFacade(instance, psFacadeProvider.get());
    injectImageRepo(instance, imageRepoProvider.get());
    injectNotificationController(instance, notificationControllerProvider.get());
    // SharedPreferences is resolved after the notification controller. Any ordering dependency
    // between them would have to live inside the providers themselves, not in this method.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectGeofenceFacade(instance, geofenceFacadeProvider.get());
    // Resolved from the provider for the "ENCRYPTION_OLD" binding, and then from the
    // "ENCRYPTION_NEW" one on the next line.
    injectEncryptionUtilOld(instance, encryptionUtilOldProvider.get());
    injectEncryptionUtilV2(instance, encryptionUtilV2Provider.get());
    injectAsyncNetworkManager(instance, asyncNetworkManagerProvider.get());
    // Set last, so if any earlier get() fails, dispatchingInjector stays unassigned.
    injectDispatchingInjector(instance, dispatchingInjectorProvider.get());
  }

  /**
   * Like every setter below, this is a plain assignment with no null check. Passing null clears
   * the field, and passing a new value replaces the earlier one without notice.
   */
  public static void injectProductSearchFacade(
      CalvaFenApplication instance, ProductSearchFacade productSearchFacade) {
    instance.productSearchFacade = productSearchFacade;
  }

  /**
   * Can be called on its own to replace only the mobile config facade. The other fields are left
   * as they are.
   */
  public static void injectMobileConfigFacade(
      CalvaFenApplication instance, MobileConfigFacade mobileConfigFacade) {
    instance.mobileConfigFacade = mobileConfigFacade;
  }

  public static void injectPaymentFacade(
      CalvaFenApplication instance, PaymentFacade paymentFacade) {
    instance.paymentFacade = paymentFacade;
  }

  public static void injectGoogleAdIDRepo(
      CalvaFenApplication instance, GoogleAdIDRepo googleAdIDRepo) {
    instance.googleAdIDRepo = googleAdIDRepo;
  }

  /**
   * Stores the NotificationManager reference as given. It does not check the manager's state or
   * whether the instance was already populated.
   */
  public static void injectNotificationManager(
      CalvaFenApplication instance, NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectAccountMgmtFacade(
      CalvaFenApplication instance, AccountMgmtFacade accountMgmtFacade) {
    instance.accountMgmtFacade = accountMgmtFacade;
  }

  public static void injectNotifyMeFacade(
      CalvaFenApplication instance, NotifyMeFacade notifyMeFacade) {
    instance.notifyMeFacade = notifyMeFacade;
  }

  public static void injectProductWishListFacade(
      CalvaFenApplication instance, ProductWishListFacade productWishListFacade) {
    instance.productWishListFacade = productWishListFacade;
  }

  /**
   * Sets orderFacade. This field is separate from orderSubscriptionFacade, which has its own
   * provider and setter further down.
   */
  public static void injectOrderFacade(
      CalvaFenApplication instance, OrderFacade orderFacade) {
    instance.orderFacade = orderFacade;
  }

  public static void injectAddressFacade(
      CalvaFenApplication instance, AddressFacade addressFacade) {
    instance.addressFacade = addressFacade;
  }

  public static void injectCollectionFacade(
      CalvaFenApplication instance, CollectionFacade collectionFacade) {
    instance.collectionFacade = collectionFacade;
  }

  public static void injectPromotionsFacade(
      CalvaFenApplication instance, PromotionsFacade promotionsFacade) {
    instance.promotionsFacade = promotionsFacade;
  }

  public static void injectCheckoutFacade(
      CalvaFenApplication instance, CheckoutFacade checkoutFacade) {
    instance.checkoutFacade = checkoutFacade;
  }

  public static void injectRegistrationFacade(
      CalvaFenApplication instance, RegistrationFacade registrationFacade) {
    instance.registrationFacade = registrationFacade;
  }

  public static void injectAnalyticsHelper(
      CalvaFenApplication instance, AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectAnalyticsProductHelper(
      CalvaFenApplication instance, AnalyticsProductHelper analyticsProductHelper) {
    instance.analyticsProductHelper = analyticsProductHelper;
  }

  /**
   * deliverySubscriptionFacade, orderSubscriptionFacade and deliveryFacade are three independent
   * fields. Setting one never affects the other two.
   */
  public static void injectDeliverySubscriptionFacade(
      CalvaFenApplication instance, DeliverySubscriptionFacade deliverySubscriptionFacade) {
    instance.deliverySubscriptionFacade = deliverySubscriptionFacade;
  }

  public static void injectOrderSubscriptionFacade(
      CalvaFenApplication instance, OrderSubscriptionFacade orderSubscriptionFacade) {
    instance.orderSubscriptionFacade = orderSubscriptionFacade;
  }

  public static void injectDeliveryFacade(
      CalvaFenApplication instance, DeliveryFacade deliveryFacade) {
    instance.deliveryFacade = deliveryFacade;
  }

  /**
   * Assigns requestAttributionFacade directly. The value passed in becomes the field as it is.
   */
  public static void injectRequestAttributionFacade(
      CalvaFenApplication instance, RequestAttributionFacade requestAttributionFacade) {
    instance.requestAttributionFacade = requestAttributionFacade;
  }

  /**
   * Written on one line, but it behaves the same as the other setters: a single field assignment.
   */
  public static void injectPsFacade(CalvaFenApplication instance, PSFacade psFacade) {
    instance.psFacade = psFacade;
  }

  /**
   * Replaces imageRepo with the given value. Null is accepted and simply stored.
   */
  public static void injectImageRepo(CalvaFenApplication instance, ImageRepo imageRepo) {
    instance.imageRepo = imageRepo;
  }

  public static void injectNotificationController(
      CalvaFenApplication instance, NotificationController notificationController) {
    instance.notificationController = notificationController;
  }

  /**
   * Overwrites the application's SharedPreferences field only. The preferences data itself is not
   * read or changed here.
   */
  public static void injectSharedPreferences(
      CalvaFenApplication instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectGeofenceFacade(
      CalvaFenApplication instance, GeofenceFacade geofenceFacade) {
    instance.geofenceFacade = geofenceFacade;
  }

  @Named("ENCRYPTION_OLD")
  public static void injectEncryptionUtilOld(
      CalvaFenApplication instance, EncryptionUtil encryptionUtilOld) {
    instance.encryptionUtilOld = encryptionUtilOld;
  }

  /**
   * Marked with the "ENCRYPTION_NEW" qualifier. Whatever EncryptionUtil is passed in lands in
   * encryptionUtilV2, whichever binding it came from.
   */
  @Named("ENCRYPTION_NEW")
  public static void injectEncryptionUtilV2(
      CalvaFenApplication instance, EncryptionUtil encryptionUtilV2) {
    instance.encryptionUtilV2 = encryptionUtilV2;
  }

  /**
   * Stores the AsyncNetworkManager reference. Calling it again later swaps the manager the
   * application uses from then on.
   */
  public static void injectAsyncNetworkManager(
      CalvaFenApplication instance, AsyncNetworkManager asyncNetworkManager) {
    instance.asyncNetworkManager = asyncNetworkManager;
  }

  /**
   * The parameter keeps the full generic type DispatchingAndroidInjector<Object>, matching both
   * the field and the provider it comes from in injectMembers.
   */
  public static void injectDispatchingInjector(
      CalvaFenApplication instance,
      DispatchingAndroidInjector<Object> dispatchingInjector) {
    instance.dispatchingInjector = dispatchingInjector;
  }
}
