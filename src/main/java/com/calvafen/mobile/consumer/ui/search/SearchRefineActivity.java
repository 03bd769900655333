/*
 * Lets the user choose search filters or a sort order for product results. It builds one
 * collapsible section per facet from JSON that newSearchRefineIntent hands over through static
 * fields. onCreate copies the app-wide applied refinements into a local SearchRefinements and into
 * a working multimap of field to selected values. setupUiForFacets then inflates sort, plain-list,
 * grid, category-tree and price sections, and all of them read and write that shared state. Each
 * selector click updates the multimap or the price bounds and redraws its own list so the
 * selection styling follows. Apply strips the "All" category placeholder, copies the working
 * filters into the refinements, logs an analytics event, publishes the result on the application
 * object and finishes.
 */
package com.calvafen.mobile.consumer.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.base.Optional;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Iterators;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.products.search.FacetMetadata;
import com.calvafen.mobile.consumer.products.search.SearchRefinements;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.FontManager;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.util.analytics.mapping.Variable;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchRepo;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launch data reaches this activity through static fields instead of intent extras. A caller must
 * therefore build the intent with newSearchRefineIntent before starting it. The statics keep the
 * last launch's data until clearStatics runs on one of this class's finishing paths.
 */
public class SearchRefineActivity extends AbstractStyledActivity {

    /**
     * Facet field name that marks the category tree in the facet_fields JSON. setUpFilter compares
     * it case-insensitively and routes that field to the hierarchical selector instead of a flat
     * list.
     */
    public static final String MERCHANT_CATEGORY_STRING = "merchantCategory";
    /**
     * Separator between levels of a category path, as in "Women > Shoes > Boots". It is passed to
     * String.split, which reads it as a regex, but it contains no regex metacharacters, so it
     * splits literally.
     */
    private static final String HIERARCHY_DELIMETER = " > ";
    /**
     * Grid widths for renderGridFieldSelector: a facet whose alias is SIZE gets 5 text cells per
     * row, and every other grid facet gets 4 image cells per row.
     */
    public final static int SIZE_GRID_COLUMNS = 5;
    public final static int COLOR_GRID_COLUMNS = 4;
    private static final PsLog log = new PsLog(SearchRefineActivity.class);

    /**
     * Filter key under which category selections can arrive. updateMerchantCategoryFilterKey moves
     * its values to the "MerchantCategory" key before the category section is built.
     */
    private static final String MERCHANT_CATEGORY_QUERY_PARAMETER = "MerchantCategoryComponents";
    /**
     * Placeholder root of the category tree. Its value "All" keys the top-level categories in
     * allCategoryMap and is what getParentString returns for a one-segment path. It is put into
     * the working filters when no category is chosen, and Apply removes it before the filters
     * leave the activity.
     */
    private final HierarchicalFacet ALL_FACET_COUNT = new HierarchicalFacet("All", 0,
            "All");
    /**
     * Filled by newSearchRefineIntent and read in onCreate and the render methods.
     * filterFacetCount must hold facet_fields and facet_ranges objects unless the screen is
     * sort-only.
     */
    private static JSONObject filterFacetCount;
    /**
     * Range metadata parsed from the launch data. When it is null, facet ordering falls back to
     * JSON key order and labels fall back to raw field names or string resources.
     */
    private static FacetMetadata facetMetadata;
    private static JSONArray filterSortFields;
    /**
     * Maps a field name to an array of "value|imageUrl" strings. A non-empty array turns that
     * field into an image grid.
     */
    private static JSONObject facetImageMap;
    private static String currency;

    /**
     * True when the screen shows only the sort section. It also decides which analytics event and
     * screen name are reported.
     */
    private static boolean sortOnly;
    private static Uri uri;

    @BindView(R.id.refinements_list) LinearLayout refinementsListLayout;
    @BindView(R.id.apply_button) Button applyButton;

    @Inject ProductSearchRepo productSearchRepo;

    /**
     * Working copy of the refinements that Apply publishes app-wide. Sort and price changes are
     * written here directly, while field filters are first collected in
     * currentSearchRefinementsFilter.
     */
    private SearchRefinements refinements = new SearchRefinements();
    /**
     * Filters implied by the launch uri. The clear action restores these instead of leaving the
     * filter set empty.
     */
    private SearchRefinements initalRefinements = new SearchRefinements();
    /**
     * Field name mapped to the selected values for that field, edited by every non-price selector.
     * isFieldFacetSelected reads it to decide styling, and Apply copies it into refinements.
     */
    private ArrayListMultimap<String, String> currentSearchRefinementsFilter = ArrayListMultimap
            .create();
    /**
     * Category path mapped to its direct child facets, with "All" holding the top-level
     * categories. parseCategories fills it, and the clear action must empty it before the rebuild.
     */
    private Map<String, List<HierarchicalFacet>> allCategoryMap = new HashMap<>();
    /**
     * Full category path mapped to its facet, used to look up ancestors and display names during
     * tree rendering.
     */
    private Map<String, HierarchicalFacet> facetMap = new HashMap<>();

    /**
     * Sort options shown in the sort section, either three built-in defaults or the server's list.
     * renderSortSelectors may reorder the array in place.
     */
    private SortFacet[] sortFacetArr;

    /**
     * One sort option: the label shown to the user, the backend id that refinements match on, and
     * a position used for ordering.
     */
    public static class SortFacet {

        private final String fieldId;
        private final String fieldName;
        private final int fieldOrder;

        public SortFacet(String fieldName, String fieldId, int fieldOrder) {
            this.fieldId = fieldId;
            this.fieldName = fieldName;
            this.fieldOrder = fieldOrder;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getFieldId() {
            return fieldId;
        }

        public int getFieldOrder() {
            return fieldOrder;
        }
    }

    /**
     * Category node whose value is the full path and whose displayValue is only the last segment.
     * For example, "Women > Shoes" is shown as "Shoes".
     */
    private class HierarchicalFacet extends FacetWithCount {

        public String displayValue;

        public HierarchicalFacet(String value, int count, String displayValue) {
            super(value, count);
            this.displayValue = displayValue;
        }
    }

    /**
     * Price bucket with an inclusive low bound and an optional high bound. An absent high bound
     * marks the last, open-ended bucket. Selection is tracked by priceLow alone.
     */
    private class PriceFacet extends FacetWithCount {

        public final Optional<Integer> priceHigh;
        public final int priceLow;

        public PriceFacet(String value, int count, int priceLow, Optional<Integer> priceHigh) {
            super(value, count);
            this.priceHigh = priceHigh;
            this.priceLow = priceLow;
        }

        /**
         * Lets addCurrencyToPriceFacet rewrite the label in place after the currency is prefixed
         * to each number.
         */
        public void setPriceFacetValue(String priceFacetValue) {
            this.value = priceFacetValue;
        }

        @NonNull
        @Override
        public String getValue() {
            return super.getValue();
        }
    }

    /**
     * Base facet pairing a value with its result count. equals compares values ignoring case, so
     * "red" and "Red" count as equal.
     */
    private class FacetWithCount {

        public String value;
        public final int count;

        public FacetWithCount(String value, int count) {
            this.value = value;
            this.count = count;
        }

        @NonNull
        public String getValue() {
            return value;
        }

        @Override
        public boolean equals(Object other) {
            FacetWithCount thatFacet = (FacetWithCount) other;
            return this.value.equalsIgnoreCase(thatFacet.value);
        }
    }

    /**
     * Callback a renderer invokes before it redraws. Each implementation updates
     * currentSearchRefinementsFilter or the price bounds, so the redraw reflects the new
     * selection.
     */
    private interface OnFacetSelectorClick {

        void onFacetSelectorClick(FacetWithCount facetWithCount);
    }

