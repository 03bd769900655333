/*
 * Serves as the app's Application singleton: Dagger injects the data facades and helpers into it,
 * and other code reaches them through the static getInstance. onCreate runs once per process; it
 * injects dependencies, sets up crash reporting, the app-rater thresholds and the key stores,
 * moves stored values from the old encryption utility to the new one, and starts the ad-id lookup.
 * The instance also keeps session state in memory: customer and loyalty profiles, cookies,
 * customer groups, quiz answers and tab fragments. It combines that state with mobile config into
 * the request-attribution JSON and the launch-source attribution key and value. Static helpers
 * format dates, check card numbers against configured card rules and render barcodes into bitmaps.
 */
package com.calvafen.mobile.consumer;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.multidex.MultiDex;
import androidx.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.android.libraries.places.api.Places;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.calvafen.mobile.consumer.controllers.NotificationController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.models.Notification;
import com.calvafen.mobile.consumer.models.NotificationType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.loyalty.LoyaltyCashRewards;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CookieModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerProfileModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyProfileModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyRewardsModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.RequestAttribution;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.products.ProductsManager;
import com.calvafen.mobile.consumer.products.search.SearchRefinements;
import com.calvafen.mobile.consumer.promotions.PromotionsFacade;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragment;
import com.calvafen.mobile.consumer.userprofile.UserProfileManager;
import com.calvafen.mobile.consumer.util.EncryptionUtil;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.RegistrationHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsProductHelper;
import com.calvafen.mobile.consumer.v2.dagger.ADSModule;
import com.calvafen.mobile.consumer.v2.dagger.AnalyticsModule;
import com.calvafen.mobile.consumer.v2.dagger.AndroidModule;
import com.calvafen.mobile.consumer.v2.dagger.AppModule;
import com.calvafen.mobile.consumer.v2.dagger.CardIOModule;
import com.calvafen.mobile.consumer.v2.dagger.FacadeRepoModule;
import com.calvafen.mobile.consumer.v2.data.AppRaterUtil;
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
import com.calvafen.mobile.consumer.v2.data.repo.quiz.QuizRequestResponse;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationFacade;
import com.calvafen.mobile.consumer.v2.data.repo.util.PSFacade;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterActivity;

import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HasAndroidInjector so dagger.android can inject activities and fragments through the
 * dispatching injector this class receives from AppComponent.
 */
public class CalvaFenApplication extends Application implements HasAndroidInjector {

    /**
     * Assigned at the start of onCreate. Until then getInstance throws, so static helpers that
     * call getInstance must not run earlier.
     */
    private static CalvaFenApplication instance;

    /**
     * Maps the barcode type names used by callers of getBarCodeBitmap to ZXing formats. A name
     * that is not a key makes getBarCodeBitmap emit an IllegalArgumentException instead of a
     * bitmap.
     */
    public static final Map<String, BarcodeFormat> SUPPORTED_BARCODE_FORMATS = new HashMap<>();
    static {
        SUPPORTED_BARCODE_FORMATS.put("Code 128", BarcodeFormat.CODE_128);
        SUPPORTED_BARCODE_FORMATS.put("Code 39", BarcodeFormat.CODE_39);
        SUPPORTED_BARCODE_FORMATS.put("EAN-13", BarcodeFormat.EAN_13);
        SUPPORTED_BARCODE_FORMATS.put("QR", BarcodeFormat.QR_CODE);
        SUPPORTED_BARCODE_FORMATS.put("UPC-A", BarcodeFormat.UPC_A);
        SUPPORTED_BARCODE_FORMATS.put("ITF-14", BarcodeFormat.ITF);
        SUPPORTED_BARCODE_FORMATS.put("EAN-8", BarcodeFormat.EAN_8);
        SUPPORTED_BARCODE_FORMATS.put("PDF-417", BarcodeFormat.PDF_417);
        SUPPORTED_BARCODE_FORMATS.put("CODABAR", BarcodeFormat.CODABAR);
    }

    public static final Map<String, Object> receipt_data = new HashMap<>();

    /**
     * Filled by AppComponent.inject in onCreate and returned as-is by androidInjector.
     */
    @Inject
    DispatchingAndroidInjector<Object> dispatchingInjector;

    @Inject AnalyticsHelper analyticsHelper;
    @Inject AnalyticsProductHelper analyticsProductHelper;
    @Inject ProductSearchFacade productSearchFacade;
    @Inject ProductWishListFacade productWishListFacade;
    @Inject AccountMgmtFacade accountMgmtFacade;
    @Inject PSFacade psFacade;
    @Inject SharedPreferences sharedPreferences;
    @Inject PaymentFacade paymentFacade;
    @Inject AsyncNetworkManager asyncNetworkManager;
    //Fix later from old to new
    @Deprecated @Inject @Named("ENCRYPTION_OLD") EncryptionUtil encryptionUtilOld;
    /**
     * getEncryptionUtil exposes this instance. encryptionOldToNew first tries it on each stored
     * value and only falls back to the old utility when it cannot read the value.
     */
    @Inject @Named("ENCRYPTION_NEW") EncryptionUtil encryptionUtilV2;

    @Inject MobileConfigFacade mobileConfigFacade;
    @Inject AddressFacade addressFacade;
    @Inject NotifyMeFacade notifyMeFacade;
    @Inject PromotionsFacade promotionsFacade;
    @Inject NotificationController notificationController;
    @Inject NotificationManager notificationManager;
    @Inject ImageRepo imageRepo;
    @Inject GoogleAdIDRepo googleAdIDRepo;
    @Inject RequestAttributionFacade requestAttributionFacade;
    @Inject GeofenceFacade geofenceFacade;
    @Inject OrderFacade orderFacade;
    @Inject CheckoutFacade checkoutFacade;
    @Inject RegistrationFacade registrationFacade;
    @Inject DeliverySubscriptionFacade deliverySubscriptionFacade;
    @Inject DeliveryFacade deliveryFacade;
    @Inject OrderSubscriptionFacade orderSubscriptionFacade;
    @Inject CollectionFacade collectionFacade;

    /**
     * Built in onCreate with every count threshold at Long.MAX_VALUE. Its thresholds stay
     * unreachable until appRaterMobileConfigRefresh passes real values from mobile config.
     */
    private AppRaterUtil appRaterUtil;

    public ImageRepo getImageRepo() {
        return imageRepo;
    }

    public NotificationController getNotificationController() {
        return notificationController;
    }

