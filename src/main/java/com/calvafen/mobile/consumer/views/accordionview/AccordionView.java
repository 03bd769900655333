/*
 * Vertical layout that shows a header and toggles a body below it on each header tap. setClickView
 * puts the header at index 0 with an icon button at its end, and setExpandedView puts the body at
 * index 1, hidden, so the view starts collapsed. Each tap flips the flag, shows or hides the body,
 * swaps the icon between the config's collapse and expand images and updates the button's content
 * description.
 */
package com.calvafen.mobile.consumer.views.accordionview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;

public class AccordionView extends LinearLayout implements View.OnClickListener {
    private View expandedView;
    private final Context context;
    private boolean isCollapsed = true;
    private FrameLayout clickView;
    private ImageView collapseableButton;
    private AccordionViewConfig config;

    public AccordionView(Context context, AccordionViewConfig config) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        // The listener is registered only in setClickView, so collapseableButton is already set
        // when this runs.
        isCollapsed = !isCollapsed;
        if (expandedView != null) {
            this.expandedView.setVisibility(isCollapsed ? GONE : VISIBLE);
        }
        if (isCollapsed) {
            setCollapseableButtonImage(config.getCollapseIconUrl(), R.drawable.ic_add);
        } else {
            setCollapseableButtonImage(config.getExpandIconUrl(), R.drawable.ic_remove);
        }

        collapseableButton.setContentDescription(isCollapsed
                ? context.getResources().getString(R.string.refinements_expand)
                : context.getResources().getString(R.string.refinements_collapse));
    }

    public void setClickView(FrameLayout clickView) {
        this.clickView = clickView;
        // setExpandedView inserts at index 1, which needs this header to be added first.
        this.addView(this.clickView, 0);
        collapseableButton = new ImageView(context);
        setCollapseableButtonImage(config.getCollapseIconUrl(), R.drawable.ic_add);
        // The icon is 25 dp square, pinned to the end and centred vertically with an 18 dp right
        // margin; at density 2.0 that is 50 px square with a 36 px margin.
        int launchButtonSize = LayoutUtils.dpToPx(25, getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(launchButtonSize, launchButtonSize);
        layoutParams.gravity = Gravity.END | Gravity.CENTER;
        layoutParams.rightMargin = LayoutUtils.dpToPx(18, getContext());

        collapseableButton.setLayoutParams(layoutParams);
        collapseableButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.clickView.addView(collapseableButton);
        this.clickView.setOnClickListener(this);
    }

    public void setExpandedView(View expandedView, int expandedHeight) {
        this.expandedView = expandedView;
        this.addView(this.expandedView, 1);
        // addView has already given the child LinearLayout params, which this cast relies on.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.expandedView.getLayoutParams();
        params.height = expandedHeight;
        this.expandedView.setLayoutParams(params);
        this.expandedView.setVisibility(GONE);
    }

    public void setClickViewHeight(int height) {
        // Requires setClickView to have run, since clickView is null until then.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) clickView.getLayoutParams();
        params.height = height;
        clickView.setLayoutParams(params);
    }


    private void setCollapseableButtonImage(String remoteDrawableUrl, int localPlaceHolderDrawable) {
        // A non-empty URL is loaded into the image with Glide; otherwise the local drawable is set
        // as the background.
        if (!TextUtils.isEmpty(remoteDrawableUrl)) {
            Glide.with(context).load(remoteDrawableUrl).into(collapseableButton);
        } else {
            collapseableButton.setBackgroundResource(localPlaceHolderDrawable);
        }
    }
}
