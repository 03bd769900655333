/*
 * Wires LayoutDialogFragment to its views. The constructor stores the dialog_layout_ll
 * LinearLayout in the fragment's layout field and makes dialog_layout_button call onClickSave;
 * both views are required. unbind undoes both steps and may run only once.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class LayoutDialogFragment_ViewBinding implements Unbinder {
    private LayoutDialogFragment target;

    /**
     * Holds the button so unbind can remove its click listener.
     */
    private View view7f0a027c;

    @UiThread
    public LayoutDialogFragment_ViewBinding(final LayoutDialogFragment target, View source) {
        this.target = target;

        View view;
        target.layout = Utils.findRequiredViewAsType(source, R.id.dialog_layout_ll, "field 'layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.dialog_layout_button, "method 'onClickSave'");
        view7f0a027c = view;
        // A debouncing listener keeps a quick burst of taps from calling onClickSave several
        // times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSave();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LayoutDialogFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;

        view7f0a027c.setOnClickListener(null);
        view7f0a027c = null;
    }
}
