/*
 * Connects a LoginActivity to the views of its layout and to six boolean resource flags, using
 * Butter Knife's Utils lookups. The constructor finds each view by id in the given root, casts it
 * and stores it in the activity's field, and reads the flags from the root's resources. unbind
 * later clears the view fields so the activity no longer holds the view tree.
 */
package com.calvafen.mobile.consumer.ui.login;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.views.CrossfadingImagesView;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;
import com.calvafen.mobile.consumer.views.basic.StyleableCirclePageIndicatorView;

/**
 * Keeps the target only until unbind, which uses a null target to detect a second call.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so the activity's content must already be set when this
    // runs, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The optional lookups leave the field null when the layout has no view with that id, so code
    // using these four fields has to handle null.
    target.backgroundImageView = Utils.findOptionalViewAsType(source, R.id.login_background_image, "field 'backgroundImageView'", CrossfadingImagesView.class);
    target.videoView = Utils.findOptionalViewAsType(source, R.id.video, "field 'videoView'", ExoPlayerVideoView.class);
    target.logo = Utils.findOptionalViewAsType(source, R.id.login_logo_image, "field 'logo'", ImageView.class);
    target.indicator = Utils.findOptionalViewAsType(source, R.id.indicator, "field 'indicator'", StyleableCirclePageIndicatorView.class);
    // The required lookups throw IllegalStateException when the id is missing, which stops binding
    // part-way.
    target.loginRootLayout = Utils.findRequiredViewAsType(source, R.id.login_root_layout, "field 'loginRootLayout'", ViewGroup.class);
    target.signInTextView = Utils.findRequiredViewAsType(source, R.id.sign_in, "field 'signInTextView'", TextView.class);
    target.signUpTextView = Utils.findRequiredViewAsType(source, R.id.sign_up, "field 'signUpTextView'", TextView.class);
    // Stored as a plain View with no cast, unlike the fields above.
    target.skipLoginTextView = Utils.findRequiredView(source, R.id.skip_login, "field 'skipLoginTextView'");

    // The flags are read once at bind time from the source view's context. unbind does not reset
    // them.
    Resources resources = source.getContext().getResources();
    target.hasFullBleedImages = resources.getBoolean(R.bool.hasFullBleedLoginImages);
    target.isLoginLogoCentered = resources.getBoolean(R.bool.isLoginLogoCentered);
    target.hasButtonFooter = resources.getBoolean(R.bool.hasButtonFooter);
    target.needsStoreIdForSearch = resources.getBoolean(R.bool.needsStoreIdForSearch);
    target.hasLoginLogoImage = resources.getBoolean(R.bool.hasLoginLogoImage);
    target.hasShopNowButton = resources.getBoolean(R.bool.hasShopNowButton);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared. The resource flags keep their values.
    target.backgroundImageView = null;
    target.videoView = null;
    target.logo = null;
    target.indicator = null;
    target.loginRootLayout = null;
    target.signInTextView = null;
    target.signUpTextView = null;
    target.skipLoginTextView = null;
  }
}