    /**
     *  Returns the ImageLoader
     * @return
     */
    public ImageLoader getImageLoader() {
        return asyncNetworkManager.getImageLoader();
    }
    /**
     *  Returns the RequestQueue
     * @return
     */
    public RequestQueue getRequestQueue() {
        return asyncNetworkManager.getRequestQueue();
    }

    public AsyncNetworkManager getAsyncNetworkManager() {
        return asyncNetworkManager;
    }

    public GeofenceFacade getGeofenceFacade() {
        return geofenceFacade;
    }

    public PSFacade getPsFacade() {
        return psFacade;
    }

    public CheckoutFacade getCheckoutFacade() {
        return checkoutFacade;
    }

    public RegistrationFacade getRegistrationFacade() {
        return registrationFacade;
    }

    public CollectionFacade getCollectionFacade() {
        return collectionFacade;
    }

    public OrderFacade getOrderFacade() {
        return orderFacade;
    }

    public DeliveryFacade getDeliveryFacade() {
        return deliveryFacade;
    }

    public DeliverySubscriptionFacade getDeliverySubscriptionFacade() {
        return deliverySubscriptionFacade;
    }

    public OrderSubscriptionFacade getOrderSubscriptionFacade() {
        return orderSubscriptionFacade;
    }

    private List<String> customerGroups = Lists.newLinkedList();
    /**
     * setAccountManagementCookies refills this same list instead of replacing it, so any reference
     * a caller got from getAccountManagementCookies sees the new contents.
     */
    private List<CookieModel> accountManagementCookies = Lists.newLinkedList();
    private List<LoyaltyRewardsModel> rewardsList = Lists.newArrayList();
    private Optional<String> userCustomerId = Optional.absent();
    private Optional<CustomerProfileModel> customerProfileModel = Optional.absent();
    private Optional<LoyaltyProfileModel> loyaltyProfile = Optional.absent();
    /**
     * Fragments registered by addFragment. Each one is removed when its lifecycle reaches
     * ON_DESTROY, so refreshTabFragments only visits live fragments.
     */
    private List<LayoutFragment> tabLayouts = Lists.newArrayList();
    /**
     * Session attributions built by setRequestAttribution, with at most one entry per key
     * (compared case-insensitively). getRequestAttributions reads them.
     */
    private List<RequestAttribution> requestAttributions = Lists.newArrayList();
    private boolean recreateTabs;
    private boolean refreshLayouts;
    private ProductsManager productsManager;
    private UserProfileManager userProfileManager;
    private MobileConfigManager mobileConfigManager;
    public SearchRefinements appliedSearchRefinements;
    public BraintreeFragment mBraintreeFragment;
    public PaymentMethodNonce braintreeNonce;
    public PaymentMethodTokenizationParameters braintreeTokenizationParameters;

    public int getShowDecimal() {
        return showDecimal;
    }

    /**
     * Starts at 1, but onCreate overwrites it with the defaultShowDecimal integer resource.
     */
    private int showDecimal = 1;

  public boolean guestCheckoutPrompt = true;
  private boolean isFirstTimeLogin = false;
  private boolean isNewUser = false;
  public boolean hadCartSyncError = false;
  public boolean cartInitialized = false;
  public boolean updateLoyaltyProfile = false;
  private boolean lastClickNotification;
  private String lastNotificationCampaignId;
  private boolean lastClickMessageInbox;
  private boolean lastClickBranch;

    public AppRaterUtil getAppRaterUtil() {
        return appRaterUtil;
    }

  public void appRaterMobileConfigRefresh(MobileConfig mobileConfig) {
    // Does nothing before onCreate has created appRaterUtil. After that it swaps the placeholder
    // thresholds for the values carried by the given config.
    if (appRaterUtil != null) {
      appRaterUtil.newValues(mobileConfig.isAppRaterEnabled(),
          mobileConfig.getAppRatingCountScreenAfterSuccessfulCheckouts(),
          mobileConfig.getAppRatingOnlyCountScreenAfterDays(),
          mobileConfig.getAppRatingNumSuccessfulCheckout(),
          mobileConfig.getAppRatingNumLaunches(),
          mobileConfig.getAppRatingNumOtherScreenVisits(),
          mobileConfig.getAppRatingDaysToReprompt()
      );
    }
  }

  private boolean lastClickedAppLink;
  private boolean lastClickedResponsys;
  private String messageInboxId;
  public String latLongString = "";
  public String primaryCategoryProperty = "";
  public String merchantId = "";

  /**
   * Tri-state: null leaves isProfileComplete out of getRequestAttributions, while true or false is
   * sent as the string "true" or "false".
   */
  public Boolean isInCompleteProfile = null;

  /**
   * Keyed by quiz id. A later response for the same quiz replaces the earlier one.
   */
  private final Map<String, QuizRequestResponse> customerQuizProfile = new HashMap<>();
  private QuizRequestResponse currentQuizProfile;

  /**
   * Launch-source keys returned by getAttributionKey. getAttributionValue switches on them to
   * choose the value reported with the key.
   */
  private static final String ATTRIBUTION_KEY_APP_LINK = "APP_LINK";
  private static final String ATTRIBUTION_KEY_NOTIFICATION = "NOTIFICATION";
  private static final String ATTRIBUTION_KEY_MESSAGE = "MESSAGE";
  private static final String ATTRIBUTION_KEY_GEOFENCE = "GEOFENCE";
  public static final String ATTRIBUTION_KEY_BRANCH = "BRANCH";
  private static final String ATTRIBUTION_KEY_RESPONSYS = "RESPONSYS";
  private static final String ATTRIBUTION_KEY_APP = "APP";

  /**
   * Static launch state shared with other components. notificationTrigger is read by
   * getAttributionKey and getAttributionValue, and branch_params by getBranchAttributionValue.
   */
  public static boolean campaign_notification = false;
  public static boolean loadMobileConfigAfterLogOut = false;
  public static Notification notificationTrigger = null;

  public static JSONObject branch_params = new JSONObject();

