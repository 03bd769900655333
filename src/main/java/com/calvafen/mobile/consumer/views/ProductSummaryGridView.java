/*
 * Renders one product cell of a listing grid. The constructor, usually reached through Builder,
 * inflates a layout chosen by the search layout template, applies the model's styles and
 * visibilities once and sums a text area height. setProduct then fills in one product's image,
 * prices, promotion, banner, ratings, swatches and wishlist state. setSizes applies the heights
 * after a post, multiplying the image width by a factor kept on the application instance and
 * measured from the first image that loads. Wishlist, swatch, selection and add-to-cart actions
 * all read the product stored by setProduct, so it must run first.
 */
package com.calvafen.mobile.consumer.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindBool;
import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.BannerHGravity;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.BannerType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.BannerVGravity;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.BannerWidth;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CellBorderRoundness;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CellBorderThickness;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PdpLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SearchLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.TemplateId;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.products.AddToCartClickListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;

import java.math.BigDecimal;
import java.util.List;

/**
 * Frame that hosts the inflated cell layout. The annotated view fields are bound in init, so none
 * of them can be used before the constructor returns.
 */
public class ProductSummaryGridView extends FrameLayout {

    @BindView(R.id.swatches_list)
    LinearLayout swatchList;

    @BindView(R.id.full_view)
    View fullView;

    @BindView(R.id.selected_plp)
    View selectedPLPView;

    @BindView(R.id.extra_info_holder_view)
    RelativeLayout extraInfoHolderView;

    /**
     * Resource flag. When false, init hides the add-to-cart container and setProduct never shows
     * it.
     */
    @BindBool(R.bool.hasAddToCartPLP)
    boolean hasAddToCartButton;

    @BindView(R.id.reviewButton)
    Button reviewButton;

    @BindView(R.id.reviewButtonContainer)
    View reviewButtonContainer;


    @BindView(butterknife.R.id.title)
    TextView titleView;

    @BindView(R.id.list_price)
    TextView listPriceView;

    @BindView(R.id.list_priceLineTwo)
    TextView listPriceLineTwoView;

    @BindView(R.id.sales_price)
    TextView salesPriceView;

    @BindView(R.id.price_range)
    TextView priceRangeView;

    @BindView(R.id.brand_name)
    TextView brandView;

    @BindView(R.id.gif)
    ImageView gifView;

    @BindView(R.id.promo_title)
    TextView promoText;

    @BindView(R.id.star_rating)
    StarRatingsView starRatingsView;

    @BindView(R.id.like_count_container)
    ViewGroup likeCountContainer;

    @BindView(R.id.like_count_image)
    ImageView likeCountImageView;

    @BindView(R.id.like_count_text)
    TextView likeCountTextView;

    @BindView(R.id.like_count_container_top)
    ViewGroup likeCountContainerTop;

    @BindView(R.id.like_count_image_top)
    ImageView likeCountImageViewTop;

    @BindView(R.id.like_count_text_top)
    TextView likeCountTextViewTop;

    @BindView(R.id.plp_wishlist)
    ImageView wishlistIcon;

    @BindView(R.id.plp_wishlist_top)
    ImageView wishlistIconTop;

    @BindView(R.id.addToCartButton)
    Button addToCartButton;

    @BindView(R.id.addToCartButtonContainer)
    View addToCartButtonContainer;

    @BindView(R.id.product_search_frame)
    FrameLayout productFrameLayout;

    @BindView(R.id.border_overlay)
    ImageView borderOverlay;

    @BindView(R.id.price_area)
    LinearLayout priceArea;

    @BindView(R.id.iv_banner)
    NetworkImageView bannerImageView;

    @BindView(R.id.tv_banner)
    TextView bannerTextView;

    @BindView(R.id.banner_frame)
    LinearLayout bannerTextFrame;

    @BindView(R.id.banner_image_frame)
    LinearLayout bannerImageFrame;

    /**
     * Density-independent base height added to textBoxHeight in init. It is multiplied by the
     * screen density, so a value of 10 on a 3.0 density screen adds 30 pixels; values of zero or
     * below add nothing.
     */
    @BindInt(R.integer.plp_multiplier_base)
    int baseMultipler;

    private CheckoutFacade checkoutFacade;
    private ProductWishListFacade productWishListFacade;

    private Product product;
    /**
     * Pixel height reserved under the image for text, prices, buttons and banner, summed in init.
     * setSizes adds it to the image height to size the whole cell.
     */
    private int textBoxHeight = 0;
    /**
     * Snapshot of textBoxHeight taken at the end of init. setProduct compares against it so the
     * 48dp add-to-cart allowance is removed at most once per view.
     */
    private int originalCalculatedTextBoxHeight = 0;
    /**
     * Banner image height in pixels, set by setSizes from the measured image height. It stays 0
     * until the first posted setSizes runs.
     */
    private int bannerImageHeight = 0;
    /**
     * Raw pixel padding subtracted from the screen width before it is divided into columns: 0 for
     * NONE, 40 for DEFAULT.
     */
    private int hBannerPadding = 0;
    /**
     * Stored by setProduct and only read back through isSingleColumnGrid; it does not change the
     * layout in this class.
     */
    private boolean isSingleColumnGrid = false;

    /**
     * Cached from MobileConfig in init. When false, price and promotion colors come from the
     * mobile config instead of the search layout text styles.
     */
    private boolean isSearchLayoutAvailable;

    /**
     * Passed to the product detail intent when the more-swatches tile is tapped; stays null if
     * setSourceProduct is never called.
     */
    private Product sourceProduct;
    private final SearchLayoutModel searchLayoutModel;
    private final MobileConfig mc;

    /**
     * Review mode hides promotions, prices, swatches and the add-to-cart button, and it is the
     * only mode that keeps the review button.
     */
    private final boolean isInReviewMode;
    /**
     * When true, setWishlistVisibility hides both wishlist icons and both like-count containers.
     */
    private final boolean hideWishlist;
    /**
     * When true, setProduct ends by calling hideInlineElements.
     */
    private final boolean isInline;

    /**
     * Stores every setting before calling init, because init reads searchLayoutModel and
     * isInReviewMode right away; searchLayoutModel must not be null.
     */
    public ProductSummaryGridView(Context context, MobileConfig mc, SearchLayoutModel searchLayoutModel, boolean isInReviewMode, boolean hideWishlist, boolean isInline, ProductWishListFacade productWishListFacade, CheckoutFacade checkoutFacade) {
        super(context);
        this.mc = mc;
        this.searchLayoutModel = searchLayoutModel;
        this.isInReviewMode = isInReviewMode;
        this.hideWishlist = hideWishlist;
        this.isInline = isInline;
        this.productWishListFacade = productWishListFacade;
        this.checkoutFacade = checkoutFacade;
        init();
    }

    private void init() {
        // Picks the layout by template. Any template other than the three listed falls back to the
        // normal price-promo-name layout.
        switch (searchLayoutModel.getTemplateId()) {
            case OVERLAY_NAME_PRICE_PROMO:
                inflate(getContext(), R.layout.view_overlay_name_price_promo, this);
                break;
            case NORMAL_NAME_PRICE_PROMO:
                inflate(getContext(), R.layout.view_normal_name_price_promo, this);
                break;
            case VARIANTS_WISHLIST_CELL:
                inflate(getContext(), R.layout.view_name_promo_variant_wishlist, this);
                break;
            default:
                inflate(getContext(), R.layout.view_normal_price_promo_name, this);
                break;
        }

        // Binding must follow inflation so the annotated fields find their views in the layout
        // just inflated.
        ButterKnife.bind(this);

        // Global styles run before the per-model styles below, so the model's text styles and
        // colors applied later take precedence.
        MobileConfigManager.getInstance().getViewGroupStyler().applyStyles(this);

        setFocusable(true);
        // Set the layout dimensions
        DisplayMetrics dm = new DisplayMetrics();

        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);