    /**
     * Resets every launch static so the next launch cannot see this one's data. It runs before
     * each finish() in this class.
     */
    private void clearStatics() {
        filterFacetCount = null;
        facetMetadata = null;
        filterSortFields = null;
        facetImageMap = null;
        currency = null;
        sortOnly = false;
        uri = null;
    }

    /**
     * Stores the launch data in statics and returns an intent with no extras. The caller must
     * start the returned intent for the data to be used.
     */
    public static Intent newSearchRefineIntent(Activity activity,
            JSONObject filterFacetCount, JSONArray rangeFacetCount, JSONArray filterSortFields,
            JSONObject facetImageMap, String currency, boolean sortOnly, Uri uri) {
        final Intent searchRefineIntent = new Intent(activity, SearchRefineActivity.class);

        SearchRefineActivity.filterFacetCount = filterFacetCount;
        // If the range JSON fails to parse, facetMetadata stays null, and the UI uses its
        // no-metadata fallbacks instead of failing the launch.
        try {
            SearchRefineActivity.facetMetadata = new FacetMetadata(rangeFacetCount);
        } catch (JSONException exception) {
            SearchRefineActivity.facetMetadata = null;
        }

        SearchRefineActivity.filterSortFields = filterSortFields;
        SearchRefineActivity.facetImageMap = facetImageMap;
        SearchRefineActivity.currency = currency;
        SearchRefineActivity.sortOnly = sortOnly;
        SearchRefineActivity.uri = uri;

        return searchRefineIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dependencies are injected before super.onCreate so they are available to anything the
        // base class runs during creation.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // A launch without an intent, or a filter launch without facet data, finishes at once. The
        // statics are cleared first so stale data does not carry into a later launch.
        if (!intentIsValid()) {
            log.e("SearchRefineActivity launched without valid intent");
            clearStatics();
            finish();
            return;
        }

        // Filtering needs the applied refinements to start from, but a sort-only screen can run
        // without them.
        if (!sortOnly) {
            if (CalvaFenApplication.getInstance().appliedSearchRefinements == null) {
                log.e("SearchRefineActivity launched without valid refinements");
                clearStatics();
                finish();
                return;
            }
        }
        // Seeds the local refinements from the applied ones, so edits here do not change the
        // app-wide object until setResultAndFinish replaces it.
        if (CalvaFenApplication.getInstance().appliedSearchRefinements != null) {
            setappliedSearchRefinements();
        }
        // Construct refinements map based on previous call before re-setting the filter map
        currentSearchRefinementsFilter.putAll(refinements.getReadOnlyFiltersMap());

        setContentView(R.layout.activity_search_refine);
        ButterKnife.bind(this);

        // Applies config-driven style overrides to the inflated root view. This must come after
        // setContentView, or there is no view tree to style.
        MobileConfigManager.getInstance().getViewGroupStyler().applyOverridenStyles(getRootView());

        // An empty uri string is treated like no uri, which leaves initalRefinements empty and
        // makes clear remove every filter.
        if (uri != null && !TextUtils.isEmpty(uri.toString())) {
            initalRefinements = new SearchRefinements(uri);
        }

        // Without server sort fields, three defaults are used: ascending price at order 1,
        // descending price at order 3, and relevance last.
        if (filterSortFields == null || filterSortFields.length() == 0) {
            sortFacetArr = new SortFacet[3];
            sortFacetArr[0] = new SortFacet(
                    SearchRefinements.Sorting.SALES_PRICE_ASC.getHumanReadable(this),
                    SearchRefinements.Sorting.SALES_PRICE_ASC.getBackendConstant(), 1);
            sortFacetArr[1] = new SortFacet(
                    SearchRefinements.Sorting.SALES_PRICE_DESC.getHumanReadable(this),
                    SearchRefinements.Sorting.SALES_PRICE_DESC.getBackendConstant(), 3);
            sortFacetArr[2] = new SortFacet(
                    SearchRefinements.Sorting.RELEVANCE.getHumanReadable(this),
                    SearchRefinements.Sorting.RELEVANCE.getBackendConstant(), Integer.MAX_VALUE);
            // setting MAX_VALUE will keep the 3 sorting options in the same order every time
        } else {
            // Server sort fields are read by position. A missing "alias" or "fieldId" becomes an
            // empty string, and a missing "fieldOrder" becomes 0.
            sortFacetArr = new SortFacet[filterSortFields.length()];
            for (int i = 0; i < filterSortFields.length(); i++) {
                JSONObject sort_json = filterSortFields.optJSONObject(i);
                String fieldName = sort_json.optString("alias");
                String fieldId = sort_json.optString("fieldId");
                int fieldOrder = sort_json.optInt("fieldOrder");

                SortFacet sort = new SortFacet(fieldName, fieldId, fieldOrder);
                sortFacetArr[i] = sort;
            }
        }
        // A missing facet_fields or facet_ranges object, or an odd-length count array, throws
        // here. In that case the screen closes instead of showing partial sections.
        try {
            setupUiForFacets(filterFacetCount, sortOnly);
        } catch (JSONException e) {
            log.e("Got JSON Exception", e);
            clearStatics();
            finish();
            return;
        }

        // Apply builds the final refinements from the working multimap and price state, reports
        // analytics, then publishes and finishes.
        applyButton.setOnClickListener(v -> {
            refinements.facetMetadata = facetMetadata;

            // Drops the field whose value is the "All" placeholder, so "no category" is sent as no
            // category filter at all. The loop stops right after removeAll rather than continue
            // iterating a multimap it has just changed.
            for (Map.Entry<String, String> currentRefinementsFilter : currentSearchRefinementsFilter
                    .entries()) {
                if (currentRefinementsFilter.getValue().equals(ALL_FACET_COUNT.value)) {
                    currentSearchRefinementsFilter.removeAll(currentRefinementsFilter.getKey());
                    break;
                }
            }

            // Replaces the filters wholesale, so values deselected on this screen disappear too.
            // Price and sort are already set on refinements.
            refinements.getFiltersMap().clear();
            refinements.getFiltersMap().putAll(currentSearchRefinementsFilter);
            Map<Object, Object> eventMap = new HashMap<>();
            if (sortOnly) {
                eventMap.put(Variable.SORT_SELECT, refinements.getSortFacet().getFieldName());
                eventMap.put(Variable.SORT_SELECT_WITH_PREFIX,
                        "Sort By:" + refinements.getSortFacet().getFieldName());
            } else {
                // Joins the price range and filter strings. The separator is "|" or ";", chosen by
                // the prefix of the merchant_id string resource.
                String str = "%s" + (getResources().getString(R.string.merchant_id)
                        .startsWith("MICHAELKORS") ? "|" : ";") + "%s";
                String filter_string = String
                        .format(str, refinements.getPriceRangeString(), refinements.getFiltersString());
                eventMap.put(Variable.SORT_SELECT_WITH_PREFIX, filter_string);
                eventMap.put(Variable.FILTER_SELECT, filter_string);
            }
            // The same two names serve as event names here and as screen names in
            // getCurrentScreen.
            String eventName = sortOnly ? "SEARCH_SORT" : "SEARCH_FILTER";
            Action action = sortOnly ? Action.SORT_SELECT : Action.FILTER_SELECT;
            eventMap.put(Property.PAGE_CATEGORY_VALUE, "Search");
            CalvaFenApplication.getInstance().getAnalyticsHelper()
                    .sendEventWithData(
                            new AnalyticsEvent(eventName, Category.NAVIGATION, action, "", 0),
                            eventMap);
            // Publishing and finishing happen only after the analytics event is sent.
            setResultAndFinish();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.search_filter_clear, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Clear resets either the sort choice or the filters and price, then rebuilds the sections
        // from the same launch data.
        if (item.getItemId() == R.id.action_clear) {
            if (sortOnly) {
                refinements.clearSortingFilter();
            } else {
                currentSearchRefinementsFilter.clear();
                refinements.removePriceFilter();
                // Restores the filters that the launch uri carries instead of leaving the filter
                // set empty.
                currentSearchRefinementsFilter.putAll(initalRefinements.getReadOnlyFiltersMap());
            }
            // parseCategories appends to these maps. Without clearing them, the rebuild would list
            // every category twice.
            allCategoryMap.clear();
            facetMap.clear();
            // A JSON failure here is ignored and leaves the section list in whatever state
            // setupUiForFacets reached.
            try {
                setupUiForFacets(filterFacetCount, sortOnly);
            } catch (JSONException e) {

            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns RESULT_OK with no data intent. The caller picks up the choice from
     * appliedSearchRefinements on the application object.
     */
    private void setResultAndFinish() {
        setResult(RESULT_OK);
        CalvaFenApplication.getInstance().appliedSearchRefinements = refinements;
        clearStatics();
        finish();
    }

    @Override
    protected boolean isFullBleedCapable() {
        return false;
    }

    /**
     * Rebuilds the whole section list from the facet JSON. Sections are added in this order: sort
     * only, or facet fields followed by list price and sales price.
     */
    private void setupUiForFacets(JSONObject searchResultJson, boolean sortOnly)
            throws JSONException {
        // Removing the old sections first lets this method be re-run by the clear action without
        // stacking duplicates.
        refinementsListLayout.removeAllViews();

        if (sortOnly) {
            addSelectorForSort();
        } else {

            if (searchResultJson != null) {
                JSONObject facets = searchResultJson.
                        getJSONObject("facet_fields");
                List<String> sorted_facet_fields = new ArrayList<>();

                String[] key_vals;
                // Each key is prefixed with its metadata ordering and a comma, for example
                // "2,Color", so that sorting the strings orders the fields.
                if (facetMetadata != null) {
                    key_vals = Iterators
                            .toArray(facets.keys(), String.class);
                    for (String key : key_vals) {
                        sorted_facet_fields.add(facetMetadata
                                .getOrdering(key) + "," + key);
                    }

                    // The comparison is textual, so "10,Brand" sorts ahead of "2,Color".
                    Collections.sort(sorted_facet_fields);

                    for (String key_order : sorted_facet_fields) {
                        // tokens[1] recovers the field name after the ordering prefix. An entry
                        // without a comma produces no section.
                        String[] tokens = key_order.split(",");
                        if (tokens.length > 1) {
                            String fieldName = tokens[1];
                            List<FacetWithCount> counts = getCountsFromArray(
                                    facets.getJSONArray(fieldName));
                            setUpFilter(fieldName, counts, searchResultJson);
                        }
                    }
                } else {
                    // Without metadata, sections follow the key iteration order of the JSON
                    // object.
                    key_vals = Iterators
                            .toArray(facets.keys(), String.class);
                    for (String fieldName : key_vals) {
                        List<FacetWithCount> counts = getCountsFromArray(
                                facets.getJSONArray(fieldName));
                        setUpFilter(fieldName, counts, searchResultJson);
                    }
                }

                // facet_ranges is required here; if it is absent, getJSONObject throws and
                // onCreate closes the screen.
                JSONObject ranges = searchResultJson.getJSONObject("facet_ranges");
                if (ranges.has("ListPrice")) {
                    addSelectorForPrice(toPriceFacets(getCountsFromArray(
                            ranges.getJSONObject("ListPrice").getJSONArray("counts"))));
                }

                // When the data has both ListPrice and SalesPrice ranges, two price sections are
                // added, one for each.
                if (ranges.has("SalesPrice")) {
                    addSelectorForPrice(toPriceFacets(getCountsFromArray(
                            ranges.getJSONObject("SalesPrice").getJSONArray("counts"))));
                }
            }
        }
    }

    /**
     * The category field becomes a tree selector starting at the current selection, and every
     * other field becomes a flat list or grid.
     */
    private void setUpFilter(String fieldName, List<FacetWithCount> counts,
            JSONObject searchResultJson) throws JSONException {

        if (MERCHANT_CATEGORY_STRING.equalsIgnoreCase(fieldName)) {
            // Moves category selections to the "MerchantCategory" key before they are read below.
            updateMerchantCategoryFilterKey();
            String parent = "";

            // ArrayListMultimap.get returns an empty list for an absent key. With no selection,
            // the "All" placeholder is stored, and the tree opens at the root.
            List<String> current_list = currentSearchRefinementsFilter.get(fieldName);
            if (current_list == null || current_list.isEmpty()) {
                currentSearchRefinementsFilter.put(fieldName, ALL_FACET_COUNT.value);
            } else if (current_list.size() > 1) {
                // With several categories selected, the tree opens at their deepest shared path.
                // For example, "Women > Shoes > Boots" and "Women > Shoes > Flats" open at "Women
                // > Shoes".
                parent = getCommonParent(current_list);
            } else {
                parent = current_list.get(0);
            }
            JSONArray merchant_category_facets = searchResultJson.
                    getJSONObject("facet_fields").getJSONArray(fieldName);
            // The category maps must be filled before the selector is built, because rendering
            // looks nodes up in allCategoryMap and facetMap.
            parseCategories(merchant_category_facets);

            addSelectorForHierarchicalFacetField(fieldName, ALL_FACET_COUNT, parent);
        } else {
            addSelectorForFacetField(fieldName, counts);
        }
    }

    /**
     * Builds the price section. An empty bucket list adds nothing.
     */
    private void addSelectorForPrice(List<PriceFacet> priceFacets) {
        if (priceFacets.isEmpty()) {
            return;
        }

        final View view = getLayoutInflater()
                .inflate(R.layout.facet_button_list, null);
        final RelativeLayout facetNameLayout = view.findViewById(R.id.facet_name_layout);
        final TextView facetSelectedValue = view.findViewById(R.id.facet_selected_value);
        final TextView facetNameTextView = view.findViewById(R.id.facet_name);
        // The label prefers the SalesPrice alias, then the ListPrice alias. It falls back to the
        // price string resource when an alias is empty or just repeats the raw field name.
        String fieldname = facetMetadata != null ? facetMetadata.getAlias("SalesPrice") : null;
        if (TextUtils.isEmpty(fieldname) || "SalesPrice".equalsIgnoreCase(fieldname)) {
            fieldname = facetMetadata != null ? facetMetadata.getAlias("ListPrice") : null;
        }

        if (TextUtils.isEmpty(fieldname) || "ListPrice".equalsIgnoreCase(fieldname)) {
            facetNameTextView.setText(getString(R.string.ui_search_refine_price_label));
        } else {
            facetNameTextView.setText(fieldname);
        }

        // The current price filter is shown in the header, formatted with the merchant currency.
        if (refinements.hasPriceFilter()) {
            facetSelectedValue.setVisibility(View.VISIBLE);
            facetSelectedValue.setText(
                    refinements.hasPriceFilter() ? refinements.getPriceFilerString(this,
                            Currency.getInstance(CalvaFenApplication.getMerchantCurrency()))
                            : "");
        }
        setFontForTextView(facetSelectedValue);
        setFontForTextView(facetNameTextView);

        final LinearLayout facetGrid = view
                .findViewById(R.id.facet_buttons_grid);
        final ImageButton facetImage = view.findViewById(R.id.facet_imageview);

        // The header toggles the bucket grid. Its label is reused for the expanded and collapsed
        // accessibility text.
        setClickListenerForFacet(facetNameLayout, facetGrid, facetImage,
                facetNameTextView.getText().toString());

        renderPriceSelectors(facetGrid, priceFacets, new OnFacetSelectorClick() {

            @Override
            public void onFacetSelectorClick(FacetWithCount facetWithCount) {
                PriceFacet priceFacet = (PriceFacet) facetWithCount;
                // Tapping the bucket whose low bound is already selected clears both bounds.
                // Tapping any other bucket replaces the range, so at most one bucket is active.
                if (isPriceFacetSelected(priceFacet)) {
                    // Currently selected; unselect
                    refinements.setPriceLow(Optional.<Integer>absent());
                    refinements.setPriceHigh(Optional.<Integer>absent());
                } else {
                    // Not selected yet; select
                    refinements.setPriceLow(Optional.of(priceFacet.priceLow));
                    refinements.setPriceHigh(priceFacet.priceHigh);
                }
            }
        });

        refinementsListLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds the single sort section, whose header shows the currently selected sort label when
     * there is one.
     */
    private void addSelectorForSort() {
        final View view = getLayoutInflater()
                .inflate(R.layout.facet_button_list, null);
        final RelativeLayout facetNameLayout = view.findViewById(R.id.facet_name_layout);
        final TextView facetNameTextView = view.findViewById(R.id.facet_name);
        final TextView facetSelectedValueTextView = view.findViewById(R.id.facet_selected_value);
        final LinearLayout facetGrid = view
                .findViewById(R.id.facet_buttons_grid);
        final ImageButton facetImage = view.findViewById(R.id.facet_imageview);

        setFontForTextView(facetNameTextView);
        setFontForTextView(facetSelectedValueTextView);

        facetNameTextView.setText(getString(R.string.ui_search_refine_sort_label));
        String sortedFieldName = refinements.getSortFacet().getFieldName();
        if (!TextUtils.isEmpty(sortedFieldName)) {
            facetSelectedValueTextView.setVisibility(View.VISIBLE);
            facetSelectedValueTextView.setText(sortedFieldName);
        }

        setClickListenerForFacet(facetNameLayout, facetGrid, facetImage,
                facetNameTextView.getText().toString());
        renderSortSelectors(facetGrid);

        refinementsListLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Redraws every sort option, bolding the one whose id matches the selected sort. Each click
     * stores the choice and redraws so the styling moves.
     */
    private void renderSortSelectors(final LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        // Options are ordered by fieldOrder unless the first one has fieldOrder -1, in which case
        // the server order is kept. The defaults 1, 3 and MAX_VALUE keep ascending price,
        // descending price and relevance in that order.
        if (sortFacetArr.length != 0 && sortFacetArr[0].getFieldOrder() != -1) {
            Arrays.sort(sortFacetArr,
                    (facet1, facet2) -> Integer.compare(facet1.getFieldOrder(), facet2
                            .getFieldOrder()));
        }
        for (final SortFacet sorting : sortFacetArr) {
            String sortFacetFieldId = sorting.getFieldId();
            String selectedSortFacetFieldId = refinements.getSortFacet().getFieldId();
            View itemView = getViewForRefinement(sorting.getFieldName(),
                    sortFacetFieldId.equalsIgnoreCase(selectedSortFacetFieldId), false);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Perform action on click
                    refinements.setSortingFacet(sorting);
                    renderSortSelectors(linearLayout);//to update text color
                }
            });
            linearLayout.addView(itemView);
        }
    }

    /**
     * Redraws the bucket list with currency-prefixed labels and attaches a click that updates the
     * range and redraws.
     */
    private void renderPriceSelectors(final LinearLayout linearLayout, final List<PriceFacet>
            priceFacets, final OnFacetSelectorClick itemClickListener) {
        linearLayout.removeAllViews();
        // This runs on every redraw. It leaves a label unchanged the second time as long as the
        // currency text is not numeric, because a token such as "$50" no longer parses as a
        // number.
        addCurrencyToPriceFacet(priceFacets);
        for (final PriceFacet facet : priceFacets) {
            View itemView = getViewForFacet(facet, isPriceFacetSelected(facet));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Perform action on click
                    itemClickListener.onFacetSelectorClick(facet);
                    renderPriceSelectors(linearLayout, priceFacets, itemClickListener);
                }
            });
            linearLayout.addView(itemView);
        }
    }

    /**
     * Prefixes the currency to each numeric word of every bucket label and rebuilds the label with
     * single spaces and a trailing space. With currency "$", the label "0 to 50" becomes "$0 to
     * $50 ".
     */
    private void addCurrencyToPriceFacet(List<PriceFacet> priceFacets) {
        for (PriceFacet facet : priceFacets) {
            String newPriceFacetValue = "";
            for (String priceFacetValue : facet.value.split(" ")) {
                if (isNumeric(priceFacetValue)) {
                    newPriceFacetValue += currency + priceFacetValue + " ";
                } else {
                    newPriceFacetValue += priceFacetValue + " ";
                }
            }
            facet.setPriceFacetValue(newPriceFacetValue);
        }
    }

    /**
     * Double.parseDouble also accepts forms such as "1e3", "NaN" and "Infinity", so those count as
     * numeric here.
     */
    public static boolean isNumeric(String strNum) {
        try {
            Double.parseDouble(strNum);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * Flat list selector for one field. Each click lets the callback toggle the value, then
     * redraws the whole list so the selected rows are restyled.
     */
    private void renderFieldSelectors(final LinearLayout linearLayout, final List<FacetWithCount>
            fieldNames, final OnFacetSelectorClick itemClickListener, final String fieldName) {
        linearLayout.removeAllViews();
        for (final FacetWithCount facet : fieldNames) {
            View itemView = getViewForFacet(facet, isFieldFacetSelected(facet, fieldName));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Perform action on click
                    itemClickListener.onFacetSelectorClick(facet);
                    renderFieldSelectors(linearLayout, fieldNames, itemClickListener, fieldName);
                }
            });
            linearLayout.addView(itemView);
        }
    }

