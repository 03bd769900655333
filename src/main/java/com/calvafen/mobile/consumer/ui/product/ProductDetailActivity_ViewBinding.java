/*
 * Binds views from a layout into ProductDetailActivity fields, wires click and text-change
 * callbacks to the activity's methods, and copies three boolean resources into it. The constructor
 * looks up each id under a root view. Required lookups throw IllegalStateException when the id is
 * absent, while optional lookups leave the field null. Every view that gets a listener is also
 * kept in a private field, so unbind can detach exactly those listeners. unbind clears all bound
 * fields. It must run at most once per binding, because a second call throws.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.views.ProductRatingsHistogramHeaderView;
import com.calvafen.mobile.consumer.views.ProductRatingsHistogramView;
import com.calvafen.mobile.consumer.views.ProductRatingsSummaryView;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the "still bound" flag: unbind sets it to null and refuses to run again once it is
   * null.
   */
  private ProductDetailActivity target;

  /**
   * Held only so unbind can remove the click listener. The three bundle views are required and
   * always set, while the later optional ones stay null when their id is absent.
   */
  private View pbPrevButtonView;

  private View pbNextButtonView;

  private View pbCheckboxView;

  private View giftCardEdittextView;

  /**
   * The same watcher instance must be kept, because removeTextChangedListener matches by instance.
   */
  private TextWatcher giftCardEdittextTextWatcher;

  private View giftCardEmailSummaryView;

  private View notifyMeButtonView;

  private View collectionButtonView;

  /**
   * Uses the window's decor view as the search root. The activity's layout must already be in the
   * window when this runs, or the first required lookup throws.
   */
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
    this.target = target;

    // The quoted description is used only in the exception message when the id is missing or the
    // view has the wrong class. findOptionalViewAsType returns null instead of throwing.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_frame, "field 'scrollView'", ScrollView.class);
    target.productBarCodeContainer = Utils.findOptionalViewAsType(source, R.id.product_barcode_container, "field 'productBarCodeContainer'", LinearLayout.class);
    target.productBarCodeLabel = Utils.findOptionalViewAsType(source, R.id.product_barcode_label, "field 'productBarCodeLabel'", TextView.class);
    target.pbBottomBar = Utils.findRequiredView(source, R.id.pb_bottom_bar, "field 'pbBottomBar'");
    View view;
    // One lookup serves both the field and the listener. The view is first found untyped, then
    // cast for the field, and the untyped reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.product_bundle_details_bottom_prev, "field 'pbPrevButton' and method 'onPbPrevClick'");
    target.pbPrevButton = Utils.castView(view, R.id.product_bundle_details_bottom_prev, "field 'pbPrevButton'", Button.class);
    pbPrevButtonView = view;
    // The debouncing base class collapses rapid repeat clicks, so onPbPrevClick runs once for a
    // burst of taps rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPbPrevClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_bundle_details_bottom_next, "field 'pbNextButton' and method 'onPbNextClick'");
    target.pbNextButton = Utils.castView(view, R.id.product_bundle_details_bottom_next, "field 'pbNextButton'", Button.class);
    pbNextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPbNextClick();
      }
    });
    target.pbSpace = Utils.findRequiredViewAsType(source, R.id.product_bundle_details_bottom_space, "field 'pbSpace'", Space.class);
    target.pbTotalsContainer = Utils.findRequiredView(source, R.id.pb_total_option_container, "field 'pbTotalsContainer'");
    target.buyingContainer = Utils.findRequiredView(source, R.id.pb_buy_option_container, "field 'buyingContainer'");
    // The checkbox gets a click listener, not a checked-change listener. A CheckBox toggles its
    // state before click listeners run, so onCheckChangedBuyThisItem sees the new checked state. A
    // programmatic setChecked does not trigger it.
    view = Utils.findRequiredView(source, R.id.pb_buy_this_item, "field 'pbCheckbox' and method 'onCheckChangedBuyThisItem'");
    target.pbCheckbox = Utils.castView(view, R.id.pb_buy_this_item, "field 'pbCheckbox'", CheckBox.class);
    pbCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCheckChangedBuyThisItem();
      }
    });
    target.pbCurrentTotal = Utils.findRequiredViewAsType(source, R.id.pb_current_total, "field 'pbCurrentTotal'", TextView.class);
    target.storeInventoryContainer = Utils.findOptionalViewAsType(source, R.id.store_inventory_container, "field 'storeInventoryContainer'", ViewGroup.class);
    target.storeInventoryQuantity = Utils.findOptionalViewAsType(source, R.id.store_inventory_quantity, "field 'storeInventoryQuantity'", TextView.class);
    // Plain findViewById with no type check. The field is null when the layout lacks this id.
    target.giftCardCustomContainer = source.findViewById(R.id.gift_card_custom_container);
    // Optional view with a listener. castView passes a null view through as null, so the field may
    // be null, and the watcher is attached only when the view exists.
    view = source.findViewById(R.id.gift_card_edittext);
    target.giftCardEdittext = Utils.castView(view, R.id.gift_card_edittext, "field 'giftCardEdittext'", EditText.class);
    if (view != null) {
      giftCardEdittextView = view;
      // Only afterTextChanged forwards to the activity, with the live Editable. It also fires for
      // text set in code, not just for typing.
      giftCardEdittextTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
          target.afterGiftCardInput(editable);
        }
      }
      ;
      ((TextView) view).addTextChangedListener(giftCardEdittextTextWatcher);
    }
    target.giftCardCustomCurrency = Utils.findOptionalViewAsType(source, R.id.gift_card_custom_currency, "field 'giftCardCustomCurrency'", TextView.class);
    // Optional clickable row. When the layout has no layout_gift_card, no listener is set and
    // giftCardEmailSummaryView stays null for unbind.
    view = source.findViewById(R.id.layout_gift_card);
    target.giftCardEmailSummary = Utils.castView(view, R.id.layout_gift_card, "field 'giftCardEmailSummary'", LinearLayout.class);
    if (view != null) {
      giftCardEmailSummaryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClickGiftCard();
        }
      });
    }
    target.layoutProductCustomFieldsContainer = source.findViewById(R.id.layout_gift_card_container);
    target.inLineEgiftcardFieldsView = Utils.findOptionalViewAsType(source, R.id.inline_egiftcard_fields_view, "field 'inLineEgiftcardFieldsView'", LinearLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.websiteButton = Utils.findRequiredViewAsType(source, R.id.website_button, "field 'websiteButton'", Button.class);
    target.androidWalletPayButton = Utils.findRequiredView(source, R.id.wallet_instant_buy_area, "field 'androidWalletPayButton'");
    // Same optional pattern: notifyMeOnClick can only fire when the layout contains notify_me_btn.
    view = source.findViewById(R.id.notify_me_btn);
    target.notifyMeButton = Utils.castView(view, R.id.notify_me_btn, "field 'notifyMeButton'", Button.class);
    if (view != null) {
      notifyMeButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.notifyMeOnClick();
        }
      });
    }
    target.wishlistButton = Utils.findOptionalViewAsType(source, R.id.wishlist_icon, "field 'wishlistButton'", Button.class);
    target.ratingsSummaryView = Utils.findOptionalViewAsType(source, R.id.ratings_summary, "field 'ratingsSummaryView'", ProductRatingsSummaryView.class);
    target.ratingsHistogramView = Utils.findOptionalViewAsType(source, R.id.ratings_histogram, "field 'ratingsHistogramView'", ProductRatingsHistogramView.class);
    target.ratingsHistogramHeaderView = Utils.findOptionalViewAsType(source, R.id.ratings_histogram_header, "field 'ratingsHistogramHeaderView'", ProductRatingsHistogramHeaderView.class);
    target.reviewsListLayout = Utils.findOptionalViewAsType(source, R.id.reviews_list, "field 'reviewsListLayout'", LinearLayout.class);
    target.reviewTitleTextView = Utils.findOptionalViewAsType(source, R.id.reviews_title, "field 'reviewTitleTextView'", TextView.class);
    // Plain lookups. These fields are typed by the activity's declarations and may be null.
    target.dividerRatingStyle = source.findViewById(R.id.divider_ratings_style);
    target.readAllReviewsButton = source.findViewById(R.id.read_all_reviews);
    target.promoTitleTextView = Utils.findOptionalViewAsType(source, R.id.promo_title, "field 'promoTitleTextView'", TextView.class);
    target.clickAndCollectButton = Utils.findOptionalViewAsType(source, R.id.click_collect_pickup_store_button, "field 'clickAndCollectButton'", Button.class);
    target.clickAndCollectContainer = Utils.findOptionalViewAsType(source, R.id.click_collect_pickup_store_container, "field 'clickAndCollectContainer'", ViewGroup.class);
    target.likeCountContainer = Utils.findOptionalViewAsType(source, R.id.like_count_container, "field 'likeCountContainer'", ViewGroup.class);
    target.likeCountTextView = Utils.findOptionalViewAsType(source, R.id.like_count_text, "field 'likeCountTextView'", TextView.class);
    target.likeCountImageView = Utils.findOptionalViewAsType(source, R.id.like_count_image, "field 'likeCountImageView'", ImageView.class);
    // Required, so any layout used with this activity must contain cyo_fragment_holder, or binding
    // throws.
    target.cyoWebFragmentHolder = Utils.findRequiredView(source, R.id.cyo_fragment_holder, "field 'cyoWebFragmentHolder'");
    // Optional collection button. collectionOnClick is reachable only when the button exists.
    view = source.findViewById(R.id.collection_button);
    target.collectionButton = Utils.castView(view, R.id.collection_button, "field 'collectionButton'", Button.class);
    if (view != null) {
      collectionButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.collectionOnClick();
        }
      });
    }

    // The booleans come from the source view's context, so they follow that context's
    // configuration qualifiers. They are read once here and not refreshed on later configuration
    // changes of the same binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.isGiftCardEditable = res.getBoolean(R.bool.isGiftCardQuantityEditable);
    target.needsStoreIdForSearch = res.getBoolean(R.bool.needsStoreIdForSearch);
    target.hasGoogleAndroidPayButton = res.getBoolean(R.bool.hasGoogleAndroidPayOnPDP);
  }

  @Override
  public void unbind() {
    // Copies the target locally and clears the member before clearing fields, so a repeated unbind
    // fails fast with IllegalStateException instead of touching the activity again.
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned, whether it was required or optional, so the
    // activity no longer holds the views.
    target.scrollView = null;
    target.productBarCodeContainer = null;
    target.productBarCodeLabel = null;
    target.pbBottomBar = null;
    target.pbPrevButton = null;
    target.pbNextButton = null;
    target.pbSpace = null;
    target.pbTotalsContainer = null;
    target.buyingContainer = null;
    target.pbCheckbox = null;
    target.pbCurrentTotal = null;
    target.storeInventoryContainer = null;
    target.storeInventoryQuantity = null;
    target.giftCardCustomContainer = null;
    target.giftCardEdittext = null;
    target.giftCardCustomCurrency = null;
    target.giftCardEmailSummary = null;
    target.layoutProductCustomFieldsContainer = null;
    target.inLineEgiftcardFieldsView = null;
    target.bottomBar = null;
    target.websiteButton = null;
    target.androidWalletPayButton = null;
    target.notifyMeButton = null;
    target.wishlistButton = null;
    target.ratingsSummaryView = null;
    target.ratingsHistogramView = null;
    target.ratingsHistogramHeaderView = null;
    target.reviewsListLayout = null;
    target.reviewTitleTextView = null;
    target.dividerRatingStyle = null;
    target.readAllReviewsButton = null;
    target.promoTitleTextView = null;
    target.clickAndCollectButton = null;
    target.clickAndCollectContainer = null;
    target.likeCountContainer = null;
    target.likeCountTextView = null;
    target.likeCountImageView = null;
    target.cyoWebFragmentHolder = null;
    target.collectionButton = null;

    // The three bundle views were found as required, so they are non-null here and need no guard.
    // The optional ones below are checked because they may never have been found.
    pbPrevButtonView.setOnClickListener(null);
    pbPrevButtonView = null;
    pbNextButtonView.setOnClickListener(null);
    pbNextButtonView = null;
    pbCheckboxView.setOnClickListener(null);
    pbCheckboxView = null;
    // Removes the watcher that was registered, then drops both references. The watcher and the
    // view were set together, so checking the view covers both.
    if (giftCardEdittextView != null) {
      ((TextView) giftCardEdittextView).removeTextChangedListener(giftCardEdittextTextWatcher);
      giftCardEdittextTextWatcher = null;
      giftCardEdittextView = null;
    }
    if (giftCardEmailSummaryView != null) {
      giftCardEmailSummaryView.setOnClickListener(null);
      giftCardEmailSummaryView = null;
    }
    if (notifyMeButtonView != null) {
      notifyMeButtonView.setOnClickListener(null);
      notifyMeButtonView = null;
    }
    if (collectionButtonView != null) {
      collectionButtonView.setOnClickListener(null);
      collectionButtonView = null;
    }
  }
}
