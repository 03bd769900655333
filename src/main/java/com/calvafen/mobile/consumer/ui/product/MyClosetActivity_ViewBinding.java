/*
 * Wires MyClosetActivity to its views. The two-argument constructor reads products_area as a
 * GridViewGroup, and closet_view and no_results_layout_fragment_area as plain Views. Any missing
 * view makes the lookup fail. unbind clears the three fields and may run only once.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.views.GridViewGroup;

public class MyClosetActivity_ViewBinding implements Unbinder {
    private MyClosetActivity target;

    @UiThread
    public MyClosetActivity_ViewBinding(MyClosetActivity target) {
        // Searching from the window's decor view finds any view in the activity, but only after
        // setContentView; onCreate binds after setting the content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyClosetActivity_ViewBinding(MyClosetActivity target, View source) {
        this.target = target;

        target.productsArea = Utils.findRequiredViewAsType(source, R.id.products_area, "field 'productsArea'", GridViewGroup.class);
        target.myClosetParentView = Utils.findRequiredView(source, R.id.closet_view, "field 'myClosetParentView'");
        target.noResultsReview =  Utils.findRequiredView(source, R.id.no_results_layout_fragment_area, "field 'noResultsReview'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyClosetActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.productsArea = null;
        target.myClosetParentView = null;
        target.noResultsReview = null;
    }
}
