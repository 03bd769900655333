/*
 * Shows search-result products in a RecyclerView as list rows, grid cells or a trailing loading
 * row. A null entry in products stands for the loading row: getItemViewType maps it to the loading
 * type and otherwise picks grid or list from the gridView flag. Binding the position two before
 * the end asks the listener for more results, and addProducts strips the nulls, appends the page
 * and re-adds one spinner unless noMoreProducts is set. A click on a product holder sends an
 * analytics event and then calls the click listener with the adapter position. The facades and
 * column count are read when holders are created, so they must be set before that.
 */
package com.calvafen.mobile.consumer.products.search;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseActivity;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.util.analytics.mapping.Variable;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.views.ProductSummaryGridView;
import com.calvafen.mobile.consumer.views.ProductSummaryListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultAdapter extends RecyclerView.Adapter {
    private static final PsLog log = new PsLog(AbstractBaseActivity.class);
    /**
     * These view types are returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_INSTANT_RESULT = 0;
    private static final int TYPE_INSTANT_RESULT_GRID = 1;
    private static final int TYPE_LOADING = 2;
    /**
     * Real products plus at most one trailing null for the loading spinner, as long as additions
     * go through addProducts.
     */
    private final List<Product> products = new ArrayList<>();
    private OnLoadingMoreListener onLoadingMoreListener;
    private OnProductClickedListener onProductClickedListener;
    /**
     * When true, no spinner is appended and binding never asks for more results.
     */
    private boolean noMoreProducts;
    private boolean gridView;
    /**
     * Null when set through the one-argument setGridView; only the value 1 changes the layout
     * here.
     */
    private Integer numColumns;
    /**
     * One flag for the whole adapter, set on each holder creation and read on every grid bind, so
     * binds use the value from the most recently created holder.
     */
    private boolean isListSingleGrid;
    private ProductWishListFacade productWishListFacade;
    private CheckoutFacade checkoutFacade;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case TYPE_INSTANT_RESULT:
            // Any unknown view type falls through to the list layout.
            default:
                ProductSummaryListView view = new ProductSummaryListView(parent.getContext());
                this.isListSingleGrid = false;
                vh = new SearchResultViewHolder(view);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                vh.itemView.setLayoutParams(lp);
                break;
            case TYPE_INSTANT_RESULT_GRID: {
                // Single column grid only when the config allows it and exactly one column is requested
                MobileConfig mc = MobileConfigManager.getInstance().getMobileConfig();
                // For example, a config allowing it with numColumns 1 gives true, while 2 or null
                // gives false; the null check comes first so unboxing never meets null.
                this.isListSingleGrid = mc.hasSingleColumnGridForList() && this.numColumns != null && numColumns == 1;
                ProductSummaryGridView searchView = new ProductSummaryGridView.Builder()
                        .setContext(parent.getContext())
                        .setMc(mc)
                        .setSearchLayoutModel(mc.getSearchLayoutModel())
                        .setHideWishlist(false)
                        .setProductWishlistFacade(productWishListFacade)
                        .setCheckoutFacade(checkoutFacade)
                        .build();

                vh = new SearchResultAdapter.SearchResultGridViewHolder(searchView);
                break;
            }
            case TYPE_LOADING:
                // attachToRoot is false because RecyclerView attaches the row itself.
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_product_suggest_loading, parent, false);
                vh = new LoadingResultsViewHolder(v);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 19 products plus a spinner, size is 20, so the call fires when position 18, the
        // last real product, is bound; it fires on every bind of that position.
        if (position == products.size() - 2 && !noMoreProducts && onLoadingMoreListener != null) {
            onLoadingMoreListener.onLoadingMore();
        }
        // The loading holder needs no data, so only an unknown holder type is logged.
        if (holder instanceof SearchResultViewHolder) {
            ((ProductSummaryListView) ((SearchResultViewHolder) holder).view).setProduct(products.get(position));
        } else if (holder instanceof SearchResultGridViewHolder) {
            ((ProductSummaryGridView) ((SearchResultGridViewHolder) holder).view)
                    .setProduct(products.get(position), this.isListSingleGrid, true);
        } else if (!(holder instanceof LoadingResultsViewHolder)) {
            log.e("Invalid viewHolder type");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Throws for a position outside products, like the list access in onBindViewHolder.
        if (products.get(position) == null) {
            return TYPE_LOADING;
        }
        if (gridView) {
            return TYPE_INSTANT_RESULT_GRID;
        }
        return TYPE_INSTANT_RESULT;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    private void possiblyAddLoadingSpinner() {
        // Adds a spinner only to a non-empty list whose last entry is not already a spinner, so
        // there is never more than one.
        if (!products.isEmpty() && products.get(products.size() - 1) != null && !noMoreProducts) {
            products.add(null);
        }
    }

    public void addProducts(List<Product> newProducts) {
        // Removing the old spinner first puts the new page straight after the real products, not
        // after a null.
        removeLoadingIndicatorAndNullProducts();

        // An empty page skips the spinner, so the list ends without one; the removal above has
        // already notified.
        if (!newProducts.isEmpty()) {
            products.addAll(newProducts);
            possiblyAddLoadingSpinner();
            notifyDataSetChanged();
        }
    }

    public void removeLoadingIndicatorAndNullProducts() {
        //Remove all loading spinners and null products
        while (products.remove(null)) {
        }
        // Notifies even when no null was present.
        notifyDataSetChanged();
    }

    public void removeAllProducts() {
        products.clear();
        notifyDataSetChanged();
    }

    public void setOnLoadingMoreListener(OnLoadingMoreListener onLoadingMoreListener) {
        this.onLoadingMoreListener = onLoadingMoreListener;
    }

    public void setOnProductClickedListener(OnProductClickedListener onProductClickedListener) {
        this.onProductClickedListener = onProductClickedListener;
    }

    /**
     * Setting false only clears the flag; a spinner comes back on the next non-empty addProducts.
     */
    public void setNoMoreProducts(boolean noMoreProducts) {
        this.noMoreProducts = noMoreProducts;
        if (noMoreProducts) {
            removeLoadingIndicatorAndNullProducts();
        }
    }

    public void setProductWishListFacade(ProductWishListFacade productWishListFacade) {
        this.productWishListFacade = productWishListFacade;
    }

    public void setCheckoutFacade(CheckoutFacade checkoutFacade) {this.checkoutFacade = checkoutFacade;}

    public void setGridView(boolean gridView) {
        // Passing null columns keeps the single-column grid off.
        setGridView(gridView, null);
    }

    public void setGridView(boolean gridView, Integer numColumns) {
        this.gridView = gridView;
        this.numColumns = numColumns;
        // A full refresh makes getItemViewType run again, so existing rows switch between list and
        // grid holders.
        notifyDataSetChanged();
    }

    /**
     * Returns null at the spinner position.
     */
    public Product getProductAtPosition(int position) {
        return products.get(position);
    }

    /**
     * Called from onBindViewHolder when the bound position is two before the end.
     */
    public interface OnLoadingMoreListener {
        void onLoadingMore();
    }

    /**
     * Receives the adapter position and the clicked view after the analytics event is sent.
     */
    public interface OnProductClickedListener {
        void onProductClicked(int position, View view);
    }

    /**
     * Gives each item half the spacing on every side, so two neighbours together are one full
     * spacing apart.
     */
    public static class SearchResultRecyclerViewDecoration extends RecyclerView.ItemDecoration {

        private int horizontalSpacing;
        private int verticalSpacing;

        public SearchResultRecyclerViewDecoration(int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Left and right take half of verticalSpacing, top and bottom half of
            // horizontalSpacing; with 8 and 16 that is 4 sideways and 8 up and down, and integer
            // division turns an odd 5 into 2.
            outRect.set(verticalSpacing / 2, horizontalSpacing / 2, verticalSpacing / 2, horizontalSpacing / 2);
        }
    }

    /**
     * ButterKnife.bind creates the generated binding that sends root-view clicks to onClick.
     */
    class SearchResultViewHolder extends RecyclerView.ViewHolder {
        private View view;

        SearchResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.view = itemView;
        }

        @OnClick
        void onClick(View view) {
            if (onProductClickedListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // getAdapterPosition can be NO_POSITION while the layout is changing; such clicks
                // are ignored, otherwise it is used for the lookup, the analytics and the listener.
                sendOnProductClickedAnalytics(getProductAtPosition(getAdapterPosition()), getAdapterPosition());
                onProductClickedListener.onProductClicked(getAdapterPosition(), view);
            }
        }
    }

    /**
     * Same click handling as the list holder, for cells built with ProductSummaryGridView.
     */
    class SearchResultGridViewHolder extends RecyclerView.ViewHolder {
        private View view;

        SearchResultGridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.view = itemView;
        }

        @OnClick
        void onClick(View view) {
            if (onProductClickedListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                sendOnProductClickedAnalytics(getProductAtPosition(getAdapterPosition()), getAdapterPosition());
                onProductClickedListener.onProductClicked(getAdapterPosition(), view);
            }
        }
    }

    /**
     * Has no binding, so the spinner row ignores clicks.
     */
    class LoadingResultsViewHolder extends RecyclerView.ViewHolder {
        LoadingResultsViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The product is never null here, since only product holders call this.
     */
    private void sendOnProductClickedAnalytics(Product product, int position) {
        Map<Object, Object> searchContext = new HashMap<>();
        // Gender is added only when it is not empty; position and product ID are always sent.
        if (!TextUtils.isEmpty(product.getGender())) {
            searchContext.put(Variable.PRODUCT_GENDER, product.getGender());
        }
        // The position is the zero-based adapter position.
        searchContext.put(Property.PLP_TO_PDP_CLICK_POSITION, position);
        searchContext.put(Property.PLP_TO_PDP_PRODUCT_ID, product.getProductID());
        CalvaFenApplication.getInstance().getAnalyticsHelper().sendEventWithData(
                new AnalyticsEvent("Search Results", Category.PRODUCT, Action.PLP_TO_PDP_CLICK, null, 0),
                searchContext
        );
    }
}
