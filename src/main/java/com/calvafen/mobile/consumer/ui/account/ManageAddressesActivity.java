/*
 * Lists the signed-in customer's addresses and lets the user add them, delete them and mark one as
 * preferred, in a manage or add mode chosen by an intent extra. Without a backend session and a
 * customer id, onCreate sends the user to sign-in and finishes. onResume rebuilds the list from
 * addressFacade, onPause cancels pending requests, and each add, delete or preferred change
 * reloads the list through handleApiCallSuccess or handleApiCallError. In add mode the address
 * screen opens at once. Backing out of it finishes this screen, and a successful backend add
 * finishes it with RESULT_OK and the address bundle.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.CheckoutProcessController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.util.AddressHelper;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.mobileConfig.MobileConfigFacade;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class ManageAddressesActivity extends AbstractStyledActivity {
  @BindView(R.id.preferred_explanation)
  TextView preferredTextview;
  /**
   * When the caller sets no extra, getIntExtra falls back to MODE_MANAGE.
   */
  private static final String EXTRA_MODE = "mode";
  private static final int MODE_MANAGE = 0;
  private static final int MODE_ADD = 1;
  private int mode;
  private static final int ADD_ADDRESS_REQUEST_CODE = 1;
  /**
   * Set only after the session check in onCreate passes, and every facade call uses it.
   */
  private String customerId;
  @Inject
  AddressFacade addressFacade;
  @Inject
  MobileConfigFacade mobileConfigFacade;
  @Inject
  FirebaseCrashlytics firebaseCrashlytics;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);

    // Returning before setContentView depends on finish() in onCreate causing onStart and onResume
    // to be skipped, since setUpList needs the layout.
    if (!BackendSessionController.hasValidBackendSession()
        || !CalvaFenApplication.getInstance().getUserCustomerId().isPresent()) {
      ErrorHelper.alertUser(R.string.ui_login_must_login_err);

      startActivity(MerchantSignInActivity.makeSignInIntent(this, false, true));
      finish();
      return;
    }

    setContentView(R.layout.activity_account_manage_addresses);
    ButterKnife.bind(this);

    customerId = CalvaFenApplication.getInstance().getUserCustomerId().get();
    mode = getIntent().getIntExtra(EXTRA_MODE, MODE_MANAGE);

    TextView addAddrButton = findViewById(R.id.add_address_button);
    addAddrButton.setOnClickListener(v -> startActivityForResult(
        AddressActivity.makeCreateAddressIntent(ManageAddressesActivity.this, false), ADD_ADDRESS_REQUEST_CODE));

    // Hiding the button does not turn off add mode, because performClick below still runs the
    // listener on a view that is GONE.
    if(getMobileConfig().hasHideAddAddress())
    {
      addAddrButton.setVisibility(View.GONE);
    }

    // Opens the address screen at once, and its outcome arrives in onActivityResult.
    if (mode == MODE_ADD) {
      // default to add mode
      addAddrButton.performClick();
    }

    // hide or show heading based on customer configuration
    if(preferredTextview != null){
      // The heading appears only when preferred-address selection is enabled, which matches the
      // click behavior set up in setupAddressOnClickListener.
      if(getMobileConfig().hasPreferredAddressSelection()){
        preferredTextview.setVisibility(View.VISIBLE);
      }else{
        preferredTextview.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Clears the rows and refills them from the customer's master list, keeping the progress view up
   * until either listener runs. It runs on every resume and after each add, delete or preferred
   * change.
   */
  private void setUpList() {
    LinearLayout addressList = findViewById(R.id.address_list);
    addressList.removeAllViews();

    showProgressView();
    addressFacade.getMasterList(customerId, new ActivityViewListenerWrapper<>(this, response -> {
        hideProgressView();

        for (CustomerAddressModel addr : response.getAddressList()) {
          // Each row gets a delete callback that only asks for confirmation, and deleteAddress
          // runs only from the positive button.
          View addrItem = AddressHelper.renderAsListItem(ManageAddressesActivity.this, addr, true, (View source) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageAddressesActivity.this);
            builder.setMessage(R.string.ui_account_manage_addresses_delete_confirm_dlg);
            builder.setPositiveButton(R.string.ui_account_manage_addresses_delete_confirm_dlg_pos,
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    // The analytics event is sent before the delete request starts, so it is
                    // counted even if removal fails.
                    CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(new AnalyticsEvent("MANAGE_ADDRESSES", Category.ACCOUNT, Action.DELETE_ADDRESS, "", 0));
                    deleteAddress(addr);
                  }
                });
            builder.setNegativeButton(R.string.ui_account_manage_addresses_delete_confirm_dlg_neg,
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    // do nothing
                  }
                });
            builder.create().show();
          }, addr.isPreferred());
          LayoutUtils.setListItemBottomMargin(addrItem, ManageAddressesActivity.this);
          addressList.addView(addrItem);
          setupAddressOnClickListener(addrItem, addr);
        }
    }), new PSErrorListener() {
      public void onError(PSErrorResponse error) {
        // Only a non-empty message is shown, but the progress view is hidden in every case.
        if (error != null && !TextUtils.isEmpty(error.getErrorMessage())) {
          ErrorHelper.alertUser(error.getErrorMessage());
        }

        hideProgressView();
      }
    });
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Pending requests for this customer are cancelled here, and onResume fetches the list again,
    // so coming back from the address screen reloads it.
    addressFacade.cancelRequests(customerId);
    hideProgressView();
  }

  @Override
  protected void onResume() {
    super.onResume();

    setUpList();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Any result other than a successful address finishes this screen in add mode, so backing out
    // of add mode returns to the caller; in manage mode the list stays open.
    if (resultCode == RESULT_OK && data != null) {
      if ((AddressActivity.getAddressCardFromResultIntent(data) != null)) {
        if (requestCode == ADD_ADDRESS_REQUEST_CODE) {
          // The add event is sent only in manage mode, so opening in add mode sends no analytics
          // for it.
          if(mode != MODE_ADD) {
            CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(
                new AnalyticsEvent("MANAGE_ADDRESSES", Category.ACCOUNT, Action.ADD_ADDRESS, "", 0));
          }
          // Save to backend only if the user chose to
          addAddress(AddressActivity.getWhetherToSaveToBackend(data),
              AddressActivity.getAddressCardFromResultIntent(data));
        }
        // Any successful result carrying an address returns here, even with another request code,
        // so only failed or address-less results reach the add-mode finish.
        return;
      }
    }

    if (mode == MODE_ADD) {
      finish();
    }
  }

  private void setupAddressOnClickListener(View addressView, CustomerAddressModel addr) {
    // Preferred rows, and every row when preferred selection is off, go straight to config
    // activation, while other rows first become preferred on the backend. Because
    // callActiveMobileConfig does nothing when called is true, tapping the current preferred
    // address does nothing.
    if (addr.isPreferred() || !getMobileConfig().hasPreferredAddressSelection()) {
      addressView.setOnClickListener((View v) -> callActiveMobileConfig(addr.isPreferred(), addr.getAddressId()));
    } else {
      addressView.setOnClickListener(v -> {
        showProgressView();
        addressFacade.setPreferredAddress(customerId, addr, response -> {
            CheckoutProcessController.clearSavedAddresses();
            ErrorHelper.alertUser(R.string.preferred_address_success);
            handleApiCallSuccess();
            callActiveMobileConfig(addr.isPreferred(), addr.getAddressId());
        }, new PSErrorListener() {
          @Override
          public void onError(final PSErrorResponse error) {
            ErrorHelper.alertUser(error.getErrorMessage());
            ManageAddressesActivity.this.handleApiCallError();
          }
        });
      });
    }
  }

  /**
   * Activates the mobile config for the given address when address-based config is enabled,
   * finishing the activity on success.
   * @param called skips activation when true
   * @param addressId address to activate the config for
   */
  private void callActiveMobileConfig(boolean called, String addressId){
    if(!called && getMobileConfig().hasAddressMobileConfig()) {
      showProgressView();

      // On success the screen finishes without hiding the progress view, and only the error
      // listener hides it.
      mobileConfigFacade.activeMobileConfig(customerId, addressId, addressFacade.getCustomerAddressModelList(),
          UserAccountController.getAccountManagementCookies(),
          response -> finish(), new SimplePSErrorListener() {
            @Override
            public void onResponse() {
              hideProgressView();
            }
          });
    }
  }

  /**
   * Success and error both reload the list, so the rows reflect the backend after every change.
   */
  private void handleApiCallSuccess() {
    setUpList();
    hideProgressView();
  }

  void handleApiCallError() {
    setUpList();
    hideProgressView();
  }

  private void addAddress(boolean isChecked, CustomerAddressModel addr) {
    addressFacade.addAddress(isChecked, customerId, addr,
        response -> {
            handleApiCallSuccess();
            // Only add mode finishes here, returning the address the user entered as extras rather
            // than data from the response.
            if(mode == MODE_ADD) {
              setResult(RESULT_OK, new Intent().putExtras(addr.toBundle()));
              ManageAddressesActivity.this.finish();
            }
        }, new PSErrorListener() {
          @Override
          public void onError(PSErrorResponse error) {
            // Code and message are joined with no separator, so code "E1" and message "bad zip"
            // give "failed adding address: E1bad zip". An exception is recorded even when error is
            // null.
            String errorMessage = "failed adding address: ";
            if (error != null) {
              errorMessage += (TextUtils.isEmpty(error.getErrorCode()) ? "" : error.getErrorCode());
              errorMessage += (TextUtils.isEmpty(error.getErrorMessage()) ? "" : error.getErrorMessage());
              ErrorHelper.alertUser(error.getErrorMessage());
            }
            firebaseCrashlytics.recordException(new RuntimeException(errorMessage));
            handleApiCallError();
          }
        });
    // The flag is set as soon as the request is sent, before its outcome is known.
    CalvaFenApplication.getInstance().refreshProfileLayout = true;
  }

  void deleteAddress(CustomerAddressModel addr) {
    // The progress view stays up until handleApiCallSuccess or handleApiCallError hides it.
    showProgressView(R.string.ui_account_manage_addresses_removing_msg);

    addressFacade.removeAddress(customerId, addr, response -> handleApiCallSuccess(), new SimplePSErrorListener() {
      @Override
      public void onResponse() {
        handleApiCallError();
      }
    });
    CalvaFenApplication.getInstance().refreshProfileLayout = true;
  }

  protected String getActivityTitle() {
    return getString(R.string.addresses_title);
  }

  /**
   * A caller wanting the new address back must start this with startActivityForResult, since add
   * mode returns it through setResult.
   */
  public static Intent makeAddAddressIntent(Context context) {
    Intent intent = new Intent(context, ManageAddressesActivity.class);
    intent.putExtra(EXTRA_MODE, MODE_ADD);
    return intent;
  }

  public static Intent makeManageAddressesIntent(final Context context) {
    Intent intent = new Intent(context, ManageAddressesActivity.class);
    intent.putExtra(EXTRA_MODE, MODE_MANAGE);
    return intent;
  }

  protected String getCurrentScreen() {
    return "MANAGE_ADDRESSES";
  }
}
