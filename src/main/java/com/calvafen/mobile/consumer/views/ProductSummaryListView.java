/*
 * Shows one product as a card in a search suggestion list. The card's look is driven by the search
 * layout from the mobile config. init inflates the layout, finds the child views and captures the
 * search layout model once. setProduct then fills the image, title, prices and promotion text and
 * applies text styles. It chooses between list/sales prices and a min–max range, and it lets
 * legacy config colors override the styles when the newer search layout is unavailable. setTags
 * labels the title and price views by position for test lookups.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SearchLayoutModel;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.util.PSUtils;

import java.math.BigDecimal;

public class ProductSummaryListView  extends CardView {

  /**
   * Read once in init, so this view never sees config changes made after it is constructed.
   */
  private SearchLayoutModel searchLayoutModel;

  private TextView titleView;
  private TextView listPriceView;
  private TextView salesPriceView;
  private TextView priceRangeView;
  private TextView promoText;

  private NetworkImageView imageView;

  public ProductSummaryListView(Context context) {
    super(context);
    init();
  }

  public ProductSummaryListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
    searchLayoutModel = mobileConfig.getSearchLayoutModel();

    inflate(getContext(), R.layout.list_item_product_suggest, this);

    titleView = findViewById(butterknife.R.id.title);
    listPriceView = findViewById(R.id.list_price);
    salesPriceView = findViewById(R.id.sales_price);
    priceRangeView = findViewById(R.id.variant_price);
    promoText = findViewById(R.id.promo_title);
    imageView = findViewById(R.id.image);
  }

  public void setProduct(Product product) {
    // When this is true the list price is hidden and the sales price takes the list-price color.
    boolean sameSalesAndListPrice = product.getPriceDouble() ==  product.getCartPriceDouble();

    imageView.setImageUrl(product.getImageUrl());
    titleView.setText(product.getName());

    listPriceView.setText(searchLayoutModel.getListPriceTextPrefix() + product.getFormatted(product.getPriceDouble(), searchLayoutModel.getPriceDecimalMode()));
    listPriceView.setVisibility(sameSalesAndListPrice ? View.GONE : View.VISIBLE);

    // The range replaces both prices only if min and max are nonzero, they differ, and the config
    // enables ranges. For example, min 0 keeps the normal price display.
    if (BigDecimal.ZERO.compareTo(new BigDecimal(product.getMinVariantPrice())) == 0 || BigDecimal.ZERO.compareTo(new BigDecimal(product.getMaxVariantPrice())) == 0 || product.getMaxVariantPrice() == product.getMinVariantPrice() || searchLayoutModel.getPriceRange() != true) {
      priceRangeView.setVisibility(View.GONE);
      salesPriceView.setVisibility(View.VISIBLE);

    } else {
      // For example, min 20 and max 35 are each formatted with the configured decimal mode and
      // joined with "-".
      priceRangeView.setText(product.getFormatted(product.getMinVariantPrice(), searchLayoutModel.getPriceDecimalMode()) + "-" +
          product.getFormatted(product.getMaxVariantPrice(), searchLayoutModel.getPriceDecimalMode()));
      priceRangeView.setVisibility(View.VISIBLE);
      // All three price views are set together because this branch overrides the list-price
      // visibility chosen above.
      listPriceView.setVisibility(View.GONE);
      salesPriceView.setVisibility(View.GONE);
    }

    if (MobileConfigManager.getInstance().getMobileConfig().showProductPromotionInApp() && searchLayoutModel.isPromoTextVisible()) {
      promoText.setVisibility(View.VISIBLE);
      // A value of 1 or less leaves the line limit from the layout unchanged.
      if (searchLayoutModel.getPromoMaxLines() > 1) {
        promoText.setMaxLines(searchLayoutModel.getPromoMaxLines());
      }
      // A value above 1 builds text from the product's promotion list. Otherwise only the single
      // promotion title is shown.
      if (searchLayoutModel.getMaxPromotions() > 1) {
        promoText.setText(PSUtils.getPromotionString(product.getPromotions(), searchLayoutModel.getMaxPromotions()));
      } else {
        promoText.setText(product.getPromotionTitle());
      }

    } else {
      promoText.setVisibility(View.GONE);
    }

    LayoutUtils.applyTextStyles(getContext().getAssets(), titleView, searchLayoutModel.getTitleText());
    LayoutUtils.applyTextStyles(getContext().getAssets(), promoText, searchLayoutModel.getPromoText());
    LayoutUtils.applyTextStyles(getContext().getAssets(), listPriceView, searchLayoutModel.getListPriceText());
    LayoutUtils.applyTextStyles(getContext().getAssets(), salesPriceView, searchLayoutModel.getSalesPriceText());
    // The range view is styled with the list price style, not a style of its own.
    LayoutUtils.applyTextStyles(getContext().getAssets(), priceRangeView, searchLayoutModel.getListPriceText());

    // Styles are applied before the colors below, so the legacy config colors win when the newer
    // search layout is unavailable.
    promoText.setGravity(Gravity.START);
    boolean isNewPLPSearchLayoutAvailable = MobileConfig.isSearchLayoutAvailable();
    if (!isNewPLPSearchLayoutAvailable) {
      promoText.setTextColor(MobileConfigManager.getInstance().getMobileConfig().getProductPromotionTextColor());
      listPriceView.setTextColor(MobileConfigManager.getInstance().getMobileConfig().getListPriceTextColor());
      salesPriceView.setTextColor(MobileConfigManager.getInstance().getMobileConfig().getSalesPriceTextColor());
    }

    // When the cart price is zero, nothing in this method sets the sales price text.
    if (product.getCartPriceDouble() != 0) {
      salesPriceView.setText(searchLayoutModel.getSalesPriceTextPrefix() + product.getFormatted(product.getCartPriceDouble(), searchLayoutModel.getPriceDecimalMode()));
      if (!sameSalesAndListPrice) {
        if (isNewPLPSearchLayoutAvailable) {
          // Differing prices restyle the list price with the on-sale variant, overriding the style
          // applied earlier.
          LayoutUtils.applyTextStyles(getContext().getAssets(), listPriceView, searchLayoutModel.getListPriceOnSalesPriceText());
        } else {
          listPriceView.setTextColor(MobileConfigManager.getInstance().getMobileConfig().getListPriceOnSalesPriceColor());
        }
      } else {
        // With equal prices only the sales price is shown, so it takes the list price color.
        salesPriceView.setTextColor(searchLayoutModel.getListPriceText().getColor().toAndroidColor());
      }
    }
    if (product.isProductBundle()) {
      // Bundles replace the image URL set at the top of the method.
      imageView.setImageUrl(product.getProductBundleImage());
    }
  }

  public void setTags(int index) {
    // The index in each tag lets tests tell apart the same fields on different result rows.
    titleView.setTag(R.id.testing_name_tag_id, "PRODUCT_RESULT TITLE " + index);
    listPriceView.setTag(R.id.testing_name_tag_id, "PRODUCT_RESULT LIST_PRICE " + index);
    salesPriceView.setTag(R.id.testing_name_tag_id, "PRODUCT_RESULT SALES_PRICE " + index);
  }
}
