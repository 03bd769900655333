/*
 * Shows the landing screen. When started with the log-out extra on first creation, it first clears
 * the customer's session and cached data, then either goes to the main screen or shows the landing
 * layout, depending on a resource flag. The layout's look comes from boolean fields and optional
 * views, each checked for null before use. Every button records policy acceptance before leaving.
 * Sign-in is started for a result so that onActivityResult can handle a signed-in result or a
 * switch to sign-up. The video player lives between onStart and onStop.
 */
package com.calvafen.mobile.consumer.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.auth0.android.Auth0;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.v2.data.repo.IntroImagesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliverySubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderFacade;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.v2.data.repo.saveForLater.SaveForLaterFacade;
import com.calvafen.mobile.consumer.views.CrossfadingImagesView;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;
import com.calvafen.mobile.consumer.views.basic.StyleableCirclePageIndicatorView;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * The landing screen: launch images or video behind sign in, sign up and "shop now". Opened first
 * when the app needs the policy flow, from the drawer's sign-in item, and on sign-out, when it
 * first ends the customer's session and clears everything held for them.
 */
public class LoginActivity extends AbstractStyledActivity {

    /**
     * Read only when there is no saved state, so recreating the screen after log-out doesn't log
     * out a second time.
     */
    private static final String EXTRA_LOG_OUT = "EXTRA_LOG_OUT";
    private static final String AGE_POLICY_HAS_CLICKED_KEY = "AGE_POLICY_HAS_CLICKED_KEY";
    /**
     * onActivityResult ignores every other request code.
     */
    private static final int REQUEST_CODE_SIGN_IN = 1;

    CrossfadingImagesView backgroundImageView;
    ExoPlayerVideoView videoView;
    ImageView logo;
    StyleableCirclePageIndicatorView indicator;
    ViewGroup loginRootLayout;
    TextView signInTextView;
    TextView signUpTextView;
    View skipLoginTextView;
    boolean hasFullBleedImages;
    boolean isLoginLogoCentered;
    boolean hasButtonFooter;
    boolean needsStoreIdForSearch;
    boolean hasLoginLogoImage;
    boolean hasShopNowButton;

    @Inject PaymentFacade paymentFacade;
    @Inject Resources res;
    @Inject AccountMgmtFacade accountMgmtFacade;
    @Inject ProductWishListFacade productWishListFacade;
    @Inject OrderFacade orderFacade;
    @Inject AddressFacade addressFacade;
    @Inject CollectionFacade collectionFacade;
    @Inject IntroImagesFacade introImagesFacade;
    @Inject DeliverySubscriptionFacade deliverySubscriptionFacade;
    @Inject OrderSubscriptionFacade orderSubscriptionFacade;
    @Inject DeliveryFacade deliveryFacade;
    @Inject SaveForLaterFacade saveForLaterFacade;

    public static Intent makeLogOutIntent(Context context) {
        return makeLoginActivityIntent(context, true);
    }

