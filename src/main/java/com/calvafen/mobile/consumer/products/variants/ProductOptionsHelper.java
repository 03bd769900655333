package com.calvafen.mobile.consumer.products.variants;

import android.text.TextUtils;
import android.view.View;

import com.google.common.base.Optional;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PdpTemplateId;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.util.analytics.mapping.Variable;
import com.calvafen.mobile.consumer.views.swatches.AbstractVariantOptionSelectorView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class manages the selection of variant options. It syncs between the various AbstractVariantOptionSelectorView instances,
 * and the optionsMultimap map (which contains a set of VariantOption instances, corresponding to the various options that are
 * available for that attribute).
 * <p/>
 * This class updates the variant option views, and the VariantOption instances as the user selects new
 * variant options. It also validates the user's cart selections when the user tries to check out or add to cart.
 * <p/>
 * This class is also in charge of keeping track of the attributeDisplayValueMap, a map from the actual app object
 * model presentation attribute (e.g., "itemColorMapping") to an attribute that is displayed to the user (e.g,
 * "Available Colors"). This is currently used to inform users which attribute they have not yet made a selection for
 * when they add an item to the cart.
 */
public class ProductOptionsHelper {
    private static final PsLog log = new PsLog(ProductOptionsHelper.class);

    private final boolean variantsMUstMatchExactly;

    private final String DELIVERY_TYPE = "DeliveryType";
    /**
     * Keyed by variant attribute; one view per key, so registering the same key again replaces the
     * earlier view and title.
     */
    private Map<String, AbstractVariantOptionSelectorView> optionViewsMap = Maps.newHashMap();
    private List<Product> variants = Lists.newArrayList();
    /**
     * Holds only non-empty values: selectVariantOption removes the key instead of storing an empty
     * string.
     */
    private Map<String, String> selectedOptionsMap = Maps.newHashMap();
    private ArrayListMultimap<String, VariantOption> optionsMultimap = ArrayListMultimap.create();
    private List<Runnable> onOptionsChangeListeners = Lists.newLinkedList();
    private Map<String, String> attributeDisplayValueMap = Maps.newHashMap();
    /**
     * Stays null until a numeric denomination is parsed, and is then reapplied to the selected
     * variants on every later selection.
     */
    private Double previousDenomination; // remembers the gift card price denomination

    /**
     * Constructor for ProductOptionsHelper.
     *
     * @param variantsMUstMatchExactly If true, a selection that matches no variant is kept as it is. If false,
     *                                 the other selections are reset to options that still match a variant.
     */
    public ProductOptionsHelper(boolean variantsMUstMatchExactly) {
        this.variantsMUstMatchExactly = variantsMUstMatchExactly;
    }

    /**
     * Register a VariantOption view with the variant option manager. The variant option manager
     * controls the update state of the view when the option are updated. Calling this method
     * updates the view's setSelectedRunnable so that it reports to the ProductOptionsHelper
     * when variant options are selected
     *
     * @param key     the variant attribute for this view
     * @param title   the displayed title for the view
     * @param view    the view to manage
     */
    public void addVariantOptionSelectorView(final String key, String title, final AbstractVariantOptionSelectorView view) {
        optionViewsMap.put(key, view);
        attributeDisplayValueMap.put(key, title);
        view.setVariantTitle(title, key);

        // Inform when we are selected
        view.setSelectedRunnable(new Runnable() {
            @Override
            public void run() {
                // Fires analytics, since isEvent is true here, unlike the selection made in
                // selectCurrentProduct.
                selectVariantOption(key, view.getSelectedVariantOption(), true);
            }
        });
    }

    public boolean haveVariantsBeenSet() {
        return !variants.isEmpty();
    }

