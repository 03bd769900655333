/*
 * Holds the immutable settings for one form button: its label, the action it triggers, the
 * deeplink passed along with that action, optional default and success styles, whether the form is
 * cleared on success, and an optional leading icon URL. Instances come from the nested Builder or
 * the public constructor. They can cross process or saved-state boundaries as a Parcelable, so
 * writeToParcel and the Parcel constructor must handle the fields in the same order. The nested
 * Action enum is also Parcelable and travels as its string value. equals and hashCode cover every
 * field, so configs with equal contents compare equal.
 */
package com.calvafen.mobile.consumer.views.form.button;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Objects;

public class ButtonConfig implements Parcelable {
    private final String display;
    private final boolean isTwoStepField;
    private final Action action;
    private final String deeplinkString;

    /**
     * May be null; ButtonForm then falls back to the primary button colours from its MobileConfig
     * and turns on auto-sized text.
     */
    @Nullable
    private final StyleConfigModel defaultStyleConfig;
    /**
     * Null means there is no subscribed look; ButtonForm then keeps a notify-me button in its
     * default style even when a matching subscription exists.
     */
    @Nullable
    private final SuccessStyleConfigModel successStyleConfig;
    private final boolean clearFormOnSuccess;
    @Nullable
    private final String leadingButtonIconUrl;

