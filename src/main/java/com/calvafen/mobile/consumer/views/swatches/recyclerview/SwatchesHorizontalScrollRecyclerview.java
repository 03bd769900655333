/*
 * Presents product variant options as a horizontally scrolling, snapping row of text or image
 * swatches, keeping the chosen option near the screen's horizontal center and showing it in a
 * title. A selection comes from a tap on a swatch, from a scroll coming to rest (the fully visible
 * item with an edge nearest the center wins) or from setSelectedVariantOption. Each path records
 * the value and updates the title, and taps and scroll selections also run the selection callback.
 * Work that needs measured widths is posted to the RecyclerView so it runs after layout.
 * setSwatchModels must be called before any image swatch is bound.
 */
package com.calvafen.mobile.consumer.views.swatches.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PDPSwatchTypeModel;
import com.calvafen.mobile.consumer.products.variants.VariantOption;
import com.calvafen.mobile.consumer.util.FontManager;
import com.calvafen.mobile.consumer.views.swatches.AbstractVariantOptionSelectorView;

import java.util.ArrayList;
import java.util.List;

public class SwatchesHorizontalScrollRecyclerview extends AbstractVariantOptionSelectorView {

    /**
     * Matched as a substring against the title base and the title tag to decide whether the title
     * shows the selected value.
     */
    private static final String TITLE_FOR_NETWORK_IMAGE = "Color";
    private final RecyclerView recyclerView;
    private final TextView titleView;
    private final TextView sizeGuideView;
    private final LinearLayoutManager linearLayoutManager;
    private final SnapHelper snapHelper;
    private final List<VariantOption> variantOptions = new ArrayList<>();
    /**
     * Half the screen width in pixels, or -1 when the context is not an Activity; used as the
     * center line both for scrolling and for picking the selected item.
     */
    private final int halfScreenWidth;
    private String titleBase = "";
    /**
     * Absent until a value is chosen.
     */
    private Optional<String> selectedVariantOption = Optional.absent();
    private Runnable onValueSelectedRunnable;
    /**
     * Read only by image swatches, to choose between circle and center cropping.
     */
    private List<PDPSwatchTypeModel> swatchModels;
    private LayoutTextModel variantTextStyle;

    public SwatchesHorizontalScrollRecyclerview(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Applies the style here because titleView exists only after the main constructor has run.
     */
    public SwatchesHorizontalScrollRecyclerview(Context context, LayoutTextModel variantTextStyle) {
        this(context);
        this.variantTextStyle = variantTextStyle;
        LayoutUtils.applyTextStyles(getContext().getAssets(), titleView, variantTextStyle);

    }


    /**
     * Divisor applied to an item's measured width when computing the scroll offset in
     * scrollToView.
     */
    private static final double MAGIC_CONSTANT_TO_CENTER_VIEW = 3.5;

    public SwatchesHorizontalScrollRecyclerview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_pdp_horizontal_recyclerview_swatches, this);

        final int halfScreenWidth;
        // Any other context stores -1, which then feeds the decorator's edge padding, the scroll
        // offsets and the nearest-to-center search.
        if (getContext() instanceof Activity) {
            halfScreenWidth = LayoutUtils.getScreenWidth() / 2;
        } else {
            halfScreenWidth = -1;
        }

        this.halfScreenWidth = halfScreenWidth;

        titleView = findViewById(R.id.view_pdp_horizontal_title);
        sizeGuideView = findViewById(R.id.view_pdp_horizontal_size_guide);
        recyclerView = findViewById(R.id.view_pdp_horizontal_recyclerview);
        // The cast requires the inflated RecyclerView to have a LinearLayoutManager.
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setHasFixedSize(true);
        // The decorator receives the same half width so its edge padding matches the centering
        // used here.
        recyclerView.addItemDecoration(new SwatchItemDecorator(getContext(), halfScreenWidth));

        recyclerView.setAdapter(new Adapter());

