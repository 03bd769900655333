/*
 * Hosts SignInFragment and turns its sign-in, sign-up and guest clicks into activity results. The
 * static factories first ask createV2Intent for a config-driven login screen, and only when that
 * returns null do they build an intent for this activity with the extras that onCreate and
 * signUpOnClick read back. Each click hides the keyboard, sets a result code and finishes.
 */
package com.calvafen.mobile.consumer.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.layout.LayoutActivityNoActionbar;
import com.calvafen.mobile.consumer.util.PSUtils;

public class MerchantSignInActivity extends AbstractStyledActivity implements SignInFragment.Host {

  public static final String LOGIN_EMAIL_PREFERENCES_KEY = "myproperty1";
  public static final String THEOTHERPROPERTY = "myproperty2";
  public static final String LOGIN_PASSWORD_KEY = "myproperty3";
  public static final String LOGIN_PASSWORD_V2_KEY = "myproperty4";
  public static final String LOGIN_TOKEN_KEY = "myproperty5";
  public static final String OAUTH_LOGIN_TOKEN_TYPE_PARAMETER = "credentials.token_type";
  public static final String OAUTH_LOGIN_TOKEN_PARAMETER = "credentials.token";
  public static final String OAUTH_LOGIN_SCOPE_PARAMETER = "credentials.scope";
  public static final String OAUTH_LOGIN_ID_PARAMETER = "credentials.id_token";

  private static final String EXTRA_SHOULD_SHOW_CHECKOUT_OPTIONS =
      "EXTRA_SHOULD_SHOW_CHECKOUT_OPTIONS";
  private static final String EXTRA_FLAG_LAUNCH_SIGN_UP = "EXTRA_FLAG_LAUNCH_SIGN_UP";
  private static final String EXTRA_SHOULD_GO_TO_MAIN = "EXTRA_SHOULD_GO_TO_MAIN";

  /**
   * Result codes handed to the caller through setResult when one of the three host callbacks
   * finishes the activity.
   */
  public static final int RESULT_USER_SIGNED_IN = 1;
  public static final int RESULT_CLICKED_SIGN_UP = 2;
  public static final int RESULT_CLICKED_GUEST_CHECKOUT = 3;

