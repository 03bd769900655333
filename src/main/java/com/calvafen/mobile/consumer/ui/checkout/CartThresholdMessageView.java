/*
 * Cart message frame that is shown only when there is threshold text. setFlags stores the text and
 * an optional style model and refreshes immediately. Styles are applied through LayoutUtils only
 * when a model is present; without one, the text view keeps whatever styling it already has,
 * including styles applied on an earlier call.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;

public class CartThresholdMessageView extends FrameLayout {
    @BindView(R.id.cart_threshold_message_text)
    TextView cartThresholdMessageTextView;

    private String cartThresholdText;
    private LayoutTextModel cartThresholdTextModel;

    public CartThresholdMessageView(Context context) {
        super(context);
        init();
    }

    public CartThresholdMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CartThresholdMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates into this frame and binds the text field; every constructor runs this before
     * setFlags can be called.
     */
    private void init() {
        inflate(getContext(), R.layout.cart_threshold_message_view, this);

        ButterKnife.bind(this, getRootView());
    }

    public void setFlags(String cartThresholdText, LayoutTextModel textModel) {
        this.cartThresholdText = cartThresholdText;
        this.cartThresholdTextModel = textModel;
        updateUI();
    }

    private void updateUI() {
        // Null or empty text hides the whole view, and the style model is then ignored.
        if (TextUtils.isEmpty(cartThresholdText)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        cartThresholdMessageTextView.setText(cartThresholdText);
        // Styling is applied after setText, so the model's styles override the text view's
        // defaults.
        if (cartThresholdTextModel != null) {
            LayoutUtils.applyTextStyles(this.getContext().getAssets(), cartThresholdMessageTextView, cartThresholdTextModel);
        }
    }
}
