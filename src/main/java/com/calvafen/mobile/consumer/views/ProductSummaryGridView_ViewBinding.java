/*
 * Connects a ProductSummaryGridView to the views in its layout, wires one click handler, and reads
 * two resource values. Some lookups are required and throw when the view is missing. Others are
 * optional and leave the field null, so the grid view must tolerate layouts without price ranges,
 * swatches, wishlist icons, like counts, cart or review buttons. The add-to-cart container, when
 * present, forwards debounced clicks to the target's addToCartOnclick. unbind nulls every bound
 * field and detaches that click listener, and it may be called only once.
 */
package com.calvafen.mobile.consumer.views;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class ProductSummaryGridView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to reject a second call.
   */
  private ProductSummaryGridView target;

  /**
   * Kept only so unbind can remove the click listener; stays null when the layout has no
   * add-to-cart container.
   */
  private View addToCartContainerView;

  @UiThread
  public ProductSummaryGridView_ViewBinding(ProductSummaryGridView target) {
    this(target, target);
  }

  @UiThread
  public ProductSummaryGridView_ViewBinding(final ProductSummaryGridView target, View source) {
    this.target = target;

    // Required but untyped, so any View class is accepted for the full view.
    target.fullView = Utils.findRequiredView(source, R.id.full_view, "field 'fullView'");
    target.gifView = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gifView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleView'", TextView.class);
    target.productFrameLayout = Utils.findRequiredViewAsType(source, R.id.product_search_frame, "field 'productFrameLayout'", FrameLayout.class);
    target.listPriceView = Utils.findRequiredViewAsType(source, R.id.list_price, "field 'listPriceView'", TextView.class);
    target.salesPriceView = Utils.findRequiredViewAsType(source, R.id.sales_price, "field 'salesPriceView'", TextView.class);
    target.listPriceLineTwoView = Utils.findRequiredViewAsType(source, R.id.list_priceLineTwo, "field 'listPriceLineTwoView'", TextView.class);
    // Optional lookup: the field becomes null when this layout lacks the id, instead of throwing.
    target.priceRangeView = Utils.findOptionalViewAsType(source, R.id.price_range, "field 'priceRangeView'", TextView.class);
    target.priceArea = Utils.findRequiredViewAsType(source, R.id.price_area, "field 'priceArea'", LinearLayout.class);
    target.promoText = Utils.findRequiredViewAsType(source, R.id.promo_title, "field 'promoText'", TextView.class);
    target.bannerTextFrame = Utils.findRequiredViewAsType(source, R.id.banner_frame, "field 'bannerTextFrame'", LinearLayout.class);
    target.bannerTextView = Utils.findRequiredViewAsType(source, R.id.tv_banner, "field 'bannerTextView'", TextView.class);
    target.bannerImageFrame = Utils.findRequiredViewAsType(source, R.id.banner_image_frame, "field 'bannerImageFrame'", LinearLayout.class);
    target.bannerImageView = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'bannerImageView'", NetworkImageView.class);
    target.swatchList = Utils.findOptionalViewAsType(source, R.id.swatches_list, "field 'swatchList'", LinearLayout.class);
    target.extraInfoHolderView = Utils.findOptionalViewAsType(source, R.id.extra_info_holder_view, "field 'extraInfoHolderView'", RelativeLayout.class);
    target.wishlistIcon = Utils.findOptionalViewAsType(source, R.id.plp_wishlist, "field 'wishlistIcon'", ImageView.class);
    target.brandView = Utils.findOptionalViewAsType(source, R.id.brand_name, "field 'brandView'", TextView.class);
    target.likeCountContainer = Utils.findOptionalViewAsType(source, R.id.like_count_container, "field 'likeCountContainer'", ViewGroup.class);
    target.likeCountTextView = Utils.findOptionalViewAsType(source, R.id.like_count_text, "field 'likeCountTextView'", TextView.class);
    target.likeCountImageView = Utils.findOptionalViewAsType(source, R.id.like_count_image, "field 'likeCountImageView'", ImageView.class);
    target.likeCountContainerTop = Utils.findOptionalViewAsType(source, R.id.like_count_container_top, "field 'likeCountContainerTop'", ViewGroup.class);
    target.likeCountTextViewTop = Utils.findOptionalViewAsType(source, R.id.like_count_text_top, "field 'likeCountTextViewTop'", TextView.class);
    target.likeCountImageViewTop = Utils.findOptionalViewAsType(source, R.id.like_count_image_top, "field 'likeCountImageViewTop'", ImageView.class);
    target.wishlistIconTop = Utils.findOptionalViewAsType(source, R.id.plp_wishlist_top, "field 'wishlistIconTop'", ImageView.class);
    target.addToCartButton = Utils.findOptionalViewAsType(source, R.id.addToCartButton, "field 'addToCartButton'", Button.class);
    // A plain findViewById is used because the container may be absent, and the field is assigned
    // even when the result is null.
    View view = source.findViewById(R.id.addToCartButtonContainer);
    target.addToCartButtonContainer = view;
    if (view != null) {
      addToCartContainerView = view;
      // The debouncing listener ignores clicks that follow too quickly, so a double tap triggers
      // addToCartOnclick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is passed on, so the handler receives the container rather than the
          // button inside it.
          target.addToCartOnclick(p0);
        }
      });
    }
    target.reviewButton = Utils.findOptionalViewAsType(source, R.id.reviewButton, "field 'reviewButton'", Button.class);
    // Both of these fields are nullable and are read directly, without a type check.
    target.reviewButtonContainer = source.findViewById(R.id.reviewButtonContainer);
    target.selectedPLPView = source.findViewById(R.id.selected_plp);
    target.starRatingsView = Utils.findOptionalViewAsType(source, R.id.star_rating, "field 'starRatingsView'", StarRatingsView.class);
    // Unlike most of its neighbours, the border overlay is required, so every layout bound here
    // must contain it.
    target.borderOverlay = Utils.findRequiredViewAsType(source, R.id.border_overlay, "field 'borderOverlay'", ImageView.class);

    // These values are resolved against the source's context when the binding is built, so
    // configuration-qualified resources apply.
    Resources res = source.getContext().getResources();
    target.hasAddToCartButton = res.getBoolean(R.bool.hasAddToCartPLP);
    // This is an integer resource; how the multiplier is used lies outside this binding.
    target.baseMultipler = res.getInteger(R.integer.plp_multiplier_base);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSummaryGridView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullView = null;
    target.gifView = null;
    target.titleView = null;
    target.productFrameLayout = null;
    target.listPriceView = null;
    target.salesPriceView = null;
    target.listPriceLineTwoView = null;
    target.priceRangeView = null;
    target.priceArea = null;
    target.promoText = null;
    target.bannerTextFrame = null;
    target.bannerTextView = null;
    target.bannerImageFrame = null;
    target.bannerImageView = null;
    target.swatchList = null;
    target.extraInfoHolderView = null;
    target.wishlistIcon = null;
    target.brandView = null;
    target.likeCountContainer = null;
    target.likeCountTextView = null;
    target.likeCountImageView = null;
    target.likeCountContainerTop = null;
    target.likeCountTextViewTop = null;
    target.likeCountImageViewTop = null;
    target.wishlistIconTop = null;
    target.addToCartButton = null;
    target.addToCartButtonContainer = null;
    target.reviewButton = null;
    target.reviewButtonContainer = null;
    target.selectedPLPView = null;
    target.starRatingsView = null;
    target.borderOverlay = null;

    // Removing the listener drops the anonymous listener's reference to the target, which would
    // otherwise keep it reachable through the container view.
    if (addToCartContainerView != null) {
      addToCartContainerView.setOnClickListener(null);
      addToCartContainerView = null;
    }
  }
}
