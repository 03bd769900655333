/*
 * Lets the user enter or edit a payment card with its billing address and, optionally, an email,
 * then hands the result back to the caller in a result Intent. Callers build the launch Intent
 * with makePaymentCardIntent and read the result with the static getters, which use the same extra
 * keys. The select button validates the input, may verify the address and offer suggested
 * addresses, and tokenizes the card when the wrapper allows. finishActivity then packs the card,
 * the address and the save flags and finishes. The fields cardModel, addressModel and resultIntent
 * carry the pending state across the asynchronous verify, dialog and tokenization callbacks.
 */
package com.calvafen.mobile.consumer.ui.account;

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
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.CardTokenizationWrapper;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.v2.data.repo.CountriesRepo;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.views.EditAddressView;
import com.calvafen.mobile.consumer.views.EditPaymentCardView;

import dagger.android.AndroidInjection;

import java.util.List;

import javax.inject.Inject;

/**
 * Activity shown when creating or editing a payment card
 */
public class PaymentCardActivity extends AbstractStyledActivity implements VerifyAddressDialogFragment.VerifyAddressCallbacks {
    private static final PsLog log = new PsLog(PaymentCardActivity.class);

    /**
     * Used both to receive the starting card and to return the edited card, so the launch Intent
     * and the result Intent share one bundle format.
     */
    private static final String EXTRA_PAYMENT_KEY = "EXTRA_PAYMENT_KEY";
    private static final String EXTRA_ADDRESS_KEY = "EXTRA_ADDRESS_KEY";
    private static final String EXTRA_EMAIL_KEY = "EXTRA_EMAIL_KEY";
    /**
     * Written into the result only; getIsSameAsShippingFromResultIntent defaults it to false when
     * it is absent.
     */
    private static final String RESULT_EXTRA_IS_SAME_AS_SHIPPING = "RESULT_EXTRA_IS_SAME_AS_SHIPPING";
    private static final String EXTRA_HAS_SAME_AS_SHIPPING_CHECKBOX = "EXTRA_HAS_SAME_AS_SHIPPING_CHECKBOX";
    private static final String SHOW_EMAIL_ADDRESS_FIELD = "SHOW_EMAIL_ADDRESS_FIELD";

    /**
     * Read back by getWhetherToSavePaymentToBackend, which defaults to true when the extra is
     * missing.
     */
    private static final String EXTRA_SHOULD_CALL_PAYMENT_BACKEND = "EXTRA_SHOULD_CALL_PAYMENT_BACKEND";
    private static final String EXTRA_SHOULD_CALL_ADDRESS_BACKEND = "EXTRA_SHOULD_CALL_ADDRESS_BACKEND";

    private static final String VERIFICATION_DIALOG_TAG = "VerifyAddressDialogFragment";

    /**
     * The three request codes are distinct, so onActivityResult and onRequestPermissionsResult can
     * tell which flow a callback belongs to.
     */
    private static final int SCAN_REQUEST_CODE = 1;
    private static final int REQUEST_CODE_ASK_CAMERA_PERMISSIONS = 2;
    private static final int REQUEST_CODE_ASK_LOCATION_PERMISSIONS = 3;

    /**
     * Pending card, address and result Intent for the current submit. They are set by
     * initiateCardTokenization or showChooseAddressDialog and read later by the tokenization
     * callback, addressChosen and finishActivity.
     */
    private CustomerCardModel cardModel;
    private CustomerAddressModel addressModel;
    private Intent resultIntent;

    private MobileConfig mobileConfig;
    @Inject
    AddressFacade addressFacade;
    @Inject
    CardTokenizationWrapper cardTokenizationWrapper;
    @Inject
    CountriesRepo countriesRepo;

    private EditPaymentCardView editPaymentCardView;
    private EditAddressView editAddressView;
    private EditText emailEditText;
    /**
     * Carried over from the incoming card and stamped onto the card built on submit, so an edited
     * card keeps its identity. It stays null for a new card.
     */
    private String paymentId = null;
    private CheckBox savePaymentCheckbox;
    private CheckBox sameAsShippingCheckbox;
    /**
     * Copied from the launch Intent in onCreate. The same-as-shipping path is taken on submit only
     * when this is true and the box is checked.
     */
    private boolean hasSameAsShippingCheckbox = false;

