/*
 * Builds the app's data layer for Dagger. Most repositories wrap one shared AsyncNetworkManager,
 * and each facade wraps either a repository or the shared CachingRepoFactory, which itself wraps
 * that manager. Some instances are shared between providers: CheckoutRepo backs CheckoutFacade,
 * BuyNowFacade and ThreeDsFacade, and AddressFacade backs both PaymentFacade and
 * RequestAttributionFacade, which in turn feeds ProductSearchFacade. Settings come from resources
 * (merchant id, feature booleans), from the Application cast to CalvaFenApplication, and from
 * developer flags read when a provider runs. Dagger works out construction order from the
 * parameter types, so the order of declarations here does not matter.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.LruCache;

import androidx.work.WorkManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.DevSettingsController;
import com.calvafen.mobile.consumer.controllers.NotificationController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.promotions.PromotionsFacade;
import com.calvafen.mobile.consumer.promotions.PromotionsRepo;
import com.calvafen.mobile.consumer.tokenizecard.TokenizeCardFacade;
import com.calvafen.mobile.consumer.tokenizecard.TokenizeCardRepo;
import com.calvafen.mobile.consumer.tokenizecard.TokenizeCardUtil;
import com.calvafen.mobile.consumer.util.EncryptionUtil;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.v2.data.RequestAttributionFacade;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.repo.CountriesRepo;
import com.calvafen.mobile.consumer.v2.data.repo.GoogleAdIDRepo;
import com.calvafen.mobile.consumer.v2.data.repo.ImageRepo;
import com.calvafen.mobile.consumer.v2.data.repo.IntroImagesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.LayoutRepo;
import com.calvafen.mobile.consumer.v2.data.repo.SafetyNetFacade;
import com.calvafen.mobile.consumer.v2.data.repo.VimeoVideoFacade;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtRepo;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesRepo;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.BuyNowFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutRepo;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.ThreeDsFacade;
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
import com.calvafen.mobile.consumer.v2.data.repo.mobileConfig.MobileConfigRepo;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;
import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderFacade;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;
import com.calvafen.mobile.consumer.v2.data.repo.paypal.PaypalExpressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.paypal.PaypalExpressRepo;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewRepo;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchRepo;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.QuizFacade;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.QuizRepo;
import com.calvafen.mobile.consumer.v2.data.repo.raffle.RaffleFacade;
import com.calvafen.mobile.consumer.v2.data.repo.raffle.RaffleRepo;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationFacade;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationRepo;
import com.calvafen.mobile.consumer.v2.data.repo.saveForLater.SaveForLaterFacade;
import com.calvafen.mobile.consumer.v2.data.repo.stores.StoreFacade;
import com.calvafen.mobile.consumer.v2.data.repo.stores.StoreRepo;
import com.calvafen.mobile.consumer.v2.data.repo.util.PSFacade;
import com.calvafen.mobile.consumer.v2.data.repo.util.PSRepo;

import dagger.Module;
import dagger.Provides;
import dagger.Reusable;

import java.util.TimeZone;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class FacadeRepoModule {

  public static final String ENCRYPTION_OLD = "ENCRYPTION_OLD";
  public static final String ENCRYPTION_NEW = "ENCRYPTION_NEW";

  /**
   * Base key alias for the EncryptionUtil bindings; the ENCRYPTION_NEW binding appends a suffix to
   * it, so the two utilities are built with different aliases.
   */
  private static final String ALIAS = "PREDICT_SPRING_KEY";

  @Provides
  @Singleton
  public AsyncNetworkManager providesAsyncNetworkManager(Context context) {
    // getMemoryClass reports the app's approximate heap limit in megabytes, and that figure is
    // passed to the manager when it is built.
    ActivityManager am = (ActivityManager) context
      .getSystemService(Context.ACTIVITY_SERVICE);
    int memClass = am.getMemoryClass();

    return new AsyncNetworkManager(context, memClass);
  }

  @Provides
  @Singleton
  public ImageRepo providesImageRepo(
    AsyncNetworkManager aNetworkManager) {
    // Only the manager's request queue is passed on, so image requests go through the same queue
    // as the other network calls.
    return new ImageRepo(aNetworkManager.getRequestQueue());
  }

  @Provides
  @Singleton
  public LayoutRepo providesLayoutRepo(
    AsyncNetworkManager aNetworkManager,
    SharedPreferences prefs,
    Resources resources) {
    // The LruCache is created without a sizeOf override, so each entry counts as one and the cache
    // holds at most 50 entries before it evicts the least recently used.
    return new LayoutRepo(aNetworkManager,
      prefs,
      new LruCache<>(50),
      resources.getString(R.string.merchant_id),
      resources.getBoolean(R.bool.hasProductVarients),
      new PsLog(LayoutRepo.class));
  }

  @Provides
  @Singleton
  public NotificationController providesNotificationController(
    AsyncNetworkManager aAsyncNetworkManager,
    SharedPreferences aSharedPreferences,
    PSFacade aCalvaFenFacade,
    ImageRepo aImageRepo,
    AnalyticsHelper aAnalyticsHelper,
    NotificationManager aNotificationManager,
    Resources aResources) {
    // Only the merchant id string is read from resources; every other argument is a shared binding
    // from this module or its component.
    return new NotificationController(aAsyncNetworkManager,
      aSharedPreferences,
      aCalvaFenFacade,
      aImageRepo,
      aAnalyticsHelper,
      aNotificationManager,
      aResources.getString(R.string.merchant_id));
  }

  @Provides
  @Named("isTablet")
  @Singleton
  public boolean isTablet(Resources resources) {
    // The mask keeps only the screen-size bits of screenLayout and drops the other layout flags
    // packed into the same int.
    final int screenSize =
      resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    // Large and xlarge screens count as tablets; small, normal and undefined sizes give false.
    // Because the binding is @Singleton, the answer is fixed for the component's lifetime and does
    // not change if the configuration changes later.
    return screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE ||
      screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
  }

  @Provides
  @Singleton
  public MobileConfigRepo providesMobileConfigRepo(
    AsyncNetworkManager aAsyncNetworkManager,
    Resources resources,
    @Named("isTablet") boolean isTablet) {
    return new MobileConfigRepo(resources.getString(R.string.merchant_id),
      isTablet,
      aAsyncNetworkManager);
  }

  @Provides
  @Singleton
  public PaymentFacade providesPaymentFacade(
    AddressFacade aAddressFacade, CachingRepoFactory aCachingRepoFactory) {
    // AddressFacade is a @Singleton, so this facade and RequestAttributionFacade hold the same
    // address instance.
    return new PaymentFacade(aAddressFacade, aCachingRepoFactory);
  }

  @Provides
  @Singleton
  public AddressFacade providesAddressFacade(CachingRepoFactory aCachingRepoFactory) {
    return new AddressFacade(aCachingRepoFactory);
  }

  @Provides
  @Singleton
  public static AccountMgmtFacade providesAccountManagementFacade(AccountMgmtRepo accountMgmtRepo) {
    return new AccountMgmtFacade(accountMgmtRepo);
  }

  @Provides
  @Reusable
  public static AccountMgmtRepo providesAccountManagementRepo(
    AsyncNetworkManager asyncNetworkManager, Gson aGson) {
    return new AccountMgmtRepo(asyncNetworkManager, aGson);
  }

  @Provides
  @Reusable
  public static CountriesRepo providesCountriesFacade(Resources resources, Application application) {
    // The cast throws ClassCastException if the bound Application is not a CalvaFenApplication;
    // the language string is read once, when the repository is built.
    return new CountriesRepo(resources,
      ((CalvaFenApplication) application).getLanguageString());
  }

  @Provides
  @Reusable
  public static StoreRepo providesStoreRepo(AsyncNetworkManager aAsyncNetworkManager) {
    return new StoreRepo(aAsyncNetworkManager);
  }

  @Reusable
  @Provides
  public static StoreFacade providesStoreFacade(StoreRepo aStoreRepo) {
    return new StoreFacade(aStoreRepo);
  }

  @Provides
  @Singleton
  public static LoyaltyRepo providesLoyaltyRepo(AsyncNetworkManager aAsyncNetworkManager) {
    return new LoyaltyRepo(aAsyncNetworkManager);
  }

  @Provides
  @Singleton
  public LoyaltyFacade providesLoyaltyFacade(Application application, LoyaltyRepo aLoyaltyRepo) {
    // The rewards list is read from the application when the facade is first built and is passed
    // in as it is at that moment.
    return new LoyaltyFacade(
      aLoyaltyRepo,
      ((CalvaFenApplication) application).getRewardsList()
    );
  }

  @Provides
  @Singleton
  public static ProductSearchRepo productRepo(Resources aResources,
    AsyncNetworkManager aAsyncNetworkManager) {
    // The repository takes the resource flag as a string, so the boolean becomes "true" or
    // "false"; for example, a false resource value keeps the default "false".
    String hasVariations = "false";
    if (aResources.getBoolean(R.bool.hasProductVarients)) {
      hasVariations = "true";
    }
    return new ProductSearchRepo(aAsyncNetworkManager,
      aResources.getString(R.string.merchant_id),
      hasVariations);
  }

  @Provides
  @Singleton
  public static ProductSearchFacade productSearchFacade(ProductSearchRepo aProductSearchRepo,
    RequestAttributionFacade aRequestAttributionFacade) {
    // Search requests are built with the attribution facade, which brings in the store-id settings
    // and AddressFacade from requestAttributionFacade below.
    return new ProductSearchFacade(aRequestAttributionFacade, aProductSearchRepo);
  }

  @Provides
  @Singleton
  public CheckoutFacade providesCheckoutFacade(CheckoutRepo aCheckoutRepo) {
    return new CheckoutFacade(aCheckoutRepo);
  }

  @Provides
  @Singleton
  public CheckoutRepo providesCheckoutRepo(AsyncNetworkManager aAsyncNetworkManager) {
    return new CheckoutRepo(aAsyncNetworkManager);
  }

  @Provides
  @Singleton
  public BuyNowFacade providesBuyNowFacade(CheckoutRepo aCheckoutRepo) {
    // This facade is given the same @Singleton CheckoutRepo as CheckoutFacade and ThreeDsFacade,
    // so all three go through one checkout repository.
    return new BuyNowFacade(aCheckoutRepo);
  }

  @Provides
  @Singleton
  public static MessageInboxFacade providesMessageInboxFacade(CachingRepoFactory aCachingRepoFactory) {
    return new MessageInboxFacade(aCachingRepoFactory);
  }

  @Provides
  @Singleton
  public static NotifyMeFacade providesNotifyMeFacade(CachingRepoFactory aCachingRepoFactory) {
    return new NotifyMeFacade(aCachingRepoFactory);
  }

  @Named(ENCRYPTION_OLD)
  @Provides
  @Singleton
  public static EncryptionUtil provideEncryptionUtil() {
    // The two EncryptionUtil singletons are separate objects; which alias is used depends only on
    // the qualifier at the injection site.
    return new EncryptionUtil(ALIAS);
  }

  @Named(ENCRYPTION_NEW)
  @Provides
  @Singleton
  public static EncryptionUtil provideEncryptionUtilV2() {
    // Built with a longer alias than ENCRYPTION_OLD, so it works under a separate key alias from
    // the old instance.
    return new EncryptionUtil(ALIAS + "com.claires.android");
  }

  @Provides
  @Singleton
  public static ConversationRepo providesConversationRepo(
    AsyncNetworkManager aAsyncNetworkManager) {
    return new ConversationRepo(aAsyncNetworkManager);
  }

  @Provides
  @Singleton
  public static ConversationFacade providesConversationFacade(ConversationRepo aRepo) {
    return new ConversationFacade(aRepo);
  }

  @Provides
  @Singleton
  public static PaypalExpressFacade providesPaypalExpressFacade(PaypalExpressRepo aRepo) {
    return new PaypalExpressFacade(aRepo);
  }

  @Provides
  @Singleton
  public static PaypalExpressRepo providesPaypalRepo(AsyncNetworkManager aAsyncNetworkManager) {
    return new PaypalExpressRepo(aAsyncNetworkManager);
  }

  /**
   * This binding has no scope, so every injection builds a new ThreeDsFacade; all of them still
   * share the singleton ThreeDsRepo and CheckoutRepo.
   */
  @Provides
  public static ThreeDsFacade providesThreeDsFacade(ThreeDsRepo aRepo, CheckoutRepo aCheckoutRepo) {
    return new ThreeDsFacade(aRepo,aCheckoutRepo);
  }

  @Provides
  @Singleton
  public static ThreeDsRepo providesThreeDsRepo(AsyncNetworkManager aAsyncNetworkManager) {
    return new ThreeDsRepo(aAsyncNetworkManager);
  }

  @Provides
  @Singleton
  public static ProductWishListFacade providesProductWishListFacade(
    CachingRepoFactory aCachingRepoFactory) {
    return new ProductWishListFacade(aCachingRepoFactory);
  }

  @Provides
  @Singleton
  public static OrderFacade providesOrderFacade(CachingRepoFactory aCachingRepoFactory) {
    return new OrderFacade(aCachingRepoFactory);
  }

  @Provides
  @Singleton
  public static CategoriesRepo providesCategoriesRepo(AsyncNetworkManager aAsyncNetworkManager) {
    return new CategoriesRepo(aAsyncNetworkManager);
  }

  @Provides
  @Singleton
  public static CategoriesFacade providesCategoriesFacade(CategoriesRepo aCategoriesRepo) {
    return new CategoriesFacade(aCategoriesRepo);
  }

  @Provides
  @Singleton
  public static QuizRepo providesQuizRepo(AsyncNetworkManager aAsyncNetworkManager) {
    return new QuizRepo(aAsyncNetworkManager);
  }

  @Provides
  @Singleton
  public static QuizFacade providesQuizFacade(QuizRepo repo) {
    return new QuizFacade(repo);
  }

  @Provides
  @Singleton
  public static IntroImagesFacade providesIntroImagesFacade(ImageRepo aImageRepo,
    Application application, Resources resources) {
    // Production is the default environment. If both dev mode and staging mode are on, the dev
    // check comes first and wins. The flags are read only once, when the singleton is built.
    String env = resources.getString(R.string.env_prod);
    if (DevSettingsController.isDevModeEnabled()) {
      env = resources.getString(R.string.env_dev);
    }
    else if (DevSettingsController.isStagingModeEnabled()) {
      env = resources.getString(R.string.env_staging);
    }

    // The last argument is true only when the chosen environment matches the production string,
    // ignoring case; for example, with dev mode on it is false.
    return new IntroImagesFacade(aImageRepo,
      resources.getString(R.string.merchant_id),
      env,
      ((CalvaFenApplication) application).getRegionString(),
      getImageSizeForLaunchImages(resources),
      resources.getString(R.string.env_prod).equalsIgnoreCase(env));
  }

  // Picks the launch image resolution bucket matching the screen density.
  private static String getImageSizeForLaunchImages(Resources resources) {
    // Density is the display scale factor (1.0 for the baseline density). Each range below picks
    // the resolution bucket that launch images are requested in.
    float density = resources.getDisplayMetrics().density;
    // An exact 0.75 gives the smallest bucket. Any other density below 1.0, such as 0.8, matches
    // none of the earlier branches and falls through to the largest bucket.
    if (density == 0.75f) {
      return "240_320";
    }
    else if (density >= 1.0f && density < 1.5f) {
      return "320_480";
    }
    else if (density == 1.5f) {
      return "480_800";
    }
    else if (density > 1.5f && density <= 2.0f) {
      return "768_1280";
    }
    else if (density > 2.0f && density <= 3.0f) {
      return "1080_1920";
    }
    else {
      return "1440_2560";
    }
  }

  @Provides
  @Singleton
  public static CachingRepoFactory cachingRepoFactory(
    AsyncNetworkManager aAsyncNetworkManager) {
    // The short, non-daylight name of the default time zone is read once here. Since the factory
    // is a @Singleton, a later change to the device time zone does not reach it.
    return new CachingRepoFactory(aAsyncNetworkManager,
      TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
  }

  @Provides
  @Singleton
  public static OrderSubscriptionFacade providesOrderSubscriptionFacade(
    CachingRepoFactory cachingRepoFactory, @Named("isTablet") boolean isTablet) {
    // The same @Named("isTablet") value used by MobileConfigRepo is passed in, so both see one
    // screen-size decision.
    return new OrderSubscriptionFacade(cachingRepoFactory, isTablet);
  }

  @Provides
  @Singleton
  public static DeliveryFacade providesDeliveryFacade(CachingRepoFactory cachingRepoFactory) {
    return new DeliveryFacade(cachingRepoFactory);
  }

  @Provides
  @Singleton
  public static DeliverySubscriptionFacade providesDeliverySubscriptionFacade(
    DeliveryFacade aDeliveryFacade, OrderSubscriptionFacade aOrderSubscriptionFacade,
    SharedPreferences aSharedPrefs, Gson aGson) {
    // Combines the delivery and order-subscription facades, both singletons, with
    // SharedPreferences and Gson for storing data locally.
    return new DeliverySubscriptionFacade(aDeliveryFacade, aOrderSubscriptionFacade, aSharedPrefs,
      aGson);
  }

  @Provides
  @Singleton
  public static DeeplinkFacade providesDeeplinkFacade(DeeplinkRepo aDeeplinkRepo) {
    return new DeeplinkFacade(aDeeplinkRepo);
  }

  @Provides
  @Singleton
  public static DeeplinkRepo providesDeeplinkRepo(AsyncNetworkManager aAsyncNetworkManager) {
    return new DeeplinkRepo(aAsyncNetworkManager);
  }

  @Provides
  @Singleton
  public static TokenizeCardRepo providesTokenizeCardRepo(
    AsyncNetworkManager aAsyncNetworkManager) {
    return new TokenizeCardRepo(aAsyncNetworkManager);
  }

  @Provides
  @Singleton
  public static TokenizeCardFacade providesTokenizeCardFacade(TokenizeCardRepo aRepo) {
    return new TokenizeCardFacade(aRepo, new TokenizeCardUtil());
  }

  @Provides
  @Singleton
  public static ProductReviewRepo providesProductReviewRepo(
    AsyncNetworkManager aAsyncNetworkManager) {
    return new ProductReviewRepo(aAsyncNetworkManager);
  }

  @Provides
  @Singleton
  public static ProductReviewFacade providesProductReviewFacade(ProductReviewRepo aRepo) {
    return new ProductReviewFacade(aRepo);
  }


  @Provides
  @Singleton
  public static CollectionFacade providesCollectionFacade(CachingRepoFactory aCachingRepoFactory) {
    return new CollectionFacade(aCachingRepoFactory);
  }

  @Provides
  @Singleton
  public static EventFacade providesEventFacade(EventRepo aEventRepo) {
    return new EventFacade(aEventRepo);
  }

  @Provides
  @Singleton
  public static EventRepo providesEventRepo(AsyncNetworkManager aAsyncNetworkManager) {
    return new EventRepo(aAsyncNetworkManager);
  }

  @Provides
  @Singleton
  public static RegistrationFacade providesRegistrationFacade(RegistrationRepo aRegistrationRepo,
    NotificationController aNotificationController, SafetyNetFacade aSafetyNetFacade) {
    // The Firebase instance-id object is fetched directly with getInstance() rather than injected,
    // so this provider needs Firebase to be set up before the facade is first requested.
    return new RegistrationFacade(aSafetyNetFacade, aRegistrationRepo,
      aNotificationController, FirebaseInstanceId.getInstance());
  }

  @Provides
  @Singleton
  public static GoogleAdIDRepo providesGoogleAdIDRepo(Context context) {
    return new GoogleAdIDRepo(context);
  }

  @Provides
  @Singleton
  public static RegistrationRepo providesRegistrationRepo(
    AsyncNetworkManager aAsyncNetworkManager) {
    return new RegistrationRepo(aAsyncNetworkManager);
  }

  @Provides
  @Singleton
  public static VimeoVideoFacade providesVimeoVideoFacade() {
    return new VimeoVideoFacade();
  }

  @Provides
  @Singleton
  public static RaffleFacade providesRaffleFacade(RaffleRepo aRaffleRepo) {
    return new RaffleFacade(aRaffleRepo);
  }

  @Provides
  @Singleton
  public static RaffleRepo providesRaffleRepo(AsyncNetworkManager aAsyncNetworkManager) {
    return new RaffleRepo(aAsyncNetworkManager);
  }

  @Provides
  @Singleton
  public static PromotionsFacade providesPromotionsFacade(PromotionsRepo aPromotionsRepo) {
    return new PromotionsFacade(aPromotionsRepo);
  }

  @Provides
  @Singleton
  public static PromotionsRepo providesPromotionsRepo(AsyncNetworkManager aAsyncNetworkManager) {
    return new PromotionsRepo(aAsyncNetworkManager);
  }

  @Provides
  @Singleton
  public static RequestAttributionFacade requestAttributionFacade(Resources aResources,
    AddressFacade aAddressFacade) {
    // The two resource flags control when a store id is attached to requests; the address facade
    // is the same singleton that PaymentFacade uses.
    return new RequestAttributionFacade(
      aResources.getBoolean(R.bool.needsStoreIdForSearch),
      aResources.getBoolean(R.bool.needsPreferredAddressStoreId),
      aAddressFacade
    );
  }

  @Provides
  @Singleton
  public static SaveForLaterFacade providesSaveForLaterFacade(CachingRepoFactory cachingRepoFactory) {
    return new SaveForLaterFacade(cachingRepoFactory);
  }

  @Provides
  @Singleton
  public static GeofenceRepo providesGeofenceRepo(AsyncNetworkManager aAsyncNetworkManager) {
    return new GeofenceRepo(aAsyncNetworkManager);
  }

  @Provides
  @Singleton
  public static GeofenceFacade providesGeofenceFacade(GeofenceRepo aGeofenceRepo,
    SharedPreferences aSharedPreferences, Gson aGson, WorkManager aWorkManager) {
    // The constructor takes its arguments in a different order from this method's parameters (work
    // manager, Gson, preferences, repository), so keep that order if either signature changes.
    return new GeofenceFacade(
      aWorkManager,
      aGson,
      aSharedPreferences,
      aGeofenceRepo
    );
  }

  @Provides
  @Singleton
  public static PSRepo providesPSRepo(AsyncNetworkManager aAsyncNetworkManager) {
    return new PSRepo(aAsyncNetworkManager);
  }

  @Provides
  @Singleton
  public static PSFacade providesPSFacade(PSRepo aPSRepo) {
    return new PSFacade(aPSRepo);
  }

  @Provides
  @Singleton
  public static InstagramFacade providesInstagramFacade(CachingRepoFactory cachingRepoFactory) {
    return new InstagramFacade(cachingRepoFactory);
  }

  /**
   * This binding is unscoped, so each injection asks MobileConfigManager again and gets whatever
   * config it holds at that moment, not a value cached by Dagger.
   */
  @Provides
  public MobileConfig providesMobileConfig() {
    return MobileConfigManager.getInstance().getMobileConfig();
  }
}
