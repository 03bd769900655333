/*
 * Shows a horizontal carousel of cells described by a JSON array, each drawn by
 * LayoutRenderer.renderCell. With exactly one visible cell it uses a ViewPager2 that can
 * auto-advance on a timer, shows dot indicators when there are two or more items, and reapplies
 * per-cell padding around the selected page. With any other count it uses a horizontal
 * RecyclerView whose cells are each as wide as the view's width divided by numVisibleCells. The
 * auto-scroll Handler is restarted on attach and cleared on detach, and Builder passes its fields
 * straight to the constructor.
 */
package com.calvafen.mobile.consumer.views;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutRenderer;
import com.calvafen.mobile.consumer.layouts.LayoutUiOptions;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.views.basic.StyleableCirclePageIndicatorView;
import com.calvafen.mobile.consumer.views.basic.ViewPagerIndicatorStrategy;

import org.json.JSONArray;

import java.util.Objects;

public class ImageCarouselView extends RelativeLayout {

    /**
     * One JSON object per cell; its length is the item count for both adapters, and its indexes
     * match adapter positions and the tags set on pager cells.
     */
    private final JSONArray childrenJson;
    private final int cellHeight;
    /**
     * Exactly 1 selects the pager; any other value, fractional ones included, selects the
     * scrolling list and divides the width.
     */
    private final double numVisibleCells;
    private final boolean autoScrollEnabled;
    private final int scrollMillis;
    private final boolean isOverlay;
    @ColorInt
    private final int indicatorColor;
    private final LayoutRenderer layoutRenderer;
    private final boolean hasDotsForCarousal;
    /**
     * Non-null only in pager mode with auto-scroll on; the attach and detach hooks test it before
     * use.
     */
    private Handler handler;

    private ViewPager2 viewPager;

    public ImageCarouselView(Activity activity, JSONArray childrenJson, double numVisibleCells, int cellHeight, LayoutUiOptions layoutUiOptions,
                              boolean isOverlay, @ColorInt int indicatorColor, LayoutRenderer layoutRenderer) {
        super(activity);

        this.layoutRenderer = layoutRenderer;
        this.childrenJson = childrenJson;
        this.numVisibleCells = numVisibleCells;
        this.cellHeight = cellHeight;
        // Read once from the MobileConfigManager singleton when the view is constructed.
        this.hasDotsForCarousal = MobileConfigManager.getInstance().getMobileConfig().hasCarouselDotsIndicator();
        autoScrollEnabled = layoutUiOptions.isAutoScroll();
        // An interval of zero or less falls back to 3000 ms.
        scrollMillis = layoutUiOptions.getScrollMillis() > 0 ? layoutUiOptions.getScrollMillis() : 3000;
        this.isOverlay = isOverlay;
        this.indicatorColor = indicatorColor;
        init();
    }

