/*
 * Shows a product summary with image, title, size/color info, a price, an optional promotion line,
 * a quantity label and a buy button. init inflates the layout and hides the quantity by starting
 * it at zero. setProduct fills the views from a Product, and the two-argument overload also sets
 * the quantity. shouldHidePromoTextView only affects later setProduct calls, so it has to be
 * called first.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.products.Product;

import java.math.BigDecimal;

import org.json.JSONObject;

public class ProductSummaryView extends FrameLayout {
  private NetworkImageView imageView;
  private TextView titleTextView, variantInfoTextView, priceTextView, promoTextView, quantityTextView, buyButton;
  /**
   * Read only inside setProduct; changing it does not update a promotion that is already
   * displayed.
   */
  private boolean hidePromotionTextView;

  public ProductSummaryView(Context context) {
    super(context);
    init();
  }

  public ProductSummaryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.view_product_summary, this);

    imageView = findViewById(R.id.image);
    titleTextView = findViewById(butterknife.R.id.title);
    variantInfoTextView = findViewById(R.id.variant_info);
    priceTextView = findViewById(R.id.price);
    promoTextView = findViewById(R.id.promo_title);
    quantityTextView = findViewById(R.id.quantity);
    buyButton = findViewById(R.id.btn_buy);

    // Starting at zero keeps the quantity label hidden until a positive quantity is set.
    setQuantity(0);
  }

  public void setQuantity(int quantity) {
    // The label text is formatted even when the quantity is zero or negative; only visibility
    // depends on the sign.
    quantityTextView.setText(getResources().getString(R.string.view_product_quantity_label, quantity));
    quantityTextView.setVisibility(quantity > 0 ? View.VISIBLE : View.GONE);
  }

  public void setProduct(Product product, int quantity) {
    setProduct(product);
    setQuantity(quantity);
  }

  public void setProduct(Product product) {
    imageView.setImageUrl(product.getImageUrl());
    titleTextView.setText(product.getName());

    String variantInfo = getVariantInfoText(product);
    // INVISIBLE keeps the row's space in the layout, unlike GONE.
    if (variantInfo.isEmpty()) {
      variantInfoTextView.setVisibility(View.INVISIBLE);
    } else {
      variantInfoTextView.setText(variantInfo);
    }

    // A zero cart price falls back to the list price; any other value shows the cart price.
    if (BigDecimal.ZERO.compareTo(new BigDecimal(product.getCartPriceDouble())) == 0) {
      priceTextView.setText(product.getFormattedPrice()); // list price
    } else {
      priceTextView.setText(product.getFormattedCartPrice()); // sales price
    }

    if (product.getCurrentPromotionText().isPresent() && !hidePromotionTextView) {
      promoTextView.setVisibility(View.VISIBLE);
      promoTextView.setText(product.getCurrentPromotionText().get());
    } else {
      promoTextView.setVisibility(View.GONE);
    }
  }

  public void hideBuyButton(boolean hide) {
    // Passing false does nothing, so a button hidden earlier stays hidden.
    if (hide)
      buyButton.setVisibility(View.GONE);
  }

  public void shouldHidePromoTextView(boolean hide) {
    hidePromotionTextView = hide;
  }

  public void setTitleTextAppearance(@StyleRes int resId) {
    titleTextView.setTextAppearance(getContext(), resId);
  }

  /**
   * Builds the text from the product JSON's "Size" and "Color" keys. With both present, the result
   * is the size label, "  -  ", then the color label. With neither, or with no JSON, it returns an
   * empty string.
   */
  private String getVariantInfoText(Product product) {
    String description = "";
    JSONObject json = product.getJson();
    if (json != null) {
      if (json.has("Size")) {
        description += getResources().getString(R.string.view_product_size_label, json.optString("Size"));
      }
      if (json.has("Size") && json.has("Color")) {
        description += "  -  ";
      }
      if (json.has("Color")) {
        description += getResources().getString(R.string.view_product_color_label, json.optString("Color"));
      }
    }
    return description;
  }
}