    private FusedLocationProviderClient fusedLocationClient;

    /**
     * Shared with the wrapper through initializeTokenizationParameters in onCreate and passed
     * again to each tokenize call. Every outcome hides the progress view that
     * initiateCardTokenization showed.
     */
    private final CardTokenizationWrapper.CardTokenizationCallback cardTokenizationCallback =
            new CardTokenizationWrapper.CardTokenizationCallback() {
                @Override
                public void onError(String responseMessage) {
                    // On error the activity stays open and nothing is returned, so the user can
                    // correct the card and submit again.
                    ErrorHelper.alertUser();
                    hideProgressView();
                }

                @Override
                public void onCancel() {
                    // A cancel only hides progress; no result is set and the screen stays open.
                    hideProgressView();
                }

                @Override
                public void onSuccess(String paymentToken) {
                    // The shorter success overloads funnel into the four-argument one. This one
                    // passes empty brand and encrypted number, so the existing type is kept and no
                    // encrypted number is stored.
                    onSuccess(paymentToken, "", "", null);
                }

                @Override
                public void onSuccess(String paymentToken, String paymentBrand) {
                    onSuccess(paymentToken, paymentBrand, null, null);
                }

                @Override
                public void onSuccess(String paymentToken, String paymentBrand, String encryptedNumber, String thirdPartyPaymentToken) {
                    // The activity finishes even when the token is empty; in that case the card is
                    // returned exactly as entered.
                    hideProgressView();
                    if (!TextUtils.isEmpty(encryptedNumber)) {
                        cardModel.setEncryptedNumber(encryptedNumber);
                    }
                    if (!TextUtils.isEmpty(paymentToken)) {
                        // Last four digits and current type are read before the model is
                        // overwritten. The stored number then becomes only the last four, e.g. a
                        // full number ending 4242 becomes "4242".
                        final String number = cardModel.getCardNumberLastFour();
                        final String cardBrand = cardModel.getType();

                        // Remove CVC from the model upon successful tokenization
                        cardModel.setCvc(null);
                        cardModel.setCardToken(paymentToken);
                        cardModel.setNumber(number);
                        // A blank brand from the tokenizer keeps the type the card already had.
                        cardModel.setType(TextUtils.isEmpty(paymentBrand) ? cardBrand : paymentBrand);
                        cardModel.setThirdPartyToken(thirdPartyPaymentToken);
                    }

                    finishActivity();
                }
            };
    private void initiateCardTokenization(
            final CustomerCardModel customerCardModel,
            CustomerAddressModel customerAddressModel,
            Intent intent
    ) {
        // Stored before branching because finishActivity and the async callback read these fields
        // rather than the parameters.
        this.cardModel = customerCardModel;
        this.addressModel = customerAddressModel;
        this.resultIntent = intent;

        if (customerCardModel.isTypePLCC() || !cardTokenizationWrapper.canTokenizeCard()) {
            // PLCC cards, or cards that can't be tokenized here, are returned without tokenizing
            finishActivity();
        } else {
            showProgressView();
            // A null addressModel means the same-as-shipping path. In that case the cart's
            // shipping address is used unless store shipping is selected, where the address handed
            // to tokenize stays null.
            CustomerAddressModel tokenizeAddressModel =  customerAddressModel;

            // Note: For tokenizing a card, we need an address. If same as shipping is selected,
            // the addressModel will be null. In such scenario, we need to fetch the shipping address
            // from cart and tokenize the card with that address

            if(!CartManager.isStoreShippingSelected() && sameAsShippingCheckbox.isChecked()) {
                tokenizeAddressModel = CartManager.getShippingAddress();
            }

            cardTokenizationWrapper.tokenize(
                    customerCardModel,
                    tokenizeAddressModel,
                    cardTokenizationCallback
            );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that the @Inject fields are set before anything
        // below uses them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_payment_cards);
        // The wrapper must be given the callback before any tokenize call from the select button.
        cardTokenizationWrapper.initializeTokenizationParameters(cardTokenizationCallback);

        mobileConfig = MobileConfigManager.getInstance().getMobileConfig();

        editPaymentCardView = (EditPaymentCardView) findViewById(R.id.edit_payment_card_view);
        editAddressView = (EditAddressView) findViewById(R.id.edit_address_view);
        emailEditText = (EditText) findViewById(R.id.email);

        savePaymentCheckbox = (CheckBox) findViewById(R.id.account_payment_save_address_checkbox);
        sameAsShippingCheckbox = (CheckBox) findViewById(R.id.same_as_shipping);

        editAddressView.setCountries(countriesRepo.getCountries(getMobileConfig().getCountryList()));

        // The save checkbox appears and starts checked only in OPTIONAL payment save mode with a
        // valid backend session. Otherwise it stays as the layout defines it.
        if (mobileConfig.getPaymentSaveMode() == MobileConfig.SaveMode.OPTIONAL
                && BackendSessionController.hasValidBackendSession()) {
            savePaymentCheckbox.setVisibility(View.VISIBLE);
            savePaymentCheckbox.setChecked(true);
        }

        final Bundle cardBundle = getIntent().getBundleExtra(EXTRA_PAYMENT_KEY);
        final CustomerCardModel initialCard = CustomerCardModel.fromBundle(cardBundle);
        if (initialCard != null) {
            if (initialCard.getPaymentId() != null) {
                paymentId = initialCard.getPaymentId();
            }
            // An incoming number shorter than seven characters, e.g. a stored "4242", is blanked
            // before display, so the card view only gets numbers of at least seven characters.
            if (!TextUtils.isEmpty(initialCard.getNumber()) && initialCard.getNumber().length() < 7) {
                initialCard.setNumber("");
            }
            editPaymentCardView.setCard(initialCard);
        }

        final Bundle addressBundle = getIntent().getBundleExtra(EXTRA_ADDRESS_KEY);
        final CustomerAddressModel initialAddress = CustomerAddressModel.fromBundle(addressBundle);
        if (initialAddress != null) {
            // Removes spaces, dashes and plus signs, e.g. "+1 23-45" becomes "12345".
            if (!TextUtils.isEmpty(initialAddress.getPhoneStr())) {
                // strip off any unwanted characters in the phone number
                initialAddress.setPhone(
                    initialAddress.getPhoneStr().replace(" ", "")
                        .replace("-","")
                        .replace("+","")
                );
            }
            editAddressView.setAddress(initialAddress);
        }

        if (getIntent().getStringExtra(EXTRA_EMAIL_KEY) != null) {
            emailEditText.setText(getIntent().getStringExtra(EXTRA_EMAIL_KEY));
        }

        hasSameAsShippingCheckbox = getIntent()
                .getBooleanExtra(EXTRA_HAS_SAME_AS_SHIPPING_CHECKBOX, false);

        // The checkbox is offered only when the caller asked for it and also supplied an address.
        // Otherwise the email field visibility depends only on SHOW_EMAIL_ADDRESS_FIELD.
        if (hasSameAsShippingCheckbox && initialAddress != null) {
            sameAsShippingCheckbox.setVisibility(View.VISIBLE);
            sameAsShippingCheckbox.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Checked hides the address form. The email field shows only when the
                            // box is unchecked and the caller asked for email.
                            findViewById(R.id.edit_address_view)
                                    .setVisibility(isChecked ? View.GONE : View.VISIBLE);

                            if (!isChecked && getIntent().getBooleanExtra(SHOW_EMAIL_ADDRESS_FIELD, false)) {
                                emailEditText.setVisibility(View.VISIBLE);

                            }
                            else {
                                emailEditText.setVisibility(View.GONE);
                            }
                        }
                    });