  public boolean hideStoreLocatorAction = false;
  public String adobeVisitorId = "";
  public boolean refreshProfileLayout = false;
  public boolean loggedIn = false;
  public boolean resetApp = false;
  /**
   * Null keeps autoLogin out of getRequestAttributions. Otherwise it is sent as "true" or "false".
   */
  private Boolean autoLoginAttribution = null;
  public String loyaltyAccountNumberCopy = "";
  private String searchCookie = null;
  public float plpImageHeightFactor = 1.25f;
  public boolean isPlpImageHeightFactorCalculated = false;

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Installed here, before onCreate, so classes from secondary dex files can load before any
    // application code uses them.
    MultiDex.install(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Set before Dagger injection so that modules or helpers calling getInstance during setup find
    // the instance.
    instance = this;

    // Set up Dagger
    DaggerCalvaFenApplication_AppComponent.builder()
        .appModule(new AppModule(this))
        .build()
        .inject(this);

    // Crash collection is switched on explicitly for every launch, before the rest of setup, so
    // failures later in onCreate are reported.
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

    // Init the Manangers
    mobileConfigManager = MobileConfigManager.getInstance();
    productsManager = ProductsManager.getInstance();
    userProfileManager = UserProfileManager.getInstance();

    merchantId = this.getResources().getString(R.string.merchant_id);

    // The field starts as an empty string, so at launch the stored ADOBE_VISITOR_ID preference is
    // loaded, unless a visitor id was already set.
    if(this.adobeVisitorId==null || this.adobeVisitorId.isEmpty())
      this.adobeVisitorId = CalvaFenSettings.getStringPreference("ADOBE_VISITOR_ID");

    // Tags crash logs with the installation id only when one has been registered.
    if (RegistrationHelper.getInstallationID() != null) {
      PsLog.setUserId(RegistrationHelper.getInstallationID());
    }

    // Uses its own private preferences file, so the rater's counters are separate from the default
    // preferences.
    appRaterUtil = new AppRaterUtil(getSharedPreferences("appRaterPref", Context.MODE_PRIVATE), true,
        Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE);

    // Records the memory class in megabytes from getAvailableMemoryMB, not the device's total RAM.
    PsLog.setInt("AvailableMemory", getAvailableMemoryMB());
    // This is creating encryption for the userAccountController
    try
    {
      // Both key stores and key sets are prepared before supportEncryptionV2 decrypts with them.
      // Any exception aborts the remaining steps and is swallowed, so the migration below can
      // still fail on its own, where it is also caught.
      encryptionUtilOld.createAndroidKeyStore();
      encryptionUtilOld.generateKeys(this);
      encryptionUtilV2.createAndroidKeyStore();
      encryptionUtilV2.generateKeys(this);
    }
    catch (Exception e)
    {
      // Do nothing
    }

      // Migration runs on every launch. encryptionOldToNew only rewrites a value when the new
      // utility cannot read it.
      supportEncryptionV2();

      MobileConfigManager.getInstance().getMobileConfig();

      this.showDecimal = getResources().getInteger(R.integer.defaultShowDecimal);

        if(!TextUtils.isEmpty("FXcXpvejRYRXRCLWtDeVNheklB")) {
            Places.initializeWithNewPlacesApiEnabled(getApplicationContext(), PSUtils.places());
        }
        // Starts the ad-id lookup early. The returned value is dropped here; only the repo's own
        // state can change through the async init.
        getGoogleAdId();
    }

