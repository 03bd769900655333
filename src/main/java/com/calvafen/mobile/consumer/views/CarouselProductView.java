/*
 * Builds a horizontal product carousel from a type string and a source string. init chooses the
 * source by type (a comma-separated id list, a search URL, the saved wishlist or a bundle URL).
 * Each route hands its product list to fillView, either directly or from an asynchronous facade
 * callback. fillView adds a horizontal RecyclerView whose adapter shows each product as an inline
 * ProductSummaryGridView that opens the product's variant page on tap. The wishlist and checkout
 * facades given to the constructor are passed to every grid view the adapter creates.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.products.search.ProductSearchHelper;
import com.calvafen.mobile.consumer.products.search.SearchRefinements;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;

import java.util.List;

import org.json.JSONException;

public class CarouselProductView extends FrameLayout{

    /**
     * Held only so the adapter can pass it, together with checkoutFacade, to each
     * ProductSummaryGridView it builds.
     */
    private ProductWishListFacade productWishListFacade;
    private CheckoutFacade checkoutFacade;


    /**
     * Holds the list it is given and reads it by position, so the list must not change size
     * without the adapter being notified.
     */
    private class ProductSummaryAdapter extends RecyclerView.Adapter<ProductSummaryAdapter.ProductSummaryViewHolder> {

        private List<Product> products;
        private AbstractBaseActivity context;

        ProductSummaryAdapter(List<Product> products, AbstractBaseActivity context) {

            this.products = products;
            this.context = context;
        }

        @Override
        public ProductSummaryAdapter.ProductSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ProductSummaryGridView prodView = new ProductSummaryGridView.Builder()
                .setContext(context)
                .setMc(MobileConfigManager.getInstance().getMobileConfig())
                .setSearchLayoutModel(MobileConfigManager.getInstance().getMobileConfig().getSearchLayoutModel())
                .setIsInline(true)
                .setProductWishlistFacade(productWishListFacade)
                .setCheckoutFacade(checkoutFacade)
                .build();
            LinearLayout.LayoutParams prodViewLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each card is 42 percent of the screen width, truncated; on a 1080 px screen, for
            // example, 1080 * 0.42 = 453.6 gives 453 px, so about two and a third cards show at
            // once.
            int relativeWidth = LayoutUtils.getScreenWidth();
            prodView.setPadding(5,5,0,0);
            prodViewLayoutParams.width =  (int)(relativeWidth * 0.42);
            prodView.setLayoutParams(prodViewLayoutParams);
            return new ProductSummaryViewHolder(prodView);
        }

        @Override
        public void onBindViewHolder(final ProductSummaryViewHolder holder, final int position) {
            holder.getProdView().setProduct(products.get(position));
            holder.getProdView().setTags(position);
            Product product = products.get(position);
            // The intent is built once per bind for this position's product, so a recycled holder
            // gets a new listener pointing at its new product.
            Intent viewIntent = ProductDetailActivity.makeViewProductVariantIntent(this.context, product);
            holder.getProdView().setOnClickListener(v -> context.startActivity(viewIntent));
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        public class ProductSummaryViewHolder extends RecyclerView.ViewHolder {
            private ProductSummaryGridView prodView;

            ProductSummaryViewHolder(View v) {
                super(v);
                // The cast holds because onCreateViewHolder only ever creates
                // ProductSummaryGridView instances.
                prodView = (ProductSummaryGridView) v;
            }

            public ProductSummaryGridView getProdView() {
                return prodView;
            }
        }
    }


    public CarouselProductView(AbstractBaseActivity context, ProductSearchFacade productSearchFacade,
                               String productIdsOrQuery, String productType, ProductWishListFacade productWishListFacade,
                               CheckoutFacade checkoutFacade) {
        super(context);
        this.productWishListFacade = productWishListFacade;
        this.checkoutFacade = checkoutFacade;
        init(context, productSearchFacade, productIdsOrQuery, productType);
    }


    private void init (AbstractBaseActivity context, ProductSearchFacade productSearchFacade,
                       String productIdsOrQuery, String productType) {
        //call FACADE / helper method to do a search
        if ("products".equalsIgnoreCase(productType)) {
            // The ids are split on commas, so "a,b,c" asks for three products in that order; a
            // null string makes no request and the carousel stays empty.
            if (null != productIdsOrQuery) {
                productSearchFacade.retrieveProductsInOrderPassesdIn(productIdsOrQuery.split(","), listOfProducts -> {
                    fillView(context, listOfProducts);
                }, new PSErrorListener());
            }
        } else if ("search".equalsIgnoreCase(productType)){
            Uri url = Uri.parse(productIdsOrQuery);
            SearchRefinements searchRefinements = new SearchRefinements(url);
            // The search term comes from the URL's productQuery parameter, with a start offset of
            // 0. The refinements built from the same URL are passed along.
            productSearchFacade.productSearch(url.getQueryParameter("productQuery"), 0, false, null, null,
                response -> {
                    try {
                        fillView(context, ProductSearchHelper.parseProductsJson(response.getJSONObject("response").getJSONArray("docs")));
                    } catch (JSONException e) {
                        //nothing to do here, no results
                    }
                },
                new PSErrorListener(),
                searchRefinements);

        } else if ("wishlist".equalsIgnoreCase(productType)) {
            // The wishlist is read from the application's own facade, not the one given to the
            // constructor. An empty or null list shows a centred empty label instead of a
            // carousel.
            List<Product> wishlist = CalvaFenApplication.getInstance().getProductWishListFacade().getSavedProducts();
            if(wishlist == null || wishlist.isEmpty()) {
                TextView noItemsView = new TextView(getContext());
                LayoutParams txParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                );
                txParams.gravity = Gravity.CENTER;
                noItemsView.setLayoutParams(txParams);
                noItemsView.setText(R.string.ui_wishlist_empty_label);
                noItemsView.setGravity(Gravity.CENTER);
                this.addView(noItemsView);
            } else {
                fillView(context, wishlist);
            }
        } else if ("bundles".equalsIgnoreCase(productType)) {
            Uri url = Uri.parse(productIdsOrQuery);
            // The bundle id is the URL's last path segment, and the bundle type is its type query
            // parameter. A type string matching none of the four branches adds nothing to the
            // view.
            productSearchFacade.retrieveProductBundleList(url.getLastPathSegment(),
                url.getQueryParameter("type"),
                (List<Product> productsList) -> { fillView(context, productsList); },
                new PSErrorListener());
        }
    }

    private void fillView(AbstractBaseActivity context, List<Product> products) {
        // Called once per successful load, and each call adds another RecyclerView to this frame.
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        RecyclerView carouselRecyclerView = (RecyclerView) context.getLayoutInflater().inflate(R.layout.carousel_product_rv, null);
        carouselRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        carouselRecyclerView.setLayoutManager(mLayoutManager);
        this.addView(carouselRecyclerView);
        // A null list still leaves the empty RecyclerView in place, just without an adapter.
        if (products == null) {
            return;
        }
        carouselRecyclerView.setAdapter(new ProductSummaryAdapter(products, context));
    }

}
