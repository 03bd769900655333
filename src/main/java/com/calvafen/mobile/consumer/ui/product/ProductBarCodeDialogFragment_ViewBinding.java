/*
 * Connects ProductBarCodeDialogFragment's nine annotated view fields to the inflated barcode
 * layout by id and clears them again in unbind. Unlike the notify dialog's binding, it registers
 * no click listeners, because the fragment sets the close button's listener itself in
 * onCreateDialog.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class ProductBarCodeDialogFragment_ViewBinding implements Unbinder {
  private ProductBarCodeDialogFragment target;

  @UiThread
  public ProductBarCodeDialogFragment_ViewBinding(ProductBarCodeDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is missing from the bound
    // layout or the view has a different type. Every one of these ids must therefore exist in
    // view_product_barcode, the layout that onCreateDialog binds.
    target.productName = Utils.findRequiredViewAsType(source, R.id.name, "field 'productName'", TextView.class);
    target.productBarcodeTitle = Utils.findRequiredViewAsType(source, R.id.product_barcode_title, "field 'productBarcodeTitle'", TextView.class);
    target.productColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'productColor'", TextView.class);
    target.productSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'productSize'", TextView.class);
    target.productItemId = Utils.findRequiredViewAsType(source, R.id.item_id, "field 'productItemId'", TextView.class);
    target.productbarCodeKey = Utils.findRequiredViewAsType(source, R.id.barcode_key, "field 'productbarCodeKey'", TextView.class);
    target.productBarcodeImage = Utils.findRequiredViewAsType(source, R.id.product_barcode_image, "field 'productBarcodeImage'", ImageView.class);
    target.closeImage = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeImage'", ImageView.class);
    target.generateBarcode = Utils.findRequiredViewAsType(source, R.id.generate_bar_code, "field 'generateBarcode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductBarCodeDialogFragment target = this.target;
    // Calling unbind a second time throws, because the first call clears target; after the first
    // call all nine bound fields on the fragment are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productName = null;
    target.productBarcodeTitle = null;
    target.productColor = null;
    target.productSize = null;
    target.productItemId = null;
    target.productbarCodeKey = null;
    target.productBarcodeImage = null;
    target.closeImage = null;
    target.generateBarcode = null;
  }
}
