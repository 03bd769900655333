/*
 * Holds the state of one product search refinement: a multimap of filter key to values, optional
 * low and high price bounds, a sort facet, a master category, an fsc string, a page limit,
 * optional facet metadata, the last clicked filter and an analytics flag. It is built empty or
 * parsed from a Uri's filter, masterCategory, priceLow, priceHigh and sort parameters, and turned
 * back into request strings by getFiltersString and getPriceRangeString. The category filter can
 * sit under "MerchantCategoryComponents" or "MerchantCategory"; updateHierarchicalFilterKey moves
 * it to the latter, and areFiltersEqual compares normalised copies.
 */
package com.calvafen.mobile.consumer.products.search;

import android.content.Context;
import android.net.Uri;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.search.SearchRefineActivity;
import com.calvafen.mobile.consumer.util.MoneyHelper;
import com.calvafen.mobile.consumer.util.PsLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * UI item that stores the possible ways to refine the search.
 */
public class SearchRefinements {
    /**
     * Each value pairs a string resource for the label shown to users with the constant the
     * backend expects.
     */
    public enum Sorting {
        RELEVANCE(R.string.ui_search_refine_sort_relevance_label, "Relevance"),
        SALES_PRICE_ASC(R.string.ui_search_refine_sort_low_to_high_label, "SALES_PRICE_ASC"),
        SALES_PRICE_DESC(R.string.ui_search_refine_sort_high_to_low_label, "SALES_PRICE_DESC");

        private final int humanReadableRes;
        private final String backendConstant;

        Sorting(int humanReadableRes, String backendConstant) {
            this.humanReadableRes = humanReadableRes;
            this.backendConstant = backendConstant;
        }

        public String getBackendConstant() {
            return backendConstant;
        }
        /**
         * A null context yields an empty label instead of an exception.
         */
        public String getHumanReadable(Context context) {
            if (context == null) {
                return "";
            }

            return context.getString(this.humanReadableRes);
        }
    }

    /**
     * Used as a filter key; getFiltersString also rewrites this text to "Category" in its output.
     */
    private static final String MERCHANT_CATEGORY_QUERY_PARAMETER = "MerchantCategoryComponents";

    /**
     * Built when the class is initialised, so the application instance must exist by then; its
     * label is resolved once at that point and its order value is Integer.MAX_VALUE.
     */
    public static final SearchRefineActivity.SortFacet DEFAULT_SORT_FACET = new SearchRefineActivity.SortFacet(Sorting.RELEVANCE.getHumanReadable(CalvaFenApplication.getInstance()), Sorting.RELEVANCE.getBackendConstant(), Integer.MAX_VALUE);

    private static final PsLog log = new PsLog(SearchRefinements.class);



    private String masterCategory;

    /**
     * A key can hold several values, duplicates included, kept in insertion order per key, while
     * the order of the keys themselves is unspecified.
     */
    private final ArrayListMultimap<String, String> filters = ArrayListMultimap.create();
    /**
     * Absent means no bound on that side; the setters turn a null Optional into absent, so these
     * fields stay non-null.
     */
    private Optional<Integer> priceLow = Optional.absent();
    private Optional<Integer> priceHigh = Optional.absent();
    private SearchRefineActivity.SortFacet sortFacet = DEFAULT_SORT_FACET;
    private boolean reportAnalytics = false;

    private String fsc = null;


    public int limit = 20;


    //Might be null
    public FacetMetadata facetMetadata = null;

    //Holds the last clicked ("hot") filter
    private HotFilter hotFilter;

    public SearchRefinements(){}

    public SearchRefineActivity.SortFacet getSortFacet() {
        return sortFacet;
    }

    public void setSortingFacet(SearchRefineActivity.SortFacet sortFacet) {
        this.sortFacet = sortFacet;
    }

    /**
     * Missing parameters leave the matching state empty: no filters, null master category, absent
     * prices and the default sort.
     */
    public SearchRefinements(Uri queryParameter) {
        super();
        log.i(queryParameter.toString());


        //Get the filters
        //For each filter:
        // Find last instance of : and take everything up to that point. That is the key ("Color"),
        // then we know everything after that is the value ("Red")
        for (String filterItem : queryParameter.getQueryParameters("filter")) {
            // Splits at the last colon, so "Size:US:10" gives key "Size:US" and value "10"; a
            // filter with no colon has no key and is skipped.
            if (filterItem.lastIndexOf(':') < 0) {
                continue;
            }
            String key = filterItem.substring(0, filterItem.lastIndexOf(':'));
            String value = filterItem.substring(key.length()+1); //+1 because there is a : between the two values

            this.filters.put(key, value);

        }


        this.masterCategory = queryParameter.getQueryParameter("masterCategory");

        // A missing, empty or non-integer value leaves the bound absent: "50" gives 50, while
        // "12.5" or "abc" throw NumberFormatException and give absent.
        String temp = queryParameter.getQueryParameter("priceLow");
        if (Strings.isNullOrEmpty(temp)) {
            this.priceLow = Optional.absent();
        } else {
            try {
                int num = Integer.valueOf(temp);
                this.priceLow = Optional.of(num);
            } catch (NumberFormatException e) {
                this.priceLow = Optional.absent();
            }
        }

        temp = queryParameter.getQueryParameter("priceHigh");
        if (Strings.isNullOrEmpty(temp)) {
            this.priceHigh = Optional.absent();
        } else {
            try {
                int num = Integer.valueOf(temp);
                this.priceHigh = Optional.of(num);
            } catch (NumberFormatException e) {
                this.priceHigh = Optional.absent();
            }
        }

        temp = queryParameter.getQueryParameter("sort");
        if (Strings.isNullOrEmpty(temp)) {
            this.sortFacet = DEFAULT_SORT_FACET;
        } else {
            try {
                // Any non-empty sort value becomes the backend constant of a facet with an empty
                // label; it is not checked against the Sorting values here.
                this.sortFacet = new SearchRefineActivity.SortFacet("", temp, Integer.MAX_VALUE);

            } catch (IllegalArgumentException e) {
                log.w("Bad sorting string: " + temp);
                this.sortFacet = DEFAULT_SORT_FACET;
            }
        }


    }

