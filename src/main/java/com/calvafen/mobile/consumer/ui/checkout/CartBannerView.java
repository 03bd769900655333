/*
 * Cart banner that shows configured text and, when a deep link is set, a caret plus a tap action
 * that opens that link. setFlags stores the whole configuration and then refreshes the view.
 * updateUI can be called again with a new login state and reuses the stored values.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;

public class CartBannerView extends FrameLayout {
    @BindView(R.id.cart_banner_text)
    AppCompatTextView cartBannerTv;
    @BindView(R.id.cart_banner_image_view)
    ImageView cartBannerCaret;

    private String cartBannerText;
    private String cartBannerDeepLink;
    private boolean isGuestOnlyBanner;
    private boolean hasCartBanner;

    public CartBannerView(Context context) {
        super(context);
        init();
    }

    public CartBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CartBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this, so the bound child views exist before setFlags or updateUI
     * can touch them.
     */
    private void init() {
        inflate(getContext(), R.layout.cart_banner_view, this);

        ButterKnife.bind(this, getRootView());
    }

    public void setFlags(boolean hasCartBanner, String cartBannerText, boolean isGuestOnlyBanner, boolean isLoggedIn, String cartBannerDeepLink) {
        this.cartBannerText = cartBannerText;
        this.cartBannerDeepLink = cartBannerDeepLink;
        this.hasCartBanner = hasCartBanner;
        this.isGuestOnlyBanner = isGuestOnlyBanner;
        updateUI(isLoggedIn);
    }

    public void updateUI(boolean isLoggedIn) {
        // The banner hides when the feature is off, the text is null or empty, or it is a
        // guest-only banner and the user is logged in. For example, hasCartBanner true, text
        // "Sale", guest-only true and logged in true gives GONE.
        if(!hasCartBanner || TextUtils.isEmpty(cartBannerText) || (isGuestOnlyBanner && isLoggedIn)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // The caret is reset to hidden on every refresh and shown again only when a deep link is
        // present.
        cartBannerCaret.setVisibility(GONE);
        cartBannerTv.setText(cartBannerText);
        if (!TextUtils.isEmpty(cartBannerDeepLink)) {
            cartBannerCaret.setVisibility(VISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is parsed on each tap from the current field, so a later setFlags
                    // with a new link changes the target without registering a new listener.
                    Uri dl = Uri.parse(cartBannerDeepLink);
                    DeepLink link = DeepLink.fromUri(dl);
                    Intent i = link.getIntent(getContext());
                    getContext().startActivity(i);
                }
            });
        }

    }
}
