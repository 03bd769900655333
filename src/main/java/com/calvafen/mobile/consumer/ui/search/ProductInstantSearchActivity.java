/*
 * Builds the results fragment once from whichever intent extra is present: a deep link URI, bundle
 * ids with a type, or a plain query. After that, every search goes through search(), which does
 * nothing until the fragment has a view; this covers typed, submitted and scanned searches and the
 * bundle search deferred to onStart. Typing is debounced on a main-thread handler: each text
 * change cancels the pending task, and onDestroy cancels it too, so no search fires after the
 * screen is gone. Taps on results come back through the fragment's Host callback and go to the
 * bundle screen or to product detail, carrying the delivery or subscription id from the intent.
 */
package com.calvafen.mobile.consumer.ui.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.barcodeScan.LivePreviewActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.product.ProductBundleActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;

import butterknife.ButterKnife;
import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Product search screen with its own search box over the search results: results follow the
 * typed text as the user types ("instant search") and on submit. It also opens category searches,
 * search deep links, product bundle listings and barcode scans, and hands the delivery or
 * subscription being edited on to the products picked from it.
 */
public class ProductInstantSearchActivity extends AbstractStyledActivity implements SearchResultsFragment.Host {
    /**
     * Intent extra keys. The static factories at the bottom write them; onCreate and
     * onProductClicked read them.
     */
    private static final String EXTRA_URI = "EXTRA_URI";
    private static final String EXTRA_QUERY = "EXTRA_QUERY";
    private static final String EXTRA_ANALYTICS_PAGE_NAME = "EXTRA_ANALYTICS_PAGE_NAME";
    private static final String EXTRA_BUNDLE_IDS = "EXTRA_BUNDLE_IDS";
    private static final String EXTRA_BUNDLE_TYPE = "EXTRA_BUNDLE_TYPE";
    private static final String EXTRA_SCAN_BARCODE = "EXTRA_SCAN_BARCODE";
    private static final String EXTRA_DELIVERY_ID = "EXTRA_DELIVERY_ID";
    private static final String EXTRA_SUBSCRIPTION_ID = "EXTRA_SUBSCRIPTION_ID";
    /**
     * Read by SearchResultsFragment: removing the category refinement goes to the parent category.
     */
    private static final String EXTRA_GO_TO_PARENT_CATEGORY = "GoToParentCategory";
    /**
     * Filter field used when no deep link is given. makeCategorySearchIntent builds
     * "filter=MerchantCategoryComponents:<categoryPath>", so the path "men/shoes" gives
     * "MerchantCategoryComponents:men/shoes".
     */
    private static final String CATEGORY_FILTER_KEY = "MerchantCategoryComponents";
    /**
     * Matched in onActivityResult to recognise the scanner's result.
     */
    private static final int REQUEST_CODE_SCAN_BARCODE = 11;
    /**
     * Trimmed text shorter than this never starts an instant search: "ab " trims to 2 characters
     * and is ignored, while "abc" schedules one.
     */
    private static final int MIN_INSTANT_SEARCH_LENGTH = 3;
    /**
     * Debounce window. A search runs only once the text has stayed unchanged this long, because
     * every change cancels the pending one.
     */
    private static final long INSTANT_SEARCH_DELAY_MS = 500;

    @Inject
    AsyncNetworkManager asyncNetworkManager;

    boolean needsStoreIdForSearch;

    private SearchResultsFragment searchResultsFragment;
    private SearchView searchView;
    /**
     * Set when a bundle listing was requested with ids. onStart clears it once the search is sent,
     * so the search fires at most once.
     */
    private boolean pendingBundleSearch = false;
    /**
     * Holds at most one pending instant search on the main thread; each
     * removeCallbacksAndMessages(null) drops it.
     */
    private final Handler instantSearchHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so asyncNetworkManager is already set when the
        // base class's onCreate runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_instant_search);
        ButterKnife.bind(this);
        searchView = findViewById(R.id.search_view);

