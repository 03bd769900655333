/*
 * Shows one checkbox with a configured label and reports each change of its checked state to the
 * renderer callback. The constructor stores the config and callback, then inflates the layout,
 * makes its container visible, sets the label and attaches the listener.
 * setProductUnavailableOnClick detaches the listener and setProductAvailableOnClick attaches it
 * again. update sets the box and isPbBuyChecked reads it.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvafen.mobile.consumer.R;

public class ProductBundleConfirmElement extends LinearLayout implements ProductElementAvailablityOnClick {

    private final ProductLayoutRenderer.ProductRendererCallback productRendererCallback;

    private CheckBox pbCheckBox;
    private TextView pb_buy_option_textview;
    private final ProductBundleItemConfirmConfig productBundleConfirmConfig;


    public ProductBundleConfirmElement(final Context context, final ProductBundleItemConfirmConfig productBundleConfirmConfig, final ProductLayoutRenderer.ProductRendererCallback productRendererCallback) {
        super(context);
        this.productBundleConfirmConfig = productBundleConfirmConfig;
        this.productRendererCallback = productRendererCallback;
        init();
    }

    private void init() {
        // Inflation must come before the findViewById calls below; until it runs the ids do not
        // exist in this view and the lookups would return null.
        inflate(getContext(),R.layout.layout_product_bundle_details_buy_option, this);
        findViewById(R.id.pb_buy_option_container).setVisibility(View.VISIBLE);
        pb_buy_option_textview = findViewById(R.id.pb_buy_option_textview);
        pb_buy_option_textview.setText(productBundleConfirmConfig.getBundleConfirmText());
        pbCheckBox = findViewById(R.id.pb_buy_this_item);
        setProductAvailableOnClick();
    }

    /**
     * A programmatic setChecked still fires an attached OnCheckedChangeListener when the state
     * actually changes. While the element is available, this also notifies the callback; after
     * setProductUnavailableOnClick it stays silent.
     */
    public void update(boolean checked) {
        pbCheckBox.setChecked(checked);
    }

    public boolean isPbBuyChecked() {
        return pbCheckBox.isChecked();
    }

    @Override
    public void setProductAvailableOnClick() {
        pbCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> productRendererCallback.onCheckChangedBuyThisItem(isChecked));
    }

    @Override
    public void setProductUnavailableOnClick() {
        pbCheckBox.setOnCheckedChangeListener(null);
    }
}
