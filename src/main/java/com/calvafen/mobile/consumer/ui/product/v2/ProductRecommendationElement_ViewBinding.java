/*
 * Connects a ProductRecommendationElement's five view fields to views found by id, and clears them
 * again on unbind. The two-argument constructor searches source for each id and fails if a view is
 * missing or has the wrong type. The one-argument form searches the element itself. unbind may run
 * only once: it nulls target first, so a second call throws IllegalStateException.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.view.View;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class ProductRecommendationElement_ViewBinding implements Unbinder {
  private ProductRecommendationElement target;

  public ProductRecommendationElement_ViewBinding(ProductRecommendationElement target) {
    // The element is both the owner of the fields and the view tree that is searched, since it
    // inflated its layout into itself.
    this(target, target);
  }

  public ProductRecommendationElement_ViewBinding(ProductRecommendationElement target, View source) {
    this.target = target;

    target.recLayout = Utils.findRequiredViewAsType(source, R.id.recProds_View, "field 'recLayout'", GridLayout.class);
    target.recCarousel = Utils.findRequiredViewAsType(source, R.id.recProds_horizontal_view, "field 'recCarousel'", HorizontalScrollView.class);
    target.productRecommendationText = Utils.findRequiredViewAsType(source, R.id.pdp_recommendation_text, "field 'productRecommendationText'", TextView.class);
    target.titleImageView = Utils.findRequiredViewAsType(source, R.id.pdp_recommendation_image, "field 'titleImageView'", ImageView.class);
    target.productRecContainer = Utils.findRequiredViewAsType(source, R.id.product_rec_container, "field 'productRecContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductRecommendationElement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recLayout = null;
    target.recCarousel = null;
    target.productRecommendationText = null;
    target.titleImageView = null;
    target.productRecContainer = null;
  }
}
