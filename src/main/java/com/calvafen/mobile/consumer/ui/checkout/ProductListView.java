/*
 * Renders the cart's line items as a collapsible accordion and turns taps on each row into cart
 * changes. When collapsed it shows a strip of up to six thumbnails; when expanded it shows the
 * full rows. updateUI rebuilds every row, and the click handlers on those rows call the checkout
 * and save-for-later facades, then report progress, results and errors to the hosting activity
 * through UpdateCartResponseListener. The host must implement that interface, and setFlags must be
 * called before updateUI or any row click, because rendering and the handlers read its values. The
 * application-wide hadCartSyncError flag, once set by a matching backend error, makes later
 * removals and quantity changes update only the local cart and then refresh.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvafen.mobile.consumer.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.gifts.Gift;
import com.calvafen.mobile.consumer.gifts.GiftManager;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AdditionalCharges;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.Type;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.products.ProductsManager;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.ProductIsCyoDialogFragment;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.saveForLater.SaveForLaterFacade;
import com.calvafen.mobile.consumer.views.NetworkImageView;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Rebuilds its children from scratch on each updateUI call, so per-row listeners hold only the
 * Product they were built for, while expand state and the pending save-for-later product live on
 * the view itself.
 */
public class ProductListView extends FrameLayout {
    /**
     * In accordion mode this shows a plural string built from CartManager's display count;
     * otherwise it shows the fixed items heading.
     */
    @BindView(com.calvafen.mobile.consumer.R.id.productListSectionHeader)
    TextView sectionHeader;
    /**
     * Read from a boolean resource at bind time. It keeps the gift frame visible for products with
     * custom attributes when true.
     */
    @BindBool(com.calvafen.mobile.consumer.R.bool.isGiftCardQuantityEditable)
    boolean isGiftCardQtyEditable;
    @BindView(R.id.productListCollapse)
    ImageView collapseView;
    @BindView(R.id.productListExpand)
    ImageView expandView;
    /**
     * Holds one inflated row per product. It is the view that expand and collapse animate.
     */
    @BindView(R.id.productListContainer)
    LinearLayout productListLL;
    /**
     * Collapsed-state panel. Tapping it toggles the accordion, and the animations swap its
     * visibility against the product list.
     */
    @BindView(R.id.accordion_container)
    View accordionContainer;
    /**
     * Thumbnail strip shown inside the collapsed panel. It holds images interleaved with 5dp
     * spacer views.
     */
    @BindView(R.id.productListAccordionImages)
    LinearLayout productListAccordionImages;
    private boolean hasAccordionView;
    private boolean isProductEditable;
    private boolean showProductPromotionInApp;
    private boolean hasPromotionCodes;
    private int maxPromoLines;
    private int maxPromotions;
    private boolean hasGiftingAvailable;
    /**
     * Starts false, so the first updateUI in accordion mode runs the collapse path.
     */
    private boolean isExpanded;
    private boolean showBrandNameInCart;
    private UpdateCartResponseListener updateCartResponseListener;
    private UpdateSaveForLaterListener updateSaveForLaterListener;
    private int maxProductCount;
    private MobileConfig mobileConfig;
    private boolean shouldPrepareOrderOnGiftWrap;
    private boolean hasSaveForLater;
    private SaveForLaterFacade saveForLaterFacade;
    /**
     * Product whose save-for-later tap is still pending. It is set on tap, replayed by updateUI
     * when a listed product has the same ID, and cleared only after the save and the removal from
     * the cart both finish.
     */
    private Product lastSaveForLaterProductClicked;
    private CheckoutFacade checkoutFacade;

    public ProductListView(Context context) {
        super(context);
        init();
    }

