/*
 * Binds the location dialog fragment's three view fields and sends the close icon's and
 * call-to-action's clicks to onCloseClick and onShowLocationDialogClick through debouncing
 * listeners. The two clickable views are kept in fields so that unbind can remove their listeners
 * after it nulls the target's fields. unbind may run only once.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

/** @noinspection ALL */
public class LocationPermissionDialogFragment_ViewBinding implements Unbinder {
    private LocationPermissionDialogFragment target;

    /**
     * view7f0a0466 holds the close icon and view7f0a0467 holds the call-to-action, both kept only
     * for removing their listeners.
     */
    private View view7f0a0466;
    private View view7f0a0467;

    public LocationPermissionDialogFragment_ViewBinding(LocationPermissionDialogFragment target, View source) {
        this.target = target;

        View view;
        target.dialogParentView = Utils.findRequiredView(source, R.id.dialog_location_permission, "field 'dialogParentView'");
        // The close icon is looked up once, then cast for the field and reused for the click
        // listener, so a single view serves both.
        view = Utils.findRequiredView(source, R.id.location_permission_close, "field 'closeIcon' and method 'onCloseClick'");
        target.closeIcon = Utils.castView(view, R.id.location_permission_close, "field 'closeIcon'", ImageView.class);
        view7f0a0466 = view;
        // The debouncing listener ignores a click that follows another too closely, so one tap
        // cannot dismiss the dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.location_permission_title, "field 'titleTv'", TextView.class);
        // The call-to-action has no field; only its view is kept, for listener removal.
        view = Utils.findRequiredView(source, R.id.location_permission_cta, "method 'onShowLocationDialogClick'");
        view7f0a0467 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowLocationDialogClick();
            }
        });
    }

    @Override
    public void unbind() {
        LocationPermissionDialogFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogParentView = null;
        target.closeIcon = null;
        target.titleTv = null;

        // Removing the listeners stops the views from referencing the fragment through their click
        // callbacks.
        view7f0a0466.setOnClickListener(null);
        view7f0a0466 = null;
        view7f0a0467.setOnClickListener(null);
        view7f0a0467 = null;
    }
}
