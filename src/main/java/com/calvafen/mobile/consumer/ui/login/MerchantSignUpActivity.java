/*
 * Builds a sign-up form at runtime from the sign-up layout model in the mobile config. Each
 * configured text field, picker and check box becomes a view inside the dynamic layout. On submit,
 * the entries are validated, gathered into jsonObjectDict through addToJson, folded into one
 * nested payloadJSON by constructPayloadJSON, and sent through the account facade. In single-step
 * mode one full form is shown. In two-step mode a partial form with a Continue button comes first;
 * the flag check box and the server's accountFound answer then decide whether the full form is
 * rendered prefilled, the password tier is added, or the account is created. Static factories
 * return a v2 layout intent when the config names one, and otherwise an intent for this activity.
 */
package com.calvafen.mobile.consumer.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.FormCheckBox;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.FormField;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.FormPicker;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SignUpLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.layout.LayoutActivityNoActionbar;
import com.calvafen.mobile.consumer.ui.misc.DatePickerDialogFragment;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.FontManager;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity to handle sign up.
 *
 */
public class MerchantSignUpActivity extends AbstractStyledActivity implements
        DatePickerDialogFragment.DatePickerFragmentListener {
    public final static PsLog log = new PsLog(MerchantSignUpActivity.class);

    /**
     * Filled by AndroidInjection in onCreate; createAccount uses it to send the sign-up payload
     * and receive the response.
     */
    @Inject
    AccountMgmtFacade accountMgmtFacade;

    /**
     * Hidden in onCreate when the showLoyaltyImageOnLoginScreen resource is false.
     */
    @BindView(R.id.loyalty_image)
    ImageView loyaltyImageView;

    @BindView(R.id.sign_up)
    TextView signUpButton;

    /**
     * Container for every generated field, picker and check box. It is emptied with removeAllViews
     * whenever the flow moves from one stage to another.
     */
    @BindView(R.id.dynamic_signup_layout)
    LinearLayout comboView;

    /**
     * Filled only by renderSignUpLayout, so during the first tier of a two-step sign-up it keeps
     * whatever the layout resource gives it.
     */
    @BindView(R.id.tv_consent_text)
    TextView consentText;
    /**
     * Last date chosen in the picker, shared by all date fields; it is passed as the starting date
     * of the next picker dialog.
     */
    private Date currentDate;
    /**
     * The date field whose click opened the picker; onDateSet writes into it and does nothing
     * while it is still null.
     */
    private AppCompatEditText currentDateField;
    /**
     * Read once in onCreate; every render and submit method takes its fields, pickers, check boxes
     * and button texts from it.
     */
    private SignUpLayoutModel sModel;

    @BindBool(R.bool.showLoyaltyImageOnLoginScreen)
    boolean showLoyaltyImageOnLoginScreen;

    /**
     * Parallel to cBoxes by index and starts at true for each box, because full-form boxes are
     * created checked.
     */
    private List<Boolean> consents = new ArrayList<>();
    /**
     * Parallel to partialCheckBoxes by index and starts at false, matching the unchecked boxes of
     * the first tier.
     */
    private List<Boolean> partialConsents = new ArrayList<>();
    /**
     * Taken from the field whose fType is "email"; it becomes the user id when no userId field was
     * filled.
     */
    private String email = "";
    private String userId = "";
    /**
     * Text fields of the full form, in display order; signup validates and reads them in this
     * order.
     */
    private List<FormField> formFields = new ArrayList<>();
    /**
     * First-tier fields of a two-step sign-up; showSecondTierFieldsForPartialSignup appends the
     * password-tier fields here as well.
     */
    private List<FormField> partialFormFields = new ArrayList<>();
    /**
     * Password fields (by fType or aType) held back from the first tier; they get views only when
     * the second tier is shown.
     */
    private List<FormField> partialSignupSecondTierFields = new ArrayList<>();
    private List<FormCheckBox> cBoxes = new ArrayList<>();
    private List<FormCheckBox> partialCheckBoxes = new ArrayList<>();
    /**
     * Position in partialCheckBoxes of the box whose cType equals the model's partial sign-up
     * check field; -1 when no such box exists.
     */
    private int partialSignUpFlagIndex = -1;
    /**
     * Once true, getFormField copies the text of a partial field with the same fType into each new
     * field.
     */
    private boolean prepopulateFromPartialFields = false;
    /**
     * Flat map from a key to either a plain value (stored at the top level) or a JSONObject that
     * collects all values sharing one object name.
     */
    private Map jsonObjectDict = new HashMap();
    /**
     * Built by constructPayloadJSON and handed to createAccount.
     */
    private JSONObject payloadJSON = new JSONObject();
    /**
     * While constructPayloadJSON runs, names the key whose JSONObject is currently the root; empty
     * when the root is an ordinary top-level object.
     */
    private String currentPayloadMaster = "";
    /**
     * Object name of a password field. When the user id falls back to the email, userIdType and
     * userId are written under this object.
     */
    private String credentialsObjName = "";

    /**
     * Read in onCreate with a default of true; only createIntent(Context, boolean) puts it on the
     * fallback intent.
     */
    private static final String EXTRA_SHOULD_GO_TO_MAIN = "EXTRA_SHOULD_GO_TO_MAIN";
    boolean shouldGoToMain = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the facade is already set when base-class setup
        // runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_merchant_sign_up);
        // Binding has to follow setContentView because the bound views and bools come from that
        // layout.
        ButterKnife.bind(this);
        // An intent without this extra gets true, so after sign-up the app goes to the main
        // screen.
        shouldGoToMain = getIntent().getBooleanExtra(EXTRA_SHOULD_GO_TO_MAIN, true);
        if (!showLoyaltyImageOnLoginScreen) {
            loyaltyImageView.setVisibility(View.GONE);
        }

        // Every later step reads this model; the config singleton supplies the same instance the
        // factories consult.
        sModel = MobileConfigManager.getInstance().getMobileConfig().getSignUpLayoutModel();

        if(sModel.isTwoStepSignUp()) {
            renderPartialSignUpLayout();
        } else {
            renderSignUpLayout();
        }
    }

    /**
     * Lays out the first tier. It skips fields and boxes marked for the "main" screen, defers
     * password fields, and wires the button to partialSignup.
     */
    private void renderPartialSignUpLayout() {
        // Show the "Continue" button and attach subscriber to it
        signUpButton.setText(sModel.getContinueButtonText());
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                partialSignup();
            }
        });

        // Add the partial signup fields
        for(final FormField field : sModel.getFields()) {
            if(field.getScreenName().equals("main")) {
                continue;
            }

            // A field counts as a password when either its fType or its aType is "password"; such
            // fields get no view yet.
            if (field.getFtype().equals("password") || field.getAType().equals("password")) {
                // not displaying the pw fields in the first tier of partial signup
                partialSignupSecondTierFields.add(field);
                // If several deferred fields carry object names, the last one seen wins.
                if (!field.getObjectName().isEmpty()) {
                    this.credentialsObjName = field.getObjectName();
                }
            } else {
                AppCompatEditText namedField = getFormField(field);
                field.setAssociatedEText(namedField);

                partialFormFields.add(field);

                // add the field inside of the linear layout
                comboView.addView(namedField);
            }
        }

        // Only use the partial sign up check boxes
        for(final FormCheckBox cBox : sModel.getcBoxes()) {
            if(cBox.getScreenName().equals("main")) {
                continue;
            }

            if(sModel.getPartialSignUpCheckField().equals(cBox.getcType())) {
                // Recorded before the add, so the current size is exactly the index this box is
                // about to get.
                this.partialSignUpFlagIndex = this.partialCheckBoxes.size();
            }

            AppCompatCheckBox prevCBox = getFormBox(cBox, true);
            cBox.setAssociatedCheckBox(prevCBox);

            // Boxes in the first tier start unchecked, so their consent starts false to match.
            partialConsents.add(new Boolean(false));
            partialCheckBoxes.add(cBox);

            // add the check box inside of the linear layout
            comboView.addView(prevCBox);

            // add the listener for when the checkbox is pressed
            int index = partialCheckBoxes.indexOf(cBox);
            // The index captured above is the box's slot in partialConsents, since both lists grow
            // together. The background reset here and in the listener removes the error border
            // that partialSignup may set.
            prevCBox.setBackgroundResource(0);
            prevCBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // The bounds check keeps a toggle from writing past the consent list.
                    if (index < partialConsents.size()) {
                        partialConsents.set(index, isChecked);
                    }
                    prevCBox.setBackgroundResource(0);
                }
            });
        }

    }

    /**
     * Runs when the server reports an existing account for the first-tier data. The caller has
     * already emptied the container, so only the password-tier views are shown, and the button now
     * calls completePartialSignup.
     */
    private void showSecondTierFieldsForPartialSignup() {
        // Change the continue button to a sign up button
        // The only thing left is to add all of the second tier fields
        // and replace the continue button subscriber with the actual sign up
        signUpButton.setText(sModel.getSignUpButtonText());
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completePartialSignup();
            }
        });

        for(FormField field : this.partialSignupSecondTierFields) {
            // These views are built for the first time here, because renderPartialSignUpLayout
            // only stored these fields.
            AppCompatEditText namedField = getFormField(field);
            field.setAssociatedEText(namedField);

            // add the field inside of the linear layout
            comboView.addView(namedField);
            // Appending here lets completePartialSignup find the password field by fType when it
            // checks an alias field against it.
            partialFormFields.add(field);
        }
    }

    /**
     * Lays out the full form. It skips "partial" entries, adds every picker, and sets the consent
     * text. It also runs after the first tier, with prepopulateFromPartialFields set, to rebuild
     * the form prefilled.
     */
    private void renderSignUpLayout() {
        // Set sign up button text and listener
        signUpButton.setText(sModel.getSignUpButtonText());
        signUpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                signup();
            }
        });

        // Iterate through the fields found in mobileConfig
        for (final FormField field : sModel.getFields()) {
            if(field.getScreenName().equals("partial")) {
                continue;
            }

            AppCompatEditText namedField = getFormField(field);
            field.setAssociatedEText(namedField);

            // add the field inside of the linear layout
            comboView.addView(namedField);

            formFields.add(field);
        }

        // Iterate through the pickers found in mobileConfig
        for (final FormPicker picker : sModel.getPickers()) {
            AppCompatSpinner pick = getFormPicker(picker);
            // Position 0 is the placeholder prepended in getFormPicker. Real entries are shifted
            // down by one: picking position 3 stores selectedIndex 2, which signup then looks up
            // in listKeys.
            pick.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // dropdown header is 0 and doesn't correspond to an actual list value
                    if(i > 0)
                        picker.setSelectedIndex(i-1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // add the picker inside of the linear layout
            comboView.addView(pick);
        }

        // Iterate through the check boxes found in mobileConfig
        for (final FormCheckBox cBox : sModel.getcBoxes()) {
            if(cBox.getScreenName().equals("partial")) {
               continue;
            }

            AppCompatCheckBox prevCBox = getFormBox(cBox, false);
            cBox.setAssociatedCheckBox(prevCBox);

            // Full-form boxes are created checked, so each consent starts true.
            consents.add(new Boolean(true));
            cBoxes.add(cBox);

            // add the check box inside of the linear layout
            comboView.addView(prevCBox);

            // add the listener for when the checkbox is pressed
            int index = cBoxes.indexOf(cBox);
            // The captured index is the box's slot in consents; the listener keeps that slot in
            // step with the box and clears the error border on each toggle.
            prevCBox.setBackgroundResource(0);
            prevCBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (index < consents.size()) {
                        consents.set(index, isChecked);
                    }
                    prevCBox.setBackgroundResource(0);
                }
            });
        }

        // With HTML consent text, the link movement method is what makes anchor tags in it
        // tappable.
        if(sModel.isConsentHTML()) {
            consentText.setText(Html.fromHtml(sModel.getConsentText()));
            consentText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else {
            consentText.setText(sModel.getConsentText());
        }
    }

    /**
     * Validates and collects the first tier. A required field fails when it is empty, when its
     * tType is email and the address is invalid, or when its fType contains "phone" and it has
     * fewer than 10 characters; for example "555123" has 6 and is rejected. The first failing
     * field gets an error border and the method returns.
     */
    private void partialSignup() {
        userId = "";
        email = "";
        for (FormField field : partialFormFields) {
            if (!field.getOptional()) {

                if (field.getAssociatedEText().getText().toString().isEmpty()
                        || (field.gettType().equals("email") && !CalvaFenSettings.isValidEmail(field.getAssociatedEText().getText()))
                        || (field.getFtype().contains("phone") && field.getAssociatedEText().getText().toString().length() < 10)
                        ) {
                    field.getAssociatedEText().setBackgroundResource(R.drawable.form_field_border);
                    return;
                }
            }

            // Only non-empty values reach the payload, so an optional field left blank is omitted
            // entirely.
            if(!field.getAssociatedEText().getText().toString().isEmpty()) {
                // grab the email for the sign in in addition to building the json for the sign up
                if(field.getFtype().equals("email")) {
                    email = field.getAssociatedEText().getText().toString();
                }
                else if(field.getFtype().equals("userId")) {
                    userId = field.getAssociatedEText().getText().toString();
                    // An explicit user id marks its object with userIdType "USERID"; without one,
                    // the email branch below supplies "EMAIL".
                    this.addToJson("USERID", "userIdType", field.getObjectName());
                }
                else if(field.getFtype().equals("password")) {
                    this.credentialsObjName = field.getObjectName();
                }

                // Dates are typed in the display format, so they are parsed and re-formatted into
                // the backend format before being stored.
                if(field.gettType().equals("date")) {
                    Date dateFromString = CalvaFenApplication.getInstance().getDateFromString(field.getAssociatedEText().getText().toString());
                    this.addToJson(CalvaFenApplication.getInstance().getDateStringInBackendFormat(dateFromString), field.getFtype(), field.getObjectName());
                }
                else {
                    this.addToJson(field.getAssociatedEText().getText().toString(), field.getFtype(), field.getObjectName());
                }
            }
        }

        // With no userId field filled, the email becomes the id. It is written with type "EMAIL"
        // under the password field's object name set in renderPartialSignUpLayout.
        if(this.userId.isEmpty()) {
            this.addToJson("EMAIL", "userIdType", this.credentialsObjName);
            this.addToJson(this.email, "userId", this.credentialsObjName);
            this.userId = this.email;
        }

        // Check boxes are checked after the fields. The first required box left unchecked gets a
        // border and stops the submit; every other box adds its checked state as a boolean under
        // its cType.
        for(int i = 0; i < partialCheckBoxes.size(); i++) {
            FormCheckBox cBox = partialCheckBoxes.get(i);

            // if not optional and not checked then mark it and stop
            if (!cBox.getOptional()
                    && !partialConsents.get(i)) {
                cBox.getAssociatedCheckBox().setBackgroundResource(R.drawable.form_field_border);
                return;
            }
            this.addToJson(cBox.getAssociatedCheckBox().isChecked(), cBox.getcType(), cBox.getObjectName());
        }

        // only when the partial signup flag check box exists and is set do we move forward with
        // the sign up process; otherwise the full sign up layout is shown
        if(this.partialSignUpFlagIndex != -1
                && (this.partialSignUpFlagIndex <= -1
                    || this.partialSignUpFlagIndex >= partialConsents.size()
                    || partialConsents.get(this.partialSignUpFlagIndex))

                ) {
            constructPayloadJSON();
            createAccount(this.payloadJSON);
        }
        else {
            // The partial fields keep their EditText references after the views are removed, so
            // getFormField can still read their text to prefill the full form.
            comboView.removeAllViews();

            this.prepopulateFromPartialFields = true;
            renderSignUpLayout();
        }
    }

    /**
     * Every second-tier field is required here, regardless of its optional flag. Only password
     * values are added to the payload; alias fields are only compared.
     */
    private void completePartialSignup() {
        for(FormField field : this.partialSignupSecondTierFields) {
            if (field.getAssociatedEText().getText().toString().isEmpty()
                    || (field.gettType().equals("email") && !CalvaFenSettings.isValidEmail(field.getAssociatedEText().getText()))
                    || (field.getFtype().contains("phone") && field.getAssociatedEText().getText().toString().length() < 10)
                    ) {
                field.getAssociatedEText().requestFocus();
                field.getAssociatedEText().setBackgroundResource(R.drawable.form_field_border);
                return;
            } else {
                if(field.getFtype().equals("password")) {
                    this.addToJson(field.getAssociatedEText().getText().toString(), field.getFtype(), field.getObjectName());
                }
                if(field.getFtype().equals("alias")) {
                    for(FormField partialField : this.partialFormFields) {
                        // Alias and target are matched by the alias's aType against the other
                        // field's fType. For example, a confirm field with aType "password" must
                        // equal the field whose fType is "password", which
                        // showSecondTierFieldsForPartialSignup put into partialFormFields.
                        if(partialField.getFtype().equals(field.getAType())) {
                            // the alias field must match the field of its alias type from the partial signup fields
                            if (!field.getAssociatedEText().getText().toString().equals(partialField.getAssociatedEText().getText().toString())) {
                                field.getAssociatedEText().requestFocus();
                                field.getAssociatedEText().setBackgroundResource(R.drawable.form_field_border);
                                return;
                            }
                        }
                    }
                }
            }
        }

        // jsonObjectDict still holds everything partialSignup added, so this payload is built from
        // both tiers plus the password added above.
        constructPayloadJSON();
        createAccount(this.payloadJSON);
    }

    /**
     * Same validation and collection as partialSignup, but over the full form. It also moves focus
     * to the failing field and adds the picker selections.
     */
    private void signup() {
        userId = "";
        for (FormField field : formFields) {
            if (!field.getOptional()) {

                if (field.getAssociatedEText().getText().toString().isEmpty()
                        || (field.gettType().equals("email") && !CalvaFenSettings.isValidEmail(field.getAssociatedEText().getText()))
                        || (field.getFtype().contains("phone") && field.getAssociatedEText().getText().toString().length() < 10)
                        ) {
                    field.getAssociatedEText().requestFocus();
                    field.getAssociatedEText().setBackgroundResource(R.drawable.form_field_border);
                    return;
                }
            }

            if(!field.getAssociatedEText().getText().toString().isEmpty()) {
                // grab the email for the sign in in addition to building the json for the sign up
                if(field.getFtype().equals("email")) {
                    email = field.getAssociatedEText().getText().toString();
                }
                else if(field.getFtype().equals("userId")) {
                    userId = field.getAssociatedEText().getText().toString();
                    this.addToJson("USERID", "userIdType", field.getObjectName());
                }
                else if(field.getFtype().equals("password")) {
                    this.credentialsObjName = field.getObjectName();
                }
                if(field.gettType().equals("date")) {
                    Date dateFromString = CalvaFenApplication.getInstance().getDateFromString(field.getAssociatedEText().getText().toString());
                    this.addToJson(CalvaFenApplication.getInstance().getDateStringInBackendFormat(dateFromString), field.getFtype(), field.getObjectName());
                }
                else {
                    this.addToJson(field.getAssociatedEText().getText().toString(), field.getFtype(), field.getObjectName());
                }
            }
        }

        if(this.userId.isEmpty()) {
            this.addToJson("EMAIL", "userIdType", this.credentialsObjName);
            this.addToJson(this.email, "userId", this.credentialsObjName);
            this.userId = this.email;
        }

        for(int i = 0; i < cBoxes.size(); i++) {
            FormCheckBox cBox = cBoxes.get(i);

            // if not optional and not checked then mark it and stop
            if (!cBox.getOptional()
                    && !consents.get(i)) {
                cBox.getAssociatedCheckBox().setBackgroundResource(R.drawable.form_field_border);
                return;
            }

            this.addToJson(cBox.getAssociatedCheckBox().isChecked(), cBox.getcType(), cBox.getObjectName());
        }

        // grab the selected values from the picker and add to json payload
        for(FormPicker picker : sModel.getPickers()) {
            // selectedIndex stays at or below -1 until a real entry is picked, so an untouched
            // picker is left out. Otherwise the matching listKeys entry is stored under the
            // picker's lType.
            if(picker.getSelectedIndex() > -1) {
                this.addToJson(picker.getListKeys().get(picker.getSelectedIndex()), picker.getLType(), picker.getObjectName());
            }
        }

        constructPayloadJSON();

        createAccount(this.payloadJSON);
    }

    /**
     * Folds jsonObjectDict into one nested object by walking the keys in descending sorted order.
     * A dotted key such as "customer.address" sorts after its prefix "customer", so the child is
     * met first. The child becomes the root, and the parent then takes it under the name left
     * after removing the prefix and dots. For example, {customer:{firstName:A},
     * customer.address:{city:B}} becomes {customer:{firstName:A, address:{city:B}}}.
     */
    private void constructPayloadJSON() {
        Map<String, Object> sorted = new TreeMap<>(this.jsonObjectDict);
        int i = sorted.size();
        String[] objKeys = new String[i];
        sorted.keySet().toArray(objKeys);
        for(i = objKeys.length-1; i > -1; i--) {
            String key = objKeys[i];
            // An empty root adopts the first JSONObject it meets as the root and remembers its key
            // as the current master. The adopted object is the one stored in jsonObjectDict, not a
            // copy.
            if(!this.payloadJSON.keys().hasNext() && sorted.get(key) instanceof JSONObject) {
                this.payloadJSON = (JSONObject)sorted.get(key);
                this.currentPayloadMaster = key;
            }
            else if(this.currentPayloadMaster.startsWith(key) && sorted.get(key) instanceof JSONObject) {
                JSONObject copy = this.payloadJSON;
                String copyKey = this.currentPayloadMaster.replace(key, "").replace(".", "");
                this.payloadJSON = (JSONObject)sorted.get(key);
                this.currentPayloadMaster = key;
                try {
                    this.payloadJSON.put(copyKey, copy);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
            else if(!this.currentPayloadMaster.equals(key)) {
                // With no master, the root is a plain object, and the key is added to it at the
                // top level. This also covers a dotted key met after a plain key, which then stays
                // flat.
                if(this.currentPayloadMaster.isEmpty()) {
                    try {
                        this.payloadJSON.put(key, sorted.get(key));
                    } catch (JSONException e3) {
                        e3.printStackTrace();
                    }
                }
                else {
                    // A key unrelated to the master closes the master's subtree. The root becomes
                    // {master: subtree, key: value}, and later keys are added at the top level.
                    JSONObject copy = this.payloadJSON;
                    this.payloadJSON = new JSONObject();
                    try {
                        this.payloadJSON.put(this.currentPayloadMaster, copy);
                        this.payloadJSON.put(key, sorted.get(key));
                        this.currentPayloadMaster = "";
                    } catch (JSONException e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }
        // A root still held at the end (no lower key came after it) goes under its own name too.
        if(!this.currentPayloadMaster.isEmpty()) {
            JSONObject copy = this.payloadJSON;
            this.payloadJSON = new JSONObject();
            try {
                this.payloadJSON.put(this.currentPayloadMaster, copy);
                this.currentPayloadMaster = "";
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Builds a spinner 160 pixels tall whose first row is the placeholder. That row is disabled
     * and greyed in the drop-down, which is why the selection listener subtracts one.
     */
    private AppCompatSpinner getFormPicker(final FormPicker picker) {
        AppCompatSpinner pick = new AppCompatSpinner(this);
        pick.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 160));

        // This inserts into a copy, so the model's own list keeps a single set of values.
        List<String> listValues = new ArrayList<>(picker.getListValues());
        listValues.add(0, picker.getPlaceHolder());
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, listValues) {

            @Override
            public boolean isEnabled(int position){
                // disable first item (PlaceHolder)
                if(position == 0)
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                // Each drop-down row gets its colour by position and a fixed 18sp text size.
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                if(position == 0){
                    // Set the disabled color
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    // Set the item color
                    tv.setTextColor(Color.BLACK);
                }
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                return view;
            }
        };

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pick.setAdapter(dataAdapter);

        return pick;
    }

    /**
     * Builds one single-line input styled with the config font. It attaches a date-picker click
     * handler, an error-border reset on typing, and a show/hide password toggle. The input type is
     * set from the field's tType.
     */
    private AppCompatEditText getFormField(final FormField field) {
        AppCompatEditText namedField = new AppCompatEditText(this);

        namedField.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 160));
        namedField.setHint(field.getPlaceHolder());
        namedField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        namedField.setMaxLines(1);
        namedField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        namedField.setClickable(true);
        namedField.setTypeface(FontManager.getCustomFont(this.getAssets(),  MobileConfigManager.getInstance().getMobileConfig().getFontName()),Typeface.NORMAL);

        // When several partial fields share an fType, the last one in the list sets the text.
        if(this.prepopulateFromPartialFields) {
            for(FormField partialField : this.partialFormFields) {
                if(partialField.getFtype().equals(field.getFtype())) {
                    namedField.setText(partialField.getAssociatedEText().getText());
                }
            }
        }

        final AppCompatEditText edittxt = namedField;

        // Only fields with tType "date" react to clicks. They remember themselves as the target
        // for onDateSet and open the picker at the last chosen date.
        namedField.setOnClickListener(v -> {
            if(field.gettType().equals("date")) {
                currentDateField = edittxt;
                DatePickerDialogFragment dialog = DatePickerDialogFragment
                        .newInstance(MerchantSignUpActivity.this, currentDate);
                PSUtils.showDialogFragment(getSupportFragmentManager(), dialog, "datePicker");
            }
        });

        namedField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit restores the standard background, removing the error border set by a
                // failed submit.
                edittxt.setBackgroundResource(R.drawable.abc_edit_text_material);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        namedField.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The toggle applies to fields whose tType or aType is "password"; an empty field
                // never toggles.
                if (field.gettType().equals("password") || field.getAType().equals("password")) {
                    if(edittxt.getText().toString().isEmpty())
                        return false;
                    // Index 2 of getCompoundDrawables is the right-hand drawable; a touch that
                    // ends within that drawable's width from the right edge counts as a tap on the
                    // eye icon.
                    final int DRAWABLE_RIGHT = 2;

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getRawX() >= (edittxt.getRight() - edittxt.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                            edittxt.requestFocus();
                            // The reveal state lives on the FormField model: the hide icon shows
                            // while the text is masked, the show icon while it is visible.
                            if (field.getShowPassword()) {
                                edittxt.setTransformationMethod(PasswordTransformationMethod.getInstance());

                                edittxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hide_password_50, 0);
                                field.setShowPassword(false);
                            } else {
                                edittxt.setTransformationMethod(null);

                                edittxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.show_password_50, 0);
                                field.setShowPassword(true);
                            }
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        // configure the input according to the field type; password text is not displayed
        switch (field.gettType()) {
            case "date":
                // Not focusable, so a tap opens the date picker through the click listener instead
                // of the keyboard.
                namedField.setFocusable(false);
                break;
            case "password":
                namedField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                namedField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                namedField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hide_password_50, 0);
                field.setShowPassword(false);
                break;
            case "number":
                namedField.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "email":
                namedField.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            default:
                namedField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                break;
        }

        // Runs after the switch, so a confirm field whose aType is "password" is masked like the
        // password itself, whatever its tType.
        if(field.getFtype().equals("alias") && field.getAType().equals("password")) {
            namedField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            namedField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            namedField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hide_password_50, 0);
            field.setShowPassword(false);
        }
        return namedField;
    }

    /**
     * Full-form boxes start checked and partial ones unchecked; the consent lists are seeded to
     * match these starting states.
     */
    private AppCompatCheckBox getFormBox(final FormCheckBox cBox, boolean isPartial) {
        AppCompatCheckBox prevCBox = new AppCompatCheckBox(this);

        prevCBox.setText(cBox.getConsentText());

        prevCBox.setChecked(true);
        prevCBox.setTypeface(FontManager.getCustomFont(this.getAssets(),  MobileConfigManager.getInstance().getMobileConfig().getFontName()),Typeface.NORMAL);


        if (isPartial) {
            prevCBox.setChecked(false);
        }
        prevCBox.setTextColor(Color.BLACK);

        return prevCBox;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Shows progress and submits the payload. A response with accountFound null means the account
     * was created: the login data is parsed, analytics is sent, and the app may go to the main
     * screen before onSuccess. Otherwise false shows the full form prefilled and true shows the
     * password tier. This holds whichever method called it.
     */
    private void createAccount(JSONObject payload) {
        showProgressView();

        accountMgmtFacade.callSignUpV1(payload,
                new ActivityViewListenerWrapper<>(this, signUpResponse -> {
                    if (signUpResponse != null) {

                        if (signUpResponse.getAccountFound() == null) {
                            UserAccountController.parseLoginResponse(signUpResponse, false);
                            CalvaFenApplication
                                    .getInstance()
                                    .getAnalyticsHelper()
                                    .sendEvent(new AnalyticsEvent("SIGN_UP", Category.NAVIGATION,
                                            Action.SIGN_UP_COMPLETE, "", 0));
                            if(shouldGoToMain) {
                                UserAccountController.goToMain((AbstractBaseActivity) MerchantSignUpActivity.this);
                            }

                            onSuccess();
                        } else {
                            hideProgressView();
                            if(!signUpResponse.getAccountFound()) {
                                comboView.removeAllViews();

                                prepopulateFromPartialFields = true;
                                renderSignUpLayout();
                            } else {
                                comboView.removeAllViews();
                                showSecondTierFieldsForPartialSignup();
                            }
                        }
                    }
                }), new SimplePSErrorListener() {
            // The error path only hides the progress view, leaving the form as it was so the user
            // can resubmit.
            @Override
            public void onResponse() {
                hideProgressView();
            }
        });

    }

    /**
     * After the login response is parsed, a profile without an email alerts the user and keeps the
     * activity open. Otherwise it logs the sign-up with that email, hides the keyboard and
     * finishes with RESULT_OK.
     */
    public void onSuccess() {
        hideProgressView();

        if (UserAccountController.getEmailFromProfile().isEmpty()) {
            ErrorHelper.alertUser();
            return;
        }
        CalvaFenApplication
                .getInstance()
                .getAnalyticsHelper()
                .sendEvent(
                        new AnalyticsEvent("SIGN_UP", Category.NAVIGATION, Action.SIGN_UP,
                                UserAccountController.getEmailFromProfile(), 0));
        PSUtils.hideKeyboard(this);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ui_login_merchant_sign_up_title);
    }

    @Override
    public void onDateSet(Date date) {
        // A date from a dialog not opened by a field is ignored; otherwise it is shown in display
        // format and kept as the start date for the next dialog.
        if (currentDateField != null) {
            currentDateField.setText(CalvaFenApplication.getInstance().getStringFromDate(date));
            currentDate = date;
        }

    }

    /**
     * Stores a string under field. With an empty object name it goes at the top level, and is
     * dropped if field is empty too. Otherwise it goes into the JSONObject for jsObj, created on
     * first use. For example, ("Ann","firstName","customer") then ("Lee","lastName","customer")
     * gives customer → {firstName:Ann, lastName:Lee}; a repeated field overwrites.
     */
    public void addToJson(String val, String field, String jsObj){
        if(jsObj.isEmpty()){
            if(!field.isEmpty())
                this.jsonObjectDict.put(field, val);
            return;
        }

        JSONObject JSONobj = new JSONObject();
        if (jsonObjectDict.containsKey(jsObj)){
            JSONobj = (JSONObject) jsonObjectDict.get(jsObj);
        }
        try {
            JSONobj.put(field, val);
            jsonObjectDict.put(jsObj, JSONobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Boolean form of addToJson with the same placement rules, used for check-box states.
     */
    public void addToJson(boolean val, String field, String jsObj){
        JSONObject JSONobj = new JSONObject();
        if (jsonObjectDict.containsKey(jsObj)){
            JSONobj = (JSONObject) jsonObjectDict.get(jsObj);
        }
        try {
            if(jsObj.isEmpty()) {
                if(!field.isEmpty())
                    this.jsonObjectDict.put(field, val);
                return;
            }
            JSONobj.put(field, val);
            jsonObjectDict.put(jsObj, JSONobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an intent for this activity.
     *
     * @param context
     * @return intent
     */
    public static Intent createIntentForLoginActivity(Context context) {
        // The v2 intent is told to go to main. The fallback carries no extra, so onCreate reads
        // the default true.
        Intent signUpActivityIntent = createV2Intent(context, true);
        if (signUpActivityIntent != null) {
            return signUpActivityIntent;
        } else {
            return new Intent(context, MerchantSignUpActivity.class);
        }
    }

    /**
     * Creates an intent for this activity.
     *
     * @param context
     * @return intent
     */
    public static Intent createIntent(Context context) {
        // The v2 intent receives false. The fallback carries no extra, so onCreate still reads the
        // default true.
        Intent signUpActivityIntent = createV2Intent(context, false);
        if (signUpActivityIntent != null) {
            return signUpActivityIntent;
        } else {
            return new Intent(context, MerchantSignUpActivity.class);
        }
    }

    /**
     * Creates an intent for this activity taking into account flags passed in.
     *
     * @param context
     * @param shouldGoToMain Determines if the main activity should be invoked after signing up
     * @return intent
     */
    public static Intent createIntent(Context context, boolean shouldGoToMain) {
        // Only this factory puts the shouldGoToMain extra on the fallback intent, so the flag
        // reaches onCreate as given.
        Intent signUpActivityIntent = createV2Intent(context, shouldGoToMain);
        if (signUpActivityIntent != null) {
            return signUpActivityIntent;
        } else {
            Intent intent = new Intent(context, MerchantSignUpActivity.class);
            intent.putExtra(EXTRA_SHOULD_GO_TO_MAIN, shouldGoToMain);
            return intent;
        }
    }

    /**
     * Creates an intent to open a v2 sign up layout from the mobile config, if one is configured. Otherwise, returns null.
     * @param context
     * @param shouldGoToMain
     * @return intent
     */
    private static Intent createV2Intent(Context context, boolean shouldGoToMain) {
        // The analytics screen is set before the config is consulted, so it is recorded whichever
        // intent is returned; a non-Activity context is reported as null.
        if (context instanceof Activity) {
            CalvaFenApplication.getInstance().getAnalyticsHelper().setCurrentScreen((Activity) context,
                    "Register:App");
        } else {
            CalvaFenApplication.getInstance().getAnalyticsHelper().setCurrentScreen(null, "Register:App");
        }

        // A null result, from a missing config or a missing v2 layout id, tells the public
        // factories to open this activity instead.
        MobileConfig config = MobileConfigManager.getInstance().getMobileConfig();
        if (config != null) {
            String layoutId = config.getSignUpV2LayoutId();
            if (layoutId != null) {
                return LayoutActivityNoActionbar.createIntent(context, layoutId, shouldGoToMain,
                        false);
            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    protected String getCurrentScreen() {
        return "SIGN_UP";
    }
}