        Intent intent = getIntent();
        String uriString = intent.getStringExtra(EXTRA_URI);
        String bundleIds = intent.getStringExtra(EXTRA_BUNDLE_IDS);
        // On recreation the fragment manager restores the fragment, so it is fetched from the
        // container instead of built again. The intent branches, analytics name and barcode scan
        // only run on first creation.
        if (savedInstanceState != null) {
            searchResultsFragment = (SearchResultsFragment) getSupportFragmentManager().findFragmentById(R.id.search_results_container);
        } else {
            // Sources are checked in order: a deep link URI first, then a bundle type, then a
            // plain query.
            if (uriString != null) {
                Uri uri = Uri.parse(uriString);
                searchResultsFragment = SearchResultsFragment.makeInstance(uri);
                searchResultsFragment.initStateFromDeeplinkUri(uri);
                // The query listener is attached further down, so setQuery here and in the query
                // branch only fills the box and schedules no instant search.
                searchView.setQuery(uri.getQueryParameter("productQuery"), false);
            } else if (intent.hasExtra(EXTRA_BUNDLE_TYPE)) {
                // A bundle listing starts with an empty query, and the ids and type go in through
                // setProductProperties. The search itself waits for onStart because the fragment
                // has no view yet.
                searchResultsFragment = SearchResultsFragment.makeInstance("", false);
                searchResultsFragment.setProductProperties(true, bundleIds, intent.getStringExtra(EXTRA_BUNDLE_TYPE));
                // Null ids leave pendingBundleSearch false, so onStart sends no search.
                pendingBundleSearch = bundleIds != null;
            } else {
                String query = intent.getStringExtra(EXTRA_QUERY);
                // A null query becomes "" for the fragment, while setQuery below receives the raw
                // value.
                searchResultsFragment = SearchResultsFragment.makeInstance(query == null ? "" : query, false);
                searchView.setQuery(query, false);
            }
            if (intent.hasExtra(EXTRA_ANALYTICS_PAGE_NAME)) {
                searchResultsFragment.setAnalyticsScreen(intent.getStringExtra(EXTRA_ANALYTICS_PAGE_NAME));
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.search_results_container, searchResultsFragment)
                    .commit();
            // The scanner opens straight away. Its result arrives in onActivityResult, which
            // either searches the code or closes this screen.
            if (intent.getBooleanExtra(EXTRA_SCAN_BARCODE, false)) {
                startActivityForResult(new Intent(this, LivePreviewActivity.class), REQUEST_CODE_SCAN_BARCODE);
            }
        }

