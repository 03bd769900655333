/*
 * Connects a MerchantSignUpActivity to its views. The constructor looks up four required views
 * under the given root, assigns them to the activity's fields, and reads a boolean resource into
 * another field. unbind nulls those view fields and may run only once.
 */
package com.calvafen.mobile.consumer.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

/**
 * Implementation of {@link Unbinder} for {@link MerchantSignUpActivity}
 */
public class MerchantSignUpActivity_ViewBinding implements Unbinder {

  private MerchantSignUpActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set,
   * or the required lookups throw.
   */
  public MerchantSignUpActivity_ViewBinding(MerchantSignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MerchantSignUpActivity_ViewBinding(final MerchantSignUpActivity target, View source) {
    this.target = target;

    target.loyaltyImageView = Utils.findRequiredViewAsType(source, R.id.loyalty_image, "field 'loyaltyImageView'", ImageView.class);
    target.comboView = Utils.findRequiredViewAsType(source, R.id.dynamic_signup_layout, "field 'comboView'", LinearLayout.class);
    target.consentText = Utils.findRequiredViewAsType(source, R.id.tv_consent_text, "field 'consentText'", TextView.class);
    target.signUpButton = Utils.findRequiredViewAsType(source, R.id.sign_up, "field 'signUpButton'", TextView.class);
    target.showLoyaltyImageOnLoginScreen = source.getContext().getResources().getBoolean(R.bool.showLoyaltyImageOnLoginScreen);
  }

  @Override
  public void unbind() {
    MerchantSignUpActivity target = this.target;
    // A second call finds target already null and throws. The boolean resource field is not reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loyaltyImageView = null;
    target.comboView = null;
    target.consentText = null;
    target.signUpButton = null;
  }
}