        // using a custom SnapHelper, so that we can give padding to the items
        // at the beginning and end of the recylerview
        snapHelper = new SwatchSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Selection is read only when scrolling reaches the idle state, so positions
                // passed during a drag or fling are not reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setScrollSelected(findSelectedPosition());
                }
            }
        });

        // Runs during construction, before the variantTextStyle constructor assigns the style, so
        // this call sees null; that constructor applies the style again once it is set.
        LayoutUtils.applyTextStyles(getContext().getAssets(), titleView, variantTextStyle);

    }

    public void setSwatchModels(List<PDPSwatchTypeModel> swatchModels) {
        this.swatchModels = swatchModels;
    }


    @Override
    public void setVariantOptions(List<VariantOption> variantOptions) {
        // Copies into the owned list, so later changes to the caller's list do not reach the
        // adapter.
        this.variantOptions.clear();
        this.variantOptions.addAll(variantOptions);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public Optional<String> getSelectedVariantOption() {
        return selectedVariantOption;
    }

    @Override
    public void setSelectedVariantOption(String variantOption) {
        // Selecting the same value again, ignoring case, returns before another scroll is posted.
        if (selectedVariantOption.isPresent() && selectedVariantOption.get().equalsIgnoreCase(variantOption)) {
            // already selected option
            return;
        }
        selectedVariantOption = Optional.of(variantOption);

        // in order to get the widths, we need to wait a layout run
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Unknown values resolve to position 0.
                int pos = getIndexForSelectedVariant();
                // This is null when the item is not laid out; scrollToView then scrolls first and
                // measures later.
                View view = linearLayoutManager.findViewByPosition(pos);
                scrollToView(view, pos);
                setTitle(pos);
            }
        });
    }

    @Override
    public void clearSelectedVariantOption() {
        // Every item is rebound, but the list does not move and the title is not changed.
        this.selectedVariantOption = Optional.absent();
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setSelectedRunnable(Runnable runnable) {
        // Passing the same runnable again is ignored, so no extra selection pass is posted.
        if (this.onValueSelectedRunnable != null && onValueSelectedRunnable.equals(runnable)) {
            return;
        }
        this.onValueSelectedRunnable = runnable;
        // Re-applies the current selection and runs the new callback through setScrollSelected;
        // with no prior selection this selects the first option.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int i = getIndexForSelectedVariant();
                setScrollSelected(i);
            }
        });
    }

    @Override
    public void setVariantTitle(String titleBase, String line) {
        this.titleBase = titleBase;

        // Image-swatch titles append the value of the item nearest the center; other titles drop
        // colons and show only the base, so "Size: " becomes "Size".
        if (isImageSwatch()) {
            setTitle(findSelectedPosition());
        } else {
            titleView.setText(titleBase.replace(":", "")
                                       .trim());
        }
        // The tag is set after the isImageSwatch check above, so that check sees the tag from the
        // previous call.
        titleView.setTag(line);
    }

    @Override
    public void setMaxVariantTitleSize(int sizeFromTheme) {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setOnSizeGuideClickRunnable(String sizeGuideText, Runnable sizeGuideClickedLoader, Runnable sizeGuideClicked) {
        // Without a loader the size-guide view is left as inflated.
        if (sizeGuideClickedLoader != null) {
            // Null or empty text keeps the text the layout already has.
            if (sizeGuideText != null && !sizeGuideText.isEmpty()) {
                sizeGuideView.setText(sizeGuideText);
            }
            sizeGuideView.setOnClickListener((v) -> {
                sizeGuideClickedLoader.run();
            });
            sizeGuideView.setVisibility(View.VISIBLE);
            sizeGuideView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            // The custom font is applied only when the configured font name is available in the
            // assets.
            if (FontManager.isAvailableCustomFont(getContext().getAssets(),
                    MobileConfigManager.getInstance().getMobileConfig().getFontName())) {
                sizeGuideView.setTypeface(FontManager.getCustomFont(getContext().getAssets(),
                        MobileConfigManager.getInstance().getMobileConfig().getFontName()), Typeface.NORMAL);
            }
        }
    }

    /**
     * Places pos at a left offset of half the screen minus half its decorated width and minus its
     * measured width divided by the constant, or scrolls plainly and retries once measured.
     */
    private void scrollToView(View view, int pos) {
        if (view != null) {
            Rect bounds = new Rect();
            recyclerView.getDecoratedBoundsWithMargins(view, bounds);
            // Example: half width 540, decorated width 220 and measured width 200 give 540 - (110
            // + 57) = 373, since 200 / 3.5 = 57.14 is cut to 57.
            linearLayoutManager.scrollToPositionWithOffset(pos, halfScreenWidth - (bounds.width() / 2 + (int) (view.getMeasuredWidth() / MAGIC_CONSTANT_TO_CENTER_VIEW)));
        } else {
            // Brings the item into layout first, then after 100 ms repeats the offset scroll with
            // real bounds; if it is still not laid out, the plain scroll stands.
            linearLayoutManager.scrollToPosition(pos);
            // in order to get the widths, we need to wait a layout run
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View view = linearLayoutManager.findViewByPosition(pos);
                    if (view != null) {
                        Rect bounds = new Rect();
                        recyclerView.getDecoratedBoundsWithMargins(view, bounds);
                        linearLayoutManager.scrollToPositionWithOffset(pos, halfScreenWidth - (bounds.width() / 2 + (int) (view.getMeasuredWidth() / MAGIC_CONSTANT_TO_CENTER_VIEW)));
                    }
                }
            }, 100);
        }
    }

    /**
     * An index of -1 or an empty value shows the base without colons; otherwise the base is joined
     * directly to the value, so "Color: " and "Red" give "Color: Red" and any separator must
     * already be in titleBase.
     */
    private void setTitle(int i) {
        final String selectedPrefix;
        if (i != -1 && !TextUtils.isEmpty(variantOptions.get(i).getValue())) {
            selectedPrefix = titleBase + variantOptions.get(i).getValue();
            titleView.setText(selectedPrefix);
        } else {
            titleView.setText(titleBase.replace(":", "")
                                       .trim());
        }
    }

    /**
     * Returns early when no item is centered or the list is empty. The callback still runs when
     * the value was already selected, because setSelectedVariantOption only skips its own scroll.
     */
    private void setScrollSelected(int i) {
        if (i == -1 || variantOptions.isEmpty()) {
            return;
        }
        setSelectedVariantOption(variantOptions.get(i)
                                               .getValue());
        setTitle(i);
        if (onValueSelectedRunnable != null) {
            onValueSelectedRunnable.run();
        }
    }

    /**
     * Only completely visible items are scored, each by the smaller distance from the center line
     * to its left or right edge rather than to its midpoint.
     */
    private int findSelectedPosition() {
        int first = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int last = linearLayoutManager.findLastCompletelyVisibleItemPosition();

        int selectedPosition = -1;
        float minVal = Float.MAX_VALUE;
        for (int i = first; i <= last; i++) {
            View view = linearLayoutManager.findViewByPosition(i);
            // The loop stops at the first position without a view, leaving the best item found so
            // far.
            if (view == null) {
                break;
            }

            float x = view.getX();
            float right = x + view.getWidth();

            float leftEdgeDistance = Math.abs(halfScreenWidth - x);
            float rightEdgeDistance = Math.abs(halfScreenWidth - right);

            // Example: with a center of 540, an item spanning 400 to 600 scores min(140, 60) = 60;
            // because the comparison below is strict, a tie keeps the earlier item.
            float distance = (rightEdgeDistance < leftEdgeDistance) ? rightEdgeDistance : leftEdgeDistance;

            if (distance < minVal) {
                selectedPosition = i;
                minVal = distance;
            }
        }

        return selectedPosition;
    }

    /**
     * True when the title tag or the title base contains the constant, or the base contains the
     * pdp_color string resource, so translated titles can also match.
     */
    private boolean isImageSwatch() {
        return (titleView.getTag() != null && titleView.getTag()
                                                       .toString()
                                                       .contains(TITLE_FOR_NETWORK_IMAGE))
                || titleBase.contains(TITLE_FOR_NETWORK_IMAGE)
                || titleBase.contains(getContext().getString(R.string.pdp_color));
    }

    private int getIndexForSelectedVariant() {
        // With no selection, the first option is used.
        if (!selectedVariantOption.isPresent()) {
            return 0;
        }

        for (int i = 0; i < variantOptions.size(); i++) {
            // Exact, case-sensitive match, unlike the check in setSelectedVariantOption; dimmed,
            // unavailable options qualify too, as they stay clickable.
            if (selectedVariantOption.get()
                                     .equals(variantOptions.get(i)
                                                           .getValue())) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Keeps the adapter position captured at bind time; a tap scrolls to it, selects its value,
     * runs the callback and sets the title.
     */
    private final class OnClickViewHolder implements OnClickListener {

        private final View view;
        private final int pos;

        OnClickViewHolder(View view, int pos) {
            this.view = view;
            this.pos = pos;
        }

        @Override
        public void onClick(View view) {
            scrollToView(view, pos);
            setSelectedVariantOption(variantOptions.get(pos)
                                                   .getValue());

            // Here the callback runs before the title updates, the reverse of the order in
            // setScrollSelected.
            if (onValueSelectedRunnable != null) {
                onValueSelectedRunnable.run();
            }
            setTitle(pos);
        }
    }

    private class ImageViewHolder extends ViewHolder {
        private final ImageView networkImageViewRect;
        private final View overlayView;


        ImageViewHolder(View itemView) {
            super(itemView);
            networkImageViewRect = itemView.findViewById(R.id.swatch_network_image);
            overlayView = itemView.findViewById(R.id.swatch_network_image_overlay);
        }

        void bind(String urlString, boolean isAvailable, String variantValue) {
            // Circle cropping is used when the Color model's type equals "circle" ignoring case;
            // any other type, including the "rectangle" default, gets center cropping.
            if (getSwatchType().equalsIgnoreCase("circle")) {
                Glide.with(getContext()).load(urlString).apply(RequestOptions.circleCropTransform()).into(networkImageViewRect);
            } else {
                Glide.with(getContext()).load(urlString).apply(new RequestOptions().centerCrop()).into(networkImageViewRect);
            }

            // Unavailable options keep their image but show the overlay at 0.8 alpha, and they
            // stay clickable.
            if (!isAvailable) {
                overlayView.setVisibility(VISIBLE);
                overlayView.setAlpha(0.8f);
            } else {
                overlayView.setVisibility(GONE);
            }

            // A new listener is created on every bind so its stored position matches the holder's
            // current adapter position.
            itemView.setOnClickListener(new OnClickViewHolder(itemView, getAdapterPosition()));
            itemView.setContentDescription(variantValue);
        }

        /**
         * When several models are named exactly "Color", the last one wins; with none, "rectangle"
         * is returned.
         */
        private String getSwatchType() {
            String rectangle = "rectangle";
            for (PDPSwatchTypeModel swatchModel : swatchModels) {
                if (swatchModel.getVariantName().equals("Color")) {
                    rectangle = swatchModel.getSwatchType();
                }
            }
            return rectangle;
        }
    }

    private class TextViewViewHolder extends ViewHolder {

        private final TextView textView;

        TextViewViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.swatch_item_textview);
        }

        void bind(String s, boolean isAvailable) {
            textView.setText(s);
            // Alpha is set in both branches because holders are reused, so a dimmed view must be
            // restored when it is bound to an available option.
            if (!isAvailable) {
                textView.setAlpha(0.2f);
            } else {
                textView.setAlpha(1.0f);
            }
            itemView.setOnClickListener(new OnClickViewHolder(itemView, getAdapterPosition()));
        }
    }

    /**
     * Shows a text swatch for options without an image URL and an image swatch otherwise.
     */
    private class Adapter extends RecyclerView.Adapter<ViewHolder> {

        private int TYPE_TEXT = 0;
        private int TYPE_IMAGE = 1;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View root;
            // Any type other than TYPE_IMAGE gets the text layout.
            if (viewType == TYPE_IMAGE) {
                root = LayoutInflater.from(parent.getContext())
                                     .inflate(R.layout.swatch_network_image, parent, false);
                return new ImageViewHolder(root);
            } else {
                root = LayoutInflater.from(parent.getContext())
                                     .inflate(R.layout.swatch_item_textview, parent, false);
                return new TextViewViewHolder(root);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Dispatches on the holder's class rather than the view type, which works because
            // onCreateViewHolder pairs each type with exactly one holder class.
            if (holder instanceof TextViewViewHolder) {
                ((TextViewViewHolder) holder).bind(variantOptions.get(position)
                                                                 .getValue(), variantOptions.get(position)
                                                                                            .isAvailable());
            } else {
                ((ImageViewHolder) holder).bind(variantOptions.get(position)
                                                              .getUrl(), variantOptions.get(position)
                                                                                       .isAvailable(), variantOptions.get(position).getValue());
            }
        }

        @Override
        public int getItemCount() {
            return variantOptions.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only a null URL means text, so an empty URL string still produces an image swatch.
            return variantOptions.get(position)
                                 .getUrl() == null ? TYPE_TEXT : TYPE_IMAGE;
        }
    }

}
