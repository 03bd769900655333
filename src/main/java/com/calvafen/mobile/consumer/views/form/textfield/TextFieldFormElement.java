/*
 * Builds one text input form field: a material text input layout that wraps either a plain edit
 * text or a place autocomplete view, shaped entirely by a TextFieldConfig. The constructor runs
 * init once, which reads the config to set input type, hint, filters, styling and prefilled text.
 * It also attaches a watcher that pushes valueFields() to every registered listener after each
 * edit. valueFields is the shared path behind getValue, isValid and those listeners. isValid and
 * setToErrorState run the same checks separately, one returning the verdict and the other choosing
 * the error message.
 */
package com.calvafen.mobile.consumer.views.form.textfield;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.util.Pair;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.util.FontManager;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.QuizUtil;
import com.calvafen.mobile.consumer.views.basic.RemoveIconFilter;
import com.calvafen.mobile.consumer.views.form.FormElement;
import com.calvafen.mobile.consumer.views.form.FormElementValidator;
import com.calvafen.mobile.consumer.views.form.FormGroupLabels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing FormElementValidator lets a form query this field for required state, validity,
 * value and group labels the same way as its other elements.
 */
public class TextFieldFormElement extends TextInputLayout implements FormElementValidator {

    /**
     * These keys are used as extra map keys in valueFields to mark which field name holds the
     * password, username or phone value.
     */
    public static String PS_PASSWORD_FIELD = "ps_password";
    public static String PS_USERNAME_FIELD = "ps_username";
    private static String PS_PHONE_FIELD = "ps_phone";
    private static String CONFIG_KEY = "CONFIG_KEY";
    private static String SUPER_STATE_KEY = "SUPER_STATE_KEY";
    /**
     * Chosen in init as either an autocomplete view or a plain edit text; every other method reads
     * or writes the text through this reference.
     */
    private EditText editText;
    private TextFieldConfig config;
    /**
     * Collected during init and applied once with setFilters, so the length limit and the emoji
     * filter run together.
     */
    private List<InputFilter> editTextFilter = new ArrayList<>();
    /**
     * Read on every text change, so listeners added after construction still receive later edits.
     */
    private final List<FormElement.ValueSetListener> valueSetListenerList = new ArrayList<>();


    /**
     * The config must be assigned before init runs, because init reads it for nearly every
     * setting.
     */
    public TextFieldFormElement(Context context, TextFieldConfig config, int textColor, int bgColor, String fontName) {
        super(context);
        this.config = config;
        init(textColor, bgColor, fontName);
    }