    /**
     * Shows a window of the category tree around currentSelected. The window holds "All", then the
     * ancestors of the selection, then either the selection and its children or the selection's
     * siblings.
     */
    private void renderHierarchicalFieldSelectors(final LinearLayout linearLayout,
            HierarchicalFacet currentSelected, final OnFacetSelectorClick itemClickListener,
            final String fieldName) {
        List<HierarchicalFacet> facetsToRender = new ArrayList<>();
        facetsToRender.add(ALL_FACET_COUNT);

        // Nothing is redrawn when there is no selection or the category maps are empty, so the
        // grid keeps its earlier rows.
        if (currentSelected != null && !facetMap.isEmpty() && !allCategoryMap.isEmpty()) {
            String[] selectedFacetParts = currentSelected.value.split(HIERARCHY_DELIMETER);
            String tempString = "";
            if (!currentSelected.value.equals(ALL_FACET_COUNT.value)) {
                // Adds each proper ancestor path. For "Women > Shoes > Boots", these are "Women"
                // and "Women > Shoes".
                for (int i = 0; i < selectedFacetParts.length - 1; i++) {
                    tempString = tempString + selectedFacetParts[i];
                    facetsToRender.add(facetMap.get(tempString));
                    tempString = tempString + HIERARCHY_DELIMETER;
                }
                // A node with children is shown followed by those children. A leaf instead shows
                // its parent's child list, which includes the leaf itself.
                if (allCategoryMap.get(currentSelected.value) != null) {
                    facetsToRender.add(currentSelected);
                    facetsToRender.addAll(allCategoryMap.get(currentSelected.value));
                } else {
                    facetsToRender.addAll(allCategoryMap.get(getParentString(currentSelected.value)));
                }
            } else {
                // With "All" selected, the list is "All" followed by the top-level categories.
                facetsToRender.addAll(allCategoryMap.get(currentSelected.value));
            }

            linearLayout.removeAllViews();
            for (final HierarchicalFacet facet : facetsToRender) {
                // Rows are bolded when their path occurs within the selected path, which marks the
                // selection and its ancestors.
                View itemView = getViewForHierarchicalFacet(facet,
                        isFieldFacetSelected(facet, fieldName), currentSelected.value.contains
                                (facet.value));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Perform action on click
                        itemClickListener.onFacetSelectorClick(facet);
                        // The clicked node becomes the new center of the window, so tapping a
                        // category drills into it.
                        renderHierarchicalFieldSelectors(linearLayout, facet, itemClickListener,
                                fieldName);
                    }
                });
                linearLayout.addView(itemView);
            }
        }
    }

    /**
     * Uses the configured cell font when it is available in assets. Otherwise the view keeps its
     * current typeface.
     */
    private void setFontForTextView(TextView targetTextView) {
        final String currentFont = getMobileConfig().getLayoutCellDisplayTextFont();
        if (currentFont != null && FontManager.isAvailableCustomFont(getAssets(), currentFont)) {
            final Typeface customFont = FontManager.getCustomFont(getAssets(), currentFont);
            targetTextView.setTypeface(customFont, Typeface.NORMAL);
        }
    }

    /**
     * Same lookup as setFontForTextView, but with bold style, used for selected and highlighted
     * rows.
     */
    private void setBoldFontForTextView(TextView targetTextView) {
        final String currentFont = getMobileConfig().getLayoutCellDisplayTextFont();
        if (currentFont != null && FontManager.isAvailableCustomFont(getAssets(), currentFont)) {
            final Typeface customFont = FontManager.getCustomFont(getAssets(), currentFont);
            targetTextView.setTypeface(customFont, Typeface.BOLD);
        }
    }

    /**
     * Makes a section header toggle its grid open and shut, keeping the header's accessibility
     * text in step with the state.
     */
    private void setClickListenerForFacet(final View facetNameLayout, final View facetGrid,
            final View collapsableFacetImage, final String facetName) {
        facetNameLayout.setOnClickListener(new View.OnClickListener() {
            // Each section has its own listener and state, starting collapsed, so sections open
            // and close independently.
            boolean isCollapsed = true;

            @Override
            public void onClick(View v) {
                isCollapsed = !isCollapsed;
                if (isCollapsed) {
                    facetNameLayout.setContentDescription(
                            getString(R.string.refinements_collapsed_state,
                                    facetName));
                    collapse(facetGrid, collapsableFacetImage);
                } else {
                    facetNameLayout
                            .setContentDescription(getString(R.string.refinements_expanded_state,
                                    facetName));
                    expand(facetGrid, collapsableFacetImage);
                }
            }
        });
        // Tapping the plus or minus icon behaves exactly like tapping the header.
        collapsableFacetImage.setOnClickListener(v -> facetNameLayout.performClick());
        facetNameLayout
                .setContentDescription(getString(R.string.refinements_collapsed_state, facetName));
    }

    /**
     * Builds a section for an ordinary field. An empty value list adds nothing.
     */
    private void addSelectorForFacetField(final String fieldName, List<FacetWithCount> facets) {
        if (facets.isEmpty()) {
            return;
        }

        final View view = getLayoutInflater()
                .inflate(R.layout.facet_button_list, null);
        final RelativeLayout facetNameLayout = view.findViewById(R.id.facet_name_layout);
        final TextView facetNameTextView = view.findViewById(R.id.facet_name);
        final TextView selectedFiltersText = view.findViewById(R.id.facet_selected_value);
        final LinearLayout facetGrid = view
                .findViewById(R.id.facet_buttons_grid);
        final ImageButton collapsableFacetImage = view.findViewById(R.id.facet_imageview);

        setFontForTextView(facetNameTextView);
        setFontForTextView(selectedFiltersText);

        // With metadata, the header and the SIZE check use the field's alias. Without metadata,
        // they use the raw field name.
        String fieldAlias = facetMetadata != null ? facetMetadata.getAlias(fieldName) : fieldName;

        // Lists the current selections in the header. For example, ["Red","Blue"] builds
        // ",Red,Blue", and dropping the first character shows "Red,Blue".
        if (currentSearchRefinementsFilter.containsKey(fieldName)) {
            StringBuilder selectedFilters = new StringBuilder();
            for (String selectedValue : currentSearchRefinementsFilter.get(fieldName)) {
                selectedFilters.append(",").append(selectedValue);
            }
            if (!TextUtils.isEmpty(selectedFilters.toString())) {
                selectedFiltersText.setVisibility(View.VISIBLE);
                selectedFiltersText.setText(selectedFilters.toString().substring(1));
            }
        }

        facetNameTextView.setText(fieldAlias);
        setClickListenerForFacet(facetNameLayout, facetGrid, collapsableFacetImage,
                facetNameTextView.getText().toString());
        // SIZE fields and fields with images use a grid, and everything else uses a flat list.
        if (shouldRenderGridSelector(fieldAlias, fieldName)) {
            facetGrid.removeAllViews();
            facetGrid.addView(renderGridFieldSelector(facets, fieldName, fieldAlias,
                    new OnFacetSelectorClick() {
                        @Override
                        public void onFacetSelectorClick(FacetWithCount facetWithCount) {
                            // Toggles the value in the multimap. The grid holders restyle their
                            // own cell on click, so no redraw follows here.
                            if (isFieldFacetSelected(facetWithCount, fieldName)) {
                                currentSearchRefinementsFilter.remove(fieldName, facetWithCount
                                        .value);
                            } else {
                                currentSearchRefinementsFilter.put(fieldName, facetWithCount.value);
                            }
                        }
                    }));

        } else {
            // The list selector uses the same toggle, and renderFieldSelectors redraws after it.
            renderFieldSelectors(facetGrid, facets, new OnFacetSelectorClick() {

                @Override
                public void onFacetSelectorClick(FacetWithCount facetWithCount) {
                    if (isFieldFacetSelected(facetWithCount, fieldName)) {
                        currentSearchRefinementsFilter.remove(fieldName, facetWithCount.value);
                    } else {
                        currentSearchRefinementsFilter.put(fieldName, facetWithCount.value);
                    }
                }
            }, fieldName);
        }

        refinementsListLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns a RecyclerView grid of cells for one field: text cells for SIZE, or image cells
     * whose pictures come from the facet image map.
     */
    private View renderGridFieldSelector(List<FacetWithCount> fieldValues, String fieldName,
            String alias, OnFacetSelectorClick clickHandler) {
        RecyclerView recyclerView = (RecyclerView) getLayoutInflater()
                .inflate(R.layout.filter_facet_recyclerview, null);

        boolean isGridTypeSize = alias.equalsIgnoreCase("SIZE");

        // Nested scrolling is turned off so the grid does not take scroll gestures on its own
        // inside the page.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        Map<String, String> facetImageUrlHashMap = new HashMap<>();
        // A missing field in the image map throws JSONException. The exception is swallowed, and
        // the grid falls back to drawable placeholders.
        if (SearchRefineActivity.facetImageMap != null) {
            try {
                JSONArray categoryJsonArray = SearchRefineActivity.facetImageMap
                        .getJSONArray(fieldName);

                if (categoryJsonArray != null) {
                    if (categoryJsonArray.length() > 0) {
                        String[] split;
                        for (int i = 0; i < categoryJsonArray.length(); i++) {
                            String categoryColorValue = categoryJsonArray.getString(i);

                            // Splits at the first pipe only, so "Red|a|b" maps "Red" to "a|b".
                            // Entries with no pipe are skipped.
                            split = categoryColorValue.split(Pattern.quote("|"), 2);
                            if (split.length > 1) {
                                facetImageUrlHashMap.put(split[0], split[1]);
                            }
                        }
                    }
                }
            } catch (JSONException e) {

            }
        }

        int numberOfColumns = SIZE_GRID_COLUMNS;
        if (!isGridTypeSize) {
            numberOfColumns = COLOR_GRID_COLUMNS;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, numberOfColumns));
        // Any grid that is not SIZE is drawn as an image grid.
        FacetGridAdapter facetGridAdapter = new FacetGridAdapter(fieldValues, clickHandler,
                fieldName, !isGridTypeSize,
                facetImageUrlHashMap);
        recyclerView.setAdapter(facetGridAdapter);
        return recyclerView;
    }

    /**
     * Builds the category section. The tree is entered at parent when that is non-empty, otherwise
     * at rootValues.
     */
    private void addSelectorForHierarchicalFacetField(final String fieldName,
            final @Nullable HierarchicalFacet rootValues, String parent) {

        if (rootValues == null) {
            return;
        }

        // When the current filters give no parent, the refinements' master category is used. If
        // there is none either, the tree starts at the root.
        if (parent.isEmpty()) {
            parent = refinements.getMasterCategory();
            if (parent == null) {
                parent = "";
            }
        }

        final View view = getLayoutInflater()
                .inflate(R.layout.facet_button_list, null);
        final RelativeLayout facetNameLayout = view.findViewById(R.id.facet_name_layout);
        final TextView facetNameTextView = view.findViewById(R.id.facet_name);
        final TextView selectedFiltersText = view.findViewById(R.id.facet_selected_value);
        final LinearLayout facetGrid = view
                .findViewById(R.id.facet_buttons_grid);
        final ImageButton collapsableFacetImage = view.findViewById(R.id.facet_imageview);
        String fieldAlias = facetMetadata != null ? facetMetadata.getAlias(fieldName) : fieldName;

        facetNameTextView.setText(fieldAlias);

        // The header shows category display names rather than full paths, and skips the "All"
        // placeholder and any path not present in the parsed tree.
        if (currentSearchRefinementsFilter.containsKey(fieldName)) {
            StringBuilder selectedFilters = new StringBuilder();
            for (String selectedValue : currentSearchRefinementsFilter.get(fieldName)) {
                if (!selectedValue.equals(ALL_FACET_COUNT.value) && facetMap != null
                        && facetMap.get(selectedValue) != null) {
                    selectedFilters.append(",").append(facetMap.get(selectedValue).displayValue);
                }
            }
            if (!TextUtils.isEmpty(selectedFilters.toString())) {
                selectedFiltersText.setVisibility(View.VISIBLE);
                selectedFiltersText.setText(selectedFilters.toString().substring(1));
            }
        }

        setFontForTextView(facetNameTextView);
        setFontForTextView(selectedFiltersText);
        setClickListenerForFacet(facetNameLayout, facetGrid, collapsableFacetImage,
                facetNameTextView.getText().toString());

        renderHierarchicalFieldSelectors(facetGrid,
                !TextUtils.isEmpty(parent) ? facetMap.get(parent) : rootValues, (facetWithCount) ->
                {
                    // Category selection is single-valued. Because removeAll runs first, the
                    // selected check that follows finds nothing, so any non-empty value becomes
                    // the sole selection.
                    currentSearchRefinementsFilter.removeAll(fieldName);
                    if (!TextUtils.isEmpty(facetWithCount.value) && !isFieldFacetSelected
                            (facetWithCount, fieldName)) {
                        currentSearchRefinementsFilter.put(fieldName, facetWithCount.value);
                    }
                }, fieldName);

        refinementsListLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Plain rows show the raw facet value. Price rows therefore show the currency-prefixed label.
     */
    private View getViewForFacet(FacetWithCount facet, boolean selected) {
        return getViewForRefinement(facet.value, selected, false);
    }

    /**
     * Category rows show only the last path segment and stretch to the full width of the list.
     */
    private View getViewForHierarchicalFacet(HierarchicalFacet facet, boolean selected,
            boolean shouldBold) {
        View convertView = getViewForRefinement(facet.displayValue, selected, shouldBold);
        convertView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return convertView;
    }

    /**
     * Inflates one selectable row, bold when selected or highlighted. Its accessibility text
     * states whether the value is selected.
     */
    private View getViewForRefinement(String value, boolean selected, boolean shouldBold) {
        View convertView = getLayoutInflater()
                .inflate(R.layout.list_item_facet_selector, null);
        final TextView valueTextView = convertView.findViewById(R.id.facet_name);
        if (shouldBold || selected) {
            setBoldFontForTextView(valueTextView);
        } else {
            setFontForTextView(valueTextView);
        }

        valueTextView.setText(value);
        setRefinementViewSelected(convertView, selected);
        if (selected) {
            valueTextView.setContentDescription(
                    getString(R.string.ui_search_refine_selected_content_description, value));
        } else {
            valueTextView.setContentDescription(
                    getString(R.string.ui_search_refine_unselected_content_description, value));
        }

        return convertView;
    }

    /**
     * Drives the row's checked look through the view's selected state. The extra accessibility
     * label is set only on selected rows.
     */
    private void setRefinementViewSelected(View convertView, boolean selected) {
        convertView.findViewById(R.id.facet_imageButton).setSelected(selected);
        if (selected) {
            convertView.findViewById(R.id.facet_imageButton).setContentDescription(getString(
                    R.string.selected_filter_value_contentdesc));
        }

    }

    /**
     * A facet with a null value counts as selected exactly when the field has no entry. Otherwise
     * the exact field and value pair must be present.
     */
    private boolean isFieldFacetSelected(FacetWithCount facet, String fieldName) {
        if (facet.value == null) {
            return !currentSearchRefinementsFilter.containsKey(fieldName);
        }
        return currentSearchRefinementsFilter.containsEntry(fieldName, facet.value);
    }

    /**
     * Only the low bound is compared, so buckets that share a low bound would all show as
     * selected.
     */
    private boolean isPriceFacetSelected(PriceFacet priceFacet) {
        Optional<Integer> curPriceLow = refinements.getPriceLow();
        return curPriceLow.isPresent() && curPriceLow.get().intValue() == priceFacet.priceLow;
    }

    /**
     * Turns consecutive range boundaries into buckets. Boundaries 0, 50 and 100 with counts 4, 9
     * and 2 give 0–50 (4), 50–100 (9) and an open-ended 100+ bucket (2).
     */
    private List<PriceFacet> toPriceFacets(List<FacetWithCount> priceRangeCounts) {
        ArrayList<PriceFacet> priceFacets = new ArrayList<>();
        for (int i = 0; i < priceRangeCounts.size(); i = i + 1) {
            FacetWithCount price_range_count1 = priceRangeCounts.get(i);
            FacetWithCount price_range_count2 = null;
            if (i + 1 < priceRangeCounts.size()) {
                price_range_count2 = priceRangeCounts.get(i + 1);
            }
            if (price_range_count2 != null) {
                priceFacets.add(new PriceFacet(getString(
                        R.string.ui_search_refine_price_range_label,
                        String.valueOf(facetIntValue(price_range_count1)),
                        String.valueOf(facetIntValue(price_range_count2))),
                        price_range_count1.count,
                        facetIntValue(price_range_count1),
                        Optional.of(facetIntValue(price_range_count2))));

            } else {
                priceFacets.add(new PriceFacet(getString(
                        R.string.ui_search_refine_price_range_no_upper_label,
                        String.valueOf(facetIntValue(price_range_count1))),
                        price_range_count1.count,
                        facetIntValue(price_range_count1), Optional.<Integer>absent()));
            }
        }
        return priceFacets;
    }

    /**
     * Parses through double and truncates, so "49.99" becomes 49. A non-numeric value throws
     * NumberFormatException.
     */
    private int facetIntValue(FacetWithCount facet) {
        return Double.valueOf(facet.value).intValue();
    }

    /**
     * Reads a flat array that alternates value and count. ["Red", 12, "Blue", 5] gives two facets.
     * An odd-length array throws JSONException on the missing count.
     */
    public List<FacetWithCount> getCountsFromArray(JSONArray counts)
            throws JSONException {
        List<FacetWithCount> facetNamesWithCount = new ArrayList<>();

        for (int i = 0; i < counts.length(); i = i + 2) {
            FacetWithCount facet = new FacetWithCount(counts.getString(i),
                    counts.getInt(i + 1));
            facetNamesWithCount.add(facet);
        }

        return facetNamesWithCount;
    }

    /**
     * A filter launch needs facet data, while a sort-only launch needs only the intent.
     */
    private boolean intentIsValid() {
        return getIntent() != null && (sortOnly || filterFacetCount != null);
    }

    /**
     * The screen name matches the analytics event name used when Apply is tapped.
     */
    @Override
    protected String getCurrentScreen() {
        return sortOnly ? "SEARCH_SORT" : "SEARCH_FILTER";
    }

    /**
     * Indexes each category path under its parent path and by its full path. Bad entries are
     * logged and skipped one pair at a time instead of aborting the tree.
     */
    public void parseCategories(JSONArray counts) {
        for (int i = 0; i < counts.length(); i += 2) {
            try {
                String facetName = counts.getString(i);
                int facetCount = counts.getInt(i + 1);
                String[] facetNames = facetName.split(HIERARCHY_DELIMETER);
                HierarchicalFacet facetNameWithCount = new HierarchicalFacet(facetName, facetCount,
                        facetNames[facetNames.length - 1]);
                String parentCategory = ALL_FACET_COUNT.value;
                if (facetNames.length > 1) {
                    parentCategory = getParentString(facetName);
                }
                List<HierarchicalFacet> parentList = allCategoryMap.get(parentCategory);

                if (parentList == null) {
                    parentList = new ArrayList<>();
                    allCategoryMap.put(parentCategory, parentList);
                }
                parentList.add(facetNameWithCount);

                // A repeated path replaces the earlier facetMap entry, but allCategoryMap still
                // lists it once for each occurrence.
                facetMap.put(facetNameWithCount.value, facetNameWithCount);
            } catch (Exception e) {
                log.e("parsing category exception");
            }
        }
    }

    /**
     * Drops the last segment and its separator. "Women > Shoes > Boots" has length 21, and
     * removing 5 for "Boots" and 3 for " > " leaves the first 13 characters, "Women > Shoes". A
     * single-segment path returns "All".
     */
    private String getParentString(String facetName) {
        String ret;
        String[] facetNames = facetName.split(HIERARCHY_DELIMETER);
        if (facetNames.length == 1) {
            ret = ALL_FACET_COUNT.value;
        } else {
            ret = facetName.substring(0, facetName.length()
                    - facetNames[facetNames.length - 1].length()
                    - HIERARCHY_DELIMETER.length());
        }
        return ret;
    }

    /**
     * Finds the deepest path segment shared by every selected category, splitting each on " > ".
     * Example: "Women > Shoes > Boots" and "Women > Shoes > Flats" share two segments, so the loop
     * stops with numParts at 3 and the result is the full shared path "Women > Shoes". If the
     * very first segment differs, numParts ends at 1 and the result is empty.
     */
    private String getCommonParent(List<String> categories) {
        String parent = "";
        List<List<String>> lists = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            List<String> tempList = Arrays
                    .asList(categories.get(i).split(HIERARCHY_DELIMETER));
            lists.add(tempList);
        }
        int numParts = 0;
        boolean acceptPart;
        do {
            acceptPart = true;
            String currentPart = null;
            for (List<String> list : lists) {
                // A list that is too short, or a segment that differs from the one before it at
                // this depth, ends the loop; the depth that failed is still counted by the
                // increment below, hence the "- 1" afterwards.
                if (list.size() <= numParts || (currentPart != null && !currentPart
                        .equals(list.get(numParts)))) {
                    acceptPart = false;
                    break;
                }
                currentPart = list.get(numParts);
            }
            numParts++;
        } while (acceptPart);
        if (numParts == 1) {
            parent = "";
        } else {
            parent = TextUtils.join(HIERARCHY_DELIMETER, lists.get(0).subList(0, numParts - 1));
        }
        return parent;
    }

    /**
     * Moves values stored under MerchantCategoryComponents to the "MerchantCategory" key, after
     * letting refinements adjust its own hierarchical key.
     */
    private void updateMerchantCategoryFilterKey() {
        refinements.updateHierarchicalFilterKey();

        // The values are copied first because multimap get returns a live view that removeAll
        // would empty before putAll could use it.
        ArrayList<String> merchantCategoryList = new ArrayList<>(
                currentSearchRefinementsFilter.get(MERCHANT_CATEGORY_QUERY_PARAMETER));
        currentSearchRefinementsFilter.removeAll(MERCHANT_CATEGORY_QUERY_PARAMETER);
        currentSearchRefinementsFilter.putAll("MerchantCategory", merchantCategoryList);
    }

    /**
     * A field gets a grid when its alias is SIZE, or when the image map holds a non-empty array
     * for it. A missing array throws and leaves the answer false.
     */
    private boolean shouldRenderGridSelector(String fieldAlias, String fieldName) {
        boolean shouldRenderGridSelector = false;
        if ("SIZE".equalsIgnoreCase(fieldAlias)) {
            shouldRenderGridSelector = true;
        } else {
            try {
                if (SearchRefineActivity.facetImageMap != null &&
                        SearchRefineActivity.facetImageMap.getJSONArray(fieldName) != null &&
                        SearchRefineActivity.facetImageMap.getJSONArray(fieldName).length() > 0) {
                    shouldRenderGridSelector = true;
                }
            } catch (JSONException e) {
                // Does Nothing
            }
        }
        return shouldRenderGridSelector;
    }

    /**
     * Copies the applied filters, sort and price bounds into this activity's own refinements
     * object.
     */
    private void setappliedSearchRefinements() {
        refinements.getFiltersMap().putAll(CalvaFenApplication.getInstance().appliedSearchRefinements.getReadOnlyFiltersMap());
        refinements.setSortingFacet(CalvaFenApplication.getInstance().appliedSearchRefinements.getSortFacet());
        refinements.setPriceLow(CalvaFenApplication.getInstance().appliedSearchRefinements.getPriceLow());
        refinements.setPriceHigh(CalvaFenApplication.getInstance().appliedSearchRefinements.getPriceHigh());
    }

    /**
     * Animates a section open from zero height to its measured height. For example, with a target
     * of 800 px the height is 400 at half time.
     */
    public void expand(final View v, View collapsableFacetImage) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        // The height starts at zero before the view is made visible, so the grid grows in instead
        // of flashing at full size.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        collapsableFacetImage.setBackgroundResource(R.drawable.ic_remove);
        collapsableFacetImage.setContentDescription(getString(R.string.refinements_collapse));
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT so later redraws that add or remove rows
                // can resize the section.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Taller content animates for longer
        if (targetHeight > 5000) {
            // Content above 5000 px takes 1500 ms, content between 2000 and 5000 px takes 1000 ms,
            // and anything else takes 500 ms.
            a.setDuration((1500));
        } else if ((targetHeight < 5000) && targetHeight > 2000) {
            a.setDuration((1000));
        } else {
            a.setDuration((500));
        }

        v.startAnimation(a);
    }

    /**
     * Animates a section shut from its last measured height, using the same height thresholds for
     * its duration as expand.
     */
    public void collapse(final View v, final View collapsableFacetImage) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the view is hidden and the icon switches back to the expand
                // state. expand later resets the height to zero anyway.
                if (interpolatedTime == 1) {
                    collapsableFacetImage.setBackgroundResource(R.drawable.ic_add);
                    collapsableFacetImage.setContentDescription(getString(R.string.refinements_expand));
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Taller content animates for longer
        if (initialHeight > 5000) {
            a.setDuration((1500));
        } else if ((initialHeight < 5000) && initialHeight > 2000) {
            a.setDuration((1000));
        } else {
            a.setDuration((500));
        }
        v.startAnimation(a);
    }

    /**
     * Grid adapter for one field. It uses a single view type chosen at construction, and selection
     * is read from the activity's working multimap.
     */
    class FacetGridAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int IMAGE_VIEW_HOLDER = 1;
        private final int TEXT_VIEW_HOLDER = 0;
        private final boolean isImageTypeGrid;
        private List<FacetWithCount> facetWithCountList;
        private final String fieldName;
        private OnFacetSelectorClick mClickListener;
        private final Map<String, String> facetImageUrlHashMap;

        FacetGridAdapter(List<FacetWithCount> facetWithCountList,
                OnFacetSelectorClick clickHandler, String fieldName, boolean isImageTypeGrid,
                Map<String, String> facetImageUrlHashMap) {
            this.fieldName = fieldName;
            this.isImageTypeGrid = isImageTypeGrid;
            this.facetWithCountList = facetWithCountList;
            mClickListener = clickHandler;
            this.facetImageUrlHashMap = facetImageUrlHashMap;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            if (viewType == TEXT_VIEW_HOLDER) {
                View view = getLayoutInflater()
                        .inflate(R.layout.filter_facet_text_grid_item, parent, false);
                return new FacetTextViewHolder(view, fieldName);
            } else {
                View view = getLayoutInflater()
                        .inflate(R.layout.filter_facet_image_grid_item, parent, false);
                return new FacetImageViewHolder(view, fieldName);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Every cell in one adapter uses the same layout, image or text, depending on
            // isImageTypeGrid.
            return isImageTypeGrid ? IMAGE_VIEW_HOLDER : TEXT_VIEW_HOLDER;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Picks the bind method from the holder's class, which follows from the view type
            // created above.
            if (holder instanceof FacetTextViewHolder) {
                ((FacetTextViewHolder) holder).bind(facetWithCountList.get(position));
            } else {
                ((FacetImageViewHolder) holder).bind(facetWithCountList.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return facetWithCountList.size();
        }

        /**
         * Text cell: white text on the selected background when chosen, black text on the
         * unselected background otherwise.
         */
        class FacetTextViewHolder extends RecyclerView.ViewHolder implements View
                .OnClickListener {

            String fieldValue;
            TextView facetTextView;
            String fieldName;

            FacetTextViewHolder(View view, String fieldName) {
                super(view);
                this.fieldName = fieldName;
                facetTextView = view.findViewById(R.id.facet_textview);
                view.setOnClickListener(this);
            }

            void bind(FacetWithCount facet) {
                fieldValue = TextUtils.isEmpty(facet.value) ? "" : facet.value;
                if (isFieldFacetSelected(facet, fieldName)) {
                    facetTextView.setTextColor(Color.WHITE);
                    facetTextView.setBackgroundResource(R.drawable.facet_selected);
                    facetTextView.setContentDescription(getString(
                            R.string.ui_search_refine_selected_content_description, fieldValue));
                } else {
                    facetTextView.setTextColor(Color.BLACK);
                    facetTextView.setBackgroundResource(R.drawable.facet_unselected);
                    facetTextView.setContentDescription(getString(
                            R.string.ui_search_refine_unselected_content_description, fieldValue));
                }
                facetTextView.setText(facet.value);
            }

            @Override
            public void onClick(View view) {
                // Reads the selection before the callback changes it, so the cell can flip to the
                // opposite look. The order matters, because checking after the callback would show
                // the old state.
                if (mClickListener != null) {
                    if (isFieldFacetSelected(facetWithCountList.get(getAdapterPosition()),
                            fieldName)) {
                        facetTextView.setTextColor(Color.BLACK);
                        facetTextView.setBackgroundResource(R.drawable.facet_unselected);
                        facetTextView.setContentDescription(
                                getString(R.string.ui_search_refine_unselected_content_description,
                                        fieldValue));
                    } else {
                        facetTextView.setTextColor(Color.WHITE);
                        facetTextView.setBackgroundResource(R.drawable.facet_selected);
                        facetTextView.setContentDescription(getString(
                                R.string.ui_search_refine_selected_content_description,
                                fieldValue));
                    }
                    mClickListener.onFacetSelectorClick(facetWithCountList.get(getAdapterPosition
                            ()));
                }
            }
        }

        /**
         * Image cell: the swatch is drawn circle-cropped, and a ring background marks the selected
         * state.
         */
        class FacetImageViewHolder extends RecyclerView.ViewHolder implements View
                .OnClickListener {

            TextView facetTextView;
            ImageView facetImageView;
            String fieldName, fieldValue;
            FrameLayout facetImageContainer;

            FacetImageViewHolder(View view, String fieldName) {
                super(view);
                this.fieldName = fieldName;
                facetTextView = view.findViewById(R.id.facet_textview);
                facetImageView = view.findViewById(R.id.facet_color_image);
                facetImageContainer = view.findViewById(R.id.facet_image_container);

                view.setOnClickListener(this);
            }

            void bind(FacetWithCount facet) {
                fieldValue = TextUtils.isEmpty(facet.value) ? "" : facet.value;

                if (isFieldFacetSelected(facetWithCountList.get(getAdapterPosition()), fieldName)) {
                    facetImageContainer
                            .setBackgroundResource(R.drawable.circle_color_swatch_selected);
                } else {
                    facetImageContainer.setBackground(null);
                }

                String curVal = facet.value;
                // Loads the mapped image with Glide, showing the placeholder drawable if the load
                // fails. Values without an image URL show the placeholder directly.
                if (facetImageUrlHashMap.containsKey(curVal)) {
                    try {
                        Glide.with(SearchRefineActivity.this)
                                .load(facetImageUrlHashMap.get(curVal))
                                .apply(new RequestOptions().circleCrop()
                                        .error(R.drawable.facet_image_selected))
                                .into(facetImageView);
                    } catch (Exception e) {
                        // Do nothing
                    }
                    facetTextView.setContentDescription(
                            getString(R.string.ui_search_refine_unselected_content_description,
                                    fieldValue));
                } else {
                    facetImageView.setImageDrawable(getResources()
                            .getDrawable(R.drawable.facet_image_selected));
                    facetTextView.setContentDescription(
                            getString(R.string.ui_search_refine_selected_content_description,
                                    fieldValue));
                }
                facetTextView.setText(curVal);
            }

            @Override
            public void onClick(View view) {
                // Like the text cell, this flips the ring and accessibility text from the
                // pre-click state before letting the callback update the multimap.
                if (mClickListener != null) {
                    if (isFieldFacetSelected(facetWithCountList.get(getAdapterPosition()),
                            fieldName)) {
                        facetImageContainer.setBackground(null);
                        facetTextView.setContentDescription(
                                getString(R.string.ui_search_refine_unselected_content_description,
                                        fieldValue));
                    } else {
                        facetImageContainer
                                .setBackgroundResource(R.drawable.circle_color_swatch_selected);
                        facetTextView.setContentDescription(
                                getString(R.string.ui_search_refine_selected_content_description,
                                        fieldValue));
                    }
                    mClickListener.onFacetSelectorClick(facetWithCountList.get(getAdapterPosition
                            ()));
                }
            }
        }
    }
}