            // performClick toggles the box and fires the listener just set, so the address and
            // email visibility match the new state right away.
            sameAsShippingCheckbox.performClick();
        }
        else {
            if (getIntent().getBooleanExtra(SHOW_EMAIL_ADDRESS_FIELD, false)) {
                emailEditText.setVisibility(View.VISIBLE);
            }
            else {
                emailEditText.setVisibility(View.GONE);
            }
        }

        // Scan and locate clicks go through the wrappers first, so permissions are checked before
        // the camera or location is used.
        editPaymentCardView.setOnScanClickListener(new Runnable() {
            @Override
            public void run() {
                onScanClickWrapper();
            }
        });
        if (mobileConfig.isCardScanDisabled()) {
            editPaymentCardView.hideScanButton();
        } else {
            editPaymentCardView.showScanButton();
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        editAddressView.setOnLocateClickListener(new Runnable() {
            @Override
            public void run() {
                onLocateClickWrapper();
            }
        });

        findViewById(R.id.select_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.i("Selected card");

                // Card errors are checked first. Email is checked only when the field was
                // requested: empty input and an invalid address each show their own alert and stop
                // the submit.
                if (editPaymentCardView.maybeShowValidationError()) {
                    return;
                }

                boolean showEmailAddressField =
                        getIntent().getBooleanExtra(SHOW_EMAIL_ADDRESS_FIELD, false);

                if (showEmailAddressField) {
                    if (emailEditText.getText().toString().isEmpty()) {
                        ErrorHelper.alertUser(getResources().getString(R.string.ui_misc_field_missing_err,
                                getResources().getString(R.string.ui_account_address_email_label)));
                        return;
                    }

                    if (!CalvaFenSettings.isValidEmail(emailEditText.getText())) {
                        ErrorHelper.alertUser(R.string.ui_invalid_email);
                        return;
                    }
                }

                // A fresh model is taken from the card view on each submit. The lambda-local
                // cardModel shadows the field until initiateCardTokenization stores it.
                final CustomerCardModel cardModel = editPaymentCardView.getCard();
                cardModel.setPaymentId(paymentId);

                final Intent intent = new Intent();

                // The same-as-shipping path skips address validation and verification and passes a
                // null address, so finishActivity later adds no address extras.
                if (hasSameAsShippingCheckbox && sameAsShippingCheckbox.isChecked()) {
                    intent.putExtra(RESULT_EXTRA_IS_SAME_AS_SHIPPING, true);
                    initiateCardTokenization(cardModel, null, intent);
                } else {
                    if (editAddressView.maybeShowValidationError()) {
                        return;
                    }

                    final CustomerAddressModel addressModel = editAddressView.getAddress();

                    // With verification on, there are three outcomes. An error message alerts and
                    // stops. Verified continues to tokenization. Suggestions open the choose
                    // dialog, and addressChosen resumes from there.
                    if (getMobileConfig().hasVerifyAddress()) {
                        showProgressView();
                        addressFacade.verifyAddress(addressModel, getMobileConfig(), new AddressFacade.VerifyAddressListener() {
                            @Override
                            public void showMessage(String errorMessage) {
                                hideProgressView();

                                ErrorHelper.alertUser(errorMessage);
                            }

                            @Override
                            public void verified() {
                                hideProgressView();
                                initiateCardTokenization(cardModel, addressModel, intent);
                            }

                            @Override
                            public void showVerifyAddressDialog(List<CustomerAddressModel> addresses,
                                                                CustomerAddressModel serverAddress) {
                                hideProgressView();
                                showChooseAddressDialog(addresses, addressModel, intent, cardModel);
                            }
                        });
                    } else {
                        initiateCardTokenization(cardModel, addressModel, intent);
                    }
                }

            }
        });
    }

    /**
     * The locally-saved flags are set inside setAddress before setCard bundles the card, so this
     * order decides what the card bundle contains. Without an address, the card's locallySaved
     * flag is left untouched.
     */
    private void finishActivity() {
        if(addressModel != null) {
            setAddress(addressModel, resultIntent, cardModel);
        }
        setWhetherOrNotToCallPaymentBackend(resultIntent);
        setWhetherOrNotToCallAddressBackend(resultIntent);

        PSUtils.hideKeyboard(PaymentCardActivity.this);
        setCard(cardModel, resultIntent);
        finish();
    }

    private void setCard(@NonNull CustomerCardModel cardModel, @NonNull Intent data) {
        // The owner is taken from the address form even on the same-as-shipping path, because the
        // form view still holds whatever address it was given.
        final CustomerAddressModel address = editAddressView.getAddress();
        if(address != null) {
            // For the ja_JP locale, first "Ana" and last "Lee" give owner "Lee Ana"; for other
            // locales they give "Ana Lee".
            if ("ja_JP".equals(
                    CalvaFenApplication.getInstance().getLocaleString())) {
                // In Japanese, last name comes before the first name
                cardModel.setOwner(address.getLastName() + " " + address.getFirstName());
            }
            else {
                cardModel.setOwner(address.getFirstName() + " " + address.getLastName());
            }
        }
        data.putExtra(EXTRA_PAYMENT_KEY, cardModel.toBundle());
        // The result is marked OK only here, so error, cancel or back-out paths leave the default
        // result.
        setResult(Activity.RESULT_OK, data);
    }

    private void setWhetherOrNotToCallPaymentBackend(@NonNull Intent data) {
        data.putExtra(EXTRA_SHOULD_CALL_PAYMENT_BACKEND, shouldCallPaymentBackend() );
    }

    private void setWhetherOrNotToCallAddressBackend(@NonNull Intent data) {
        data.putExtra(EXTRA_SHOULD_CALL_ADDRESS_BACKEND, shouldCallAddressBackend() );
    }

    /**
     * Uses the checkbox only when address save mode is OPTIONAL and the payment save checkbox is
     * visible. Otherwise USE gives false and any other mode gives true.
     */
    private boolean shouldCallAddressBackend(){
        boolean saveForLater;
        if (mobileConfig.getAddressSaveMode() == MobileConfig.SaveMode.OPTIONAL
                && savePaymentCheckbox.getVisibility() == View.VISIBLE) {
            saveForLater = savePaymentCheckbox.isChecked();
        } else {
            saveForLater = mobileConfig.getAddressSaveMode() != MobileConfig.SaveMode.USE;
        }
        return saveForLater;
    }
    /**
     * In OPTIONAL mode the checkbox state is used even if the box was never made visible.
     */
    private boolean shouldCallPaymentBackend(){
        boolean saveForLater;
        if (mobileConfig.getPaymentSaveMode() == MobileConfig.SaveMode.OPTIONAL) {
            saveForLater = savePaymentCheckbox.isChecked();
        } else {
            // every mode other than USE saves to the backend
            saveForLater = mobileConfig.getPaymentSaveMode() != MobileConfig.SaveMode.USE;
        }
        return saveForLater;
    }

    /**
     * Saves the card and result Intent so that addressChosen, called later by the dialog, can
     * resume tokenization. The tag lookup keeps a second dialog from being shown if one is already
     * attached.
     */
    private void showChooseAddressDialog(
            @NonNull List<CustomerAddressModel> suggestedAddresses,
            @NonNull CustomerAddressModel address,
            @NonNull Intent data,
            @NonNull CustomerCardModel cardModel
    ) {
        if(isFinishing() || isDestroyed()) { return; }
        if(suggestedAddresses == null || address == null) { return; }

        this.cardModel = cardModel;
        this.resultIntent = data;

        if (getSupportFragmentManager().findFragmentByTag(VERIFICATION_DIALOG_TAG) == null) {
            final VerifyAddressDialogFragment chooseDialog = VerifyAddressDialogFragment.newInstance(
                null,
                address,
                suggestedAddresses
            );
            PSUtils.showDialogFragment(getSupportFragmentManager(), chooseDialog, VERIFICATION_DIALOG_TAG);
        }
    }

    private void setAddress(@NonNull CustomerAddressModel addressModel,
                            @NonNull Intent data,
                            @NonNull CustomerCardModel cardModel) {

        // Locally saved is the inverse of the backend flag, e.g. payment mode USE gives
        // shouldCallPaymentBackend false, so the card is marked locally saved.
        cardModel.setLocallySaved( !shouldCallPaymentBackend() );
        addressModel.setLocallySaved( !shouldCallAddressBackend() );
        data.putExtra(EXTRA_ADDRESS_KEY, addressModel.toBundle());
        data.putExtra(EXTRA_EMAIL_KEY, emailEditText.getText().toString());
        // The same-as-shipping value here overwrites any value put into the Intent earlier on the
        // same-as-shipping path.
        data.putExtra(RESULT_EXTRA_IS_SAME_AS_SHIPPING, sameAsShippingCheckbox.isChecked());
    }

    /**
     * Asks for the camera permission when it is missing, either behind an OK/Cancel dialog or
     * directly. The outcome arrives in onRequestPermissionsResult, which starts the scan if the
     * permission is granted.
     */
    private void onScanClickWrapper() {
        // Camera permission check for Dangerous Permission
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            // Explain first unless the system says a rationale should be shown
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
                showMessageOKCancel(getResources().getString(R.string.need_camera), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(PaymentCardActivity.this,
                                new String[]{android.Manifest.permission.CAMERA},
                                REQUEST_CODE_ASK_CAMERA_PERMISSIONS);
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.CAMERA},
                        REQUEST_CODE_ASK_CAMERA_PERMISSIONS);
            }
        } else {
            onScanClick();
        }
    }

    private void onScanClick() {
        CalvaFenApplication.getInstance().getAnalyticsHelper()
            .sendEvent(new AnalyticsEvent("PAYMENT_CARD", Category.NAVIGATION,
                Action.SCAN_CARD, "", 0));
        log.i("Launching card scan activity");
        // The scanned card comes back to onActivityResult under SCAN_REQUEST_CODE.
        startActivityForResult(new Intent(this, CardScanActivity.class), SCAN_REQUEST_CODE);

    }

    /**
     * The OK button runs the given listener; Cancel just dismisses the dialog, so nothing is
     * requested.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ui_ok, okListener)
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CAMERA_PERMISSIONS:
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onScanClick();
                } else {
                    ErrorHelper.alertUser(R.string.camera_perm_denied);
                }
                break;
            case REQUEST_CODE_ASK_LOCATION_PERMISSIONS:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onLocateClick();
                } else {
                    ErrorHelper.alertUser(R.string.perm_denied);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful scan is applied. It is read with the same payment-key extra this
        // activity returns, and a null card leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SCAN_REQUEST_CODE) {
                CustomerCardModel card = getPaymentCardFromResultIntent(data);
                if (card != null) {
                    editPaymentCardView.setCard(card);
                }
            }
        }
    }


    /**
     * use the result of this method with onActivityResult() to process the
     * results returned by a PaymentCardActivity intent
     */
    public static boolean getWhetherToSavePaymentToBackend(@NonNull Intent data) {
        // Missing extras default to true, so a result Intent without the flag is treated as "save
        // to backend".
        return data.getBooleanExtra(EXTRA_SHOULD_CALL_PAYMENT_BACKEND, true);
    }
    public static boolean getWhetherToSaveAddressToBackend(@NonNull Intent data) {
        return data.getBooleanExtra(EXTRA_SHOULD_CALL_ADDRESS_BACKEND, true);
    }

    /**
     * use the result of this method with onActivityResult() to process the
     * results returned by a PaymentCardActivity intent
     */
    public static CustomerCardModel getPaymentCardFromResultIntent(@NonNull Intent data) {
        // Returns whatever CustomerCardModel.fromBundle gives for a missing bundle, as in onCreate
        // where a null result is checked.
        return CustomerCardModel.fromBundle(data.getBundleExtra(EXTRA_PAYMENT_KEY));
    }
    public static CustomerAddressModel getAddressFromResultIntent(@NonNull Intent data) {
        return CustomerAddressModel.fromBundle(data.getBundleExtra(EXTRA_ADDRESS_KEY));
    }

    public static boolean getIsSameAsShippingFromResultIntent(@NonNull Intent data) {
        return data.getBooleanExtra(RESULT_EXTRA_IS_SAME_AS_SHIPPING, false);
    }
    public static String getEmailFromResultIntent(@NonNull Intent data) {
        return data.getStringExtra(EXTRA_EMAIL_KEY);
    }

    /**
     * to use this activity start this intent as a sub-activity
     * (ie, use startActivityForResult() and then extract the card data
     * using getPaymentCardFromResultIntent() from the intent that's passed
     * to onActivityResult())
     */
    public static Intent makePaymentCardIntent(Activity activity,
                                               CustomerCardModel customerCardModel,
                                               CustomerAddressModel customerAddressModel,
                                               String email,
                                               boolean hasSubstitutionCheckbox,
                                               boolean showEmailAddressField) {
        // hasSubstitutionCheckbox feeds the same-as-shipping extra. Null models are stored as null
        // bundles, which onCreate passes to fromBundle and then null-checks.
        return new Intent(activity, PaymentCardActivity.class)
                .putExtra(EXTRA_HAS_SAME_AS_SHIPPING_CHECKBOX, hasSubstitutionCheckbox)
                .putExtra(SHOW_EMAIL_ADDRESS_FIELD, showEmailAddressField)
                .putExtra(EXTRA_ADDRESS_KEY, customerAddressModel == null ? null : customerAddressModel.toBundle())
                .putExtra(EXTRA_EMAIL_KEY, email)
                .putExtra(EXTRA_PAYMENT_KEY, customerCardModel != null ? customerCardModel.toBundle() : null);
    }


    private void onLocateClick() {
        CalvaFenApplication.getInstance().getAnalyticsHelper()
            .sendEvent(new AnalyticsEvent("PAYMENT_CARD", Category.NAVIGATION,
                Action.CURRENT_LOCATION, "", 0));
        // The last known location may be null, e.g. when no fix is cached yet, which shows the
        // same alert as a failure.
        fusedLocationClient
                .getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // The task can complete after the activity is gone, so the form is not
                        // touched then.
                        if (!PSUtils.isActivityAlive(PaymentCardActivity.this)) {
                            return;
                        }

                        if (location != null) {
                            double lat = location.getLatitude();
                            double lng = location.getLongitude();
                            // Stored globally as "lat,lng", e.g. 37.5 and -122.25 give
                            // "37.5,-122.25", before the address form is filled from the
                            // coordinates.
                            CalvaFenApplication.getInstance().latLongString = String.valueOf(lat) + ',' + String.valueOf(lng);
                            editAddressView.setAddressFromLatLong(lat, lng);
                        } else {
                            ErrorHelper.alertUser(R.string.ui_account_address_cant_get_address_err);
                        }
                    }
                }).addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        ErrorHelper.alertUser(R.string.ui_account_address_cant_get_address_err);
                        log.e("Failure getting user's location", e);
                    }
                });
    }

    /**
     * Mirrors onScanClickWrapper for fine location, using its own request code so the result
     * routes to onLocateClick.
     */
    private void onLocateClickWrapper() {
        // Location permission check
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Explain first unless the system says a rationale should be shown
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                showMessageOKCancel(getResources().getString(R.string.need_location), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(PaymentCardActivity.this,
                                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                                REQUEST_CODE_ASK_LOCATION_PERMISSIONS);
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_CODE_ASK_LOCATION_PERMISSIONS);
            }
        } else {
            onLocateClick();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Checked in onStart, so a config change is picked up each time the screen returns to the
        // foreground.
        if(getMobileConfig().isHideGeoLocatorIcon()) {
            editAddressView.hideLocateButton();
        }
        else {
            editAddressView.showLocateButton();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Avoid having another instance of the VerifyAddressDialogFragment trying to show upon returning
        // to the app
        Fragment dialog = getSupportFragmentManager().findFragmentByTag(VERIFICATION_DIALOG_TAG);
        if (dialog != null) {
            // commitAllowingStateLoss avoids an exception if the state is already saved when the
            // dialog is removed.
            getSupportFragmentManager().beginTransaction().remove(dialog).commitAllowingStateLoss();
        }
    }

    @Override
    public void addressChosen(CustomerAddressModel addressModel, Integer selectedAddressIdx) {
        // The selected index is ignored. The chosen address, together with the card and Intent
        // saved by showChooseAddressDialog, goes straight to tokenization.
        initiateCardTokenization(cardModel, addressModel, resultIntent);
    }

    @Override
    protected String getCurrentScreen() {
        // Matches the screen name used in this activity's analytics events.
        return "PAYMENT_CARD";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.payment_title);
    }
}