    private void init(int textColor, int bgColor, String fontName) {
        // The layout itself is hidden from accessibility services, so they reach the inner edit
        // text directly.
        this.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        int horizontalPadding = LayoutUtils.dpToPx(5, getContext());
        int verticalPadding = LayoutUtils.dpToPx(2, getContext());
        this.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Only address autocomplete configs get the autocomplete view; possiblyAddPoweredByGoogle,
        // setPlaceAutoCompleteListener and setValueAndDisplay all branch on this choice later.
        if (config.hasAddressAutoComplete()) {
            editText = new PlacesAutoCompleteView(getContext());
        } else {
            editText = new AppCompatEditText(getContext());
        }
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(editText, 8, 20, 1, TypedValue.COMPLEX_UNIT_SP);
        editText.setLayoutParams(params);
        if (config.isMultiline()) {
            editText.setMinLines(3);
            // While the field has focus, it asks the parent not to intercept touches, so a
            // multiline field can scroll its own text inside a scrolling container. On
            // ACTION_SCROLL it hands control back to the parent and consumes the event.
            editText.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (editText.hasFocus()) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_SCROLL:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                return true;
                        }
                    }
                    return false;
                }
            });
        } else {
            editText.setEllipsize(TextUtils.TruncateAt.END);
            editText.setSingleLine(true);
        }
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (!TextUtils.isEmpty(config.getDefaultValue())) {
            // The default value passes through fillInlineDeeplinkTags with this view before it is
            // shown, so tags inside it are filled in first.
            String result = UserAccountController.fillInlineDeeplinkTags(config.getDefaultValue(), this);
            editText.setText(result);
        }
        // A non-empty custom text stored in the current quiz profile for this field replaces the
        // default value set just above, so the order of these two blocks decides which text wins.
        if(!QuizUtil.getCustomText(config.getField(), CalvaFenApplication.getInstance().getCurrentQuizProfile()).isEmpty()){
            editText.setText(QuizUtil.getCustomText(config.getField(), CalvaFenApplication.getInstance().getCurrentQuizProfile()));
        }

        if (QuizUtil.isCustomTextAvailable(config.getField(), CalvaFenApplication.getInstance().getCurrentQuizProfile())) {
            // When focus leaves the field, the current text is written back to the quiz profile,
            // so it is what the block above restores the next time the field is built.
            editText.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    CalvaFenApplication.getInstance().getCurrentQuizProfile().addCustomText(editText.getText().toString(), config.getField());
                }
            });            
        }
        setHint(config.getHint());
        editText.setHint(config.getHint());
        // The switch has no default case, so other input types, such as ALPHABET, keep the edit
        // text's default input type.
        switch (config.getInputType()) {
            case EMAIL:
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                break;
            case PHONE:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case NUMBER:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case DECIMAL:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
        }
        // Number fields keep their class and flags with the number password variation; all other
        // fields become text password fields.
        // Suggestions are turned off so the keyboard does not learn the secret text.
        if (config.isSecureEntry()) {
            editText.setTransformationMethod(new PasswordTransformationMethod());
            if ((editText.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER) {
                // For example, DECIMAL is the number class plus the decimal flag; masking off the
                // variation keeps both and adds number password, so the keypad stays numeric but
                // the input is hidden.
                editText.setInputType((editText.getInputType() & ~InputType.TYPE_MASK_VARIATION) | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            }
        }
        setPasswordVisibilityToggleEnabled(config.shouldShowSecureText());
        addView(editText);
        // This must follow addView(editText), so the attribution row is added below the field.
        possiblyAddPoweredByGoogle();
        // The max length is a nullable Integer, so null and 0 both mean no limit. With 40, the
        // counter shows the current count out of 40 and the LengthFilter stops input at 40
        // characters.
        if (config.getMaxInputLength() != null && config.getMaxInputLength() > 0) {
            setCounterMaxLength(config.getMaxInputLength());
            setCounterEnabled(true);
            editTextFilter.add(new InputFilter.LengthFilter(config.getMaxInputLength()));

        } else {
            setCounterEnabled(false);
        }
        if (!MobileConfigManager.getInstance().getMobileConfig().shouldEnableEmojiInput()) {
            editTextFilter.add(new RemoveIconFilter());
        }
        // setFilters replaces whatever filters the edit text has, so it is skipped when nothing
        // was collected, and the view's existing filters stay in place.
        if (editTextFilter.size() > 0) {
            editText.setFilters(editTextFilter.toArray(new InputFilter[editTextFilter.size()]));
        }

        // This replaces the wrap-content params set at the start of init with match-parent height
        // margin params.
        ViewGroup.LayoutParams layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        // With the floating hint turned off, the layout shows no hint, while the hint set on the
        // edit text still appears as an inline placeholder. With it on, the top padding grows from
        // 2 dp to 4 dp.
        if (!config.hasFloatingTextHint()) {
            setHintEnabled(false);
        } else {
            // default padding for hint.
            this.setPadding(horizontalPadding, verticalPadding + LayoutUtils.dpToPx(2, getContext()), horizontalPadding, verticalPadding);
        }

        editText.setTextColor(textColor);
        // If the named font is not available in the assets, the edit text keeps its default
        // typeface.
        if (FontManager.isAvailableCustomFont(getContext().getAssets(), fontName)) {
            Typeface typeface = FontManager.getCustomFont(getContext().getAssets(), fontName);
            editText.setTypeface(typeface, Typeface.NORMAL);
        }
        setBackgroundColor(bgColor);
        if (config.getCommonInputConfig() != null && config.getCommonInputConfig().hasBorder()) {
            editText.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.border_form_element));
            editText.setGravity(Gravity.CENTER_VERTICAL);
            editText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        } else {
            editText.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.underline_form_element));
            editText.setGravity(Gravity.BOTTOM);
            // The underline style uses the 2 dp vertical padding on the left side instead of the 5
            // dp horizontal padding.
            editText.setPadding(verticalPadding, verticalPadding, horizontalPadding, verticalPadding);
        }

        // The watcher is added after the text has been prefilled, so that initial setText does not
        // notify anyone. Later setText calls, including clearEditTextField, do notify the
        // listeners.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                for (FormElement.ValueSetListener listener : valueSetListenerList) {
                    listener.valueSet(valueFields());
                }
            }
        });
    }

    /**
     * The rounded border is applied when there is no common input config or when it asks for a
     * border. Without a common config, this replaces the underline drawable chosen in init.
     */
    public void setBorderRounded() {
        if (config.getCommonInputConfig() == null || config.getCommonInputConfig().hasBorder()) {
            editText.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.border_form_element_rounded));
        }
    }

    /**
     * This adds a row only for the autocomplete view. The row has three equal-weight cells: two
     * empty spacers, then the attribution image pushed to the right edge by FIT_END. The -30 top
     * margin is in pixels, not dp, and pulls the row up toward the field.
     */
    private void possiblyAddPoweredByGoogle() {
        if (editText instanceof PlacesAutoCompleteView) {
            LinearLayout containerLayout = new LinearLayout(getContext());
            containerLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            containerLayout.setWeightSum(3);
            containerParams.setMargins(0, -30, 0, 0);

            containerLayout.setLayoutParams(containerParams);
            LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            View dummy = new View(getContext());
            dummy.setLayoutParams(spacerParams);
            View dummy2 = new View(getContext());
            dummy2.setLayoutParams(spacerParams);
            containerLayout.addView(dummy);
            containerLayout.addView(dummy2);
            ImageView poweredByGoogle = new ImageView(getContext());
            poweredByGoogle.setLayoutParams(spacerParams);
            Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.places_powered_by_google_light);
            poweredByGoogle.setImageDrawable(drawable);
            poweredByGoogle.setScaleType(ImageView.ScaleType.FIT_END);

            containerLayout.addView(poweredByGoogle);
            addView(containerLayout);
        }
    }

    /**
     * The super state and the config are wrapped together in a Bundle under two keys, which
     * onRestoreInstanceState unpacks.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle saveInstanceBundle = new Bundle();
        saveInstanceBundle.putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState());
        saveInstanceBundle.putParcelable(CONFIG_KEY, config);
        return saveInstanceBundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            this.config = bundle.getParcelable(CONFIG_KEY);
            state = bundle.getParcelable(SUPER_STATE_KEY);
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * The checks use the untrimmed text, while isValid works on trimmed text. For example, "   "
     * skips the required message here but fails the required check in isValid. The checks are
     * ordered: empty input, then the regex with the config message or a generic one, then the
     * email, phone and alphabet checks. If none of those applies, the required message is shown.
     */
    public void setToErrorState() {
        Editable inputText = editText.getText();
        if (TextUtils.isEmpty(inputText)) {
            editText.setError(getContext().getString(R.string.form_element_required_error));
        } else {
            // if we have a regex
            if (!TextUtils.isEmpty(config.getInputRegex()) && !inputText.toString().matches(config.getInputRegex())) {
                editText.setError(!TextUtils.isEmpty(config.getErrorMessage()) ? config.getErrorMessage() : getContext().getString(R.string.form_element_invalid_input_generic_error));
            } else {
                if (!CalvaFenSettings.isValidEmail(inputText) && config.getInputType() == TextFieldConfig.InputType.EMAIL) {
                    editText.setError(getContext().getString(R.string.form_element_invalid_email_error));
                } else if (!PSUtils.isValidPhoneNumber(inputText.toString()) && config.getInputType() == TextFieldConfig.InputType.PHONE) {
                    editText.setError(getContext().getString(R.string.form_element_invalid_phone_error));
                } else if (!isValueValidAlphabet(inputText.toString()) && config.getInputType() == TextFieldConfig.InputType.ALPHABET) {
                    editText.setError(getContext().getString(R.string.form_element_invalid_alphabet_error));
                } else {
                    editText.setError(getContext().getString(R.string.form_element_required_error));
                }
            }
        }
    }

    public void unsetErrorState() {
        editText.setError(null);
    }

    public boolean hasAddressAutoComplete() {
        return config.hasAddressAutoComplete();
    }

    /**
     * A field counts as required unless its config marks it optional.
     */
    public boolean isRequired() {
        return !config.isOptional();
    }

    /**
     * The checks run in order and stop at the first failure: required, regex, email, phone,
     * alphabet. The type validators accept an empty string, but the regex does not skip one. An
     * optional empty field with the regex "\\d+" is therefore invalid.
     */
    public boolean isValid() {
        Map<String, Object> valueFields = valueFields();
        Object valueObj = valueFields.get(config.getField());
        boolean isValid = true;
        boolean isEmpty = false;
        // For TEXT answer types the value is a Pair, so isEmpty stays false; an empty answer is
        // still stored as "" and is caught here.
        if (valueObj != null && valueObj instanceof String) {
            isEmpty = TextUtils.isEmpty((String) valueObj);
        }

        // In effect, this fails only when the field is required and its value is missing or an
        // empty string.
        if (isRequired() && (!isRequired() || valueObj == null || isEmpty)) {
            isValid = false;
        }

        if (!isValid) {
            return false;
        }

        String value = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(config.getInputRegex())) {
            isValid = value.matches(config.getInputRegex());
        }

        if (!isValid) {
            return false;
        }

        if (config.getInputType() == TextFieldConfig.InputType.EMAIL) {
            isValid = isValueValidEmail(value);
        }

        if (!isValid) {
            return false;
        }

        if (config.getInputType() == TextFieldConfig.InputType.PHONE) {
            isValid = isValueValidPhone(value);
        }

        if (!isValid) {
            return false;
        }
        if (config.getInputType() == TextFieldConfig.InputType.ALPHABET) {
            isValid = isValueValidAlphabet(value);
        }

        return isValid;
    }

    @Override
    public void resetField() {
        clearEditTextField();
    }

    /**
     * Empty input is accepted here and in the two helpers below, so whether a blank field is
     * allowed is decided only by the required check.
     */
    private boolean isValueValidEmail(String value) {
        return (TextUtils.isEmpty(value) || CalvaFenSettings.isValidEmail(value));
    }

    private boolean isValueValidPhone(String value) {
        return (TextUtils.isEmpty(value) || PSUtils.isValidPhoneNumber(value));
    }

    /**
     * Only ASCII letters and spaces match. "Ann Lee" passes, while "Zoë" or any text containing a
     * digit fails.
     */
    private boolean isValueValidAlphabet(String value) {
        return (TextUtils.isEmpty(value) || value.matches("[a-zA-Z ]+"));
    }

    /**
     * This returns null when there is no common input config; setPlaceAutoCompleteListener passes
     * the result to FormGroupLabels.getGroup.
     */
    @Override
    public String getGroupLabel() {
        return config.getCommonInputConfig() != null ? config.getCommonInputConfig().getGroupLabel() : null;
    }

    @Override
    public String getGroupSublabel() {
        return config.getCommonInputConfig() != null ? config.getCommonInputConfig().getGroupSublabel() : null;
    }

    /**
     * The trimmed text is stored under the config's field name. For a TEXT answer type it is
     * wrapped in a Pair with the option id, but blank input is always stored as "". Marker keys
     * then map to the field name, not the value. For example, a password field "pw" holding "abc"
     * gives {"pw":"abc","ps_password":"pw"}.
     */
    public Map<String, Object> valueFields() {
        String value = editText.getText().toString().trim();
        Map<String, Object> valueMap = new HashMap<>();

        if (!TextUtils.isEmpty(value)) {
            if ("TEXT".equalsIgnoreCase(config.getqAnswerType())) {
                valueMap.put(config.getField(), new Pair<>(config.getOptionId(), value));
            } else {
                valueMap.put(config.getField(), value);
            }
        } else {
            // no answer, set empty field
            valueMap.put(config.getField(), "");
        }

        if (config.isPsPassword()) {
            valueMap.put(PS_PASSWORD_FIELD, config.getField());
        }

        if (config.isPsPhone()) {
            valueMap.put(PS_PHONE_FIELD, config.getField());
        }
        if (config.isPsUsername()) {
            valueMap.put(PS_USERNAME_FIELD, config.getField());
        }

        return valueMap;
    }

    /**
     * valueFields always returns a map, so the result is the stored String or Pair for this field.
     */
    @Override
    public Object getValue() {
        Map<String, Object> valueMap = valueFields();
        return valueMap != null ? valueMap.get(config.getField()) : null;
    }

    public void addOnValueSetListener(FormElement.ValueSetListener inListener) {
        valueSetListenerList.add(inListener);
    }

    public void setPlaceAutoCompleteListener(PlacesAutoCompleteView.Listener inListener) {
        if (editText instanceof PlacesAutoCompleteView) {
            PlacesAutoCompleteView placesAutoCompleteEditText = (PlacesAutoCompleteView) editText;
            placesAutoCompleteEditText.setListener(inListener, FormGroupLabels.getGroup(getGroupLabel()));
        }
    }

    /**
     * This returns the raw, untrimmed text, unlike valueFields. It returns null unless the config
     * flags this field as the password.
     */
    public String getPassword() {
        if (config.isPsPassword()) {
            return editText.getText().toString();
        }
        return null;
    }

    /**
     * Same as getPassword, but for the field flagged as the username.
     */
    public String getUsername() {
        if (config.isPsUsername()) {
            return editText.getText().toString();
        }
        return null;
    }

    public String getField() {
        return config.getField();
    }

    public void setValueAndDisplay(String value) {
        // The autocomplete view is set through its two-argument setText with false rather than the
        // plain overload.
        if (editText instanceof PlacesAutoCompleteView) {
            ((PlacesAutoCompleteView) editText).setText(value, false);
        } else {
            editText.setText(value);
        }
    }

    public String getqAnswerType() {
        return config.getqAnswerType();
    }

    /**
     * Setting empty text fires the watcher, so listeners receive an empty value for this field;
     * resetField relies on this.
     */
    public void clearEditTextField() {
        editText.setText("");
    }

    /**
     * This static getter exposes the phone marker key, which is private unlike the password and
     * username keys.
     */
    public static String getPsPhoneFieldKey() {
        return PS_PHONE_FIELD;
    }

    public int getEdittextId() {
        // A generated id is assigned only when the view has none, so later calls return the same
        // id.
        if (editText.getId() <= 0) {
            editText.setId(View.generateViewId());
        }
        return editText.getId();
    }
}
