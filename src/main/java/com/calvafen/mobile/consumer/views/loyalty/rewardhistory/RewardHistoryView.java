/*
 * Builds a white, vertical table of reward-history entries from a list of display models.
 * renderView is the entry point: an empty or null list yields a single centred "no records"
 * message, and otherwise each non-null model becomes a three-column row. A bold header row is
 * inserted above the first row whenever the layout had no children. Header cells and row cells use
 * the same weights, so the columns line up. When renderActionableButton is set, at most five
 * entries are shown, followed by an underlined "load more" link that opens a deep link; a 20dp
 * spacer then ends the list.
 */
package com.calvafen.mobile.consumer.views.loyalty.rewardhistory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class RewardHistoryView extends LinearLayout {

    /**
     * Column weights shared by the header and every row; with zero-width cells the row width
     * splits 5/19, 8/19 and 6/19 across date, status and amount.
     */
    private static final int FIRST_WEIGHT = 5;
    private static final int SECOND_WEIGHT = 8;
    private static final int THIRD_WEIGHT = 6;
    private static final int MAX_INLINE_REWARDS_TO_SHOW = 5;

    public RewardHistoryView(Context context) {
        super(context);
        init();
    }

    public RewardHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RewardHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Appends to whatever children already exist; it does not clear the layout first.
     */
    public void renderView(List<UIRewardHistoryModel> displayDataList, boolean renderActionableButton) {

        if(displayDataList == null || displayDataList.isEmpty()) {
            makeEmptyViewVisible();
            return;
        }

        int count = 0;
        for(UIRewardHistoryModel rewardHistory : displayDataList) {
            // This check runs at the start of the sixth pass, so the footer appears only when the
            // list has more than five entries: five entries give five rows and no footer, seven
            // give five rows plus the link. With renderActionableButton false, every entry is
            // rendered.
            if(count == MAX_INLINE_REWARDS_TO_SHOW && renderActionableButton) {
                addFooter();
                break;
            }
            addView(rewardHistory);
            // The count rises even when addView skipped a null model, so null entries still use up
            // one of the five visible slots.
            count++;
        }

        // The spacer is added after the footer, so it always sits last.
        int bottomPadding = LayoutUtils.dpToPx(20, getContext());
        View bottomPaddingView = new View(getContext());
        bottomPaddingView.setMinimumHeight(bottomPadding);
        addView(bottomPaddingView);
    }

    /**
     * Gives 10dp horizontal padding and no vertical padding; vertical spacing comes from row
     * margins and the bottom spacer.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        int horizontalPadding = LayoutUtils.dpToPx(10, getContext());
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Shown instead of the table; no header, rows or spacer are added on this path.
     */
    private void makeEmptyViewVisible() {
        StyleableTextView noRecordsTV = new StyleableTextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        int padding = LayoutUtils.dpToPx(10, getContext());
        noRecordsTV.setGravity(Gravity.CENTER);
        noRecordsTV.setLayoutParams(layoutParams);
        noRecordsTV.setTextSize(16);
        noRecordsTV.setPadding(
                padding,
                padding,
                padding,
                padding
        );

        noRecordsTV.setText(R.string.rewards_history_empty);
        addView(noRecordsTV);
    }

    /**
     * This overload takes a model rather than a View, so the addView(View) calls inside it reach
     * LinearLayout's own method. It returns false and adds nothing for a null model.
     */
    private boolean addView(UIRewardHistoryModel rewardHistory) {

        if(rewardHistory == null) {
            return false;
        }

        // Checking for zero children puts the header in only before the first row of a fresh
        // layout.
        if(getChildCount() == 0) {
            addHeader();
        }

        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = LayoutUtils.dpToPx(10, getContext());

        container.setLayoutParams(layoutParams);
        container.addView(createRewardHistoryTextView(rewardHistory.getIssuedDate(), FIRST_WEIGHT));
        container.addView(createRewardHistoryTextView(rewardHistory.getStatus(), SECOND_WEIGHT));
        container.addView(createRewardHistoryTextView(rewardHistory.getAmount(), THIRD_WEIGHT));

        addView(container);

        return true;
    }

    private void addHeader() {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);

        container.addView(createHeaderTextView(getResources().getString(R.string.reward_history_issued), FIRST_WEIGHT));
        container.addView(createHeaderTextView(getResources().getString(R.string.reward_history_status), SECOND_WEIGHT));
        container.addView(createHeaderTextView(getResources().getString(R.string.reward_history_reward), THIRD_WEIGHT));

        // Index 0 keeps the header above every other child.
        addView(container, 0);
    }

    private void addFooter() {
        SpannableString spannedText = new SpannableString(getResources().getString(R.string.rewards_history_load_more));
        // Underlines the whole string, from character 0 to its length.
        spannedText.setSpan(new UnderlineSpan(), 0, spannedText.length(), 0);

        StyleableTextView loadMore = new StyleableTextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        layoutParams.topMargin = LayoutUtils.dpToPx(10, getContext());

        loadMore.setMinHeight(LayoutUtils.dpToPx(45, getContext()));
        loadMore.setGravity(Gravity.START);
        loadMore.setLayoutParams(layoutParams);
        loadMore.setTextSize(14);
        loadMore.setText(spannedText);
        // Inserting at getChildCount() appends the link after the rendered rows.
        addView(loadMore, getChildCount());

        // A tap navigates through the deep link built from the reward-history path.
        loadMore.setOnClickListener(new DeepLinkClickListener(getContext(), DeepLink.generateUri("loyalty/rewardHistory"), null));
    }

    /**
     * Zero width plus a weight lets LinearLayout share out the row width. The 5dp end padding
     * keeps adjacent columns' text from touching.
     */
    private View createHeaderTextView(String text, int weight) {
        StyleableTextView statusTextView = new StyleableTextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                weight
        );

        statusTextView.setGravity(Gravity.START);
        statusTextView.setLayoutParams(layoutParams);
        statusTextView.setTextSize(15);
        statusTextView.setTypeface(null, Typeface.BOLD);

        statusTextView.setText(text);
        statusTextView.setPadding(0, 0, LayoutUtils.dpToPx(5, getContext()), 0);

        return statusTextView;
    }

    /**
     * Same sizing as the header cells, so columns align, but with 13sp regular text instead of
     * bold 15sp.
     */
    private View createRewardHistoryTextView(String text, int weight) {
        StyleableTextView statusTextView = new StyleableTextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                weight
        );

        statusTextView.setGravity(Gravity.START);
        statusTextView.setLayoutParams(layoutParams);
        statusTextView.setTextSize(13);

        statusTextView.setText(text);
        statusTextView.setPadding(0, 0, LayoutUtils.dpToPx(5, getContext()), 0);

        return statusTextView;
    }
}