    public ProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors: inflates the accordion layout into this view, binds the
     * fields, styles the tree and captures the host listeners from the context.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_product_list_accordion, this);
        ButterKnife.bind(this, getRootView());
        MobileConfigManager.getInstance().getViewGroupStyler().applyStyles(this);

        // The context passed to the constructor must itself implement the interface, so inflating
        // this view under any other context fails at construction time.
        if (! (getContext() instanceof UpdateCartResponseListener)) {
            throw new IllegalStateException(
                "Activity must implement UpdateCartResponseListener"
            );
        }

        updateCartResponseListener = (UpdateCartResponseListener) getContext();

        // Optional. When the host does not implement it, the field stays null and the
        // save-for-later success path skips the UI update.
        if (getContext() instanceof UpdateSaveForLaterListener) {
            updateSaveForLaterListener = (UpdateSaveForLaterListener) getContext();
        }
    }

    /**
     * Stores configuration used by rendering and click handling. A null saveForLaterFacade
     * silently disables the save-for-later tap, but checkoutFacade is used without a null check by
     * remove, quantity change and refresh.
     */
    public void setFlags(
        boolean hasAccordionView, boolean isProductEditable,
        boolean showProductPromotionInApp, boolean hasPromotionCodes, int maxPromoLines,
        int maxPromotions, boolean hasGiftingAvailable, boolean showBrandNameInCart,
        int maxProductCount, boolean shouldPrepareOrderOnGiftWrap, boolean hasSaveForLater,
        SaveForLaterFacade saveForLaterFacade, CheckoutFacade checkoutFacade, MobileConfig mobileConfig
    ) {
        this.hasAccordionView = hasAccordionView;
        this.isProductEditable = isProductEditable;
        this.showProductPromotionInApp = showProductPromotionInApp;
        this.hasPromotionCodes = hasPromotionCodes;
        this.maxPromoLines = maxPromoLines;
        this.maxPromotions = maxPromotions;
        this.hasGiftingAvailable = hasGiftingAvailable;
        this.showBrandNameInCart = showBrandNameInCart;
        this.maxProductCount = maxProductCount;
        this.shouldPrepareOrderOnGiftWrap = shouldPrepareOrderOnGiftWrap;
        this.hasSaveForLater = hasSaveForLater;
        this.saveForLaterFacade = saveForLaterFacade;
        this.checkoutFacade = checkoutFacade;
        this.mobileConfig = mobileConfig;
    }

    /**
     * moq and errorMap must be non-null because they are looked up by product ID for every row. A
     * missing key yields a null message, which simply hides that row's message.
     */
    public void updateUI(
        List<Product> products, Map<String, String> moq,
        Map<String, String> errorMap
    ) {
        // A null list leaves the previous rows and header untouched. An empty list clears the rows
        // and thumbnails below.
        if (products == null) {
            return;
        }

        // The header count comes from CartManager rather than from the size of products, so the
        // two can differ.
        int displayCount = CartManager.getDisplayCount();
        // Without the accordion, the list is forced visible and the accordion controls are hidden.
        // collapsedExpandViewToggle then returns early, so no animation runs.
        if (hasAccordionView) {
            String showProductsAccordion =
                getContext().getResources().getQuantityString(
                    R.plurals.view_product_list_accordion, displayCount, displayCount
                );
            sectionHeader.setText(showProductsAccordion);
        } else {
            sectionHeader.setText(R.string.ui_checkout_place_order_items_header);
            accordionContainer.setVisibility(View.GONE);
            expandView.setVisibility(View.GONE);
            productListAccordionImages.setVisibility(View.GONE);
            productListLL.setVisibility(View.VISIBLE);
        }
        // Rows are rebuilt on every call; the old row views and their listeners are discarded.
        productListLL.removeAllViews();

        // If the user tapped save-for-later while signed out, the signed-in refresh that follows
        // lands here and runs the save now that a session may exist.
        for (Product product : products) {
            // check for Save For Later
            if (
                hasSaveForLater && lastSaveForLaterProductClicked != null
                && lastSaveForLaterProductClicked.getProductID().equals(product.getProductID())
            ) {
                performLastClickedSaveForLaterProduct();
            }

            // The minimum-order-quantity message and the error message for this product are both
            // keyed by product ID; renderProductView shows the error in preference to the message.
            View productLayout = renderProductView(
                product, moq.get(product.getProductID()), errorMap.get(product.getProductID()));
            productListLL.addView(productLayout);
        }

        // Builds the collapsed thumbnail strip.
        productListAccordionImages.removeAllViews();
        int i = 0;
        ImageView lastImage = null;
        View lastImageAsView = null;
        for (Product product : products) {
            // The check runs before i is incremented, so passes with i equal to 0 through 5 add
            // images. At most six thumbnails are added, for example six out of ten products.
            if (i > 5) {
                break;
            }
            i++;
            ImageView image = new ImageView(getContext());
            lastImage = image;
            lastImageAsView = image;
            // With fewer than five products each thumbnail is a fixed 50dp by 100dp. From five up,
            // each gets zero width with weight 1 so the images share the strip's width.
            image.setLayoutParams(
                products.size() < 5
                ? new ViewGroup.LayoutParams(
                    LayoutUtils.dpToPx(50, getContext()),
                    LayoutUtils.dpToPx(100, getContext())
                )
                : new LinearLayout.LayoutParams(
                    0,
                    LayoutUtils.dpToPx(100, getContext()),
                    1.0f
                )
            );
            if (! TextUtils.isEmpty(product.getName())) {
                image.setContentDescription(product.getName());
            }

            // Image loading is skipped when the hosting activity is no longer alive, leaving an
            // empty thumbnail.
            if (PSUtils.isActivityAlive(getContext())) {
                 Glide.with(image).load(product.getImageUrl()).into(image);
            }
            productListAccordionImages.addView(image);
            View padding = new View(getContext());
            padding.setLayoutParams(new ViewGroup.LayoutParams(
                LayoutUtils.dpToPx(5, getContext()), 0
            ));
            productListAccordionImages.addView(padding);
        }

        // Only for five or more products: after layout, the last thumbnail is hidden unless it
        // ends strictly inside the strip. An image whose right edge exactly equals the strip's
        // right edge is also hidden.
        if (lastImage != null && products.size() >= 5) {
            View finalLastImage = lastImageAsView;
            lastImage.post(() -> {
                if (! isViewFullyVisible(finalLastImage)) {
                    finalLastImage.setVisibility(View.GONE);
                }
            });
        }
        // Re-applies the current expand or collapse state to the freshly built list.
        collapsedExpandViewToggle();
    }

    /**
     * Compares the strip's visible right edge with the child's right edge in parent coordinates.
     * It returns true only when the strip extends past the child.
     */
    private boolean isViewFullyVisible(View view) {
        Rect bounds = new Rect();
        productListAccordionImages.getDrawingRect(bounds);

        float right = view.getRight();

        return bounds.right > right;
    }

    /**
     * Chooses the icon pair and animation from isExpanded. It is called after each rebuild and
     * after each accordion tap.
     */
    private void collapsedExpandViewToggle() {
        if (! hasAccordionView) {
            return;
        }

        // Make ui show correct expand / collapse view
        if (isExpanded) {
            expandView.setVisibility(View.INVISIBLE);
            collapseView.setVisibility(View.VISIBLE);
            expand(productListLL);
        } else {
            expandView.setVisibility(View.VISIBLE);
            collapseView.setVisibility(View.INVISIBLE);
            collapse(productListLL);
        }
    }

    /**
     * Grows the list from zero to its measured height. On the final frame it switches to
     * WRAP_CONTENT, so the list can resize afterwards when rows change.
     */
    public void expand(final View view) {
        view.getLayoutParams().height = productListAccordionImages.getHeight();
        view.setVisibility(View.VISIBLE);
        accordionContainer.setVisibility(View.INVISIBLE);

        view.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Target height is read once, before the animation starts. Each frame sets the height to
        // targetHeight times the interpolated time, for example 1500px at t = 0.5 for a 3000px
        // list.
        final int targetHeight = view.getMeasuredHeight();
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                    ? ViewGroup.LayoutParams.WRAP_CONTENT
                    : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Duration scales with distance; a 3000px target gives 1000ms.
        a.setDuration(getDurationForAnimation(targetHeight));
        view.startAnimation(a);
    }

    /**
     * Shrinks the list from its current measured height, then hides it and reveals the collapsed
     * panel on the last frame.
     */
    public void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame swaps visibility instead of setting height, so the list ends
                // GONE rather than at zero height.
                if (interpolatedTime == 1) {
                    accordionContainer.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                } else {
                    // The height is only written while the shrinking value stays above the
                    // collapsed panel's height. With an initial height of 2400 and a panel of 300,
                    // t = 0.5 applies 1200, while t = 0.9 computes 240 and leaves the last applied
                    // height in place until the final frame.
                    int max = initialHeight - (int) (initialHeight * interpolatedTime);
                    if (max > accordionContainer.getHeight()) {
                        view.getLayoutParams().height = max;
                        view.requestLayout();
                    }
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(getDurationForAnimation(initialHeight));
        view.startAnimation(animation);
    }

    /**
     * Inflates and fills one cart row with display data only. Interactive wiring is added by
     * renderProductView, which calls this first.
     */
    private ViewGroup loadProductView(Product product) {
        Context context = getContext();

        // Inflated without a parent; the caller adds the row to productListLL.
        ViewGroup root = (ViewGroup) inflate(getContext(), R.layout.list_item_product_cart, null);
        MobileConfigManager.getInstance().getViewGroupStyler().applyStyles(root);

        // The installments badge is optional in the row layout. It shows only for a non-null, true
        // eligibility flag.
        View installmentsLayout = root.findViewById(R.id.product_installments);
        if (installmentsLayout != null) {
            if (
                product.hasInstallmentEligibility() != null
                && product.hasInstallmentEligibility()
            ) {
                installmentsLayout.setVisibility(View.VISIBLE);
            } else {
                installmentsLayout.setVisibility(View.GONE);
            }
        }

        // One text line per additional charge, showing the charge's display name and the
        // product-formatted value. A null list makes the area INVISIBLE, so it still takes space,
        // while an empty list leaves it visible with no lines.
        LinearLayout additionalCharges = (LinearLayout) root.findViewById(R.id.additional_charges_layout);
        if (product.getAdditionalCharges() != null) {
            additionalCharges.setVisibility(View.VISIBLE);
            additionalCharges.removeAllViews();
            for (AdditionalCharges charge: product.getAdditionalCharges()) {
                TextView tv = new TextView(context);
                tv.setTextColor(ContextCompat.getColor(context, R.color.CheckoutScreen_textColor));
                tv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ));
                tv.setText(context.getString(R.string.additional_charge_text, charge.getDisplay(),
                    product.getFormatted(charge.getValue())));
                additionalCharges.addView(tv);
            }
        } else {
            additionalCharges.setVisibility(View.INVISIBLE);
        }

        TextView title = (TextView) root.findViewById(R.id.title);
        title.setText(product.getName());

        View giftLayout = root.findViewById(R.id.layout_gift_card);
        TextView giftEmail = (TextView) root.findViewById(R.id.layout_gift_card_recipient);
        // Any custom field named recipientsEmail or email, in any letter case, reveals the gift
        // card recipient line. When several match, the last one's value is shown.
        if (product.getCustomFieldsForRequest() != null) {
            for (Product.CustomFieldValuePair itemInfo : product.getCustomFieldsForRequest()) {
                if ("recipientsEmail".equalsIgnoreCase(itemInfo.getName()) ||
                    "email".equalsIgnoreCase(itemInfo.getName())) {
                    giftLayout.setVisibility(View.VISIBLE);
                    giftEmail.setText(itemInfo.getValue());
                }
            }
        }

        TextView promo = (TextView) root.findViewById(R.id.promo_title);
        // Promotions appear only when both promo flags are on and the current promotion text is
        // present and non-empty.
        if (
            showProductPromotionInApp && hasPromotionCodes &&
                product.getCurrentPromotionText().isPresent() &&
                ! TextUtils.isEmpty(product.getCurrentPromotionText().get())
        ) {
            // A limit of 0 or 1 leaves the layout's own maxLines in place.
            if (maxPromoLines > 1) {
                promo.setMaxLines(maxPromoLines);
            }
            promo.setVisibility(View.VISIBLE);
            // With a limit above one, the text comes from the product's current promotions
            // combined by PSUtils. Otherwise it is just the single current promotion text.
            if (maxPromotions > 1) {
                promo.setText(PSUtils.getPromotionString(product.getCurrentPromotions(), maxPromotions));
            } else {
                promo.setText(product.getCurrentPromotionText().get());
            }
        } else {
            promo.setVisibility(View.GONE);
        }
        TextView price = (TextView) root.findViewById(R.id.price);
        price.setText(product.getTotalPriceText());
        ImageView image = (ImageView) root.findViewById(R.id.image);

        if (PSUtils.isActivityAlive(context)) {
            Glide.with(context).load(product.getImageUrl()).apply(new RequestOptions().fitCenter()).into(image);
        }

        // Variant labels prefer the Color and Size keys of the product's JSON, formatted with a
        // label string, then fall back to the plain getter values. A label with neither source is
        // hidden.
        JSONObject jsonItem = product.getJson();
        TextView tvColor = (TextView) root.findViewById(R.id.variant_info_color);
        TextView tvSize = (TextView) root.findViewById(R.id.variant_info_size);
        if (jsonItem != null && jsonItem.has("Color")) {
            tvColor.setText(context.getResources().getString(
                R.string.view_product_color_label, jsonItem.optString("Color")
            ));
        } else if (product.getColor() != null && ! product.getColor().isEmpty()) {
            tvColor.setText(product.getColor());
        } else {
            tvColor.setVisibility(View.GONE);
        }

        if (jsonItem != null && jsonItem.has("Size")) {
            tvSize.setText(context.getResources().getString(
                R.string.view_product_size_label, jsonItem.optString("Size")
            ));
        } else if (product.getSize() != null && ! product.getSize().isEmpty()) {
            tvSize.setText(product.getSize());
        } else {
            tvSize.setVisibility(View.GONE);
        }

        TextView listPrice = (TextView) root.findViewById(R.id.list_price);
        TextView salesPrice = (TextView) root.findViewById(R.id.sales_price);
        // Exact double comparison: only identical cart and list prices take the single-price path.
        // Any difference shows the cart price as the sales price and the list price struck
        // through.
        if (product.getCartPriceDouble() == product.getPriceDouble()) {
            salesPrice.setVisibility(View.GONE);
            listPrice.setText(context.getString(
                R.string.product_price_each_listing, product.getFormattedCartPrice()
            ));
            // TODO: Also hide description line with "(Price Each)"
        } else {
            // The text model exists only to carry the STRIKETHROUGH type to
            // LayoutUtils.applyTextStyles for the list price.
            LayoutTextModel listPriceTextModel = new LayoutTextModel();
            listPriceTextModel.setType(Type.STRIKETHROUGH.name());
            salesPrice.setText(
                product.getFormattedCartPrice() != null ?
                    context.getString(
                        R.string.product_price_each_listing, product.getFormattedCartPrice()
                    ) : product.getFormattedCartPrice()
            );
            listPrice.setText(product.getFormattedPrice());

            LayoutUtils.applyTextStyles(context.getAssets(), listPrice, listPriceTextModel);
        }
        // TODO: Do we need also to apply styles to the sales price?

        TextView qty = (TextView) root.findViewById(R.id.qty);
        qty.setText(context.getResources().getString(R.string.QTY) + " " + product.getQuantity());
        qty.setContentDescription(root.getContext().getString(
            R.string.cart_quantity_ada, product.getQuantity()
        ));

        // Non-editable rows (the order review list) lose remove and save-for-later, and the
        // quantity box is flattened into plain text: white background, no margins, start gravity.
        if (isProductEditable) {
            root.findViewById(R.id.remove).setVisibility(View.VISIBLE);
            root.findViewById(R.id.save_for_later_button).setVisibility(hasSaveForLater ? View.VISIBLE : View.GONE);
        } else {
            root.findViewById(R.id.save_for_later_button).setVisibility(View.GONE);
            root.findViewById(R.id.remove).setVisibility(View.GONE);
            FrameLayout flParent = root.findViewById(R.id.qty_holder);
            flParent.setBackgroundColor(ContextCompat.getColor(root.getContext(), android.R.color.white));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flParent.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            flParent.setLayoutParams(params);
            qty.setGravity(Gravity.START);
        }

        View clickCollectLayout = root.findViewById(R.id.click_collect_indicator);
        // The store line is only ever switched on here. When there is no store name, the indicator
        // keeps its visibility from the layout.
        if (product.getStoreName() != null) {
            clickCollectLayout.setVisibility(View.VISIBLE);
            TextView clickCollectTextView = root.findViewById(R.id.click_collect_indicator_store);
            clickCollectTextView.setText(product.getStoreName());
        }

        NetworkImageView icon = (NetworkImageView) root.findViewById(R.id.gift_icon);
        Gift gift = GiftManager.getInstance().getGift();

        // Read-only gift state: the selected icon appears only for products already carrying a
        // gift box, and only when gifting is available and the gift configuration has a selected
        // icon plus a message or base icon. renderProductView may override this frame.
        boolean showGiftIcon = hasGiftingAvailable && gift.getHasGiftBox() != null &&
            gift.getGiftIconSelected() != null &&
            (gift.getProductGiftMessage() != null || gift.getGiftIcon() != null) && product.hasGiftBox();
        if (showGiftIcon) {
            root.findViewById(R.id.gift_frame).setVisibility(View.VISIBLE);
            icon.setImageUrl(gift.getGiftIconSelected());
            TextView giftMsgTextView = (TextView) root.findViewById(R.id.gift_message);
            // Setting gift message
            giftMsgTextView.setText(gift.getProductGiftMessage());
        } else {
            root.findViewById(R.id.gift_frame).setVisibility(View.GONE);
        }
        // getBrand returns an optional-style wrapper that can itself be null, so both checks are
        // needed before get().
        if (showBrandNameInCart && product.getBrand() != null && product.getBrand().isPresent()) {
            TextView tv = (TextView) root.findViewById(R.id.brand_name);
            tv.setText(product.getBrand().get());
            root.findViewById(R.id.brand_name).setVisibility(View.VISIBLE);
        }

        return root;
    }

    /**
     * Adds interaction to a row from loadProductView: the quantity picker, product navigation,
     * gift toggling, messages, remove and save-for-later.
     */
    private View renderProductView(
        Product product,
        String message,
        String errorMessage
    ) {
        ViewGroup root = loadProductView(product);

        // Upper bound for the quantity picker. With maxProductCount 10 and a product limit of 3 it
        // is 3. With no positive limit and a current quantity of 12 it is 12, so the current
        // quantity always stays selectable.
        int maxSelection;
        if (product.getMaxAllowedCount() != null && product.getMaxAllowedCount() > 0) {
            maxSelection = Math.min(maxProductCount, product.getMaxAllowedCount());
        } else {
            maxSelection = Math.max(product.getQuantity(), maxProductCount);
        }

        // Because the second custom-fields term repeats the first, any product with custom fields
        // gets no picker, whatever isGiftCardQtyEditable holds. CYO products and a one-item
        // maximum also get none.
        boolean showQuantityPicker = isProductEditable &&
            !(product.hasCustomFields() || product.hasCustomFields() && !isGiftCardQtyEditable) &&
            !product.isCYOProduct() &&
            maxSelection != 1;
        if (! showQuantityPicker) {
            TextView qty = (TextView) root.findViewById(R.id.qty);
            FrameLayout flParent = root.findViewById(R.id.qty_holder);
            flParent.setBackgroundColor(ContextCompat.getColor(root.getContext(), android.R.color.white));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flParent.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            flParent.setLayoutParams(params);
            qty.setGravity(Gravity.START);
            qty.setCompoundDrawables(null, null, null, null);
            root.findViewById(R.id.save_for_later_button).setVisibility(View.GONE);
        } else {
            root.findViewById(R.id.promo_title).setVisibility(View.VISIBLE);
            root.findViewById(R.id.qty_holder).setVisibility(View.VISIBLE);
        }

        // Tapping the title or the image opens product navigation, which does nothing on
        // non-editable rows.
        TextView title = (TextView) root.findViewById(R.id.title);
        if (title != null) {
            title.setOnClickListener(clickedView -> onProductViewClick(product));
        }

        // The && binds tighter than ||, so the frame is hidden when gifting is off, or when the
        // product has custom attributes and gift card quantity is not editable.
        if (!hasGiftingAvailable || product.hasProductCustomAttributes() && !isGiftCardQtyEditable) {
            root.findViewById(R.id.gift_frame).setVisibility(View.GONE);
        } else {
            Gift gift = GiftManager.getInstance().getGift();
            if (isProductEditable && gift.getHasGiftBox() != null) {
                if (
                    gift.getHasGiftBox() && (
                        gift.getProductGiftMessage() != null ||
                        gift.getGiftIcon() != null
                    )
                ) {
                    LinearLayout giftFrame = (LinearLayout) root.findViewById(R.id.gift_frame);
                    giftFrame.setVisibility(View.VISIBLE);

                    NetworkImageView giftIcon = (NetworkImageView) root.findViewById(R.id.gift_icon);
                    // The icon shows as selected when ProductsManager records the product as a
                    // gift or the product already has a gift box; tapping it toggles that state.
                    if (
                        ProductsManager.getInstance().isGift(
                            product.getProductID(), product.getStoreId(), product.getCyoDetails()
                        ) || product.hasGiftBox()
                    ) {
                        giftIcon.setImageUrl(gift.getGiftIconSelected());
                    } else {
                        giftIcon.setImageUrl(gift.getGiftIcon());
                    }
                    giftIcon.setOnClickListener(new GiftProductClickListener(product, giftIcon));

                    // The message text is only overwritten when a gift title is configured;
                    // otherwise it keeps whatever loadProductView set.
                    if (gift.getGiftTitle() != null) {
                        TextView giftMsgTextView = (TextView) root.findViewById(R.id.gift_message);  // Giftwrapping Message
                        // Setting gift message
                        giftMsgTextView.setText(gift.getProductGiftMessage());
                    }
                }
            }
        }

        TextView tv = (TextView) root.findViewById(R.id.error_message);

        // A non-empty error message wins over the minimum-quantity message; with neither, the line
        // is hidden.
        if (!TextUtils.isEmpty(errorMessage)) {
            tv.setText(errorMessage);
            tv.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(message)) {
            tv.setText(message);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }

        TextView price = (TextView) root.findViewById(R.id.price);

        ImageView image = (ImageView) root.findViewById(R.id.image);

        if (!TextUtils.isEmpty(product.getName())) {
            image.setContentDescription(product.getName());
        }

        image.setOnClickListener(clickedView -> onProductViewClick(product));

        TextView qty = (TextView) root.findViewById(R.id.qty);
        qty.setText(this.getResources().getString(R.string.QTY) + " " + product.getQuantity());
        // Only rows with a picker get a click listener, which opens the quantity overlay capped at
        // maxSelection.
        if (showQuantityPicker) {
            final int finalMax = maxSelection;
            qty.setOnClickListener(v -> showSpinner(v, finalMax, product, price));
        }

        View addToWishListButton = root.findViewById(R.id.save_for_later_button);
        // This sets the final visibility of the save-for-later button from hasSaveForLater alone,
        // after the earlier branches have run.
        addToWishListButton.setVisibility(hasSaveForLater ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(product.getName())) {
            addToWishListButton.setContentDescription(getContext().getString(
                R.string.save_for_later_product_content_description, product.getName()
            ));
        }
        addToWishListButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (saveForLaterFacade == null) {
                    return;
                }
                // The product is remembered before the session check, so a signed-out tap survives
                // the sign-in round trip and is replayed by updateUI. In a host that is not
                // CartActivity, the product is only remembered.
                lastSaveForLaterProductClicked = product;
                if (BackendSessionController.hasValidBackendSession()) {
                    performLastClickedSaveForLaterProduct();
                } else {
                    if (getContext() instanceof CartActivity) {
                        ((CartActivity)getContext()).startSignInActivity();
                    }
                }
            }
        });

        TextView removeTextView = (TextView) root.findViewById(R.id.remove);
        if (! TextUtils.isEmpty(product.getName())) {
            removeTextView.setContentDescription(
                getContext().getString(
                    R.string.cart_remove_product_content_description, product.getName()
                )
            );
        }
        removeTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onRemoveProductClicked(product, null);
            }
        });

        // The message area opens when either the error line or the promotion line holds more than
        // one character; a single-character text keeps it hidden.
        if (tv.getText().length() > 1 || ((TextView) root.findViewById(R.id.promo_title)).length() > 1) {
            root.findViewById(R.id.message_area).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.message_area).setVisibility(View.GONE);
        }
        return root;
    }

    /**
     * Saves the pending product for later, then removes it from the cart, reporting progress to
     * the host.
     */
    private void performLastClickedSaveForLaterProduct() {
        if (lastSaveForLaterProductClicked == null) {
            return;
        }
        // Requires both the global save-for-later setting and a live backend session; otherwise
        // the pending product stays set for a later attempt.
        if (
            MobileConfigManager.getInstance().getMobileConfig().hasSaveForLater() &&
            BackendSessionController.hasValidBackendSession()
        ) {
            updateCartResponseListener.showProgress();
            // The removal callback runs whether the removal succeeds, fails or takes the local
            // sync-error path. It then hides progress, passes the save response to the optional
            // listener, clears the pending product and confirms to the user.
            saveForLaterFacade.addSaveForLaterProduct(
                    lastSaveForLaterProductClicked,
                    UserAccountController.getUserCustomerIdOrBlank(),
                    response -> onRemoveProductClicked(lastSaveForLaterProductClicked, v -> {
                updateCartResponseListener.hideProgress();
                if (updateSaveForLaterListener != null) {
                    updateSaveForLaterListener.updateSaveForLaterUI(response);
                }
                lastSaveForLaterProductClicked = null;
                ErrorHelper.alertUser(R.string.save_for_later_product_saved);
            }),
                new SimplePSErrorListener() {
                    @Override
                    public void onResponse() {
                        updateCartResponseListener.hideProgress();
                    }
                }
            );
        }
    }

    /**
     * Routes a tap on a row's title or image to the CYO dialog or to product detail.
     */
    private void onProductViewClick(Product product) {
        if (! isProductEditable) {
            // Don't show product view dialog / take to product detail screen
            // if this isn't the product cart.
            //
            return;
        }
        // A CYO product hosted in a context that is not an AppCompatActivity falls through to the
        // detail screen below.
        if (product.isCYOProduct() && getContext() instanceof AppCompatActivity) {
            ProductIsCyoDialogFragment pif = ProductIsCyoDialogFragment.newInstance();
            PSUtils.showDialogFragment(
                ((AppCompatActivity) getContext()).getSupportFragmentManager(),
                pif,
                "ProductIsCyoDialogFragment"
            );
        } else {
            Intent i = ProductDetailActivity.makeViewProductExactVariantIntent(getContext(), product);
            // Products with custom attributes open the general product screen by ID instead of the
            // exact-variant intent built above.
            if (product.hasProductCustomAttributes()) {
                // TODO: This seems wrong. If there are custom attributes, we have to go pick the attributes as if it's the first time viewing it.
                //
                i = ProductDetailActivity.makeViewProductIntent(
                    getContext(), product.getProductID(), null
                );
            }
            getContext().startActivity(i);
        }
    }

    /**
     * Any of the four bound views flips the accordion and re-runs the toggle animation.
     */
    @OnClick({R.id.accordion_container, R.id.productListExpand, R.id.productListCollapse, R.id.productListSectionHeader})
    public void accordionOnClick() {
        isExpanded = !isExpanded;
        collapsedExpandViewToggle();
    }

    /**
     * Removes a product, either through the backend or locally when an earlier sync error was
     * recorded. The optional callback runs at the end of every path.
     */
    private void onRemoveProductClicked(final Product product, final Response.Listener<Void> callback) {
        // On success, the user hears a removal announcement naming the product, then the shared
        // success handler runs with quantity 0 for analytics.
        final Response.Listener<CartResponse> cartResponseListener = cartResponse -> {
            if (!TextUtils.isEmpty(product.getName())) {
                ErrorHelper.alertUser(
                    getContext().getString(
                        R.string.cart_removed_product_content_description, product.getName()
                    )
                );
            }
            onSuccessResponseProductChanged(cartResponse, null, product, 0, callback);
        };

        // Error handling runs the code-specific recovery first, then alerts the user and runs the
        // callback.
        PSErrorListener errorListener = new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse response) {
                onErrorProductChanged(response, product, 0);
                onAlertUserProductChanged(response, callback);
            }
        };

        String productStoreId = product.getStore() != null ? product.getStore().getStoreId() : null;
        // Don't hit quantity update endpoint again and again
        //
        if (CalvaFenApplication.getInstance().hadCartSyncError) {
            CartManager.addProductToLocalCartWithQuantity(product, 0, productStoreId);
            if (callback != null) {
                callback.onResponse(null);
            }
            refreshFromBackend();
            return;
        }

        // The backend request receives the product's current quantity and its store ID, which is
        // null when the product has no store.
        updateCartResponseListener.showProgress();
        checkoutFacade.removeProductFromCart(
                mobileConfig,
                UserAccountController.getUserCustomerIdOrBlank(), product, product.getQuantity(), productStoreId, true,
                cartResponseListener, errorListener
        );
    }

    /**
     * Changes a row's quantity using the same backend-or-local split as removal. It has no
     * completion callback.
     */
    private void onChangeQuantityProductClicked(final Product product, final int quantity, final TextView itemPrice) {
        Response.Listener<CartResponse> cartResponseListener = cartResponse -> onSuccessResponseProductChanged(cartResponse, itemPrice, product, quantity, null);

        PSErrorListener errorListener = new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse response) {
                // The failure is recorded to Crashlytics with the product ID, or an empty string
                // when the ID is empty, before the shared error handling.
                String nonNullProductID = TextUtils.isEmpty(product.getProductID()) ? "" : product.getProductID();
                RuntimeException ex = new RuntimeException("failed changing quantity product: " + nonNullProductID);
                FirebaseCrashlytics.getInstance().recordException(ex);
                onErrorProductChanged(response, product, quantity);
                onAlertUserProductChanged(response, null);
            }
        };

        String productStoreId = product.getStore() != null ? product.getStore().getStoreId() : null;
        // Don't hit quantity update endpoint again and again
        //
        if (CalvaFenApplication.getInstance().hadCartSyncError) {
            CartManager.addProductToLocalCartWithQuantity(product, quantity, productStoreId);
            refreshFromBackend();
            return;
        }

        updateCartResponseListener.showProgress();
        // Both the old quantity (from the product) and the requested one are sent.
        checkoutFacade.changeProductQuantity(
                mobileConfig,
                UserAccountController.getUserCustomerIdOrBlank(), product, product.getQuantity(), quantity,
                productStoreId, true, cartResponseListener,errorListener
        );
    }

    /**
     * Shared success handler for removal and quantity change. It always hides progress, notifies
     * the host, runs the optional callback and then sends quantity analytics.
     */
    private void onSuccessResponseProductChanged(
        CartResponse response,
        TextView itemPrice,
        final Product product,
        final int quantity,
        Response.Listener<Void> listener
    ) {
        updateCartResponseListener.hideProgress();
        // With no cart response, the row's price text is refreshed from the product and the host
        // is told to rebuild from local data. With a response, the host receives it with the
        // boolean set to true.
        if (response == null) {
            if (itemPrice != null) {
                itemPrice.setText(product.getTotalPriceText());
            }
            updateCartResponseListener.onCartResponseSuccess(null, false);
        } else {
            updateCartResponseListener.onCartResponseSuccess(response, true);
        }
        if (listener != null) {
            listener.onResponse(null);
        }
        CalvaFenApplication.getInstance().getAnalyticsProductHelper().sendProductQuantityAnalytics(
            product, quantity, null
        );
    }

    /**
     * Shows the backend message only when non-empty, but always forwards the error to the host and
     * runs the callback so callers are never left waiting.
     */
    private void onAlertUserProductChanged(PSErrorResponse response, Response.Listener<Void> listener) {
        updateCartResponseListener.hideProgress();
        if (!TextUtils.isEmpty(response.getErrorMessage())) {
            ErrorHelper.alertUser(response.getErrorMessage());
        }
        updateCartResponseListener.onCartResponseError(response);
        if (listener != null) {
            listener.onResponse(null);
        }
    }

    /**
     * Recovers from two specific backend errors by switching to or correcting the local cart;
     * other error codes only hide the progress.
     */
    private void onErrorProductChanged(PSErrorResponse response, final Product product, final int quantity) {
        updateCartResponseListener.hideProgress();
        // An INTERNAL_ERROR whose message starts with "Method not implemented" sets the
        // application-wide hadCartSyncError. From then on, removals and quantity changes from this
        // view update only the local cart.
        if (
            product != null
            && response.getErrorCode() != null
            && response.getErrorCode().equals("INTERNAL_ERROR")
            && response.getErrorMessage() != null
            && response.getErrorMessage().startsWith("Method not implemented")
        ) {
            // The requested quantity (0 for a removal) is written straight onto the product before
            // refreshing.
            CalvaFenApplication.getInstance().hadCartSyncError = true;
            product.setQuantity(quantity);
            refreshFromBackend();
        } else {
            // For PRODUCT_UNAVAILABLE, the product's unchanged quantity is written back into the
            // local cart, then the host refreshes.
            if (
                response.getErrorCode() != null && response.getErrorCode().equals("PRODUCT_UNAVAILABLE")
            ) {
                if (product != null) {
                    String productStoreId = product.getStore() != null ? product.getStore().getStoreId() : null;
                    CartManager.addProductToLocalCartWithQuantity(
                            product, product.getQuantity(), productStoreId
                    );
                }
                refreshFromBackend();
            }
        }
    }

    /**
     * Shows a quantity overlay of options 1 to max, added on top of the activity's content view.
     * The view's context must be an Activity because of the casts.
     */
    private void showSpinner(
        final View v, final int max, final Product product, final TextView itemPrice
    ) {
        // Wait until the view is actually drawn to get the screen position coords
        //
        v.post(() -> {
            final int[] coords = new int[2];
            v.getLocationOnScreen(coords);
            // The overlay is placed at the right edge and top of the tapped quantity view, in
            // screen coordinates.
            float x = coords[0] + v.getWidth();
            final float maxHeight = LayoutUtils.dp2px(getResources(), 150);
            float y = coords[1];
            final float fixedHeight = LayoutUtils.dp2px(getResources(), 150);
            int screenHeight = LayoutUtils.getScreenHeight();
            // If a 150dp overlay would pass the screen bottom it is moved up. For example, with a
            // 2000px screen, 150dp as 450px and y of 1700, 2150 exceeds 2000, so y becomes 2000
            // minus 470, which is 1530.
            if (y + fixedHeight > screenHeight) {
                y = screenHeight - (maxHeight + 20);
            }
            final View spinnerItemParent = ((Activity) v.getContext()).getLayoutInflater().inflate(
                R.layout.cart_spinner_item_parent, null
            );

            ScrollView mScrollView = (ScrollView) spinnerItemParent.findViewById(R.id.cart_spinner_parent_scrollable);
            mScrollView.setX(x);
            mScrollView.setY(y);
            LinearLayout mLLSpinnerParent = (LinearLayout) spinnerItemParent.findViewById(R.id.cart_spinner_parent_ll);

            final ViewGroup parent = (ViewGroup) ((Activity) v.getContext()).findViewById(android.R.id.content);
            View firstItem = null;
            // Counts from 1 to max inclusive. A max of 0 adds no options, and firstItem stays
            // null.
            for (int counter = 1; counter < max + 1; counter++) {
                View spinnerItem = ((Activity) v.getContext()).getLayoutInflater().inflate(
                    R.layout.cart_spinner_item, null
                );
                TextView tvQuantity = (TextView) spinnerItem.findViewById(R.id.tv_cart_spinner);
                tvQuantity.setText("" + counter);
                tvQuantity.setContentDescription(
                    getResources().getString(R.string.QTY_spinner, counter)
                );
                mLLSpinnerParent.addView(spinnerItem);
                final int finalNumber = counter;
                tvQuantity.setOnClickListener(clickedView -> {
                    parent.removeView(spinnerItemParent);

                    // Every choice closes the overlay. Picking the current quantity sends nothing.
                    if (product.getQuantity() == finalNumber) {
                        return;
                    }
                    onChangeQuantityProductClicked(product, finalNumber, itemPrice);
                });
                if (counter == 1) {
                    firstItem = spinnerItem;
                }
            }
            parent.addView(spinnerItemParent);
            // A tap on the overlay's background dismisses it without changing anything.
            spinnerItemParent.setOnClickListener(view -> parent.removeView(spinnerItemParent));
            // Focus moves to the first option after it is laid out, so keyboard and accessibility
            // users start inside the list.
            if (firstItem != null) {
                final View finalFirstItem = firstItem;
                firstItem.post(new Runnable() {
                    @Override
                    public void run() {
                        finalFirstItem.setFocusable(true);
                        finalFirstItem.setFocusableInTouchMode(true);
                        finalFirstItem.requestFocus();
                    }
                });
            }
        });
    }

    /**
     * Refreshes the host's cart view. It notifies the host directly when neither cart sync nor any
     * promo code requires a server round trip.
     */
    private void refreshFromBackend() {
        boolean promoCodeFlag = !(CartManager.getCouponCodes().isEmpty() && CartManager.getOneTimePromoCodes().isEmpty());

        // if promocode is present then prepareOrder must be called
        MobileConfig config = MobileConfigManager.getInstance().getMobileConfig();
        // Cart sync enabled, or any coupon or one-time code present, forces a prepare-order call;
        // otherwise the host rebuilds from the local cart with a null response.
        if (!config.hasSyncCart() && !promoCodeFlag) {
            updateCartResponseListener.onCartResponseSuccess(null, false);
        } else {
            prepareOrderInternal();
        }
    }

    /**
     * Asks the backend to prepare the order using the request the host builds. It hides progress
     * and passes the result or error back to the host.
     */
    private void prepareOrderInternal() {
        updateCartResponseListener.showProgress();
        // Reads the current config from the manager here rather than the value stored by setFlags.
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        checkoutFacade.callPrepareOrder(
            mobileConfig,
            UserAccountController.getUserCustomerIdOrBlank(),
            false,
            updateCartResponseListener.getCartRequestBase().build(),
            response -> {
                updateCartResponseListener.hideProgress();
                updateCartResponseListener.onCartResponseSuccess(response, false);
            },
            new PSErrorListener() {
                @Override
                public void onError(PSErrorResponse response) {
                    updateCartResponseListener.hideProgress();
                    updateCartResponseListener.onCartResponseError(response);
                }
            }
        );
    }

    /**
     * Maps animation distance in pixels to a duration: 500ms up to 2000px, then 500ms more for
     * each roughly 2000px, capped at 4000ms above 15000px. Examples: 3000 gives 1000, 6000 gives
     * 1500, 16000 gives 4000.
     */
    private int getDurationForAnimation(int initialHeight) {
        if (initialHeight > 15000) {
            return 4000;
        }
        if (initialHeight > 13000) {
            return 3500;
        }
        if (initialHeight > 11000) {
            return 3000;
        }
        if (initialHeight > 9000) {
            return 2500;
        }
        if (initialHeight > 7000) {
            return 2000;
        }
        if (initialHeight > 5000) {
            return 1500;
        }
        // Exactly 5000 matches neither this range nor the one above, so it falls through to 500ms,
        // as does exactly 2000.
        if (initialHeight < 5000 && initialHeight > 2000) {
            return 1000;
        }

        return 500;
    }

    /**
     * Toggles a row's gift wrap when its gift icon is tapped, updating the icon, the cart's copy
     * of the product and ProductsManager's gift record.
     */
    private class GiftProductClickListener implements OnClickListener {
        private NetworkImageView cartImage;
        private Product product;

        GiftProductClickListener(Product product, NetworkImageView cartImage) {
            this.cartImage = cartImage;
            this.product = product;
        }

        @Override
        public void onClick(View view) {
            // Un-gifting requires the product to be both recorded as a gift and carrying a gift
            // box; any other state takes the gifting branch.
            if (
                    ProductsManager.getInstance().isGift(product.getProductID(), product.getStoreId(), product.getCyoDetails()) &&
                product.hasGiftBox()
            ) {
                cartImage.setImageUrl(GiftManager.getInstance().getGift().getGiftIcon());
                // The flag is written on the cart's own copy of the product, looked up through
                // CartManager, which may be a different object from this row's product.
                Product cartProduct = CartManager.getProductInCart(product, true);
                if (cartProduct != null) {
                    cartProduct.setHasGiftBox(false);
                }

                ProductsManager.getInstance().removeProductAsGift(product.getProductID(), product.getStoreId(), product.getCyoDetails());

                cartImage.setContentDescription(
                    getContext().getString(R.string.checked_contentdescription)
                );
            } else {
                cartImage.setImageUrl(GiftManager.getInstance().getGift().getGiftIconSelected());

                Product cartProduct = CartManager.getProductInCart(product, true);
                if (cartProduct != null) {
                    // Tracks current cart, on whether item is a gift or not.
                    //
                    cartProduct.setHasGiftBox(true);
                }

                ProductsManager.getInstance().setProductAsGift(product.getProductID(), product.getStoreId(), product.getCyoDetails());

                cartImage.setContentDescription(
                    getContext().getString(R.string.unchecked_contentdescription)
                );
            }
            // When configured, every toggle refreshes from the backend so gift-wrap charges can be
            // recalculated.
            if (shouldPrepareOrderOnGiftWrap) {
                refreshFromBackend();
            }
        }
    }
}
