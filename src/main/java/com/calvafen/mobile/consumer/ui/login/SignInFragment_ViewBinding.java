/*
 * Connects a SignInFragment to its layout. The constructor finds each required view under the
 * root, fills the fragment's view fields, and attaches listeners that forward clicks, the password
 * editor action and password touches to the fragment's handlers. It keeps its own reference to
 * each view given a listener. unbind nulls the fragment's fields, detaches every listener, and
 * throws if called twice.
 */
package com.calvafen.mobile.consumer.ui.login;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class SignInFragment_ViewBinding implements Unbinder {

  private SignInFragment target;
  private View signUpView;
  private View forgotPasswordView;
  private View passwordView;
  private View signInView;
  private View guestCheckoutView;

  /**
   * Every lookup is required, so a layout missing any of these ids throws during binding instead
   * of leaving a null field.
   */
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    //R.id.sign_up
    view = Utils.findRequiredView(source, R.id.sign_up, "field 'btnSignUp' and method 'onClickSignUp'");
    target.btnSignUp = view;
    signUpView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSignUp();
      }
    });

    //R.id.forgot_password
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'btnForgotPassword' and method 'onClickForgotPassword'");
    target.btnForgotPassword = view;
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickForgotPassword();
      }
    });

    //R.id.password
    view = Utils.findRequiredView(source, R.id.password, "field 'passwordEditText', method 'onKeyPressedPassword', and method 'onTouchPassword'");
    // The view is found once and kept untyped for the listeners and for unbind, then cast to
    // EditText for the field.
    target.passwordEditText = Utils.castView(view, R.id.password, "field 'passwordEditText'", EditText.class);
    passwordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Passes on the handler's result, which is always false, so the default editor handling
        // still runs after DONE starts sign in.
        return target.onKeyPressedPassword(i);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        // The touch is consumed only when the handler returns true, that is, on an ACTION_UP over
        // the password icon.
        return target.onTouchPassword(event);
      }
    });

    //R.id.email
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailEditText'", EditText.class);

    //R.id.checkout_options_section
    target.checkoutOptionsSection = Utils.findRequiredView(source, R.id.checkout_options_section, "field 'checkoutOptionsSection'");

    //R.id.loyalty_image
    target.loyaltyImageView = Utils.findRequiredViewAsType(source, R.id.loyalty_image, "field 'loyaltyImageView'", ImageView.class);

    //R.id.sign_in
    view = Utils.findRequiredView(source, R.id.sign_in, "method 'onClickSignIn'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSignIn();
      }
    });

    //R.id.guest_checkout
    view = Utils.findRequiredView(source, R.id.guest_checkout, "method 'onClickGuestCheckout'");
    guestCheckoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickGuestCheckout();
      }
    });

    // Read from resources during binding. unbind leaves this field unchanged.
    target.showLoyaltyImageOnLoginScreen = source.getContext().getResources().getBoolean(R.bool.showLoyaltyImageOnLoginScreen);
  }

  @Override
  public void unbind() {
    SignInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSignUp = null;
    target.btnForgotPassword = null;
    target.passwordEditText = null;
    target.emailEditText = null;
    target.checkoutOptionsSection = null;
    target.loyaltyImageView = null;

    // Uses the saved view references because the fragment fields were just nulled, and the sign-in
    // and guest views have no fragment field.
    signUpView.setOnClickListener(null);
    signUpView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    ((TextView) passwordView).setOnEditorActionListener(null);
    passwordView.setOnTouchListener(null);
    passwordView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    guestCheckoutView.setOnClickListener(null);
    guestCheckoutView = null;
  }
}
