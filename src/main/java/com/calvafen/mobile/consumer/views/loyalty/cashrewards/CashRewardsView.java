/*
 * Renders cash reward history as a three-column table inside a white vertical layout. Each model
 * becomes a horizontal row of weighted cells. A bold header row is inserted above the first row
 * only while the view is still empty. When more history exists beyond the inline cap, an
 * underlined load-more link that opens a deep link replaces the remaining rows. A 20dp spacer
 * closes the list, and a null or empty list shows a centred message instead.
 */
package com.calvafen.mobile.consumer.views.loyalty.cashrewards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;
import com.calvafen.mobile.consumer.layouts.DeepLinkClickListener;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.views.basic.StyleableTextView;

import java.util.List;

public class CashRewardsView extends LinearLayout {

    /**
     * Caps inline rows only when more history exists to load; otherwise every model is shown.
     */
    private static final int MAX_INLINE_REWARDS_TO_SHOW = 5;

    /**
     * Column weights shared by the header and every row so their columns line up. Out of a total
     * of 19, the issued column gets 5/19 of the width, redeemable 8/19 and amount 6/19.
     */
    private static final int FIRST_WEIGHT = 5;
    private static final int SECOND_WEIGHT = 8;
    private static final int THIRD_WEIGHT = 6;

    public CashRewardsView(Context context) {
        super(context);
        init();
    }

    public CashRewardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CashRewardsView(Context context,
                           AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Trace with seven models and hasMoreToLoad true: models 0 to 4 become rows, the check fires
     * at index 5, the footer is added and the loop stops. With hasMoreToLoad false, all seven
     * become rows. With exactly five models the loop ends before index reaches 5, so no footer
     * appears. A null entry adds no row but still advances index, so it counts toward the five.
     * Nothing already in the view is removed, so calling this again appends to the existing
     * content.
     */
    public void renderView(List<UICashRewardsModel> cashRewardModels, boolean hasMoreToLoad) {
        // The empty case shows only the message and returns before the spacer is added.
        if (cashRewardModels == null || cashRewardModels.isEmpty()) {
            makeEmptyViewVisible();
            return;
        }
        int index = 0;
        for (UICashRewardsModel transactionModel : cashRewardModels) {
            if (index == MAX_INLINE_REWARDS_TO_SHOW && hasMoreToLoad) {
                addFooter();
                break;
            }
            addView(transactionModel);
            index++;
        }

        // A blank view with a 20dp minimum height closes the list, after either the rows or the
        // footer.
        int dpToPx = LayoutUtils.dpToPx(20, getContext());

        View separatorView = new View(getContext());
        separatorView.setMinimumHeight(dpToPx);

        addView(separatorView);
    }

    /**
     * Horizontal padding only, 10dp on each side, on a white background.
     */
    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);

