/*
 * Sends the app's analytics, meaning screen views, plain events, and product, cart, checkout and
 * purchase events, to the analytics libraries and to a MasterDMPWrapper that receives every
 * tracked screen and event. The constructor checks the settings in the order Tealium, Adobe,
 * Firebase, then Google Analytics, enables one of them, and builds the per-store action, property
 * and variable maps from the resulting flags. Callers pass maps keyed by Property or Variable
 * enums or by raw strings. getBaseHash adds shared page, user and device fields, and
 * convertDataToStringObjectMap renames enum keys through the store maps. sendEvent delivers each
 * event through the first enabled provider and drops any action that has neither a mapping nor a
 * custom action. The static prefixes and cartOpenFlag are shared by every instance.
 */
package com.calvafen.mobile.consumer.util.analytics;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.adobe.mobile.Visitor;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.DevSettingsController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.DollarReward;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.GiftCard;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyProfileModel;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.RegistrationHelper;
import com.calvafen.mobile.consumer.util.analytics.dmp.MasterDMPWrapper;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.ActionMapFactory;
import com.calvafen.mobile.consumer.util.analytics.mapping.DMPVariable;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.util.analytics.mapping.PropertyMapFactory;
import com.calvafen.mobile.consumer.util.analytics.mapping.ScreenChannelMapFactory;
import com.calvafen.mobile.consumer.util.analytics.mapping.Variable;
import com.calvafen.mobile.consumer.util.analytics.mapping.VariableMapFactory;
import com.tealium.library.Tealium;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class GoogleAnalyticsService implements AnalyticsService {
    /**
     * Read from settings in the constructor. It also chooses comma-joined strings over lists when
     * product data is added, and raw doubles over truncated strings for some checkout totals.
     */
    private boolean isFirebaseEnabled;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Set to true only in the constructor branch that also creates googleAnalyticsTracker, so the
     * tracker is non-null whenever this flag is true.
     */
    private boolean isGAEnabled;
    private Tracker googleAnalyticsTracker;

    /**
     * Cleared when Tealium is enabled, when the Adobe config asset cannot be opened, and when a
     * Google Analytics tracker is created.
     */
    private boolean isAdobeEnabled;
    private boolean isTealiumEnabled;
    /**
     * Instance key used by Tealium.createInstance and by every later Tealium.getInstance call, so
     * all of them must use the same value.
     */
    private static final String TEALIUMMAIN = "1";

    /**
     * A null lookup means the key is not sent for this store and provider. propertyMap also works
     * as a set of store flags: containsKey checks on MK_ANALYTICS_ONLY, RL_UK_ANALYTICS_ONLY and
     * EVENTS_TAG_AMP change how strings are built.
     */
    private final Map<Property, String> propertyMap;
    private final Map<Variable, String> variableMap;

    /**
     * Maps each action to the event name the provider receives. sendEvent and
     * sendProductEventWithData skip an action that has no entry here.
     */
    @Nonnull
    private final Map<Action, String> actionMap;

    /**
     * These are static, so clearing them when Tealium is enabled changes every instance. With the
     * default, eventPrefix + "events" gives the raw key "&&events". After clearing it is just
     * "events".
     */
    public static String propPrefix = "s.";
    public static String varPrefix = "e";
    public static String eventPrefix = "&&";
    /**
     * Static and true at start. The first cart add, remove or cart view after that prepends a
     * cart-open event and sets it to false. Nothing in this class sets it back to true.
     */
    public static boolean cartOpenFlag = true;

    /**
     * Maps a screen name to a list or channel label. It supplies ADD_TO_CART_LOCATION/TYPE and the
     * default PAGE_CATEGORY_VALUE.
     */
    @Nonnull
    private final Map<String, String> screenChannelMap;

    /**
     * Built once from actionMap. It receives every screen view and every event that passes the
     * mapping check, whichever provider is active.
     */
    @Nonnull
    private final MasterDMPWrapper masterDMPWrapper;

    private final PsLog log = new PsLog(GoogleAnalyticsService.class);

    public GoogleAnalyticsService(String storeCode, String buildType) {
        // Built before the provider flags are settled because it depends only on the store code.
        screenChannelMap = ScreenChannelMapFactory.createScreenChannelMap(storeCode);

        // Sets the application-wide primaryCategoryProperty from the start of storeCode. Each of
        // the three branches matches a fixed set of prefixes, and any other code gets the empty
        // string.
        if (storeCode.startsWith("TORRID") || storeCode.startsWith("BOXLUNCH") || storeCode.startsWith("HOTTOPIC")) {
            CalvaFenApplication.getInstance().primaryCategoryProperty = "CustomString6";
        } else if (storeCode.startsWith("DXL")) {
            CalvaFenApplication.getInstance().primaryCategoryProperty = "CustomString10";
        } else if (storeCode.startsWith("CARTERS687781")) {
            CalvaFenApplication.getInstance().primaryCategoryProperty = "CustomString2";
        } else {
            CalvaFenApplication.getInstance().primaryCategoryProperty = "";
        }

        // Configure the analytics providers
        isAdobeEnabled = CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.HAS_ADOBE_ANALYTICS);
        // Google Analytics has no setting of its own. It is used only when none of the branches
        // below is taken and a tracker id is found.
        isTealiumEnabled = CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.HAS_TEALIUM_ANALYTICS);
        isFirebaseEnabled = CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.HAS_FIREBASE_ANALYTICS);

        // Tealium wins over the other settings. It turns off Adobe and GA and empties all three
        // static prefixes, so later keys such as eventPrefix + "events" become plain names. The
        // Firebase flag is left as read.
        if (isTealiumEnabled) {
            isAdobeEnabled = false;
            isGAEnabled = false;
            propPrefix = "";
            eventPrefix = "";
            varPrefix = "";

            // With no mobile config Tealium is turned off again. Adobe and GA are already off, so
            // only Firebase can still be on.
            if (MobileConfigManager.getInstance().getMobileConfig() == null) {
                isTealiumEnabled = false;
            } else {
                // Tealium needs account, profile and environment from the mobile config
                String tealiumAccountName = MobileConfigManager.getInstance().getMobileConfig().getTAccount();
                String tealiumProfileName = MobileConfigManager.getInstance().getMobileConfig().getTProfile();
                String tealiumEnvironment = MobileConfigManager.getInstance().getMobileConfig().getTEnv();

                // All three of account, profile and environment must be non-empty. If any one is
                // null or empty, Tealium is disabled and no instance is created.
                if (tealiumAccountName == null || tealiumAccountName.isEmpty() ||
                    tealiumProfileName == null || tealiumProfileName.isEmpty() ||
                    tealiumEnvironment == null || tealiumEnvironment.isEmpty()) {
                    isTealiumEnabled = false;
                } else {
                    // Creates the shared instance under TEALIUMMAIN. trackView and trackEvent
                    // later fetch it by that key, so they rely on this call having run.
                    Tealium.createInstance(
                            TEALIUMMAIN,
                            Tealium.Config.create(
                                    CalvaFenApplication.getInstance(),
                                    tealiumAccountName,
                                    tealiumProfileName,
                                    tealiumEnvironment
                            )
                    );
                }
            }
        } else if (isAdobeEnabled) {
            // The Adobe Config needs the application context before the config stream is
            // overridden and lifecycle data is collected.
            Config.setContext(CalvaFenApplication.getInstance().getApplicationContext());
            InputStream is = null;

            try {
                String filePrefix = CalvaFenApplication.getInstance().getResources().getString(R.string.adobe_prefix);
                final AssetManager assetManager = CalvaFenApplication.getInstance().getAssets();

                // Staging mode looks for the asset prefix + "dev-" + buildType + ".json" and falls
                // back to prefix + "dev.json". Production uses "prod-" the same way. For example,
                // buildType "release" in production tries prefix + "prod-release.json" first.
                if (DevSettingsController.isStagingModeEnabled()) {
                    // This inner catch only handles a missing build-specific file so that the
                    // generic file is tried. If the generic open fails, its IOException reaches
                    // the outer catch and disables Adobe.
                    try {
                        is = assetManager.open(filePrefix + "dev-" + buildType + ".json");
                    } catch (IOException e) {
                        is = null;
                    }

                    if (is == null) {
                        is = assetManager.open(filePrefix + "dev.json");
                    }
                } else {
                    try {
                        is = assetManager.open(filePrefix + "prod-" + buildType + ".json");
                    } catch (IOException e) {
                        is = null;
                    }

                    if (is == null) {
                        is = assetManager.open(filePrefix + "prod.json");
                    }
                }

                // setTrackerId runs after the config is loaded and while isAdobeEnabled is still
                // true, so it can read the Adobe tracking identifier.
                Config.overrideConfigStream(is);
                setTrackerId();
                Config.setDebugLogging(false);
            } catch (IOException e) {
                // Asset file couldn't be found. We will just disable
                isAdobeEnabled = false;
            }

            // GA stays off on this branch even when loading the Adobe config failed, so a failed
            // load can leave no provider enabled.
            isGAEnabled = false;
        } else if (isFirebaseEnabled) {
            // Reached only when Tealium and Adobe are both off in settings.
            isFirebaseEnabled = true;
            isGAEnabled = false;

            firebaseAnalytics = FirebaseAnalytics.getInstance(CalvaFenApplication.getInstance());
            // Collection is switched on here and not changed anywhere else in this class.
            firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        } else {
            // Without a mobile config the id comes from a string resource. With a config, the
            // config's analytics id is used, and an absent id leaves gaTrackerID null so GA stays
            // off.
            String gaTrackerID = null;

            if (MobileConfigManager.getInstance().getMobileConfig() == null) {
                gaTrackerID = CalvaFenApplication.getInstance().getResources().getString(R.string.apikey_googleanalytics);
            } else if (MobileConfigManager.getInstance().getMobileConfig().getAnalyticsID().isPresent()) {
                gaTrackerID = MobileConfigManager.getInstance().getMobileConfig().getAnalyticsID().get();
            }

            // If no usable id is found, every provider flag can be false. hasTracker then reports
            // false, but DMP tracking still runs.
            if (gaTrackerID != null && !gaTrackerID.isEmpty()) {
                isGAEnabled = true;

                // Automatic activity and exception reporting are turned off, so screen views come
                // only from setCurrentScreenWithData.
                googleAnalyticsTracker = GoogleAnalytics.getInstance(CalvaFenApplication.getInstance()).newTracker(gaTrackerID);
                googleAnalyticsTracker.enableAdvertisingIdCollection(true);
                googleAnalyticsTracker.enableAutoActivityTracking(false);
                googleAnalyticsTracker.enableExceptionReporting(false);
                isAdobeEnabled = false;
                isTealiumEnabled = false;

                // Set the currency code for e-commerce tracking
                googleAnalyticsTracker.set("&cu", CalvaFenApplication.getMerchantCurrency());
            }

        }

        // The maps are built after the flags settle, so they match the final provider. Tealium and
        // GA share one naming flag for properties and variables, while Adobe and Firebase each
        // have their own.
        actionMap = ActionMapFactory.createActionMap(storeCode, isFirebaseEnabled, isTealiumEnabled, isGAEnabled, buildType);
        propertyMap = PropertyMapFactory.createPropertyMap(storeCode, isAdobeEnabled, isTealiumEnabled || isGAEnabled, isFirebaseEnabled, buildType);
        variableMap = VariableMapFactory.createVariableMap(storeCode, isAdobeEnabled, isTealiumEnabled || isGAEnabled, isFirebaseEnabled, buildType);

        // Set up the DMP tracking including Branch
        masterDMPWrapper = new MasterDMPWrapper(actionMap);
    }

    /**
     * True when at least one provider flag survived the constructor. DMP tracking does not depend
     * on it.
     */
    boolean hasTracker() {
        return isAdobeEnabled || isGAEnabled || isTealiumEnabled || isFirebaseEnabled;
    }

    @Override
    public void setInstallationId(String installationID) {
        // GA takes the id as its client id and Firebase as its user id. Adobe and Tealium ignore
        // it here.
        if (isGAEnabled) {
            googleAnalyticsTracker.setClientId(installationID);
        } else if (isFirebaseEnabled) {
            firebaseAnalytics.setUserId(installationID);
        }
    }

    @Override
    public void setCurrentScreen(Context context, String screen) {

        // Passes a fresh base hash as the caller data. setCurrentScreenWithData computes the base
        // hash again and merges it, so the base fields win.
        setCurrentScreenWithData(context, screen, getBaseHash(screen, new HashMap<Object, Object>()));
    }

    @Override
    public void setCurrentScreenWithData(Context context, String screen, Map<Object, Object> data) {
        // Merge the base data for this screen into the provided data
        data.putAll(getBaseHash(screen, data));

        // A null or empty screen sends nothing, including the DMP screen call.
        if (screen != null && !screen.isEmpty()) {
            // The logged ScreenViewBuilder is a separate object used only for the log line. The
            // hit is sent after setScreenName so it carries the new screen name.
            if (isGAEnabled) {
                // Set screen name.
                // Where path is a String representing the screen name
                // that appears in the googleanalytics Reports pages.
                log.d("googleAnalytics::screen::" + new HitBuilders.ScreenViewBuilder().build());
                googleAnalyticsTracker.setScreenName(screen);

                // Send a screen view.
                googleAnalyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }

            // Firebase can only take the screen when the context is an Activity. Application and
            // service contexts are skipped.
            if (isFirebaseEnabled && context != null && context instanceof Activity) {
                firebaseAnalytics.setCurrentScreen((Activity) context, screen, null);
            }

            // A null action means no event name is added to EVENTS_TAG, so the page hash carries
            // only the caller and base fields.
            Map<String, Object> stringHash = convertDataToStringObjectMap(null, data, true);

            if (isAdobeEnabled) {
                // Track the screen as an Adobe state
                log.d("adobe::screen::"  + stringHash);
                // Adobe records the screen as a state with the converted string-keyed data.
                Analytics.trackState(screen, stringHash);
            }

            if (isTealiumEnabled) {
                if(screen.equals("WISHLIST")) {
                    addTealiumProducts(data, CalvaFenApplication.getInstance().getProductWishListFacade().getSavedProducts(),null);
                }
                // receipt_data is refilled by sendNonGACheckoutCompleteEvent at purchase time. It
                // is merged here when the receipt screen is tracked, matched without regard to
                // case.
                if ("ORDER_RECEIPT".equalsIgnoreCase(screen)) {
                    stringHash.putAll(CalvaFenApplication.receipt_data);
                }
                log.d("tealium::screen::"  + stringHash);
                Tealium.getInstance(TEALIUMMAIN).trackView(screen, stringHash);
            }

            logDataToSend(true, null, screen, stringHash);

            // The DMP map starts empty for screens. addOtherDataForDMP fills device and user
            // fields and the search keyword found in stringHash.
            Map<DMPVariable, String> masterDMPMap = new HashMap<>();
            addOtherDataForDMP(screen, masterDMPMap, stringHash);
            masterDMPWrapper.trackScreen(screen, masterDMPMap);
        }
    }

    @Override
    public void sendEvent(@Nonnull AnalyticsEvent analyticsEvent) {
        // GA sends a plain event hit built from the event's category, action, label and value,
        // with no data map.
        if (isGAEnabled) {
            sendEvent(analyticsEvent, null, null, null, null, null);
        } else {
            // Every other provider gets a new map with PAGE_NAME and, for sign-in and sign-up, the
            // profile email. sendNonGAEvent then overlays this map on the base hash.
            Map<Object, Object> dataHash = new HashMap<Object, Object>();

            if (analyticsEvent.getScreen().isPresent()) {
                dataHash.put(Property.PAGE_NAME, analyticsEvent.getScreen().get());
            }

            Action action = analyticsEvent.getAction();

            switch (action) {
                case SIGN_IN:
                case SIGN_UP_COMPLETE:
                    // NO_WRAP stops Base64 from adding line breaks, so the value stays a single
                    // token. The bytes come from getBytes() with the platform default charset.
                    dataHash.put(Property.EMAILID_USER, Base64.encodeToString(UserAccountController.getEmailFromProfile().getBytes(), Base64.NO_WRAP));
                    break;
                default:
                    break;
            }

            // sendNonGAEvent reads getScreen().get(), so the event must have a screen on this
            // path.
            sendNonGAEvent(analyticsEvent, null, dataHash);
        }
    }

    @Override
    public void sendEventWithData(@Nonnull AnalyticsEvent analyticsEvent, Map<Object, Object> dataHash) {
        if (isGAEnabled) {
            // GA ignores dataHash here, just as in the single-argument sendEvent.
            sendEvent(analyticsEvent, null, null, null, null, null);
        } else {
            if (analyticsEvent.getScreen().isPresent()) {
                // This changes the caller's map. dataHash must be non-null on this path because it
                // is written to and merged.
                dataHash.put(Property.PAGE_NAME, analyticsEvent.getScreen().get());
            }

            sendNonGAEvent(analyticsEvent, null, dataHash);
        }
    }

    @Override
    public void sendProductEventWithData(@Nonnull AnalyticsEvent analyticsEvent, Map<Object, Object> dataHash, Product product, Product recommendedFrom) {
        // Checked against the event's original action, before the MK_ANALYTICS_ONLY rewrite below
        // can change it.
        if (product == null || actionMap.get(analyticsEvent.getAction()) == null) {
            // missing product or mapping for this action so skip it
            return;
        }

        // The GA builder is made for every provider, but only the GA branch at the end sends it.
        HitBuilders.EventBuilder event = makeEventBuilder(analyticsEvent);
        event.addProduct(asGAProduct(product));

        if (dataHash == null) {
            // getScreen().get() needs a screen to be present when no data map is supplied.
            dataHash = getBaseHash(analyticsEvent.getScreen().get(), new HashMap<Object, Object>());
        }

        Map<DMPVariable, String> masterDMPMap = new HashMap<>();

        List<Product> products = new ArrayList<>();
        String events;

        // Only PRODUCT events build an events string. Other categories end with events empty, so
        // the Adobe path below sets no events key for them.
        if (analyticsEvent.getCategory() == Category.PRODUCT) {
            products.add(product);
            // addProductDataForDMP sets a zero quantity to 1 on the product itself. The quantity
            // read in the next line therefore sees that change.
            addProductDataForDMP(masterDMPMap, products);
            // For example, quantity 3 with old quantity 1 gives a delta of 2. The delta is only
            // used in the MK_ANALYTICS_ONLY branch.
            int quantityDelta = product.getQuantity() - product.getOldQuantity();

            // MK analytics reports quantity changes as add to cart
            if (propertyMap.containsKey(Property.MK_ANALYTICS_ONLY) && analyticsEvent.getAction() == Action.CART_QUANTITY) {
                analyticsEvent.setAction(Action.ADD_TO_CART);
                dataHash.put(Property.PRODUCTS_TAG, CalvaFenApplication.getInstance().getAnalyticsProductHelper()
                        .getProductString(product, quantityDelta, product.getStoreId(), false, null));
            }

            // Keeps a products tag built by the caller or by the MK branch. Otherwise the tag uses
            // the product's full quantity.
            if (!dataHash.containsKey(Property.PRODUCTS_TAG)) {
                dataHash.put(Property.PRODUCTS_TAG, getProductString(products));
            }

            switch (analyticsEvent.getAction()) {
                case ADD_TO_CART:
                    event.setProductAction(new ProductAction(ProductAction.ACTION_ADD));

                    // If cartOpenFlag is still set this becomes "scOpen, scAdd", with a space
                    // after the comma, and the flag is cleared for every instance.
                    events = "scAdd";

                    // If cart open involved previously, need to append cartOpen event in the beginning
                    if (cartOpenFlag == true) {
                        cartOpenFlag = false;
                        events = "scOpen, " + events;
                    }

                    if (analyticsEvent.getScreen().isPresent()) {
                        String loggingName = analyticsEvent.getScreen().get();
                        // This is null for screens missing from screenChannelMap. Both cart
                        // variables then receive null.
                        String productList = screenChannelMap.get(loggingName);

                        // Normalizes a "wishlist" label in any letter case to the uppercase value
                        // sent in both variables.
                        if ("wishlist".equalsIgnoreCase(productList)) {
                            productList = "WISHLIST";
                        }

                        dataHash.put(Variable.ADD_TO_CART_LOCATION, productList);
                        dataHash.put(Variable.ADD_TO_CART_TYPE, productList);
                    }

                    dataHash.put(Variable.APP_TYPE_ORDER_CONFIRM, "app:ecommerce");
                    dataHash.put(Variable.PAGENAME_VAR, "Shopping Cart");

                    // A bundle id is sent only when the product has a non-empty one.
                    if (product.getProductBundleId() != null && !product.getProductBundleId().isEmpty()) {
                        dataHash.put(Variable.BUNDLE_ID, product.getProductBundleId());
                    }

                    break;

                case REMOVE_FROM_CART:
                    event.setProductAction(new ProductAction(ProductAction.ACTION_REMOVE));

                    events = "scRemove";

                    // If cart open involved previously, need to append cartOpen event in the beginning
                    if (cartOpenFlag == true) {
                        cartOpenFlag = false;
                        events = "scOpen, " + events;
                    }

                    // The remove case always replaces PRODUCTS_TAG with the full-quantity string
                    // for this one product, even if one was already set.
                    List<Product> list = new ArrayList<Product>();
                    list.add(product);
                    dataHash.put(Property.PRODUCTS_TAG, getProductString(list));
                    dataHash.put(Variable.PAGENAME_VAR, "Shopping Cart");
                    break;

                case DETAIL:
                    event.setProductAction(new ProductAction(ProductAction.ACTION_DETAIL));

                    // Forces PAGE_NAME to PRODUCT_DETAIL whatever screen the event came from. The
                    // id of the product that led to this one is added when there is one.
                    dataHash.put(Property.PAGE_NAME, "PRODUCT_DETAIL");

                    if (recommendedFrom != null) {
                        dataHash.put(Property.PRODUCTID_RECOMMENDED, recommendedFrom.getProductID());
                    }

                    events = "event3,prodView";
                    break;

                // Find-in-store sets no GA product action, so a GA hit carries only the product.
                case FIND_IN_STORE:
                    dataHash.put(Property.PAGE_NAME, "PRODUCT_DETAIL");

                    if (recommendedFrom != null) {
                        dataHash.put(Property.PRODUCTID_RECOMMENDED, recommendedFrom.getProductID());
                    }

                    events = "event99";
                    break;

                // The wishlist actions produce an empty events string, so the Adobe path adds no
                // events key and only the mapped action name reaches EVENTS_TAG.
                case REMOVE_FROM_WISHLIST:
                case ADD_TO_WISHLIST:
                    events = "";
                    break;

                default:
                    // Other product actions use their mapped name as the events string. The
                    // mapping check at the top makes sure it exists.
                    events = actionMap.get(analyticsEvent.getAction());
                    break;
            }
        } else {
            events = "";
        }

        if (isGAEnabled) {
            // GA sends the built e-commerce hit map. dataHash is not sent to GA.
            sendEvent(analyticsEvent, null, event.build(), masterDMPMap, null, null);
        } else {
            // The product name goes under both a Property and a Variable key, and each appears
            // only if the store maps it.
            if(!TextUtils.isEmpty(product.getName())) {
                dataHash.put(Property.PRODUCT_NAME_PDP, product.getName());
                dataHash.put(Variable.PRODUCT_NAME_PDP, product.getName());
            }

            // Tealium and Firebase ignore the events string from the switch. They send the mapped
            // action name, take page category and type from Screen.screenTypeMap, and replace the
            // product data with one-product lists or strings.
            if (isTealiumEnabled || isFirebaseEnabled) {
                if (analyticsEvent.getScreen().isPresent()) {
                    dataHash.put(Property.PAGE_CATEGORY, Screen.screenTypeMap.get(analyticsEvent.getScreen().get()));
                    dataHash.put(Property.PAGE_NAME_TYPE, Screen.screenTypeMap.get(analyticsEvent.getScreen().get()));
                    dataHash.put(Property.PAGE_NAME, analyticsEvent.getScreen().get());
                }

                String actionName = actionMap.get(analyticsEvent.getAction());
                dataHash.put(eventPrefix + "events", actionName);
                dataHash.put(Property.ACTIONNAME, actionName);
                addTealiumProduct(dataHash, product);
                sendEvent(analyticsEvent, dataHash, null, masterDMPMap, null, null);
            } else {
                // The Adobe path puts the events string under the raw events key and ACTIONNAME
                // when it is non-empty.
                if (!events.isEmpty()) {
                    dataHash.put(eventPrefix + "events", events);
                    dataHash.put(Property.ACTIONNAME, events);
                }

                // Removing EVENTS_TAG lets sendEvent rebuild it from the mapped action name alone,
                // without tags carried over from the caller's data.
                if(dataHash.get(Property.EVENTS_TAG) != null) {
                    dataHash.remove(Property.EVENTS_TAG);
                }

                sendNonGAEvent(analyticsEvent, masterDMPMap, dataHash);
            }
        }
    }

    private void addTealiumProduct(Map<Object, Object> dataHash, Product product) {
        // Drops the raw "&&products" key so the structured product fields added next are the only
        // product data.
        dataHash.remove("&&products");
        List<Product> products = new ArrayList<Product>();
        products.add(product);
        addProductsToAnalyticsData(dataHash, products,null);
    }

    @Override
    public void sendSearchImpressionsEvent(List<Product> products, int positionOffset) {
        // Only GA receives search impressions. Every other provider gets nothing from this method.
        if (isGAEnabled) {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent(
                    "SEARCH",
                    Category.PRODUCT,
                    Action.SEARCH,
                    "",
                    0);

            HitBuilders.EventBuilder event = makeEventBuilder(analyticsEvent);

            for (int i = 0; i < products.size(); i++) {
                Product product = products.get(i);
                // Positions continue from positionOffset. With an offset of 20, three products get
                // positions 20, 21 and 22 in the search-results impression list.
                event.addImpression(asGAProduct(product).setPosition(positionOffset + i), ImpressionTypes.SEARCH_RESULTS.getHumanReadableName());
            }

            sendEvent(analyticsEvent, null, event.build(), null, null, null);
        }
    }

    @Override
    public void sendCartViewEvent(List<Product> products) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(
                "CART",
                Category.NAVIGATION,
                Action.VIEW_CART,
                "",
                0);

        // The GA builder is filled for every provider but is sent only on the GA branch.
        HitBuilders.EventBuilder event = makeEventBuilder(analyticsEvent);
        long priceCents = 0;
        Map<DMPVariable, String> masterDMPMap = new HashMap<>();
        // This runs before the loop and sets any zero quantity to 1, so the GA quantities and
        // totals below use 1 for those products.
        addProductDataForDMP(masterDMPMap, products);

        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            event.addProduct(asGAProduct(product).setQuantity(product.getQuantity()));
            // longValue() drops the fractional part before multiplying. A cart price of 19.99 with
            // quantity 2 adds 38.
            priceCents += product.getCartPriceBigDecimal().longValue() * product.getQuantity();
        }

        // Viewing the cart is GA checkout step 1. Proceeding to checkout is step 2 and the
        // purchase is step 3.
        ProductAction cartAction = new ProductAction(ProductAction.ACTION_CHECKOUT)
                .setCheckoutStep(1);

        event.setProductAction(cartAction)
                .setValue(priceCents);

        // GA and Adobe exclude each other here. The Tealium/Firebase block below is a separate if,
        // so Adobe and Firebase can both send. Whichever runs first uses up cartOpenFlag.
        if (isGAEnabled) {
            sendEvent(analyticsEvent, null, event.build(), masterDMPMap, null, null);
        } else if (isAdobeEnabled) {
            Map<Object, Object> dataHash = new HashMap<Object, Object>();
            // Needs the "CART" screen set on the event above. getScreen().get() would fail without
            // it.
            dataHash = getBaseHash(analyticsEvent.getScreen().get(), dataHash);

            String events;

            // If cart open involved previously, need to append cartOpen event in the beginning
            if (cartOpenFlag == true) {
                cartOpenFlag = false;
                events = "scOpen,scView";
            } else {
                events = "scView";
            }

            // The events string is also used as a raw key with the value 1, for example "scView"
            // -> 1. Raw string keys pass through conversion unchanged.
            dataHash.put(events, 1);

            final String productString = getProductString(products);
            dataHash.put(eventPrefix + "events", events);
            dataHash.put(eventPrefix + "products", productString);
            dataHash.put(Property.ACTIONNAME, events);
            dataHash.put(Property.PRODUCTS_TAG, getProductString(products));

            if (analyticsEvent.getScreen().isPresent()) {
                dataHash.put(Property.PAGE_NAME, analyticsEvent.getScreen().get());
            }

            // All three category props and the page category value are fixed to the cart label, so
            // getBaseHash's defaults based on the page name are replaced.
            dataHash.put(Property.CATEGORY_PROP1, "Shopping Cart");
            dataHash.put(Property.CATEGORY_PROP2, "Shopping Cart");
            dataHash.put(Property.CATEGORY_PROP3, "Shopping Cart");

            dataHash.put(Property.PAGE_CATEGORY_VALUE, "Shopping Cart");
            dataHash.put(Variable.PAGENAME_VAR, "Shopping Cart");
            sendEvent(analyticsEvent, dataHash, null, masterDMPMap, null, null);
        }

        // The cart-open prefix here is "CartOpen,CartView", with no space, unlike the Adobe form.
        if (isTealiumEnabled || isFirebaseEnabled) {

            String actionName;

            // If cart open involved previously, need to append cartOpen event in the beginning
            if (cartOpenFlag == true) {
                cartOpenFlag = false;
                actionName = "CartOpen,CartView";
            } else {
                actionName = "CartView";
            }

            Map<Object, Object> dataHash = new HashMap<Object, Object>();
            dataHash = getBaseHash(analyticsEvent.getScreen().get(), dataHash);
            // Property.EVENTS carries the names here, and the same actionName is passed on as the
            // Tealium event name.
            dataHash.put(Property.EVENTS, actionName);

            if (analyticsEvent.getScreen().isPresent()) {
                dataHash.put(Property.PAGE_NAME, analyticsEvent.getScreen().get());
            }

            // Adds product fields for Tealium or Firebase only.
            addProductsToAnalyticsData(dataHash, products,null);
            sendEvent(analyticsEvent, dataHash, null, masterDMPMap, actionName, null);
        }
    }

    @Override
    public void sendProceedToCheckoutEvent(List<Product> products, Boolean androidPay) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(
                "CHECKOUT",
                Category.NAVIGATION,
                Action.PROCEED_TO_CHECKOUT,
                "",
                0);


        if (isGAEnabled) {
            HitBuilders.EventBuilder event = makeEventBuilder(analyticsEvent);
            long priceCents = 0;

            for (int i = 0; i < products.size(); i++) {
                Product product = products.get(i);
                event.addProduct(asGAProduct(product).setQuantity(product.getQuantity()));
                priceCents += product.getCartPriceBigDecimal().longValue() * product.getQuantity();
            }

            ProductAction checkoutAction = new ProductAction(ProductAction.ACTION_CHECKOUT)
                    .setCheckoutStep(2);

            event.setProductAction(checkoutAction)
                    .setValue(priceCents);

            sendEvent(analyticsEvent, null, event.build(), null,null, null);
        } else {
            final String productString = getProductString(products);
            Map<Object, Object> additionalHash = new HashMap<Object, Object>();
            // An empty PAGENAME_VAR tells getBaseHash to leave that key out of the result.
            additionalHash.put(Variable.PAGENAME_VAR, "");
            Map<Object, Object> dataHash = getBaseHash(analyticsEvent.getScreen().get(), additionalHash);
            dataHash.put(Property.PAGE_NAME, "CHECKOUT");

            if (androidPay) {
                dataHash.put(Variable.PAYMENT_MODE, "Android Pay");
            } else {
                dataHash.put(Variable.PAYMENT_MODE, "Card");
            }

            // Tealium and Firebase get the stored card type. Firebase receives the mapped action
            // name as events, and Tealium receives "Checkout", which is also its event name.
            if (isTealiumEnabled || isFirebaseEnabled) {
                dataHash.put(Variable.ORDER_PAYMENT_TYPE, CartManager.cardType);

                if (isFirebaseEnabled) {
                    dataHash.put(eventPrefix + "events", actionMap.get(analyticsEvent.getAction()));
                } else {
                    dataHash.put(eventPrefix + "events", "Checkout");
                }

                addProductsToAnalyticsData(dataHash, products,null);
                sendEvent(analyticsEvent, dataHash, null, null, "Checkout", null);
            } else if (isAdobeEnabled) {
                // Adobe receives the fixed events "event8,scCheckout" and the product string. It
                // clears the category props and passes "scCheckout" as the Adobe action name,
                // which replaces the mapped name.
                dataHash.put(Variable.ORDER_PAYMENT_TYPE, CartManager.cardType);
                dataHash.put(eventPrefix + "events", "event8,scCheckout");
                dataHash.put(eventPrefix + "products", productString);
                dataHash.remove(Property.CATEGORY_PROP1);
                dataHash.remove(Property.CATEGORY_PROP2);
                dataHash.remove(Property.CATEGORY_PROP3);
                sendEvent(analyticsEvent, dataHash, null, null, null, "scCheckout");
            }
        }
    }

    @Override
    public void sendCheckoutCompleteEvent(List<Product> products,
                                          String orderId,
                                          BigDecimal orderAmountCents,
                                          BigDecimal taxCents,
                                          BigDecimal shippingCents,
                                          BigDecimal rewardTotalCents,
                                          Boolean androidPay,
                                          CustomerAddressModel shippingAddress,
                                          String shippingMethod,
                                          BigDecimal directDiscount,
                                          BigDecimal totalAppliedGiftCard,
                                          List<String> couponCodes,
                                          List<GiftCard> giftCardsUsed,
                                          String giftMessage,
                                          BigDecimal rewardAmountTotal,
                                          List<DollarReward> dollarRewards,
                                          String cardType,
                                          boolean isShipToStore) {

        AnalyticsEvent analyticsEvent = new AnalyticsEvent(
                "CHECKOUT",
                Category.NAVIGATION,
                Action.PLACE_ORDER,
                "",
                0);

        // Null discount and gift-card totals become zero so the DMP and non-GA code can read them
        // without null checks. orderAmountCents is never defaulted and must be non-null because
        // the DMP step reads it.
        if (directDiscount == null) {
            directDiscount = new BigDecimal(BigInteger.ZERO);
        }

        if (totalAppliedGiftCard == null) {
            totalAppliedGiftCard = new BigDecimal(BigInteger.ZERO);
        }

        // The DMP map is built once before the branch, so GA and the other providers send the same
        // order details to the DMP.
        Map<DMPVariable, String> masterDMPMap = addCheckoutDataForDMPAnalytics(products, orderAmountCents, orderId, directDiscount, shippingCents, taxCents, shippingAddress);

        if (isGAEnabled) {
            HitBuilders.EventBuilder event = makeEventBuilder(analyticsEvent);
            long priceCents = 0;
            for (int i = 0; i < products.size(); i++) {
                Product product = products.get(i);
                event.addProduct(asGAProduct(product).setQuantity(product.getQuantity()));
                // Like the cart view, each cart price loses its fraction before it is multiplied
                // by quantity.
                priceCents += product.getCartPriceBigDecimal().longValue() * product.getQuantity();
            }

            // GA records the purchase as step 3 with revenue, shipping and order id. shippingCents
            // must be non-null here, while tax is optional.
            ProductAction checkoutAction = new ProductAction(ProductAction.ACTION_PURCHASE)
                    .setCheckoutStep(3)
                    .setTransactionRevenue(orderAmountCents.doubleValue())
                    .setTransactionShipping(shippingCents.doubleValue())
                    .setTransactionId(orderId);

            if (taxCents != null) {
                checkoutAction.setTransactionTax(taxCents.doubleValue());
            }

            event.setProductAction(checkoutAction)
                    .setValue(priceCents);

            sendEvent(analyticsEvent, null, event.build(), masterDMPMap, null, null);
        } else {
            // "purchase" is the events value. The Adobe path uses it as the action name, and the
            // Tealium/Firebase path uses it as the Tealium event name.
            sendNonGACheckoutCompleteEvent("purchase",
                    products,
                    orderAmountCents,
                    taxCents,
                    shippingCents,
                    orderId,
                    directDiscount,
                    totalAppliedGiftCard,
                    rewardTotalCents,
                    androidPay,
                    shippingAddress,
                    shippingMethod,
                    masterDMPMap,
                    couponCodes,
                    giftCardsUsed,
                    giftMessage,
                    rewardAmountTotal,
                    dollarRewards,
                    cardType,
                    isShipToStore);
        }
    }

    /**
     * Adds comma-separated event names to EVENTS_TAG. Names are trimmed and duplicates removed
     * through a HashSet, so the output order follows set iteration. For example, existing "a, b"
     * plus "b,c" gives a, b and c once each. An empty or null eventName leaves the map untouched.
     */
    private Map<Object, Object> possiblyAddToEventTag(Map<Object, Object> dataHash, String eventName) {
        if (eventName != null && !eventName.isEmpty()) {
            HashSet<String> eventsList = new HashSet<String>();

            if (dataHash.get(Property.EVENTS_TAG) != null) {
                // The existing EVENTS_TAG value is cast to String, so callers must store a String
                // under that key.
                String[] eventsTags = ((String) dataHash.get(Property.EVENTS_TAG)).split(",");

                for (String eventTag : eventsTags) {
                    eventsList.add(eventTag.trim());
                }
            }

            String[] newEventsTags = eventName.split(",");

            for (String eventTag : newEventsTags) {
                eventsList.add(eventTag.trim());
            }

            String names = "";
            for (String str : eventsList) {
                names = names + str + ",";
            }

            // Drops the single trailing comma left by the join loop.
            if (",".equals(names.substring(names.length() - 1, names.length()))) {
                names = names.substring(0, names.length() - 1);
            }

            dataHash.put(Property.EVENTS_TAG, names);
        }
        return dataHash;
    }

    /**
     * Builds the map sent to providers. It also changes the caller's dataHash by adding the
     * action's event name and possibly moving EVENTS_TAG.
     */
    private Map<String, Object> convertDataToStringObjectMap(@Nullable Action action, @Nullable Map<Object, Object> dataHash, boolean isPage) {
        Map<String, Object> stringHash = new HashMap<String, Object>();

        if (dataHash != null) {
            // The mapped action name is added to EVENTS_TAG in the caller's map before conversion.
            // Screens pass a null action and skip this.
            if (action != null) {
                String actionName = actionMap.get(action);

                if (actionName != null && !actionName.isEmpty()) {
                    possiblyAddToEventTag(dataHash, actionName);
                }
            }

            //If there are any list/product tags in the dataHash and we support multiple tags for events
            //then move the existing events tags to the list via Property.EVENTS_TAG_AMP
            if (dataHash.containsKey(Property.PRODUCTS_TAG) || dataHash.containsKey("&&products")) {
                if (dataHash.containsKey(Property.EVENTS_TAG) && propertyMap.containsKey(Property.EVENTS_TAG_AMP)) {
                    dataHash.put(Property.EVENTS_TAG_AMP, dataHash.get(Property.EVENTS_TAG));
                    dataHash.remove(Property.EVENTS_TAG);
                }
            }

            Object propertyKey;
            String newPropertyKey;
            // Property keys are renamed through propertyMap, Variable keys through variableMap,
            // and String keys pass through unchanged. Unmapped enum keys and keys of any other
            // type are dropped. If two enums map to the same name, whichever comes later in
            // HashMap order wins.
            for (Map.Entry<Object, Object> entry : dataHash.entrySet()) {
                propertyKey = entry.getKey();

                if (propertyKey instanceof Property) {
                    newPropertyKey = propertyMap.get(propertyKey);

                    if (newPropertyKey != null) {
                        stringHash.put(newPropertyKey, entry.getValue());
                    }
                }

                if (propertyKey instanceof Variable) {
                    newPropertyKey = variableMap.get(propertyKey);

                    if (newPropertyKey != null) {
                        stringHash.put(newPropertyKey, entry.getValue());
                    }
                }

                if (propertyKey instanceof String) {
                    stringHash.put((String) propertyKey, entry.getValue());
                }
            }
        }

        return stringHash;
    }

    /**
     * googleAnalyticsDataHash is a prebuilt GA hit. eventAction replaces the Tealium event name,
     * and actionName replaces the Adobe action name. Each one is used only by its own provider.
     */
    private void sendEvent(@Nonnull AnalyticsEvent analyticsEvent, @Nullable Map<Object, Object> dataHash, @Nullable Map<String, String> googleAnalyticsDataHash, @Nullable Map<DMPVariable, String> masterDMPMap, @Nullable String eventAction, @Nullable String actionName) {
        Action action = analyticsEvent.getAction();

        // An action with no mapping can still be sent if the event carries a custom action name.
        if (actionMap.get(action) == null && TextUtils.isEmpty(analyticsEvent.getCustomAction())) {
            // missing mapping for this action so skip it
            return;
        }

        String trackedActionName = null;
        // Conversion runs before the provider is chosen, so the caller's dataHash gets its event
        // tags even when GA ignores the map.
        Map<String, Object> stringHash = convertDataToStringObjectMap(action, dataHash, false);

        if (isGAEnabled) {
            // GA reports the enum constant's name as the tracked action, for example ADD_TO_CART,
            // and never uses the mapped name.
            trackedActionName = analyticsEvent.getAction().name();

            // Without a prebuilt hit, GA gets a plain event built from category, action name,
            // label and value.
            if (googleAnalyticsDataHash == null) {
                log.d("googleAnalytics::" + makeEventBuilder(analyticsEvent).build());
                googleAnalyticsTracker.send(makeEventBuilder(analyticsEvent).build());
            } else {
                log.d("googleAnalytics::" + googleAnalyticsDataHash);
                googleAnalyticsTracker.send(googleAnalyticsDataHash);
            }
        } else if (isAdobeEnabled) {
            // Adobe chooses the name in this order: the actionName override, then the mapped name,
            // then action.getValue() when there is no custom action, and otherwise the event's
            // action name.
            trackedActionName = actionMap.get(action);

            if (trackedActionName == null || trackedActionName.isEmpty()) {
                if (TextUtils.isEmpty(analyticsEvent.getCustomAction())) {
                    trackedActionName = action.getValue();
                } else {
                    trackedActionName = analyticsEvent.getActionName();
                }
            }

            if (actionName != null) {

                log.d("adobeAnalytics::" + actionName + "::" + stringHash);
                Analytics.trackAction(actionName, stringHash);
                trackedActionName = actionName;
            } else {
                log.d("adobeAnalytics::" + trackedActionName + "::" + stringHash);
                Analytics.trackAction(trackedActionName, stringHash);
            }
        } else if (isTealiumEnabled) {
            // Tealium uses eventAction when given and otherwise the event's action name, whatever
            // actionMap says.
            if (eventAction != null) {
                log.d("tealium::" + eventAction + "::" + stringHash);
                Tealium.getInstance(TEALIUMMAIN).trackEvent(eventAction, stringHash);
                trackedActionName = eventAction;
            } else {
                log.d("tealium::" + analyticsEvent.getActionName() + "::" + stringHash);
                Tealium.getInstance(TEALIUMMAIN).trackEvent(analyticsEvent.getActionName(), stringHash);
                trackedActionName = analyticsEvent.getActionName();
            }
        } else if (isFirebaseEnabled) {
            Bundle params = new Bundle();

            // Firebase only reads converted values when a data map was supplied. Otherwise it logs
            // the event with an empty Bundle.
            if (dataHash != null) {
                for (Map.Entry<String, Object> dataEntry : stringHash.entrySet()) {
                    String key = dataEntry.getKey();

                    // firebase doesn't like certain keys, so replace them with ones it likes
                    key = key.replace(":", "_");
                    // The replacements run in order. For example, "s.page:name" becomes
                    // "s_page_name", "a>b" becomes "a_gtb", and "&&events" becomes "events".
                    key = key.replace(">", "_gt");
                    key = key.replace(" ", "_");
                    key = key.replace(".", "_");
                    key = key.replace("&&", "");

                    Object value = dataEntry.getValue();

                    // Only Double and String values reach Firebase. Integers, Booleans, lists and
                    // BigDecimals are left out of the Bundle.
                    if (value instanceof Double) {
                        params.putDouble(key, (Double) value);
                    } else if (value instanceof String) {
                        params.putString(key, (String) value);
                    }
                }
            }

            // Firebase always logs under the mapped action name, not under the custom action.
            trackedActionName = actionMap.get(analyticsEvent.getAction());

            firebaseAnalytics.logEvent(trackedActionName, params);
        }

        logDataToSend(false, trackedActionName, null, stringHash);

        // DMP tracking runs after the provider step, whichever provider is enabled, including
        // none. A screen name is added only when the event has one.
        if (masterDMPMap == null) {
            masterDMPMap = new HashMap<>();
        }

        addOtherDataForDMP(analyticsEvent.getScreen().isPresent() ? analyticsEvent.getScreen().get() : null, masterDMPMap, stringHash);
        // The DMP gets the same name the provider tracked. This stays null when no provider branch
        // ran.
        masterDMPWrapper.sendEvent(trackedActionName, masterDMPMap);
    }

    private void addTealiumShipping(Map<Object, Object> dataHash, CustomerAddressModel shippingAddress) {
        // Address fields are skipped for a null address, and a null country is sent as "". Email,
        // customer id and locale are always added.
        if (shippingAddress != null) {
            dataHash.put(Variable.CUSTOMER_CITY, shippingAddress.getCity());

            if (shippingAddress.getCountry() != null) {
                dataHash.put(Variable.CUSTOMER_COUNTRY, shippingAddress.getCountry());
            } else {
                dataHash.put(Variable.CUSTOMER_COUNTRY, "");
            }

            dataHash.put(Variable.CUSTOMER_POSTAL_CODE, shippingAddress.getPostalCode());
            dataHash.put(Variable.CUSTOMER_STATE, shippingAddress.getState());
        }

        dataHash.put(Variable.EMAILID_USER, CartManager.email);

        if (UserAccountController.getUserCustomerId().isPresent()) {
            dataHash.put(Variable.CUSTOMER_ID, UserAccountController.getUserCustomerId().get());
        }
        // A raw string key, so it passes through conversion under this exact name.
        dataHash.put("customer_locale", CalvaFenApplication.getInstance().getLocaleString());
    }

    @Override
    public void addProductsToAnalyticsData(Map<Object, Object> dataHash, List<Product> products, BigDecimal total) {
        // Firebase gets comma-joined strings and Tealium gets lists. Firebase is checked first,
        // and Adobe and GA get nothing from this method.
        if (isFirebaseEnabled) {
            addFireBaseProducts(dataHash, products);
        } else if (isTealiumEnabled) {
            addTealiumProducts(dataHash, products, total);
        }
    }

    private void addTealiumProducts(Map<Object, Object> dataHash, List<Product> products, BigDecimal total) {
        // Null or empty lists leave dataHash unchanged, so no product keys or currency are added.
        if (products == null || products.size() == 0) {
            return;
        }

        String storeId;
        List<String> analyticsBrands = Lists.newArrayList();
        List<String> analyticsCategories = Lists.newArrayList();
        List<String> analyticsIds = Lists.newArrayList();
        List<String> analyticsNames = Lists.newArrayList();
        List<String> analyticsQuantities = Lists.newArrayList();
        List<String> analyticsSkus = Lists.newArrayList();
        List<String> analyticsSizes = Lists.newArrayList();
        List<String> analyticsColors = Lists.newArrayList();
        List<String> originalPrices = Lists.newArrayList();
        List<String> finalPrices = Lists.newArrayList();
        List<String> unitPrices = Lists.newArrayList();
        List<String> discountedPrices = Lists.newArrayList();
        List<String> stores = Lists.newArrayList();

        double runningTotal = 0.0;
        double totalDiscount = 0.0;

        for (Product product : products) {
            // Changes the caller's product, so a zero quantity stays 1 after this call.
            if (product.getQuantity() == 0) {
                product.setQuantity(1);
            }

            Optional<String> brand = product.getBrand();

            // Brand and category are added only when present. Those lists can therefore have fewer
            // entries than the per-product lists such as ids and names.
            if (brand != null && brand.isPresent()) {
                analyticsBrands.add(brand.get());
            }

            Optional<String> primaryCategory = product.getPrimaryCategory();

            if (primaryCategory != null && primaryCategory.isPresent()) {
                analyticsCategories.add(primaryCategory.get());
            } else {
                Optional<String> category = product.getCategory();

                if (category != null && category.isPresent()) {
                    analyticsCategories.add(category.get());
                }
            }

            analyticsIds.add(product.getVariantGroupId());
            analyticsNames.add(product.getName());
            analyticsQuantities.add("" + product.getQuantity());
            analyticsSkus.add(product.getProductID());
            analyticsSizes.add(product.getSize());
            analyticsColors.add(product.getColor());
            originalPrices.add("" + product.getPriceDouble());
            unitPrices.add("" + product.getCartPriceDouble());
            // The line total is the cart price times the quantity. A price of 10.0 with quantity 3
            // gives "30.0" and adds 30 to runningTotal.
            double finalPrice = product.getCartPriceDouble() * product.getQuantity();
            runningTotal += finalPrice;
            finalPrices.add("" + finalPrice);

            storeId = TextUtils.isEmpty(product.getStoreIdForAnalytics()) ? "" : product.getStoreIdForAnalytics();
            stores.add(storeId);
        }

        // Spreads the order-level total, taken as an absolute value, across products in proportion
        // to cart price. With prices 30 and 10, quantity 1 each, and total -8, runningTotal is 40.
        // The first product gets 6 off and becomes 24.00. The last becomes 10 - (8 - 6) = 8.00, so
        // the two sum to 32.
        if (total != null && BigDecimal.ZERO.compareTo(total) != 0) {
            for (int i = 0; i < products.size(); i++) {
                double cartPriceDouble = products.get(i).getCartPriceDouble();
                double ratio = cartPriceDouble / runningTotal;
                double individualDiscount = Math.abs(total.doubleValue() * ratio);
                BigDecimal bdPrice;

                if (i == products.size() - 1) {
                    // Make sure we made up for the last products rounding by adjusting it here
                    double balancedPrice = cartPriceDouble - (Math.abs(total.doubleValue()) - totalDiscount);
                    // Rounded half-up to two decimals, and the BigDecimal string form keeps those
                    // decimals, for example "8.00".
                    bdPrice = new BigDecimal(balancedPrice).setScale(2, RoundingMode.HALF_UP);
                } else {
                    // Calculate a percentage of the total discount that this product fed
                    // and apply that to the selling price
                    bdPrice = new BigDecimal(cartPriceDouble - individualDiscount).setScale(2, RoundingMode.HALF_UP);
                    totalDiscount += individualDiscount * products.get(i).getQuantity();
                }

                discountedPrices.add("" + bdPrice);
            }
        }

        // Lists are stored as the values. Conversion later renames the Variable keys for the
        // store.
        dataHash.put(Variable.PRODUCT_BRAND, analyticsBrands);
        dataHash.put(Variable.PRODUCT_CATEGORY, analyticsCategories);
        dataHash.put(Variable.PRODUCT_ID, analyticsIds);
        dataHash.put(Variable.PRODUCT_NAME, analyticsNames);
        dataHash.put(Variable.PRODUCT_QUANTITY, analyticsQuantities);
        dataHash.put(Variable.PRODUCT_SKU, analyticsSkus);
        dataHash.put(Variable.PRODUCT_SIZE, analyticsSizes);
        dataHash.put(Variable.PRODUCT_COLOR, analyticsColors);
        dataHash.put(Variable.PRODUCT_ORIGINAL_PRICE, originalPrices);
        dataHash.put(Variable.PRODUCT_UNIT_PRICE, unitPrices);
        dataHash.put(Variable.PRODUCT_FINAL_PRICE, finalPrices);
        dataHash.put(Variable.ORDER_CURRENCY, CalvaFenApplication.getMerchantCurrency());
        // The same store list is sent under both the BOPIS store id key and the product store key.
        dataHash.put(Variable.STORE_ID_BOPIS, stores);
        dataHash.put(Variable.PRODUCT_STORE, stores);

        // Discounted prices are sent only when the store maps that variable and a non-zero total
        // produced values.
        if (!TextUtils.isEmpty(variableMap.get(Variable.PRODUCT_DISCOUNTED_PRICE)) && !discountedPrices.isEmpty()) {
            dataHash.put(Variable.PRODUCT_DISCOUNTED_PRICE, discountedPrices);
        }
    }

    /**
     * Unlike the Tealium version, this joins each field into one string. Every value is written
     * with a leading comma, and the first character is then dropped. For example, names "A" and
     * "B" give ",A,B", which becomes "A,B".
     */
    private void addFireBaseProducts(Map<Object, Object> dataHash, List<Product> products) {
        if (products == null || products.size() == 0) {
            return;
        }

        StringBuilder analyticsBrands = new StringBuilder();
        StringBuilder analyticsCategories = new StringBuilder();
        StringBuilder analyticsIds = new StringBuilder();
        StringBuilder analyticsNames = new StringBuilder();
        StringBuilder analyticsQuantities = new StringBuilder();
        StringBuilder analyticsSkus = new StringBuilder();
        StringBuilder analyticsSizes = new StringBuilder();
        StringBuilder analyticsColors = new StringBuilder();
        StringBuilder originalPrices = new StringBuilder();
        StringBuilder finalPrices = new StringBuilder();
        StringBuilder unitPrices = new StringBuilder();
        StringBuilder stores = new StringBuilder();

        String storeId;

        for (Product product : products) {
            // Like the Tealium version, this sets a zero quantity on the caller's product to 1.
            if (product.getQuantity() == 0) {
                product.setQuantity(1);
            }

            Optional<String> brand = product.getBrand();

            if (brand != null && brand.isPresent()) {
                analyticsBrands.append("," + brand.get());
            }

            Optional<String> primaryCategory = product.getPrimaryCategory();

            if (primaryCategory != null && primaryCategory.isPresent()) {
                analyticsCategories.append("," + primaryCategory.get());
            } else {
                Optional<String> category = product.getCategory();

                if (category != null && category.isPresent()) {
                    analyticsCategories.append("," + category.get());
                }
            }

            analyticsIds.append("," + product.getVariantGroupId());
            analyticsNames.append("," + product.getName());
            analyticsQuantities.append("," + product.getQuantity());
            analyticsSkus.append("," + product.getProductID());
            analyticsSizes.append("," + product.getSize());
            analyticsColors.append("," + product.getColor());
            originalPrices.append("," + product.getPriceDouble());
            unitPrices.append("," + product.getCartPriceDouble());
            finalPrices.append("," + (product.getCartPriceDouble() * product.getQuantity()));

            storeId = TextUtils.isEmpty(product.getStoreIdForAnalytics()) ? "" : product.getStoreIdForAnalytics();
            stores.append("," + storeId);
        }

        // substring(1) removes the leading comma from each joined field.
        dataHash.put(Variable.PRODUCT_BRAND, analyticsBrands.substring(1));
        dataHash.put(Variable.PRODUCT_CATEGORY, analyticsCategories.substring(1));
        dataHash.put(Variable.PRODUCT_ID, analyticsIds.substring(1));
        dataHash.put(Variable.PRODUCT_NAME, analyticsNames.substring(1));
        dataHash.put(Variable.PRODUCT_QUANTITY, analyticsQuantities.substring(1));
        dataHash.put(Variable.PRODUCT_SKU, analyticsSkus.substring(1));
        dataHash.put(Variable.PRODUCT_SIZE, analyticsSizes.substring(1));
        dataHash.put(Variable.PRODUCT_COLOR, analyticsColors.substring(1));
        dataHash.put(Variable.PRODUCT_ORIGINAL_PRICE, originalPrices.substring(1));
        dataHash.put(Variable.PRODUCT_UNIT_PRICE, unitPrices.substring(1));
        dataHash.put(Variable.PRODUCT_FINAL_PRICE, finalPrices.substring(1));
        dataHash.put(Variable.ORDER_CURRENCY, CalvaFenApplication.getMerchantCurrency());
        dataHash.put(Variable.STORE_ID_BOPIS, stores.substring(1));
    }

    private com.google.android.gms.analytics.ecommerce.Product asGAProduct(Product product) {
        com.google.android.gms.analytics.ecommerce.Product result = new com.google.android.gms.analytics.ecommerce.Product();
        // A null product returns an empty GA product, so callers can still add it without a null
        // check.
        if (product == null) {
            return result;
        }

        // The GA id is the variant group id when it is non-null and the product id otherwise.
        result.setId(getRootProductId(product));
        result.setName(product.getName());
        result.setPrice(product.getCartPriceBigDecimal().doubleValue());

        // Category, brand and variant are filled only when the product has JSON. The variant is
        // the product id and is set only when the variant group id is non-empty.
        if (product.getJson() != null) {
            if (product.getCategory().isPresent()) {
                result.setCategory(product.getCategory().get());
            }

            if (product.getBrand().isPresent()) {
                result.setBrand(product.getBrand().get());
            }

            if (!product.getVariantGroupId().isEmpty()) {
                result.setVariant(product.getProductID());
            }
        }

        return result;
    }

    private String getRootProductId(Product product) {
        // The group id wins whenever it is non-null, even when it is empty.
        String rootSku = product.getVariantGroupId();

        if (rootSku != null) {
            return rootSku;
        }

        return product.getProductID();
    }

    private HitBuilders.EventBuilder makeEventBuilder(com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent event) {
        // The GA category is the enum constant name, and the action is the event's action name,
        // which can be a custom action.
        HitBuilders.EventBuilder result = new HitBuilders.EventBuilder(
                event.getCategory().name(),
                event.getActionName());

        // Label and value are optional and are set only when present.
        if (event.getLabel().isPresent()) {
            result.setLabel(event.getLabel().get());
        }

        if (event.getValue().isPresent()) {
            result.setValue(event.getValue().get());
        }

        return result;
    }

    private void sendNonGAEvent(@Nonnull AnalyticsEvent analyticsEvent, @Nullable Map<DMPVariable, String> masterDMPMap, @Nullable Map<Object, Object> dataHash) {
        // The event must have a screen, because get() needs it to be present.
        final String screen = analyticsEvent.getScreen().get();
        // The caller's data is put on top of the base hash, so here caller values win.
        // setCurrentScreenWithData merges the other way round.
        Map<Object, Object> props = getBaseHash(screen, dataHash);

        if (dataHash != null) {
            props.putAll(dataHash);
        }

        sendEvent(analyticsEvent, props, null, masterDMPMap, null, null);
    }

    // Note, if this method is updated, please also check getProductString(List<Product>)
    public String getProductString(Product product, int qtyDelta, String storeId) {
        // Builds one product entry for the products string. The revenue passed in is the cart
        // price times qtyDelta, so a price of 12.5 with qtyDelta 2 gives 25.0. At most one suffix
        // is added, chosen in the order of the chain below.
        String prodId = product.getProductID();

        // Stores that do not map VARIANT_IDS_ONLY use the variant group id. Stores that map it
        // keep the product id.
        if (propertyMap.get(Property.VARIANT_IDS_ONLY) == null) {
            prodId = product.getVariantGroupId();
        }

        String productTag = AnalyticsHelper.getProductString(prodId, qtyDelta, product.getCartPriceBigDecimal().doubleValue() * qtyDelta);
        String endTags = variableMap.get(Variable.PRODUCTS_TAG_ENDTAGS);

        // If the mapped end tags contain the "##ps-ev35" placeholder, it is replaced with the
        // variant group id and the result is appended.
        if (endTags != null && endTags.contains("##ps-ev35")) {
            endTags = endTags.replace("##ps-ev35", product.getVariantGroupId());
            productTag += endTags;
        } else if (propertyMap.containsKey(Property.MK_ANALYTICS_ONLY)) {
            productTag += ";;";
        } else if (propertyMap.containsKey(Property.RL_UK_ANALYTICS_ONLY)) {
            productTag += getRLUKProductString(product);
        } else if (!isTealiumEnabled && !isFirebaseEnabled && variableMap.get(Variable.STORE_ID_BOPIS) != null && (!TextUtils.isEmpty(product.getStoreId()) || !TextUtils.isEmpty(storeId))) {
            if (!TextUtils.isEmpty(storeId)) {
                productTag += ";" + variableMap.get(Variable.STORE_ID_BOPIS) + "=" + storeId;
            } else if (!TextUtils.isEmpty(product.getStoreId())) {
                productTag += ";" + variableMap.get(Variable.STORE_ID_BOPIS) + "=" + product.getStoreId();
            }
        }

        return productTag;
    }

    private String getProductString(List<Product> products) {
        // A null or empty list returns "".
        String productsTag = "";

        if (products != null && !products.isEmpty()) {
            for (Product product : products) {
                // A zero quantity is counted as 1 here, but the product itself is not changed.
                int qtyDelta = 1;
                if (product.getQuantity() != 0) {
                    qtyDelta = product.getQuantity();
                }

                productsTag += getProductString(product, qtyDelta, product.getStoreIdForAnalytics());
                productsTag += ",";
            }

            // Removes the trailing comma, so for example entries E1 and E2 give "E1,E2".
            if (productsTag.endsWith(",")) {
                productsTag = productsTag.substring(0, productsTag.length() - 1);
            }
        }

        return productsTag;
    }

    private String getRLUKProductString(final Product product) {
        // Each pair is written only when the store maps its variable and the product has the
        // value. Pairs are separated by "|".
        String value = ";";

        if ((variableMap.get(Variable.PRODUCT_NAME_PDP) != null) && !TextUtils.isEmpty(product.getName())) {
            value += variableMap.get(Variable.PRODUCT_NAME_PDP) + "=" + product.getName() + "|";
        }

        // Writes the full-price marker "fp" when isOnSale is null or false. On-sale products get
        // no price-type pair.
        if ((variableMap.get(Variable.PRODUCT_PRICE_TYPE) != null) && ((product.isOnSale() == null) || !product.isOnSale())) {
            value += variableMap.get(Variable.PRODUCT_PRICE_TYPE) + "=fp|";
        }

        if ((variableMap.get(Variable.PRODUCT_SKU) != null) && !TextUtils.isEmpty(product.getProductID())) {
            value += variableMap.get(Variable.PRODUCT_SKU) + "=" + product.getProductID() + "|";
        }

        if ((variableMap.get(Variable.SELECTED_PRODUCT_SIZE) != null) && !TextUtils.isEmpty(product.getSize())) {
            value += variableMap.get(Variable.SELECTED_PRODUCT_SIZE) + "=" + product.getSize() + "|";
        }

        if ((variableMap.get(Variable.SELECTED_PRODUCT_COLOR) != null) && !TextUtils.isEmpty(product.getColor())) {
            value += variableMap.get(Variable.SELECTED_PRODUCT_COLOR) + "=" + product.getColor() + "|";
        }

        if ((variableMap.get(Variable.PRODUCT_ID_NAME) != null) && !TextUtils.isEmpty(product.getProductID()) && !TextUtils.isEmpty(product.getName())) {
            // This last pair is joined with ":" and has no trailing pipe.
            value += variableMap.get(Variable.PRODUCT_ID_NAME) + "=" + product.getProductID() + ":" + product.getName();
        }

        // Adds a second leading ";" and drops a trailing "|". With only the name key K mapped and
        // the name "Shirt", ";K=Shirt|" becomes ";;K=Shirt". If no pair applies, the result is
        // ";;".
        value = ";" + (value.endsWith("|") ? value.substring(0, value.length() - 1) : value);
        return value;
    }

    private void sendNonGACheckoutCompleteEvent(String events,
                                                List<Product> products,
                                                BigDecimal orderAmountCents,
                                                BigDecimal taxCents,
                                                BigDecimal shippingCents,
                                                String orderId,
                                                BigDecimal directDiscount,
                                                BigDecimal totalAppliedGiftCardCents,
                                                @Nullable BigDecimal rewardTotal,
                                                Boolean androidPay,
                                                CustomerAddressModel shippingAddress,
                                                String shippingMethod,
                                                Map<DMPVariable, String> masterDMPMap,
                                                List<String> couponCodes,
                                                List<GiftCard> giftCardCodes,
                                                String giftMessage,
                                                BigDecimal rewardAmountTotal,
                                                List<DollarReward> dollarRewards,
                                                String cardType,
                                                boolean isShipToStore) {
        // With no non-GA provider enabled, nothing is sent, and the DMP does not receive this
        // purchase.
        if (!isAdobeEnabled && !isTealiumEnabled && !isFirebaseEnabled) {
            return;
        }

        String name;
        Map<Object, Object> additionalHash = new HashMap<Object, Object>();
        // An empty PAGENAME_VAR keeps that key out of the base hash.
        additionalHash.put(Variable.PAGENAME_VAR, "");

        // MK_ANALYTICS_ONLY stores build the base fields for the receipt page instead of the
        // checkout page.
        if (propertyMap.containsKey(Property.MK_ANALYTICS_ONLY)) {
            name = "ORDER_RECEIPT";
            additionalHash = getBaseHash(name, additionalHash);
        } else {
            name = "CHECKOUT";
            additionalHash = getBaseHash(name, additionalHash);
        }

        if (isAdobeEnabled) {
            // The Adobe block builds two strings. eventProps holds "eventNN=value" pairs separated
            // by "|", and eventValues lists event names after "purchase".
            additionalHash.put(Variable.ORDER_SHIPPING_METHOD, shippingMethod);

            String eventProps = "";
            String eventValues = "purchase";

            // A zero or null discount is skipped, and the others are sent as absolute values. For
            // example, a discount of -5 with tax 2 gives eventProps "event80=5.0|event83=2" and
            // eventValues "purchase,event80,event83". Without a discount, eventProps starts with
            // "|".
            if (directDiscount != null && directDiscount.doubleValue() != 0) {
                additionalHash.put(Property.DISCOUNT, Math.abs(directDiscount.doubleValue()));
                eventProps += "event80=" + Math.abs(directDiscount.doubleValue());

                eventValues += ",event80";
            }

            if (totalAppliedGiftCardCents != null && totalAppliedGiftCardCents.doubleValue() != 0) {
                additionalHash.put(Property.GIFT_CARD_TOTAL, Math.abs(totalAppliedGiftCardCents.doubleValue()));

                eventProps += "|event81=" + Math.abs(totalAppliedGiftCardCents.doubleValue());
                eventValues += ",event81";
            }

            if (shippingCents != null) {
                // shippingCents and taxCents are written with BigDecimal's own string form, unlike
                // the discount and gift card values, which go through double.
                additionalHash.put(Property.SHIPPING_TOTAL, shippingCents);

                eventProps += "|event82=" + shippingCents;
                eventValues += ",event82";
            }

            if (taxCents != null) {
                additionalHash.put(Property.TAX_TOTAL, taxCents);

                eventProps += "|event83=" + taxCents;
                eventValues += ",event83";
            }

            if (couponCodes != null && couponCodes.size() > 0) {
                String coupons = "";

                for (String code : couponCodes) {
                    // Coupon codes are joined with ":" and the trailing colon is removed, so
                    // ["A","B"] gives "A:B".
                    coupons += code + ":";
                }

                if (coupons != null && coupons.length() > 0) {
                    coupons = coupons.substring(0, coupons.length() - 1);
                }

                additionalHash.put(Property.COUPONS, coupons);

                eventProps += "|event84=" + coupons;
                eventValues += ",event84";

                additionalHash.put(Variable.COUPONS, coupons);
            }

            if (giftCardCodes != null && giftCardCodes.size() > 0) {
                String giftCards = "";

                for (GiftCard code : giftCardCodes) {
                    giftCards += code.getCardNum() + ":";
                }

                if (giftCards != null && giftCards.length() > 0) {
                    giftCards = giftCards.substring(0, giftCards.length() - 1);
                }

                additionalHash.put(Property.GIFTCARDS, giftCards);

                // Gift card numbers are joined with ":" and this entry ends with ";".
                eventProps += "|event85=" + giftCards + ";";
                eventValues += ",event85";
            }

            if (giftMessage != null && !giftMessage.isEmpty()) {
                additionalHash.put(Property.GIFT_MESSAGE, giftMessage);
                // A gift message adds only event86 to the list and has no value pair.
                eventValues += ",event86";
            }

            if (rewardAmountTotal != null && rewardAmountTotal.doubleValue() > 0) {
                additionalHash.put(Property.REWARDS_TOTAL, rewardAmountTotal);
                eventProps += "event87=" + rewardAmountTotal;
                eventValues += ",event87";
            }

            if (dollarRewards != null && dollarRewards.size() > 0) {
                String dollarRewardCodes = "";

                for (DollarReward reward : dollarRewards) {
                    // Reward ids are each followed by ":", and that trailing colon is kept. Empty
                    // ids are skipped.
                    if (!reward.getRewardId().isEmpty()) {
                        dollarRewardCodes += reward.getRewardId() + ":";
                    }
                }

                additionalHash.put(Property.REWARDS, dollarRewardCodes);

                eventProps += "|event88=" + dollarRewardCodes;
                eventValues += ",event88";
            }

            // The events key is set only when the store does not map EVENTS_TAG. Otherwise
            // conversion supplies EVENTS_TAG from the action name.
            if (propertyMap.get(Property.EVENTS_TAG) == null) {
                additionalHash.put(eventPrefix + "events", eventValues);
            }

            // androidPay is unboxed here, so it must be non-null.
            if (androidPay) {
                additionalHash.put(Variable.PAYMENT_MODE, "Android Pay");
            } else {
                additionalHash.put(Variable.PAYMENT_MODE, "Card");
            }

            // The products string carries the order level events after an empty product entry
            String productStr = getProductString(products);
            // Order-level events follow an empty product entry. The value is the product string,
            // then ",;;;;", then eventProps, for example P + ",;;;;event80=5.0|event83=2".
            additionalHash.put(eventPrefix + "products", productStr + "," + ";;;;" + eventProps);

            // Other attributes that will be sent in
            additionalHash.put(Property.ACTION, "purchase");
            additionalHash.put(Property.ACTIONNAME, "purchase");
            additionalHash.put(Property.PLACE_ORDER, 1);

            if (orderId != null) {
                additionalHash.put(Variable.ORDER_ID_VALUE, orderId);
                additionalHash.put(Property.TRANSACTION_ID, orderId);
                additionalHash.put(Property.PURCHASE_ID, orderId);
                additionalHash.put(Variable.ORDER_ID, orderId);
            }

            if (shippingAddress != null) {
                additionalHash.put(Variable.STATE, shippingAddress.getState());
                additionalHash.put(Variable.ZIP_CODE, shippingAddress.getPostalCode());
                additionalHash.put(Property.STATE, shippingAddress.getState());
                additionalHash.put(Property.ZIP_CODE, shippingAddress.getPostalCode());
            }

            if (shippingMethod != null) {
                additionalHash.put(Variable.SHIPPING_OPTION, shippingMethod);
            }

            additionalHash.put(Property.RAW_PRODUCT, productStr + "," + ";;;;" + eventProps);
            additionalHash.put(Property.PAGE_NAME, "CHECKOUT");

            // The MK_ANALYTICS_ONLY block rebuilds the products string with per-product variables
            // and fulfilment and markdown flags, plus totals for discounted items.
            Integer mkSpecialQuantity = 0;
            BigDecimal mkSpecialDollars = BigDecimal.ZERO;
            String mkAdd = "";
            String mkValues = "purchase,";

            if (propertyMap.containsKey(Property.MK_ANALYTICS_ONLY)) {
                for (Product product : products) {
                    String prodId = product.getProductID();
                    int qtyDelta = product.getQuantity();
                    double cartPrice = product.getCartPriceBigDecimal().doubleValue();
                    // Here revenue is quantity times cart price, and the product id is used
                    // directly.
                    mkAdd += AnalyticsHelper.getProductString(prodId, qtyDelta, product.getQuantity() * cartPrice);
                    mkAdd += ";;eVar36=app:ecommerce" + "|";

                    // A non-null store id, even an empty one, marks the item as picked up in
                    // store.
                    if (product.getStoreId() != null) {
                        mkAdd += "eVar56=pick up in store|";
                    } else {
                        mkAdd += "eVar56=shipping address|";
                    }

                    if (product.hasDiscount()) {
                        mkAdd += "eVar63=marked down" + ",";
                        mkSpecialQuantity = mkSpecialQuantity + product.getQuantity();
                        // Adds each discounted product's cart price once, not times its quantity,
                        // while the quantity sum below counts every unit.
                        mkSpecialDollars = mkSpecialDollars.add(product.getCartPriceBigDecimal());

                    } else {
                        mkAdd += "eVar63=full price" + ",";
                    }
                }

                mkAdd += ";;;;";

                if (directDiscount != null && BigDecimal.ZERO.compareTo(directDiscount) != 0) {
                    mkAdd += "event12=";
                    // round() uses CEILING, so a discount of 5.001 is written as 5.01.
                    mkAdd += round(new BigDecimal(Math.abs(directDiscount.doubleValue())), 2);
                    mkAdd += "|";
                    mkValues += "event12,";
                }

                if (taxCents != null && BigDecimal.ZERO.compareTo(taxCents) != 0) {
                    mkAdd += "event13=";
                    mkAdd += round(taxCents, 2);
                    mkAdd += "|";
                    mkValues += "event13,";
                }

                // Both running totals start non-null, so event60, event271 and event61 are always
                // written, even as 0.00 and 0.
                if (mkSpecialDollars != null) {
                    mkAdd += "event60=";
                    mkAdd += round(mkSpecialDollars, 2);
                    mkAdd += "|";

                    mkAdd += "event271=";
                    mkAdd += round(mkSpecialDollars, 2);
                    mkAdd += "|";

                    mkValues += "event60,event271,";
                }

                if (mkSpecialQuantity != null) {
                    mkAdd += "event61=";
                    mkAdd += mkSpecialQuantity;
                    mkAdd += "|";

                    mkValues += "event61";
                }

                // Need to remove products if they have it set on their variables
                String prodTag = propertyMap.get(Property.PRODUCTS_TAG);
                if (prodTag != null && additionalHash.containsKey(prodTag)) {
                    additionalHash.remove(prodTag);
                }

                // For example, "purchase,event12,event13,event60,event271,event61" when there is a
                // discount and tax.
                additionalHash.put(Property.EVENTS_TAG, mkValues);
                int mkLength = mkAdd.length();
                final String END_STRING = "|";

                // Drops the trailing "|" left after the last event pair.
                if (END_STRING.equalsIgnoreCase(mkAdd.substring(mkLength - 1, mkLength))) {
                    mkAdd = mkAdd.substring(0, mkLength - END_STRING.length());
                }

                additionalHash.put(Property.PRODUCTS_TAG, mkAdd);
            }

            // The event has no screen or category. Only the PLACE_ORDER action matters for the
            // mapping check and conversion.
            final AnalyticsEvent analyticsEvent = new AnalyticsEvent(
                    null,
                    null,
                    Action.PLACE_ORDER,
                    null,
                    0);

            // events, which is "purchase" from sendCheckoutCompleteEvent, is passed as the Adobe
            // action override.
            sendEvent(analyticsEvent, additionalHash, null, masterDMPMap, null, events);
        }

        // additionalHash is shared with the Adobe block above. If Adobe and Firebase both run, the
        // Adobe keys also go into this event.
        if (isTealiumEnabled || isFirebaseEnabled) {
            // Reset the stored receipt data before refilling it
            CalvaFenApplication.receipt_data.clear();

            if (directDiscount != null) {
                // getRoundedPrice truncates to two decimals as a string. Firebase gets raw doubles
                // for shipping, tax and total, and strings for the rest.
                additionalHash.put(Variable.ORDER_DISCOUNT, getRoundedPrice(directDiscount.doubleValue()));
            }

            if (totalAppliedGiftCardCents != null) {
                additionalHash.put(Variable.ORDER_GIFTCARD_APPLIED, getRoundedPrice(totalAppliedGiftCardCents.doubleValue()));
            }

            if (shippingCents != null) {
                additionalHash.put(Variable.ORDER_SHIPPING, isFirebaseEnabled ?
                                shippingCents.doubleValue() :
                                getRoundedPrice(shippingCents.doubleValue()));
            }

            if (taxCents != null) {
                additionalHash.put(Variable.ORDER_TAX, isFirebaseEnabled ?
                                taxCents.doubleValue() :
                                getRoundedPrice(taxCents.doubleValue()));
            }

            if (couponCodes != null && couponCodes.size() > 0) {
                String coupons = "";

                for (String code : couponCodes) {
                    // Here coupons are comma-joined and keep a trailing comma, unlike the
                    // colon-joined Adobe form.
                    coupons += code + ",";
                }

                additionalHash.put(Variable.ORDER_COUPONS, coupons);
                additionalHash.put(Variable.COUPONS, coupons);
            }

            if (giftCardCodes != null && giftCardCodes.size() > 0) {
                String giftCards = "";

                for (GiftCard code : giftCardCodes) {
                    giftCards += code.getCardNum() + ",";
                }

                additionalHash.put(Variable.ORDER_GIFTCARDS, giftCards);
            }

            if (giftMessage != null && !giftMessage.isEmpty()) {
                additionalHash.put(Variable.ORDER_GIFTMESSAGE, giftMessage);
            }

            if (rewardAmountTotal != null) {
                additionalHash.put(Variable.ORDER_REWARD_TOTAL, getRoundedPrice(rewardAmountTotal.doubleValue()));
            }

            if (dollarRewards != null && dollarRewards.size() > 0) {
                String dollarRewardCodes = "";

                for (DollarReward reward : dollarRewards) {
                    if (!reward.getRewardId().isEmpty()) {
                        dollarRewardCodes += reward.getRewardId() + ":";
                    }
                }

                additionalHash.put(Variable.ORDER_REWARDS, dollarRewardCodes);
            }

            additionalHash.put(Variable.ORDER_PAYMENT_TYPE, cardType);
            additionalHash.put(Variable.ORDER_SHIPPING_METHOD, shippingMethod);

            if (isShipToStore) {
                additionalHash.put(Variable.ORDER_SHIPPING_DESTINATION, "ShiptoStore");
            } else {
                additionalHash.put(Variable.ORDER_SHIPPING_DESTINATION, "ShiptoHome");
            }

            additionalHash.put(Variable.ORDER_CURRENCY, CalvaFenApplication.getMerchantCurrency());

            if (orderId != null) {
                additionalHash.put(Variable.ORDER_ID, orderId);
                additionalHash.put(Variable.ORDER_ID_VALUE, orderId);
            }

            if (rewardTotal != null) {
                additionalHash.put(Variable.ORDER_CASH_REWARDS, getRoundedPrice(rewardTotal.doubleValue()));
            }

            // The subtotal is total minus tax and shipping, floored at zero. For example, 100 with
            // tax 8 and shipping 5 gives "87.0". It is sent only when tax or shipping is present.
            if (orderAmountCents != null) {
                double orderTotal = orderAmountCents.doubleValue();

                additionalHash.put(Variable.ORDER_TOTAL,
                        isFirebaseEnabled ?
                                orderTotal :
                                getRoundedPrice(orderTotal));

                if (taxCents != null) {
                    orderTotal -= taxCents.doubleValue();
                }

                if (shippingCents != null) {
                    orderTotal -= shippingCents.doubleValue();
                }

                if (shippingCents != null || taxCents != null) {
                    if (orderTotal < 0) {
                        orderTotal = 0;
                    }

                    additionalHash.put(Variable.ORDER_SUBTOTAL, getRoundedPrice(orderTotal));
                }
            }

            // The direct discount is passed as the total to spread, so Tealium also gets
            // discounted prices per product.
            addProductsToAnalyticsData(additionalHash, products, directDiscount);
            addTealiumShipping(additionalHash, shippingAddress);
            // receipt_data holds a converted copy made before PAGE_NAME and ACTION are added.
            // Conversion also adds the PLACE_ORDER event name to EVENTS_TAG.
            CalvaFenApplication.receipt_data.putAll(convertDataToStringObjectMap(Action.PLACE_ORDER, additionalHash, false));

            additionalHash.put(Property.PAGE_NAME, "CHECKOUT");

            String actionName = "purchase";

            // Firebase reports the mapped PLACE_ORDER name as its action, while Tealium keeps
            // "purchase".
            if (isFirebaseEnabled) {
                actionName = actionMap.get(Action.PLACE_ORDER);
            }

            additionalHash.put(Property.ACTION, actionName);

            final AnalyticsEvent analyticsEvent = new AnalyticsEvent(
                    null,
                    null,
                    Action.PLACE_ORDER,
                    null,
                    0);
            // events becomes the Tealium event name, and Firebase uses the mapped action name.
            sendEvent(analyticsEvent, additionalHash, null, masterDMPMap, events, null);
        }
    }

    /**
     * CEILING rounds toward positive infinity. 2.341 gives "2.35", while -2.349 gives "-2.34".
     */
    public static String round(BigDecimal d, int preferredPrecision) {
        BigDecimal bigDec = d.setScale(preferredPrecision, RoundingMode.CEILING);
        return bigDec.toString();
    }

    /**
     * Returns a new map of shared fields and does not include the caller's data. It reads dataHash
     * to decide which defaults to skip, and removes some keys set to "" from dataHash, so an empty
     * string there means leave that key out.
     */
    private Map<Object, Object> getBaseHash(String pageName, @Nonnull Map<Object, Object> dataHash) {
        Map<Object, Object> baseHash = new HashMap<Object, Object>();
        final String installationId = RegistrationHelper.getInstallationID();

        // The installation id is added only when non-null, so it can be missing before
        // registration.
        if (installationId != null) {
            baseHash.put(Variable.CLIENTID, installationId);
        }

        if (isAdobeEnabled) {
            baseHash.put(Variable.ADOBE_VISITOR_ID, CalvaFenApplication.getInstance().adobeVisitorId);
            baseHash.put(Variable.MKTG_CLOUD_ID, Visitor.getMarketingCloudId());
        }

        String campaignId = null;

        // The notification title is added only when the stored trigger has a model.
        if ((CalvaFenApplication.notificationTrigger != null ? CalvaFenApplication.notificationTrigger.getModel() : null) != null) {
            baseHash.put(Variable.NOTIFICATION_TITLE, CalvaFenApplication.notificationTrigger.getTitle());
        }

        // Add branch related analytics
        if (CalvaFenApplication.campaign_notification) {
            baseHash.put(Variable.EMAIL_ATTRIBUTION_URL, CalvaFenApplication.branch_params.toString());
            baseHash.put(Property.EMAIL_ATTRIBUTION_URL, CalvaFenApplication.branch_params.toString());

            campaignId = CalvaFenApplication.getInstance().getBranchAttributionValue();
            baseHash.put(Variable.EMAIL_ATTRIBUTION_CAMPAIGN, campaignId);
            baseHash.put(Property.EMAIL_ATTRIBUTION_CAMPAIGN, campaignId);
        }

        // With a non-empty attribution key, the key and its value are sent. For the key "BRANCH",
        // a campaign id found above replaces the value.
        String attributionKey = CalvaFenApplication.getInstance().getAttributionKey();

        if (!TextUtils.isEmpty(attributionKey)) {
            baseHash.put(Property.CAMPAIGN_SOURCE, attributionKey);
            baseHash.put(Variable.CAMPAIGN_SOURCE, attributionKey);

            String possible = CalvaFenApplication.getInstance().getAttributionValue();
            if (!TextUtils.isEmpty(possible)) {
                baseHash.put(Property.CAMPAIGN_VALUE, possible);
                baseHash.put(Variable.CAMPAIGN_VALUE, possible);
            }

            if ("BRANCH".equals(attributionKey)) {
                if (!TextUtils.isEmpty(campaignId)) {
                    baseHash.put(Property.CAMPAIGN_VALUE, campaignId);
                    baseHash.put(Variable.CAMPAIGN_VALUE, campaignId);
                }
            }
        }

        if (pageName != null) {
            String pageNameToUse;
            String pageTypeToUse;

            // For example, "PRODUCT_DETAIL:Blue Shirt" becomes the name "Blue Shirt" with the
            // PRODUCT_DETAIL type. replace() removes every copy of the prefix, not just the first.
            if (pageName.startsWith("PRODUCT_DETAIL:")) {
                pageNameToUse = pageName.replace("PRODUCT_DETAIL:", "");
                pageTypeToUse = Screen.screenTypeMap.get("PRODUCT_DETAIL");
            } else if (pageName.startsWith("WEB:")) {
                pageNameToUse = pageName.replace("WEB:", "");
                pageTypeToUse = Screen.screenTypeMap.get("WEB");
            } else if (pageName.startsWith("SEARCH:")) {
                pageNameToUse = pageName.replace("SEARCH:", "");
                pageTypeToUse = Screen.screenTypeMap.get("SEARCH");
            } else {
                // A plain name with no known type falls back to the HOME type.
                pageTypeToUse = Screen.screenTypeMap.get(pageName);

                if (pageTypeToUse == null) {
                    pageTypeToUse = Screen.screenTypeMap.get("HOME");
                }

                pageNameToUse = pageName;
            }

            // MK analytics uses the page type instead of the page name
            if (propertyMap.containsKey(Property.MK_ANALYTICS_ONLY)) {
                if (Screen.screenTypeMap.get(pageName) != null) {
                    pageNameToUse = Screen.screenTypeMap.get(pageName);
                }
            }

            // If we are to not set PAGE_NAME it will be set by the page when it is time
            if (!dataHash.containsKey(Property.PDP_PAGE_NAME_WITHOUT_PATH)) {
                baseHash.put(Property.PAGE_NAME, pageNameToUse);
            }

            baseHash.put(Property.PAGENAME, pageNameToUse);
            baseHash.put(Property.PAGE_ID, pageNameToUse);

            // If we are to not set PAGE_CATEGORY it will be set by the page when it is time
            if (!dataHash.containsKey(Property.PDP_PAGE_CATEGORY)) {
                baseHash.put(Property.PAGE_CATEGORY, pageTypeToUse);
            }

            // If we are to not set PAGE_NAME_TYPE it will be set by the page when it is time
            if (!dataHash.containsKey(Property.PAGE_NAME_TYPE)) {
                baseHash.put(Property.PAGE_NAME_TYPE, pageTypeToUse);
            }

            baseHash.put(Property.PAGE_TYPE, pageTypeToUse);
            baseHash.put(Variable.PAGE_TYPE, pageTypeToUse);

            // Setup the ui category that we can use for report filtering/cubes
            if (dataHash.get(Property.CATEGORY_PROP1) == null) {
                baseHash.put(Property.CATEGORY_PROP1, pageNameToUse);
            }

            if ((dataHash.get(Property.CATEGORY_PROP1) != null)
                    && (dataHash.get(Property.CATEGORY_PROP1) instanceof String)
                    && ((String) dataHash.get(Property.CATEGORY_PROP1)).isEmpty()) {
                dataHash.remove(Property.CATEGORY_PROP1);
            }

            if (dataHash.get(Property.CATEGORY_PROP2) == null) {
                baseHash.put(Property.CATEGORY_PROP2, pageNameToUse);
            }

            if ((dataHash.get(Property.CATEGORY_PROP2) != null)
                && (dataHash.get(Property.CATEGORY_PROP2) instanceof String)
                && ((String) dataHash.get(Property.CATEGORY_PROP2)).isEmpty()) {
                dataHash.remove(Property.CATEGORY_PROP2);
            }

            if (dataHash.get(Property.CATEGORY_PROP3) == null) {
                baseHash.put(Property.CATEGORY_PROP3, pageNameToUse);
            }

            if ((dataHash.get(Property.CATEGORY_PROP3) != null)
                    && (dataHash.get(Property.CATEGORY_PROP3) instanceof String)
                    && ((String) dataHash.get(Property.CATEGORY_PROP3)).isEmpty()) {
                dataHash.remove(Property.CATEGORY_PROP3);
            }

            // The page category value prefers the screen's label from screenChannelMap and falls
            // back to the page name.
            if (dataHash.get(Property.PAGE_CATEGORY_VALUE) == null) {
                String productList = screenChannelMap.get(pageName);

                if (productList != null) {
                    baseHash.put(Property.PAGE_CATEGORY_VALUE, productList);
                } else {
                    baseHash.put(Property.PAGE_CATEGORY_VALUE, pageNameToUse);
                }
            }

            if ((dataHash.get(Variable.PAGENAME_VAR) == null)) {
                baseHash.put(Variable.PAGENAME_VAR, pageNameToUse);
            }
        }

        // An empty PAGENAME_VAR is removed from both maps, so the page-name variable is left out
        // completely.
        if ((dataHash.get(Variable.PAGENAME_VAR) != null)
                && (dataHash.get(Variable.PAGENAME_VAR) instanceof String)
                && ((String) dataHash.get(Variable.PAGENAME_VAR)).isEmpty()) {
            dataHash.remove(Variable.PAGENAME_VAR);
            if (baseHash.get(Variable.PAGENAME_VAR) != null) {
                baseHash.remove(Variable.PAGENAME_VAR);
            }
        }

        // An empty previous-page prop is removed and so left out. A missing one is filled from the
        // static previousPage.
        if ((dataHash.get(Property.PREV_PAGEVIEW_PROP) != null)
                && (dataHash.get(Property.PREV_PAGEVIEW_PROP) instanceof String)
                && ((String) dataHash.get(Property.PREV_PAGEVIEW_PROP)).isEmpty()) {
            dataHash.remove(Property.PREV_PAGEVIEW_PROP);
        } else if (dataHash.get(Property.PREV_PAGEVIEW_PROP) == null && AbstractLoggingActivity.previousPage != null) {
            String prevPage = "SEARCH:Root Category > ";

            // Removes the search root prefix and writes the shorter value back to the shared
            // static. For example, "SEARCH:Root Category > Shoes" becomes "Shoes".
            if (AbstractLoggingActivity.previousPage.contains(prevPage)) {
                AbstractLoggingActivity.previousPage = AbstractLoggingActivity.previousPage.replace(prevPage, "");
            }
            baseHash.put(Property.PREV_PAGEVIEW_PROP, AbstractLoggingActivity.previousPage);
            baseHash.put(Variable.PREV_PAGEVIEW_VAR, AbstractLoggingActivity.previousPage);
        }

        baseHash.put(Variable.APP_TYPE, "app:ecommerce");
        baseHash.put(Property.APP_NAME, CalvaFenApplication.getInstance().getResources().getString(R.string.app_name));
        baseHash.put(Property.APP_VERSION, CalvaFenApplication.getInstance().getAppVersionName());
        baseHash.put(Variable.APP_VERSION, CalvaFenApplication.getInstance().getAppVersionName());
        baseHash.put(Property.APP_OS, "Android");

        baseHash.put(Property.COUNTRY, CalvaFenApplication.getInstance().getRegionString());
        baseHash.put(Variable.COUNTRY, CalvaFenApplication.getInstance().getRegionString());
        baseHash.put(Property.LANGUAGE, CalvaFenApplication.getInstance().getLanguageString());
        baseHash.put(Property.CURRENCY, CalvaFenApplication.getMerchantCurrency());
        // The value includes literal single quotes.
        baseHash.put(Property.IS_MOBILE, "'true'");

        baseHash.put(Property.IPV4_ADDRESS, PSUtils.getIPAddress());

        Context appContext = CalvaFenApplication.getInstance().getApplicationContext();
        // Only the fine location permission is checked.
        boolean locationEnable =
                ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)
                        ==
                        PackageManager.PERMISSION_GRANTED;
        boolean geoFenceEnable = false; //If location is off, Geofence must always be off, so we cannot assume it to be on.
        if (locationEnable) {
            // Geofencing is only reported when location permission is granted
            geoFenceEnable = CalvaFenApplication.getInstance().isGeofenceEnabled();
        }
        baseHash.put(Variable.LOCATION_ENABLED, locationEnable);
        baseHash.put(Variable.GEOFENCE_ENABLED, geoFenceEnable);

        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(appContext);
        // Reports whether the app's notifications are enabled at the system level.
        boolean push = managerCompat.areNotificationsEnabled();
        baseHash.put(Variable.PUSH_NOTIFICATION_ENABLED, push);

        if (CalvaFenApplication.getInstance().isNewUser()) {
            baseHash.put(Variable.NEW_REPEAT_USER, "New");
        } else {
            baseHash.put(Variable.NEW_REPEAT_USER, "Repeat");
        }

        // A valid backend session is treated as authenticated and registered. The profile email
        // must then be non-null because its bytes are Base64-encoded.
        if (BackendSessionController.hasValidBackendSession()) {
            baseHash.put(Variable.USER_AUTHENTICATED, "true");
            baseHash.put(Variable.USER_REGISTERED, "true");
            baseHash.put(Variable.USER_ANONYMOUS, "false");
            baseHash.put(Variable.LOGIN_STATE, "Authenticated");

            String logData = UserAccountController.getEmailFromProfile();

            baseHash.put(Property.EMAILID_USER, Base64.encodeToString(logData.getBytes(), Base64.NO_WRAP));

            //If we have the id, we have to add it.
            if (CalvaFenApplication.getInstance().getUserCustomerId().isPresent()) {
                // The same customer id goes under two Variable keys and one Property key.
                baseHash.put(Variable.CUSTOMERID, CalvaFenApplication.getInstance().getUserCustomerId().get());
                baseHash.put(Property.CUSTOMERID, CalvaFenApplication.getInstance().getUserCustomerId().get());
                baseHash.put(Variable.CUSTOMERID2, CalvaFenApplication.getInstance().getUserCustomerId().get());
            }

            baseHash.put(Variable.LOGGED_STATE_VAR, "Member Logged In");

            Optional<LoyaltyProfileModel> loyaltyProfileOptional = CalvaFenApplication.getInstance().getLoyaltyProfile();

            if (loyaltyProfileOptional != null && loyaltyProfileOptional.isPresent()) {
                // The tier name is combined into the login status, for example "logged-in|Gold".
                // An empty name gives just "logged-in".
                baseHash.put(Variable.LOYALTY_TIER, loyaltyProfileOptional.get().getCurrentTier().getName());

                if (!TextUtils.isEmpty(loyaltyProfileOptional.get().getCurrentTier().getName())) {
                    baseHash.put(Variable.LOGIN_STATUS_LOYALTY_LEVEL, String.format("logged-in|%s", loyaltyProfileOptional.get().getCurrentTier().getName()));
                } else {
                    baseHash.put(Variable.LOGIN_STATUS_LOYALTY_LEVEL, "logged-in");
                }

                if (CalvaFenApplication.getInstance().getUserCustomerId().isPresent()) {
                    // The SHA-256 user id is added only for members who have both a loyalty
                    // profile and a customer id.
                    String sha256HashString = PSUtils.getSHA256HashString(CalvaFenApplication.getInstance().getUserCustomerId().get());

                    if (!TextUtils.isEmpty(sha256HashString)) {
                        baseHash.put(Variable.USER_ID, sha256HashString);
                    }
                }
            } else {
                baseHash.put(Variable.LOGIN_STATUS_LOYALTY_LEVEL, "logged-in");
            }
        } else {
            baseHash.put(Variable.USER_AUTHENTICATED, "false");
            baseHash.put(Variable.USER_REGISTERED, "false");
            baseHash.put(Variable.USER_ANONYMOUS, "true");
            baseHash.put(Variable.LOGGED_STATE_VAR, "Not Logged In");
            baseHash.put(Variable.LOGIN_STATE, "Guest");
            baseHash.put(Variable.LOGIN_STATUS_LOYALTY_LEVEL, "guest");
        }

        // For the wishlist page, "wishlist.products" is sent as a raw key. When the store maps
        // RR_PRODUCT_IMPRESSIONS it holds impression entries, and otherwise the normal products
        // string.
        if ("WISHLIST".equalsIgnoreCase(pageName)) {
            if (variableMap.containsKey(Variable.RR_PRODUCT_IMPRESSIONS)) {
                StringBuilder rrString = new StringBuilder();
                int modifier = 1;
                int wishlistSize = CalvaFenApplication.getInstance().getProductWishListFacade().getSavedProducts().size();
                for (Product product : CalvaFenApplication.getInstance().getProductWishListFacade().getSavedProducts()) {
                   String eventModifier = ";;;;event100=0|event101=0;";

                    if (modifier == 1) {
                        rrString.append(eventModifier + ",wishlist");
                        eventModifier = eventModifier.replace("event100=0|event101=0", "event100|event101=" + modifier);
                    } else {
                        eventModifier = eventModifier.replace("event100=0|event101=0", "event100|event101=" + modifier);
                    }

                    rrString.append(eventModifier);
                    rrString.append(variableMap.get(Variable.RR_PRODUCT_IMPRESSIONS));
                    rrString.append("=");
                    rrString.append(product.getProductID());
                    rrString.append("|");
                    rrString.append(variableMap.get(Variable.RR_PRODUCT_PLACEMENT));
                    rrString.append("=");
                    rrString.append(modifier);

                    // ",wishlist" goes between entries but not after the last one.
                    if (modifier != wishlistSize) {
                        rrString.append(",wishlist");
                    }
                    modifier++;
                }

                if (!rrString.toString().isEmpty()) {
                    baseHash.put("wishlist.products", rrString.toString());
                }
            } else {
                baseHash.put("wishlist.products", getProductString(CalvaFenApplication.getInstance().getProductWishListFacade().getSavedProducts()));
            }
        }

        return baseHash;
    }

    /**
     * Cuts the value to two decimals by truncating toward zero, not rounding: 12.349 gives 1234.9,
     * then the int 1234, then "12.34". A negative value such as -1.239 gives "-1.23".
     */
    private String getRoundedPrice(double price) {
        double result = ((int) (price * 100)) / 100.0;

        return String.valueOf(result);
    }

    @Override
    public void setTrackerId() {
        // Stores Adobe's current tracking id in the app and in preferences. If the id is not
        // available yet, the last stored one is used instead.
        if (isAdobeEnabled) {
            String adobeVisitorId = Analytics.getTrackingIdentifier();
            if (adobeVisitorId != null && !adobeVisitorId.isEmpty()) {
                CalvaFenApplication.getInstance().adobeVisitorId = adobeVisitorId;

                CalvaFenSettings.storePreference("ADOBE_VISITOR_ID", adobeVisitorId);
            } else {
                CalvaFenApplication.getInstance().adobeVisitorId = CalvaFenSettings.getStringPreference("ADOBE_VISITOR_ID");
            }
        }
    }

    @Override
    public void collectLifecycleData(Activity activity) {
        // Lifecycle collection also needs its own setting, so both the Adobe flag and
        // REPORT_ADOBE_LIFECYCYLE_EVENTS must be true.
        if (isAdobeEnabled && CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.REPORT_ADOBE_LIFECYCYLE_EVENTS)) {
            Config.collectLifecycleData(activity);
        }
    }

    @Override
    public void pauseCollectingLifecycleData() {
        if (isAdobeEnabled && CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.REPORT_ADOBE_LIFECYCYLE_EVENTS)) {
            Config.pauseCollectingLifecycleData();
        }
    }

    @Override
    public void processReferrer(Context context, Intent intent) {
        // Referrer intents go only to Adobe. Other providers ignore them.
        if (isAdobeEnabled) {
            Analytics.processReferrer(context, intent);
        }
    }

    @Override
    public void initializeKrux(Context context, String krux_id) {
        // An empty id skips setup, so the wrapper is not initialised for it.
        if (TextUtils.isEmpty(krux_id)) {
            return;
        }

        masterDMPWrapper.initializeKrux(context, krux_id, false);
    }

    @Override
    public void initializeAldabex(Context context, String aldabexSiteId) {
        // An empty site id skips setup, just like the id check above.
        if (TextUtils.isEmpty(aldabexSiteId)) {
            return;
        }

        masterDMPWrapper.initializeAldabex(context, aldabexSiteId, false);
    }

    @Override
    public void initializeBranchAnalytics(Context context) {
        masterDMPWrapper.initializeBranch(context, false);
    }

    @Override
    public void initializePSAnalytics(Context context) {
        masterDMPWrapper.initializePSAnalytics(context, false);
    }

    @Override
    public @Nonnull MasterDMPWrapper getMasterDMPWrapper() {
        return masterDMPWrapper;
    }

    private Map<DMPVariable, String> addCheckoutDataForDMPAnalytics(List<Product> products, BigDecimal orderAmountCents, String orderId, BigDecimal directDiscount, BigDecimal shippingCents, BigDecimal taxCents, CustomerAddressModel shippingAddress) {
        // Collects order details for the DMP. Coupon codes and reward total come from CartManager,
        // not from the checkout arguments. orderAmountCents must be non-null.
        Map<DMPVariable, String> masterDMPMap = new HashMap<>();

        addProductDataForDMP(masterDMPMap, products);

        // Add Coupon Codes
        final List<String> couponCodes = CartManager.getCouponCodes();

        // Coupon codes are comma-joined with a trailing comma kept, for example "A,B,".
        if (couponCodes.size() > 0) {
            String coupons = "";

            for (String code : couponCodes) {
                coupons += code + ",";
            }

            masterDMPMap.put(DMPVariable.ORDER_COUPONS, coupons);
        }

        masterDMPMap.put(DMPVariable.ORDER_CURRENCY, CalvaFenApplication.getMerchantCurrency());

        if (directDiscount != null) {
            masterDMPMap.put(DMPVariable.ORDER_DISCOUNT, getRoundedPrice(directDiscount.doubleValue()));
        }

        if (orderId != null) {
            masterDMPMap.put(DMPVariable.ORDER_ID, orderId);
        }

        masterDMPMap.put(DMPVariable.ORDER_PAYMENT_TYPE, CartManager.cardType);

        if (CartManager.getRewardTotal() != null) {
            masterDMPMap.put(DMPVariable.ORDER_REWARD_TOTAL, getRoundedPrice(CartManager.getRewardTotal().doubleValue()));
        }

        if (shippingCents != null) {
            masterDMPMap.put(DMPVariable.ORDER_SHIPPING, getRoundedPrice(shippingCents.doubleValue()));
        }

        if (taxCents != null) {
            masterDMPMap.put(DMPVariable.ORDER_TAX, getRoundedPrice(taxCents.doubleValue()));
        }

        masterDMPMap.put(DMPVariable.ORDER_TOTAL, getRoundedPrice(orderAmountCents.doubleValue()));

        if (shippingAddress != null) {
            String address = shippingAddress.getAddressLine1();

            if (shippingAddress.getAddressLine2().isPresent()) {
                // Joins the two address lines with a space. The second line is added only when
                // present.
                address += ' ' + shippingAddress.getAddressLine2().get();
            }

            if (!TextUtils.isEmpty(address)) {
                masterDMPMap.put(DMPVariable.ORDER_SHIPPING_ADDRESS, address);
            }

            if (!TextUtils.isEmpty(shippingAddress.getCity())) {
                masterDMPMap.put(DMPVariable.ORDER_SHIPPING_ADDRESS_CITY, shippingAddress.getCity());
            }

            if (!TextUtils.isEmpty(shippingAddress.getState())) {
                masterDMPMap.put(DMPVariable.ORDER_SHIPPING_ADDRESS_STATE, shippingAddress.getState());
            }

            // The country code wins. The full country name is used only when no code was set.
            if (!TextUtils.isEmpty(shippingAddress.getCountryCode())) {
                masterDMPMap.put(DMPVariable.ORDER_SHIPPING_ADDRESS_COUNTRY, shippingAddress.getCountryCode());
            }

            if (masterDMPMap.get(DMPVariable.ORDER_SHIPPING_ADDRESS_COUNTRY) == null && !TextUtils.isEmpty(shippingAddress.getCountry())) {
                masterDMPMap.put(DMPVariable.ORDER_SHIPPING_ADDRESS_COUNTRY, shippingAddress.getCountry());
            }

            if (!TextUtils.isEmpty(shippingAddress.getPostalCode())) {
                masterDMPMap.put(DMPVariable.ORDER_SHIPPING_ADDRESS_POSTAL_CODE, shippingAddress.getPostalCode());
            }
        }

        return masterDMPMap;
    }

    private void addOtherDataForDMP(String screenName, Map<DMPVariable, String> masterDMPMap, Map<String, Object> stringHash) {
        // The parameter is replaced only locally, so a null map's contents never reach the caller.
        if (masterDMPMap == null) {
            masterDMPMap = new HashMap<>();
        }

        String loginString = CalvaFenSettings.getUsernameBase64();
        final String instId = RegistrationHelper.getInstallationID();

        // LOGIN_ID prefers the Base64 username and falls back to the installation id when there is
        // no username.
        if (!TextUtils.isEmpty(loginString)) {
            masterDMPMap.put(DMPVariable.LOGIN_ID, loginString);
        }

        if (TextUtils.isEmpty(loginString) && !TextUtils.isEmpty(instId)) {
            masterDMPMap.put(DMPVariable.LOGIN_ID, instId);
        }

        if (instId != null) {
            masterDMPMap.put(DMPVariable.INSTALL_ID, instId);
        }

        if (!TextUtils.isEmpty(UserAccountController.getUserCustomerIdOrBlank())) {
            masterDMPMap.put(DMPVariable.CUSTOMER_ID, UserAccountController.getUserCustomerIdOrBlank());
        }

        masterDMPMap.put(DMPVariable.DEVICE_SCREEN_HEIGHT, Integer.toString(LayoutUtils.getScreenHeight()));
        masterDMPMap.put(DMPVariable.DEVICE_SCREEN_WIDTH, Integer.toString(LayoutUtils.getScreenWidth()));

        masterDMPMap.put(DMPVariable.DEVICE_BRAND, Build.MANUFACTURER);
        masterDMPMap.put(DMPVariable.DEVICE_OS, "Android");
        masterDMPMap.put(DMPVariable.DEVICE_OS_VERSION, Integer.toString(Build.VERSION.SDK_INT));
        masterDMPMap.put(DMPVariable.DEVICE_LANGUAGE, Locale.getDefault().getLanguage());
        masterDMPMap.put(DMPVariable.DEVICE_IP, PSUtils.getIPAddress());
        masterDMPMap.put(DMPVariable.DEVICE_APP_VERSION, "6.2.1r724");
        masterDMPMap.put(DMPVariable.DEVICE_MODEL, Build.MODEL);
        masterDMPMap.put(DMPVariable.DEVICE_ID, CalvaFenApplication.getInstance().getGoogleAdId());

        if (!TextUtils.isEmpty(screenName)) {
            masterDMPMap.put(DMPVariable.PAGE_NAME, screenName);
        }

        if (stringHash != null && !stringHash.isEmpty()) {
            // Reads the search keyword from the converted hash under the store's mapped
            // SEARCH_KEYWORD key. If the store has no mapping, get(null) finds nothing.
            Object searchKeywordProp = stringHash.get(propertyMap.get(Property.SEARCH_KEYWORD));
            if (searchKeywordProp != null) {
                masterDMPMap.put(DMPVariable.SEARCH_QUERY_VALUE, "" + searchKeywordProp);
            }
        }
    }

    private void addProductDataForDMP(Map<DMPVariable, String> masterDMPMap, List<Product> products) {
        // Unlike the Firebase builder, this keeps empty slots for a missing brand, category or
        // store, so the fields stay aligned by position. For example, brands A, none and B give
        // "A,,B".
        StringBuilder analyticsBrands = new StringBuilder();
        StringBuilder analyticsCategories = new StringBuilder();
        StringBuilder analyticsVariantIds = new StringBuilder();
        StringBuilder analyticsNames = new StringBuilder();
        StringBuilder analyticsQuantities = new StringBuilder();
        StringBuilder analyticsIds = new StringBuilder();
        StringBuilder analyticsSizes = new StringBuilder();
        StringBuilder analyticsColors = new StringBuilder();
        StringBuilder analyticsFinalPrices = new StringBuilder();
        StringBuilder analyticsImages = new StringBuilder();
        StringBuilder analyticsStores = new StringBuilder();

        for (Product product : products) {
            // Changes the caller's products. Cart view and product events call this first, so
            // later quantity reads see 1 instead of 0.
            if (product.getQuantity() == 0) {
                product.setQuantity(1);
            }

            Optional<String> brand = product.getBrand();

            if (brand != null && brand.isPresent()) {
                analyticsBrands.append("," + brand.get());
            } else {
                analyticsBrands.append(",");
            }

            Optional<String> primaryCategory = product.getPrimaryCategory();

            if (primaryCategory != null && primaryCategory.isPresent()) {
                analyticsCategories.append("," + primaryCategory.get());
            } else {
                Optional<String> category = product.getCategory();

                if (category != null && category.isPresent()) {
                    analyticsCategories.append("," + category.get());
                } else {
                    analyticsCategories.append(",");
                }
            }

            analyticsVariantIds.append("," + product.getVariantGroupId());
            analyticsNames.append("," + product.getName());
            analyticsQuantities.append("," + product.getQuantity());
            analyticsIds.append("," + product.getProductID());
            analyticsSizes.append("," + product.getSize());
            analyticsColors.append("," + product.getColor());
            // Prices are truncated to two decimals by getRoundedPrice. Quantity is not included in
            // them.
            analyticsFinalPrices.append("," + getRoundedPrice(product.getCartPriceDouble()));
            analyticsImages.append("," + product.getImageUrl());

            if (!TextUtils.isEmpty(product.getStoreId())) {
                analyticsStores.append("," + product.getStoreId());
            } else {
                analyticsStores.append(",");
            }
        }

        // An empty product list adds no product keys, but the currency below is always set.
        if (analyticsBrands.length() > 0) {
            masterDMPMap.put(DMPVariable.PRODUCT_BRAND, analyticsBrands.substring(1));
        }

        if (analyticsCategories.length() > 0) {
            masterDMPMap.put(DMPVariable.PRODUCT_CATEGORY, analyticsCategories.substring(1));
        }

        if (analyticsColors.length() > 0) {
            masterDMPMap.put(DMPVariable.PRODUCT_COLOR, analyticsColors.substring(1));
        }

        if (analyticsVariantIds.length() > 0) {
            masterDMPMap.put(DMPVariable.PRODUCT_VARIANT_GROUP_ID, analyticsVariantIds.substring(1));
        }

        if (analyticsNames.length() > 0) {
            masterDMPMap.put(DMPVariable.PRODUCT_NAME, analyticsNames.substring(1));
        }

        if (analyticsSizes.length() > 0) {
            masterDMPMap.put(DMPVariable.PRODUCT_SIZE, analyticsSizes.substring(1));
        }

        if (analyticsIds.length() > 0) {
            masterDMPMap.put(DMPVariable.PRODUCT_ID, analyticsIds.substring(1));
        }

        if (analyticsQuantities.length() > 0) {
            masterDMPMap.put(DMPVariable.PRODUCT_QUANTITY, analyticsQuantities.substring(1));
        }
        if (analyticsImages.length() > 0) {
            masterDMPMap.put(DMPVariable.PRODUCT_IMAGE, analyticsImages.substring(1));
        }

        if (analyticsFinalPrices.length() > 0) {
            masterDMPMap.put(DMPVariable.PRODUCT_PRICE, analyticsFinalPrices.substring(1));
        }

        masterDMPMap.put(DMPVariable.ORDER_CURRENCY, CalvaFenApplication.getMerchantCurrency());

        if (analyticsStores.length() > 0) {
            masterDMPMap.put(DMPVariable.PRODUCT_STORE, analyticsStores.substring(1));
        }
    }

    private void logDataToSend(boolean isScreen, String eventName, String screenName, Map<String, Object> stringHash) {
    }
}