    public ButtonConfig(String display, boolean isTwoStepField, Action action, String deeplinkString,
                        @Nullable StyleConfigModel defaultStyleConfig, @Nullable SuccessStyleConfigModel successStyleConfig,
                        boolean clearFormOnSuccess, @Nullable String leadingButtonIconUrl) {
        this.display = display;
        this.isTwoStepField = isTwoStepField;
        this.action = action;
        this.deeplinkString = deeplinkString;
        this.defaultStyleConfig = defaultStyleConfig;
        this.successStyleConfig = successStyleConfig;
        this.clearFormOnSuccess = clearFormOnSuccess;
        this.leadingButtonIconUrl = leadingButtonIconUrl;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and any non-zero byte comes
     * back as true. Reordering one method without the other shifts every later read onto the wrong
     * field.
     */
    protected ButtonConfig(Parcel in) {
        display = in.readString();
        isTwoStepField = in.readByte() != 0;
        // The Action is rebuilt through its own CREATOR, which resolves the stored string with
        // valueOf.
        action = in.readParcelable(Action.class.getClassLoader());
        deeplinkString = in.readString();
        // A null style written by writeParcelable comes back as null here, which keeps the
        // nullable fields nullable across parcelling.
        defaultStyleConfig = (StyleConfigModel) in.readParcelable(StyleConfigModel.class.getClassLoader());
        successStyleConfig = (SuccessStyleConfigModel) in.readParcelable(StyleConfigModel.class.getClassLoader());
        clearFormOnSuccess = in.readByte() != 0;
        leadingButtonIconUrl = in.readString();
    }

    /**
     * Booleans go out as a single byte, 1 or 0, and the nullable styles and icon URL may be
     * written as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(display);
        dest.writeByte((byte) (isTwoStepField ? 1 : 0));
        dest.writeParcelable(action, flags);
        dest.writeString(deeplinkString);
        dest.writeParcelable(defaultStyleConfig, flags);
        dest.writeParcelable(successStyleConfig, flags);
        dest.writeByte((byte) (clearFormOnSuccess ? 1 : 0));
        dest.writeString(leadingButtonIconUrl);
    }

    /**
     * Zero means no file descriptors are among the written contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to rebuild ButtonConfig instances from a Parcel.
     */
    public static final Creator<ButtonConfig> CREATOR = new Creator<ButtonConfig>() {
        @Override
        public ButtonConfig createFromParcel(Parcel in) {
            return new ButtonConfig(in);
        }

        @Override
        public ButtonConfig[] newArray(int size) {
            return new ButtonConfig[size];
        }
    };

    public String getDisplay() {
        return display;
    }

    public boolean isTwoStepField() {
        return isTwoStepField;
    }

    public Action getAction() {
        return action;
    }

    public String getDeeplinkString() {
        return deeplinkString;
    }

    @Nullable
    public StyleConfigModel getDefaultStyleConfig() {
        return defaultStyleConfig;
    }

    @Nullable
    public SuccessStyleConfigModel getSuccessStyleConfig() {
        return successStyleConfig;
    }

    public boolean isClearFormOnSuccess() {
        return clearFormOnSuccess;
    }

    @Nullable
    public String getLeadingButtonIconUrl() {
        return leadingButtonIconUrl;
    }

    /**
     * Action is compared with == because enum constants are singletons. The other fields go
     * through Objects.equals, so a null on both sides counts as equal.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ButtonConfig that = (ButtonConfig) o;
        return isTwoStepField == that.isTwoStepField &&
                Objects.equals(display, that.display) &&
                action == that.action &&
                Objects.equals(deeplinkString, that.deeplinkString) &&
                Objects.equals(defaultStyleConfig, that.defaultStyleConfig) &&
                Objects.equals(successStyleConfig, that.successStyleConfig) &&
                Objects.equals(clearFormOnSuccess, that.clearFormOnSuccess) &&
                Objects.equals(leadingButtonIconUrl, that.leadingButtonIconUrl);
    }

    /**
     * Hashes the same eight fields that equals compares, so equal configs always produce equal
     * hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(display, isTwoStepField, action, deeplinkString, defaultStyleConfig, successStyleConfig, clearFormOnSuccess, leadingButtonIconUrl);
    }

    /**
     * Each constant carries a string value identical to its own name, which lets the CREATOR turn
     * the parcelled string back into a constant with valueOf. A new constant whose value differed
     * from its name would make unparcelling throw IllegalArgumentException.
     */
    public enum Action implements Parcelable {
        LOGIN("LOGIN"),
        SIGNUP("SIGNUP"),
        COMPLETEPROFILE("COMPLETEPROFILE"),
        FORGOTPASSWORD("FORGOTPASSWORD"),
        REDEEMPOINTS("REDEEMPOINTS"),
        QUIZCONTINUE("QUIZCONTINUE"),
        STARTCHATFROMQUIZ("STARTCHATFROMQUIZ"),
        QUIZSUBMIT("QUIZSUBMIT"),
        HOME("HOME"),
        CONTINUEGUEST("CONTINUEGUEST"),
        LOYALTYLOOKUP("LOYALTYLOOKUP"),
        NOTIFYME("NOTIFYME"),
        PROFILEPICKER("PROFILEPICKER"),
        SAVEPROFILE("SAVEPROFILE"),
        RESETPASSWORD("RESETPASSWORD"),
        LOYALTYPREFERENCEUPDATE("LOYALTYPREFERENCEUPDATE"),
        EMAILSIGNUP("EMAILSIGNUP"),
        SIGNUPONLY("SIGNUPONLY"),
        FINDINSTORE("FINDINSTORE"),
        WRITEREVIEW("WRITEREVIEW"),
        SUBMITREVIEW("SUBMITREVIEW"),
        READREVIEW("READREVIEW"),
        SIZEGUIDE("SIZEGUIDE"),
        ADDTOCOLLECTION("ADDTOCOLLECTION"),
        PICKUPINSTORE("PICKUPINSTORE"),
        CLEARFORM("CLEARFORM"),
        NONE("NONE"),
        LOYALTYENROLL("LOYALTYENROLL");

        Action(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        private String value;

        Action(Parcel in) {
            value = in.readString();
        }

        /**
         * Writes only the string value; the CREATOR below reads it back and maps it to a constant.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Action> CREATOR = new Creator<Action>() {
            @Override
            public Action createFromParcel(Parcel in) {
                // valueOf matches on the constant name, which works because every value equals its
                // name; for example, the string QUIZSUBMIT maps back to QUIZSUBMIT.
                return Action.valueOf(in.readString());
            }

            @Override
            public Action[] newArray(int size) {
                return new Action[size];
            }
        };
    }

    /**
     * Mutable accumulator for a ButtonConfig. Fields never set stay null or false, and build
     * performs no checks, so a missing action or label reaches the config as null.
     */
    public static class Builder {
        private String display;
        private boolean isTwoStepField;
        private Action action;
        private String deeplinkString;
        private StyleConfigModel defaultStyleConfig;
        private SuccessStyleConfigModel successStyleConfig;
        private boolean clearFormOnSuccess;
        private String leadingButtonIconUrl;

        public Builder setDisplay(String display) {
            this.display = display;
            return this;
        }

        public Builder setTwoStepField(boolean twoStepField) {
            isTwoStepField = twoStepField;
            return this;
        }

        public Builder setAction(Action action) {
            this.action = action;
            return this;
        }

        public Builder setDeeplinkString(String deeplinkString) {
            this.deeplinkString = deeplinkString;
            return this;
        }

        public Builder setDefaultStyleConfig(StyleConfigModel defaultStyleConfig) {
            this.defaultStyleConfig = defaultStyleConfig;
            return this;
        }

        public Builder setSuccessStyleConfig(SuccessStyleConfigModel successStyleConfig) {
            this.successStyleConfig = successStyleConfig;
            return this;
        }

        public Builder setClearFormOnSuccessConfig(boolean clearFormOnSuccess) {
            this.clearFormOnSuccess = clearFormOnSuccess;
            return this;
        }

        public Builder setLeadingButtonIconUrlConfig(String leadingButtonIconUrl) {
            this.leadingButtonIconUrl = leadingButtonIconUrl;
            return this;
        }

        /**
         * Each call creates a new ButtonConfig from the current values, so one Builder can produce
         * several configs.
         */
        public ButtonConfig build() {
            return new ButtonConfig(display, isTwoStepField, action,
                    deeplinkString, defaultStyleConfig, successStyleConfig,
                    clearFormOnSuccess, leadingButtonIconUrl);
        }
    }
}
