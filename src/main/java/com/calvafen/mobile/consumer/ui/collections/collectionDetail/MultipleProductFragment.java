/*
 * Shows products in a two-column RecyclerView and, when asked, lets the customer select some of
 * them. Product ids or variant group ids come from the arguments. loadProducts fetches them
 * through ProductSearchFacade, and showProducts fills the shared products list that the adapter
 * reads. Selection is stored on each Product, so getSelectedProductIds and setSelectionMode walk
 * that same list. onStop cancels requests and records whether a load was running; onStart then
 * restarts that load.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionDetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.views.ProductSummaryGridView;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * A two-column grid of the given products, loaded by id (or by variant group when groups are
 * given). Taps go to the hosting Listener, or toggle a product's selection in selection mode.
 */
public class MultipleProductFragment extends AbstractBaseFragment {

    /**
     * Implemented by the hosting activity; taps reach it only when the activity implements it and
     * selection mode is off.
     */
    public interface Listener {
        void onProductOnClick(Product product, int position, View sourceView);
    }

    private static final PsLog log = new PsLog(MultipleProductFragment.class);
    private static final String ARG_PRODUCT_IDS = "ARG_PRODUCT_IDS";
    private static final String ARG_VARIANT_GROUP_IDS = "ARG_VARIANT_GROUP_IDS";
    private static final String ARG_SELECTION_MODE = "ARG_SELECTION_MODE";

    /**
     * All three are injected in onAttach; the wish-list and checkout facades go only to the grid
     * cell views.
     */
    @Inject ProductSearchFacade productSearchFacade;
    @Inject ProductWishListFacade productWishListFacade;
    @Inject CheckoutFacade checkoutFacade;

    /**
     * The one list the adapter shows and the selection methods read; it is cleared and refilled on
     * each load.
     */
    private final List<Product> products = new ArrayList<>();
    private boolean selectionMode;
    private RecyclerView recyclerView;
    /**
     * loading stays true from the start of a request until showProducts runs; onStop copies it
     * into loadInterrupted.
     */
    private boolean loading;
    private boolean loadInterrupted;

    /**
     * variantGroupIds may be null; a non-empty array takes precedence over productIds in
     * loadProducts.
     */
    public static MultipleProductFragment newInstance(String[] productIds, String[] variantGroupIds, boolean selectionMode) {
        Bundle args = new Bundle();
        args.putStringArray(ARG_PRODUCT_IDS, productIds);
        args.putStringArray(ARG_VARIANT_GROUP_IDS, variantGroupIds);
        args.putBoolean(ARG_SELECTION_MODE, selectionMode);
        MultipleProductFragment fragment = new MultipleProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multiple_products, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        // Selection mode is reset from the arguments each time the view is created.
        selectionMode = args.getBoolean(ARG_SELECTION_MODE);
        recyclerView = view.findViewById(R.id.multiple_products_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(new ProductAdapter());

        showProgressView();
        loadProducts();
    }

    /**
     * Variant groups win when given; otherwise the product ids are fetched directly. An error
     * shows as an empty grid, because the error listener calls showProducts with an empty list.
     */
    private void loadProducts() {
        Bundle args = requireArguments();
        loading = true;
        String[] productIds = args.getStringArray(ARG_PRODUCT_IDS);
        String[] variantGroupIds = args.getStringArray(ARG_VARIANT_GROUP_IDS);
        SimplePSErrorListener errorListener = new SimplePSErrorListener() {
            @Override
            public void onResponse() {
                hideProgressView();
                showProducts(new ArrayList<>());
            }
        };
        if (variantGroupIds != null && variantGroupIds.length > 0) {
            productSearchFacade.getProductsByVariantGroupIds(Arrays.asList(variantGroupIds), null, this::showProducts, errorListener);
        } else {
            productSearchFacade.retrieveProductsInOrderPassesdIn(productIds, this::showProducts, errorListener);
        }
    }

    private void showProducts(List<Product> loaded) {
        loading = false;
        hideProgressView();
        // A response that arrives after the view is gone still clears loading and the progress
        // view, but touches no views.
        if (getView() == null) {
            return;
        }
        // A null result counts as no products, so the empty label shows.
        products.clear();
        if (loaded != null) {
            products.addAll(loaded);
        }
        getView().findViewById(R.id.multiple_products_empty).setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Leaving selection mode clears the selection.
     */
    public void setSelectionMode(boolean selectionMode) {
        // Entering selection mode changes nothing on screen until the next tap. Leaving it clears
        // the flag on every product and redraws when the grid exists.
        this.selectionMode = selectionMode;
        if (!selectionMode) {
            for (Product product : products) {
                product.setSelectedForCollections(false);
            }
            if (recyclerView != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Ids come out in grid order, one for each product whose selected flag is set.
     */
    public List<String> getSelectedProductIds() {
        List<String> ids = new ArrayList<>();
        for (Product product : products) {
            if (product.isSelectedForCollections()) {
                ids.add(product.getProductID());
            }
        }
        return ids;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts a load that onStop cut off; a finished load is not repeated.
        if (loadInterrupted) {
            loadInterrupted = false;
            loadProducts();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // If the screen stops mid-request, loading is true, so loadInterrupted becomes true and
        // onStart reloads. If it stops after the grid has filled, loadInterrupted is set to false.
        loadInterrupted = loading;
        productSearchFacade.cancelAllRequests();
    }

    @Override
    protected PsLog getLog() {
        return log;
    }

    private class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each cell is a ProductSummaryGridView built from the mobile config and the injected
            // wish-list and checkout facades.
            ProductSummaryGridView view = new ProductSummaryGridView.Builder()
                    .setContext(parent.getContext())
                    .setMc(getMobileConfig())
                    .setSearchLayoutModel(getMobileConfig().getSearchLayoutModel())
                    .setProductWishlistFacade(productWishListFacade)
                    .setCheckoutFacade(checkoutFacade)
                    .build();
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ProductSummaryGridView view = (ProductSummaryGridView) holder.itemView;
            Product product = products.get(position);
            view.setProduct(product);
            // The click listener reads selectionMode at tap time, so a mode change takes effect
            // without rebinding. In selection mode, the tap goes to the view's
            // setSelectedOrUnSelected instead of the Listener.
            view.setOnClickListener(v -> {
                if (selectionMode) {
                    view.setSelectedOrUnSelected();
                } else if (getActivity() instanceof Listener) {
                    ((Listener) getActivity()).onProductOnClick(product, holder.getAdapterPosition(), view.getImageView());
                }
            });
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }
}