    private void init() {
        // The height is the cell height plus 20 raw pixels, which leaves room below the cells for
        // the pager's bottom margin and the dots.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, cellHeight + 20));

        if (numVisibleCells == 1) {
            viewPager = new ViewPager2(getContext());
            RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            viewPagerParams.setMargins(0, 0, 0, LayoutUtils.dpToPx(10, getContext()));
            viewPager.setLayoutParams(viewPagerParams);
            final ProductCarouselPagerAdapter adapterViewPager = new ProductCarouselPagerAdapter();
            viewPager.setAdapter(adapterViewPager);
            addView(viewPager);

            if (autoScrollEnabled) {
                final Message scrollMessage = new Message();
                // Each message advances one page, wrapping from the last page to the first, and
                // queues the next message, so the chain runs until removeCallbacksAndMessages
                // clears it. With 3 items the pages go 0, 1, 2, 0 every scrollMillis.
                handler = new Handler(msg -> {
                    if (viewPager.getCurrentItem() == Objects.requireNonNull(viewPager.getAdapter()).getItemCount() - 1) {
                        viewPager.setCurrentItem(0);
                    } else {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                    handler.sendMessageDelayed(new Message(), scrollMillis);
                    return false;
                });
                handler.sendMessageDelayed(scrollMessage, scrollMillis);
            }

            // Dots are added only for two or more items; the TabLayoutMediator that links them to
            // the pager is attached in a post, on a later pass of the message loop.
            if (childrenJson.length() > 1) {
                StyleableCirclePageIndicatorView dotsIndicator = (StyleableCirclePageIndicatorView) LayoutInflater.from(getContext()).inflate(R.layout.view_carousel_dots, null);
                RelativeLayout.LayoutParams dotsIndicatorParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        LayoutUtils.dpToPx(20, getContext())
                );
                dotsIndicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                dotsIndicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // The negative margin pulls the dots 5 dp below the parent's bottom edge.
                dotsIndicatorParams.setMargins(0, 0, 0, LayoutUtils.dpToPx(-5, getContext()));
                dotsIndicator.setLayoutParams(dotsIndicatorParams);
                addView(dotsIndicator);
                viewPager.post(() -> new TabLayoutMediator(dotsIndicator, viewPager, new ViewPagerIndicatorStrategy(hasDotsForCarousal, indicatorColor)).attach());
            }

            // Pages can be found by tag only after the pager has bound its views, so the first
            // padding pass waits for a post.
            viewPager.post(() -> setPaddingOnViewPager(0));

            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Padding is reapplied around each newly selected page, because neighbouring
                    // pages may have been bound since the last pass.
                    setPaddingOnViewPager(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            RecyclerView recyclerView = new RecyclerView(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(new ProductCarouselRecyclerViewAdapter());
            addView(recyclerView);
        }
    }

    /**
     * Pads the selected page and both neighbours, which ViewPager2 may keep bound next to it; a
     * position outside the item range matches no tagged view and is skipped.
     */
    private void setPaddingOnViewPager(int position) {
        setPaddingOnPosition(position);
        setPaddingOnPosition(position - 1);
        setPaddingOnPosition(position + 1);
    }

    private void setPaddingOnPosition(int position) {
        View nextView = viewPager.findViewWithTag(position);
        if (nextView != null) {
            // The padding comes from the same JSON object that rendered the cell, matched through
            // the position tag set in the pager adapter's bind.
            LayoutUtils.addCellPadding(childrenJson.optJSONObject(position), nextView);
            nextView.requestLayout();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing the queue before reposting restarts auto-scroll as a single chain; without it,
        // the message queued in init and this new one would both advance pages.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.sendMessageDelayed(new Message(), scrollMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Stops auto-advance while the view is detached; onAttachedToWindow starts it again.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Adapter for list mode: each item is an empty FrameLayout, and the rendered cell is placed
     * into it on bind.
     */
    private class ProductCarouselRecyclerViewAdapter extends RecyclerView.Adapter<ProductCarouselRecyclerViewAdapter.ProductCarouselViewHolder> {

        @NonNull
        @Override
        public ProductCarouselViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout layout = new FrameLayout(getContext());
            // The width is set in a post, once the carousel has a measured width; for example,
            // 1080 px with 2.5 visible cells gives round(432.0) = 432 px per cell.
            post(() -> {
                ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                layoutParams.width = (int) Math.round(ImageCarouselView.this.getWidth() / numVisibleCells);
                layout.setLayoutParams(layoutParams);
            });
            return new ProductCarouselViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(@NonNull ProductCarouselViewHolder holder, int position) {
            // Each bind renders a new cell view from the JSON instead of reusing the holder's
            // previous content.
            View cellView = layoutRenderer.renderCell(childrenJson.optJSONObject(position), 1, null, cellHeight, isOverlay);
            holder.bind(cellView);
        }

        @Override
        public int getItemCount() {
            return childrenJson.length();
        }

        class ProductCarouselViewHolder extends RecyclerView.ViewHolder {

            private FrameLayout carouselCellView;

            ProductCarouselViewHolder(FrameLayout carouselCellView) {
                super(carouselCellView);
                this.carouselCellView = carouselCellView;
            }

            void bind(View view) {
                // Each bind replaces any earlier cell with the newly rendered one.
                carouselCellView.removeAllViews();
                carouselCellView.addView(view);
            }
        }
    }

    private class ProductCarouselPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ProductCarouselPagerAdapter() {
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout layout = new FrameLayout(getContext());
            // ViewPager2 requires each page's root view to be MATCH_PARENT in both dimensions.
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new ContainerViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View cellView = layoutRenderer.renderCell(childrenJson.optJSONObject(position), 1, null, cellHeight, isOverlay);
            ((ContainerViewHolder) holder).bind(cellView);
            // The tag lets setPaddingOnPosition find this cell by its adapter position.
            cellView.setTag(position);
            // The string gets a 1-based index and the total; position 0 of 4 items passes 1 and 4.
            cellView.setContentDescription(getResources().getString(R.string.carousel_content_description, position + 1, getItemCount()));
        }

        @Override
        public int getItemCount() {
            return childrenJson.length();
        }
    }

    private class ContainerViewHolder extends RecyclerView.ViewHolder {
        public ContainerViewHolder(View itemView) {
            super(itemView);
        }

        void bind(View view) {
            if (ImageCarouselView.this.getContext() == null) {
                return;
            }
            ((ViewGroup) itemView).removeAllViews();
            ((ViewGroup) itemView).addView(view);
        }
    }

    /**
     * No field is checked: any field left unset reaches the constructor as null, false or 0. The
     * constructor reads layoutUiOptions and init reads childrenJson, so both must be set, and an
     * unset numVisibleCells of 0 selects list mode.
     */
    public static class Builder {
        private JSONArray childrenJson;
        private Activity activity;
        private boolean isOverlay;
        private double numVisibleCells;
        private int cellHeight;
        private LayoutUiOptions layoutUiOptions;
        private LayoutRenderer layoutRenderer;
        private int indicatorColor;

        public Builder setOverlay(boolean overlay) {
            isOverlay = overlay;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setChildrenJson(JSONArray childrenJson) {
            this.childrenJson = childrenJson;
            return this;
        }

        public Builder setNumVisibleCells(double numVisibleCells) {
            this.numVisibleCells = numVisibleCells;
            return this;
        }

        public Builder setCellHeight(int cellHeight) {
            this.cellHeight = cellHeight;
            return this;
        }

        public Builder setLayoutUiOptions(LayoutUiOptions layoutUiOptions) {
            this.layoutUiOptions = layoutUiOptions;
            return this;
        }

        public Builder setLayoutRenderer(LayoutRenderer layoutRenderer) {
            this.layoutRenderer = layoutRenderer;
            return this;
        }

        public Builder setIndicatorColor(@ColorInt int indicatorColor) {
            this.indicatorColor = indicatorColor;
            return this;
        }

        public ImageCarouselView build() {
            return new ImageCarouselView(activity, childrenJson, numVisibleCells, cellHeight, layoutUiOptions, isOverlay, indicatorColor, layoutRenderer);
        }
    }
}