        int dpToPx = LayoutUtils.dpToPx(10, getContext());
        this.setPadding(dpToPx, 0, dpToPx, 0);
        this.setBackgroundColor(Color.WHITE);
    }

    private void makeEmptyViewVisible() {
        StyleableTextView tvEmptyMessage = new StyleableTextView(getContext());
        LinearLayout.LayoutParams layoutParams
            = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int textPaddingPx = LayoutUtils.dpToPx(10, getContext());
        tvEmptyMessage.setGravity(Gravity.CENTER);
        tvEmptyMessage.setLayoutParams(layoutParams);
        tvEmptyMessage.setTextSize(15);
        tvEmptyMessage.setPadding(textPaddingPx, textPaddingPx, textPaddingPx, textPaddingPx);
        tvEmptyMessage.setText(R.string.cash_rewards_history_empty);

        addView(tvEmptyMessage);
    }

    /**
     * Overload that takes a model. It is separate from ViewGroup.addView(View), which this method
     * itself calls to attach the finished row. For null it returns false and adds nothing.
     */
    private boolean addView(UICashRewardsModel cashRewardModel) {
        if (cashRewardModel == null) {
            return false;
        }
        // The header is added only when the view has no children yet, which holds for the first
        // row of the first renderView call. Inserting it at index 0 keeps it above the rows.
        if (this.getChildCount() == 0) {
            addHeader();
        }

        LinearLayout rootTransactionLoyaltyLL = new LinearLayout(getContext());
        rootTransactionLoyaltyLL.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParams
            = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = LayoutUtils.dpToPx(10, getContext());
        rootTransactionLoyaltyLL.setLayoutParams(layoutParams);

        rootTransactionLoyaltyLL.addView(
            createCashRewardTextView(cashRewardModel.getDateIssuedText(), FIRST_WEIGHT)
        );
        rootTransactionLoyaltyLL.addView(
            createCashRewardTextView(cashRewardModel.getRedeemableDisplayText(), SECOND_WEIGHT)
        );
        rootTransactionLoyaltyLL.addView(
            createCashRewardTextView(cashRewardModel.getAmountDisplayText(), THIRD_WEIGHT)
        );
        // Resolves to the inherited addView(View) because the argument is a LinearLayout, not a
        // model.
        this.addView(rootTransactionLoyaltyLL);
        return true;
    }

    private void addHeader() {
        LinearLayout rootCashRewardHeaderLL = new LinearLayout(getContext());
        rootCashRewardHeaderLL.setOrientation(LinearLayout.HORIZONTAL);

        rootCashRewardHeaderLL.addView(
            createHeaderTextView(
                getResources().getString(R.string.cash_rewards_history_issued),
                FIRST_WEIGHT
            )
        );
        rootCashRewardHeaderLL.addView(
            createHeaderTextView(
                getResources().getString(R.string.cash_rewards_history_redeemable),
                SECOND_WEIGHT
            )
        );
        rootCashRewardHeaderLL.addView(
            createHeaderTextView(
                getResources().getString(R.string.cash_rewards_history_amount),
                THIRD_WEIGHT
            )
        );

        this.addView(rootCashRewardHeaderLL, 0);
    }

    /**
     * Appends an underlined load-more link as the last child. Tapping it follows the deep link
     * built from "loyalty/cashRewardsHistory" through DeepLinkClickListener.
     */
    private void addFooter() {
        SpannableString content
            = new SpannableString(getResources().getString(R.string.cash_rewards_history_load_more));
        // The underline spans the whole text, from 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        StyleableTextView styleableTextView = new StyleableTextView(getContext());
        LayoutParams layoutParams
            = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = LayoutUtils.dpToPx(10, getContext());
        styleableTextView.setMinHeight(LayoutUtils.dpToPx(45, getContext()));
        styleableTextView.setGravity(Gravity.START);
        styleableTextView.setLayoutParams(layoutParams);
        styleableTextView.setTextSize(14);
        styleableTextView.setText(content);
        addView(styleableTextView, getChildCount());

        Uri uri = DeepLink.generateUri("loyalty/cashRewardsHistory");
        styleableTextView.setOnClickListener(
            new DeepLinkClickListener(
                getContext(),
                uri,
                null
            )
        );
    }

    /**
     * Zero width with a weight lets the row share out its width by weight. Header cells are bold
     * 15sp with 5dp of right padding to keep neighbouring columns apart.
     */
    private View createHeaderTextView(String text, int weight) {
        StyleableTextView textView = new StyleableTextView(getContext());
        LinearLayout.LayoutParams layoutParams
            = new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight);
        textView.setGravity(Gravity.START);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(15);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setText(text);
        textView.setPadding(0, 0, LayoutUtils.dpToPx(5, getContext()), 0);
        return textView;
    }

    /**
     * Same width, weight and padding as the header cells, so each value sits under its column
     * title, but in regular 13sp text.
     */
    private View createCashRewardTextView(
        String text,
        int weight
    ) {
        StyleableTextView textView = new StyleableTextView(getContext());
        LinearLayout.LayoutParams layoutParams
            = new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight);
        textView.setGravity(Gravity.START);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(13);
        textView.setText(text);
        textView.setPadding(0, 0, LayoutUtils.dpToPx(5, getContext()), 0);
        return textView;
    }
}
