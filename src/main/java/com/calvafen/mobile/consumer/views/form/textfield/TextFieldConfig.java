/*
 * Holds the fixed settings for one form text field: its data and input types, the secure-entry and
 * account flags, default value, length limit, validation regex with its error message, and display
 * options. The field name, the optional flag and the hint come from a CommonInputConfig. A Builder
 * collects the values and maps free-form type strings onto the DataType and InputType enums,
 * falling back to TEXT and DEFAULT. The config and both enums implement Parcelable, so
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.calvafen.mobile.consumer.views.form.textfield;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvafen.mobile.consumer.views.form.CommonInputConfig;

public class TextFieldConfig implements Parcelable {

    /**
     * getField, isOptional and getHint all dereference this, so they fail on a config built
     * without withCommonInputConfig.
     */
    private final CommonInputConfig commonInputConfig;

    private final DataType dataType;
    private final InputType inputType;
    private final boolean isSecureEntry;
    private final boolean shouldShowSecureText;
    private final boolean isPsUsername;
    private final boolean isPsPassword;
    private final boolean isPsPhone;
    private final boolean isTwoStepField;
    private final String defaultValue;
    /**
     * Nullable. The parcel format keeps null distinct from any number by writing a presence byte
     * before the value.
     */
    private final Integer maxInputLength;
    private final boolean isMultiline;
    private final String qAnswerType;
    private final String optionId;
    private final String inputRegex;
    private final String errorMessage;
    private final boolean hasAddressAutoComplete;
    private final boolean hasFloatingTextHint;

    /**
     * Takes every field by position, and many arguments share a type, so a value put in the wrong
     * slot still compiles. build() lists the arguments in the matching order.
     */
    public TextFieldConfig(CommonInputConfig commonInputConfig,
                            DataType dataType,
                            InputType inputType,
                            boolean isSecureEntry,
                            boolean shouldShowSecureText,
                            boolean isPsUsername,
                            boolean isPsPassword,
                            boolean isPsPhone,
                            boolean isTwoStepField,
                            String defaultValue,
                            Integer maxInputLength,
                            boolean isMultiline,
                            String qAnswerType,
                            String optionId,
                            String inputRegex,
                            String errorMessage,
                            boolean hasAddressAutoComplete,
                            boolean hasFloatingTextHint) {

        this.commonInputConfig = commonInputConfig;
        this.dataType = dataType;
        this.inputType = inputType;
        this.isSecureEntry = isSecureEntry;
        this.shouldShowSecureText = shouldShowSecureText;
        this.isPsUsername = isPsUsername;
        this.isPsPassword = isPsPassword;
        this.isPsPhone = isPsPhone;
        this.isTwoStepField = isTwoStepField;
        this.defaultValue = defaultValue;
        this.maxInputLength = maxInputLength;
        this.isMultiline = isMultiline;
        this.qAnswerType = qAnswerType;
        this.optionId = optionId;
        this.inputRegex = inputRegex;
        this.errorMessage = errorMessage;
        this.hasAddressAutoComplete = hasAddressAutoComplete;
        this.hasFloatingTextHint = hasFloatingTextHint;
    }

    public String getField() {
        return commonInputConfig.getField();
    }

    public boolean isOptional() {
        return commonInputConfig.isOptional();
    }

    public DataType getDataType() {
        return dataType;
    }

    public InputType getInputType() {
        return inputType;
    }

    public boolean isSecureEntry() {
        return isSecureEntry;
    }

    public boolean shouldShowSecureText() {
        return shouldShowSecureText;
    }

    public boolean isPsUsername() {
        return isPsUsername;
    }

    public boolean isPsPassword() {
        return isPsPassword;
    }

    public boolean isPsPhone() {
        return isPsPhone;
    }

    public boolean isTwoStepField() {
        return isTwoStepField;
    }

    /**
     * The hint is the display text of the common config; it is not stored as a separate field.
     */
    public String getHint() {
        return commonInputConfig.getDisplay();
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public Integer getMaxInputLength() {
        return maxInputLength;
    }

    public boolean isMultiline() {
        return isMultiline;
    }

    public String getqAnswerType() {
        return qAnswerType;
    }

    public String getOptionId() {
        return optionId;
    }

    public CommonInputConfig getCommonInputConfig() {
        return commonInputConfig;
    }

    public String getInputRegex() {
        return inputRegex;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean hasAddressAutoComplete() {
        return hasAddressAutoComplete;
    }

    public boolean hasFloatingTextHint() {
        return hasFloatingTextHint;
    }

    /**
     * Fields start at their Java defaults: booleans are false and references null. dataType and
     * inputType therefore stay null unless withDataType or withInputType is called.
     */
    public static class Builder {
        private CommonInputConfig commonInputConfig;
        private DataType dataType;
        private InputType inputType;
        private String defaultValue;
        private boolean isSecureEntry;
        private boolean shouldShowSecureText;
        private boolean isPsUsername;
        private boolean isPsPassword;
        private boolean isPsPhone;
        private boolean multiline;
        private String qAnswerType;
        private String optionId;
        private Integer maxInputLength;
        private boolean hasBorderWithRoundedCorners;
        private String inputRegex;
        private String errorMessage;
        private boolean hasAddressAutoComplete;
        private boolean isTwoStepField;
        private boolean hasFloatingTextHint;

        public Builder() {
        }

        public Builder withCommonInputConfig(CommonInputConfig val) {
            commonInputConfig = val;
            return this;
        }

        public CommonInputConfig getCommonInputConfig() {
            return commonInputConfig;
        }

        /**
         * Matching ignores case. Any other string, including null, falls back to TEXT: "decimal"
         * gives DECIMAL, while "float" gives TEXT.
         */
        public Builder withDataType(String val) {
            if (DataType.NUMBER.getValue().equalsIgnoreCase(val)) {
                dataType = DataType.NUMBER;
            } else if (DataType.DECIMAL.getValue().equalsIgnoreCase(val)) {
                dataType = DataType.DECIMAL;
            } else {
                dataType = DataType.TEXT;
            }

            return this;
        }

        /**
         * Uses the same case-insensitive matching with DEFAULT as the fallback: "Phone" gives
         * PHONE, and null or "url" gives DEFAULT.
         */
        public Builder withInputType(String val) {
            if (InputType.EMAIL.getValue().equalsIgnoreCase(val)) {
                inputType = InputType.EMAIL;
            } else if (InputType.PHONE.getValue().equalsIgnoreCase(val)) {
                inputType = InputType.PHONE;
            } else if (InputType.NUMBER.getValue().equalsIgnoreCase(val)) {
                inputType = InputType.NUMBER;
            } else if (InputType.DECIMAL.getValue().equalsIgnoreCase(val)) {
                inputType = InputType.DECIMAL;
            } else if (InputType.ALPHABET.getValue().equalsIgnoreCase(val)) {
                inputType = InputType.ALPHABET;
            } else {
                inputType = InputType.DEFAULT;
            }
            return this;
        }

        public Builder hasAddressAutoComplete(boolean val) {
            hasAddressAutoComplete = val;
            return this;
        }

        public Builder isSecureEntry(boolean val) {
            isSecureEntry = val;
            return this;
        }

        public Builder shouldShowSecureText(boolean val) {
            shouldShowSecureText = val;
            return this;
        }

        public Builder isPsUsername(boolean val) {
            isPsUsername = val;
            return this;
        }

        public Builder isPsPassword(boolean val) {
            isPsPassword = val;
            return this;
        }

        public Builder isPsPhone(boolean val) {
            isPsPhone = val;
            return this;
        }

        public Builder isTwoStepField(boolean val) {
            isTwoStepField = val;
            return this;
        }

        public Builder withDefaultValue(String val) {
            defaultValue = val;
            return this;
        }

        /**
         * Stored as multiline here; it reaches the built config's isMultiline slot through
         * build().
         */
        public Builder withMultine(boolean val) {
            multiline = val;
            return this;
        }

        /**
         * Null means no limit is set, and that null survives parcelling.
         */
        public Builder withMaxInputLength(Integer val) {
            maxInputLength = val;
            return this;
        }

        public Builder withqAnswerType(String val) {
            qAnswerType = val;
            return this;
        }

        public Builder withOptionId(String val) {
            optionId = val;
            return this;
        }

        public Builder withInputRegex(String val) {
            inputRegex = val;
            return this;
        }

        public Builder withErrorMessage(String val) {
            errorMessage = val;
            return this;
        }

        public Builder withFloatingTextHint(boolean val) {
            hasFloatingTextHint = val;
            return this;
        }

        /**
         * The argument order must match the constructor exactly; for example, multiline fills the
         * isMultiline position.
         */
        public TextFieldConfig build() {
            return new TextFieldConfig(commonInputConfig,
                    dataType,
                    inputType,
                    isSecureEntry,
                    shouldShowSecureText,
                    isPsUsername,
                    isPsPassword,
                    isPsPhone,
                    isTwoStepField,
                    defaultValue,
                    maxInputLength,
                    multiline,
                    qAnswerType,
                    optionId,
                    inputRegex,
                    errorMessage,
                    hasAddressAutoComplete,
                    hasFloatingTextHint);
        }
    }

    /**
     * Each constant's value equals its name, which is what lets createFromParcel rebuild it with
     * valueOf from the written string.
     */
    public enum DataType implements Parcelable {
        TEXT("TEXT"),
        NUMBER("NUMBER"),
        DECIMAL("DECIMAL");

        private String value;

        DataType(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        DataType(Parcel in) {
            value = in.readString();
        }

        public static final Creator<DataType> CREATOR = new Creator<DataType>() {
            @Override
            public DataType createFromParcel(Parcel in) {
                // valueOf throws IllegalArgumentException for any string that is not a constant
                // name, so each value must stay equal to its name.
                return DataType.valueOf(in.readString());
            }

            @Override
            public DataType[] newArray(int size) {
                return new DataType[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            // Writes only the value string, which createFromParcel reads back.
            dest.writeString(value);
        }
    }

    /**
     * Parcelled the same way as DataType: the value string is written and valueOf restores the
     * constant, which works because each value matches its name.
     */
    public enum InputType implements Parcelable {
        DEFAULT("DEFAULT"),
        EMAIL("EMAIL"),
        PHONE("PHONE"),
        NUMBER("NUMBER"),
        DECIMAL("DECIMAL"),
        ALPHABET("ALPHABET");

        private String value;

        InputType(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        InputType(Parcel in) {
            value = in.readString();
        }

        public static final Creator<InputType> CREATOR = new Creator<InputType>() {
            @Override
            public InputType createFromParcel(Parcel in) {
                // Accepts only the six constant names; for example, "EMAIL" gives EMAIL.
                return InputType.valueOf(in.readString());
            }

            @Override
            public InputType[] newArray(int size) {
                return new InputType[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(value);
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Each boolean is one byte,
     * and any nonzero byte means true.
     */
    protected TextFieldConfig(Parcel in) {
        commonInputConfig = in.readParcelable(CommonInputConfig.class.getClassLoader());
        // readParcelable uses the class recorded by writeParcelable and then calls that enum's
        // CREATOR.
        dataType = in.readParcelable(DataType.class.getClassLoader());
        inputType = in.readParcelable(InputType.class.getClassLoader());
        isSecureEntry = in.readByte() != 0;
        shouldShowSecureText = in.readByte() != 0;
        isPsUsername = in.readByte() != 0;
        isPsPassword = in.readByte() != 0;
        isPsPhone = in.readByte() != 0;
        isTwoStepField = in.readByte() != 0;
        defaultValue = in.readString();
        // A zero presence byte means the length was null and no int follows. Otherwise the int is
        // read next: bytes 1 and then 12 give a limit of 12.
        if (in.readByte() == 0) {
            maxInputLength = null;
        } else {
            maxInputLength = in.readInt();
        }
        isMultiline = in.readByte() != 0;
        qAnswerType = in.readString();
        optionId = in.readString();
        inputRegex = in.readString();
        errorMessage = in.readString();
        hasAddressAutoComplete = in.readByte() != 0;
        hasFloatingTextHint = in.readByte() != 0;
    }

    public static final Creator<TextFieldConfig> CREATOR = new Creator<TextFieldConfig>() {
        @Override
        public TextFieldConfig createFromParcel(Parcel in) {
            // Every parcelled config is rebuilt through the Parcel constructor.
            return new TextFieldConfig(in);
        }

        @Override
        public TextFieldConfig[] newArray(int size) {
            return new TextFieldConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be added here and in the Parcel constructor at the same position, or
        // every later field is read from the wrong bytes.
        dest.writeParcelable(commonInputConfig, flags);
        dest.writeParcelable(dataType, flags);
        dest.writeParcelable(inputType, flags);
        // Booleans are written as 1 or 0 bytes, in the order the Parcel constructor reads them.
        dest.writeByte((byte) (isSecureEntry ? 1 : 0));
        dest.writeByte((byte) (shouldShowSecureText ? 1 : 0));
        dest.writeByte((byte) (isPsUsername ? 1 : 0));
        dest.writeByte((byte) (isPsPassword ? 1 : 0));
        dest.writeByte((byte) (isPsPhone ? 1 : 0));
        dest.writeByte((byte) (isTwoStepField ? 1 : 0));
        dest.writeString(defaultValue);
        // A presence byte comes before the optional int so that a null limit survives the round
        // trip.
        if (maxInputLength == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(maxInputLength);
        }
        dest.writeByte((byte) (isMultiline ? 1 : 0));
        dest.writeString(qAnswerType);
        dest.writeString(optionId);
        dest.writeString(inputRegex);
        dest.writeString(errorMessage);
        dest.writeByte((byte) (hasAddressAutoComplete ? 1 : 0));
        dest.writeByte((byte) (hasFloatingTextHint ? 1 : 0));
    }
}
