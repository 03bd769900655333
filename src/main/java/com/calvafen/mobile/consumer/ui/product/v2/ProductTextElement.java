package com.calvafen.mobile.consumer.ui.product.v2;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.util.PSLinkMovementMethod;
import com.calvafen.mobile.consumer.util.PSUtils;

public class ProductTextElement extends AppCompatTextView {

    private ProductTextConfig config;

    public ProductTextElement(Context context, ProductTextConfig config) {
        super(context);

        this.config = config;
    }

    /**
     * Style is applied before the text is set, and link color and movement only after, so links
     * pick up the configured color.
     */
    public void update(Product product) {
        if (config.getLayoutTextModel() != null) {
            LayoutUtils.applyTextStyles(getContext().getAssets(), this, config.getLayoutTextModel());
        }

        // A null product field or attribute value is passed straight to showHtmlText, which calls
        // replaceAll on it.
        Spanned spanned = showHtmlText(product.getAttrValue(config.getProductField()));
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(config.getPrefixText())) {
            builder.append(config.getPrefixText());
        }
        // Appending the Spanned to a SpannableStringBuilder keeps its HTML formatting and link
        // spans.
        builder.append(spanned);
        if (!TextUtils.isEmpty(config.getSuffixText())) {
            builder.append(config.getSuffixText());
        }

        String text = builder.toString();

        setText(builder);

        if (config.getLayoutTextModel() != null) {
            setLinkTextColor(config.getLayoutTextModel().getColor().toAndroidColor());
        }
        // The URL check runs on the final string, so a URL in the prefix or suffix also enables
        // link handling.
        if (PSUtils.containsUrl(text)) {
            setMovementMethod(PSLinkMovementMethod.getInstance());
        }
    }

    // Turns list items into bullet lines and drops style and image tags before parsing the HTML.
    private Spanned showHtmlText(String value) {

        // The patterns remove each style or img tag on its own, keeping the text between them.
        // Example: "<li>A" becomes "<br/><br/>• A".
        String html = value
                .replaceAll("< *li *>", "<br/><br/>\u2022 ")
                .replaceAll("<style.*?style>", "")
                .replaceAll("<img[^>]*/>", "")
                .replaceAll("<img.*?img>", "");

        return Html.fromHtml(html);
    }
}