        // Grid size scales with screen size
        int gridScreenWidth = dm.widthPixels;

        // Screen padding values other than NONE and DEFAULT leave hBannerPadding at its initial 0.
        switch (searchLayoutModel.getScreenPadding()) {
            case NONE:
                hBannerPadding = 0;
                break;
            case DEFAULT:
                hBannerPadding = 40;
                break;
        }

        int width = gridScreenWidth;
        String gridLayout = MobileConfigManager.getInstance().getMobileConfig().getSearchLayoutGridType();

        // Switching on a String throws NullPointerException if the grid type is null. Example: a
        // 1080 pixel screen with DEFAULT padding and TWO_COLUMN gives (1080 - 40) / 2 = 520.
        // Unknown types are treated as two columns. The width is used only for the image banner
        // margin further down.
        switch (gridLayout) {
            case "ONE_COLUMN":
                width = gridScreenWidth - hBannerPadding;
                break;
            case "TWO_COLUMN":
                width = (gridScreenWidth - hBannerPadding) / 2;
                break;
            case "THREE_COLUMN":
                width = (gridScreenWidth - hBannerPadding) / 3;
                break;
            default:
                width = (gridScreenWidth - hBannerPadding) / 2;
        }

        // Any fit mode other than CENTER_CROP uses FIT_CENTER.
        switch (searchLayoutModel.getImageFitMode()) {
            case CENTER_CROP:
                gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            default:
                gifView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
        }

        // Paints the image area, so any space the fitted image leaves uncovered shows the
        // configured color.
        gifView.setBackgroundColor(searchLayoutModel.getImageAreaBackgroundColor().toAndroidColor());

        if (baseMultipler > 0) {
            this.textBoxHeight += (int) ((float) baseMultipler * dm.density);
        }

        // The 48dp allowance is added only when the button will show: the resource flag is on,
        // review mode is off and the container is visible by default. Otherwise the container is
        // hidden.
        if (hasAddToCartButton && !isInReviewMode && addToCartButtonContainer != null &&
                addToCartButtonContainer.getVisibility() == View.VISIBLE) {
            this.textBoxHeight += LayoutUtils.dpToPx(48, getContext());

            if (addToCartButton != null) {
                PdpLayoutModel pdpLayout = MobileConfigManager.getInstance().getMobileConfig().getPdpLayoutJson();
                // A non-empty label from the product-detail layout replaces the button text;
                // otherwise the layout's own text stays.
                if (pdpLayout != null && !TextUtils.isEmpty(pdpLayout.getAddToCartButtonText())) {
                    addToCartButton.setText(pdpLayout.getAddToCartButtonText());
                }
            }

        } else if (addToCartButtonContainer != null) {
            addToCartButtonContainer.setVisibility(View.GONE);
        }

        // The review button gets the same 48dp allowance, but only in review mode.
        if (isInReviewMode && reviewButtonContainer != null && reviewButtonContainer.getVisibility() == View.VISIBLE) {
            this.textBoxHeight += LayoutUtils.dpToPx(48, getContext());
        } else if (reviewButtonContainer != null) {
            reviewButtonContainer.setVisibility(View.GONE);
        }

        if (searchLayoutModel.isTitleTextVisible()) {
            int titleTextLines = searchLayoutModel.getTitleTextLines();
            // Line counts below 1 are clamped to 1, so a model value of 0 still reserves one line.
            if (titleTextLines < 1) {
                titleTextLines = 1;
            }
            titleView.setMaxLines(titleTextLines);
            // Each line reserves 20dp, and the compound assignment narrows the float product to
            // int. Example: 2 lines at density 2.0 add 80 pixels.
            this.textBoxHeight += titleTextLines * 20 * dm.density;
            titleView.setVisibility(VISIBLE);

            LayoutUtils.applyTextStyles(
                    getContext().getAssets(),
                    titleView,
                    searchLayoutModel.getTitleText());
        } else {
            titleView.setVisibility(GONE);
        }

        // Promotions need the app-wide promotion switch, the model flag and non-review mode.
        if (MobileConfigManager.getInstance().getMobileConfig().showProductPromotionInApp() && searchLayoutModel.isPromoTextVisible() && !isInReviewMode) {
            // A max of 0 reserves a fixed 23dp; otherwise 20dp per line is reserved. For example,
            // 3 lines at density 3.0 add 180 pixels.
            this.textBoxHeight += searchLayoutModel.getPromoMaxLines() == 0 ? (int) (23 * dm.density) : searchLayoutModel.getPromoMaxLines() * 20 * dm.density;
            promoText.setVisibility(VISIBLE);

            // Only values above 1 change the max lines, so 0 and 1 keep the layout's default.
            if (searchLayoutModel.getPromoMaxLines() > 1) {
                promoText.setMaxLines(searchLayoutModel.getPromoMaxLines());
            }

            LayoutUtils.applyTextStyles(
                    getContext().getAssets(),
                    promoText,
                    searchLayoutModel.getPromoText());
        } else {
            promoText.setVisibility(GONE);
        }

        // Prices reserve 23dp and are styled only outside review mode.
        if (searchLayoutModel.isPriceTextVisible() && !isInReviewMode) {
            this.textBoxHeight += 23 * dm.density;
            salesPriceView.setVisibility(VISIBLE);

            // copy the list price paint flags to the two-line list price
            listPriceLineTwoView.setPaintFlags(listPriceView.getPaintFlags());

            // show either one or two line pricing
            listPriceView.setVisibility(
                    !searchLayoutModel.showTwoLinePricing() ? VISIBLE : GONE
            );

            // Exactly one of the one-line and two-line list price views is visible, chosen by
            // showTwoLinePricing. setProduct repeats this choice and may hide the chosen view when
            // the product is not on sale.
            listPriceLineTwoView.setVisibility(
                    searchLayoutModel.showTwoLinePricing() ? VISIBLE : GONE
            );

            if (priceRangeView != null) {
                LayoutUtils.applyTextStyles(
                        getContext().getAssets(),
                        priceRangeView,
                        searchLayoutModel.getListPriceText()
                );
            }

            LayoutUtils.applyTextStyles(
                    getContext().getAssets(),
                    listPriceView,
                    searchLayoutModel.getListPriceText());

            LayoutUtils.applyTextStyles(
                    getContext().getAssets(),
                    salesPriceView,
                    searchLayoutModel.getSalesPriceText());

            LayoutUtils.applyTextStyles(
                    getContext().getAssets(),
                    listPriceLineTwoView,
                    searchLayoutModel.getListPriceText());
        } else {
            salesPriceView.setVisibility(GONE);
            priceArea.setVisibility(GONE);
        }

        // An enabled banner reserves 25dp. isBannerEnabled returns a Boolean, so null is treated
        // as disabled.
        if (searchLayoutModel.isBannerEnabled() != null && searchLayoutModel.isBannerEnabled()) {
            this.textBoxHeight += (int) (25 * dm.density);
        }
        if (searchLayoutModel.isShowBrand() && brandView != null) {
            this.textBoxHeight += 25 * dm.density;
            LayoutUtils.applyTextStyles(getContext().getAssets(), brandView, searchLayoutModel.getBrandText());
            brandView.setVisibility(VISIBLE);
        }
        // Variant-wishlist cells reserve 34dp for their extra row; other layouts with the extra
        // info holder reserve 10dp.
        if (searchLayoutModel.getTemplateId() == TemplateId.VARIANTS_WISHLIST_CELL) {

            this.textBoxHeight += 34 * dm.density;
        } else if (extraInfoHolderView != null) {

            this.textBoxHeight += (int) (10 * dm.density);
        }

        // Add a static padding on the textbox
        if (this.textBoxHeight > 0) {
            // The 40 pixel pad is raw pixels, not scaled by density. Example at density 2.0: 2
            // title lines (80) + price (46) + extra info (20) = 146, padded to 186.
            this.textBoxHeight += 40;
        }

