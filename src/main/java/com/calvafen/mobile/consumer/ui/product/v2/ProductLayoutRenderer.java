/*
 * Builds the product detail screen's view tree from a JSON array of layout rows. Cells of type
 * "product" become product element views, and other cell types go to a shared LayoutRenderer.
 * getView walks the rows, renderProductLayout dispatches on each cell's type and recurses through
 * split and accordion cells, and renderProductElements creates one element per entityType and
 * keeps it in a field. Later update calls push reviews, recommendations, variants, the selected
 * variant and bundle state into whichever elements those fields hold. Responses that arrive before
 * rendering are cached, so elements built afterwards are filled when they are created.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutRenderer;
import com.calvafen.mobile.consumer.layouts.LayoutUiOptions;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductRecommendationsResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductReviewsResponse;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.products.ProductVariantsResponse;
import com.calvafen.mobile.consumer.products.variants.ProductOptionsHelper;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.views.PdpQuantityView;
import com.calvafen.mobile.consumer.views.ProductImageVideoHelper;
import com.calvafen.mobile.consumer.views.accordionview.AccordionView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductLayoutRenderer {

    /**
     * Static logger shared by every instance; getView writes layout parsing failures to it
     * alongside Crashlytics.
     */
    public static final PsLog log = new PsLog(ProductLayoutRenderer.class);

    private final Context context;
    private final ProductWishListFacade productWishListFacade;
    private final CheckoutFacade checkoutFacade;

    /**
     * Passed through unchanged to ProductVariantElement.onVariantResponse, both on update and when
     * a VARIANTS element is created after a response arrived.
     */
    private final boolean exactVariant;
    /**
     * BUNDLEITEMCONFIRM and BUNDLEAMOUNT elements are created only when this is true; otherwise
     * those cells render nothing.
     */
    private final boolean isProductBundleView;
    private final FragmentManager fragmentManager;
    private ProductReviewFacade productReviewFacade;
    private final ProductImageVideoHelper videoHelper;
    private String subscriptionId;
    private String deliveryId;
    /**
     * Replaced by updateSelectedProductVariant, so elements created or refreshed afterwards read
     * the selected variant rather than the product passed to the constructor.
     */
    private Product product;
    private ProductOptionsHelper optionsHelper;

    /**
     * Each element field stays null until a cell with the matching entityType is rendered. A
     * second cell of the same type overwrites the reference, so only the last one built receives
     * updates.
     */
    private ProductWishlistElement productWishlistElement;
    private ProductVariantElement productVariantElement;
    private ProductRecommendationElement productRecommendationElement;
    private ProductCarouselElement productCarouselElement;
    private ProductReviewElement productReviewElement;
    private ProductRatingsElement productRatingsElement;
    private ProductLikeCountElement productLikeCountElement;
    private ProductPriceElement productPriceElement;
    private ProductBarcodeElement productBarcodeElement;

    private ProductBundleAmountElement productBundleAmountElement;
    private ProductBundleConfirmElement productBundleConfirmElement;
    private ProductPromotionElement productPromotionElement;

    /**
     * Text elements keyed by the cell's raw "productField" string, so a duplicate key replaces the
     * earlier entry. BARCODE reads the "ProductID" entry, so it only finds it when that TEXT cell
     * was rendered earlier in the layout.
     */
    private Map<String, ProductTextElement> textFieldFormElementList = new HashMap<>();
    /**
     * Pick Up in Store buttons found inside generic cells, collected so
     * hideViewsForProductWithCustomAttributes can remove them.
     */
    private final List<View> pickUpInStoreButtonList = new ArrayList<>();

    private final LayoutRenderer layoutRenderer;

    /**
     * Latest responses, kept so a matching element rendered after the data arrived can be filled
     * at creation time.
     */
    private ProductReviewsResponse productReviewsResponse;
    private ProductRecommendationsResponse productRecommendationsResponse;
    private ProductVariantsResponse productVariantsResponse;

    private PdpQuantityView pdpQuantityView;

    /**
     * The fragment given to the constructor; it receives variant field events and bundle confirm
     * checkbox changes.
     */
    private ProductRendererCallback productRendererCallback;

    /**
     * Implemented by the hosting fragment; the constructor casts the fragment to this type, so a
     * fragment without it fails with ClassCastException.
     */
    public interface ProductRendererCallback {
        void setCustomFieldValuesListener(Product.CustomFieldValuePair[] customFieldValuePairs);

        void setCustomFieldValuePairs(Product.CustomFieldValuePair[] customFieldValuePairs);

        void onCheckChangedBuyThisItem(boolean isChecked);

        void showCustomFieldLayoutDialog();
    }

    public ProductLayoutRenderer(Context context, ProductWishListFacade productWishListFacade, CheckoutFacade checkoutFacade,
                                 Product product, ProductOptionsHelper optionsHelper, boolean exactVariant,
                                 boolean isProductBundleView, FragmentManager fragmentManager, Fragment fragment, AnalyticsHelper analyticsHelper,
                                 LayoutUiOptions layoutUiOptions, ProductReviewFacade productReviewFacade, ProductImageVideoHelper videoHelper,
                                 String subscriptionId, String deliveryId) {

        this.context = context;
        this.productWishListFacade = productWishListFacade;
        this.checkoutFacade = checkoutFacade;
        this.product = product;
        this.optionsHelper = optionsHelper;
        this.exactVariant = exactVariant;
        this.isProductBundleView = isProductBundleView;
        this.fragmentManager = fragmentManager;
        // The cast happens here, at construction, rather than when the first callback fires.
        this.productRendererCallback = (ProductRendererCallback) fragment;
        this.productReviewFacade = productReviewFacade;
        this.videoHelper = videoHelper;

        this.subscriptionId = subscriptionId;
        this.deliveryId = deliveryId;

        // The context is cast to Activity here, so the renderer must be created with an Activity
        // context; this LayoutRenderer renders every cell that is not a product cell, plus
        // overlays and accordion headers.
        layoutRenderer = new LayoutRenderer((Activity) context, analyticsHelper, fragment, layoutUiOptions, false);
    }

    /**
     * Drops the last character, the percent sign, and truncates toward zero, so "33.5%" becomes
     * 33.5 and then weight 33. A missing key arrives as an empty string and substring throws;
     * getView's catch then drops the whole row.
     */
    private static int getWeightFromPercent(String percent) {
        return (int) Double.parseDouble(percent.substring(0, percent.length() - 1));
    }

    /**
     * Copies the child's existing params, or starts from MATCH_PARENT by WRAP_CONTENT, then
     * applies the weight. Zeroing the size along the split axis makes LinearLayout share that
     * dimension purely by weight, so weights 30 and 70 side by side give 30% and 70% of the width.
     */
    private static LinearLayout.LayoutParams getSplitLayoutChildParams(ViewGroup.LayoutParams childLayoutParams, int weight, int orientation){

        LinearLayout.LayoutParams layoutParams;
        if( childLayoutParams == null){
            // child may not have layout params yet
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }else{
            layoutParams = new LinearLayout.LayoutParams(childLayoutParams);
        }

        layoutParams.weight = weight;

        // A horizontal container splits width; a vertical one splits height.
        if (orientation == LinearLayout.HORIZONTAL) {
            layoutParams.width = 0;
        } else {
            layoutParams.height = 0;
        }

        return layoutParams;
    }

    /**
     * Removes views from their parents instead of hiding them, so they leave no empty space.
     * Elements never rendered are null and skipped, and a view whose parent is not a ViewGroup is
     * left where it is.
     */
    public void hideViewsForProductWithCustomAttributes() {
        // Cross product custom fields is not supported for the following fields. Therefore they will be hidden.
        List<View> viewsToHide = new ArrayList<>();
        viewsToHide.add(pdpQuantityView);
        viewsToHide.add(productRecommendationElement);
        viewsToHide.add(productRatingsElement);
        viewsToHide.add(productReviewElement);
        viewsToHide.add(productLikeCountElement);
        viewsToHide.add(productWishlistElement);
        viewsToHide.addAll(pickUpInStoreButtonList);

        for( View viewToHide : viewsToHide){
            if (viewToHide == null){
                continue;
            }

            // Only a ViewGroup parent can remove a child; requestLayout makes the parent
            // re-measure without the removed view.
            ViewParent viewParent = viewToHide.getParent();
            if (viewParent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) viewParent;
                viewGroup.removeView(viewToHide);
                viewGroup.requestLayout();
            }
        }
    }

    public ProductReviewsResponse getProductReviewsResponse() {
        return productReviewsResponse;
    }

    /**
     * Requires a VARIANTS cell to have been rendered, since productVariantElement is used here
     * without a null check.
     */
    public void giftcardCustomFieldsSave(List<Product.CustomFieldValuePair> customFieldValuePairList) {
        productVariantElement.giftcardCustomFieldsSave(customFieldValuePairList);
    }

    public ProductVariantElement getProductVariantElement() {
        return productVariantElement;
    }

    /**
     * @param cellRows - json layout of the product
     * @return - view for product in product details
     */
    public View getView(JSONArray cellRows) {
        // create linear layout for product - container
        LinearLayout productViewLinearLayout = new LinearLayout(context);
        // CYO products get a bare container with no orientation or params, and none of the rows
        // are rendered.
        if(product.isCYOProduct()) return productViewLinearLayout;
        productViewLinearLayout.setOrientation(LinearLayout.VERTICAL);
        productViewLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Each row has its own try, so an exception in one row is logged and reported, and the
        // remaining rows still render.
        for (int index = 0; index < cellRows.length(); index++) {
            try {
                JSONObject jsonObject = cellRows.optJSONObject(index);
                if (jsonObject == null) {
                    continue;
                }

                JSONObject childJsonObject = jsonObject.optJSONObject("child");
                // Rows without a "height" fall back to 500px.
                String heightStr = "500px";
                // The row height is passed down as clickViewHeight, which accordion cells use as
                // their collapsed header height.
                int clickViewHeight = LayoutUtils.getPxSizeFromJson(jsonObject.optString("height", heightStr));

                if (childJsonObject != null) {
                    // Top level cells start with widthProportion 1, the full width; split cells
                    // shrink it for their children.
                    View view = renderProductLayout(childJsonObject, clickViewHeight, 1);
                    String type = childJsonObject.optString("type", "");

                    if (view != null) {
                        productViewLinearLayout.addView(view); // add the rendered view into the container

                        // Height is chosen in order. Accordions and product TEXT, RECOMMENDATIONS,
                        // VARIANTS and REVIEWS cells wrap, as does any split holding a text
                        // element at any depth. Everything else gets the row's fixed height.
                        if (shouldSetHeightWrapContent(childJsonObject.optString("entityType", ""), type)) {
                            view.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        } else if ((type.equalsIgnoreCase("splitVertical") || type.equalsIgnoreCase("splitHorizontal")) &&
                                isWrapHeight((ViewGroup) view)) {
                            view.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        } else {
                            // set fixed size for other cells beside product/textfield/recommendation/reviewrating
                            view.getLayoutParams().height = LayoutUtils.getPxSizeFromJson(jsonObject.optString("height", heightStr));
                        }
                    }
                }

            } catch (Exception ex) {
                log.e(ex.getMessage());
                FirebaseCrashlytics.getInstance().log("Problem with layout JSON in productRenderer: ");
                FirebaseCrashlytics.getInstance().recordException(ex);
            }

        }

        return productViewLinearLayout;
    }

    public void updateProductReviews(ProductReviewsResponse response) {

        // A null response is ignored, and the previously cached response stays in place.
        if (response == null) return;

        // Cached so RATINGS or REVIEWS elements rendered after this call are filled in
        // renderProductElements.
        productReviewsResponse = response;

        if( productRatingsElement != null){
            productRatingsElement.onReviewsResponse(response, product);
        }

        if( productReviewElement != null){
            productReviewElement.onReviewsResponse(response);
        }
    }

    public void updateProductRecommendations(ProductRecommendationsResponse recommendationsResponse) {
        // Unlike reviews, a null response is stored and forwarded to the element as is.
        productRecommendationsResponse = recommendationsResponse;

        if( productRecommendationElement != null){
            productRecommendationElement.onRecommendationResponse(recommendationsResponse, product, deliveryId, subscriptionId);
        }
    }

    /**
     * variantsResponse must not be null, because getProducts is called on it. The price range is
     * computed from all returned variants after the variant element is updated.
     */
    public void updateProductVariants(ProductVariantsResponse variantsResponse) {
        productVariantsResponse = variantsResponse;

        if (productVariantElement != null) {
            productVariantElement.onVariantResponse(variantsResponse, product, exactVariant);
        }

        List<Product> variants = variantsResponse.getProducts();

        setProductPriceRange(variants);
    }

    /**
     * Will set the min and max price on productPriceElement if variants size is bigger than 0.
     *
     * @param variants product variants
     */
    private void setProductPriceRange(List<Product> variants) {

        // Collects each variant's cart price; an empty variant list leaves the price element
        // untouched.
        List<Double> variantsPriceList = new ArrayList<>();
        for (Product variant : variants) {
            variantsPriceList.add(variant.getCartPriceDouble());
        }

        if (!variantsPriceList.isEmpty()) {

            // Example: cart prices 20.0, 35.5 and 20.0 give a min of 20.0 and a max of 35.5, both
            // formatted through the current product's getFormatted.
            String minPrice = product.getFormatted(Collections.min(variantsPriceList));
            String maxPrice = product.getFormatted(Collections.max(variantsPriceList));

            if (productPriceElement != null) {
                productPriceElement.updatePriceRange(minPrice, maxPrice);
            }
        }

    }

    public void updateSelectedProductVariant(Product selectedProductVariant) {
        // The new product is stored before the CYO check, so CYO products are still tracked even
        // though nothing is refreshed.
        this.product = selectedProductVariant;

        if(product.isCYOProduct()) return;

        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        // Requires a CAROUSEL cell to have been rendered, since the carousel is updated without a
        // null check. Dot and colour settings are read from the current mobile config.
        productCarouselElement.update(product, mobileConfig.hasCarouselDotsIndicator(), mobileConfig.getPageIndicatorColor());

        if (productWishlistElement != null) {
            productWishlistElement.update(product);
            // Restores the available click behaviour that setProductUnavailable may have switched
            // off.
            productWishlistElement.setProductAvailableOnClick();
        }

        if( productLikeCountElement != null){
            productLikeCountElement.update(product);
            productLikeCountElement.setProductAvailableOnClick();
        }

        if( productPriceElement != null){
            // The price element is told whether every variant option is chosen, along with the new
            // product.
            productPriceElement.update(optionsHelper.areAllVariantsSelected(), product);
        }

        // Every rendered text element re-reads its attribute from the new product.
        for( ProductTextElement textElement : textFieldFormElementList.values() ){
            textElement.update(product);
        }

        if( productBundleConfirmElement != null){
            // The bundle checkbox is set from the selected product's buy flag.
            productBundleConfirmElement.update(product.isPbBuyItem());
            productBundleConfirmElement.setProductAvailableOnClick();
        }

        if( productBarcodeElement != null){
            productBarcodeElement.update(product);
        }

        if( productPromotionElement != null){
            productPromotionElement.update(product);
        }
    }

    /**
     * Switches the wishlist, like count and bundle confirm elements to their unavailable click
     * behaviour; updateSelectedProductVariant switches them back to the available behaviour.
     */
    public void setProductUnavailable() {
        if (productWishlistElement != null) {
            productWishlistElement.setProductUnavailableOnClick();
        }

        if( productLikeCountElement != null){
            productLikeCountElement.setProductUnavailableOnClick();
        }

        if( productBundleConfirmElement != null){
            productBundleConfirmElement.setProductUnavailableOnClick();
        }
    }

    /**
     * This and the next two click helpers need the matching element to have been rendered, since
     * they call it without a null check.
     */
    public void performWishlistOnClick() {
        productWishlistElement.performClick();
    }

    public void performLikeCountClick() {
        productLikeCountElement.performClick();
    }

    public void performWriteReviewClick() {
        productReviewElement.showReviewDialog();
    }

    public PdpQuantityView getPdpQuantityView() {
        return pdpQuantityView;
    }

    public ProductReviewElement getProductReviewElement() {
        return productReviewElement;
    }

    /**
     * Depth-first search that returns true as soon as any descendant, at any nesting level, is a
     * ProductTextElement, so a split containing text can grow with that text.
     */
    private boolean isWrapHeight(ViewGroup viewGroup) {

        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            if (viewGroup.getChildAt(index) instanceof ProductTextElement) {
                return true;
            } else if (viewGroup.getChildAt(index) instanceof ViewGroup && isWrapHeight((ViewGroup) viewGroup.getChildAt(index))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on the cell type. widthProportion is the fraction of the full width this cell
     * occupies, and clickViewHeight is the enclosing row's height.
     */
    private View renderProductLayout(JSONObject cellLayout, int clickViewHeight, float widthProportion) {
        String type = cellLayout.optString("type", "");

        View childView;

        switch (type) {
            case "product":
                boolean dots = MobileConfigManager.getInstance().getMobileConfig().hasCarouselDotsIndicator();

                childView = renderProductElements(cellLayout, dots);
                // renderProductElements returns null for an unknown entityType and for suppressed
                // elements, such as empty text, a wishlist on a product with custom fields, or
                // bundle cells outside bundle view. Returning null lets a split drop that side and
                // getView skip the row.
                if (childView == null) return null;

                // add overlay cells
                FrameLayout productOverlayFrameLayout = new FrameLayout(context);
                productOverlayFrameLayout.addView(childView); // add the rendered view into the container
                productOverlayFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                List<View> overlayViews = layoutRenderer.renderOverlayCells(cellLayout, widthProportion, null);

                if (!overlayViews.isEmpty()) {
                    for (View overlayView : overlayViews) {
                        productOverlayFrameLayout.addView(overlayView);
                    }
                }
                return productOverlayFrameLayout;
            case "splitVertical":
            case "splitHorizontal":
                return renderSplitCell(cellLayout, clickViewHeight, widthProportion);
            case "accordionview":
                // The accordion header is built by LayoutRenderer; the cast relies on renderCell
                // returning an AccordionView for this type.
                AccordionView accordionView = (AccordionView) layoutRenderer.renderCell(cellLayout, widthProportion, null, clickViewHeight, false);
                accordionView.setClickViewHeight(clickViewHeight);
                try {
                    // Only an expanded child of type "product" is rendered here; any other child
                    // leaves the accordion as LayoutRenderer built it.
                    JSONObject expandedView = cellLayout.getJSONObject("expandedCell");
                    JSONObject productJsonObject = expandedView.getJSONObject("child");
                    String heightStr = "500px";
                    int expandedCellHeight = LayoutUtils.getPxSizeFromJson(expandedView.optString("height", heightStr));
                    if( "product".equalsIgnoreCase(productJsonObject.getString("type")) ){
                        // The expanded product is rendered with the header's clickViewHeight,
                        // while expandedCellHeight is used only as the expanded view's height.
                        childView = renderProductLayout(productJsonObject, clickViewHeight, widthProportion);
                        if (childView == null) {
                            return null;
                        }
                        // The expanded area wraps for TEXT, RECOMMENDATIONS, VARIANTS and REVIEWS,
                        // and otherwise uses the expandedCell height, which defaults to 500px.
                        accordionView.setExpandedView(childView, shouldSetHeightWrapContent(productJsonObject.optString("entityType", ""), "product") ? LinearLayout.LayoutParams.WRAP_CONTENT : expandedCellHeight);
                    }

                } catch (JSONException ignored) {
                    // A missing expandedCell, child or type key returns the accordion without
                    // product content instead of failing the row.
                    return accordionView;
                }
                return accordionView;
            default:
                // All other cell types render through LayoutRenderer. Any Pick Up in Store button
                // inside is recorded so it can later be removed for products with custom
                // attributes.
                childView = layoutRenderer.renderCell(cellLayout, widthProportion, null, clickViewHeight, false);
                // if it has Pick Up in Store button, add it to the list
                View pickUpInStore = childView.findViewById(R.id.pickup_in_store_button);
                if (pickUpInStore != null) {
                    pickUpInStoreButtonList.add(pickUpInStore);
                }
                break;
        }

        return childView;
    }

    /**
     * For each entityType the cell JSON is deserialized into a config, an element is built, stored
     * in its field and seeded with the current product and any cached response. An unknown
     * entityType yields null.
     */
    private View renderProductElements(JSONObject jsonLayout, boolean withDotsIndicator) {
        View view = null;
        String entityType = jsonLayout.optString("entityType", "");
        String productField = jsonLayout.optString("productField", "");
        ProductElementDeserializer productElementDeserializer = new ProductElementDeserializer();

        switch (entityType) {
            case "QUANTITY":
                // render product quantity view
                ProductQuantityConfig productQuantityConfig = productElementDeserializer.deserializeProductQuantityField(jsonLayout.toString()).build();

                // A later QUANTITY cell replaces this reference, so getPdpQuantityView returns the
                // last one built.
                pdpQuantityView = new PdpQuantityView(context, productQuantityConfig.getQuantityText(), productQuantityConfig.getQuantityTextFontOptions(), productQuantityConfig.getCellSettings());
                return pdpQuantityView;
            case "WISHLIST":
                // wishlist feature disabled if product has custom attributes
                if( product.getCustomFieldsForReading() != null && product.getCustomFieldsForReading().size() > 0 ){
                    return null;
                }
                productWishlistElement = new ProductWishlistElement(context, productElementDeserializer.deserializeProductWishlistField(jsonLayout.toString()).build(), productWishListFacade, optionsHelper);
                productWishlistElement.update(product);
                return productWishlistElement;
            case "RECOMMENDATIONS":
                productRecommendationElement = new ProductRecommendationElement(context, productElementDeserializer.deserializeProductRecommendationField(jsonLayout.toString()).build(), productWishListFacade, checkoutFacade);
                if (productRecommendationsResponse != null) {
                    productRecommendationElement.onRecommendationResponse(productRecommendationsResponse, product, deliveryId, subscriptionId);
                }
                return productRecommendationElement;
            case "VARIANTS":
                // The raffle flag from the current product is fixed when the element is built.
                productVariantElement = new ProductVariantElement(context, optionsHelper, productElementDeserializer.deserializeProductVairantField(jsonLayout.toString()).build(), productRendererCallback, product.isRaffle());
                if (productVariantsResponse != null) {
                    productVariantElement.onVariantResponse(productVariantsResponse, product, exactVariant);
                }
                return productVariantElement;
            case "CAROUSEL":
                productCarouselElement = new ProductCarouselElement(context, productElementDeserializer.deserializeProductCarouselField(jsonLayout.toString()).build(), videoHelper);
                productCarouselElement.update(product, withDotsIndicator, MobileConfigManager.getInstance().getMobileConfig().getPageIndicatorColor());
                return productCarouselElement;
            case "REVIEWS":
                ProductReviewConfig productReviewConfig = productElementDeserializer.deserializeProductReviewField(jsonLayout.toString()).build();

                productReviewElement = new ProductReviewElement(context, productReviewConfig, fragmentManager, productReviewFacade);
                productReviewElement.update(product);
                if( productReviewsResponse != null){
                    productReviewElement.onReviewsResponse(productReviewsResponse);
                }

                return productReviewElement;
            case "RATINGS":
                productRatingsElement = new ProductRatingsElement(context, productElementDeserializer.deserializeProductRatingsField(jsonLayout.toString()).build(), MobileConfigManager.getInstance().getMobileConfig().getPrimaryButtonColor());
                if( productReviewsResponse != null){
                    productRatingsElement.onReviewsResponse(productReviewsResponse, product);
                }
                return productRatingsElement;
            case "LIKECOUNT":
                ProductLikeCountConfig productLikeCountConfig = productElementDeserializer.deserializeProductLikeCountField(jsonLayout.toString()).build();

                productLikeCountElement = new ProductLikeCountElement(context, productLikeCountConfig, productWishListFacade);
                productLikeCountElement.update(product);

                return productLikeCountElement;
            case "TEXT":
                ProductTextConfig productTextConfig = productElementDeserializer.deserializeProductTextField(jsonLayout.toString()).build();
                // A text cell appears only when the product has a non-empty value for the
                // configured field; otherwise it returns null and takes no space.
                if (!android.text.TextUtils.isEmpty(product.getAttrValue(productTextConfig.getProductField()))) {
                    ProductTextElement textElement = new ProductTextElement(context, productTextConfig);
                    textElement.update(product);
                    // The map key comes from the cell's raw "productField", while the visibility
                    // check above uses the deserialized config's field.
                    textFieldFormElementList.put(productField, textElement);
                    return textElement;
                } else {
                    return null;
                }
            case "PRICE":
                productPriceElement = new ProductPriceElement(context, productElementDeserializer.deserializeProductPriceField(jsonLayout.toString()).build());
                productPriceElement.update(product);
                return productPriceElement;
            case "BUNDLEITEMCONFIRM":
                // Outside bundle view these cells return null, which leaves
                // productBundleConfirmElement null and makes isPbChecked return false.
                if (!isProductBundleView) return null;

                ProductBundleItemConfirmConfig productBundleItemConfirmConfig = productElementDeserializer.deserializeProductBundleItemConfirmField(jsonLayout.toString()).build();
                productBundleConfirmElement = new ProductBundleConfirmElement(context, productBundleItemConfirmConfig, productRendererCallback);
                return productBundleConfirmElement;
            case "BUNDLEAMOUNT":
                if (!isProductBundleView) return null;

                productBundleAmountElement = new ProductBundleAmountElement(context, productElementDeserializer.deserializeProductBundleAmountField(jsonLayout.toString()).build());
                return productBundleAmountElement;
            case "PROMOTIONS":
                ProductPromotionConfig productPromotionConfig = productElementDeserializer.deserializeProductPromotionField(jsonLayout.toString()).build();

                productPromotionElement = new ProductPromotionElement(context, productPromotionConfig);
                productPromotionElement.update(product);

                return productPromotionElement;
            case "BARCODE":
                ProductBarcodeConfig productBarcodeConfig = productElementDeserializer.deserializeProductBarcodeField(jsonLayout.toString()).build();
                String productIdValue = "";

                // The product ID is read from the rendered text element once, at creation; it is
                // an empty string when no "ProductID" text cell came earlier.
                if(textFieldFormElementList.get("ProductID") != null){
                    productIdValue = textFieldFormElementList.get("ProductID").getText().toString();
                }

                productBarcodeElement = new ProductBarcodeElement(context, productBarcodeConfig, fragmentManager, productIdValue );
                productBarcodeElement.update(product);
                return  productBarcodeElement;
            default:
                // view is still null here, so unknown entity types render nothing.
                return view;
        }
    }

    /**
     * Render split cell
     *
     * @param cellLayout Layout for cell
     * @return the view splits.
     */
    private View renderSplitCell(JSONObject cellLayout, int clickViewHeight, float widthProportion) {
        // Only these two types reach this method, so exactly one of the flags is true.
        boolean isVertical = cellLayout.optString("type").equalsIgnoreCase("splitVertical");
        boolean isHorizontal = cellLayout.optString("type").equalsIgnoreCase("splitHorizontal");

        // a vertical split places the children side by side
        int orientation = 0;
        if (isVertical) {
            orientation = LinearLayout.HORIZONTAL;
        } else if (isHorizontal) {
            orientation = LinearLayout.VERTICAL;
        }

        // Percent strings become LinearLayout weights; "40%" and "60%" give weights 40 and 60.
        int firstSize = getWeightFromPercent(cellLayout.optString("firstSize"));
        int secondSize = getWeightFromPercent(cellLayout.optString("secondSize"));

        View firstChild;
        View secondChild;
        if (orientation == LinearLayout.HORIZONTAL) {
            // Side by side children shrink the width proportion. Example: firstSize 40 inside a
            // cell at 0.5 gives 40 × 0.01 × 0.5 = 0.2 of the full width.
            firstChild = renderProductLayout(cellLayout.optJSONObject("firstChild"), clickViewHeight, (float) (firstSize * 0.01 * widthProportion));
            secondChild = renderProductLayout(cellLayout.optJSONObject("secondChild"), clickViewHeight, (float) (secondSize * 0.01 * widthProportion));
        } else {
            // Stacked children are rendered with proportion 1 regardless of the parent's
            // proportion.
            firstChild = renderProductLayout(cellLayout.optJSONObject("firstChild"), clickViewHeight, 1);
            secondChild = renderProductLayout(cellLayout.optJSONObject("secondChild"), clickViewHeight, 1);
        }

        // When both sides are empty the split disappears. When only one side is empty, the
        // remaining child is the only weighted view and fills the whole container.
        if (firstChild == null && secondChild == null) {
            return null;
        } else {
            return renderSplitCell(firstChild, firstSize, secondChild, secondSize, orientation);
        }
    }

    /**
     * Render split
     *
     * @param firstChild  view of first cell.
     * @param firstSize   size percentage for first cell.
     * @param secondChild  view of second cell.
     * @param secondSize   size percentage for second cell.
     * @param orientation layout orientation, VERTICAL or HORIZONTAL
     * @return Linear layout with two child layouts
     */
    private View renderSplitCell(View firstChild, int firstSize, View secondChild, int secondSize, int orientation) {
        // The container matches its parent; at the top level getView then overrides its height.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(orientation);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        if( firstChild != null){
            linearLayout.addView(firstChild, getSplitLayoutChildParams(firstChild.getLayoutParams(), firstSize, orientation));
        }

        if( secondChild != null){
            linearLayout.addView(secondChild, getSplitLayoutChildParams(secondChild.getLayoutParams(), secondSize, orientation));
        }

        return linearLayout;
    }

    /**
     * "accordionview" is matched ignoring case, but "product" and the entity types must match
     * exactly.
     */
    private boolean shouldSetHeightWrapContent(String entityType, String type) {

        return (type.equalsIgnoreCase("accordionview") ||
                (type.equals("product") && (entityType.equals("TEXT") ||
                entityType.equals("RECOMMENDATIONS") || entityType.equals("VARIANTS") ||
                entityType.equals("REVIEWS"))));

    }

    public void showInlineEgiftCardFieldsView() {
        if (productVariantElement != null) {
            productVariantElement.showInlineEgiftCardFieldsView();
        }
    }

    public void resetInlineEgiftFieldValues() {
        if (productVariantElement != null) {
            productVariantElement.resetInlineEgiftFieldValues();
        }
    }

    public void clearGiftCardEmailSummary() {
        if (productVariantElement != null) {
            productVariantElement.clearGiftCardEmailSummary();
        }
    }

    /**
     * With no variant element there are no inline e-gift fields to check, so validation passes.
     */
    public boolean validateInlineEgiftFieldValues() {
        if (productVariantElement == null) {
            return true;
        }
        return productVariantElement.validateInlineEgiftFieldValues();
    }

    /**
     * Unlike the neighbouring gift card methods, this one has no null check and requires a
     * rendered VARIANTS cell.
     */
    public void clearGiftCardEditText() {
        productVariantElement.clearGiftCardEditText();
    }

    public EditText getGiftCardEditText() {
        // Returns null when no VARIANTS cell was rendered.
        return productVariantElement != null ? productVariantElement.getGiftCardEditText() : null;
    }

    public void updatePbCheckBox(boolean isChecked) {
        if (productBundleConfirmElement != null) {
            productBundleConfirmElement.update(isChecked);
        }
    }

    public void updatePbAmountTotal(String formattedPrice, int pageCountPbProducts) {
        if (productBundleAmountElement != null) {
            productBundleAmountElement.update(formattedPrice, pageCountPbProducts);
        }
    }

    public boolean isPbChecked() {
        // False when no bundle confirm element exists, for example outside bundle view.
        return productBundleConfirmElement != null && productBundleConfirmElement.isPbBuyChecked();
    }
}