    /**
     * Returns the first filter value, or an empty string if there are none.
     */
    public String getCategory() {
        // Which key counts as first follows the multimap's key iteration order, so with several
        // filter keys the result is not tied to insertion order.
        for (String category : this.filters.keySet()){
            Iterator<String> values = this.filters.get(category).iterator();
            if (values.hasNext()) {
                return values.next();
            }
        }
        return "";
    }



    /**
     * Filters under the "MerchantCategory" key are skipped.
     */
    public String getFiltersString() {
        // Builds one entry per value and joins them. Example with Color→[Red, Blue] and no
        // metadata: "Color=Red;Color=Blue", or "Color:Red|Color:Blue" in the alternate format.
        // When metadata is set, the facet's alias replaces the key.
        String amp = "";
        for (String filterKey : this.filters.keySet()) {
            String facetName = "";
            if (this.facetMetadata != null) {
                facetName = this.facetMetadata.getAlias(filterKey);
            }
            if (filterKey.equals("MerchantCategory")) {
                continue;
            }
            for (String filterValue : this.filters.get(filterKey)) {
                if (facetName.isEmpty()) {
                    facetName = filterKey;
                }
                // The merchant ID setting is read for every value; merchant IDs with this prefix
                // get key:value entries joined by "|", all others key=value joined by ";".
                if (CalvaFenSettings.getString(CalvaFenSettings.Setting.MERCHANT_ID).startsWith("MICHAELKORS")) {
                    amp += facetName + ":" + filterValue + "|";
                } else {
                    amp += facetName + "=" + filterValue + ";";
                }
            }
        }
        if (!amp.isEmpty()) {
            // Drops the single trailing separator; an empty result stays empty.
            amp = amp.substring(0, amp.length()-1); //remove the trailing separator
        }
        // replaceAll treats its first argument as a regex and rewrites the text anywhere in the
        // string, keys and values alike.
        return amp.replaceAll(MERCHANT_CATEGORY_QUERY_PARAMETER, "Category");
    }

    public void setFsc(String fsc) {
        this.fsc = fsc;
    }

    /**
     * Examples: low 10 and high 50 give "priceLow=10&priceHigh=50", only high 50 gives
     * "priceLow=0&priceHigh=50", only low 10 gives "priceLow=10", and neither gives an empty
     * string.
     */
    public String getPriceRangeString() {
        String price = "";
        if (this.priceLow != null && this.priceLow.isPresent()) {
            price = "priceLow=" + String.valueOf(this.priceLow.get());
        }
        if (this.priceHigh != null && this.priceHigh.isPresent()) {
            if (price.isEmpty()) {
                price = "priceLow=0&priceHigh=" + this.priceHigh.get().toString();
            } else {
                price += "&priceHigh=" + this.priceHigh.get().toString();
            }
        }
        return price;
    }

    /**
     * Returns the live map, so edits through it change this object; updateHierarchicalFilterKey
     * relies on that.
     */
    public ArrayListMultimap<String, String> getFiltersMap() {
        return this.filters;
    }


    public ArrayListMultimap<String, String> getReadOnlyFiltersMap() {
        // Returns a new copy; edits to it do not reach this object.
        return ArrayListMultimap.create(this.filters);
    }

    public Optional<Integer> getPriceHigh() {
        return priceHigh;
    }

    public Optional<Integer> getPriceLow() {
        return priceLow;
    }

    public void setPriceHigh(Optional<Integer> optional) {
        this.priceHigh = (optional == null) ? Optional.<Integer>absent() : optional;
    }

    public void setPriceLow(Optional<Integer> optional) {
        this.priceLow = (optional == null) ? Optional.<Integer>absent() : optional;
    }

    public String getMasterCategory() {
        return masterCategory;
    }

    public String getFsc() {
        return fsc;
    }

    /**
     * @return whether analytics should be reported for this search
     */
    public boolean getReportAnalytics() {
        return reportAnalytics;
    }

    public void setReportAnalytics(boolean b) {
        this.reportAnalytics = b;
    }