        // Must be taken after every addition above, since setProduct relies on exact equality to
        // detect the untouched value.
        originalCalculatedTextBoxHeight = this.textBoxHeight;

        // Set the full view background color
        fullView.setBackgroundColor(searchLayoutModel.getTextAreaBackgroundColor().toAndroidColor());

        isSearchLayoutAvailable = MobileConfig.isSearchLayoutAvailable();

        // These fallback colors are set after the text styles, so without a search layout they
        // replace the colors those styles applied.
        if (!isSearchLayoutAvailable) {
            promoText.setTextColor(MobileConfigManager.getInstance().getMobileConfig().getProductPromotionTextColor());
            listPriceView.setTextColor(MobileConfigManager.getInstance().getMobileConfig().getListPriceTextColor());
            salesPriceView.setTextColor(MobileConfigManager.getInstance().getMobileConfig().getSalesPriceTextColor());
            listPriceLineTwoView.setTextColor(MobileConfigManager.getInstance().getMobileConfig().getListPriceTextColor());
        }

        int gravity;

        // LEFT and RIGHT line the price block up with the title's start padding; CENTER and
        // unknown values keep the existing padding.
        switch (searchLayoutModel.getPriceTextAlignment()) {
            case LEFT:
                gravity = Gravity.START;

                priceArea.setPadding(titleView.getPaddingStart(),
                        listPriceView.getPaddingTop(),
                        listPriceView.getPaddingRight(),
                        listPriceView.getPaddingBottom());

                listPriceLineTwoView.setPadding(titleView.getPaddingStart(),
                        listPriceView.getPaddingTop(),
                        listPriceView.getPaddingRight(),
                        listPriceView.getPaddingBottom());

                break;
            case RIGHT:
                gravity = Gravity.END;

                // For RIGHT, the title's start padding is passed through dpToPx and becomes the
                // end padding of the price area and of the two-line price.
                priceArea.setPadding(listPriceLineTwoView.getPaddingLeft(),
                        listPriceView.getPaddingTop(),
                        LayoutUtils.dpToPx(titleView.getPaddingStart(), getContext()),
                        listPriceView.getPaddingBottom());

                listPriceLineTwoView.setPadding(listPriceLineTwoView.getPaddingLeft(),
                        listPriceView.getPaddingTop(),
                        LayoutUtils.dpToPx(titleView.getPaddingStart(), getContext()),
                        listPriceView.getPaddingBottom());

                break;
            case CENTER:
            default:
                gravity = Gravity.CENTER;
                break;
        }
        priceArea.setGravity(gravity);
        listPriceLineTwoView.setGravity(gravity);

        // Runs after the alignment padding, so a bordered price area ends with 10dp horizontal and
        // 5dp vertical padding instead.
        if (searchLayoutModel.hasBorderAroundPrice()) {
            priceArea.setBackgroundResource(R.drawable.square_rounded_background);
            int leftRightPaddingInPx = LayoutUtils.dpToPx(10, getContext());
            int topBottomPaddingInPx = LayoutUtils.dpToPx(5, getContext());
            priceArea.setPadding(leftRightPaddingInPx, topBottomPaddingInPx, leftRightPaddingInPx, topBottomPaddingInPx);
        }
        // Like-count text takes the list price color from the mobile config. The containers may be
        // hidden again by setWishlistVisibility and updateLikeCount.
        if (searchLayoutModel.hasLikeCount()) {
            if (likeCountContainer != null) {
                likeCountContainer.setVisibility(VISIBLE);
                likeCountTextView.setTextColor(MobileConfigManager.getInstance().getMobileConfig().getListPriceTextColor());
            }

            if (likeCountContainerTop != null) {
                likeCountContainerTop.setVisibility(VISIBLE);
                likeCountTextViewTop.setTextColor(MobileConfigManager.getInstance().getMobileConfig().getListPriceTextColor());
            }
        }

        // Only THIN thickness draws a border, and the drawable is tinted with the model's border
        // color using MULTIPLY.
        if (searchLayoutModel.getCellBorderThickness() == CellBorderThickness.THIN) {
            if (searchLayoutModel.getCellBorderRoundness() == CellBorderRoundness.ROUNDED) {
                borderOverlay.setBackgroundResource(R.drawable.rounded_border);
            } else {
                borderOverlay.setBackgroundResource(R.drawable.sharp_border);
            }
            borderOverlay.setVisibility(VISIBLE);
            borderOverlay.getBackground().setColorFilter(searchLayoutModel.getCellBorderColor().toAndroidColor(), PorterDuff.Mode.MULTIPLY);
        } else {
            borderOverlay.setVisibility(GONE);
        }

