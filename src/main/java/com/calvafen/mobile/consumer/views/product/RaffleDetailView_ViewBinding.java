/*
 * Connects each annotated field of RaffleDetailView to its child view in the inflated layout, and
 * later detaches them. The constructor looks up every id under the source view and writes the
 * typed result straight into the target's package-private fields, so those fields cannot be
 * private and the layout must contain every id. unbind nulls the same fields and the stored
 * target, so it can succeed only once per binding.
 */
package com.calvafen.mobile.consumer.views.product;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class RaffleDetailView_ViewBinding implements Unbinder {

    /**
     * Held only so unbind can reach the fields; set to null there to mark the binding as cleared.
     */
    private RaffleDetailView target;

    /**
     * The view is its own layout root, so it serves as both the field owner and the lookup source.
     */
    public RaffleDetailView_ViewBinding(RaffleDetailView target) {
        this(target, target);
    }

    public RaffleDetailView_ViewBinding(RaffleDetailView target, View source) {
        this.target = target;
        // Every lookup is required: a missing id or a view of another class stops binding with an
        // exception whose message names the field given here.
        target.releaseTV = Utils.findRequiredViewAsType(source, R.id.raffle_product_release,
                "field 'releaseTV'", TextView.class);
        target.raffleResultContainer = Utils.findRequiredViewAsType(source, R.id.raffle_result,
                "field 'raffleResultContainer'", LinearLayout.class);
        target.resultHeader = Utils.findRequiredViewAsType(source, R.id.raffle_result_header,
                "field 'resultHeader'", TextView.class);
        target.resultsDescription = Utils.findRequiredViewAsType(source,
                R.id.raffle_result_description, "field 'resultsDescription'", TextView.class);
        target.resultInstructionsHeader = Utils.findRequiredViewAsType(source,
                R.id.raffle_result_instructions_header, "field 'resultInstructionsHeader'",
                TextView.class);
        target.resultInstructionsDescription = Utils.findRequiredViewAsType(source,
                R.id.raffle_result_instructions_description, "field 'resultInstructionsDescription'",
                TextView.class);
        // The field is declared as plain View, so this lookup checks presence only, not class.
        target.resultConfirmationContainer = Utils.findRequiredView(source,
                R.id.raffle_result_confirmation_detail, "field 'resultConfirmationContainer'");
        target.variantResultContainer = Utils.findRequiredViewAsType(source,
                R.id.raffle_result_variant_container, "field 'variantResultContainer'",
                LinearLayout.class);
        target.variantTv = Utils.findRequiredViewAsType(source, R.id.raffle_result_variant_tv,
                "field 'variantTv'", TextView.class);
        target.locationResultContaier = Utils.findRequiredViewAsType(source,
                R.id.raffle_result_location_container, "field 'locationResultContaier'",
                LinearLayout.class);
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.raffle_result_location_tv,
                "field 'locationTv'", TextView.class);
        target.storePhoneResultContaier = Utils.findRequiredViewAsType(source,
                R.id.raffle_result_store_phone_container, "field 'storePhoneResultContaier'",
                LinearLayout.class);
        target.storePhoneTv = Utils.findRequiredViewAsType(source,
                R.id.raffle_result_store_phone_tv, "field 'storePhoneTv'", TextView.class);
        target.customerResultNameContainer = Utils.findRequiredViewAsType(source,
                R.id.raffle_result_name_container, "field 'customerResultNameContainer'",
                LinearLayout.class);
        target.customerNameTv = Utils.findRequiredViewAsType(source,
                R.id.raffle_result_winner_name_tv, "field 'customerNameTv'", TextView.class);
        target.emailResultContainer = Utils.findRequiredViewAsType(source,
                R.id.raffle_result_email_container, "field 'emailResultContainer'",
                LinearLayout.class);
        target.emailTv = Utils.findRequiredViewAsType(source, R.id.raffle_result_email_tv,
                "field 'emailTv'", TextView.class);
        target.pickupTimeContainer = Utils.findRequiredViewAsType(source,
                R.id.raffle_result_pickup_time_container, "field 'pickupTimeContainer'",
                LinearLayout.class);
        target.pickupTv = Utils.findRequiredViewAsType(source, R.id.raffle_result_pickup_tv,
                "field 'pickupTv'", TextView.class);
        target.timerLabel = Utils.findRequiredViewAsType(source, R.id.raffle_timer_label,
                "field 'timerLabel'", TextView.class);
        target.timerContainer = Utils.findRequiredViewAsType(source, R.id.results_timer_container,
                "field 'timerContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RaffleDetailView target = this.target;
        // A second unbind fails here, because the first one cleared target before touching any
        // field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 21 fields bound in the constructor are nulled, so the view no longer holds its
        // children through these references after unbind.
        target.releaseTV = null;
        target.raffleResultContainer = null;
        target.resultHeader = null;
        target.resultsDescription = null;
        target.resultInstructionsHeader = null;
        target.resultInstructionsDescription = null;
        target.resultConfirmationContainer = null;
        target.variantResultContainer = null;
        target.variantTv = null;
        target.locationResultContaier = null;
        target.locationTv = null;
        target.storePhoneResultContaier = null;
        target.storePhoneTv = null;
        target.customerResultNameContainer = null;
        target.customerNameTv = null;
        target.emailResultContainer = null;
        target.emailTv = null;
        target.pickupTimeContainer = null;
        target.pickupTv = null;
        target.timerLabel = null;
        target.timerContainer = null;
    }
}
