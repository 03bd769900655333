/*
 * A screen for entering a new address or editing an existing one, with an optional email field.
 * Callers launch it with the static intent builders and read the outcome with the static result
 * getters. onCreate fills the form from the intent extras. The select button validates the form
 * and either returns the address at once or, when verification is on, goes through AddressFacade.
 * AddressFacade may show VerifyAddressDialogFragment, and its choice comes back through
 * addressChosen. Every path ends in setAddressAndFinish, which stamps the stored addressId onto
 * the model and writes the result intent. The locate button checks the location permission and
 * then fills the form from the last known location.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.v2.data.repo.CountriesRepo;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.views.EditAddressView;

import dagger.android.AndroidInjection;

import java.util.List;

import javax.inject.Inject;

public class AddressActivity extends AbstractStyledActivity implements VerifyAddressDialogFragment.VerifyAddressCallbacks {
    private static final PsLog log = new PsLog(AddressActivity.class);

    /**
     * Matched in onRequestPermissionsResult to find the location request.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;

    @Inject CountriesRepo countriesRepo;

    @Inject AddressFacade addressFacade;

    private static final String MODE_CREATE = "create";
    private static final String MODE_EDIT = "edit";

    /**
     * Unlike the keys below, this is not built with makeIntentKey. The result extras "address" and
     * "email" also use plain keys.
     */
    private static final String EXTRA_SHOULD_CALL_BACKEND = "EXTRA_SHOULD_CALL_BACKEND";

    private static final String EXTRA_MODE = makeIntentKey("mode");
    private static final String EXTRA_ADDRESS = makeIntentKey("address");
    private static final String EXTRA_EMAIL = makeIntentKey("email");
    private static final String EXTRA_SHOULD_GET_EMAIL = makeIntentKey("shouldGetEmail");

    /**
     * Used to find an open verification dialog, both to avoid showing a second one and to remove
     * it in onPause.
     */
    private static final String VERIFICATION_DIALOG_TAG = "VerifyAddressDialogFragment";

    /**
     * Stays null in create mode and is set from the incoming bundle in edit mode.
     * setAddressAndFinish copies it onto every returned model, so a null here clears the model's
     * id.
     */
    private String addressId = null;

    private EditAddressView editAddressView;

    private EditText emailEditText;
    private CheckBox saveAddressCheckbox;
    private FusedLocationProviderClient fusedLocationClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so countriesRepo and addressFacade are set before
        // anything below uses them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_address);

        editAddressView = findViewById(R.id.edit_address_view);
        emailEditText = findViewById(R.id.email);
        saveAddressCheckbox = findViewById(R.id.address_save_address_checkbox);

        editAddressView.setCountries(countriesRepo.getCountries(getMobileConfig().getCountryList()));
        // The checkbox is shown and pre-checked only in OPTIONAL mode with a valid backend
        // session. In OPTIONAL mode, the result still reads the checkbox even when this branch did
        // not run.
        if (getMobileConfig().getAddressSaveMode() == MobileConfig.SaveMode.OPTIONAL &&
                BackendSessionController.hasValidBackendSession()) {
            saveAddressCheckbox.setVisibility(View.VISIBLE);
            saveAddressCheckbox.setChecked(true);
        }

        final String mode = getIntent().getStringExtra(EXTRA_MODE);
        // Only edit mode with an address bundle pre-fills the form; create mode or a missing mode
        // leaves it empty.
        if (mode != null && mode.equals(MODE_EDIT)) {
            final Bundle addressKeyBundle = getIntent().getBundleExtra(EXTRA_ADDRESS);
            if (addressKeyBundle != null) {
                final CustomerAddressModel addressModel = CustomerAddressModel.fromBundle(addressKeyBundle);
                addressId = addressModel.getAddressId();
                if (!TextUtils.isEmpty(addressModel.getPhoneStr())) {
                    // Strips spaces, hyphens and plus signs, so "+1 555-0100" becomes "15550100".
                    addressModel.setPhone(addressModel.getPhoneStr().replace(" ", "").replace("-", "").replace("+", ""));
                }
                editAddressView.setAddress(addressModel);
            }
        }

        // The email field is visible only when the extra is true; it defaults to false.
        if (getIntent().getBooleanExtra(EXTRA_SHOULD_GET_EMAIL, false)) {
            emailEditText.setVisibility(View.VISIBLE);
        } else {
            emailEditText.setVisibility(View.GONE);
        }

        if (getIntent().getStringExtra(EXTRA_EMAIL) != null) {
            emailEditText.setText(getIntent().getStringExtra(EXTRA_EMAIL));
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Goes through the permission wrapper rather than reading the location directly.
        editAddressView.setOnLocateClickListener(new Runnable() {
            @Override
            public void run() {
                onLocateClickWrapper();
            }
        });

        final View selectButton = findViewById(R.id.select_button);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true result means a field is invalid; focus moves to a field and nothing is
                // submitted.
                if (editAddressView.maybeShowValidationError()) {
                    editAddressView.fieldRequestFocus();
                    return;
                }

                // The email is checked only when the field is shown: empty input gives a
                // missing-field message, and otherwise the format is checked.
                if (getIntent().getBooleanExtra(EXTRA_SHOULD_GET_EMAIL, false)) {
                    if (emailEditText.getText().toString().isEmpty()) {
                        ErrorHelper.alertUser(
                                getResources().getString(R.string.ui_misc_field_missing_err,
                                        getResources().getString(R.string.ui_account_address_email_label)));
                        return;
                    }

                    if (!CalvaFenSettings.isValidEmail(emailEditText.getText())) {
                        ErrorHelper.alertUser(R.string.ui_invalid_email);
                        return;
                    }
                }
                final CustomerAddressModel addressModel = editAddressView.getAddress();
                addressModel.setAddressId(addressId);
                // With verification on, the progress view is shown. showMessage hides it and keeps
                // the user on the form, showVerifyAddressDialog hides it and offers suggestions,
                // and verified finishes the screen.
                if (getMobileConfig().hasVerifyAddress()) {
                    showProgressView();
                    addressFacade.verifyAddress(addressModel, getMobileConfig(), new AddressFacade.VerifyAddressListener() {
                        @Override
                        public void showMessage(String message) {
                            hideProgressView();
                            ErrorHelper.alertUser(message);
                        }

                        @Override
                        public void showVerifyAddressDialog(List<CustomerAddressModel> addressModelsList, CustomerAddressModel enteredAddress) {
                            hideProgressView();
                            showChooseAddressDialog(addressModelsList, enteredAddress);
                        }

                        @Override
                        public void verified() {
                            setAddressAndFinish(addressModel);
                        }
                    });
                } else {
                    setAddressAndFinish(addressModel);
                }
            }
        });
    }

    private void showChooseAddressDialog(List<CustomerAddressModel> addressModelsList, CustomerAddressModel enteredAddress) {
        // Does nothing if the activity is finishing or destroyed, or if either argument is null.
        if (isFinishing() || isDestroyed() || addressModelsList == null || enteredAddress == null) {
            return;
        }

        // The tag lookup keeps repeated verification results from stacking a second dialog.
        if (getSupportFragmentManager().findFragmentByTag(VERIFICATION_DIALOG_TAG) == null) {
            final VerifyAddressDialogFragment sheet = VerifyAddressDialogFragment.newInstance(null, enteredAddress, addressModelsList);
            PSUtils.showDialogFragment(getSupportFragmentManager(), sheet, VERIFICATION_DIALOG_TAG);
        }
    }

    private void setAddressAndFinish(CustomerAddressModel addressModel) {
        // Overwrites whatever id the model carries, including a model picked in the dialog, with
        // the id this screen was opened with.
        addressModel.setAddressId(addressId);

        final Intent data = new Intent();
        boolean shouldCallBackend = getWhetherOrNotToCallBackend();
        // An address not sent to the backend is marked as saved locally, so the two flags are
        // always opposites.
        addressModel.setLocallySaved(!shouldCallBackend);
        data.putExtra(EXTRA_SHOULD_CALL_BACKEND, shouldCallBackend);
        data.putExtra("address", addressModel.toBundle());
        // Always written, so the email extra is an empty string when the field was hidden or left
        // blank.
        data.putExtra("email", emailEditText.getText().toString());
        setResult(Activity.RESULT_OK, data);
        PSUtils.hideKeyboard(this);
        finish();
    }

    private boolean getWhetherOrNotToCallBackend() {
        // OPTIONAL follows the checkbox, USE gives false, and any other mode gives true.
        if (getMobileConfig().getAddressSaveMode() == MobileConfig.SaveMode.OPTIONAL) {
            return saveAddressCheckbox.isChecked();
        } else {
            return getMobileConfig().getAddressSaveMode() != MobileConfig.SaveMode.USE;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the locate button follows the current config each time the
        // screen becomes visible.
        if (getMobileConfig().isHideGeoLocatorIcon()) {
            editAddressView.hideLocateButton();
        } else {
            editAddressView.showLocateButton();
        }
    }

    @Override
    protected String getCurrentScreen() {
        return "ADDRESS";
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the verification dialog when the screen pauses, so the user must press select
        // again to see suggestions. commitAllowingStateLoss avoids an IllegalStateException if
        // instance state has already been saved.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(VERIFICATION_DIALOG_TAG);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public static boolean getWhetherToSaveToBackend(Intent data) {
        // Defaults to true when the extra is absent, for example in an intent not built by
        // setAddressAndFinish.
        return data.getBooleanExtra(EXTRA_SHOULD_CALL_BACKEND, true);
    }

    /**
     * Create mode carries no address and no email; the email field shows only if shouldGetEmail is
     * true.
     */
    public static Intent makeCreateAddressIntent(Activity callingActivity, boolean shouldGetEmail) {
        final Intent intent = new Intent(callingActivity, AddressActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_CREATE);
        intent.putExtra(EXTRA_SHOULD_GET_EMAIL, shouldGetEmail);
        return intent;
    }

    /**
     * Edit mode always shows the email field, and it pre-fills the field only when email is
     * present.
     */
    public static Intent makeEditAddressWithEmailIntent(Activity callingActivity, CustomerAddressModel address, Optional<String> email) {
        final Intent intent = new Intent(callingActivity, AddressActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_EDIT);
        intent.putExtra(EXTRA_ADDRESS, address.toBundle());
        intent.putExtra(EXTRA_SHOULD_GET_EMAIL, true);
        if (email.isPresent()) {
            intent.putExtra(EXTRA_EMAIL, email.get());
        }
        return intent;
    }

    public static CustomerAddressModel getAddressCardFromResultIntent(Intent data) {
        // Returns null for a null intent or when the intent has no address bundle.
        if (data == null) {
            return null;
        }

        CustomerAddressModel result = null;
        final Bundle addressBundle = data.getBundleExtra("address");
        if (addressBundle != null) {
            result = CustomerAddressModel.fromBundle(addressBundle);
        }

        return result;
    }

    public static String getEmailFromResultIntent(Intent data) {
        // Reads the email extra that setAddressAndFinish always writes.
        return data.getStringExtra("email");
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.address_title);
    }

    private void onLocateClick() {
        // Logs the analytics event first, then asks for the last known location. The listeners are
        // tied to this activity, and a null location means no fix is available, which is reported
        // as an error.
        CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(new AnalyticsEvent("ADDRESS", Category.NAVIGATION, Action.CURRENT_LOCATION, "", 0));
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // The callback can arrive after the screen is gone, so it stops before
                        // touching views.
                        if (!PSUtils.isActivityAlive(AddressActivity.this)) {
                            return;
                        }
                        if (location != null) {
                            final double latitude = location.getLatitude();
                            final double longitude = location.getLongitude();
                            // Stores the coordinates on the application as "lat,long", for example
                            // "37.5,-122.1", before filling the form from them.
                            CalvaFenApplication.getInstance().latLongString = latitude + "," + longitude;
                            editAddressView.setAddressFromLatLong(latitude, longitude);
                        } else {
                            ErrorHelper.alertUser(R.string.ui_account_address_cant_get_address_err);
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        ErrorHelper.alertUser(R.string.ui_account_address_cant_get_address_err);
                        log.e("Failure getting user's location", e);
                    }
                });
    }

    private void onLocateClickWrapper() {
        // When permission is missing, the request is sent directly if the system says a rationale
        // should be shown. Otherwise, which covers the first ask and "don't ask again", a dialog
        // is shown first and its OK button sends the request. Both paths return, and the result
        // arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                showMessageOKCancel(getResources().getString(R.string.need_location),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(AddressActivity.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        REQUEST_CODE_ASK_PERMISSIONS);
                            }
                        });
                return;
            }
            ActivityCompat.requestPermissions(AddressActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_CODE_ASK_PERMISSIONS);
            return;
        }

        // Reached only when permission is already granted.
        onLocateClick();
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        // The negative button has no listener, so Cancel only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ui_ok, okListener)
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this screen's request code is handled here; other codes go to the superclass.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // an interrupted request delivers empty results
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onLocateClick();
                } else {
                    ErrorHelper.alertUser(R.string.perm_denied);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The error code is not read; the chosen address is returned the same way as a verified one.
     */
    @Override
    public void addressChosen(CustomerAddressModel chosenAddress, Integer errorCode) {
        setAddressAndFinish(chosenAddress);
    }
}