        // The banner frame is placed and styled once here. setProduct later fills it from a
        // product attribute, or hides it when the attribute is empty.
        if (searchLayoutModel.isBannerEnabled() != null && searchLayoutModel.isBannerEnabled()) {
            if (searchLayoutModel.getBannerType() == BannerType.TEXT) {

                // Horizontal placement goes through the frame's FrameLayout params; other param
                // types are left alone.
                if (bannerTextFrame.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerTextFrame.getLayoutParams();
                    params.gravity = searchLayoutModel.getBannerHAlign().getGravity();
                    bannerTextFrame.setLayoutParams(params);
                }

                LayoutUtils.applyTextStyles(getContext().getAssets(), bannerTextView, searchLayoutModel.getBannerText());
                bannerTextView.setMaxLines(1);
                // The banner transparency is passed as the first color component, alongside the
                // configured red, green and blue, so only opacity differs from the configured
                // background.
                ColorModel backgroundColor = new ColorModel(
                        searchLayoutModel.getBannerTransparency(),
                        searchLayoutModel.getBannerBackgroundColor().getR(),
                        searchLayoutModel.getBannerBackgroundColor().getG(),
                        searchLayoutModel.getBannerBackgroundColor().getB()
                );

                bannerTextView.setBackgroundColor(backgroundColor.toAndroidColor());

                bannerTextFrame.setVisibility(VISIBLE);
                bannerTextFrame.setGravity(searchLayoutModel.getBannerVAlign().getGravity());

                // HALF width gives the text view weight 1 inside the frame; other widths keep the
                // layout's params.
                if (searchLayoutModel.getBannerWidth() == BannerWidth.HALF) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerTextView.getLayoutParams();
                    params.weight = 1;
                    bannerTextView.setLayoutParams(params);
                }
            } else if (searchLayoutModel.getBannerType() == BannerType.IMAGE) {
                ViewGroup.LayoutParams params = bannerImageFrame.getLayoutParams();
                BannerHGravity hAlign = searchLayoutModel.getBannerHAlign();

                // Only TOP and BOTTOM change the image scale type, to FIT_START and FIT_END; other
                // values keep the layout's scale type.
                switch (hAlign) {
                    case TOP:
                        this.bannerImageView.setScaleType(ImageView.ScaleType.FIT_START);
                        break;
                    case BOTTOM:
                        this.bannerImageView.setScaleType(ImageView.ScaleType.FIT_END);
                        break;
                    default:
                        break;
                }

                if (params instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) params).gravity = hAlign.getGravity();
                }
                bannerImageFrame.setLayoutParams(params);

                bannerImageFrame.setVisibility(View.VISIBLE);
                BannerVGravity vAlign = searchLayoutModel.getBannerVAlign();
                bannerImageFrame.setGravity(vAlign.getGravity());
                // The margin is the banner padding fraction times the column width, cast down to
                // int. For example, 0.05 of a 520 pixel column is 26 pixels. It goes on the left
                // for LEFT, on the right for RIGHT, and is not applied otherwise.
                int margin = (int)(searchLayoutModel.getBannerPadding() * width);
                LinearLayout.LayoutParams defaultParams = ((LinearLayout.LayoutParams) bannerImageView.getLayoutParams());

                if(vAlign == BannerVGravity.LEFT){
                    defaultParams.setMargins(margin, 0, 0, 0);
                }
                else if(vAlign == BannerVGravity.RIGHT){
                    defaultParams.setMargins(0, 0, margin, 0);
                }
                bannerImageView.setLayoutParams(defaultParams);
            }


        } else {
            // A disabled text banner is INVISIBLE and keeps its space in the layout, while the
            // image banner is GONE.
            bannerTextFrame.setVisibility(View.INVISIBLE);
            bannerImageFrame.setVisibility(View.GONE);
        }

        // With ratings shown, the wishlist and like count take the top position; without ratings
        // they sit at the bottom.
        if (searchLayoutModel.isShowRatings()) {
            if (starRatingsView != null) {
                starRatingsView.setVisibility(VISIBLE);
                starRatingsView.setStarMargins(1);
            }
            setWishlistVisibility(true);
        } else {
            if (starRatingsView != null) {
                starRatingsView.setVisibility(GONE);
            }
            setWishlistVisibility(false);
        }
    }

    // Shows the wishlist and like count either in the top or the bottom position
    private void setWishlistVisibility(boolean showOnTop) {
        // The top and bottom copies are mutually exclusive. hideWishlist, or a model without the
        // wishlist, hides both.
        if (searchLayoutModel.showWishList() && !hideWishlist) {
            if (wishlistIconTop != null) {
                wishlistIconTop.setVisibility(showOnTop ? VISIBLE : GONE);
            }

            if (wishlistIcon != null) {
                wishlistIcon.setVisibility(showOnTop ? GONE : VISIBLE);
            }
        } else {
            if (wishlistIconTop != null) {
                wishlistIconTop.setVisibility(GONE);
            }

            if (wishlistIcon != null) {
                wishlistIcon.setVisibility(GONE);
            }
        }

        // The like count follows the same top/bottom rule, gated by hasLikeCount instead of
        // showWishList.
        if (searchLayoutModel.hasLikeCount() && !hideWishlist) {
            if (likeCountContainerTop != null) {
                likeCountContainerTop.setVisibility(showOnTop ? VISIBLE : GONE);
            }

            if (likeCountContainer != null) {
                likeCountContainer.setVisibility(showOnTop ? GONE : VISIBLE);
            }
        } else {
            if (likeCountContainerTop != null) {
                likeCountContainerTop.setVisibility(GONE);
            }

            if (likeCountContainer != null) {
                likeCountContainer.setVisibility(GONE);
            }
        }
    }

    public boolean isSingleColumnGrid() {
        return isSingleColumnGrid;
    }

    public void hidePromo() {
        promoText.setVisibility(GONE);
    }

    private void setSizes() {

        // Deferred with post so the image width is read later on the UI thread rather than during
        // the caller. textBoxHeight is also read at that time, so changes made before the post
        // runs are included.
        post(() -> {
            // Image height is width times the shared factor. For example, a 520 pixel image with
            // factor 1.25 gets 650 pixels, and with textBoxHeight 186 the cell becomes 836.
            int heightForGif = (int) (gifView.getWidth() * CalvaFenApplication.getInstance().plpImageHeightFactor);
            int totalHeight = textBoxHeight + heightForGif;
            ViewGroup.LayoutParams lp = findViewById(R.id.full_view)
                    .getLayoutParams();
            lp.height = totalHeight;
            fullView.setLayoutParams(lp);

            lp = borderOverlay.getLayoutParams();
            lp.height = totalHeight;
            borderOverlay.setLayoutParams(lp);

            lp = productFrameLayout.getLayoutParams();
            lp.height = heightForGif;
            productFrameLayout.setLayoutParams(lp);

            lp = gifView.getLayoutParams();
            lp.height = heightForGif;
            gifView.setLayoutParams(lp);

            ViewGroup.LayoutParams bannerImageLayoutParams = bannerImageView.getLayoutParams();
            // The banner height is recomputed from each new image height and applied to the banner
            // view.
            bannerImageHeight = calculateBannerImageHeight(heightForGif);
            bannerImageLayoutParams.height = bannerImageHeight;
            bannerImageView.setLayoutParams(bannerImageLayoutParams);

            if (selectedPLPView != null) {
                lp = selectedPLPView.getLayoutParams();
                lp.height = totalHeight;
                selectedPLPView.setLayoutParams(lp);
            }

            requestLayout();
        });
    }

    /**
     * Example with a 650 pixel image: S gives 108, M gives 162 and L gives 325. Unknown sizes use
     * the M ratio, and integer division rounds down.
     */
    private int calculateBannerImageHeight(int imageHeight) {
        switch (searchLayoutModel.getBannerSize()) {
            case S:
                return imageHeight / 6;
            case M:
                return imageHeight / 4;
            case L:
                return imageHeight / 2;
            default:
                return imageHeight / 4;
        }
    }

    /**
     * Convenience form with single column off and add-to-cart hidden. For layouts with the button,
     * this also shrinks textBoxHeight once.
     */
    public void setProduct(Product product) {
        setProduct(product, false, false);
    }

    /**
     * A null product is ignored and leaves the previous content in place.
     */
    public void setProduct(Product product, boolean isSingleColumnGrid, boolean showAddToCartButton) {

        if (product == null) {
            return;
        }

        // Showing the button does not add its 48dp back. Hiding it removes 48dp only while
        // textBoxHeight still equals the value init produced, and then re-sizes the cell.
        if (hasAddToCartButton) {
            if (addToCartButtonContainer != null && showAddToCartButton) {
                addToCartButtonContainer.setVisibility(View.VISIBLE);
            } else if (addToCartButtonContainer != null) {
                addToCartButtonContainer.setVisibility(View.GONE);

                if (originalCalculatedTextBoxHeight == textBoxHeight) {
                    textBoxHeight = textBoxHeight - LayoutUtils.dpToPx(48, getContext());
                    setSizes();
                }
            }
        }

        // The review label reads the product's review action: EDIT picks the edit string, and any
        // other value picks the add string.
        if (reviewButton != null && reviewButton.getVisibility() == View.VISIBLE) {
            if ("EDIT".equals(product.getReviewAction())) {
                reviewButton.setText(R.string.edit_review);
            } else {
                reviewButton.setText(R.string.add_review);
            }
        }

        // The field must be set before setContentDescriptionForWishlistIcons and the wishlist
        // helpers run, because they read it rather than the parameter.
        this.product = product;

        // Shared by the like-count containers and both wishlist icons. Clicks act only when there
        // is no product-detail layout, a second-version detail layout id is set, or the layout has
        // a variant wishlist; otherwise they do nothing.
        View.OnClickListener likeCountOnClickListener = v -> {
            if (mc.getPdpLayoutJson() == null || !TextUtils.isEmpty(mc.getPDPV2LayoutId())||mc.getPdpLayoutJson().hasVariantWishlist()) {
                // Toggling needs guest wishlists or a valid backend session. Otherwise the sign-in
                // screen opens, and only when the context is an Activity.
                if (mc.hasGuestWishlist() || BackendSessionController.hasValidBackendSession()) {
                    // The item type is set to VARIANT on the product before the toggle reaches the
                    // facade.
                    product.setItemType("VARIANT");
                    wishlistIconOnClick();
                } else {
                    if (getContext() instanceof Activity) {
                        getContext().startActivity(
                                MerchantSignInActivity.makeSignInIntent(getContext(), false, false)
                        );
                    }
                }
            }
        };

        if (likeCountContainer != null) {
            likeCountContainer.setOnClickListener(likeCountOnClickListener);
        }

        if (likeCountContainerTop != null) {
            likeCountContainerTop.setOnClickListener(likeCountOnClickListener);
        }

        if (wishlistIcon != null) {
            wishlistIcon.setOnClickListener(likeCountOnClickListener);
        }

        if (wishlistIconTop != null) {
            wishlistIconTop.setOnClickListener(likeCountOnClickListener);
        }

        setContentDescriptionForWishlistIcons();

        this.isSingleColumnGrid = isSingleColumnGrid;

        boolean notOnSale;
        // A product counts as not on sale when both prices are exactly equal as doubles, or when
        // the cart price is zero. Example: price 20.0 with cart price 15.0 is on sale, while cart
        // price 0 shows only the regular price.
        if (product.getPriceDouble() == product.getCartPriceDouble()
                || BigDecimal.ZERO.compareTo(new BigDecimal(product.getCartPriceDouble())) == 0) {
            notOnSale = true;
        } else {
            notOnSale = false;
        }

        String imageUrl = product.getImageUrl();
        // Loading needs a non-empty URL that URLUtil accepts. Otherwise no load starts, setSizes
        // is not called from here, and gifView's visibility is left as it was.
        if (imageUrl != null && !imageUrl.isEmpty() && URLUtil.isValidUrl(imageUrl)) {
            gifView.setVisibility(VISIBLE);
            if (canUseGlide()) {
                RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(getContext())
                        .asBitmap()
                        .load(product.isProductBundle() ? product.getProductBundleImage() : imageUrl)
                        .apply(new RequestOptions().fitCenter());


                // Until some cell has measured the height factor, each load attaches a listener
                // that measures it. After that the image loads directly and sizes are applied at
                // once.
                if (!CalvaFenApplication.getInstance().isPlpImageHeightFactorCalculated) {
                    bitmapRequestBuilder.addListener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    setSizes();

                                    // Returning false lets Glide pass the failure on to the
                                    // target. Sizes are still set using the current factor.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    CalvaFenApplication.getInstance().isPlpImageHeightFactorCalculated = true;
                                    // Returning true below stops Glide from delivering the bitmap
                                    // itself, so the target is fed here by hand.
                                    target.onResourceReady(resource, null);

                                    // Height over width, and only ratios from 1 to 1.5 are kept.
                                    // Example: 800x1000 gives 1.25 and is stored; 1000x800 gives
                                    // 0.8 and the previous factor stays, although the flag is
                                    // already set so later cells stop measuring.
                                    float factor = resource.getHeight() * 1.0f / resource.getWidth();
                                    if (factor >= 1 && factor <= 1.5f) {
                                        CalvaFenApplication.getInstance().plpImageHeightFactor = factor;
                                    }
                                    setSizes();
                                    return true;
                                }
                            })
                            .into(gifView);
                } else {
                    bitmapRequestBuilder.into(gifView);
                    setSizes();
                }
            }
        }

        titleView.setText(product.getName());

        // When the title is hidden, the image carries the product name for accessibility.
        if (titleView.getVisibility() == GONE) {
            gifView.setContentDescription(product.getName());
        }

        // Above 1, PSUtils builds the text from up to that many promotions; otherwise only the
        // promotion title is shown.
        if (searchLayoutModel.getMaxPromotions() > 1) {
            promoText.setText(PSUtils.getPromotionString(product.getPromotions(), searchLayoutModel.getMaxPromotions()));
        } else {
            promoText.setText(product.getPromotionTitle());
        }

        // A price range replaces all single prices only for variant-wishlist cells with price
        // range enabled and differing min and max. For example, 10 and 25 show the two formatted
        // prices joined by a hyphen, while equal values fall through to normal pricing.
        if (searchLayoutModel.getTemplateId() == TemplateId.VARIANTS_WISHLIST_CELL
                && searchLayoutModel.getPriceRange() && (new BigDecimal(product.getMinVariantPrice()).compareTo(new BigDecimal(product.getMaxVariantPrice())) != 0)) {
            listPriceView.setVisibility(GONE);
            salesPriceView.setVisibility(GONE);
            listPriceLineTwoView.setVisibility(GONE);
            if (priceRangeView != null) {
                priceRangeView.setVisibility(VISIBLE);
                this.priceRangeView.setText(product.getFormatted(product.getMinVariantPrice(), searchLayoutModel.getPriceDecimalMode())
                        + "-" + product.getFormatted(product.getMaxVariantPrice(), searchLayoutModel.getPriceDecimalMode()));
            }
        } else {
            // Visibilities are reset on each call because an earlier call may have shown a range
            // or hidden a list price.
            salesPriceView.setVisibility(VISIBLE);
            listPriceView.setVisibility(
                    !searchLayoutModel.showTwoLinePricing() ? VISIBLE : GONE);
            listPriceLineTwoView.setVisibility(
                    searchLayoutModel.showTwoLinePricing() ? VISIBLE : GONE);

            if (priceRangeView != null) {
                priceRangeView.setVisibility(GONE);
            }

            listPriceView.setText(
                    searchLayoutModel.getListPriceTextPrefix()
                            + product.getFormatted(product.getPriceDouble(), searchLayoutModel.getPriceDecimalMode()));

            // Not on sale hides whichever list price view is in use, leaving the sales view alone.
            if (!searchLayoutModel.showTwoLinePricing()) {
                listPriceView.setVisibility(notOnSale ? GONE : VISIBLE);
            } else {
                listPriceLineTwoView.setVisibility(notOnSale ? GONE : VISIBLE);
            }

            // Not on sale means the sales view shows the regular price, without the sales prefix,
            // in the list price color.
            if (notOnSale) {
                salesPriceView.setText(product.getFormatted(product.getPriceDouble(), searchLayoutModel.getPriceDecimalMode()));
                salesPriceView.setTextColor(searchLayoutModel.getListPriceText().getColor().toAndroidColor());
            } else {
                salesPriceView.setText(
                        searchLayoutModel.getSalesPriceTextPrefix()
                                + product.getFormatted(product.getCartPriceDouble(), searchLayoutModel.getPriceDecimalMode()));
                salesPriceView.setTextColor(searchLayoutModel.getListPriceText().getColor().toAndroidColor());
                salesPriceView.setTextColor(searchLayoutModel.getSalesPriceText().getColor().toAndroidColor());

                // On sale, the list price takes the on-sale style from the search layout, or the
                // on-sale color from the mobile config when no search layout is available.
                if (isSearchLayoutAvailable) {
                    LayoutUtils.applyTextStyles(
                            getContext().getAssets(),
                            listPriceView,
                            searchLayoutModel.getListPriceOnSalesPriceText());

                    LayoutUtils.applyTextStyles(
                            getContext().getAssets(),
                            listPriceLineTwoView,
                            searchLayoutModel.getListPriceOnSalesPriceText());
                } else {
                    listPriceView.setTextColor(MobileConfigManager.getInstance().getMobileConfig().getListPriceOnSalesPriceColor());
                    listPriceLineTwoView.setTextColor(MobileConfigManager.getInstance().getMobileConfig().getListPriceOnSalesPriceColor());
                }
            }

            // The two-line list price text is refreshed on every call, even when that view is
            // hidden.
            listPriceLineTwoView.setText(
                    searchLayoutModel.getListPriceTextPrefix()
                            + product.getFormatted(product.getPriceDouble(), searchLayoutModel.getPriceDecimalMode()));
        }
        // The banner text or image URL comes from a product attribute named by the model. A
        // missing field name or an empty attribute hides both banner views.
        String bannerFieldName = "";
        if (searchLayoutModel.isBannerEnabled() != null && searchLayoutModel.isBannerEnabled()) {
            if (searchLayoutModel.getBannerType() == BannerType.TEXT) {
                bannerFieldName = searchLayoutModel.getBannerFieldName();
            } else if (searchLayoutModel.getBannerType() == BannerType.IMAGE) {
                bannerFieldName = searchLayoutModel.getBannerImageFieldName();
            }

            if (TextUtils.isEmpty(bannerFieldName)) {
                bannerTextView.setVisibility(View.GONE);
                bannerImageView.setVisibility(View.GONE);
            } else {
                String attrValue = product.getAttrValue(bannerFieldName);
                if (attrValue == null || attrValue.isEmpty()) {
                    bannerTextView.setVisibility(View.GONE);
                    bannerImageView.setVisibility(View.GONE);
                } else {
                    if (searchLayoutModel.getBannerType() == BannerType.TEXT) {
                        bannerTextView.setVisibility(View.VISIBLE);
                        bannerTextView.setText(attrValue);
                    } else if (searchLayoutModel.getBannerType() == BannerType.IMAGE) {
                        bannerImageView.setVisibility(View.VISIBLE);
                        // bannerImageHeight may still be 0 here if setSizes has not run yet; the
                        // posted setSizes sets the real height afterwards.
                        bannerImageView.setImageUrl(attrValue);

                        LinearLayout.LayoutParams bannerViewParams = ((LinearLayout.LayoutParams) bannerImageView.getLayoutParams());
                        bannerViewParams.height = bannerImageHeight;
                        bannerImageView.setLayoutParams(bannerViewParams);
                    }
                }
            }
        }

        // mark the extra info holder as not important for accessibility
        if (extraInfoHolderView != null) {
            extraInfoHolderView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            extraInfoHolderView.setClickable(true);
            extraInfoHolderView.setOnClickListener(v -> {
                // empty onclick override so that clicks don't propagate, so the image isn't focused when clicking these
            });
        }

        // The rating is read from the attribute named by the model. Unparseable text counts as 0,
        // and 0 hides the stars. Example: 4.5 becomes 0.9 on the 0 to 1 scale passed to setRating.
        if (starRatingsView != null && !TextUtils.isEmpty(product.getAttrValue(searchLayoutModel.getRatingsFieldName()))) {
            double rating = 0.0;
            try {
                rating = Double.parseDouble(product.getAttrValue(searchLayoutModel.getRatingsFieldName()));
            } catch (NumberFormatException e) {
                //  leave it as 0
            }

            if (BigDecimal.ZERO.compareTo(new BigDecimal(rating)) == 0) {
                starRatingsView.setVisibility(GONE);
            } else {
                starRatingsView.setRating(rating / 5D);
                starRatingsView.setVisibility(VISIBLE);
                starRatingsView.setStarColor(getContext().getResources().getColor(R.color.PrimaryButtonColor));
            }
        } else if (starRatingsView != null) {
            starRatingsView.setVisibility(GONE);
        }

        if (swatchList != null) {
            // Cleared first so repeated setProduct calls do not stack swatches.
            swatchList.removeAllViews();
            List<String> swatches = product.getVariantSwatches();
            int count = swatches.size();
            if (count > 0 && !isInReviewMode) {
                if (swatchList != null) {
                    swatchList.setVisibility(VISIBLE);

                    // Two swatches fit beside visible ratings, three otherwise. Example: 5
                    // swatches with ratings show 2 plus a more tile, while 2 swatches show both
                    // and no more tile.
                    int maxShown = starRatingsView != null && starRatingsView.getVisibility() == VISIBLE &&
                            searchLayoutModel.isShowRatings() ? 2 : 3;
                    int shownCount = maxShown;
                    if (count < maxShown) {
                        shownCount = count;
                    }

                    List<String> colorImages = product.getVariantImages();

                    for (int i = 0; i < shownCount; i++) {
                        final View swatchImageView = getVariantSwatchView(swatches.get(i));

                        // Variant color names become content descriptions only where the color
                        // list is long enough.
                        if (i < product.getEnhancedPLPVariantColors().size()) {
                            swatchImageView.setContentDescription(product.getEnhancedPLPVariantColors().get(i));
                        }

                        // Swatches without a matching variant image get no click listener and no
                        // selection styling.
                        if (i < colorImages.size()) {
                            final int position = i;
                            swatchImageView.setOnClickListener(new SwatchClickListener(
                                    this, position, product, colorImages, maxShown));

                            // The swatch whose variant image equals the current main image starts
                            // selected. The others get the plain circle background unless swatches
                            // are square.
                            if (imageUrl != null && imageUrl.equals(colorImages.get(i))) {
                                setSelectedSwatch(swatchImageView);
                            } else {
                                if (!"SQUARE".equalsIgnoreCase(searchLayoutModel.getSwatchType())) {
                                    swatchImageView.findViewById(R.id.swatch_image).setBackgroundResource(R.drawable.circle_color_swatch);
                                }
                            }
                        }
                        swatchList.addView(swatchImageView);
                    }

                    // add more view
                    if (count > maxShown) {
                        // An empty URL makes getVariantSwatchView build the more tile instead of
                        // an image swatch. Tapping it opens the product detail screen and passes
                        // sourceProduct.
                        final View swatchImageView = getVariantSwatchView("");

                        swatchImageView.setOnClickListener(view -> {
                            Intent intent = ProductDetailActivity.makeViewProductIntent(getContext(), product.getProductID(), sourceProduct);
                            getContext().startActivity(intent);
                        });

                        swatchList.addView(swatchImageView);

                    }
                }
            } else {
                if (swatchList != null) {
                    swatchList.setVisibility(View.GONE);
                }
            }
        }

        // updateLikeCount also reconciles the count with the facade's saved count and refreshes
        // the hearts.
        if (searchLayoutModel.hasLikeCount() && (likeCountContainer != null || likeCountContainerTop != null)) {

            updateLikeCount(product);
        }

        // The heart is full when the facade reports this product as saved and an outline
        // otherwise; both are tinted with the wishlist color.
        Drawable heartDrawable =
                getResources().getDrawable(R.drawable.ic_heart_outline);

        if (productWishListFacade != null && productWishListFacade.isProductSaved(product.getProductID(),
                product.getVariantGroupId())) {
            heartDrawable =
                    getResources().getDrawable(R.drawable.ic_heart_full);
        }

        heartDrawable.setColorFilter(getContext().getResources().getColor(R.color.wishlist_heart_color), PorterDuff.Mode.MULTIPLY);

        if (wishlistIcon != null) {
            wishlistIcon.setImageDrawable(heartDrawable);
        }

        if (wishlistIconTop != null) {
            wishlistIconTop.setImageDrawable(heartDrawable);
        }

        // Bundles get both wishlist icons hidden, overriding the visibility set in init; the
        // like-count containers are not touched here.
        if (product.isProductBundle()) {
            if (wishlistIcon != null) {
                wishlistIcon.setVisibility(GONE);
            }
            if (wishlistIconTop != null) {
                wishlistIconTop.setVisibility(GONE);
            }
        }

        // The brand is an optional value, and an absent brand leaves the view's existing text.
        if (brandView != null && product.getBrand() != null && product.getBrand().isPresent()) {
            brandView.setText(product.getBrand().get());
        }

        if (product.isSelectedForCollections() && selectedPLPView != null) {
            selectedPLPView.setVisibility(VISIBLE);
        }
        else if (selectedPLPView != null) {
            selectedPLPView.setVisibility(GONE);
        }

        // Runs last so its hiding takes precedence over the visibilities set above.
        if (isInline) {
            hideInlineElements();
        }
    }

    @OnClick(2131361910)
    @Optional
    public void addToCartOnclick(View view) {
        // Needs a stored product and an AbstractStyledActivity context; otherwise taps do nothing.
        if (product != null && getContext() instanceof AbstractStyledActivity) {
            if (addToCartButton != null) {
                // The button shows an ellipsis and its container ignores clicks until the listener
                // reports back. Both success and failure restore the label and clickability, and
                // failure also alerts the user.
                addToCartButton.setText("...");
                addToCartButtonContainer.setClickable(false);
                new AddToCartClickListener.Builder()
                        .setCheckoutFacade(checkoutFacade)
                        .setActivity((AbstractStyledActivity) getContext())
                        .setProduct(product)
                        .setListener(success -> {
                            if (!success) {
                                ErrorHelper.alertUser();
                            }
                            addToCartButton.setText(R.string.ui_product_detail_add_to_cart_button);
                            addToCartButtonContainer.setClickable(true);
                        })
                        .build()
                        .onClick(view);
            }
        }
    }

    /**
     * Glide refuses loads for a destroyed Activity, so such contexts return false. A null context
     * also returns false, and any other context is accepted.
     */
    private boolean canUseGlide() {
        Context context = getContext();
        if (context == null) {
            return false;
        } else if (getContext() instanceof Activity) {
            return !((Activity) getContext()).isDestroyed();
        } else {
            return true;
        }
    }

    /**
     * Toggles based on the facade's current saved state, then refreshes the accessibility text.
     * With no facade, nothing happens.
     */
    private void wishlistIconOnClick() {

        if (productWishListFacade != null) {
            if (productWishListFacade.isProductSaved(product.getProductID(), product.getVariantGroupId())) {
                removeProductFromWishlist();
            } else {
                addProductToWishlist();
            }

            setContentDescriptionForWishlistIcons();
        }
    }

    /**
     * All four wishlist and like-count targets share one description built from the product name
     * and its saved state. It returns early without a facade.
     */
    private void setContentDescriptionForWishlistIcons() {
        if (productWishListFacade == null) {
            return;
        }

        String contentDescription;
        if (productWishListFacade.isProductSaved(product.getProductID(), product.getVariantGroupId())) {
            contentDescription = getContext().getResources().getString(R.string.plp_wishlist_selected, product.getName());
        } else {
            contentDescription = getContext().getResources().getString(R.string.plp_wishlist_unselected, product.getName());
        }

        if (wishlistIcon != null) {
            wishlistIcon.setContentDescription(contentDescription);
        }

        if (wishlistIconTop != null) {
            wishlistIconTop.setContentDescription(contentDescription);
        }

        if (likeCountContainerTop != null) {
            likeCountContainerTop.setContentDescription(contentDescription);
        }

        if (likeCountContainer != null) {
            likeCountContainer.setContentDescription(contentDescription);
        }
    }

    /**
     * Adds through the facade with the Search Results analytics label. For each returned item in
     * the same variant group the like count is refreshed, and the description refresh runs once
     * per returned item.
     */
    private void addProductToWishlist() {
        if (productWishListFacade != null) {
            productWishListFacade.addToWishList(
                    product,
                    CalvaFenApplication.getInstance().getAnalyticsHelper(),
                    "Search Results",
                    r -> {
                        for (Product addedItem : r) {
                            if (product != null && product.getVariantGroupId() != null && product.getVariantGroupId().equals(addedItem.getVariantGroupId())) {
                                updateLikeCount(addedItem);
                            }

                            setContentDescriptionForWishlistIcons();
                        }
                    },
                    new SimplePSErrorListener() {
                        @Override
                        public void onResponse() {
                        }
                    }
            );
        }
    }

    /**
     * On success the like count is recomputed, which sets the icons from the saved state. Both
     * wishlist icons are then set to the outline heart.
     */
    private void removeProductFromWishlist() {
        if (productWishListFacade != null) {
            productWishListFacade.removeFromWishList(
                    product,
                    CalvaFenApplication.getInstance().getAnalyticsHelper(),
                    r -> {
                        Drawable heartDrawable =
                                getResources().getDrawable(R.drawable.ic_heart_outline);

                        updateLikeCount(product);

                        if (wishlistIcon != null) {
                            wishlistIcon.setImageDrawable(heartDrawable);
                        }

                        if (wishlistIconTop != null) {
                            wishlistIconTop.setImageDrawable(heartDrawable);
                        }

                        setContentDescriptionForWishlistIcons();
                    },
                    new SimplePSErrorListener() {
                        @Override
                        public void onResponse() {
                        }
                    }
            );
        }
    }

    /**
     * The like count is the larger of the product's count (null counts as 0) and the facade's
     * cached count for the variant group, and the result is written back to the cache. Example:
     * product 3 with cache 5 shows 5; product 7 with cache 5 shows 7 and stores 7.
     */
    private void updateLikeCount(Product product) {
        int likeCount = product.getLikeCount() == null ? 0 : product.getLikeCount();

        if (productWishListFacade != null) {
            Integer likeCountInSavedProducts = productWishListFacade.getLikeCountInSavedProducts(product.getVariantGroupId());

            // If the number of likeCountInSavedProducts is bigger than product likeCount, we update the likeCount
            if (likeCountInSavedProducts != null && likeCountInSavedProducts > likeCount) {
                likeCount = likeCountInSavedProducts;
            }
            productWishListFacade.setLikeCountInSavedProducts(product.getVariantGroupId(), likeCount);
        }

        // A count of zero or less hides both containers. Positive counts show both containers when
        // the model enables like counts.
        if (likeCount > 0) {
            if (likeCountTextView != null) {
                likeCountTextView.setText(PSUtils.numberWithSuffix(likeCount));
            }

            if (likeCountTextViewTop != null) {
                likeCountTextViewTop.setText(PSUtils.numberWithSuffix(likeCount));
            }

            if (searchLayoutModel.hasLikeCount()) {
                if (likeCountContainer != null) {
                    likeCountContainer.setVisibility(View.VISIBLE);
                }

                if (likeCountContainerTop != null) {
                    likeCountContainerTop.setVisibility(View.VISIBLE);
                }
            }
        } else {

            if (likeCountContainer != null) {
                likeCountContainer.setVisibility(View.GONE);
            }

            if (likeCountContainerTop != null) {
                likeCountContainerTop.setVisibility(View.GONE);
            }
        }

        // Like-count images take the heart as their background, while the wishlist icons take it
        // as their image.
        Drawable heartDrawable =
                getResources().getDrawable(R.drawable.ic_heart_outline);

        if (productWishListFacade != null && productWishListFacade.isProductSaved(product.getProductID(),
                product.getVariantGroupId())) {
            heartDrawable =
                    getResources().getDrawable(R.drawable.ic_heart_full);
        }

        ImageView likeCountImageView;
        likeCountImageView = this.likeCountImageView;
        if (likeCountImageView != null || this.likeCountImageViewTop != null) {
            if (likeCountImageView != null) {
                likeCountImageView.setBackground(heartDrawable);
            }

            likeCountImageView = this.likeCountImageViewTop;
            if (likeCountImageView != null) {
                likeCountImageView.setBackground(heartDrawable);
            }
        }

        if (wishlistIcon != null) {
            wishlistIcon.setImageDrawable(heartDrawable);
        }

        if (wishlistIconTop != null) {
            wishlistIconTop.setImageDrawable(heartDrawable);
        }
    }

    /**
     * Square swatches highlight the swatch_image view, and circle swatches highlight the
     * swatch_circle_image view.
     */
    private void setSelectedSwatch(View view) {
        if ("SQUARE".equalsIgnoreCase(searchLayoutModel.getSwatchType())) {
            view.findViewById(R.id.swatch_image).setBackground(
                    getResources().getDrawable(R.drawable.color_swatch_selected));
        } else {
            view.findViewById(R.id.swatch_circle_image).setBackgroundResource(R.drawable.circle_color_swatch_selected);
        }
    }

    /**
     * Swatch click: selects the variant at position, shows its image and highlights the swatch.
     * Called by the swatch's click listener.
     */
    void onSwatchClick(int position, Product product, List<String> colorImages, int maxShown, View view) {

        // Stores the chosen variant's color and id on the product when the lists reach this
        // position, then shows its image.
        if (position < product.getEnhancedPLPVariantColors().size()) {
            product.setSelectedPLPProductVariantColor(product.getEnhancedPLPVariantColors().get(position));
        }

        if (position < product.getEnhancedPLPVariantProductIDs().size()) {
            product.setSelectedPLPProductVariantID(product.getEnhancedPLPVariantProductIDs().get(position));
        }

        String url = colorImages.get(position);
        if (canUseGlide()) {
            Glide.with(getContext()).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions().fitCenter())
                    .into(gifView);
        }
        // Resets every child before highlighting the tapped one. With circles, the child at
        // maxShown (the more tile, when present) has its backgrounds cleared instead of getting a
        // circle.
        if (swatchList.getChildCount() > 0) {
            for (int z = 0; z < swatchList.getChildCount(); z++) {
                if (z != maxShown && !"SQUARE".equalsIgnoreCase(searchLayoutModel.getSwatchType())) {
                    swatchList.getChildAt(z).findViewById(R.id.swatch_circle_image).setBackgroundResource(R.drawable.circle_color_swatch);
                } else {
                    swatchList.getChildAt(z).setBackground(null);
                    swatchList.getChildAt(z).findViewById(R.id.swatch_image).setBackground(null);
                }
            }
        }

        setSelectedSwatch(view);
    }

    /**
     * Inflates a detached swatch. An empty URL yields the more tile; otherwise it shows a square
     * or circle image view depending on the swatch type.
     */
    private View getVariantSwatchView(String imageUrl) {
        ViewGroup swatchContainer = (ViewGroup) inflate(getContext(), R.layout.plp_swatch, null);
        NetworkImageView swatchImage = swatchContainer.findViewById(R.id.swatch_image);
        CircleImageView swatchCircleImage = swatchContainer.findViewById(R.id.swatch_circle_image);
        TextView moreSwatchTextView = swatchContainer.findViewById(R.id.more_swatch_tv);

        if (imageUrl.isEmpty()) {
            swatchImage.setVisibility(View.GONE);
            swatchCircleImage.setVisibility(View.GONE);
            moreSwatchTextView.setVisibility(View.VISIBLE);
        } else {
            moreSwatchTextView.setVisibility(View.GONE);

            if (searchLayoutModel.getSwatchType().equals("SQUARE")) {
                swatchCircleImage.setVisibility(View.GONE);
                swatchImage.setVisibility(View.VISIBLE);
                swatchImage.setImageUrl(imageUrl);
            } else {
                swatchCircleImage.setVisibility(View.VISIBLE);
                swatchImage.setVisibility(View.GONE);
                swatchCircleImage.setImageUrl(imageUrl);
            }
        }

        return swatchContainer;
    }

    /**
     * Tags views with an index-suffixed name under testing_name_tag_id; for example, num 3 gives
     * PRODUCT_RESULT TITLE 3.
     */
    public void setTags(int num) {
        titleView.setTag(R.id.testing_name_tag_id, "PRODUCT_RESULT TITLE " + num);
        listPriceView.setTag(R.id.testing_name_tag_id, "PRODUCT_RESULT LIST_PRICE " + num);
        salesPriceView.setTag(R.id.testing_name_tag_id, "PRODUCT_RESULT SALES_PRICE " + num);
    }

    /**
     * Toggles the selection overlay and the product's collection flag, and returns the new state.
     * Without the overlay it returns false. setProduct must have run first.
     */
    public boolean setSelectedOrUnSelected() {
        if (selectedPLPView != null && selectedPLPView.getVisibility() == View.VISIBLE) {
            selectedPLPView.setVisibility(View.GONE);
            product.setSelectedForCollections(false);
            return false;
        } else if (selectedPLPView != null) {
            selectedPLPView.setVisibility(View.VISIBLE);
            product.setSelectedForCollections(true);
            return true;
        }
        return false;
    }

    /**
     * Acts only when the overlay is visible, so repeated calls leave the product flag unchanged.
     */
    public void setUnselected() {
        if (selectedPLPView != null && selectedPLPView.getVisibility() == View.VISIBLE) {
            selectedPLPView.setVisibility(View.GONE);
            product.setSelectedForCollections(false);
        }
    }

    /**
     * Acts only when the overlay is GONE, so an INVISIBLE overlay or a repeated call changes
     * nothing.
     */
    public void setSelectedView() {
        if (selectedPLPView != null && selectedPLPView.getVisibility() == View.GONE) {
            selectedPLPView.setVisibility(View.VISIBLE);
            product.setSelectedForCollections(true);
        }
    }

    public View getImageView() {
        return gifView;
    }

    public void setSourceProduct(Product sourceProduct) {
        this.sourceProduct = sourceProduct;
    }

    private void hideSwatches() {
        if (swatchList != null) {
            swatchList.setVisibility(GONE);
        }
    }

    private void hideRatings() {
        if (starRatingsView != null) {
            starRatingsView.setVisibility(GONE);
        }
    }

    /**
     * Hides only the bottom wishlist icon; the top one is untouched.
     */
    private void hideWishlist() {
        if (wishlistIcon != null) {
            wishlistIcon.setVisibility(GONE);
        }
    }

    /**
     * Without the holder view nothing is hidden, including swatches and ratings.
     */
    private void hideExtraInfoHolder() {
        if (extraInfoHolderView != null) {
            extraInfoHolderView.setVisibility(GONE);
            hideSwatches();
            hideRatings();
            hideWishlist();
        }
    }

    /**
     * A cell with no inline swatches, no inline rating and a hidden wishlist drops the whole extra
     * info holder; otherwise each part is hidden on its own. Models without inline properties keep
     * everything.
     */
    public void hideInlineElements() {
        if (!searchLayoutModel.hasInlineProperties()) {
            return;
        }

        if (!searchLayoutModel.hasInlineSwatches() && !searchLayoutModel.hasInlineShowRating() && searchLayoutModel.hasInlineHideWishlist()) {
            hideExtraInfoHolder();
            return;
        }

        if (!searchLayoutModel.hasInlineSwatches())
            hideSwatches();

        if (!searchLayoutModel.hasInlineShowRating())
            hideRatings();

        if (searchLayoutModel.hasInlineHideWishlist())
            hideWishlist();
    }

    /**
     * Context and search layout model must be set, because init reads the model as soon as build
     * constructs the view.
     */
    public static class Builder {
        private Context context;
        private MobileConfig mc;
        private SearchLayoutModel searchLayoutModel;

        private boolean isInReviewMode;
        /**
         * The wishlist stays hidden unless setHideWishlist(false) is called.
         */
        private boolean hideWishlist = true;
        private  boolean isInline;
        private CheckoutFacade checkoutFacade;
        private ProductWishListFacade productWishListFacade;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setSearchLayoutModel(SearchLayoutModel searchLayoutModel) {
            this.searchLayoutModel = searchLayoutModel;
            return this;
        }

        public Builder setMc(MobileConfig mc) {
            this.mc = mc;
            return this;
        }

        public Builder setInReviewMode(boolean isInReviewMode) {
            this.isInReviewMode = isInReviewMode;
            return this;
        }

        public Builder setHideWishlist(boolean hideWishlist) {
            this.hideWishlist = hideWishlist;
            return this;
        }

        public Builder setIsInline(boolean isInline){
            this.isInline = isInline;
            return this;
        }

        public Builder setProductWishlistFacade(ProductWishListFacade productWishlistFacade){
            this.productWishListFacade = productWishlistFacade;
            return this;
        }

        public Builder setCheckoutFacade(CheckoutFacade checkoutFacade){
            this.checkoutFacade = checkoutFacade;
            return this;
        }


        /**
         * Each call creates a new view and runs init's inflation and styling again.
         */
        public ProductSummaryGridView build() {
            return new ProductSummaryGridView(
                    context,
                    mc,
                    searchLayoutModel,
                    isInReviewMode,
                    hideWishlist,
                    isInline,
                    productWishListFacade,
                    checkoutFacade);
        }
    }
}
