/*
 * Assigns RaffleBottomBar's bound fields from views found in a source view and routes taps on four
 * of them to its click handlers; unbind undoes both. The one-argument constructor uses the bar
 * itself as the source. The confirm pickup and decline views are looked up only for their
 * listeners and get no field on the bar.
 */
package com.calvafen.mobile.consumer.views.product;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class RaffleBottomBar_ViewBinding implements Unbinder {
    private RaffleBottomBar target;

    /**
     * Held only so that unbind can clear the listeners set on these four clickable views.
     */
    private View view7f0a05d2;
    private View view7f0a05d5;
    private View view7f0a05cf;
    private View view7f0a05d4;

    public RaffleBottomBar_ViewBinding(RaffleBottomBar target) {
        this(target, target);
    }

    public RaffleBottomBar_ViewBinding(final RaffleBottomBar target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, using the description string to name the
        // field or method in the error.
        target.notOpenButton = Utils.findRequiredView(source, R.id.raffle_cta_not_open, "field 'notOpenButton'");
        view = Utils.findRequiredView(source, R.id.raffle_cta_enter_raffle, "field 'enterRaffleButton' and method 'enterRaffleOnClick'");
        target.enterRaffleButton = view;
        view7f0a05d2 = view;
        // DebouncingOnClickListener drops a tap that follows another too closely, so a quick
        // double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.enterRaffleOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.raffle_cta_view_details, "field 'viewDetailsButton' and method 'viewRaffleDetailsOnClick'");
        target.viewDetailsButton = view;
        view7f0a05d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewRaffleDetailsOnClick();
            }
        });
        target.confirmationContainer = Utils.findRequiredView(source, R.id.raffle_cta_confirmation_container, "field 'confirmationContainer'");
        target.directionsButton = Utils.findRequiredView(source, R.id.raffle_cta_directions, "field 'directionsButton'");
        target.raffleClosedButton = Utils.findRequiredView(source, R.id.raffle_cta_closed, "field 'raffleClosedButton'");
        // Bound for its click only; RaffleBottomBar keeps no field for this view or the decline
        // view.
        view = Utils.findRequiredView(source, R.id.raffle_cta_confirm_pickup, "method 'viewRaffleConfirmPickupOnClick'");
        view7f0a05cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewRaffleConfirmPickupOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.raffle_cta_view_decline, "method 'viewRaffleDeclineOnClick'");
        view7f0a05d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewRaffleDeclineOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        RaffleBottomBar target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notOpenButton = null;
        target.enterRaffleButton = null;
        target.viewDetailsButton = null;
        target.confirmationContainer = null;
        target.directionsButton = null;
        target.raffleClosedButton = null;

        // Removing the listeners drops the views' references to the bar through them.
        view7f0a05d2.setOnClickListener(null);
        view7f0a05d2 = null;
        view7f0a05d5.setOnClickListener(null);
        view7f0a05d5 = null;
        view7f0a05cf.setOnClickListener(null);
        view7f0a05cf = null;
        view7f0a05d4.setOnClickListener(null);
        view7f0a05d4 = null;
    }
}
