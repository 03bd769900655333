/*
 * Shows the merchant email-and-password sign-in screen inside an activity that must implement
 * Host, which handles sign-up, guest checkout and the step after login. onCreateView sets up the
 * views from resource flags, fragment arguments and the mobile config, and prefills the email from
 * preferences. onClickSignIn validates the input, then loginWithData sends a LoginRequest through
 * startLoginRequest and the injected AccountMgmtFacade. On success the response is parsed, and the
 * app may go to the main screen, store the credentials and offer fingerprint enrollment before
 * host.signInOnClick runs. A progress view covers the request.
 */
package com.calvafen.mobile.consumer.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricManager;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTouch;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.controllers.util.LoginStatusListener;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoginRequest;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment;
import com.calvafen.mobile.consumer.ui.layout.LayoutActivityNoActionbar;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.FontManager;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.RegistrationHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * SignIn for the Login flow<br>
 * Use the {@link SignInFragment#createInstance(boolean)} factory method to create an instance of this fragment.
 */
public class SignInFragment extends AbstractBaseFragment {

  // Statics & constants

  private static final PsLog log = new PsLog(SignInFragment.class);

  /**
   * Read in onCreateView with a default of true, so the checkout section shows when this key is
   * absent.
   */
  private static final String EXTRA_SHOULD_SHOW_CHECKOUT_OPTIONS = "EXTRA_SHOULD_SHOW_CHECKOUT_OPTIONS";

  /**
   * Only the two-argument factory sets this. Otherwise loginWithData defaults it to true, and a
   * successful login goes to the main screen.
   */
  private static final String EXTRA_SHOULD_GO_TO_MAIN = "EXTRA_SHOULD_GO_TO_MAIN";

  // Variables

  private Host host;

  /**
   * True while the password shows as plain text. onCreateView resets it to false, and taps on the
   * right-hand icon flip it.
   */
  private boolean showPassword;

  @BindView(R.id.sign_up)
  View btnSignUp;

  @BindView(R.id.forgot_password)
  View btnForgotPassword;

  @BindView(R.id.password)
  EditText passwordEditText;

  @BindView(R.id.email)
  EditText emailEditText;

  @BindView(R.id.checkout_options_section)
  View checkoutOptionsSection;

  @BindView(R.id.loyalty_image)
  ImageView loyaltyImageView;

  /**
   * Set from a boolean resource during binding, so it holds its value only after ButterKnife.bind
   * in onCreateView.
   */
  @BindBool(R.bool.showLoyaltyImageOnLoginScreen)
  boolean showLoyaltyImageOnLoginScreen;

  // Dagger & butterKnife

  @Inject
  BiometricManager biometricManager;

  /**
   * Both injected fields are set by AndroidSupportInjection.inject in onAttach, before any view or
   * login code reads them.
   */
  @Inject
  AccountMgmtFacade accountMgmtFacade;

  // Instances & factories

  public SignInFragment() {
    // Required empty public constructor
  }

  /**
   * Create a new instance of this fragment.<br>
   * Use this factory method to create a new instance of this fragment.
   *
   * @param showCheckoutOptions hide the checkout options section if false
   * @return A new instance of fragment SignInFragment.
   */
  public static SignInFragment createInstance(boolean showCheckoutOptions) {
    Bundle args = new Bundle();
    args.putBoolean(EXTRA_SHOULD_SHOW_CHECKOUT_OPTIONS, showCheckoutOptions);

    SignInFragment fragment = new SignInFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Create a new instance of this fragment.<br>
   * Use this factory method to create a new instance of this fragment.
   *
   * @param showCheckoutOptions hide the checkout options section if false
   * @param goToMain            whether or not to navigate to the main screen.
   * @return the fragment.
   */
  public static SignInFragment createInstance(boolean showCheckoutOptions, boolean goToMain) {
    Bundle args = new Bundle();
    args.putBoolean(EXTRA_SHOULD_SHOW_CHECKOUT_OPTIONS, showCheckoutOptions);
    args.putBoolean(EXTRA_SHOULD_GO_TO_MAIN, goToMain);

    SignInFragment fragment = new SignInFragment();
    fragment.setArguments(args);
    return fragment;
  }

  // Life Cycle Methods

  @Override
  public void onAttach(Context context) {
    // Injection comes before super.onAttach, the order AndroidSupportInjection expects for support
    // fragments.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
    if (context instanceof Host) {
      host = (Host) context;
    } else {
      // A host that does not implement Host fails here at attach time, so the click handlers can
      // call host without a null check.
      throw new IllegalStateException("Activity must implement host interface");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.activity_login_merchant_sign_in, container, false);
    ButterKnife.bind(this, view);

    // Show/hide loyalty image view
    if (!showLoyaltyImageOnLoginScreen) {
      loyaltyImageView.setVisibility(View.GONE);
    }

    // Each new view starts in hidden mode with the hide icon, matching showPassword=false, so the
    // toggle in onTouchPassword starts in step with the icon.
    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hide_password_50, 0);
    showPassword = false;

    SharedPreferences settings = CalvaFenApplication.getPreferences();
    // Prefills the email from a stored preference, or leaves it empty when the key is not set.
    emailEditText.setText(settings.getString("myproperty1", ""));

    if (!getResources().getBoolean(R.bool.hasMerchantSignUp)) {
      btnSignUp.setVisibility(View.GONE);
    }
    if (!getResources().getBoolean(R.bool.hasMerchantForgotPassword)) {
      btnForgotPassword.setVisibility(View.GONE);
    }

    // && binds tighter than ||. The section hides when the arguments turn it off, or whenever
    // guest checkout is disabled in the config. For example, arguments set to true with guest
    // checkout off still hide it.
    if (getArguments() != null && !getArguments().getBoolean(EXTRA_SHOULD_SHOW_CHECKOUT_OPTIONS, true)
        || !MobileConfigManager.getInstance().getMobileConfig().isGuestCheckoutEnabled()) {
      checkoutOptionsSection.setVisibility(View.GONE);
    }

    passwordEditText.setTypeface(FontManager.getCustomFont(getContext().getAssets(),
        MobileConfigManager.getInstance().getMobileConfig().getFontName()), Typeface.NORMAL);
    emailEditText.setTypeface(FontManager.getCustomFont(getContext().getAssets(),
        MobileConfigManager.getInstance().getMobileConfig().getFontName()), Typeface.NORMAL);

    // Automatically loads the keyboard
    PSUtils.showKeyboard(getActivity());

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    hideProgressView();
  }

  @OnClick(R.id.sign_in)
  public void onClickSignIn() {
    String email = emailEditText.getText().toString();
    String password = passwordEditText.getText().toString();
    // Checks run in order and stop at the first failure: empty identifier, empty password, then
    // email format. The format check applies only when HAS_USER_ID is off, and that setting also
    // picks the empty-identifier message.
    if (email.isEmpty()) {
      if (CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.HAS_USER_ID)) {
        ErrorHelper.alertUser(R.string.ui_empty_userid);
      } else {
        ErrorHelper.alertUser(R.string.ui_empty_email);
      }
    } else if (password.isEmpty()) {
      ErrorHelper.alertUser(R.string.ui_empty_password);
    } else if (!CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.HAS_USER_ID) && !CalvaFenSettings.isValidEmail(emailEditText.getText())) {
      ErrorHelper.alertUser(R.string.ui_invalid_email);
    } else {
      PSUtils.hideKeyboard(getActivity());
      // A null or empty installation ID shows an alert instead of sending the request.
      if (RegistrationHelper.getInstallationID() == null || RegistrationHelper.getInstallationID().isEmpty()) {
        ErrorHelper.alertUser(R.string.ui_login_after_install);
      } else {
        loginWithData(email, password, getMobileConfig().hasAutoLogin());

      }
    }
  }

  @OnClick(R.id.sign_up)
  public void onClickSignUp() {
    host.signUpOnClick();
  }

  @OnClick(R.id.guest_checkout)
  public void onClickGuestCheckout() {
    host.guestOnClick();
  }

  @OnClick(R.id.forgot_password)
  public void onClickForgotPassword() {
    MobileConfig mobileConfig = getMobileConfig();
    // Tries the native V2 layout first, then the config URL, then the URL string resource. Only if
    // both URLs are empty does it show the dialog, seeded with the typed email. With a null config
    // nothing happens.
    if (mobileConfig != null && mobileConfig.getForgotPasswordV2LayoutId() != null) {
      // Try to use the V2 layout if available for native experience
      startActivity(LayoutActivityNoActionbar.createIntent(getContext(), mobileConfig.getForgotPasswordV2LayoutId(), false, true));
    } else if (mobileConfig != null) {
      // Fallback to the web version
      String forgotPasswordUrl = mobileConfig.getForgotPasswordUrl();
      if (forgotPasswordUrl == null || forgotPasswordUrl.isEmpty()) {
        forgotPasswordUrl = getResources().getString(R.string.forgot_password_url);
      }
      if (!TextUtils.isEmpty(forgotPasswordUrl)) {
        startActivity(WebViewActivity.makeViewUrlIntent(getActivity(), forgotPasswordUrl));
      } else {
        ForgotPasswordDialogFragment dialog = ForgotPasswordDialogFragment.newInstance(emailEditText.getText().toString());
        PSUtils.showDialogFragment(getFragmentManager(), dialog, "forgotPasswordDialogFragment");
      }
    }
  }

  @OnEditorAction(R.id.password)
  public boolean onKeyPressedPassword(int key) {
    if (key == EditorInfo.IME_ACTION_DONE) {
      onClickSignIn();
    }
    return false;
  }

  @OnTouch(R.id.password)
  public boolean onTouchPassword(android.view.MotionEvent motionEvent) {
    //if there is no text in the edittext, just pass the motion event
    if (passwordEditText.getText().toString().isEmpty()) {
      return false;
    }

    // Index 2 of getCompoundDrawables is the right drawable, since the array is ordered left, top,
    // right, bottom.
    final int DRAWABLE_RIGHT = 2;
    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
      // A tap counts as hitting the icon when it lands within the icon's width of the field's
      // right edge. For example, a right edge of 1000 with a 60 px icon accepts raw X from 940
      // upward.
      if (motionEvent.getRawX() >= (passwordEditText.getRight() - passwordEditText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
        passwordEditText.requestFocus();
        // Swaps the transformation method and the icon together, so the icon always shows the
        // current mode. Returning true consumes the ACTION_UP.
        if (showPassword == true) {
          passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
          passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hide_password_50, 0);
          showPassword = false;
        } else {
          passwordEditText.setTransformationMethod(null);
          passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.show_password_50, 0);
          showPassword = true;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected PsLog getLog() {
    return log;
  }

  //private methods
  private void loginWithData(final String email, final String password, final boolean saveUserInfo) {
    // saveUserInfo follows the auto-login setting; when set, the login email and password are stored for later use.

    boolean shouldGoToMain = true;

    // Without arguments the login goes to main. The flag is copied into a final local so the
    // anonymous listener can capture it.
    if (getArguments() != null) {
      shouldGoToMain = getArguments().getBoolean(EXTRA_SHOULD_GO_TO_MAIN, true);
    }

    final boolean goToMain = shouldGoToMain;

    // The request is sent first and the progress view is shown right after it. Success, bad
    // password and the error listener's onResponse each hide it.
    startLoginRequest(shouldGoToMain, email, password, new LoginStatusListener() {
      @Override
      public void onSuccess() {
        hideProgressView();

        if (!goToMain) {
          // The sign-in analytics event is sent only when the login does not go to the main
          // screen.
          CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(new AnalyticsEvent("SIGN_IN", Category.NAVIGATION, Action.SIGN_IN, "", 0));
        }

        if (saveUserInfo) {
          // subsequent calls to login (auto-login or fingerprint) must use the same email and password
          UserAccountController.store(email, password, /* apiKey = */ null, /*shouldSaveInfoInPreferenceOnly= */false);
        }

        // Skips the fingerprint offer when auto-login is on, when biometrics can't authenticate,
        // or when the fragment has no activity. In each of these cases the host continues at once.
        if (getMobileConfig().hasAutoLogin() || biometricManager.canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS) {
          // Auto-login is on or the device cannot use biometrics
          host.signInOnClick();
        } else if (getActivity() == null) {
          host.signInOnClick();
        } else {
          // The dialog cannot be cancelled. Confirming stores the credentials and marks
          // fingerprint enrollment. Either button dismisses it, and the dismiss listener then
          // calls host.signInOnClick.
          AlertDialog dialog = new AlertDialog.Builder(getActivity())
              .setPositiveButton(R.string.fingerprint_enrollment_confirm, (dialogInterface, i) -> {
                UserAccountController.store(email, password, /* apiKey = */ null, /*shouldSaveInfoInPreferenceOnly= */false);
                CalvaFenSettings.setBoolean(CalvaFenSettings.Setting.IS_FINGERPRINT_ENROLLED, true);
              })
              .setNegativeButton(R.string.fingerprint_enrollment_cancel, null)
              .setView(R.layout.dialog_fingerprint_enrollment)
              .setCancelable(false)
              .create();

          dialog.show();

          //when the fingerprint dialog is dismissed, the user continues with the sign in process
          dialog.setOnDismissListener(dialog1 -> host.signInOnClick());
        }
      }

      @Override
      public void onBadPassword() {
        ErrorHelper.alertUser(R.string.ui_login_merchant_sign_in_invalid_login_err);
        hideProgressView();
      }
    });
    showProgressView(R.string.ui_login_merchant_sign_in_signing_in_msg);
  }

  private void startLoginRequest(boolean shouldGoToHome, String email, String password, final LoginStatusListener loginStatusListener) {
    // A null response body shows a generic alert and never calls the listener, so nothing is
    // stored and the host is not told.
    LoginRequest request = new LoginRequest(email, password);
    //noinspection AlleviateDependencyViolation
    accountMgmtFacade.callLoginV1(request,
        new ActivityViewListenerWrapper<>(
            getActivity(),
            (body) -> {
              if (body != null) {
                // Parsing comes first, so navigation and onSuccess run only after the response has
                // been handled.
                UserAccountController.parseLoginResponse(body, false);

                if (shouldGoToHome) {
                  // Casts the activity to AbstractBaseActivity, so when shouldGoToHome is true the
                  // host activity must be of that type.
                  UserAccountController.goToMain((AbstractBaseActivity) getActivity());
                }

                loginStatusListener.onSuccess();
              } else {
                ErrorHelper.alertUser();
              }
            }), new SimplePSErrorListener() {
          @Override
          public void onResponse() {
            hideProgressView();
          }
        });
  }

  // Interfaces

  public interface Host {
    void signUpOnClick();

    /**
     * Called once a successful login has finished every step, including any fingerprint dialog.
     * The fragment does no further navigation itself.
     */
    void signInOnClick();

    void guestOnClick();
  }
}
