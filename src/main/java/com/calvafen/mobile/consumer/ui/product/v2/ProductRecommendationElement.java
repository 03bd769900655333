/*
 * Builds the recommendation section of a product page from a recommendations response. The
 * constructor inflates the layout and binds its five child views. onRecommendationResponse then
 * saves the delivery and subscription ids, shows a text or image title from the config, and hands
 * the list to renderProductRecommendations. That method fills either a horizontally scrolling row
 * or a two-column grid with ProductSummaryGridView cells, and tapping a cell opens the product
 * detail screen for its product.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductRecommendationsResponse;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.views.ProductSummaryGridView;

import java.util.List;

public class ProductRecommendationElement extends LinearLayout {

    @BindView(R.id.pdp_recommendation_image)
    ImageView titleImageView;

    @BindView(R.id.pdp_recommendation_text)
    TextView productRecommendationText;

    @BindView(R.id.recProds_View)
    GridLayout recLayout;

    @BindView(R.id.recProds_horizontal_view)
    HorizontalScrollView recCarousel;

    @BindView(R.id.product_rec_container)
    LinearLayout productRecContainer;

    /**
     * This is set once in the constructor and read on every response for title type, header, image
     * URL and display style.
     */
    private ProductRecommendationConfig config;
    /**
     * These come from the latest response and are read while building each cell's click intent, so
     * they must be assigned before rendering, as onRecommendationResponse does.
     */
    private String deliveryId;
    private String subscriptionId;

    private ProductWishListFacade productWishListFacade;
    private CheckoutFacade checkoutFacade;


    public ProductRecommendationElement(Context context,
                                        ProductRecommendationConfig config,
                                        ProductWishListFacade productWishListFacade,
                                        CheckoutFacade checkoutFacade) {
        super(context);
        this.config = config;
        this.productWishListFacade = productWishListFacade;
        this.checkoutFacade = checkoutFacade;
        init();
    }

    /**
     * The BindView fields stay null until bind runs, so this must finish before any response is
     * handled.
     */
    private void init() {
        inflate(getContext(), R.layout.product_recommendation_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * A null or empty product list returns at once and leaves the views and stored ids untouched.
     * The response itself must be non-null.
     */
    public void onRecommendationResponse(ProductRecommendationsResponse response,
                                         Product product,
                                         String deliveryId,
                                         String subscriptionId) {
        List<Product> products = response.getProducts();
        Gson gson = new Gson();
        if (products == null || products.isEmpty()) {
            return;
        }

        this.deliveryId = deliveryId;
        this.subscriptionId = subscriptionId;

        // Each product gets its own Gson JSON serialization stored through setJsonCopy before any
        // cell is built from it.
        for (Product prod : products) {
            String productJson = gson.toJson(prod, Product.class);
            prod.setJsonCopy(productJson, null);
        }

        if (products.size() > 0) {
            // This clears cells from an earlier carousel render so that a new response replaces
            // them.
            productRecContainer.removeAllViews();

            // The text title needs titleType to be exactly "text" and a non-empty header, and it
            // is styled with the config's cell settings. Title views are only made visible here
            // and are never hidden.
            if (ProductRecommendationConfig.TITLE_TYPE_TEXT.equals(config.getTitleType()) && !TextUtils.isEmpty(config.getHeaderText())) {
                productRecommendationText.setText(config.getHeaderText());
                productRecommendationText.setVisibility(VISIBLE);
                LayoutUtils.applyTextStyles(getContext().getAssets(), productRecommendationText, config.getCellSettings());
            } else if (ProductRecommendationConfig.TITLE_TYPE_IMAGE.equals(config.getTitleType()) && !TextUtils.isEmpty(config.getTitleImageUrl())) {
                // The image loads only while the hosting activity is alive, but the view is made
                // visible either way.
                if (PSUtils.isActivityAlive(this.getContext())) {
                    Glide.with(titleImageView).load(config.getTitleImageUrl()).into(titleImageView);
                }
                titleImageView.setVisibility(VISIBLE);
            }

            renderProductRecommendations(products, product);
        }
    }

    private void renderProductRecommendations(List<Product> products, Product product) {
        // Carousel and grid cells are built the same way; they differ in container, sizing, and
        // when the product is bound.
        if (config.getDisplayStyle() == ProductDetailActivity.RecommendationTemplate.CAROUSEL) {
            recLayout.setVisibility(View.GONE);
            recCarousel.setVisibility(View.VISIBLE);
            recCarousel.setScrollbarFadingEnabled(false);
            for (int i=0; i<products.size(); i++) {
                Product recProd = products.get(i);
                final ProductSummaryGridView psv = new ProductSummaryGridView.Builder().setContext(getContext())
                    .setMc(MobileConfigManager.getInstance().getMobileConfig())
                    .setSearchLayoutModel(MobileConfigManager.getInstance().getMobileConfig().getSearchLayoutModel())
                    .setIsInline(true)
                    .setProductWishlistFacade(productWishListFacade)
                    .setCheckoutFacade(checkoutFacade)
                    .build();

                psv.setSourceProduct(product);
                psv.hidePromo();
                // This passes the cell's zero-based position in the product list.
                psv.setTags(i);

                // The intent is built once per cell and the click listener reuses it. It targets
                // this cell's product id and carries the page product and the stored ids.
                Intent productIntent = ProductDetailActivity.makeViewProductIntent(
                    getContext(), recProd.getProductID(), product, deliveryId, subscriptionId);

                psv.setOnClickListener(view -> {
                    getContext().startActivity(productIntent);
                });

                LayoutParams layoutParams =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                psv.setPadding(20, 30, 20, 0);
                // Each carousel cell is half the screen width minus 32 dp, so on a 1080-pixel
                // screen it is 540 pixels less the pixel size of 32 dp. The padding above is in
                // raw pixels.
                layoutParams.width = (LayoutUtils.getScreenWidth()) / 2 - LayoutUtils.dpToPx(32, getContext());
                psv.setLayoutParams(layoutParams);
                productRecContainer.addView(psv);
                // Render the recommended product after image view is laid out.
                View imageView = psv.getImageView();
                if (imageView != null) {
                    // The product is bound in a runnable posted to the cell's image view. If the
                    // cell has no image view, the product is never set.
                    imageView.post(() -> psv.setProduct(recProd));
                }
            }
        } else {
            recCarousel.setVisibility(View.GONE);
            recLayout.setVisibility(View.VISIBLE);
            for (int i=0; i<products.size(); i++) {
                Product recProd = products.get(i);
                final ProductSummaryGridView psv = new ProductSummaryGridView.Builder().setContext(getContext())
                    .setMc(MobileConfigManager.getInstance().getMobileConfig())
                    .setSearchLayoutModel(MobileConfigManager.getInstance().getMobileConfig().getSearchLayoutModel())
                    .setIsInline(true)
                    .setProductWishlistFacade(productWishListFacade)
                    .setCheckoutFacade(checkoutFacade)
                    .build();

                psv.hidePromo();
                psv.setTags(i);

                Intent productIntent = ProductDetailActivity.makeViewProductIntent(
                    getContext(), recProd.getProductID(), product, deliveryId, subscriptionId);

                psv.setOnClickListener(view -> {
                    getContext().startActivity(productIntent);
                });

                GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams();
                gridLayoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
                gridLayoutParams.width = GridLayout.LayoutParams.WRAP_CONTENT;

                // Cells fill two columns row by row: index i goes to row i / 2 and column i % 2,
                // so index 5 lands in row 2, column 1.
                int yPos = i / 2;
                int xPos = (i % 2 != 0) ? 1 : 0;

                int rawWidth = LayoutUtils.getScreenWidth();

                gridLayoutParams.setGravity(Gravity.CENTER);
                gridLayoutParams.columnSpec = GridLayout.spec(xPos);
                gridLayoutParams.rowSpec = GridLayout.spec(yPos);
                // This overrides the WRAP_CONTENT width set earlier; on a 1080-pixel screen each
                // grid cell is 540 pixels wide.
                gridLayoutParams.width = rawWidth / 2;
                psv.setLayoutParams(gridLayoutParams);
                // In the grid, the product is bound right away, before the cell is added to the
                // layout.
                psv.setProduct(recProd);
                recLayout.addView(psv, gridLayoutParams);
            }
        }
    }
}