  /**
   * Read from the intent in onCreate. The default true covers intents that never set the extra.
   */
  private boolean shouldGoToMain = true;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sign_in);
    // makeSignInIntentToLaunchSignUp(Context) never puts this extra, so its activity sees true
    // here.
    shouldGoToMain = getIntent().getBooleanExtra(EXTRA_SHOULD_GO_TO_MAIN, true);
    // Runs on every onCreate, including after recreation, so each time a new fragment replaces
    // whatever is in the container.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.activity_sign_in_root, SignInFragment.createInstance(
            getIntent().getBooleanExtra(EXTRA_SHOULD_SHOW_CHECKOUT_OPTIONS, false),
            shouldGoToMain))
        .commit();
  }

  @Override public void signInOnClick() {
    setResult(RESULT_USER_SIGNED_IN);
    PSUtils.hideKeyboard(this);
    finish();
  }

  @Override public void signUpOnClick() {
    // Sign-up opens only when both values are true. For example, makeSignInIntent always sets
    // go-to-main to false, so it never opens sign-up here, while
    // makeSignInIntentToLaunchSignUp(Context) sets the flag and keeps the default true, so it
    // does.
    if (getIntent().getBooleanExtra(EXTRA_FLAG_LAUNCH_SIGN_UP, false) && shouldGoToMain) {
      startActivity(MerchantSignUpActivity.createIntent(this));
    }
    setResult(RESULT_CLICKED_SIGN_UP);
    PSUtils.hideKeyboard(this);
    finish();
  }

  @Override public void guestOnClick() {
    // Clears the shared guest checkout prompt flag on the application instance before returning
    // the guest result.
    CalvaFenApplication.getInstance().guestCheckoutPrompt = false;
    setResult(RESULT_CLICKED_GUEST_CHECKOUT);
    PSUtils.hideKeyboard(this);
    finish();
  }

  @Override protected String getActivityTitle() {
    return getString(R.string.ui_login_merchant_sign_in_title);
  }

  @Override protected String getCurrentScreen() {
    return "SIGN_IN";
  }

  /**
   * Passes false for the skip flag to the four-argument overload.
   */
  public static Intent makeSignInIntent(Context context, boolean shouldShowCheckoutOptions,
      boolean shouldLaunchSignUp) {
    return makeSignInIntent(context, shouldShowCheckoutOptions, shouldLaunchSignUp, false);
  }

  public static Intent makeSignInIntent(Context context, boolean shouldShowCheckoutOptions,
      boolean shouldLaunchSignUp, boolean skipOfferRedeptionIntent) {

    // The checkout and sign-up choices only apply to the fallback intent. A config-driven intent
    // ignores them.
    Intent intent = createV2Intent(context, false, skipOfferRedeptionIntent);
    if (intent == null) {
      intent = new Intent(context, MerchantSignInActivity.class);
      intent.putExtra(EXTRA_SHOULD_SHOW_CHECKOUT_OPTIONS, shouldShowCheckoutOptions);
      intent.putExtra(EXTRA_FLAG_LAUNCH_SIGN_UP, shouldLaunchSignUp);
      intent.putExtra(EXTRA_SHOULD_GO_TO_MAIN, false);
    }
    return intent;
  }

  public static Intent makeSignInIntentToLaunchSignUp(Context context) {
    Intent intent = createV2Intent(context, false, false);
    if (intent == null) {
      intent = new Intent(context, MerchantSignInActivity.class);
      intent.putExtra(EXTRA_FLAG_LAUNCH_SIGN_UP, true);
    }
    return intent;
  }

  public static Intent makeSignInIntentToLaunchSignUp(Context context, boolean goToMain) {
    Intent intent = createV2Intent(context, goToMain, false);
    if (intent == null) {
      intent = new Intent(context, MerchantSignInActivity.class);
      intent.putExtra(EXTRA_FLAG_LAUNCH_SIGN_UP, true);
      intent.putExtra(EXTRA_SHOULD_GO_TO_MAIN, goToMain);
    }
    return intent;
  }

  /**
   * Records the analytics screen before building the intent, whichever kind of intent is returned.
   */
  public static Intent makeSignInIntentFromLoginActivity(Activity context) {
    CalvaFenApplication.getInstance().getAnalyticsHelper().setCurrentScreen(context, "Register:App:Sgn In");

    // Passes true as the from-login flag, which only has an effect on the layout branch of
    // createV2Intent.
    Intent intent = createV2Intent(context, true, false);
    if (intent == null) {
      intent = new Intent(context, MerchantSignInActivity.class);
      intent.putExtra(EXTRA_SHOULD_SHOW_CHECKOUT_OPTIONS, false);
      intent.putExtra(EXTRA_FLAG_LAUNCH_SIGN_UP, false);
      intent.putExtra(EXTRA_SHOULD_GO_TO_MAIN, false);
    }
    return intent;
  }

  /**
   * Chooses by priority: auth OAuth first, then OAuth2, then a configured login layout id. It
   * returns null when the config is null or offers none of these, and that null tells each caller
   * to fall back to this activity.
   */
  private static Intent createV2Intent(Context context, boolean isFromLoginActivity,
      boolean skipOTRedemptionIntent) {
    MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
    // The two OAuth branches ignore both boolean parameters.
    if (mobileConfig != null && mobileConfig.hasAuthOAuth()) {
      return AuthOAuthLoginActivity.newInstance(context);
    } else if (mobileConfig != null && mobileConfig.hasOAuth2()) {
      return OAuthLoginActivity.Companion.newInstance(context, true);
    } else if (mobileConfig != null && (mobileConfig.getLoginLayoutV2LayoutId() != null)) {
      return LayoutActivityNoActionbar.createIntent(context, mobileConfig.getLoginLayoutV2LayoutId(),
          isFromLoginActivity, false, skipOTRedemptionIntent);
    }
    return null;
  }
}
