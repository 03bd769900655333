/*
 * Turns JSON strings that describe form inputs into configuration objects for text fields,
 * checkbox/toggle/radio inputs, buttons and spinners. Each public method parses the JSON with the
 * shared Gson into a private RAW class that mirrors the JSON keys, then copies the values into the
 * matching builder or config. Text fields, checkboxes and spinners share their common keys through
 * RAWInputConfig, which createCommonInputConfig turns into a CommonInputConfig. A key missing from
 * the JSON leaves a primitive boolean false, a double 0 and an object null, and those defaults are
 * passed on unchanged.
 */
package com.calvafen.mobile.consumer.views.form;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ColorModel;
import com.calvafen.mobile.consumer.views.form.button.ButtonConfig;
import com.calvafen.mobile.consumer.views.form.button.StyleConfigModel;
import com.calvafen.mobile.consumer.views.form.button.SuccessStyleConfigModel;
import com.calvafen.mobile.consumer.views.form.checkbox.CheckboxToggleRadioConfig;
import com.calvafen.mobile.consumer.views.form.spinner.SpinnerConfig;
import com.calvafen.mobile.consumer.views.form.textfield.TextFieldConfig;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class FormDeserializer {
    private final Gson gson = new Gson();

    public FormDeserializer() {}

    /**
     * Maps the shared raw keys to a CommonInputConfig. The border flag is the inverse of the
     * underline flag, so a JSON hasUnderline of true gives no border.
     */
    private CommonInputConfig createCommonInputConfig(RAWInputConfig rawCommonInputConfig, Boolean isLayoutDialog) {
        // A non-null flag overrides the JSON hasUnderline and is written back into the raw object.
        // For example, true sets hasUnderline to false, which gives hasBorder true. With null the
        // JSON value is kept, and a missing key gives false, so the input has a border.
        if (isLayoutDialog != null) {
            rawCommonInputConfig.hasUnderline = !isLayoutDialog;
        }

        return new CommonInputConfig(
                rawCommonInputConfig.field,
                rawCommonInputConfig.display,
                rawCommonInputConfig.optional,
                TextUtils.isEmpty(rawCommonInputConfig.groupLabel) ? null : rawCommonInputConfig.groupLabel,
                TextUtils.isEmpty(rawCommonInputConfig.groupSublabel) ? null : rawCommonInputConfig.groupSublabel,
                !rawCommonInputConfig.hasUnderline
        );
    }

    /**
     * Returns the builder unbuilt so a caller such as deserializeTextFieldForLayoutDialog can add
     * settings before building. The flag is passed straight through as the underline override
     * described in createCommonInputConfig.
     */
    public TextFieldConfig.Builder deserializeTextField(String json, Boolean isFormFieldInUnderlined) {
        RAWTextFieldConfig rawConfig = gson.fromJson(json, RAWTextFieldConfig.class);

        CommonInputConfig commonInputConfig = createCommonInputConfig(rawConfig, isFormFieldInUnderlined);

        return new TextFieldConfig.Builder()
                .withCommonInputConfig(commonInputConfig)
                .withDataType(rawConfig.dataType)
                .withInputType(rawConfig.inputType)
                .isSecureEntry(rawConfig.isSecureEntry)
                .shouldShowSecureText(rawConfig.showSecureText)
                .isPsUsername(rawConfig.psUsername)
                .isPsPassword(rawConfig.psPassword)
                .isPsPhone(rawConfig.psPhone)
                .isTwoStepField(rawConfig.twoStepField)
                .withDefaultValue(rawConfig.defaultValue)
                .withqAnswerType(rawConfig.qAnswerType)
                .withOptionId(rawConfig.optionId)
                .withInputRegex(rawConfig.inputRegex)
                .withErrorMessage(rawConfig.errorMessage)
                .hasAddressAutoComplete(rawConfig.hasAddressAutoComplete)
                .withMultine(rawConfig.multiline)
                .withFloatingTextHint(rawConfig.hasFloatingTextHint);
    }

    public TextFieldConfig.Builder deserializeTextFieldForLayoutDialog(String json, boolean isFormFieldInUnderlined) {
        TextFieldConfig.Builder formFieldBuilder =
                deserializeTextField(json, isFormFieldInUnderlined);
        // Parses the same JSON a second time only to read length, which the builder from
        // deserializeTextField does not expose.
        RAWTextFieldConfig rawConfig = gson.fromJson(json, RAWTextFieldConfig.class);

        // When the flag is true, the max length comes from the JSON length (null if absent), and
        // multiline is forced on whatever multiLine said. When it is false, the builder is
        // returned unchanged.
        if (isFormFieldInUnderlined) {
            formFieldBuilder.withMaxInputLength(rawConfig.length).withMultine(true);
        }

        return formFieldBuilder;
    }

    public CheckboxToggleRadioConfig deserializeCheckbox(String json, String displayType) {
        RAWCheckboxConfig rawConfig = gson.fromJson(json, RAWCheckboxConfig.class);
        // Null keeps the JSON hasUnderline value for checkboxes.
        CommonInputConfig commonInputConfig = createCommonInputConfig(rawConfig, null);

        // A radio display type passed by the caller, matched ignoring case, replaces the JSON
        // displayType. Any other value leaves the JSON displayType as it is.
        if(CheckboxToggleRadioConfig.DISPLAY_TYPE_RADIO.equalsIgnoreCase(displayType)) {
            rawConfig.displayType = CheckboxToggleRadioConfig.DISPLAY_TYPE_RADIO;
        }

        return new CheckboxToggleRadioConfig.Builder()
                .withCommonInputConfig(commonInputConfig)
                .withTrackBarColor(rawConfig.toggleTrackColor != null ? rawConfig.toggleTrackColor.toAndroidColor() : null)
                .isTwoStepField(rawConfig.twoStepField)
                .isPsCheckProfile(rawConfig.psCheckProfile)
                .isDefaultStateSelected(rawConfig.defaultValue)
                .withTextSize(rawConfig.textSize)
                .withDisplayType(rawConfig.displayType)
                .withRadioValue(rawConfig.radioValue)
                .withValidationMessage(rawConfig.validationMessage)
                .build();
    }

    /**
     * Builds a ButtonConfig from JSON. The deep link comes from getDeeplink, and the styles come
     * from createStyleConfigModel.
     */
    public ButtonConfig deserializeButton(String json) {
        RAWButtonConfig rawButtonConfig = gson.fromJson(json, RAWButtonConfig.class);

        ButtonConfig.Action buttonAction = null;
        StyleConfigModel defaultStyleConfigModel = null;
        SuccessStyleConfigModel successStyleConfigModel = null;
        try {
            if (rawButtonConfig != null) {
                // The action name is upper-cased with Locale.ROOT so that matching does not depend
                // on the device locale. For example, "submit" is looked up as the constant SUBMIT.
                buttonAction = rawButtonConfig.action != null ? ButtonConfig.Action.valueOf(rawButtonConfig.action.toUpperCase(Locale.ROOT)) : null;
                defaultStyleConfigModel = createStyleConfigModel(rawButtonConfig.defaultStyle);
                RAWStyleSuccess rawStyleSuccess = rawButtonConfig.successStyle;
                if (rawStyleSuccess != null) {
                    successStyleConfigModel = new SuccessStyleConfigModel(
                            createStyleConfigModel(rawStyleSuccess),
                            rawStyleSuccess.hasSuccessButton,
                            rawStyleSuccess.successText
                    );
                }
            }
        } catch (IllegalArgumentException ignored) {}

        return new ButtonConfig(
                rawButtonConfig.text,
                rawButtonConfig.twoStepField,
                buttonAction,
                rawButtonConfig.getDeeplink(),
                defaultStyleConfigModel,
                successStyleConfigModel,
                rawButtonConfig.clearFormOnSuccess,
                rawButtonConfig.leadingButtonIconUrl
        );
    }

    /**
     * Returns null for a missing style block. Each colour is converted to an Android colour only
     * when present, so absent colours stay null.
     */
    private StyleConfigModel createStyleConfigModel(RAWStyle rawStyle) {
        if(rawStyle == null) {
            return null;
        }

        return new StyleConfigModel.Builder()
                .setDisplayStyle(rawStyle.displayStyle)
                .setRoundedCorners(rawStyle.roundedCorners)
                .setUnderlinedTitle(rawStyle.underlinedTitle)
                .setBorderWidth(rawStyle.borderWidth)
                .setBgColor(rawStyle.bgColor != null ? rawStyle.bgColor.toAndroidColor() : null)
                .setTextColor(rawStyle.textColor != null ? rawStyle.textColor.toAndroidColor() : null)
                .setBorderColor(rawStyle.borderColor != null ? rawStyle.borderColor.toAndroidColor() : null)
                .setTextSize(rawStyle.textSize != null ? rawStyle.textSize : null)
                .build();
    }

    /**
     * Builds a SpinnerConfig whose options keep their JSON order, because a LinkedHashMap is used.
     */
    public SpinnerConfig deserializeSpinner(String json) {
        RAWSpinnerConfig rawConfig = gson.fromJson(json, RAWSpinnerConfig.class);
        LinkedHashMap<String, String> values = null;
        // When the JSON has no values array, null is passed on rather than an empty map.
        if (rawConfig.values != null) {
            values = new LinkedHashMap<>();
            for (RAWKeyValue kv : rawConfig.values) {
                // An entry uses its key/value pair when both are non-empty, and otherwise its
                // selectedValue/label pair. An entry with neither complete pair is dropped. A
                // repeated key replaces the earlier text but keeps the earlier position.
                if (!TextUtils.isEmpty(kv.key) && !TextUtils.isEmpty(kv.value)) {
                    values.put(kv.key, kv.value);
                } else if (!TextUtils.isEmpty(kv.selectedValue) && !TextUtils.isEmpty(kv.label)) {
                    values.put(kv.selectedValue, kv.label);
                }
            }
        }

        CommonInputConfig commonInputConfig = createCommonInputConfig(rawConfig, null);

        return new SpinnerConfig.Builder()
                .withCommonInputConfig(commonInputConfig)
                .withValues(values)
                .withDateFormat(rawConfig.dateFormat)
                .withDefaultValue(rawConfig.defaultValue)
                .build();
    }

    private class RAWTextFieldConfig extends RAWInputConfig {
        @SerializedName("multiLine")
        boolean multiline;
        @SerializedName("dataType")
        String dataType;
        @SerializedName("inputType")
        String inputType;
        @SerializedName("psUsername")
        boolean psUsername;
        @SerializedName("psPassword")
        boolean psPassword;
        @SerializedName("psPhone")
        boolean psPhone;
        @SerializedName("isSecureEntry")
        boolean isSecureEntry;
        @SerializedName("showSecureText")
        boolean showSecureText;
        @SerializedName("twoStepField")
        boolean twoStepField;
        /**
         * The JSON key "default" is read as a String here, but RAWCheckboxConfig reads the same
         * key as a boolean.
         */
        @SerializedName("default")
        String defaultValue;
        @SerializedName("qAnswerType")
        String qAnswerType;
        @SerializedName("optionId")
        String optionId;
        /**
         * This is an Integer rather than an int, so an absent length stays null instead of
         * becoming 0.
         */
        @SerializedName("length")
        Integer length;
        @SerializedName("inputRegex")
        String inputRegex;
        @SerializedName("errorMessage")
        String errorMessage;
        @SerializedName("hasAddressAutoComplete")
        boolean hasAddressAutoComplete;
        @SerializedName("hasFloatingTextHint")
        boolean hasFloatingTextHint;
    }

    private static class RAWCheckboxConfig extends RAWInputConfig {
        @SerializedName("twoStepField")
        boolean twoStepField;
        @SerializedName("psCheckProfile")
        boolean psCheckProfile;
        @SerializedName("default")
        boolean defaultValue;
        @SerializedName("textSize")
        String textSize;
        @SerializedName("toggleTrackColor")
        ColorModel toggleTrackColor;
        @SerializedName("displayType")
        String displayType;
        /**
         * The JSON key "value" holds the radio value, which is separate from the spinner's
         * key/value entries.
         */
        @SerializedName("value")
        String radioValue;
        @SerializedName("validationMessage")
        String validationMessage;
    }

    private static class RAWSpinnerConfig extends RAWInputConfig {
        @SerializedName("values")
        List<RAWKeyValue> values;
        @SerializedName("default")
        String defaultValue;
        @SerializedName("dateFormat")
        String dateFormat;
    }

    /**
     * Holds one spinner option in either of two JSON shapes, key/value or selectedValue/label.
     * deserializeSpinner prefers the first.
     */
    private static class RAWKeyValue {
        @Deprecated
        @SerializedName("key")
        private String key;
        @Deprecated
        @SerializedName("value")
        private String value;
        @SerializedName("label")
        private String label;
        @SerializedName("selectedValue")
        private String selectedValue;
    }

    private static class RAWStyle {
        @SerializedName("displayStyle")
        String displayStyle;
        @SerializedName("bgColor")
        ColorModel bgColor;
        @SerializedName("roundedCorners")
        boolean roundedCorners;
        @SerializedName("underlinedTitle")
        boolean underlinedTitle;
        @SerializedName("borderWidth")
        double borderWidth;
        @SerializedName("textColor")
        ColorModel textColor;
        @SerializedName("borderColor")
        ColorModel borderColor;
        @SerializedName("textSize")
        String textSize;
    }

    private static class RAWStyleSuccess extends RAWStyle {
        /**
         * The JSON key hasOnSuccessIcon is stored under the name hasSuccessButton.
         */
        @SerializedName("hasOnSuccessIcon")
        boolean hasSuccessButton;
        @SerializedName("onSuccessText")
        String successText;
    }

    private static class RAWButtonConfig {
        @SerializedName("text")
        String text;
        @SerializedName("twoStepField")
        boolean twoStepField;
        @SerializedName("action")
        String action;
        @SerializedName("deepLink")
        String deeplink;
        @SerializedName("actionURL")
        String actionURL;
        @SerializedName("defaultButtonStyles")
        RAWStyle defaultStyle;
        @SerializedName("successButtonStyles")
        RAWStyleSuccess successStyle;
        @SerializedName("clearFormOnSuccess")
        boolean clearFormOnSuccess;
        @SerializedName("leadingButtonIconUrl")
        String leadingButtonIconUrl;

        /**
         * Returns deepLink when it is non-empty, otherwise a non-empty actionURL, otherwise an
         * empty string. It never returns null.
         */
        private String getDeeplink() {
            if (deeplink != null && !deeplink.isEmpty()){
                return deeplink;
            } else if (actionURL != null && !actionURL.isEmpty()) {
                return actionURL;
            } else {
                return "";
            }
        }
    }

    /**
     * Holds the keys shared by text field, checkbox and spinner JSON, which
     * createCommonInputConfig reads.
     */
    private static class RAWInputConfig {
        @SerializedName("field")
        protected String field;
        @SerializedName("display")
        protected String display;
        @SerializedName("optional")
        protected boolean optional;
        @SerializedName("groupLabel")
        protected String groupLabel;
        @SerializedName("groupSublabel")
        protected String groupSublabel;
        /**
         * createCommonInputConfig may overwrite this value before it is used.
         */
        @SerializedName("hasUnderline")
        private boolean hasUnderline;
    }
}
