/*
 * Builds a tappable row from a fixed layout, fills its label from the latest Product passed to
 * update, and on tap opens a barcode dialog for that Product. update must run before a tap does
 * anything, because showBarcode ignores taps while no product is stored.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.product.ProductBarCodeDialogFragment;
import com.calvafen.mobile.consumer.util.PSUtils;

/**
 * Shows the product's item id under the configured label; tapping it opens the barcode of the
 * product for scanning at the till.
 */
public class ProductBarcodeElement extends LinearLayout {
    private final ProductBarcodeConfig config;
    private final FragmentManager fragmentManager;
    private final String productId;
    private final TextView labelView;
    private Product product;

    public ProductBarcodeElement(Context context, ProductBarcodeConfig config, FragmentManager fragmentManager, String productId) {
        super(context);
        this.config = config;
        this.fragmentManager = fragmentManager;
        this.productId = productId;
        // Inflating with this as root attaches the layout to this view, so the findViewById calls
        // below can reach its children.
        inflate(context, R.layout.layout_product_barcode_element, this);
        labelView = findViewById(R.id.product_barcode_label);
        findViewById(R.id.product_barcode_container).setOnClickListener(v -> showBarcode());
    }

    public void update(Product product) {
        this.product = product;
        // Prefers the attribute named in the config. A null product, or an empty or missing value,
        // falls back to the productId given at construction.
        String itemId = product != null ? product.getAttrValue(config.getProductPropertyName()) : null;
        if (TextUtils.isEmpty(itemId)) {
            itemId = productId;
        }
        // With label "Item" and id "123" this shows "Item 123"; with no label it shows just "123".
        labelView.setText(TextUtils.isEmpty(config.getLabelText()) ? itemId : config.getLabelText() + " " + itemId);
        // A null product hides the whole element even though the label text was already set above.
        setVisibility(product == null ? View.GONE : View.VISIBLE);
    }

    private void showBarcode() {
        // Without a product or a FragmentManager there is nothing to open the dialog with, so the
        // tap is ignored.
        if (product == null || fragmentManager == null) {
            return;
        }
        PSUtils.showDialogFragment(fragmentManager,
                ProductBarCodeDialogFragment.newInstance(product, config, productId),
                "ProductBarCodeDialogFragment");
    }
}