    public boolean hasCategoryFilter() {
        if (filters == null) {
            return false;
        }
        if (filters.isEmpty()) {
            return false;
        }

        // Only the "MerchantCategoryComponents" key counts, so after updateHierarchicalFilterKey
        // has moved those values to "MerchantCategory" this returns false.
        return filters.keys().contains(MERCHANT_CATEGORY_QUERY_PARAMETER);
    }


    public void setHotFilter(String key, String value) {
        // Replaces any earlier hot filter; getHotFilter returns null until the first call.
        this.hotFilter = new HotFilter(key, value);
    }

    public HotFilter getHotFilter() {
        return this.hotFilter;
    }

    public boolean hasPriceFilter() {
        return this.priceLow.isPresent() || this.priceHigh.isPresent();
    }


    /**
     * Gets the price filter string like: "$0-$100" or "$100+" (no upper price limit)
     * @return The price filter as a string
     */
    public String getPriceFilerString(Context context, Currency currencyToUseForamttingStrings) {
        // Picks the label by which bounds are present, e.g. low 0 and high 100 use the range label
        // with both amounts formatted in the given currency. With neither bound it throws
        // IllegalArgumentException; hasPriceFilter tells whether a call can succeed.
        if (this.priceLow.isPresent() && this.priceHigh.isPresent()) {
            String priceLowString = MoneyHelper.bigDecimalToMoneyString(new BigDecimal(this.priceLow.get()), currencyToUseForamttingStrings);
            String priceHighString = MoneyHelper.bigDecimalToMoneyString(new BigDecimal(this.priceHigh.get()), currencyToUseForamttingStrings);
            return context.getResources().getString(R.string.ui_search_refine_price_range_label, priceLowString, priceHighString);
        } else if (this.priceLow.isPresent() && !this.priceHigh.isPresent()) {
            //No upper price limit
            String priceLowString = MoneyHelper.bigDecimalToMoneyString(new BigDecimal(this.priceLow.get()), currencyToUseForamttingStrings);
            return context.getResources().getString(R.string.ui_search_refine_price_range_no_upper_label, priceLowString);
        } else if (!this.priceLow.isPresent() && this.priceHigh.isPresent()) {
            //no lower price limit
            String priceHighString = MoneyHelper.bigDecimalToMoneyString(new BigDecimal(this.priceHigh.get()), currencyToUseForamttingStrings);
            return context.getResources().getString(R.string.ui_search_refine_price_range_no_lower_label, priceHighString);
        } else {
            throw new IllegalArgumentException();
        }
    }


    public void removePriceFilter() {
        this.priceLow = Optional.absent();
        this.priceHigh = Optional.absent();
    }

    /**
     * Sort facet, fsc, hot filter, limit and analytics flag are left as they are.
     */
    public void clearAllFilters() {
        this.removePriceFilter();
        this.filters.clear();
        this.masterCategory = null;
    }

    public void clearSortingFilter() {
        this.sortFacet = DEFAULT_SORT_FACET;
    }

    /**
     * Moves the "MerchantCategoryComponents" filters under the "MerchantCategory" key.
     */
    public void updateHierarchicalFilterKey() {
        // Example: MerchantCategoryComponents→[Men, Shoes] becomes MerchantCategory→[Men, Shoes],
        // appended after any values already there. The values are copied first because get returns
        // a live view that removeAll would empty.
        if (getFiltersMap().containsKey(MERCHANT_CATEGORY_QUERY_PARAMETER)) {
            List<String> buffer = new ArrayList<>();
            buffer.addAll(getFiltersMap().get(MERCHANT_CATEGORY_QUERY_PARAMETER));
            getFiltersMap().removeAll(MERCHANT_CATEGORY_QUERY_PARAMETER);
            getFiltersMap().putAll("MerchantCategory", buffer);
        }
    }


    /**
     * Compares only filters and price bounds; sort, master category and fsc are ignored, and the
     * getClass check makes subclasses unequal.
     */
    public boolean areFiltersEqual(Object oRhs) {
        if (this == oRhs) return true;
        if (oRhs == null || getClass() != oRhs.getClass()) return false;
        final SearchRefinements that = (SearchRefinements) oRhs;

        // Copies of both sides are normalised, so the two category key forms compare equal while
        // the filter maps of both objects stay as they are.
        SearchRefinements lhs = new SearchRefinements();
        lhs.filters.putAll(this.filters);
        lhs.updateHierarchicalFilterKey();
        SearchRefinements rhs = new SearchRefinements();
        rhs.filters.putAll(that.filters);
        rhs.updateHierarchicalFilterKey();

        // Multimap equality compares each key's value list, so order within a key matters: [Red,
        // Blue] differs from [Blue, Red].
        return
                Objects.equals(lhs.filters, rhs.filters) &&
                        Objects.equals(this.priceLow, that.priceLow) &&
                        Objects.equals(this.priceHigh, that.priceHigh);
    }

    /**
     * Immutable key and value pair; its constructor is package-private, so code outside this
     * package gets one through setHotFilter.
     */
    public static class HotFilter {
        private final String key;
        private final String value;

        HotFilter(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

    }
}