    public String getGoogleAdId(){
        // Returns the id the repo already holds. Otherwise it starts the repo's init on the io
        // scheduler and returns null, so the first caller always has to handle null.
        if(!TextUtils.isEmpty(googleAdIDRepo.getAdID())){
            return googleAdIDRepo.getAdID();
        }else{
            googleAdIDRepo.init().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                         @Override
                         public void onSubscribe(Disposable d) {
                         }
                         @Override
                         public void onNext(String ad) {
                         }
                         @Override
                         public void onError(Throwable e) {
                         }
                         @Override
                         public void onComplete() {
                         }
                     }
                    );
            return null;
        }
    }

    public boolean isGeofenceEnabled(){
        // Defaults to true, so in-store geofence notifications count as enabled until the user
        // turns the preference off.
        return sharedPreferences.getBoolean("pref_key_notifications_in_store", true);
    }

    private void supportEncryptionV2(){
       // The first call migrates a value into the slot named by the myproperty1 preference. The
       // second passes a null key and isPush true, so UserAccountController.store decides where
       // that value goes.
       encryptionOldToNew(CalvaFenSettings.getStringPreference("myproperty3"), CalvaFenSettings.getStringPreference("myproperty1"), false);
       encryptionOldToNew(CalvaFenSettings.getStringPreference("myproperty4"), null, true);
    }

    private void encryptionOldToNew(String string, String key, boolean isPush){
      String encryptionString = null;
      boolean exit = false;
      try
      {
        // A failing new-utility decrypt (including on a null input) sets exit, which marks the
        // value as still in the old format.
        encryptionString = encryptionUtilV2.decryptData(string);
      }
      catch (Exception e)
      {
        exit = true;
      }

      String decryptedString = null;
      // A result equal to the input is also taken to mean the new utility did not decrypt it.
      // Either case leads to decrypting with the old utility and storing the plain value again,
      // which re-encrypts it inside UserAccountController.store.
      if (exit || (string != null && string.equals(encryptionString))) {
        try {
          // Empty or null values are skipped. Any exception from the old decrypt or the store is
          // swallowed, so one bad value does not stop the launch.
          if(!TextUtils.isEmpty(string)) {
            decryptedString = encryptionUtilOld.decryptData(string);
            UserAccountController.store(key, decryptedString, null, isPush);
          }
        } catch (Exception e) {
        }
      }
    }

    public MessageCenterActivity getMessageCenterActivity() {
        return messageCenterActivity;
    }

    public void setMessageCenterActivityActive(MessageCenterActivity messageCenterActivity) {
        this.messageCenterActivity = messageCenterActivity;
    }

    /**
     * Set by the message-center activity through setMessageCenterActivityActive and read back by
     * getMessageCenterActivity.
     */
    private MessageCenterActivity messageCenterActivity = null;
    private boolean isActivityInForeground = false;
    public boolean isActivityInForeground() {
        return isActivityInForeground;
    }
    public void setActivityInForeground(boolean activityInForeground) {
        this.isActivityInForeground = activityInForeground;
    }

    public AddressFacade getAddressFacade() {
        return addressFacade;
    }

    public void setAutoLoginAttribution(Boolean autoLoginAttribution) {
        this.autoLoginAttribution = autoLoginAttribution;
    }

    public void setInCompleteProfile(Boolean inCompleteProfile) {
        isInCompleteProfile = inCompleteProfile;
    }

  /**
   * Returns an instance of this application
   *
   * @return an instance of this application
   */
  public static CalvaFenApplication getInstance() {
    // Fails fast when code runs before onCreate, rather than returning null.
    if (instance == null) {
      throw new IllegalStateException("Cannot call getInstance before Application.onCreate");
    }
    return instance;
  }

  /**
   * Returns the default SharedPreferences object
   *
   * @return the default SharedPreferences object
   */
    public static SharedPreferences getPreferences() {
        // Uses the app-wide default preferences file, which is where getLocaleString and
        // getRegionString look for the DevSettingsController locale and region overrides.
        return PreferenceManager.getDefaultSharedPreferences(getInstance());
    }

    public Optional<CustomerProfileModel> getCustomerProfile() {
        return customerProfileModel;
    }

    public void setCustomerProfile(Optional<CustomerProfileModel> customerProfileModel) {
        this.customerProfileModel = customerProfileModel;
    }

  public void setUpdateLoyaltyProfile(boolean updateLoyaltyProfile) {
    this.updateLoyaltyProfile = updateLoyaltyProfile;
  }

    public void setLastNotificationCampaignId(String lastNotificationCampaignId){
        this.lastNotificationCampaignId = lastNotificationCampaignId;
    }

  public boolean getUpdateLoyaltyProfile() {
    return updateLoyaltyProfile;
  }

  public ProductSearchFacade getProductSearchFacade() {
    return productSearchFacade;
  }

  public AccountMgmtFacade getAccountMgmtFacade() {
    return accountMgmtFacade;
  }

  public MobileConfigFacade getMobileConfigFacade() {
    return mobileConfigFacade;
  }

  public AnalyticsHelper getAnalyticsHelper() {
    return analyticsHelper;
  }

  public AnalyticsProductHelper getAnalyticsProductHelper() { return analyticsProductHelper; }

    public NotifyMeFacade getNotifyMeFacade() {
        return notifyMeFacade;
    }

    public PromotionsFacade getPromotionsFacade() {
        return promotionsFacade;
    }

    public ProductWishListFacade getProductWishListFacade() {
        return productWishListFacade;
    }

  public String getSearchCookie() {
    return searchCookie;
  }

  public void setSearchCookie(String searchCookie) {
    this.searchCookie = searchCookie;
  }

  /**
   * Returns the user's rewards list
   */
  public List<LoyaltyRewardsModel> getRewardsList() {
    return rewardsList;
  }

  public Optional<String> getUserCustomerId() {
    return userCustomerId;
  }

  public void setLoyaltyProfile(Optional<LoyaltyProfileModel> loyaltyProfile) {
    this.loyaltyProfile = loyaltyProfile;
  }

  public Drawable progressBarDrawable;

  public Drawable getProgressBarDrawable() {
    return progressBarDrawable;
  }

  public void setProgressBarDrawable(Drawable progressBarDrawable) {
    this.progressBarDrawable = progressBarDrawable;
  }

  public Optional<LoyaltyProfileModel> getLoyaltyProfile() {
    return loyaltyProfile;
  }

  public void setUserCustomerId(Optional<String> userCustomerId) {
    this.userCustomerId = userCustomerId;
  }

    public List<LoyaltyRewardsModel> getApplicableRewards() {
        List<LoyaltyRewardsModel> list = new ArrayList<>();

        // The null check is defensive: the field starts as Optional.absent. Either way, with no
        // profile the result is a new empty list.
        if (getLoyaltyProfile() == null || !getLoyaltyProfile().isPresent()) {
            return list;
        }

        for (LoyaltyRewardsModel rewardsModel : getLoyaltyProfile().get().getRewardsList()) {
            // A null canRedeemNow counts as not redeemable. Only rewards explicitly marked true
            // are returned, in profile order.
            if (rewardsModel.getCanRedeemNow() != null && rewardsModel.getCanRedeemNow())
                list.add(rewardsModel);
        }
        return list;
    }

    //TODO: Create Abstract class to be extended by rewards models.
    public List<LoyaltyCashRewards> getApplicableCashRewards() {
        List<LoyaltyCashRewards> list = new ArrayList<>();

        if (getLoyaltyProfile() == null || !getLoyaltyProfile().isPresent()) {
            return list;
        }

        // Same filter as getApplicableRewards, applied to the profile's cash rewards list.
        for (LoyaltyCashRewards rewardsModel : getLoyaltyProfile().get().getCashRewardsList()) {
            if (rewardsModel.getCanRedeemNow() != null && rewardsModel.getCanRedeemNow())
                list.add(rewardsModel);
        }
        return list;
    }

  public List<CookieModel> getAccountManagementCookies() {
    return accountManagementCookies;
  }

  public void clearAccountManagementCookies() {
    accountManagementCookies.clear();
  }

    public void setAccountManagementCookies(List<CookieModel> cookiesList) {
        // Clearing first makes this a full replacement, not an append. Passing the list returned
        // by the getter would empty it before addAll copies it.
        accountManagementCookies.clear();
        accountManagementCookies.addAll(cookiesList);
    }

   public PaymentFacade getPaymentFacade() {
       return paymentFacade;
   }

   public EncryptionUtil getEncryptionUtil(){
      return encryptionUtilV2;
   }
    /**
     * Sets the application's locale using the current main settings
     * in the place. To do that it relies on getLanguageString and
     * getRegionString methods. */
    public void setResourcesLocale() {
        String language = getLanguageString();
        String region = getRegionString();

        // The locale is built from getLanguageString and getRegionString, so a dev-settings region
        // override applies here. For "en_US" with no override this gives Locale("en", "US").
        Configuration config = new Configuration();
        config.locale = new Locale(language, region);

        Resources resources = getBaseContext().getResources();

        // Changes only the base context's resources; activities created earlier keep their own
        // configuration.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * This method returns the language alone locale portion of current locale
     * */
    public String getLanguageString() {
        String language = "";
        String locale = getLocaleString();
        // Only locale strings of at least five characters, such as "en_US", are split; "en_US"
        // gives "en". Shorter strings such as "en" give an empty language.
        if (locale != null && locale.length() >= 5) {
            language = getLocaleString().substring(0, 2);
        }
        return language;
    }

    /**
     * This method returns the current locale string, preferring the one set in the dev settings.
     * */
    public String getLocaleString() {
        String locale = getResources().getConfiguration().locale.toString();
        // A non-empty DevSettingsController.locale preference takes precedence over the device
        // configuration locale.
        String setLocale = getPreferences().getString("DevSettingsController.locale", null);

        if (TextUtils.isEmpty(setLocale)) {
            return locale;
        }
        return setLocale;
    }

    /**
     * This method returns the region alone locale portion of the current locale.
     * */
    public String getRegionString() {
        String region = "";
        String locale = getLocaleString();
        // Characters 3 to 5 of the locale string are the region: "fr_CA" gives "CA".
        if (locale != null && locale.length() >= 5) {
            region = locale.substring(3, 5);
        }

        // A non-empty DevSettingsController.region preference replaces the region taken from the
        // locale string.
        String setRegion = getPreferences().getString("DevSettingsController.region", null);
        if (TextUtils.isEmpty(setRegion)) {
            return region;
        }

        region = setRegion;

        return region;
    }

  public void setBraintree(BraintreeFragment fragment, PaymentMethodTokenizationParameters paymentMethodTokenizationParameters) {
    mBraintreeFragment = fragment;
    braintreeTokenizationParameters = paymentMethodTokenizationParameters;
  }

  /**
   * Returns the date in the string format using the app's locale
   */
  public String getDateFromLong(Long longDate) {
    // Both null and the epoch value 0 give an empty string, so 0 cannot be formatted as a date.
    if (longDate == null || longDate == 0)
      return "";

    Date date = new Date(longDate);
    return getStringFromDate(date);
  }

  /**
   * Returns the date in the string format using the app's locale
   */
  public String getStringFromDate(Date date) {
    try {
      // The cast relies on DateFormat.getDateInstance returning a SimpleDateFormat. Only
      // NumberFormatException is caught; other exceptions reach the caller.
      SimpleDateFormat formatter = (SimpleDateFormat) getLocaleDateFormatter();
      return formatter.format(date);
    } catch (NumberFormatException e) {
      return "";
    }
  }

  /**
   * Returns the date using the string format of the app's locale
   */
  public Date getDateFromString(String dateInString) {
    SimpleDateFormat formatter = (SimpleDateFormat) getLocaleDateFormatter();
    // Starts as the current time, so unparseable input returns now rather than null, after the
    // stack trace is printed.
    Date date = new Date();

    try {
      date = formatter.parse(dateInString);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return date;
  }

  public String getDateStringInBackendFormat(Date date) {
    // Fixed pattern that ignores the app's locale: a date of 5 March 2024 gives "2024-03-05".
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    return simpleDateFormat.format(date);
  }

  public DateFormat getLocaleDateFormatter() {
    // Takes everything after the first three characters as the region ("en_US" gives "US"), so it
    // expects a locale string of at least three characters. The date style is SHORT for that
    // language and region.
    String region = getInstance().getLocaleString().substring(3);
    return DateFormat
        .getDateInstance(DateFormat.SHORT, new Locale(getInstance().getLanguageString(), region));
  }

  public String getLeafCategory(String categoryPath) {
    String[] pathParts = categoryPath.split(" > ");

    // Splits on " > " with surrounding spaces: "Women > Shoes > Boots" gives "Boots". A path with
    // no separator is returned unchanged.
    return pathParts.length > 1 ? pathParts[pathParts.length - 1] : categoryPath;
  }

  public String getLevel2Breadcrum(String categoryPath) {
  String[] pathParts = categoryPath.split(" > ");

  // With the hasLevel2Breadcrum flag set, the last two levels are kept: "Women > Shoes > Boots"
  // gives "Shoes > Boots". A single-level path is returned as is.
  if (this.getResources().getBoolean(R.bool.hasLevel2Breadcrum)) {
    if (pathParts.length < 2) {
      return categoryPath;
    }

    return pathParts[pathParts.length - 2] + " > " + pathParts[pathParts.length - 1];
  } else {
    return pathParts.length > 1 ? pathParts[pathParts.length - 1] : categoryPath;
  }
}

  public void setRecreateTabs(boolean recreateTabs) {
    this.recreateTabs = recreateTabs;
  }

  public boolean getRecreateTabs() {
    return recreateTabs;
  }

  public boolean isRefreshLayouts() {
    return refreshLayouts;
  }

  public void setRefreshLayouts(boolean refreshLayouts) {
    this.refreshLayouts = refreshLayouts;
  }

  public void resetAnalyticsHelper() {
    // Resets only when the HAS_ADOBE_ANALYTICS setting is off and injection has supplied a helper.
    if (null != analyticsHelper && !CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.HAS_ADOBE_ANALYTICS)) {
      analyticsHelper.resetAnalyticsHelper();
    }
  }

  public void setCustomerGroups(List<String> myList) {
    if (myList != null) {
      // Null is ignored, so the previous groups stay. Otherwise the caller's list object itself is
      // kept, and clearCustomerGroups will clear that same list.
      this.customerGroups = myList;
    }
  }

  public void clearCustomerGroups() {
    if (customerGroups != null) {
      customerGroups.clear();
    }
  }

  public List<String> getCustomerGroups() {
    return this.customerGroups;
  }

  public String getOSVersion() {
    return android.os.Build.VERSION.RELEASE;
  }

  public String getTimeZone() {
    return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.US);
  }


  public int getTotalRAM() {
    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(memoryInfo);
    // Divides by 10^6, not 2^20, so the figure is in decimal megabytes: 4,000,000,000 bytes gives
    // 4000.
    return (int) (memoryInfo.totalMem / 1000000);
  }

  public int getSdkVersion() {
    return Build.VERSION.SDK_INT;
  }

  public String getDeviceManufacturer() {
    return Build.MANUFACTURER;
  }

  public String getDeviceModel() {
    return Build.MODEL;
  }

  public String getAppVersionName() {
    return "6.2.1";
  }

  public int getAppVersionCode() {
    return 724;
  }

  public String getAndroidID() {
    return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  public int getAvailableMemoryMB() {
    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    // Returns the per-app heap limit in megabytes from getMemoryClass, not the free memory on the
    // device.
    return manager.getMemoryClass();
  }

  public static String getMerchantCurrency() {
    MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
    String currency = (mobileConfig == null) ? null : mobileConfig.getMerchantCurrency();
    // A missing config, missing currency, or any code whose length is not 3 falls back to "XXX",
    // the ISO 4217 code for no currency. getCurrency therefore gets a code Currency.getInstance
    // accepts.
    if((currency == null) || currency.isEmpty() || (currency.length() != 3)) {
      return "XXX";
    }
    return currency;
  }

  public static boolean isPLCC(String cardNumber) {
    if(cardNumber==null || cardNumber.isEmpty()) {
      return false;
    }

    final MobileConfigManager mobileConfigManager = MobileConfigManager.getInstance();
    // Reads the card rules from the current mobile config. Each rule is a JSON object with a
    // required length and a beginsWith array of prefixes.
    JSONArray plccCards = mobileConfigManager.getMobileConfig().getPlccCards();

    if(plccCards == null) {
      return false;
    }

    for(int i=0; i<plccCards.length(); i++) {

      try {
        JSONObject plccCard = plccCards.getJSONObject(i);
        // getInt throws JSONException when length is missing. The catch below then skips that rule
        // and moves on to the next one.
        int length = plccCard.getInt("length");
        //if length is not defined length check is not applicable
        //skip validation against this card
        if(length==0)
          continue;
        // Rules with no prefixes never match.
        JSONArray beginsWith = plccCard.getJSONArray("beginsWith");

        if(beginsWith==null || beginsWith.length()==0)
          continue;

        for(int j=0; j<beginsWith.length(); j++) {
          String prefix = beginsWith.getString(j);

          // The length must match exactly before any prefix is tested. With rule {length:16,
          // beginsWith:["6011","*"]}, every 16-digit number matches through "*", and a 15-digit
          // number matches nothing.
          if(length==cardNumber.length() && prefix!=null) {
            final boolean checkContent = prefix.equals("*") || cardNumber.startsWith(prefix);
            if(checkContent) {
              return true;
            }
          }
        }

      } catch (JSONException e) {
      }

    }

    return false;
  }
    public static Bitmap loyaltyBitmap;

    public static Observable<Bitmap> renderBarcode(final String type, final String barcode){
        return Observable.defer(() -> {
            // Checked lazily at subscription time through defer. Once a bitmap is cached, later
            // calls return it whatever type or barcode they pass.
            if (loyaltyBitmap != null) {
                return Observable.just(loyaltyBitmap);
            } else {
                return getBarCodeBitmap(type, barcode);
            }
        }).map(bitmap -> {
            // Stores each emitted bitmap in the static cache, including a freshly rendered one, so
            // later subscriptions skip rendering.
            loyaltyBitmap = bitmap;
            return bitmap;
        });
    }

    public static ObservableSource<? extends Bitmap> getBarCodeBitmap(String barcodeType, String barCode){
      return getBarCodeBitmap(barcodeType, barCode, null, null);
    }

    public static ObservableSource<? extends Bitmap> getBarCodeBitmap(String barcodeType, String barCode, Integer width, Integer height){
        // Either size missing switches to the default size: the full screen width, with a height
        // of a quarter of it, e.g. 1080 wide gives 1080 by 270.
        if(width == null || height == null) {
            width = LayoutUtils.getScreenWidth();
            height = (int) width / 4;
        }
        BarcodeFormat barcodeFormat;
        final Writer writer = new MultiFormatWriter();
        // Unknown type names end in an error observable rather than a thrown exception.
        if (CalvaFenApplication.SUPPORTED_BARCODE_FORMATS.containsKey(barcodeType)) {
            barcodeFormat = CalvaFenApplication.SUPPORTED_BARCODE_FORMATS.get(barcodeType);
        } else{
            return Observable.error(new IllegalArgumentException("barcode not supported"));
        }

        try {
            // Encoding runs at call time, not at subscription. ZXing failures, such as content the
            // format cannot encode, are logged and returned as an error observable.
            return Observable.just((createBitmap(writer.encode(barCode, barcodeFormat, width, height))));
        } catch (Exception e) {
            new PsLog(CalvaFenApplication.class).e("Problem with barcode generation", e);
            return Observable.error(e);
        }
    }

    public static Bitmap createBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major buffer: pixel (x, y) sits at index y * width + x, the layout setPixels expects
        // with a stride of width.
        int[] pixels = new int[width * height];
        int offset;
        for (int y = 0; y < height; y++) {
            offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // RGB_565 holds pure black and white exactly and uses half the memory of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public void addFragment(LayoutFragment fragment) {
        // Keeps the list free of duplicates so each fragment is refreshed at most once per call;
        // a fragment leaves the list when it is destroyed.
        if (!tabLayouts.contains(fragment)) {
            tabLayouts.add(fragment);
            fragment.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) tabLayouts.remove(fragment);
            });
        }
    }

    public void refreshTabFragments() {

        // Every fragment receives the flag before any refresh starts, so no refresh runs while
        // some fragments still carry the old flag.
        for (LayoutFragment fragment : tabLayouts) {
            fragment.setShouldRefreshView(refreshProfileLayout);
        }

        for (LayoutFragment fragment : tabLayouts) {
            fragment.refreshViewIfNeeded();
        }

    }

    public Currency getCurrency(JSONObject price) {
        if (price == null) {
            // With no price object the merchant currency is used, which getMerchantCurrency keeps
            // to a 3-letter code.
            return Currency.getInstance(CalvaFenApplication.getMerchantCurrency());
        }
        try {
            // A missing CurrencyCode falls back to the merchant currency. A present but invalid
            // code makes getInstance throw, which the catch below handles with the same fallback.
            return Currency.getInstance(price.optString("CurrencyCode", CalvaFenApplication.getMerchantCurrency()));
        } catch (IllegalArgumentException e) {
            return Currency.getInstance(CalvaFenApplication.getMerchantCurrency());
        }
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setFirstTimeLogin(boolean value) {
        isFirstTimeLogin = value;
    }

    public boolean isFirstTimeLogin() {
        return this.isFirstTimeLogin;
    }

    public void setRequestAttributions(Uri appLinkData) {

        // Each attribution in mobile config names the query parameter to read through getDisplay.
        // A link such as ?utm_source=mail stores "mail" under that attribution's key.
        List<RequestAttribution> attributions = MobileConfigManager.getInstance().getMobileConfig().getAttributions();

        for (RequestAttribution attribution : attributions) {
            String value = appLinkData.getQueryParameter(attribution.getDisplay());
            // Empty or absent parameters leave any earlier value for that attribution in place.
            if (!TextUtils.isEmpty(value) ) {
              setRequestAttribution(attribution, value);
            }
        }

    }

  public void setCustomerQuizProfile(QuizRequestResponse requestResponse) {
      if (requestResponse == null) {
          return;
      }
      // Null is ignored. A response for a quiz id that is already stored overwrites it.
      this.customerQuizProfile.put(requestResponse.getQuizId(), requestResponse);
  }

  public void clearCustomerQuizProfile() {
      this.customerQuizProfile.clear();
  }

  public QuizRequestResponse getCustomerQuizProfile(String quizId) {
      if (TextUtils.isEmpty(quizId)) {
          return null;
      }
      return this.customerQuizProfile.get(quizId);
  }

  public void setCurrentQuizProfile(QuizRequestResponse requestResponse) {
      if (requestResponse != null) {
          // Builds a new object from the fields instead of keeping the caller's instance, then
          // rebuilds its question map so lookups match the copied question list.
          this.currentQuizProfile = new QuizRequestResponse(requestResponse.getCustomerId(), requestResponse.getQuizId(), requestResponse.getOrderId(), requestResponse.getQuestionList());
          this.currentQuizProfile.updateQuestionHashMap();
      } else {
          this.currentQuizProfile = new QuizRequestResponse();
      }
  }

  public QuizRequestResponse getCurrentQuizProfile() {
    // Never returns null: with nothing set, each call returns a fresh empty profile.
    return this.currentQuizProfile == null ? new QuizRequestResponse() : this.currentQuizProfile;
  }

  private void setRequestAttribution(RequestAttribution attribution, String value) {

    // Attributions are matched by key, ignoring case. A match is updated in place and its reset
    // date recomputed from its own reset time, so the list keeps one entry per key.
    for (RequestAttribution existingAttribution : CalvaFenApplication.getInstance().requestAttributions) {
      if (existingAttribution.getKey().equalsIgnoreCase(attribution.getKey())) {
        existingAttribution.setValue(value);
        existingAttribution.setResetDate(existingAttribution.getResetTime());
        return;
      }
    }

    // With no match, the config's own attribution object is stored after being given the value, so
    // later changes reach that same object.
    attribution.setValue(value);
    attribution.setResetDate(attribution.getResetTime());
    CalvaFenApplication.getInstance().requestAttributions.add(attribution);
  }

  public String getRequestAttributions() {
    // Fixed fields go in first. Configured attributions are added afterwards with put, so one with
    // the same key, such as email or loyaltyTier, replaces the fixed value.
    JSONObject attributions = new JSONObject();
    try {
      String version = getAppVersionName();
      if (!TextUtils.isEmpty(version)) {
        attributions.put("appVersion", version);
      }

      attributions.put("deviceOS", "ANDROID");

      String email = UserAccountController.getEmailFromProfile();
      if (!TextUtils.isEmpty(email)) {
        attributions.put("email", email);
      }
        String storeId = requestAttributionFacade.getStoreIdParameter();
        if (!TextUtils.isEmpty(storeId)) {
            attributions.put("storeId", storeId);
        }

      // loyaltyId is sent only when loyalty ids serve as the login, and only when one is stored.
      String loyaltyId = CalvaFenSettings.getString(CalvaFenSettings.Setting.LOYALTY_ID);
      if (CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.USE_LOYALTY_ID_AS_LOGIN)) {
        if (!TextUtils.isEmpty(loyaltyId)) {
          attributions.put("loyaltyId", loyaltyId);
        }
      }

      // getLoyaltyTier falls back to "loggedIn" or "guest", so this field is present unless a
      // profile tier has an empty name.
      String loyaltyTier = getLoyaltyTier();
      if (!TextUtils.isEmpty(loyaltyTier)) {
        attributions.put("loyaltyTier", loyaltyTier);
      }

      if (autoLoginAttribution != null) {
        attributions.put("autoLogin", Boolean.toString(autoLoginAttribution));
      }

      if(isInCompleteProfile != null){
        attributions.put("isProfileComplete", Boolean.toString(isInCompleteProfile));
      }

      // Sent as a JSON array; populateRequestAttributions also joins the same groups into a comma
      // string for a configured customerGroups attribution.
      List<String> customerGroups = CalvaFenApplication.getInstance().getCustomerGroups();
      if (customerGroups != null && !customerGroups.isEmpty()) {
        attributions.put("customerGroups",
            new JSONArray(CalvaFenApplication.getInstance().getCustomerGroups()));
      }

      String id = UserAccountController.getUserCustomerIdOrBlank();
      if (!TextUtils.isEmpty(id)) {
        attributions.put("customerId", id);
      }

      // Refreshes the stored attribution values from current session state before they are read in
      // the loop below.
      populateRequestAttributions();
      for (RequestAttribution ra : CalvaFenApplication.getInstance().requestAttributions) {
        // An attribution is sent only once the current time has reached its reset date, and only
        // with a non-empty value.
        if (new Date().getTime() < ra.getResetDate() || ra.getValue().isEmpty()) {
          continue;
        }
        if (ra.getDataType() == RequestAttribution.DataType.STRING) {
          attributions.put(ra.getKey(), ra.getValue());

        } else if (ra.getDataType() == RequestAttribution.DataType.ARRAY) {
          // ARRAY values are stored comma-joined: "a,b" becomes ["a","b"]. Elements are not
          // trimmed, so "a, b" gives " b".
          String[] array = ra.getValue().split(",");
          JSONArray jsonArray = new JSONArray();
          for (String value : array) {
            jsonArray.put(value);
          }
          attributions.put(ra.getKey(), jsonArray);
        }
      }
    } catch (JSONException e) {
    }

    // A JSONException stops filling but is swallowed, so the fields added so far are still
    // returned as a string.
    return attributions.toString();
  }

    public String getSelectedStoreId(){
        return requestAttributionFacade.getStoreIdParameter();
    }
  private void populateRequestAttributions() {

    MobileConfigManager mobileConfigManager = MobileConfigManager.getInstance();
    MobileConfig mobileConfig = mobileConfigManager.getMobileConfig();
    // Without config there are no configured keys, so nothing is refreshed and earlier values
    // stay.
    if (mobileConfig == null) {
      return;
    }
    List<RequestAttribution> configAttributions = mobileConfig.getAttributions();

    for (RequestAttribution ra : configAttributions) {
      String value = "";
      // Keys with no case here stay empty, so only link-supplied values from
      // setRequestAttributions populate them.
      switch (ra.getKey()) {
        case "campaign":
          value = lastNotificationCampaignId;
          if (TextUtils.isEmpty(value)) {
            value = "";
          }
          break;
        case "email":
          value = UserAccountController.getEmailFromProfile();
          if (TextUtils.isEmpty(value)) {
            value = "";
          }
          break;
        case "loyaltyTier":
          value = getLoyaltyTier();
          if (TextUtils.isEmpty(value)) {
            value = "";
          }
          break;
        case "appVersion":
          value = getAppVersionName();
          break;
        case "gender":
          if(getCustomerProfile().isPresent()){
            value = getCustomerProfile().get().getGender();
          }else{
            value = "";
          }
          break;
        case "sourceCodes":
            if(getCustomerProfile().isPresent()){
                value = getCustomerProfile().get().getSourceCodes();
            }else{
                value = "";
            }
            break;
        case "customerGroups":
          if (customerGroups == null || customerGroups.isEmpty()) {
            value = "";
          } else {
            value = TextUtils.join(",", customerGroups);
          }
          break;
        case "isLoggedIn":
          // Boolean keys always produce "true" or "false", so they are stored on every refresh.
          value = Boolean.toString(loggedIn);
          break;
        case "firstLogin":
          value = Boolean.toString(isFirstTimeLogin);
          break;
        case "storeId":
            // the store id is already added directly in getRequestAttributions
            value = requestAttributionFacade.getStoreIdParameter();
            if (!TextUtils.isEmpty(value)) {
                value = "";
            }
            break;
        default:
          break;
      }

      // Empty values do not clear an earlier value; the stored attribution keeps whatever it last
      // had.
      if (!TextUtils.isEmpty(value)) {
        setRequestAttribution(ra, value);
      }
    }
  }

  private String getLoyaltyTier() {
    String loyaltyId = CalvaFenSettings.getString(CalvaFenSettings.Setting.LOYALTY_ID);
    // Order: the profile's current tier name if a tier exists, then "loggedIn" if a loyalty id is
    // stored and used as the login, otherwise "guest".
    String loyaltyTier = getLoyaltyProfile().isPresent() && getLoyaltyProfile().get().getCurrentTier() != null ? getLoyaltyProfile().get().getCurrentTier().getName() : (!TextUtils.isEmpty(loyaltyId) && CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.USE_LOYALTY_ID_AS_LOGIN)) ? "loggedIn" : "guest";

    return loyaltyTier;
  }

  public void setLastClickNotification(boolean notification, boolean message, boolean branch,
                                       boolean clickedAppLink, boolean clickedResponsys) {
    // The five flags are overwritten together, so each launch replaces all earlier click sources.
    lastClickNotification = notification;
    lastClickMessageInbox = message;
    lastClickBranch = branch;
    lastClickedAppLink = clickedAppLink;
    lastClickedResponsys = clickedResponsys;

    // Pushes the key derived from the new flags to the DMP wrapper, when the analytics helper and
    // its wrapper exist.
    if (getAnalyticsHelper() != null && getAnalyticsHelper().getMasterDMPWrapper() != null) {
      getAnalyticsHelper().getMasterDMPWrapper().setAppSourceLaunch(getAttributionKey());
    }
  }

  public void setMessageInboxId(String id) {
    messageInboxId = id;
  }

  public String getAttributionKey() {

    // A notification click needs a trigger; geofence triggers get their own key.
    if (lastClickNotification && notificationTrigger != null) {
      if (notificationTrigger.getType() == NotificationType.GEOFENCE) {
        return ATTRIBUTION_KEY_GEOFENCE;
      } else {
        return ATTRIBUTION_KEY_NOTIFICATION;
      }
    }

    // Checked in this order, so the first matching source wins: message inbox, which also needs a
    // non-empty inbox id, then branch, then responsys, then app link, with APP as the default.
    if (lastClickMessageInbox && !TextUtils.isEmpty(messageInboxId)) {
      return ATTRIBUTION_KEY_MESSAGE;
    } else if (lastClickBranch) {
      return ATTRIBUTION_KEY_BRANCH;
    } else if (lastClickedResponsys){
      return ATTRIBUTION_KEY_RESPONSYS;
    } else if (lastClickedAppLink) {
      return ATTRIBUTION_KEY_APP_LINK;
    } else {
      return ATTRIBUTION_KEY_APP;
    }
  }

  public String getAttributionValue() {
    String attributionKey = getAttributionKey();
    String attributionValue = null;

    // Notification and geofence keys report the trigger model's notification id, or its id when
    // that is empty. The value stays null without a trigger or model.
    if (ATTRIBUTION_KEY_GEOFENCE.equals(attributionKey) || ATTRIBUTION_KEY_NOTIFICATION.equals(attributionKey)) {
      if (notificationTrigger != null && notificationTrigger.getModel() != null) {
        if (!TextUtils.isEmpty(notificationTrigger.getModel().getNotificationId())) {
          attributionValue = notificationTrigger.getModel().getNotificationId();
        } else {
          attributionValue = notificationTrigger.getModel().getId();
        }
      }
    } else if (ATTRIBUTION_KEY_MESSAGE.equals(attributionKey)) {
      attributionValue = messageInboxId;
    } else if (ATTRIBUTION_KEY_APP.equals(attributionKey)) {
      // APP reports itself as the value. RESPONSYS and APP_LINK match no branch and give null.
      attributionValue = ATTRIBUTION_KEY_APP;
    } else if (ATTRIBUTION_KEY_BRANCH.equals(attributionKey)) {
        attributionValue = getBranchAttributionValue();
    }

    return attributionValue;
  }

    public String getBranchAttributionValue(){
        if (CalvaFenApplication.branch_params == null){
            return null;
        }
        String campaign =  CalvaFenApplication.branch_params.optString("~campaign","");
        JSONArray myArray = CalvaFenApplication.branch_params.optJSONArray("~tags");
        String tags = "";
        if(myArray != null){
            tags = myArray.toString();
        }
        // Empty campaign and no tags give "Branch:Campaign::". Campaign "spring" with tags ["a"]
        // gives "Branch:Campaign:spring:["a"]", using the JSON text of the tag array.
        return "Branch:" + "Campaign:" + campaign + ":" + tags;
    }

  public String getRatingDeviceFingerPrint() {
    return "fingerprint";
  }

  @Override
  public AndroidInjector<Object> androidInjector() {
    // The dispatching injector that dagger.android uses to inject Android components.
    return dispatchingInjector;
  }

  @Component(modules = {
          AndroidSupportInjectionModule.class,
          AnalyticsModule.class,
          AndroidModule.class,
          ADSModule.class,
          AppModule.class,
          FacadeRepoModule.class,
          CardIOModule.class
  })
  @Singleton
  interface AppComponent extends AndroidInjector<CalvaFenApplication> {

    @Component.Builder
    abstract class Builder extends AndroidInjector.Builder<CalvaFenApplication> {

      @Override
      public void seedInstance(CalvaFenApplication instance) {
        // Seeds the component by wrapping the instance in a new AppModule, the same module
        // onCreate passes explicitly through appModule.
        appModule(new AppModule(instance));
      }

      abstract Builder appModule(AppModule module);
    }
  }
}
