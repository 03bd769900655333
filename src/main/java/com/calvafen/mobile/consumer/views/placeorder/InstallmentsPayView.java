/*
 * Inflates the installments layout into this frame and holds one hint text view bound in init.
 * setInstallmentsSelected and setInstallmentsNotSelected swap that view between the selected
 * message in the primary button colour and the hint in light grey. setFlags hides or shows the
 * whole view.
 */
package com.calvafen.mobile.consumer.views.placeorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvafen.mobile.consumer.R;

public class InstallmentsPayView extends FrameLayout {
    @BindView(R.id.installments_cta_hint)
    TextView tv;

    public InstallmentsPayView(Context context) {
        super(context);
        init();
    }

    public InstallmentsPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InstallmentsPayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setFlags(boolean hideInstallmentsPayView) {
        if (hideInstallmentsPayView) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        inflate(getContext(), R.layout.layout_installments_view, this);
        // In the constructor, getRootView is this view, so the binding searches the just-inflated
        // layout.
        ButterKnife.bind(this, this.getRootView());
    }

    public void setInstallmentsSelected() {
        tv.setText(R.string.installments_cta_selected);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.PrimaryButtonColor));
    }

    public void setInstallmentsNotSelected() {
        tv.setText(R.string.installments_cta_hint);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.LightGrey));
    }
}
