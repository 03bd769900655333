package com.calvafen.mobile.consumer.ui.waitformobileconfig;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.biometric.BiometricManager;

import com.google.common.base.Optional;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.ui.login.LoginActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.util.EncryptionUtil;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.RegistrationHelper;
import com.calvafen.mobile.consumer.v2.data.repo.IntroImagesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.attribution.AttributionLibraryFactory;
import com.calvafen.mobile.consumer.v2.data.repo.attribution.AttributionLibraryHost;
import com.calvafen.mobile.consumer.v2.data.repo.attribution.AttributionLibraryWrapper;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.deeplink.DeeplinkFacade;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationFacade;

/**
 * Start flow of the app: loads the mobile config (fresh from the backend when reset or stale,
 * otherwise the cached one), then registers the device, warms the category list, signs in again
 * with stored credentials when the config asks for auto login, and finally opens the main screen
 * with any deep link, search query or attribution link handed on. The activity is the view; the
 * attribution host is the same activity in its second role.
 */
public class WaitForMobileConfigPresenter {
    private static final PsLog log = new PsLog(WaitForMobileConfigPresenter.class);

    private final WaitForMobileConfigActivity view;
    private final MobileConfigManager mobileConfigManager;
    private final AttributionLibraryFactory attributionLibraryFactory;
    private final CategoriesFacade categoriesFacade;
    private final DeeplinkFacade deeplinkFacade;
    private final IntroImagesFacade introImagesFacade;
    private final boolean isRooted;
    private final boolean hasBackendSession;
    private final boolean isSignOutOfAppOnClosed;
    private final boolean needsPolicyFlow;
    private final boolean needsStoreIdForSearch;
    private final String query;
    private final String action;
    private final Uri data;
    private final AttributionLibraryHost attributionLibraryHost;
    private final EncryptionUtil encryptionUtil;
    private final BiometricManager biometricManager;
    private final RegistrationFacade registrationFacade;
    private final AsyncNetworkManager asyncNetworkManager;
    private final FirebaseCrashlytics firebaseCrashlytics;

    /**
     * Set by stop() when the activity is destroyed and cleared by loadMobileConfig. Every
     * asynchronous callback checks it so nothing touches a dead activity.
     */
    private boolean stopped = false;
    /**
     * Guards finishWith so only one next screen is started and finish is called once, even when
     * several callbacks arrive.
     */
    private boolean finished = false;

    /**
     * Flags, query, action and data are fixed at construction from the launch intent; a later
     * intent change is not seen.
     */
    public WaitForMobileConfigPresenter(WaitForMobileConfigActivity view,
            MobileConfigManager mobileConfigManager,
            AttributionLibraryFactory attributionLibraryFactory,
            CategoriesFacade categoriesFacade,
            DeeplinkFacade deeplinkFacade,
            IntroImagesFacade introImagesFacade,
            boolean isRooted,
            boolean hasBackendSession,
            boolean isSignOutOfAppOnClosed,
            boolean needsPolicyFlow,
            boolean needsStoreIdForSearch,
            String query,
            String action,
            Uri data,
            AttributionLibraryHost attributionLibraryHost,
            EncryptionUtil encryptionUtil,
            BiometricManager biometricManager,
            RegistrationFacade registrationFacade,
            AsyncNetworkManager asyncNetworkManager,
            FirebaseCrashlytics firebaseCrashlytics) {
        this.view = view;
        this.mobileConfigManager = mobileConfigManager;
        this.attributionLibraryFactory = attributionLibraryFactory;
        this.categoriesFacade = categoriesFacade;
        this.deeplinkFacade = deeplinkFacade;
        this.introImagesFacade = introImagesFacade;
        this.isRooted = isRooted;
        this.hasBackendSession = hasBackendSession;
        this.isSignOutOfAppOnClosed = isSignOutOfAppOnClosed;
        this.needsPolicyFlow = needsPolicyFlow;
        this.needsStoreIdForSearch = needsStoreIdForSearch;
        this.query = query;
        this.action = action;
        this.data = data;
        this.attributionLibraryHost = attributionLibraryHost;
        this.encryptionUtil = encryptionUtil;
        this.biometricManager = biometricManager;
        this.registrationFacade = registrationFacade;
        this.asyncNetworkManager = asyncNetworkManager;
        this.firebaseCrashlytics = firebaseCrashlytics;
    }

    /**
     * With reset, or with no cached or a stale cached config, the config is downloaded; the
     * download falls back to the cached copy by itself when the network fails.
     */
    public void loadMobileConfig(boolean reset) {
        // Cleared so a new load after stop() runs its callbacks again.
        stopped = false;
        firebaseCrashlytics.setCustomKey("isRooted", isRooted);
        firebaseCrashlytics.setCustomKey("biometricStatus", biometricManager.canAuthenticate());
        // A cold start from the launcher drops the session of a previous run for merchants that
        // sign out when the app is closed.
        if (isSignOutOfAppOnClosed && hasBackendSession && Intent.ACTION_MAIN.equals(action)) {
            BackendSessionController.clearBackendSession();
            UserAccountController.clearCookies();
        }

        // All three must hold to skip the download: cached flag set, config non-null, and not due
        // for refresh. Reset skips the cache outright.
        if (!reset && mobileConfigManager.hasCachedMobileConfig()
                && mobileConfigManager.getMobileConfig() != null
                && !mobileConfigManager.mobileConfigNeedsRefresh()) {
            onMobileConfigReady();
            return;
        }
        // The success response is ignored; onMobileConfigReady reads the config back from the
        // manager.
        mobileConfigManager.downloadMobileConfig(response -> onMobileConfigReady(),
                new PSErrorListener() {
                    @Override
                    public void onError(PSErrorResponse error) {
                        // After stop() the error is not shown on a destroyed activity.
                        if (stopped) {
                            return;
                        }
                        // The facade has already tried the cached copy, so nothing is usable.
                        view.showError(error != null ? error.getErrorMessage() : null);
                    }
                });
    }

