/*
 * Shows a logout confirmation dialog and, on confirmation, opens a deep link. newInstance puts the
 * deep link and the navigation-menu flag into the fragment arguments, and onCreateView reads them
 * back after binding the views. The title and message come from the mc config when it has
 * non-empty text, and from string resources otherwise. The close and logout clicks reach the two
 * @OnClick methods through Butter Knife's view binding.
 */
package com.calvafen.mobile.consumer.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;

public class LogoutDialogFragment extends BaseDialogFragment {

  @BindView(R.id.logout_close) ImageView closeIcon;
  @BindView(R.id.logout_title) TextView titleTv;
  @BindView(R.id.logout_message) TextView messageTv;

  private static final String EXTRA_DEEPLINK = "EXTRA_DEEPLINK";
  private static final String EXTRA_FROM_NAVIGATION_MENU = "EXTRA_FROM_NAVIGATION_MENU";

  /**
   * Stays null when the fragment was created without arguments, and is then treated as empty by
   * onLogoutClick.
   */
  private String deeplink;
  private boolean isFromNavigationMenu;

  /**
   * Binding must run before the text is set, because titleTv and messageTv are only assigned by
   * ButterKnife.bind.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View v = inflater.inflate(R.layout.logout_dialog, container);
    ButterKnife.bind(this, v);
    // TextUtils.isEmpty is true for both null and "", so either one falls back to the resource
    // string.
    String title =
        !TextUtils.isEmpty(mc.getLogoutConfirmationTitle()) ? mc.getLogoutConfirmationTitle() : getString(R.string.logout_title);
    titleTv.setText(title);
    String message = !TextUtils.isEmpty(mc.getLogoutConfirmationMessage()) ? mc.getLogoutConfirmationMessage()
                                                                           : getString(R.string.logout_message);
    messageTv.setText(message);
    // The arguments are read on every view creation, so the values come back from the saved
    // arguments after the fragment is recreated.
    if(getArguments() != null){
      deeplink = getArguments().getString(EXTRA_DEEPLINK);
      isFromNavigationMenu = getArguments().getBoolean(EXTRA_FROM_NAVIGATION_MENU);
    }
    return v;
  }

  /**
   * Storing the values in the arguments Bundle, not in fields, lets them survive the framework
   * recreating the fragment.
   */
  public static LogoutDialogFragment newInstance(String deeplink, boolean isFromNavigationMenu) {
    LogoutDialogFragment fragment = new LogoutDialogFragment();
    Bundle args = new Bundle();
    args.putString(EXTRA_DEEPLINK, deeplink);
    args.putBoolean(EXTRA_FROM_NAVIGATION_MENU, isFromNavigationMenu);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public ImageView getCloseIcon() {
    return closeIcon;
  }

  @Override public TextView getTitleView() {
    return titleTv;
  }

  @Override public View getContentsContainer() {
    return null;
  }

  @Override public Integer getProgressText() {
    return null;
  }

  @OnClick(R.id.logout_cta) void onLogoutClick(){
    // With a null or empty deeplink the click does nothing and the dialog stays open.
    if(!TextUtils.isEmpty(deeplink)) {
      final Intent intent = DeepLink.fromUri(Uri.parse(deeplink)).getIntent(getContext());
      getContext().startActivity(intent);
      // Unless the dialog came from the navigation menu, the hosting activity and the ones below
      // it in its task with the same affinity are finished after the new screen starts.
      if(!isFromNavigationMenu && getContext() instanceof Activity) {
        ((Activity) getContext()).finishAffinity();
      }
      // Dismisses even if the state has already been saved, where a plain dismiss would throw.
      dismissAllowingStateLoss();
    }
  }

  /**
   * Closing never opens the deep link.
   */
  @OnClick(R.id.logout_close) void onCloseClick(){
    dismissAllowingStateLoss();
  }
}
