/*
 * Renders one promotion as a list row. The constructor fixes two flags, inflates the row layout
 * and binds its child views. setPromotion then fills in the title, dates, image and saved badge
 * and installs the overflow menu. That menu either saves or unsaves the promotion through the
 * application's promotions facade, or opens the promotion's detail screen; the click listener
 * exists only after setPromotion runs.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.promotions.PromotionDetails;
import com.calvafen.mobile.consumer.ui.promotion.PromotionDetailActivity;
import com.calvafen.mobile.consumer.util.IconHelper;

public class PromotionView extends FrameLayout {

    @BindView(R.id.promoLargeText)
    TextView titleTextView;
    @BindView(R.id.promoSmallText)
    TextView datesTextView;
    @BindView(R.id.saved)
    View savedView;
    @BindView(R.id.promoImage)
    NetworkImageView imageView;
    @BindView(R.id.overflow)
    ImageView overflowImageView;
    private PromotionDetails promotion;
    private boolean showSaved;
    /**
     * Set once in the constructor. It decides both whether the badge can show and which action the
     * menu's first item performs.
     */
    private boolean isPromotionSaved;

    public PromotionView(Context context, boolean showSaved, boolean isPromotionSaved) {
        super(context);
        this.showSaved = showSaved;
        this.isPromotionSaved = isPromotionSaved;
        init();
    }

    private void init() {
        // Inflates the row layout into this view before binding, so the annotated ids exist when
        // ButterKnife looks them up.
        inflate(getContext(), R.layout.list_item_promotion, this);
        ButterKnife.bind(this);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setDates(String dates) {
        datesTextView.setText(dates);
    }

    public void setImageUrl(String imageUrl) {
        imageView.setImageUrl(imageUrl);
    }

    public void setPromotion(PromotionDetails promotion) {
        this.promotion = promotion;
        setTitle(promotion.getTitle());
        setDates(promotion.getDistributionDatesString());
        setImageUrl(promotion.getImageUrl());
        // The badge is visible only when both flags are true. For example, showSaved false hides
        // it even for a saved promotion; GONE frees its layout space.
        if (showSaved && isPromotionSaved) {
            savedView.setVisibility(VISIBLE);
        } else {
            savedView.setVisibility(GONE);
        }
        setOverflowView();
    }

    /**
     * Runs on every setPromotion call and replaces the previous listener. The lambda reads the
     * promotion field at tap time, so it acts on the most recently set promotion.
     */
    private void setOverflowView() {
        IconHelper.setColor(overflowImageView, MobileConfigManager.getInstance()
                .getMobileConfig().getTintColor());
        overflowImageView.setClickable(true);
        overflowImageView.setOnClickListener(view -> {
            final PopupMenu popup = new PopupMenu(view.getContext(), view);
            if (isPromotionSaved) {
                // Id 1 serves both save and remove. The handler below tells them apart by
                // isPromotionSaved, not by label.
                popup.getMenu().add(Menu.NONE, 1, 0, R.string.view_promotion_remove_button);
            } else {
                popup.getMenu().add(Menu.NONE, 1, 0, R.string.view_promotion_save_button);
            }
            popup.getMenu().add(Menu.NONE, 2, 0, R.string.view_promotion_view_button);
            popup.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case 1:
                        if (isPromotionSaved) {
                            CalvaFenApplication.getInstance().getPromotionsFacade()
                                    .unsavePromotion(promotion);
                        } else {
                            CalvaFenApplication.getInstance().getPromotionsFacade()
                                    .savePromotion(promotion);
                        }
                        return true;
                    case 2:
                        view.getContext().startActivity(PromotionDetailActivity
                                .createIntent(view.getContext(), promotion));
                        return true;
                }
                // Any other id is reported as not handled by this listener.
                return false;
            });
            popup.show();
        });
    }

}
