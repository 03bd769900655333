/*
 * Binds the developer settings screen's views onto fields of a DevSettingsActivity and clears them
 * again. The one-argument constructor searches the activity window's decor view and passes it to
 * the two-argument constructor, which looks up each id in that source and stores the view on the
 * target. unbind nulls the same fields and may run only once per binding.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

/** @noinspection ALL */
public class DevSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null here is how a second unbind is detected.
     */
    private DevSettingsActivity target;

    public DevSettingsActivity_ViewBinding(DevSettingsActivity target) {
        // The decor view covers the whole window, so the content view must already be set before
        // this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    public DevSettingsActivity_ViewBinding(DevSettingsActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or has the wrong type, naming the quoted
        // field in the message.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.env_radio_group, "field 'radioGroup'", RadioGroup.class);
        target.stageButton = Utils.findRequiredViewAsType(source, R.id.radio_stage, "field 'stageButton'", RadioButton.class);
        target.prodButton = Utils.findRequiredViewAsType(source, R.id.radio_prod, "field 'prodButton'", RadioButton.class);
        target.tokenEditText = Utils.findRequiredViewAsType(source, R.id.token_input, "field 'tokenEditText'", EditText.class);
        target.modeTextView = Utils.findRequiredViewAsType(source, R.id.mode, "field 'modeTextView'", TextView.class);
        // The reset and confirm buttons are stored without a type check, so their fields only need
        // to accept a plain View.
        target.resetButton = Utils.findRequiredView(source, R.id.reset_button, "field 'resetButton'");
        target.confirmButton = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton'");
    }

    @Override
    public void unbind() {
        DevSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding stops referencing the activity even though the
        // fields are nulled afterward.
        this.target = null;

        target.radioGroup = null;
        target.stageButton = null;
        target.prodButton = null;
        target.tokenEditText = null;
        target.modeTextView = null;
        target.resetButton = null;
        target.confirmButton = null;
    }
}
