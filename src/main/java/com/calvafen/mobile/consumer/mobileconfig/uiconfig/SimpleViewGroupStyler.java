/*
 * Styles the views of a ViewGroup from MobileConfig values, loading custom fonts through the given
 * AssetManager. applyStyles visits each view that ViewHierarchyUtil.getAllViews returns. It first
 * gives TextViews checkout text color, letter spacing, caps and button font, and rounds text field
 * borders. It then dispatches Styleable views by type to an applyStyle overload that picks colors
 * from the view's style string. applyOverridenStyles is a separate pass that recolors only
 * PrimaryButton-styled buttons with the search layout button color. With a null MobileConfig,
 * every styling step returns without touching the views.
 */
package com.calvafen.mobile.consumer.mobileconfig.uiconfig;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.ui.checkout.CartActivity;
import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderActivity;
import com.calvafen.mobile.consumer.util.FontManager;
import com.calvafen.mobile.consumer.util.ViewHierarchyUtil;
import com.calvafen.mobile.consumer.views.basic.StyleableButtonView;
import com.calvafen.mobile.consumer.views.basic.StyleableCirclePageIndicatorView;
import com.calvafen.mobile.consumer.views.basic.StyleableTextView;
import com.calvafen.mobile.consumer.views.form.textfield.TextFieldFormElement;

public class SimpleViewGroupStyler implements ViewGroupStyler {
  private final MobileConfig mobileConfig;
  private final AssetManager assetManager;

  /**
   * Style strings matched against each Styleable view's style string to choose which config colors
   * apply; unmatched strings get fixed gray defaults or no change.
   */
  private static final String PRIMARY_BUTTON_STYLE = "PrimaryButton";
  private static final String SECONDARY_BUTTON_STYLE = "SecondaryButton";
  private static final String CHECKOUT_BUTTON_STYLE = "CheckoutButton";
  private static final String PRIMARY_PAGER_STYLE = "PrimaryPager";
  private static final String LAYOUT_CELL_HEADER_TEXT_STYLE = "LayoutCellHeaderText";
  private static final String LAYOUT_CELL_DISPLAY_TEXT_STYLE = "LayoutCellDisplayText";
  private static final String PRODUCT_PROMOTION_TEXT_STYLE = "ProductPromotionText";
  private static final String LIST_PRICE_STYLE = "ListPrice";
  private static final String SALES_PRICE_STYLE = "SalesPrice";

  public SimpleViewGroupStyler(MobileConfig mobileConfig, AssetManager assetManager) {
    this.mobileConfig = mobileConfig;
    this.assetManager = assetManager;
  }

  @Override
  public void applyStyles(ViewGroup viewGroup) {
    // Returning here leaves every view as inflated, since each step below reads the config.
    if (mobileConfig == null) {
      return;
    }
    for (View v : ViewHierarchyUtil.getAllViews(viewGroup)) {
      if (v instanceof TextView) {
        // RadioButton is also a Button, so it counts here and is skipped by the checkout text
        // color; it is excluded only from the button spacing branch below.
        Boolean isButton = (v instanceof Button);
        // Non-button text on checkout screens uses the checkout default text color
        if (!isButton && (v.getContext() instanceof PlaceOrderActivity
                || v.getContext() instanceof CartActivity)) {
          try {
            int color = ContextCompat.getColor(v.getContext(), R.color.checkoutTextDefaultColor);
            ((TextView) v).setTextColor(color);
          } catch (Resources.NotFoundException e) {
            // Keep the current color of the TextView if the color resource is missing
          }
        }
        Float spacing;
        // Example: a plain Button gets button spacing, caps and font; a RadioButton falls to the
        // else branch and gets text view spacing only, keeping its own typeface and case.
        if (isButton && !(v instanceof RadioButton)) {
          // We want to use the button text spacing
          spacing = mobileConfig.getButtonTextSpacingEM();
          if (mobileConfig.isButtonUppercase()) {
            ((TextView) v).setAllCaps(true);
          }
          // The font is loaded only when the availability check passes; otherwise the view keeps
          // its current typeface.
          if (FontManager.isAvailableCustomFont(assetManager, mobileConfig.getButtonFont())) {
            Typeface font = FontManager.getCustomFont(assetManager, mobileConfig.getButtonFont());
            ((TextView) v).setTypeface(font, Typeface.NORMAL);
          }
        } else {
          // We want to use the text view text spacing
          spacing = mobileConfig.getTextViewSpacingEM();
        }
        LayoutUtils.setSpacing((TextView) v, spacing);
      }
      if (v instanceof TextFieldFormElement && mobileConfig.textFieldsHaveRoundedCorners()) {
        ((TextFieldFormElement) v).setBorderRounded();
      }

      // These checks follow the generic pass, so for a view that is both a TextView and Styleable,
      // the style-specific color is set last and wins; the else-if chain applies at most one
      // overload per view.
      if (v instanceof StyleableTextView) {
        applyStyle((StyleableTextView) v);
      } else if (v instanceof StyleableButtonView) {
        applyStyle((StyleableButtonView) v);
      } else if (v instanceof StyleableCirclePageIndicatorView) {
        applyStyle((StyleableCirclePageIndicatorView) v);
      }
    }
  }

