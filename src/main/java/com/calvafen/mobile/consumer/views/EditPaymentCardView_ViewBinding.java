/*
 * Binds the EditPaymentCardView fields by looking up each required view by id in a source view and
 * casting it to the field's type; Utils.findRequiredViewAsType fails with the given field
 * description when a view is missing or of the wrong type. unbind clears the target reference and
 * every bound field, and a second call throws IllegalStateException.
 */
package com.calvafen.mobile.consumer.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.views.basic.PSEditText;

public class EditPaymentCardView_ViewBinding implements Unbinder {

    private EditPaymentCardView target;

    public EditPaymentCardView_ViewBinding(EditPaymentCardView target) {
        // Uses the view itself as the root for every lookup.
        this(target, target);
    }

    public EditPaymentCardView_ViewBinding(EditPaymentCardView target, View source) {
        this.target = target;

        target.cardNumberEditText =
                Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardNumberEditText'",
                        EditText.class);

        target.cardCodeEditText =
                Utils.findRequiredViewAsType(source, R.id.card_code, "field 'cardCodeEditText'",
                        EditText.class);
        target.cardExpirationMonthEditText =
                Utils.findRequiredViewAsType(source, R.id.expiration_month,
                        "field 'cardExpirationMonthEditText'",
                        PSEditText.class);
        target.cardExpirationYearEditText =
                Utils.findRequiredViewAsType(source, R.id.expiration_year,
                        "field 'cardExpirationYearEditText'",
                        PSEditText.class);
        target.scanButton =
                Utils.findRequiredViewAsType(source, R.id.scan_button, "field 'scanButton'",
                        ImageView.class);
        target.expirationDivider =
                Utils.findRequiredViewAsType(source, R.id.expiration_divider, "field 'expirationDivider'",
                        TextView.class);
    }

    @Override
    public void unbind() {
        EditPaymentCardView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind call hits the already-cleared check.
        this.target = null;

        target.cardNumberEditText = null;
        target.cardCodeEditText = null;
        target.cardExpirationMonthEditText = null;
        target.cardExpirationYearEditText = null;
        target.scanButton = null;
        target.expirationDivider = null;
    }
}