    public void stop() {
        stopped = true;
    }

    /**
     * The config is read once and used both in the registration callback and by the attribution
     * factory.
     */
    private void onMobileConfigReady() {
        if (stopped) {
            return;
        }
        MobileConfig mobileConfig = mobileConfigManager.getMobileConfig();

        // Aldabex identifies the device by its installation id, which a first launch only has
        // once the device is registered; the notify-me list needs it too.
        registrationFacade.registerDevice(BackendSessionController.getBackendSessionId(), ignore -> {
            view.onMobileConfigLoaded();
            if (mobileConfig.isAldabexSDKEnabled()) {
                CalvaFenApplication.getInstance().getAnalyticsHelper()
                        .initializeAldabex(CalvaFenApplication.getInstance(), mobileConfig.getAldabexSiteId());
            }
        }, new PSErrorListener(), false, false);
        // Warmed here so category browse and attribution links can resolve names right away.
        categoriesFacade.getCategoryMasterList(list -> { }, new PSErrorListener());

        AttributionLibraryWrapper attributionLibrary = attributionLibraryFactory.createAttributionLibrary(
                asyncNetworkManager, deeplinkFacade, categoriesFacade, mobileConfig, view);
        // Null means no attribution library; deep links then come only from the launch intent.
        if (attributionLibrary != null) {
            attributionLibrary.startListeningToDeeplink(attributionLibraryHost,
                    CalvaFenApplication.getInstance().adobeVisitorId);
        }

        if (needsPolicyFlow) {
            // The intro screen shows the launch images, so they are fetched into the cache first.
            introImagesFacade.getIntroImages(null);
        }

        // Both success and failure of auto login open the first screen, so a failed login never
        // blocks the start.
        if (BackendSessionController.hasInvalidBackendSessionButAutologin()) {
            UserAccountController.autoLogin(null, response -> openFirstScreen(),
                    new PSErrorListener(true) {
                        @Override
                        public void onError(PSErrorResponse error) {
                            log.w("Auto login failed at start");
                            openFirstScreen();
                        }
                    });
        } else {
            openFirstScreen();
        }
    }

    /**
     * Order of precedence: policy flow, then deep link, then search query, then store picker, then
     * the plain main screen.
     */
    private void openFirstScreen() {
        if (stopped || finished) {
            return;
        }
        if (needsPolicyFlow) {
            finishWith(new Intent(view, LoginActivity.class));
            return;
        }
        if (hasDeeplink()) {
            String scheme = data.getScheme();
            // Attributions are recorded for every deep link, before either branch.
            CalvaFenApplication.getInstance().setRequestAttributions(data);
            // Scheme comparison ignores case. A link without a scheme takes the app deep link
            // branch, since equalsIgnoreCase(null) is false. A null conversion response opens the
            // main screen without a link.
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                // A web link is turned into an app deep link by the backend; without one the
                // main screen opens as usual.
                deeplinkFacade.callWeblinkToDeeplink(data.toString(),
                        Optional.fromNullable(RegistrationHelper.getInstallationID()),
                        response -> finishWith(MainActivity.createIntent(view, null,
                                response != null ? response.getDeeplink() : null)),
                        new PSErrorListener() {
                            // A failed conversion still opens the main screen, just without a deep
                            // link.
                            @Override
                            public void onError(PSErrorResponse error) {
                                finishWith(MainActivity.createIntent(view, null, null));
                            }
                        });
            } else {
                finishWith(MainActivity.createIntent(view, null, data.toString()));
            }
            return;
        }
        Intent mainIntent = MainActivity.createIntent(view, null, null);
        if (!TextUtils.isEmpty(query)) {
            // A search from Google opens the results over the main screen.
            view.startActivity(mainIntent);
            finishWith(ProductInstantSearchActivity.makeIntentFromQuery(view, query, null, null));
            return;
        }
        if (needsStoreIdForSearch && TextUtils.isEmpty(CalvaFenApplication.getInstance().getSelectedStoreId())) {
            // Search needs a store for this merchant, so the store picker opens over the main screen.
            view.startActivity(mainIntent);
            finishWith(StoresActivity.makeSetMyStoreIntent(view));
            return;
        }
        finishWith(mainIntent);
    }

    /**
     * A deep link from the attribution library (Branch / AppsFlyer) that arrives after the main
     * screen opened is handed to it as a new intent.
     */
    public void onDeeplinkReceived(String deeplink) {
        // Null or empty links are dropped.
        if (TextUtils.isEmpty(deeplink)) {
            return;
        }
        // Started from the application context, which needs NEW_TASK. SINGLE_TOP hands the link to
        // a main screen already on top through onNewIntent instead of creating a second copy.
        Intent intent = MainActivity.createIntent(CalvaFenApplication.getInstance(), null, deeplink)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        CalvaFenApplication.getInstance().startActivity(intent);
    }

    /**
     * The first call wins; later calls, and any after stop(), are ignored.
     */
    private void finishWith(Intent intent) {
        if (finished || stopped) {
            return;
        }
        finished = true;
        view.startActivity(intent);
        view.finish();
    }

    private boolean hasDeeplink() {
        // Only ACTION_VIEW with data counts; launcher MAIN intents and bare VIEW intents never do.
        return Intent.ACTION_VIEW.equals(action) && data != null;
    }
}