    /**
     * True when no attributes are loaded, because an empty multimap gives the loop nothing to
     * check.
     */
    public boolean areAllVariantsSelected() {
        for (Map.Entry<String, Collection<VariantOption>> entry : optionsMultimap.asMap().entrySet()) {
            if (!selectedOptionsMap.containsKey(entry.getKey())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Select the given product as the current one.
     * If {@code force} is true all attributes are set. If false just the color.
     * @param product the product to select
     * @param force force all attributes
     */
    public void selectCurrentProduct(Product product, boolean force) {
        // Forced mode overwrites every attribute directly, without the fallback logic or listeners
        // of selectVariantOption.
        if (force) {
            for (Map.Entry<String, Collection<VariantOption>> entry : optionsMultimap.asMap().entrySet()) {
                // A product without the attribute stores whatever getAttrValue returns, which may
                // later match no variant.
                selectedOptionsMap.put(entry.getKey(), product.getAttrValue(entry.getKey()));
            }
        } else {
            // set the color alone
            selectVariantOption("Color", Optional.of(product.getAttrValue("Color")), false);
        }
        updateVariantOptionsAvailability();
        updateViews();
    }

    private void selectVariantOption(String key, Optional<String> value, boolean isEvent) {
        Map<Object, Object> eventParams = new HashMap<>();
        // An absent or empty value clears the attribute, so the view is shown with no selection.
        if (!(value.isPresent()) || value.get().isEmpty()) {
            selectedOptionsMap.remove(key);
        } else {
            selectedOptionsMap.put(key, value.get());

            List<Product> matchingVariants = getMatchingVariantsForOptions(selectedOptionsMap, variants);

            // No variant has this combination; either keep it as is or rebuild the other
            // selections around this one.
            if (matchingVariants.isEmpty()) {
                // We have selected some options that do not exist yet
                setBestAvailableOption(key, value.get());
            } else {

                // Analytics use the first match only; with several matches the product ID and
                // price come from list order.
                Product currentProduct = matchingVariants.get(0);

                // add event params
                String setOptionFormat = currentProduct.getVariantGroupId() + " " + key + ": " + value.get();
                if (!setOptionFormat.isEmpty()) {
                    eventParams.put(Property.SET_OPTION, setOptionFormat);
                }
                String productInfoString = AnalyticsHelper.getProductString(
                        currentProduct.getProductID(), 1,
                        currentProduct.getPriceDouble());
                // Products-tag suffix differs by merchant ID: "EXAMPLEMERCHANT..." gets ";;", all
                // others get ";".
                if (CalvaFenSettings.getString(CalvaFenSettings.Setting.MERCHANT_ID).startsWith("EXAMPLEMERCHANT")) {
                    productInfoString += ";;";
                } else {
                    productInfoString += ";";
                }
                eventParams.put(Property.PRODUCTS_TAG, productInfoString);
                eventParams.put(Property.CATEGORY_PROP1, "");
                eventParams.put(Property.CATEGORY_PROP2, "");
                eventParams.put(Property.CATEGORY_PROP3, "");
                eventParams.put(Variable.PAGENAME_VAR, "");

                if (isEvent) {
                    // Page name uses the product only once exactly one variant matches; otherwise
                    // "PRODUCT_DETAIL".
                    String currentProductString = getSelectedProductVariant() != null && getSelectedProductVariant().isPresent() ?
                            AbstractLoggingActivity.constructPDPPageName(getSelectedProductVariant().get().getName()) :
                            "PRODUCT_DETAIL";
                    eventParams.put(Property.PAGE_CATEGORY_VALUE, currentProductString);

                    if ("color".equalsIgnoreCase(key)) {
                        eventParams.put(Variable.SELECTED_PRODUCT_SIZE_COLOR, value.get());
                        AnalyticsEvent nativeEvent = new AnalyticsEvent(currentProductString, Category.PRODUCT, Action.SET_OPTION_COLOR, setOptionFormat, 0);
                        CalvaFenApplication.getInstance().getAnalyticsHelper().sendEventWithData(nativeEvent, eventParams);
                    } else {
                        eventParams.put(Variable.SELECTED_PRODUCT_SIZE_COLOR, key + ": " + value.get());
                        AnalyticsEvent nativeEvent = new AnalyticsEvent(currentProductString, Category.PRODUCT, Action.SET_OPTION_OTHERS, setOptionFormat, 0);
                        CalvaFenApplication.getInstance().getAnalyticsHelper().sendEventWithData(nativeEvent, eventParams);
                    }
                }
            }
        }

        // If denomination changes, update price
        if ("denomination".equalsIgnoreCase(key) && value.isPresent()) {
            try {
                // Strips the currency symbol before parsing, so "$25" yields 25.0; a value such as
                // "Custom" throws and keeps the old denomination.
                previousDenomination = Double.parseDouble(value.get().replace(
                        CalvaFenApplication.getInstance().getCurrency(null).getSymbol(), ""));
                for (Product variant : getSelectedVariants()) {
                    variant.setGiftCardPrice(previousDenomination);
                }
            } catch (NumberFormatException ex) {
                // Not a numeric denomination; keep the previous one
            }

        } else if (previousDenomination != null) {
            for (Product variant : getSelectedVariants()) {
                variant.setGiftCardPrice(previousDenomination);
            }

        }

        // Availability must be recomputed before updateViews so that views draw the new enabled
        // states; listeners run last and see the final state.
        updateVariantOptionsAvailability();
        updateViews();

        for (Runnable runnable : onOptionsChangeListeners) {
            runnable.run();
        }
    }

    /**
     * Calculates and sets the enable state of each of the variant options
     */
    private void updateVariantOptionsAvailability() {
        log.d("Updating variant options");
        // For each option, test the current selection with only that attribute swapped. An option
        // stays enabled if it fits the other choices, even when it conflicts with the current
        // value of its own attribute.
        for (Map.Entry<String, Collection<VariantOption>> entry : optionsMultimap.asMap().entrySet()) {
            for (VariantOption option : entry.getValue()) {
                Map<String, String> proposedTestOptionSelection = Maps.newHashMap(selectedOptionsMap);
                proposedTestOptionSelection.put(entry.getKey(), option.getValue());

                List<Product> matchingVariants = getMatchingVariantsForOptions(proposedTestOptionSelection, variants);

                boolean variantExists = !matchingVariants.isEmpty();
                // Read inside the loop, so config changes take effect on the next update; the
                // flags gate which inventory counts are summed.
                boolean showStoreInventory = MobileConfigManager.getInstance().getMobileConfig().shouldShowStoreInventory();
                boolean showOnlineInventory = MobileConfigManager.getInstance().getMobileConfig().hasOnlineInventory();


                // goal is to find if the inventory of selected attribute is available based on
                // inventory across all matching variants
                int storeInventory = 0;
                int onlineInventory = 0;
                for (Product variant : matchingVariants) {
                    // Null or negative inventory counts are skipped, so an unknown count adds zero
                    // instead of lowering the total.
                    if (showStoreInventory && variant.getStoreInventory() != null && variant.getStoreInventory() >= 0) {
                        storeInventory += variant.getStoreInventory();
                    }
                    if (showOnlineInventory && variant.getOnlineInventory() != null && variant.getOnlineInventory() >= 0) {
                        onlineInventory += variant.getOnlineInventory();
                    }
                }

                // Inventory totals cover all variants matching the proposed selection, e.g. sizes
                // S and M with 2 and 3 in store give 5 for the colour option.
                option.setAvailable(variantExists, onlineInventory, storeInventory);


            }
        }

    }

    private void updateViews() {
        for (Map.Entry<String, AbstractVariantOptionSelectorView> entry : optionViewsMap.entrySet()) {
            String attrKey = entry.getKey();
            AbstractVariantOptionSelectorView view = entry.getValue();

            // Copied so that the view gets a plain list it cannot use to change the multimap.
            List<VariantOption> allOptions = Lists.newArrayList(optionsMultimap.get(attrKey));
            view.setVariantOptions(allOptions);

            // Hide this view if there are no options, or only a single delivery type
            if (allOptions.isEmpty() || (attrKey.equalsIgnoreCase(DELIVERY_TYPE) && allOptions.size() == 1)) {
                // On the pdpSwatchesTopImageV2 template only the inner text_area is hidden,
                // keeping the view itself visible.
                if (MobileConfigManager.getInstance().getMobileConfig().getPdpLayoutJson() != null && MobileConfigManager.getInstance().getMobileConfig().getPdpLayoutJson().getTemplateId() == PdpTemplateId.pdpSwatchesTopImageV2 && view.findViewById(R.id.text_area) != null) {
                    view.findViewById(R.id.text_area).setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }

            // Update the selected option
            String selectedValue = selectedOptionsMap.get(attrKey);
            if (!TextUtils.isEmpty(selectedValue)) {
                view.setSelectedVariantOption(selectedValue);
            } else {
                view.clearSelectedVariantOption();
            }
        }
    }

    /**
     * Only called when the new value matches no variant; key and value are always put, even in
     * exact mode.
     */
    private void setBestAvailableOption(String key, String value) {
        if (variantsMUstMatchExactly) {
            // We have selected some options that do not exist yet
            selectedOptionsMap.put(key, value);
        } else {
            // First pick the one that was clicked
            selectedOptionsMap.clear();
            selectedOptionsMap.put(key, value);

            // Now pick any others that still give us matching variants
            for (Map.Entry<String, Collection<VariantOption>> entry : optionsMultimap.asMap().entrySet()) {
                // We can't change the option the user has selected
                if (selectedOptionsMap.containsKey(entry.getKey())) {
                    continue;
                }

                // Else choose another one that gives us a matching variant
                for (VariantOption option : entry.getValue()) {
                    Map<String, String> proposedTestOptionSelection = Maps.newHashMap(selectedOptionsMap);
                    proposedTestOptionSelection.put(entry.getKey(), option.getValue());

                    List<Product> matchingVariants = getMatchingVariantsForOptions(proposedTestOptionSelection, variants);

                    if (!matchingVariants.isEmpty()) {
                        selectedOptionsMap.put(entry.getKey(), option.getValue());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns display titles; a key with no registered view yields a null entry.
     */
    public List<String> getUnselectedOptions() {
        List<String> unselected = new ArrayList<String>();

        Set<String> keys = optionsMultimap.keySet();
        for (String key : keys) {
            if (!selectedOptionsMap.containsKey(key)) {
                String attr = attributeDisplayValueMap.get(key);
                unselected.add(attr);
            }
        }

        return unselected;
    }

    /**
     * Same order as getUnselectedOptions, so index 0 of both refers to the same attribute.
     */
    public List<String> getUnselectedAttribute() {
        List<String> unselected = Lists.newArrayList();

        Set<String> keys = optionsMultimap.keySet();
        for (String key : keys) {
            if (!selectedOptionsMap.containsKey(key)) {
                unselected.add(key);

            }
        }

        return unselected;
    }

    public List<Product> getSelectedVariants() {
        return getMatchingVariantsForOptions(selectedOptionsMap, variants);
    }

    public void addOnOptionsChangeListener(Runnable runnable) {
        onOptionsChangeListeners.add(runnable);
    }


    /**
     * Present only in the VARIANT_SELECTED state, so get(0) is the single match.
     */
    public Optional<Product> getSelectedProductVariant() {
        if (getVariantSelectionState() != ProductSelectionState.VARIANT_SELECTED) {
            return Optional.absent();
        }

        List<Product> matchingVariants = getSelectedVariants();
        return Optional.of(matchingVariants.get(0));
    }

    /**
     * Checks run in order: unselected options are reported before missing variants, so an empty
     * variant list with no attributes gives VARIANTS_NOT_SET.
     */
    public ProductSelectionState getVariantSelectionState() {
        if (!getUnselectedOptions().isEmpty()) {
            return ProductSelectionState.OPTIONS_UNSELECTED;
        } else if (!haveVariantsBeenSet()) {
            return ProductSelectionState.VARIANTS_NOT_SET;
        } else if (1 != getSelectedVariants().size()) {
            return ProductSelectionState.TOO_MANY_MATCHES;
        } else {
            return ProductSelectionState.VARIANT_SELECTED;
        }
    }

    /**
     * Assumes the collection is non-empty; it throws otherwise.
     */
    private static <T> T getOnlyElement(Collection<T> iterable) {
        return iterable.iterator().next();
    }

    /**
     * Replaces both collections but keeps earlier selections, then auto-selects every attribute
     * that has only one option.
     */
    public void setOptionsMultimap(ArrayListMultimap<String, VariantOption> optionsMultimap, List<Product> variants) {
        this.variants = variants;
        this.optionsMultimap = optionsMultimap;
        // Set any values where there is only one option
        for (Map.Entry<String, Collection<VariantOption>> entry : optionsMultimap.asMap().entrySet()) {
            if (entry.getValue().size() == 1) {
                selectedOptionsMap.put(entry.getKey(), getOnlyElement(entry.getValue()).getValue());
            }
        }
        updateVariantOptionsAvailability();
        updateViews();
    }

    /**
     * Matching is case-insensitive on the variant JSON; a missing key reads as "", which never
     * equals a stored selection. An empty requiredOptions matches every variant.
     */
    private static List<Product> getMatchingVariantsForOptions(Map<String, String> requiredOptions, List<Product> searchList) {
        List<Product> matchingVariants = new ArrayList<Product>();

        variantLoop:
        for (Product variant : searchList) {
            for (Map.Entry<String, String> option : requiredOptions.entrySet()) {
                String variantOptionValue = variant.getJson().optString(option.getKey());
                if (!variantOptionValue.equalsIgnoreCase(option.getValue())) {
                    continue variantLoop;
                }
            }
            matchingVariants.add(variant);
        }

        return matchingVariants;
    }

    /**
     * Returns true if adding to cart may proceed. errorMessageResourceId is a format string given
     * one %s: the first unselected title.
     */
    public boolean checkVariantSelection(boolean silent, boolean isGiftCard, String errorMessageResourceId) {

        if (getVariantSelectionState() == ProductSelectionState.VARIANT_SELECTED) {
            return true;
        }

        // Show the error dialog unless silent is true
        switch (getVariantSelectionState()) {
            case OPTIONS_UNSELECTED:
                // If only the gift card denomination is unselected, we should proceed
                if (getUnselectedOptions().size() == 1 &&
                        "denomination".equalsIgnoreCase(getUnselectedAttribute().get(0)) &&
                        isGiftCard) {
                    return true;
                }
                if (!silent) {
                    ErrorHelper.alertUser(String.format(errorMessageResourceId, getUnselectedOptions().get(0)));
                }
                return false;
            case VARIANTS_NOT_SET:
                log.d("SnapStyleUser tried to add item to cart without variants being loaded");
                if (!silent) {
                    ErrorHelper.alertUser(R.string.ui_product_detail_data_loading_err);
                }
                return false;
            case TOO_MANY_MATCHES:
                log.wtf("Variant options fully specified, but no variants match");
                if (!silent) {
                    ErrorHelper.alertUser();
                }
                return false;
            default:
                log.wtf("Unknown variant selection state: " + getVariantSelectionState());
                if (!silent) {
                    ErrorHelper.alertUser();
                }
                return false;
        }
    }

}
