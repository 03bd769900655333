/*
 * A checkout view that offers a gift-message checkbox and, when the box is ticked, a text area
 * with a length limit. All three constructors inflate the layout and bind the child views. The
 * host then calls setFlags, which hides the whole view unless gifting is on and the gift allows a
 * message; otherwise it seeds the selected flag and lets updateUI draw the title, checkbox image
 * and counter. The isCheckboxSelected field is shared by updateUI, the click listener and
 * isCheckboxSelected(). Each checkbox click writes the new state to GiftManager, and each text
 * edit pushes the typed message there.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.gifts.Gift;
import com.calvafen.mobile.consumer.gifts.GiftManager;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.views.NetworkImageView;
import com.calvafen.mobile.consumer.views.basic.PSEditText;
import com.calvafen.mobile.consumer.views.basic.StyleableTextView;

public class GiftMessageView extends FrameLayout {

    @BindView(R.id.gift_title)
    StyleableTextView giftTitleTv;

    @BindView(R.id.gift_check_message)
    StyleableTextView giftSubtTitleTv;

    @BindView(R.id.gift_check_image)
    NetworkImageView checkBoxImage;

    @BindView(R.id.layout_message)
    View messageView;

    @BindView(R.id.message_area)
    PSEditText messageArea;

    @BindView(R.id.message_length)
    StyleableTextView tvLength;

    /**
     * Opt-in state for the message. setFlags seeds it before updateUI reads it, and
     * GiftCheckBoxListener flips it on each click.
     */
    private boolean isCheckboxSelected;


    public GiftMessageView(final Context context) {
        super(context);
        init();
    }

    public GiftMessageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftMessageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view, binds the annotated fields, then applies configured
     * styles, so the bound fields are usable only after this has run.
     */
    private void init() {
        inflate(getContext(), R.layout.activity_checkout_gifting, this);
        ButterKnife.bind(this, getRootView());
        MobileConfigManager.getInstance().getViewGroupStyler().applyStyles(this);
    }

    /**
     * The view is shown only when gifting is enabled, gift is non-null and its Boolean message
     * flag is non-null and true. For example, gifting on with a null flag hides the view. Only the
     * visible path stores isGiftMessageOpted and draws the content.
     */
    public void setFlags(
            final boolean isGiftingEnabled,
            final Gift gift,
            final boolean isGiftMessageOpted,
            final String giftMessage) {
        if (!isGiftingEnabled || gift == null || gift.getHasGiftMessage() == null
                || !gift.getHasGiftMessage()) {
            setVisibility(GONE);
        } else {
            isCheckboxSelected = isGiftMessageOpted;
            setVisibility(VISIBLE);
            updateUI(gift, giftMessage);
        }
    }

    /**
     * Each text is set only when its source is non-null, so missing values leave the layout
     * defaults in place. The checkbox images and click listener are wired only when the subtitle
     * and both checkbox image URLs exist. The message panel is shown and the saved text restored
     * only when the box starts selected.
     */
    public void updateUI(final Gift gift, final String savedGiftMessage) {
        if (gift.getGiftTitle() != null) {
            giftTitleTv.setText(gift.getGiftTitle());
        }
        if (gift.getGiftSubTitle() != null) {
            giftSubtTitleTv.setText(gift.getGiftSubTitle());

            if (gift.getCheckBox() != null && gift.getCheckBoxSelected() != null) {

                if (isCheckboxSelected) {
                    checkBoxImage.setDefaultImageResId(R.drawable.checkbox_selected);
                    checkBoxImage.setImageUrl(gift.getCheckBoxSelected());
                    messageView.setVisibility(VISIBLE);
                    messageArea.setText(savedGiftMessage);
                } else {
                    checkBoxImage.setDefaultImageResId(R.drawable.checkbox_unselected);
                    checkBoxImage.setImageUrl(gift.getCheckBox());
                }

                checkBoxImage.setOnClickListener(new GiftCheckBoxListener(checkBoxImage, messageView));
            }
        }

        // The cap comes from gift. The LengthFilter rejects input past it, and the counter shows
        // length over cap: for example, 12 characters with a cap of 150 shows 12/150.
        if (gift.getGiftMessageLength() != null) {
            messageArea.addFilter(new InputFilter.LengthFilter(gift.getGiftMessageLength()));
            messageArea.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s,
                                              final int start,
                                              final int count,
                                              final int after) {

                }

                @Override
                public void onTextChanged(final CharSequence s,
                                          final int start,
                                          final int before,
                                          final int count) {
                    // The counter updates only while the length is within the cap, so it never
                    // reads past it.
                    if (messageArea.length() <= gift.getGiftMessageLength()) {
                        tvLength.setText(messageArea.length() + "/" + gift.getGiftMessageLength());
                    }
                }

                @Override
                public void afterTextChanged(final Editable et) {
                    // Every edit stores the full current text in GiftManager, so the saved message
                    // follows the field without a separate save step.
                    GiftManager.setGiftMessage(messageArea.getText().toString());
                }
            });
        }

    }

    /**
     * Returns the current text, or null if the field has no Editable.
     */
    public String getGiftMessageText() {
        return messageArea.getText() != null ? messageArea.getText().toString() : null;

    }

    public boolean isCheckboxSelected() {
        return isCheckboxSelected;
    }

    /**
     * On each click it toggles the opt-in state. It swaps the checkbox image between the two URLs
     * of the gift held by GiftManager, updates the accessibility description, records the new
     * state in GiftManager, and shows or hides the message panel.
     */
    private class GiftCheckBoxListener implements View.OnClickListener {

        private NetworkImageView checkBox;

        private View messageView;

        GiftCheckBoxListener(final NetworkImageView checkBox, final View messageView) {
            this.checkBox = checkBox;
            this.messageView = messageView;
        }

        @Override
        public void onClick(final View view) {

            if (isCheckboxSelected) {
                checkBox.setDefaultImageResId(R.drawable.checkbox_unselected);
                checkBox.setContentDescription(getContext().getString(
                        R.string.unchecked_contentdescription));
                checkBox.setImageUrl(GiftManager.getInstance().getGift().getCheckBox());
                isCheckboxSelected = false;
                GiftManager.getInstance().setCheckSelected(isCheckboxSelected);
                messageView.setVisibility(GONE);
            } else {
                checkBox.setDefaultImageResId(R.drawable.checkbox_selected);
                checkBox.setContentDescription(getContext().getString(
                        R.string.checked_contentdescription));
                checkBox.setImageUrl(GiftManager.getInstance().getGift().getCheckBoxSelected());
                isCheckboxSelected = true;
                GiftManager.getInstance().setCheckSelected(isCheckboxSelected);
                messageView.setVisibility(VISIBLE);
            }

        }
    }
}