  @Override
  public void applyOverridenStyles(ViewGroup viewGroup) {
    // There is no config check here; applyOverridenStyle returns early when the config or its
    // search layout button color is null.
    for (View v : ViewHierarchyUtil.getAllViews(viewGroup)) {
      if (v instanceof StyleableButtonView) {
        applyOverridenStyle((StyleableButtonView) v);
      }
    }
  }

  private void applyOverridenStyle(StyleableButtonView buttonView) {
    String styleString = buttonView.getCalvaFenStyleString();

    if (mobileConfig == null || mobileConfig.getSearchLayoutButtonColor() == null) {
      return;
    }

    // Only PrimaryButton is overridden, and it gets a flat background color, so a rounded
    // background drawable set by applyStyle is replaced if this pass runs afterwards.
    if (styleString.equals(PRIMARY_BUTTON_STYLE)) {
      int searchLayoutButtonColor = mobileConfig.getSearchLayoutButtonColor().toAndroidColor();
      int primaryButtonTextColor = mobileConfig.getPrimaryButtonTextColor();

      buttonView.setBackgroundColor(searchLayoutButtonColor);
      buttonView.setTextColor(primaryButtonTextColor);
    }
  }

  private void applyStyle(StyleableTextView textView) {
    if (mobileConfig == null) {
      return;
    }
    String styleString = textView.getCalvaFenStyleString();
    // Styles without a case fall to default and keep their current color and font; only the two
    // layout cell styles also change the typeface.
    switch (styleString) {
      case LAYOUT_CELL_HEADER_TEXT_STYLE:
        textView.setTextColor(mobileConfig.getLayoutCellHeaderTextColor());
        if (FontManager.isAvailableCustomFont(assetManager, mobileConfig.getLayoutCellHeaderTextFont())) {
          Typeface font = FontManager.getCustomFont(assetManager, mobileConfig.getLayoutCellHeaderTextFont());
          textView.setTypeface(font, Typeface.NORMAL);
        }
        break;
      case LAYOUT_CELL_DISPLAY_TEXT_STYLE:
        textView.setTextColor(mobileConfig.getLayoutCellDisplayTextColor());
        if (FontManager.isAvailableCustomFont(assetManager, mobileConfig.getLayoutCellDisplayTextFont())) {
          Typeface font = FontManager.getCustomFont(assetManager, mobileConfig.getLayoutCellDisplayTextFont());
          textView.setTypeface(font, Typeface.NORMAL);
        }
        break;
      case PRODUCT_PROMOTION_TEXT_STYLE:
        textView.setTextColor(mobileConfig.getProductPromotionTextColor());
        break;
      case LIST_PRICE_STYLE:
        textView.setTextColor(mobileConfig.getListPriceTextColor());
        break;
      case SALES_PRICE_STYLE:
        textView.setTextColor(mobileConfig.getSalesPriceTextColor());
        break;
      default:
        break;
    }
  }

  private void applyStyle(StyleableButtonView buttonView) {
    if (mobileConfig == null) {
      return;
    }
    String styleString = buttonView.getCalvaFenStyleString();

    // LTGRAY is the fallback for any style string that matches none of the three button styles.
    int colorFilter = Color.LTGRAY;
    int textColor = Color.LTGRAY;

    if (styleString.equals(PRIMARY_BUTTON_STYLE)) {
      colorFilter = mobileConfig.getPrimaryButtonColor();

      textColor = mobileConfig.getPrimaryButtonTextColor();
    } else if (styleString.equals(SECONDARY_BUTTON_STYLE)) {
      colorFilter = mobileConfig.getSecondaryButtonColor();
      textColor = mobileConfig.getSecondaryButtonTextColor();
    } else if (styleString.equalsIgnoreCase(CHECKOUT_BUTTON_STYLE)) {
      colorFilter = mobileConfig.getCheckoutTransactionButtonColor();
      textColor = mobileConfig.getCheckoutTransactionButtonTextColor();
    }

    if (mobileConfig.getButtonsHaveRoundedCorners()) {
      buttonView.setBackgroundResource(R.drawable.rounded_config_buttons);
      // mutate() gives this button its own drawable state, so setting the color does not recolor
      // other views that use the same resource; the cast requires that resource to inflate as a
      // GradientDrawable.
      Drawable bg = buttonView.getBackground().mutate();
      ((GradientDrawable) bg).setColor(colorFilter);
    } else {
      buttonView.setBackgroundColor(colorFilter);
    }

    buttonView.setTextColor(textColor);
  }

  private void applyStyle(StyleableCirclePageIndicatorView pager) {
    if (mobileConfig == null) {
      return;
    }
    String styleString = pager.getCalvaFenStyleString();
    // Indicators with any other style string get a dark gray selected dot rather than keeping
    // their own.
    int colorFilter = Color.DKGRAY;

    if (styleString.equals(PRIMARY_PAGER_STYLE)) {
      colorFilter = mobileConfig.getPageIndicatorColor();
    }

    pager.setDotSelectedColor(colorFilter);
  }
}
