/*
 * Builds a row of tappable variant swatches for a product detail page: color options become
 * SwatchColorView images, and all other options become bordered text cells. The caller sets the
 * title tag, swatch models and options. Each setter that changes the options or the selection
 * rebuilds every swatch through update(), which also refreshes the selected-value label above the
 * grid. Tapping a swatch stores its value, rebuilds the grid, then runs the registered runnable.
 * Styling draws on the global MobileConfig, the PDP layout read once in init(), and an optional
 * ProductVariantsConfig that only the third constructor supplies.
 */
package com.calvafen.mobile.consumer.views.swatches;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PDPSwatchTypeModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PdpLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PdpTemplateId;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.TextStylesModel;
import com.calvafen.mobile.consumer.products.variants.VariantOption;
import com.calvafen.mobile.consumer.ui.product.v2.ProductVariantsConfig;
import com.calvafen.mobile.consumer.util.FontManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VariantOptionSwatcheSelectorView extends AbstractVariantOptionSelectorView {
    /**
     * Maps uppercase size codes to spoken labels for accessibility; update() upper-cases each
     * option value before the lookup, so "sml" also reads as "Small", while values with no entry
     * get no content description.
     */
    private static final Map<String, String> sizeContentDescriptionMap = new HashMap<>();

    static {
        sizeContentDescriptionMap.put("XXS", "Extra Extra Small");
        sizeContentDescriptionMap.put("XS", "Extra Small");
        sizeContentDescriptionMap.put("SML", "Small");
        sizeContentDescriptionMap.put("MED", "Medium");
        sizeContentDescriptionMap.put("LRG", "Large");
        sizeContentDescriptionMap.put("XLG", "Extra Large");
        sizeContentDescriptionMap.put("XXLG", "Extra Extra Large");
    }

    /**
     * Field initializers run before any constructor body, so the update() call inside init()
     * iterates an empty list rather than null.
     */
    private List<VariantOption> variantOptions = new ArrayList<>();
    /**
     * Absent means no swatch is highlighted and the value label above the grid is hidden.
     */
    private Optional<String> selectedVariantOption = Optional.absent();
    private Optional<Runnable> onValueSelectedListener = Optional.absent();
    private int maxVariantSize;
    private List<PDPSwatchTypeModel> swatchModels;
    private PdpLayoutModel pdpLayoutModel;

    /**
     * Header row holding the title and the selected value; update() hides it when the variant
     * config asks to hide the selected color or size.
     */
    @BindView(R.id.text_area) View headerContainer;
    /**
     * The binding looks this up optionally, so it stays null when the inflated layout lacks the
     * ID, and every use checks for null first.
     */
    @Nullable
    @BindView(R.id.tv_add_to_collection)
    TextView addToCollectionButton;

    @Nullable
    @BindView(R.id.tv_add_to_collection_icon)
    View iconToCollectionButton;

    public VariantOptionSwatcheSelectorView(Context context) {
        super(context);

        init();
    }

    public VariantOptionSwatcheSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    @BindView(R.id.grid_swatches)
    SwatchesGridView swatchesGridView;

    @BindView(R.id.tv_variant_key)
    TextView variantKey;

    @BindView(R.id.tv_variant_value)
    TextView variantValue;

    @BindView(R.id.tv_extra)
    TextView tvExtra;

    private ProductVariantsConfig productVariantsConfig;

    /**
     * Only this constructor sets productVariantsConfig, and it does so before init() so the
     * variant font options and color overrides take effect; the other two constructors leave it
     * null and fall back to defaults.
     */
    public VariantOptionSwatcheSelectorView(Context context, ProductVariantsConfig productVariantsConfig) {
        super(context);
        this.productVariantsConfig = productVariantsConfig;
        init();
    }

    private void init() {
        MobileConfig config = MobileConfigManager.getInstance().getMobileConfig();
        pdpLayoutModel = config == null ? null : config.getPdpLayoutJson();
        // The layout must be inflated before ButterKnife.bind, because binding looks the fields up
        // among the inflated children.
        if (isV2Template()) {
            inflate(getContext(), R.layout.view_pdp_variant_swatches_selector_v2, this);
        } else {
            inflate(getContext(), R.layout.view_pdp_variant_swatches_selector, this);
        }

        ButterKnife.bind(this);
        if (productVariantsConfig != null) {
            LayoutUtils.applyTextStyles(getContext().getAssets(), variantValue, productVariantsConfig.getVariantFontOptions());
            LayoutUtils.applyTextStyles(getContext().getAssets(), variantKey, productVariantsConfig.getVariantFontOptions());
        }

        // Builds an empty grid at first, since no options have been set yet.
        update();
    }

    /**
     * Rebuilds the whole grid from variantOptions: it removes the old children, creates one view
     * per option, wires its click handler, then applies selected or unselected styling.
     */
    private void update() {
        swatchesGridView.removeAllViews();
        // This reads getMobileConfig() with a null check, like the null-safe reads further
        // down.
        final MobileConfig hideConfig = MobileConfigManager.getInstance().getMobileConfig();
        // With hide-single-value enabled, a lone option hides the grid entirely, although its view
        // is still created below.
        if (hideConfig != null && hideConfig.getHideSingleValueVariant() && variantOptions.size() == 1) {
            swatchesGridView.setVisibility(GONE);
        } else {
            swatchesGridView.setVisibility(VISIBLE);
        }

        if (productVariantsConfig != null) {
            // A 10dp top margin is added only when both the color and size headers are hidden, and
            // only for FrameLayout params.
            if (productVariantsConfig.isHideSelectedColorVariant() && productVariantsConfig.isHideSelectedSizeVariant()) {
                if (swatchesGridView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) swatchesGridView.getLayoutParams();
                    params.topMargin = (int) LayoutUtils.dp2px(getResources(), 10);
                }

            }
        }

        int maxLengthOfOption = getMaxLengthOfOption();

        final MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        final PdpLayoutModel pdpLayoutJson = mobileConfig == null ? null : mobileConfig.getPdpLayoutJson();

        for (final VariantOption option : variantOptions) {
            View view = null;
            // The tag is the analytics attribute from setVariantTitle, so setVariantTitle must run
            // before the options are set for the right branch to be chosen.
            String variantKeyString = variantKey.getTag() != null ? variantKey.getTag().toString().trim() : "";
            // Any tag starting with "Colo" gets image swatches; every other tag, including "Size",
            // takes the text branch.
            if (variantKeyString.startsWith("Colo")) {
                view = new SwatchColorView(getContext(), getSwatchType());
                ((SwatchColorView) view).setImageUrl(option.getUrl(), option.getValue());
                ((SwatchColorView) view).setAvailability(option.isAvailable());
                if (productVariantsConfig != null && productVariantsConfig.isHideSelectedColorVariant()) {
                    headerContainer.setVisibility(GONE);
                }
            } else {
                if (variantKeyString.startsWith("Size")) {
                    if (productVariantsConfig != null && productVariantsConfig.isHideSelectedSizeVariant()) {
                        headerContainer.setVisibility(GONE);
                    }
                }
                // 38 is the text size for short values; it goes through pxToSp before being
                // applied.
                float fontSize = 38;
                view = new AppCompatTextView(getContext());
                final int scaledPixel = LayoutUtils.dpToPx(3, getContext());
                view.setPadding(scaledPixel, scaledPixel, scaledPixel, scaledPixel);
                // Long option values get a smaller text size depending on screen density
                if (maxLengthOfOption > 7) {
                    // Applies only when some value is longer than 7 characters; for example,
                    // density 2.0 gives 24, 2.75 gives 26, and 3.5 reaches the final branch with
                    // 28.
                    float scale =  getResources().getDisplayMetrics().density;
                    if (scale == 0.75f) {
                        fontSize = 18;
                    }else if(scale >= 1 && scale < 1.5f){
                        fontSize = 20;
                    }else if(scale == 1.5f){
                        fontSize = 22;
                    }else if(scale > 1.5f && scale <= 2){
                        fontSize = 24;
                    }else if(scale > 2 && scale <= 3){
                        fontSize = 26;
                    }else {
                        fontSize = 28;
                    }
                }

                ((TextView) view).setTextSize(pxToSp(this.getContext(), fontSize));
                ((TextView) view).setText(replaceFirstSpaceWithNewLine(option.getValue()));
                ((TextView) view).setGravity(Gravity.CENTER);

                String description = null;

                if (option.getValue() != null) {
                    description = sizeContentDescriptionMap.get(option.getValue().toUpperCase());
                }

                if (description != null) {
                    ((TextView) view).setContentDescription(description);
                }
                if(FontManager.isAvailableCustomFont(getContext().getAssets(), MobileConfigManager.getInstance().getMobileConfig().getFontName())) {
                    ((TextView) view).setTypeface(FontManager.getCustomFont(getContext().getAssets(), MobileConfigManager.getInstance().getMobileConfig().getFontName()), Typeface.NORMAL);
                }
                // Unselected styling is applied now and is overwritten by the selection pass below
                // if this option matches.
                final boolean setToGray = isSetToGray(pdpLayoutJson, option);
                setTextStyleUnselected((TextView) view, option, setToGray);
            }

            // setSelectedVariantOption rebuilds the grid before the listener runs, so the listener
            // already sees the new value through getSelectedVariantOption.
            view.setOnClickListener(v -> {
                setSelectedVariantOption(option.getValue());

                if (onValueSelectedListener.isPresent()) {
                    onValueSelectedListener.get().run();
                }
            });

            swatchesGridView.addView(view);

            if (selectedVariantOption.isPresent()) {
                styleSelected(); //shows the selected value above the swatches
                // Values match case-insensitively; a text swatch gets the selected colors, and a
                // color swatch gets a selected border whose drawable depends on the swatch type.
                if (option.getValue().equalsIgnoreCase(selectedVariantOption.get()) && !variantKeyString.startsWith("Colo")) {
                    setTextStyleSelected((TextView) view);
                } else if (option.getValue().equalsIgnoreCase(selectedVariantOption.get()) && variantKeyString.startsWith("Colo")) {
                    if (getSwatchType().equalsIgnoreCase("circle")) {
                        ((FrameLayout) view.findViewById(R.id.color_swatch_frame)).setBackgroundResource(R.drawable.circle_color_swatch_selected);
                    } else {
                        view.setBackgroundResource(R.drawable.color_swatch_selected);
                    }
                }
            } else {
                // With nothing selected, the label is hidden and each swatch gets its unselected
                // look, including gray-out for out-of-stock options.
                styleUnselected();
                final boolean setToGray = isSetToGray(pdpLayoutJson, option);
                if (!variantKeyString.startsWith("Colo")) {
                    setTextStyleUnselected((TextView) view, option, setToGray);
                } else {
                    if (getSwatchType().equals("circle")) {
                        ((FrameLayout) view.findViewById(R.id.color_swatch_frame)).setBackgroundResource(R.drawable.circle_color_swatch);
                    } else {
                        view.setBackgroundResource(R.drawable.square_background);
                    }
                }
            }
        }

    }

    /**
     * An option is grayed only when graying is enabled by the PDP layout or the variant config,
     * find-in-store or online inventory is switched on, and both online and store inventory are
     * zero or less; for example, online 0 with store 3 stays normal.
     */
    private boolean isSetToGray(PdpLayoutModel pdpLayoutJson, VariantOption option) {
        boolean setToGray = ((pdpLayoutJson != null && pdpLayoutJson.isGrayOutUnavailableSwatches()) ||
           ( productVariantsConfig != null && productVariantsConfig.isGrayOutUnavailableSwatches()));

        final MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        if (((mobileConfig != null && mobileConfig.shouldShowFindInStoreButton()) && setToGray) ||
                ((mobileConfig != null && mobileConfig.hasOnlineInventory()) && setToGray)) {
            if (option.getOnlineInventory() > 0 || option.getStoreInventory() > 0) {
                setToGray = false;
            } else {
                setToGray = true;
            }
        } else {
            setToGray = false;
        }
        return setToGray;
    }

    /**
     * Returns the longest option value length, which decides whether text shrinks; for color keys
     * the loop breaks at once and the result is 0.
     */
    private int getMaxLengthOfOption() {
        int max = 0;
        for (VariantOption option : variantOptions) {
            String variantKeyString = variantKey.getTag() != null ? variantKey.getTag().toString().trim() : "";
            if (variantKeyString.startsWith("Colo")) break;
            if (option != null && option.getValue().length() > max) max = option.getValue().length();
        }
        return max;
    }

    /**
     * Returns the type of the last swatch model whose variant name is exactly "Color", or
     * "rectangle" if none matches; setSwatchModels must have been called before any color option
     * is rendered.
     */
    private String getSwatchType() {
        String temp = "rectangle";
        for (PDPSwatchTypeModel swatch : swatchModels) {
            if (swatch.getVariantName().equals("Color")) {
                temp = swatch.getSwatchType();
            }
        }
        return temp;
    }

    /**
     * Requires a present selection, and every caller in update() checks for one first.
     */
    private void styleSelected() {
        variantValue.setText(selectedVariantOption.get());
        variantValue.setVisibility(VISIBLE);
    }

    private void styleUnselected() {
        variantValue.setText("");
        variantValue.setVisibility(GONE);
    }

    /**
     * Uses the configured selected background and text colors, or dark gray with white text when
     * none are configured.
     */
    private void setTextStyleSelected(TextView view) {
        if (productVariantsConfig != null && productVariantsConfig.getSwatchSColor() != null) {
            view.setBackgroundColor(productVariantsConfig.getSwatchSColor().toAndroidColor());
        } else {
            view.setBackgroundColor(Color.DKGRAY);
        }

        if (productVariantsConfig != null && productVariantsConfig.getSwatchSTColor() != null) {
            view.setTextColor(productVariantsConfig.getSwatchSTColor().toAndroidColor());
        } else {
            view.setTextColor(Color.WHITE);
        }
    }

    /**
     * Chooses the background in three cases: with the crossed-out resource flag set, an available
     * but grayed option gets the diagonal drawable; otherwise an available option gets a square
     * (the gray one if grayed) tinted with the configured swatch color; and an unavailable option
     * always gets the diagonal. Text turns light gray whenever the option is grayed.
     */
    private void setTextStyleUnselected(TextView view, VariantOption option, final boolean setToGray) {
        if (getResources().getBoolean(R.bool.variant_out_of_stock_crossed_out) && option.isAvailable() && setToGray) {
            view.setBackground(getResources().getDrawable(R.drawable.diagonal));
        } else if (option.isAvailable()) {
            final Drawable d;

            if (setToGray) {
                d = getResources().getDrawable(R.drawable.square_gray_background);
            } else {
                d = getResources().getDrawable(R.drawable.square_background);
            }

            // The tint and background are applied only when the resource is a GradientDrawable;
            // otherwise the background is left unchanged.
            if (d instanceof GradientDrawable) {
                GradientDrawable bg = (GradientDrawable) d;

                if (productVariantsConfig != null && productVariantsConfig.getSwatchColor() != null) {
                    bg.setColor(productVariantsConfig.getSwatchColor().toAndroidColor());
                }

                view.setBackground(bg);
            }

        } else {
            view.setBackground(getResources().getDrawable(R.drawable.diagonal));
        }
        if (setToGray) {
            view.setTextColor(Color.LTGRAY);
        } else {
            if (productVariantsConfig != null && productVariantsConfig.getSwatchTColor() != null) {
                view.setTextColor(productVariantsConfig.getSwatchTColor().toAndroidColor());
            } else {
                view.setTextColor(Color.DKGRAY);
            }
        }
    }

    /**
     * Stored for getSwatchType(); this does not rebuild the grid, so it should be called before
     * the options are set.
     */
    public void setSwatchModels(List<PDPSwatchTypeModel> swatchModels) {
        this.swatchModels = swatchModels;
    }

    @Override
    public void setVariantTitle(String title, String analyticsAttribute) {
        // Does not trigger update(); the tag decides between the color and text branches on the
        // next rebuild.
        variantKey.setText(title);
        variantKey.setTag(analyticsAttribute);
    }

    @Override
    public void setMaxVariantTitleSize(int fontSize) {
        // Only stores the value; no redraw happens here.
        this.maxVariantSize = fontSize;
    }

    @Override
    public void setVariantOptions(List<VariantOption> variantOptions) {
        // Keeps the caller's list reference and rebuilds the grid immediately.
        this.variantOptions = variantOptions;
        update();
    }

    @Override
    public void setSelectedVariantOption(String variantOptionValue) {
        // Guava's Optional.of rejects null, so a selection can only be removed through
        // clearSelectedVariantOption.
        selectedVariantOption = Optional.of(variantOptionValue);
        update();
    }

    @Override
    public void clearSelectedVariantOption() {
        selectedVariantOption = Optional.absent();
        update();
    }

    public void setValueTextViewStyle(TextStylesModel textStyles) {
        LayoutUtils.applyTextStyles(getContext().getAssets(), variantValue, textStyles);
        LayoutUtils.applyTextStyles(getContext().getAssets(), variantKey, textStyles);
    }

    @Override
    public Optional<String> getSelectedVariantOption() {
        return selectedVariantOption;
    }

    /**
     * Sets a listener that's called when a value is selected.
     *
     * @param onValueSelectedListener runnable run after a swatch is clicked
     */
    @Override
    public void setSelectedRunnable(Runnable onValueSelectedListener) {
        // Replaces any previous listener; Guava's Optional.of rejects null.
        this.onValueSelectedListener = Optional.of(onValueSelectedListener);
    }

    @Override
    public void setOnSizeGuideClickRunnable(@Nullable String sizeGuideText, @Nullable Runnable onSizeGuideClickRunnable, Runnable onAddToCollectionClickRunnable) {
        // Title for Size guide
        if (sizeGuideText != null && !sizeGuideText.isEmpty()) {
            // When sizeGuideText is null or empty, tvExtra keeps the text it already has.
            tvExtra.setText(sizeGuideText);
        }

        // Size guide button click
        if (onSizeGuideClickRunnable != null) {
            tvExtra.setOnClickListener(view -> onSizeGuideClickRunnable.run());
            // The size guide link becomes visible only when a click runnable is given; the v1
            // template underlines it, while v2 adds a leading icon instead.
            tvExtra.setVisibility(VISIBLE);

            if (!isV2Template()) {
                tvExtra.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            }

            if (FontManager.isAvailableCustomFont(getContext().getAssets(), MobileConfigManager.getInstance().getMobileConfig().getFontName())) {
                tvExtra.setTypeface(FontManager.getCustomFont(getContext().getAssets(), MobileConfigManager.getInstance().getMobileConfig().getFontName()), Typeface.NORMAL);
            }

            if (isV2Template()) {
                tvExtra.setCompoundDrawablesWithIntrinsicBounds(R.drawable.size_guide_icon, 0, 0, 0);
            }
        }

        // Add to collection button click
        if (onAddToCollectionClickRunnable != null && addToCollectionButton != null) {
            // The button and its icon show only when both a runnable and the view exist; if the
            // view exists without a runnable, the button is hidden and the icon is left as it is.
            addToCollectionButton.setOnClickListener(view -> onAddToCollectionClickRunnable.run());

            addToCollectionButton.setTypeface(FontManager.getCustomFont(getContext().getAssets(),
                    MobileConfigManager.getInstance().getMobileConfig().getFontName()), Typeface.NORMAL);
            addToCollectionButton.setVisibility(VISIBLE);
            if (iconToCollectionButton != null) {
                iconToCollectionButton.setVisibility(VISIBLE);
            }
        } else if (addToCollectionButton != null) {
            addToCollectionButton.setVisibility(GONE);
        }
    }

    private boolean isV2Template() {
        // pdpLayoutModel is read once in init(), so a later config change does not switch the
        // template of an existing view.
        return pdpLayoutModel != null && pdpLayoutModel.getTemplateId() == PdpTemplateId.pdpSwatchesTopImageV2;
    }
}