        // Shows the search field expanded rather than as an icon.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit cancels any pending debounced search first, so the same text is not
                // searched again after the delay.
                instantSearchHandler.removeCallbacksAndMessages(null);
                search(query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                instantSearchHandler.removeCallbacksAndMessages(null);
                // Trimming happens both before the length check and in the delayed search, so "
                // ab  " is ignored and "  abc " searches "abc". Shorter text only cancels the
                // pending search and leaves the current results.
                if (newText != null && newText.trim().length() >= MIN_INSTANT_SEARCH_LENGTH) {
                    instantSearchHandler.postDelayed(() -> search(newText.trim()), INSTANT_SEARCH_DELAY_MS);
                }
                return true;
            }
        });
        // Closing the search box closes the whole screen; returning true consumes the close event.
        searchView.setOnCloseListener(() -> {
            finish();
            return true;
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The bundle listing needs the fragment's views, which exist from here on.
        if (pendingBundleSearch && searchResultsFragment != null && searchResultsFragment.getView() != null) {
            pendingBundleSearch = false;
            searchResultsFragment.doSearch("");
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending instant search so it cannot reach the fragment after the activity is
        // destroyed.
        instantSearchHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void search(String query) {
        // Searches are dropped, not queued, while the fragment is missing or has no view, and also
        // for null or empty text.
        if (searchResultsFragment == null || searchResultsFragment.getView() == null || TextUtils.isEmpty(query)) {
            return;
        }
        // Refinements from the previous search are cleared first, so a new term starts unfiltered.
        searchResultsFragment.clearFiltersForNewSearch();
        searchResultsFragment.doSearch(query);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN_BARCODE) {
            // The scanned code is put in the box and searched directly. A cancel or missing data
            // falls to the else branch.
            if (resultCode == RESULT_OK && data != null) {
                String barcode = LivePreviewActivity.getBarcodeFromData(data);
                searchView.setQuery(barcode, false);
                search(barcode);
            } else {
                // Leaving the scanner without a code leaves nothing to search.
                finish();
            }
        }
    }

    @Override
    public void onProductClicked(Product product, View photoToAnimate) {
        String deliveryId = getIntent().getStringExtra(EXTRA_DELIVERY_ID);
        String subscriptionId = getIntent().getStringExtra(EXTRA_SUBSCRIPTION_ID);
        // Bundles go to the bundle screen even when a delivery or subscription is being edited;
        // only plain products carry those ids.
        if (product.isProductBundle()) {
            startActivity(ProductBundleActivity.createProductBundleIntent(this, product.getProductBundleId()));
        } else if (deliveryId != null || subscriptionId != null) {
            // While a delivery or subscription is being edited, detail is opened by product id
            // with both ids passed on. Otherwise the variant intent is built from the whole
            // Product.
            startActivity(ProductDetailActivity.makeViewProductIntent(this, product.getProductID(), null, deliveryId, subscriptionId));
        } else {
            startActivity(ProductDetailActivity.makeViewProductVariantIntent(this, product));
        }
    }

    @Override
    public void onSearchHintChange(String hint) {
        // The hint text comes from the fragment through the Host interface.
        searchView.setQueryHint(hint);
    }

    @Override
    protected String getCurrentScreen() {
        return "SEARCH";
    }

    /*
     * Intent factories.
     */

    public static Intent makeCategorySearchIntent(Context context, Uri uri, boolean goToParentCategory, String categoryPath) {
        // Overload with no analytics page name.
        return makeCategorySearchIntent(context, uri, goToParentCategory, categoryPath, null);
    }

    /**
     * Searches a deep link's query and refinements, or else everything in the category path.
     */
    public static Intent makeCategorySearchIntent(Context context, Uri uri, boolean goToParentCategory, String categoryPath,
                                                  String analyticsPageName) {
        // Without a deep link, a search URI is built with productQuery=* and one category filter.
        // A null path gives the bare filter value "MerchantCategoryComponents:".
        if (uri == null) {
            uri = DeepLink.generateUri("search").buildUpon()
                    .appendQueryParameter("productQuery", "*")
                    .appendQueryParameter("filter", CATEGORY_FILTER_KEY + ":" + (categoryPath == null ? "" : categoryPath))
                    .build();
        }
        // The URI travels as a string, and onCreate turns it back into a Uri with Uri.parse.
        Intent intent = new Intent(context, ProductInstantSearchActivity.class)
                .putExtra(EXTRA_URI, uri.toString())
                .putExtra(EXTRA_GO_TO_PARENT_CATEGORY, goToParentCategory);
        if (analyticsPageName != null) {
            intent.putExtra(EXTRA_ANALYTICS_PAGE_NAME, analyticsPageName);
        }
        return intent;
    }

    /**
     * Lists the products of the comma separated bundle ids; null ids list nothing.
     */
    public static Intent makeIntentForProductBundles(Context context, String productBundleIds, String productBundleType) {
        // A null type is stored as "" because onCreate only checks whether the extra exists, so
        // every intent from here takes the bundle branch.
        return new Intent(context, ProductInstantSearchActivity.class)
                .putExtra(EXTRA_BUNDLE_IDS, productBundleIds)
                .putExtra(EXTRA_BUNDLE_TYPE, productBundleType == null ? "" : productBundleType);
    }

    public static Intent makeScanBarcodeIntent(Context context) {
        // With no URI, query or bundle type, the fragment starts with an empty query, and the
        // scanner opens on first creation.
        return new Intent(context, ProductInstantSearchActivity.class).putExtra(EXTRA_SCAN_BARCODE, true);
    }

    /**
     * Searches the query; products picked from the results are added to the given delivery or
     * subscription.
     */
    public static Intent makeIntentFromQuery(Context context, String query, String deliveryId, String subscriptionId) {
        // Null delivery and subscription ids are not added, so onProductClicked reads them as null
        // and opens the plain variant detail.
        Intent intent = new Intent(context, ProductInstantSearchActivity.class).putExtra(EXTRA_QUERY, query);
        if (deliveryId != null) {
            intent.putExtra(EXTRA_DELIVERY_ID, deliveryId);
        }
        if (subscriptionId != null) {
            intent.putExtra(EXTRA_SUBSCRIPTION_ID, subscriptionId);
        }
        return intent;
    }
}
