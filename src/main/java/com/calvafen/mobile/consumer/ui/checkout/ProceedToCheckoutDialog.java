/*
 * Shows a checkout choice between signing in and continuing as a guest, built on
 * BaseDialogFragment with ButterKnife-bound views. A PayPal flag travels from newInstance through
 * the fragment arguments into a field read in onCreateView, and the guest path hands it to
 * PlaceOrderActivity. The sign-in path starts MerchantSignInActivity from the host activity
 * instead. Every button dismisses the dialog after its action.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.ui.login.BaseDialogFragment;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;

public class ProceedToCheckoutDialog extends BaseDialogFragment {
  private static final String ARG_PAYPAL = "ARG_PAYPAL";
  @BindView(R.id.dialog_proceed_to_cart_pay)
  TextView title;
  @BindView(R.id.dialog_proceed_to_cart_cancel)
  ImageView cancelButton;
  @BindView(R.id.dialog_proceed_to_cart_container)
  ViewGroup contentsContainer;
  @BindView(R.id.dialog_proceed_to_cart_sv)
  ScrollView sv;

  /**
   * Defaults to false and stays false when the fragment has no arguments bundle, as with the plain
   * constructor.
   */
  private boolean paypal = false;

  /**
   * The empty public constructor lets the framework re-create the fragment, so state must come
   * through setArguments, not constructor parameters.
   */
  public ProceedToCheckoutDialog() {
  }

  public static ProceedToCheckoutDialog newInstance(boolean isPaypal) {
    Bundle args = new Bundle();
    ProceedToCheckoutDialog f = new ProceedToCheckoutDialog();
    args.putBoolean(ARG_PAYPAL, isPaypal);
    f.setArguments(args);

    return f;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.dialog_proceed_to_cart, container);
    ButterKnife.bind(this, root);

    Bundle bundle = getArguments();
    if (bundle != null) {
      paypal = bundle.getBoolean(ARG_PAYPAL, false);
    }

    return root;
  }

  @OnClick(R.id.dialog_proceed_to_cart_main_cta)
  public void memberOnClick() {
    // Started from the host activity, so its request code 1 (the cart's sign-in) gets the result
    // once this dialog is gone; the guest flag comes from the mobile configuration at click time.
    requireActivity().startActivityForResult(
        MerchantSignInActivity.makeSignInIntent(getActivity(), true, false,
            MobileConfigManager.getInstance().getMobileConfig().isGuestCheckoutEnabled()), 1);
    dismiss();
  }

  @OnClick(R.id.dialog_proceed_to_cart_secondary_cta)
  public void guestOnClick() {
    // The guest path passes the PayPal flag read from the arguments and starts the order screen
    // from this fragment, with no result expected.
    startActivity(PlaceOrderActivity.makeIntent(getContext(), paypal));
    dismiss();
  }

  @OnClick(R.id.dialog_proceed_to_cart_cancel)
  public void cancelOnClick() {
    dismiss();
  }

  /**
   * These overrides give the base dialog class the views bound above; they return null if called
   * before onCreateView has bound them.
   */
  @Override
  public View getContentsContainer() {
    return contentsContainer;
  }

  @Override
  public TextView getTitleView() {
    return title;
  }

  @Override
  public ImageView getCloseIcon() {
    return cancelButton;
  }

  @Override
  public Integer getProgressText() {
    return null;
  }
}