    /**
     * @param logOut end the customer's session first; the login screen then starts a new task
     */
    public static Intent makeLoginActivityIntent(Context context, boolean logOut) {
        Intent intent = new Intent(context, LoginActivity.class).putExtra(EXTRA_LOG_OUT, logOut);
        if (logOut) {
            // Clearing the task removes every earlier activity, so back can't return to screens
            // opened while the customer was signed in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && getIntent().getBooleanExtra(EXTRA_LOG_OUT, false)) {
            logOut();
            // When this resource flag is true, the customer goes straight to the main screen and
            // this activity finishes before any layout is set.
            if (res.getBoolean(R.bool.signOutStartMain)) {
                UserAccountController.goToMain(this);
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // A button footer pins the content to the bottom, otherwise it is centered vertically;
        // horizontally it is always centered.
        if (loginRootLayout instanceof LinearLayout) {
            ((LinearLayout) loginRootLayout).setGravity(Gravity.CENTER_HORIZONTAL | (hasButtonFooter ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL));
        }
        if (logo != null) {
            logo.setVisibility(hasLoginLogoImage ? View.VISIBLE : View.GONE);
            // CENTER_INSIDE centers the logo, while FIT_START aligns it to the top start corner.
            logo.setScaleType(isLoginLogoCentered ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.FIT_START);
        }
        if (indicator != null) {
            indicator.setVisibility(View.GONE);
        }
        if (backgroundImageView != null) {
            // CENTER_CROP fills the view and crops the edges; FIT_CENTER shows the whole image
            // inside the view.
            backgroundImageView.setScaleType(hasFullBleedImages ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
            // Images arrive in a callback, and the crossfade starts only after the list has been
            // replaced.
            introImagesFacade.getIntroImages(images -> {
                backgroundImageView.replaceList(images);
                backgroundImageView.startTransition();
            });
        }
        String videoUrl = getString(R.string.login_video_url);
        if (videoView != null) {
            // Video needs both the setting and a non-empty URL resource; otherwise the view is
            // hidden, and onStart then never creates a player.
            boolean hasVideo = CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.HAS_LOGIN_VIDEO) && !TextUtils.isEmpty(videoUrl);
            videoView.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
            if (hasVideo) {
                videoView.setUrl(videoUrl);
            }
        }

        signUpTextView.setVisibility(res.getBoolean(R.bool.hasMerchantSignUp) ? View.VISIBLE : View.GONE);
        skipLoginTextView.setVisibility(hasShopNowButton ? View.VISIBLE : View.GONE);
        // Started for a result so onActivityResult can react to how sign-in ended.
        signInTextView.setOnClickListener(v -> {
            acceptPolicy();
            startActivityForResult(MerchantSignInActivity.makeSignInIntentFromLoginActivity(this), REQUEST_CODE_SIGN_IN);
        });
        signUpTextView.setOnClickListener(v -> {
            acceptPolicy();
            startActivity(MerchantSignUpActivity.createIntentForLoginActivity(this));
        });
        skipLoginTextView.setOnClickListener(v -> {
            acceptPolicy();
            startActivity(MainActivity.createIntent(this, 0, null));
            // MainActivity is started first and the store picker second, so the picker sits on top
            // and shows first when search needs a store and none is selected.
            if (needsStoreIdForSearch && TextUtils.isEmpty(CalvaFenApplication.getInstance().getSelectedStoreId())) {
                startActivity(StoresActivity.makeSetMyStoreIntent(this));
            }
            // Finishing keeps back from returning to the landing screen.
            finish();
        });
    }

    /**
     * Any choice on this screen accepts the app's policy, so the start flow doesn't send the
     * customer here again.
     */
    private void acceptPolicy() {
        CalvaFenSettings.storePreference(AGE_POLICY_HAS_CLICKED_KEY, true);
    }

    /**
     * Ends the session on the backend (and Auth0's browser session), forgets the saved
     * credentials, and drops everything cached for the customer.
     */
    private void logOut() {
        // auth0 stays null unless the config enables Auth OAuth; the redirect URL is passed
        // whenever a config exists.
        MobileConfig mc = getMobileConfig();
        Auth0 auth0 = null;
        if (mc != null && mc.hasAuthOAuth()) {
            auth0 = new Auth0(mc.getOAuth2ConsumerKey(), Uri.parse(mc.getOAuth2AccessTokenUrl()).getHost());
        }
        // The backend logout is requested before local state is cleared, so it still gets the
        // current customer ID.
        accountMgmtFacade.logout(UserAccountController.getUserCustomerId(), auth0, this,
                mc != null ? mc.getOAuthRedirectUrl() : null);

        BackendSessionController.clearBackendSession();
        UserAccountController.clearCookies();
        UserAccountController.setCustomerProfile(Optional.absent());
        CalvaFenApplication.getInstance().setUserCustomerId(Optional.absent());
        CalvaFenSettings.removePreference(MerchantSignInActivity.LOGIN_PASSWORD_KEY);
        CalvaFenSettings.removePreference(MerchantSignInActivity.LOGIN_PASSWORD_V2_KEY);
        CalvaFenSettings.removePreference(MerchantSignInActivity.LOGIN_TOKEN_KEY);
        CartManager.clearCart();
        CartManager.resetUser();
        CartManager.setWasLoggedOut(true);

        // Each facade listed here is reset; a new facade that holds customer data must be added to
        // this list too.
        paymentFacade.resetState();
        productWishListFacade.resetState();
        orderFacade.resetState();
        addressFacade.resetState();
        collectionFacade.resetState();
        orderSubscriptionFacade.resetState();
        deliveryFacade.resetState();
        saveForLaterFacade.resetState();
        deliverySubscriptionFacade.clear();

        CalvaFenApplication.getInstance().getCustomerGroups().clear();
        CalvaFenApplication.getInstance().loggedIn = false;
        CalvaFenApplication.getInstance().setRecreateTabs(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the sign-in request are handled here.
        if (requestCode != REQUEST_CODE_SIGN_IN) {
            return;
        }
        // RESULT_USER_SIGNED_IN and RESULT_OK both count as signed in. RESULT_CLICKED_SIGN_UP
        // opens sign-up with this screen left beneath it. Any other result, such as a cancel,
        // leaves the landing screen as it was.
        if (resultCode == MerchantSignInActivity.RESULT_USER_SIGNED_IN || resultCode == Activity.RESULT_OK) {
            UserAccountController.goToMain(this);
            finish();
        } else if (resultCode == MerchantSignInActivity.RESULT_CLICKED_SIGN_UP) {
            startActivity(MerchantSignUpActivity.createIntentForLoginActivity(this));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The player is created only when the video is visible, following the choice made in
        // onCreate.
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            videoView.initializePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onStart, so the player exists only while the screen is visible and a new one
        // is made on each return.
        if (videoView != null) {
            videoView.releasePlayer();
        }
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected String getCurrentScreen() {
        return "LOGIN";
    }
}
