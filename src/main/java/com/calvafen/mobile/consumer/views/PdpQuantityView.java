/*
 * Shows a product-page quantity stepper: a label with the current count plus add and subtract
 * buttons that move the count between 1 and a ceiling. Both buttons go through setQuantity, which
 * notifies the Listener taken from the Context, then stores the value and refreshes the label text
 * and its accessibility description. The ceiling comes from getMaxQuantityAllowed, which combines
 * a per-product limit from setProductMaxquantity with the mobile config's maximum product count.
 * init also applies an optional layout gravity and a text style, falling back to a default style
 * when none is given.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.HorizontalAlignment;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;

import java.util.Locale;

public class PdpQuantityView extends LinearLayout {
    private Listener listener;
    private String qtyStr;
    private TextView tvQuantity;
    private TextView btnAdd;
    private TextView btnSub;
    /**
     * Starts at 1 to match the label text that init writes; setQuantity rejects any value below 1.
     */
    private int quantity = 1;
    /**
     * Null or a value of 0 or less means no per-product limit, so only the mobile config maximum
     * applies.
     */
    private Integer productMaxQuantity;

    public PdpQuantityView(Context context) {
        super(context);
        init(null, null, null);
    }

    public PdpQuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(null, null, null);
    }

    /**
     * The only constructor that passes a label prefix and styles; the other two use the pdp_qty
     * string and the default style.
     */
    public PdpQuantityView(Context context, String opQtyStr,
                           LayoutTextModel textViewStyle, LayoutTextModel qtyGravityStyle) {
        super(context);
        init(opQtyStr, textViewStyle, qtyGravityStyle);
    }

    private void init(String opQtyStr, LayoutTextModel textViewStyle, LayoutTextModel qtyGravityStyle) {
        inflate(getContext(), R.layout.view_pdp_quantity, this);

        // The listener is only ever taken from the Context and there is no setter, so a view built
        // with any other Context never reports changes.
        if (getContext() instanceof Listener) {
            listener = (PdpQuantityView.Listener) getContext();
        }

        btnAdd = findViewById(R.id.btn_add);
        btnSub = findViewById(R.id.btn_subtract);
        tvQuantity = findViewById(R.id.tv_count);

        // A null or empty prefix falls back to the pdp_qty string resource.
        if (!TextUtils.isEmpty(opQtyStr)) {
            qtyStr = opQtyStr;
        } else {
            qtyStr = getContext().getString(R.string.pdp_qty);
        }
        tvQuantity.setContentDescription(getContext().getString(R.string.pdp_quantity, 1));
        // Locale.ENGLISH fixes the number formatting regardless of the device locale, so the count
        // prints with ASCII digits.
        tvQuantity.setText(String.format(Locale.ENGLISH,"%s %d", qtyStr, 1));
        btnAdd.setOnClickListener(v -> {
            // Example: per-product limit 3 and config maximum 10 give a ceiling of 3, so a click
            // at quantity 3 is ignored.
            if (quantity >= getMaxQuantityAllowed()) {
                return;
            }
            // The pre-increment updates the field before setQuantity runs, so the listener is told
            // the value after the field already holds it.
            setQuantity(++quantity);
        });

        btnSub.setOnClickListener(v -> {
            if (quantity <= 1) {
                return;
            }

            setQuantity(--quantity);
        });

        if (qtyGravityStyle != null && qtyGravityStyle.getAlignment() != null) {
            setQuantityLayoutGravity(qtyGravityStyle.getAlignment());
        }

        if (null == textViewStyle) {
            // Default style if none given
            textViewStyle = new LayoutTextModel();
            textViewStyle.setColor(new ColorModel(MobileConfigManager.getInstance()
                    .getMobileConfig().getPrimaryButtonColor()));
            textViewStyle.setSize("small");
            textViewStyle.setAlignment("center");
        }

        // One style goes to both buttons and the label, so they share color, size and alignment.
        LayoutUtils.applyTextStyles(getContext().getAssets(), btnAdd, textViewStyle);
        LayoutUtils.applyTextStyles(getContext().getAssets(), btnSub, textViewStyle);
        LayoutUtils.applyTextStyles(getContext().getAssets(), tvQuantity, textViewStyle);
    }

    private void setQuantityLayoutGravity(HorizontalAlignment alignment) {
        switch (alignment) {
            case CENTER:
                setGravity(Gravity.CENTER);
                break;
            case LEFT:
                setGravity(Gravity.START);
                break;
            case RIGHT:
                setGravity(Gravity.END);
                break;
            // Any other alignment falls back to START, the same as LEFT.
            default:
                setGravity(Gravity.START);
        }
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Values below 1 are dropped with no listener call. The listener hears the new value before
     * the label changes, and no upper bound is checked here, so a direct caller can go past
     * getMaxQuantityAllowed.
     */
    public void setQuantity(int quantity) {
        if (quantity < 1) {
            return;
        }

        if (listener != null) listener.quantityChanged(quantity);

        this.quantity = quantity;
        tvQuantity.setText(String.format(Locale.ENGLISH, "%s %d", qtyStr, quantity));
        tvQuantity.setContentDescription(getContext().getString(R.string.pdp_quantity, quantity));
    }

    public void setProductMaxquantity(Integer maxQuantity) {
        productMaxQuantity = maxQuantity;
    }

    /**
     * Example: per-product 5 and config 3 give 3; per-product null or 0 gives the config value 3.
     */
    public int getMaxQuantityAllowed() {
        int maxMobileConfigQuantity = MobileConfigManager.getInstance().getMobileConfig().getMaxProductCount();
        if(productMaxQuantity !=null && productMaxQuantity > 0) {
            return Math.min(productMaxQuantity, maxMobileConfigQuantity);
        }
        else {
            return maxMobileConfigQuantity;
        }
    }

    public interface Listener {
        void quantityChanged(int quantity);
    }
}
