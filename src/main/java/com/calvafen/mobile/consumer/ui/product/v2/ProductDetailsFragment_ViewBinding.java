/*
 * Connects ProductDetailsFragment to its inflated view. The constructor looks up each required
 * view by id in source, stores it in a fragment field, wires five click handlers, and reads two
 * boolean resources into the fragment. unbind reverses this by nulling the fragment's view fields
 * and the click listeners, and it may run only once. The five View fields in this class exist so
 * unbind can remove the listeners set here.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.views.product.RaffleBottomBar;

public class ProductDetailsFragment_ViewBinding implements Unbinder {
  private ProductDetailsFragment target;

  private View viewNotifyMeBtn;

  private View viewAddToDeliveryButtonCTA;

  private View viewAddToSubscriptionButtonCTA;

  private View viewProductBundleDetailsBottomNext;

  private View viewProductBundleDetailsBottomPrev;

  public ProductDetailsFragment_ViewBinding(final ProductDetailsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the quoted field, so
    // every listed id must exist in the inflated view.
    target.productDetailsV2Frame = Utils.findRequiredViewAsType(source, R.id.product_details_v2_frame, "field 'productDetailsV2Frame'", NestedScrollView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.pbBottomBar = Utils.findRequiredView(source, R.id.pb_bottom_bar, "field 'pbBottomBar'");
    // The addToCartButton field is bound to the website_button id; renaming either side must keep
    // the pair in step.
    target.addToCartButton = Utils.findRequiredViewAsType(source, R.id.website_button, "field 'addToCartButton'", Button.class);
    target.buyNowButton = Utils.findRequiredView(source, R.id.buy_now_button, "field 'buyNowButton'");
    target.androidWalletPayButton = Utils.findRequiredView(source, R.id.wallet_instant_buy_area, "field 'androidWalletPayButton'");
    target.cyoWebFragmentHolder = Utils.findRequiredView(source, R.id.cyo_fragment_holder, "field 'cyoWebFragmentHolder'");
    // A view with a click handler is found once, cast for the fragment field, and also kept in a
    // field here so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.product_bundle_details_bottom_prev, "field 'pbPrevButton' and method 'onPbPrevClick'");
    target.pbPrevButton = Utils.castView(view, R.id.product_bundle_details_bottom_prev, "field 'pbPrevButton'", Button.class);
    viewProductBundleDetailsBottomPrev = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first one has been
    // handled, so a quick double tap calls onPbPrevClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPbPrevClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_bundle_details_bottom_next, "field 'pbNextButton' and method 'onPbNextClick'");
    target.pbNextButton = Utils.castView(view, R.id.product_bundle_details_bottom_next, "field 'pbNextButton'", Button.class);
    viewProductBundleDetailsBottomNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPbNextClick();
      }
    });
    target.pbSpace = Utils.findRequiredViewAsType(source, R.id.product_bundle_details_bottom_space, "field 'pbSpace'", Space.class);
    target.raffleBottomBar = Utils.findRequiredViewAsType(source, R.id.raffle_bottom_bar, "field 'raffleBottomBar'", RaffleBottomBar.class);
    view = Utils.findRequiredView(source, R.id.notify_me_btn, "field 'notifyMeButton' and method 'notifyMeOnClick'");
    target.notifyMeButton = Utils.castView(view, R.id.notify_me_btn, "field 'notifyMeButton'", Button.class);
    viewNotifyMeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notifyMeOnClick();
      }
    });
    target.deliverySubscriptionBottomBar = Utils.findRequiredView(source, R.id.ordersubscriptions_deliveries_bottom_bar, "field 'deliverySubscriptionBottomBar'");
    view = Utils.findRequiredView(source, R.id.add_to_delivery_button_CTA, "field 'addToDeliveryCTA' and method 'addToDelivery'");
    // Assigned without a cast, so any view type under this id satisfies the binding.
    target.addToDeliveryCTA = view;
    viewAddToDeliveryButtonCTA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToDelivery();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_to_subscription_button_CTA, "field 'addToSubscriptionCTA' and method 'setAddToSubscription'");
    target.addToSubscriptionCTA = view;
    viewAddToSubscriptionButtonCTA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddToSubscription();
      }
    });

    // These flags come from resources rather than views, so they are read once here and unbind
    // leaves them in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.hasVariantsMustMatchExactly = res.getBoolean(R.bool.variant_must_match_exactly);
    target.hasGoogleAndroidPayButton = res.getBoolean(R.bool.hasGoogleAndroidPayOnPDP);
  }

  @Override
  public void unbind() {
    ProductDetailsFragment target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productDetailsV2Frame = null;
    target.bottomBar = null;
    target.pbBottomBar = null;
    target.addToCartButton = null;
    target.buyNowButton = null;
    target.androidWalletPayButton = null;
    target.cyoWebFragmentHolder = null;
    target.pbPrevButton = null;
    target.pbNextButton = null;
    target.pbSpace = null;
    target.raffleBottomBar = null;
    target.notifyMeButton = null;
    target.deliverySubscriptionBottomBar = null;
    target.addToDeliveryCTA = null;
    target.addToSubscriptionCTA = null;

    // Each anonymous listener captures the fragment, so removing the listeners stops these views
    // from keeping a reference to it.
    viewProductBundleDetailsBottomPrev.setOnClickListener(null);
    viewProductBundleDetailsBottomPrev = null;
    viewProductBundleDetailsBottomNext.setOnClickListener(null);
    viewProductBundleDetailsBottomNext = null;
    viewNotifyMeBtn.setOnClickListener(null);
    viewNotifyMeBtn = null;
    viewAddToDeliveryButtonCTA.setOnClickListener(null);
    viewAddToDeliveryButtonCTA = null;
    viewAddToSubscriptionButtonCTA.setOnClickListener(null);
    viewAddToSubscriptionButtonCTA = null;
  }
}
