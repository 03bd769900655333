/*
 * Builds the vertical block of variant pickers on a product page and, for gift-card products, adds
 * a custom-amount field, a recipient summary and an inline custom-field form. onVariantResponse is
 * the entry point. It clears the layout, adds one selector view per option attribute and registers
 * each one with the shared ProductOptionsHelper. It then adds the gift-card layouts and, for
 * raffle products, a raffle detail header. Values gathered from the inline form or from a dialog
 * are held in customFieldValuePairs and passed to the ProductRendererCallback.
 * showInlineEgiftCardFieldsView reads product, so it depends on onVariantResponse having set it
 * first.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.raffle.Raffle;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.raffle.RaffleEntry;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreModel;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.products.ProductVariantsResponse;
import com.calvafen.mobile.consumer.products.VariantsOptionsAttributes;
import com.calvafen.mobile.consumer.products.variants.ProductOptionsHelper;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.views.form.FormDeserializer;
import com.calvafen.mobile.consumer.views.form.FormElement;
import com.calvafen.mobile.consumer.views.form.FormElementValidator;
import com.calvafen.mobile.consumer.views.form.spinner.SpinnerFormElement;
import com.calvafen.mobile.consumer.views.form.textfield.TextFieldFormElement;
import com.calvafen.mobile.consumer.views.product.RaffleDetailView;
import com.calvafen.mobile.consumer.views.swatches.AbstractVariantOptionSelectorView;
import com.calvafen.mobile.consumer.views.swatches.VariantOptionSwatcheSelectorView;
import com.calvafen.mobile.consumer.views.swatches.recyclerview.SwatchesHorizontalScrollRecyclerview;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Vertical LinearLayout whose children are rebuilt on each variant response. The raffle header,
 * when present, is put back at index 0 after each rebuild.
 */
public class ProductVariantElement extends LinearLayout {

    /**
     * Holds selection state for every selector view added here. The custom-amount watcher also
     * reads its selected variants.
     */
    private final ProductOptionsHelper optionsHelper;
    /**
     * Non-null only for raffle products. The visibility loop in changeRaffleDetailsAccordingly
     * skips this view.
     */
    private final RaffleDetailView raffleDetailView;
    private final ProductVariantsConfig productVariantsConfig;
    private final Context context;
    private ProductLayoutRenderer.ProductRendererCallback productRendererCallback;
    /**
     * Set once in the constructor from the config string. Any value other than exactly SWATCH
     * gives SCROLLABLE.
     */
    private DisplayStyle displaystyle;
    /**
     * Inflated once without a parent. onVariantResponse detaches it with removeAllViews and adds
     * it again only when the response carries custom attributes.
     */
    private View giftCardEmailFilledLayout;
    private LinearLayout giftCardEmailSummary;
    private View giftCardEmailSummaryContainer;
    /**
     * Its container is made visible only when the response reports a custom amount. Nothing in
     * this class hides it again.
     */
    private View giftCardCustomAmoutLayout;
    private View giftCardCustomAmountContainer;
    private EditText giftCardEditText;
    private TextView giftCardCustomCurrency;
    // Custom fields
    private Product.CustomFieldValuePair[] customFieldValuePairs = new Product.CustomFieldValuePair[0];
    /**
     * Default product from the latest onVariantResponse. showInlineEgiftCardFieldsView reads its
     * custom field definitions and the values saved for them.
     */
    private Product product;
    /**
     * Set when a selector for the denomination option is built. A typed custom amount clears its
     * selection, and clearGiftCardEditText empties the amount when a denomination is chosen, so
     * only one of the two stays set.
     */
    private AbstractVariantOptionSelectorView denominationView;
    /**
     * Refilled whenever the inline form is rebuilt. Validation and reset walk it in field order.
     */
    private List<FormElement> egiftCardFormElementList = new ArrayList<>();
    private LinearLayout inLineEgiftcardFieldsView;

    /**
     * Inflates both gift-card layouts up front, so they exist before any response arrives. For
     * raffle products the header is added at index 0 and stays GONE until raffle data is applied.
     */
    public ProductVariantElement(Context context, ProductOptionsHelper optionsHelper, final ProductVariantsConfig productVariantsConfig,
                                 final ProductLayoutRenderer.ProductRendererCallback productRendererCallback, boolean isRaffleProduct) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);

        this.optionsHelper = optionsHelper;
        this.context = context;
        this.productVariantsConfig = productVariantsConfig;
        this.productRendererCallback = productRendererCallback;
        // The match is exact and case-sensitive, so a config value of "swatch" in lower case gives
        // SCROLLABLE.
        displaystyle = productVariantsConfig.getDisplayStyle().equals("SWATCH") ? DisplayStyle.SWATCH : DisplayStyle.SCROLLABLE;
        if (isRaffleProduct) {
            raffleDetailView = new RaffleDetailView(getContext());
            addView(raffleDetailView, 0);
            raffleDetailView.setVisibility(View.GONE);
        } else {
            raffleDetailView = null;
        }
        giftCardEmailFilledLayout = inflate(context, R.layout.layout_gift_card_filled, null);
        giftCardEmailSummaryContainer = giftCardEmailFilledLayout.findViewById(R.id.layout_gift_card_container);
        giftCardEmailSummary = (LinearLayout) giftCardEmailFilledLayout.findViewById(R.id.layout_gift_card);
        // Tapping the recipient summary asks the callback to open the custom-field dialog.
        giftCardEmailSummary.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                productRendererCallback.showCustomFieldLayoutDialog();
            }
        });

        giftCardCustomAmoutLayout = inflate(context, R.layout.layout_gift_card_custom_amount, null);
        giftCardCustomAmountContainer = giftCardCustomAmoutLayout.findViewById(R.id.gift_card_custom_container);
        giftCardEditText = (EditText) giftCardCustomAmoutLayout.findViewById(R.id.gift_card_edittext);
        giftCardEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty custom amount first clears any chosen denomination and shows the
                // typed text in that selector's label.
                clearDenominationView(s.toString());

                Product product = null;

                // Takes the first selected variant that defines custom fields and stamps the
                // current pairs onto it, so the check below sees what has already been entered.
                for(Product p : optionsHelper.getSelectedVariants()){
                    if(p.getCustomFieldsForReading() != null && p.getCustomFieldsForReading().size() > 0){
                        product = p;
                        product.setCustomFieldsForRequest(customFieldValuePairs);
                        break;
                    }
                }

                // The dialog opens only when the text is non-empty, the variant check passes and
                // that variant still has no custom field values. For example, with no pairs saved
                // yet, typing 25 opens it. Once pairs are stored, later edits do not.
                if (!s.toString().isEmpty() && optionsHelper.checkVariantSelection(true,
                            giftCardEditText != null && !giftCardEditText.getText().toString().isEmpty(),
                            getResources().getString(R.string.ui_product_detail_variant_unselected_err))
                        && product != null
                        && (product.getCustomFieldsForRequest() == null
                        || product.getCustomFieldsForRequest().length == 0)) {
                    productRendererCallback.showCustomFieldLayoutDialog();
                }
            }
        });
        giftCardCustomCurrency = (TextView) giftCardCustomAmoutLayout.findViewById(R.id.gift_card_custom_currency);
        // The currency label is optional in the layout. When present, it shows the application's
        // currency symbol.
        if (giftCardCustomCurrency != null) {
            giftCardCustomCurrency.setText(CalvaFenApplication.getInstance().getCurrency(null).getSymbol());
        }
    }

    /**
     * Empties the custom amount only while a denomination is selected. setText(null) then fires
     * afterTextChanged with empty text, which clears nothing more and opens no dialog, because
     * both steps require non-empty text.
     */
    public void clearGiftCardEditText() {
        if (giftCardEditText != null && denominationView != null && denominationView.getSelectedVariantOption().isPresent()) {
            giftCardEditText.setText(null);
        }
    }

    /**
     * Stores the pairs returned from the dialog, redraws the recipient summary, and then hands the
     * new array to the callback.
     */
    public void giftcardCustomFieldsSave(List<Product.CustomFieldValuePair> dynamicViewValues) {
        addEmailGiftCardView(dynamicViewValues);
        productRendererCallback.setCustomFieldValuePairs(customFieldValuePairs);
    }

    /**
     * Shows the raffle header with the given state, then sets the visibility of every other child
     * from the raffle status and drop time.
     */
    public void changeRaffleDetailsAccordingly(String raffleStatus, String raffleEntryStatus, Long raffleExpiryTime, Long raffleDropTime, Long raffleContentRevealTime, String winningProductTitle, String winningProductSize, StoreModel pickupInStore) {
        if (raffleDetailView != null) {
            raffleDetailView.setVisibility(View.VISIBLE);
            raffleDetailView.changeRaffleDetailsAccordingly(raffleStatus, raffleEntryStatus, raffleExpiryTime, raffleDropTime, raffleContentRevealTime, winningProductTitle, winningProductSize, pickupInStore);
        }
        boolean hideBecauseEntered = "OPEN".equals(raffleStatus) && TextUtils.isEmpty(raffleEntryStatus);
        boolean hideBecauseDropped = raffleDropTime != null && System.currentTimeMillis() > raffleDropTime;
        int visibility = (hideBecauseEntered || hideBecauseDropped) ? View.VISIBLE : View.GONE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != raffleDetailView) {
                child.setVisibility(visibility);
            }
        }
    }

    /**
     * Picks the timestamp the header counts toward. PENDING gives the submission start. OPEN with
     * no entry gives the submission end, and OPEN with an entry gives the draw time. CLOSED gives
     * the draw time for an ENTRY entry and the confirmation end for a WINNER. Any other
     * combination, including CLOSED with no entry, gives null.
     */
    private Long getRaffleExpiry(Raffle raffle, RaffleEntry raffleEntry) {
        Long raffleExpiry = null;
        if ("PENDING".equals(raffle.getRaffleStatus())) {
            raffleExpiry = raffle.getStartSubmissionTime();
        } else if (raffleEntry == null) {
            if ("OPEN".equals(raffle.getRaffleStatus())) {
                raffleExpiry = raffle.getEndSubmissionTime();
            }
        } else {
            if ("OPEN".equals(raffle.getRaffleStatus())) {
                raffleExpiry = raffle.getDrawTime();
            } else if ("CLOSED".equals(raffle.getRaffleStatus())) {
                if ("ENTRY".equals(raffleEntry.getEntryStatus())) {
                    raffleExpiry = raffle.getDrawTime();
                } else if ("WINNER".equals(raffleEntry.getEntryStatus())) {
                    raffleExpiry = raffle.getConfirmationEndTime();
                }
            }
        }
        return raffleExpiry;
    }

    /**
     * Returns the store in the entry's own store list whose id equals its pickup store id. It
     * returns null when there is no entry, no pickup id or no match.
     */
    private StoreModel getRafflePickUpInStore(RaffleEntry raffleEntry) {
        StoreModel pickupInStore = null;
        if (raffleEntry != null) {
            if (!TextUtils.isEmpty(raffleEntry.pickupStoreId())) {
                for (final StoreModel store : raffleEntry.getStoreList()) {
                    if (store.getId().equals(raffleEntry.pickupStoreId())) {
                        pickupInStore = store;
                        break;
                    }
                }
            }
        }
        return pickupInStore;
    }

    /**
     * Rebuilds the whole element from a variants response. defaultProduct becomes the current
     * product and is preselected, and resetScrolling is passed straight to the helper.
     */
    public void onVariantResponse(ProductVariantsResponse response, Product defaultProduct, boolean resetScrolling) {
        this.product = defaultProduct;
        // Removes every child, including the gift-card layouts and the raffle header, so repeated
        // responses do not stack views.
        removeAllViews();

        // First pass: finds out whether any attribute named size, in any case, has no options.
        boolean hasAtleastOneEmptySizeGroup = false;
        String lastVariant = "";
        for (int i = 0; i < response.getVariantsOptionsAttributes().size(); i++) {
            VariantsOptionsAttributes variantsOptionsAttribute = response.getVariantsOptionsAttributes().get(i);
            if ("size".equalsIgnoreCase(variantsOptionsAttribute.getDisplayName()) && (variantsOptionsAttribute.getOptions() == null || variantsOptionsAttribute.getOptions().length <= 0)) {

                hasAtleastOneEmptySizeGroup = true;
                break;
            }
        }

        // Second pass, run only in that case: lastVariant ends up as the display name of the last
        // attribute that has options. For example, with color (3 options), width (2) and size (0),
        // it becomes width, and the width selector gets the size guide.
        if (hasAtleastOneEmptySizeGroup) {
            for (int i = 0; i < response.getVariantsOptionsAttributes().size(); i++) {
                final VariantsOptionsAttributes variantsOptionsAttribute = response.getVariantsOptionsAttributes().get(i);
                if (variantsOptionsAttribute.getOptions() != null && variantsOptionsAttribute.getOptions().length > 0) {
                    lastVariant = variantsOptionsAttribute.getDisplayName();
                }
            }
        }
        for (int i = 0; i < response.getVariantsOptionsAttributes().size(); i++) {
            final VariantsOptionsAttributes variantsOptionsAttribute = response.getVariantsOptionsAttributes().get(i);
            // The title width is the longest trimmed option, with 8 as the floor. Options "XS" and
            // "Extra Large Tall" give 16; options that are all shorter keep 8.
            int maxSize = 8; // Set default.
            if (variantsOptionsAttribute.getOptions() != null) {
                for (String option : variantsOptionsAttribute.getOptions()) {
                    if (option.trim().length() > maxSize) {
                        maxSize = option.trim().length();
                    }
                }
            }
            // Color and size names are swapped for localized strings, matched without regard to
            // case. Other names are shown as given.
            String displayName = variantsOptionsAttribute.getDisplayName();
            if ("color".equalsIgnoreCase(variantsOptionsAttribute.getDisplayName())) {
                displayName = getContext().getString(R.string.pdp_color);
            } else if ("size".equalsIgnoreCase(variantsOptionsAttribute.getDisplayName())) {
                displayName = getContext().getString(R.string.pdp_size);
            }
            // The internal attribute name keys the selector, and the display name labels it.
            addVariantOptionSelectorView(variantsOptionsAttribute.getName(), displayName, maxSize, defaultProduct,
                    lastVariant.equals(displayName) && hasAtleastOneEmptySizeGroup);
        }
        // Runs after every selector for this response has been registered with the helper, and
        // then selects the default product.
        optionsHelper.setOptionsMultimap(response.getOptionsMultimap(), response.getProducts());
        optionsHelper.selectCurrentProduct(defaultProduct, resetScrolling);

        // Any custom attributes mark a gift-card product. Both gift-card layouts are then appended
        // after the selectors.
        if (response.getProductCustomAttributes() != null) {

            addView(giftCardEmailFilledLayout);
            addView(giftCardCustomAmoutLayout);

            if (response.getProductCustomAttributes().hasCustomAmount()) {
                giftCardCustomAmountContainer.setVisibility(VISIBLE);
            }
        }

        if(response != null && response.getOptionsMultimap() != null){
            // With one delivery type or none, the inline custom-field form is shown directly on
            // the page.
            List<?> deliveryMethodTypes = Lists.newArrayList(response.getOptionsMultimap().get("DeliveryType"));

            if(deliveryMethodTypes == null || deliveryMethodTypes.size() <= 1) {
                showInlineEgiftCardFieldsView();
            }
        }
        // The header was removed along with all the other views. It is put back at index 0 when no
        // descendant carries the raffle detail id.
        if (raffleDetailView != null && findViewById(R.id.raffle_detail_pdp) == null) {
            addView(raffleDetailView, 0);
            Raffle raffle = response.getRaffle();
            if (raffle != null) {
                RaffleEntry raffleEntry = null;
                // The entry used for this page is the first one whose variant group matches the
                // default product. The winning product is the response product whose id equals
                // that entry's product id.
                for (final RaffleEntry entry : raffle.getRaffleEntryList()) {
                    if (defaultProduct != null && entry.getVariantGroupId().equals(defaultProduct.getVariantGroupId())) {
                        raffleEntry = entry;
                        break;
                    }
                }
                Product winningProduct = null;
                if (raffleEntry != null) {
                    for (final Product product : response.getProducts()) {
                        if (product.getProductID().equals(raffleEntry.getProductId())) {
                            winningProduct = product;
                            break;
                        }
                    }
                }
                changeRaffleDetailsAccordingly(raffle.getRaffleStatus(), raffleEntry == null ? null : raffleEntry.getEntryStatus(), getRaffleExpiry(raffle, raffleEntry), raffle.getProductDropTime(), raffle.getProductDropTime(), winningProduct == null ? null : winningProduct.getName(), winningProduct == null ? null : winningProduct.getSize(), getRafflePickUpInStore(raffleEntry));
            }
        }
    }

    /**
     * Builds one form element per custom field definition of the current product, in order, each
     * followed by a spacer. The finished group is then styled and appended to this layout.
     */
    public void showInlineEgiftCardFieldsView() {

        // This returns early only while the fields are attached and visible. A hidden or detached
        // instance is rebuilt, and egiftCardFormElementList is refilled with its new elements.
        if(inLineEgiftcardFieldsView != null && inLineEgiftcardFieldsView.getParent() == this && inLineEgiftcardFieldsView.getVisibility() == VISIBLE) {
            return;
        }
        // Cleared so that validation and reset see only the elements of the group built below.
        egiftCardFormElementList.clear();

        inLineEgiftcardFieldsView = new LinearLayout(context);
        inLineEgiftcardFieldsView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inLineEgiftcardFieldsView.setOrientation(LinearLayout.VERTICAL);

        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();

        JsonArray customFieldsReading = product.getCustomFieldsForReading();
        Product.CustomFieldValuePair[] customFieldsRequest = product.getCustomFieldsForRequest();

        for (int i = 0; i<customFieldsReading.size(); i++){
            JsonElement customField = customFieldsReading.get(i);
            // Each definition reaches the deserializers as its JSON text.
            String temp = customField.getAsJsonObject().toString();
            // Only the text-field deserializer receives this flag. With three fields, only index 2
            // gets true.
            boolean isLastField = i == customFieldsReading.size() -1;
            // A dataType of SELECTOR, in any case, gives a spinner. Every other type gives a text
            // field.
            if("SELECTOR".equalsIgnoreCase(customField.getAsJsonObject().get("dataType").getAsString())){
                SpinnerFormElement spinnerFormElement = new SpinnerFormElement(context, new FormDeserializer().deserializeSpinner(temp), mobileConfig.getLayoutBackgroundColor());
                egiftCardFormElementList.add(spinnerFormElement);
                inLineEgiftcardFieldsView.addView(spinnerFormElement);

                // Each spinner choice revalidates the whole form, then pushes
                // customFieldValuePairs to the callback. Validation has just rebuilt that array if
                // every field was valid.
                spinnerFormElement.addOnValueSetListener(new FormElement.ValueSetListener() {
                    @Override
                    public void valueSet(Map<String, Object> values) {
                        validateInlineEgiftFieldValues();
                        productRendererCallback.setCustomFieldValuePairs(customFieldValuePairs);
                    }
                });

            } else {
                TextFieldFormElement textFieldFormElement = new TextFieldFormElement(context, new FormDeserializer().deserializeTextFieldForLayoutDialog(temp, isLastField).build(), Color.BLACK, mobileConfig.getLayoutBackgroundColor(), mobileConfig.getLayoutCellDisplayTextFont());

                // Prefills the text field from any saved pair whose name matches its field,
                // ignoring case. A later matching pair overwrites an earlier one.
                if(product.getCustomFieldsForRequest() != null){
                    for(Product.CustomFieldValuePair pair : customFieldsRequest){
                        if(textFieldFormElement.getField().equalsIgnoreCase(pair.getName()) && textFieldFormElement.getEditText() != null){
                            textFieldFormElement.getEditText().setText(pair.getValue());
                        }
                    }
                }

                egiftCardFormElementList.add(textFieldFormElement);
                inLineEgiftcardFieldsView.addView(textFieldFormElement);
            }

            // Zero-width gap of 5 dp after each field.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, LayoutUtils.dpToPx(5, context));
            Space space = new Space(context);
            space.setLayoutParams(layoutParams);
            inLineEgiftcardFieldsView.addView(space);
        }

        // Styling is applied once, after the whole group has been built.
        MobileConfigManager.getInstance().getViewGroupStyler().applyStyles(inLineEgiftcardFieldsView);
        addView(inLineEgiftcardFieldsView);
    }

    /**
     * Empties each element's value map when it has one. Only text fields also have their visible
     * text cleared.
     */
    public void resetInlineEgiftFieldValues() {

        for(FormElement formElement : egiftCardFormElementList){
            Map<String, Object> values = formElement.valueFields();
            if(values != null){
                values.clear();
                if(formElement instanceof TextFieldFormElement){
                    ((TextFieldFormElement)formElement).clearEditTextField();
                }
            }
        }
    }

    /**
     * Returns true without checking anything when the inline form was never built or is GONE.
     * Otherwise each element that implements FormElementValidator is checked. Invalid ones are put
     * into the error state and skipped, and valid ones contribute each String value as a
     * name/value pair.
     */
    public boolean validateInlineEgiftFieldValues() {

        if(inLineEgiftcardFieldsView == null || inLineEgiftcardFieldsView.getVisibility() == GONE) {
            return true;
        }

        boolean invalidInput = false;
        List<Product.CustomFieldValuePair> dynamicViewValues = new ArrayList<>();

        for(FormElement formElement : egiftCardFormElementList){

            Map<String, Object> values = formElement.valueFields();

            // Elements that are not validators contribute no pairs, even if they hold values.
            if(formElement instanceof FormElementValidator){
                FormElementValidator validator = (FormElementValidator) formElement;

                if(!validator.isValid()){
                    invalidInput = true;
                    validator.setToErrorState();
                    continue;
                }

                if(values != null) {
                    for(Map.Entry<String, Object> entry : values.entrySet()){
                        if(entry.getValue() instanceof String) {
                            dynamicViewValues.add(new Product.CustomFieldValuePair(entry.getKey(), (String)entry.getValue()));
                        }
                    }
                }
            }
        }

        // A single alert covers all invalid fields, and the stored pairs stay unchanged on
        // failure. On success the collected pairs replace the stored array and are sent to the
        // callback's listener method.
        if(invalidInput) {
            ErrorHelper.alertUser(R.string.fill_in_required_fields);
            return false;
        } else {
            addEmailGiftCardView(dynamicViewValues);
            productRendererCallback.setCustomFieldValuesListener(customFieldValuePairs);
        }

        return true;

    }

    /**
     * Always replaces customFieldValuePairs with the given values, in the same order. The
     * recipient summary is redrawn only when the inline form is missing or not visible.
     */
    public void addEmailGiftCardView(List<Product.CustomFieldValuePair> dynamicViewValues) {

        // The array is sized to the input, so toArray below fills it in place. With no values, the
        // result is an empty array, not null.
        customFieldValuePairs = new Product.CustomFieldValuePair[dynamicViewValues.size()];

        if (giftCardEmailSummary != null && giftCardEmailSummaryContainer != null && (inLineEgiftcardFieldsView == null || inLineEgiftcardFieldsView.getVisibility() != VISIBLE)) {
            giftCardEmailSummary.removeAllViews();

            for (Product.CustomFieldValuePair entry : dynamicViewValues) {
                // Only pairs named recipientsEmail or email, in any case, get a summary line.
                // Other fields are stored but not shown.
                if ("recipientsEmail".equalsIgnoreCase(entry.getName()) || "email".equalsIgnoreCase(entry.getName())) {
                    final TextView textView = new TextView(context);
                    textView.setTextColor(Color.BLACK);
                    textView.setText(getResources().getString(R.string.gift_card_recipient, entry.getValue()));
                    textView.setTextSize(14);
                    giftCardEmailSummary.addView(textView);
                }
            }

            giftCardEmailSummaryContainer.setVisibility(VISIBLE);
        }

        customFieldValuePairs = dynamicViewValues.toArray(customFieldValuePairs);
    }

    /**
     * Empties the recipient summary and hides its container. The stored pairs are left as they
     * are.
     */
    public void clearGiftCardEmailSummary() {
        if (giftCardEmailSummary != null && giftCardEmailSummaryContainer != null) {
            giftCardEmailSummary.removeAllViews();
            giftCardEmailSummaryContainer.setVisibility(GONE);
        }
    }

    public EditText getGiftCardEditText() {
        return giftCardEditText;
    }

    /**
     * Creates the selector that matches displaystyle and gives it a fixed id for size, color or
     * denomination. It then registers the selector with the helper under variantName with a label
     * such as "Size : ".
     */
    private void addVariantOptionSelectorView(String variantName, String displayName, int showMaxVariantSize,
                                              final Product product, boolean shouldShowSizeGuide) {
        AbstractVariantOptionSelectorView variantOptionSelectorView = null;
        switch (displaystyle) {
            case SCROLLABLE:
                variantOptionSelectorView = new SwatchesHorizontalScrollRecyclerview(getContext(), productVariantsConfig.getVariantFontOptions());
                ((SwatchesHorizontalScrollRecyclerview) variantOptionSelectorView).setSwatchModels(productVariantsConfig.getSwatchTypes());
                break;
            case SWATCH:
                variantOptionSelectorView = new VariantOptionSwatcheSelectorView(getContext(), productVariantsConfig);
                ((VariantOptionSwatcheSelectorView) variantOptionSelectorView).setSwatchModels(productVariantsConfig.getSwatchTypes());
                break;
            default:
                break;
        }
        // Attaches the size guide link when the caller asks for it, or when the config enables it
        // for a size attribute and a click action can be built.
        if (shouldShowSizeGuide || (productVariantsConfig.isHasSizeGuide() && variantName.equalsIgnoreCase("size") && setSizeGuideClickRunnable(product) != null)) {
            variantOptionSelectorView.setOnSizeGuideClickRunnable(productVariantsConfig.getSizeGuideText(), setSizeGuideClickRunnable(product), null);
        }
        // Names other than size, color and denomination keep the view's default id.
        if ("size".equalsIgnoreCase(variantName)) {
            variantOptionSelectorView.setId(R.id.variant_group_size);
        } else if ("color".equalsIgnoreCase(variantName)) {
            variantOptionSelectorView.setId(R.id.variant_group_color);
        } else if ("denomination".equalsIgnoreCase(variantName)) {
            variantOptionSelectorView.setId(R.id.variant_group_denominations);
        }
        variantOptionSelectorView.setMaxVariantTitleSize(showMaxVariantSize);
        addView(variantOptionSelectorView);

        if("denomination".equalsIgnoreCase(variantName)){
            denominationView = variantOptionSelectorView;
        }

        optionsHelper.addVariantOptionSelectorView(variantName, displayName + " : ", variantOptionSelectorView);
    }

    /**
     * Returns null unless the config names a size guide field and the product has a non-empty URL
     * for it. The returned runnable opens that URL in WebViewActivity, and does nothing when the
     * context is not an Activity.
     */
    private Runnable setSizeGuideClickRunnable(final Product product) {
        if (productVariantsConfig.getSizeGuideFieldName() != null) {
            String sizeGuideUrl = product.getSizeGuideUrl(productVariantsConfig.getSizeGuideFieldName());
            boolean isViewContainer = false;
            // A URL that cannot be parsed, or has no last path segment, is treated as not a PDF.
            // The exception is discarded.
            try {
                Uri sizeGuideUri = Uri.parse(sizeGuideUrl);
                isViewContainer = sizeGuideUri.getLastPathSegment().contains(".pdf");
            } catch (Exception ignored) {
            }
            // PDFs are shown through an embedded web viewer
            String url = isViewContainer ? "http://drive.google.com/viewerng/viewer?embedded=true&url=" + sizeGuideUrl : sizeGuideUrl;
            if (sizeGuideUrl != null && !sizeGuideUrl.isEmpty()) {
                final String finalUrl = url;
                return new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            activity.startActivity(WebViewActivity.makeViewUrlIntent(activity, finalUrl, false, null, "SIZE_GUIDE", false, true));
                        }
                    }
                };
            }
        }
        return null;
    }

    /**
     * Called on every custom amount edit, and empty text leaves the denomination untouched.
     * Otherwise the selection is cleared, the current pairs go to the callback, and the
     * denomination label shows the typed text, for example 50.
     */
    private void clearDenominationView(String temp){
        if(denominationView != null && !TextUtils.isEmpty(temp)){
            denominationView.clearSelectedVariantOption();
            productRendererCallback.setCustomFieldValuePairs(customFieldValuePairs);
            final TextView variantTextView = (TextView) denominationView.findViewById(R.id.tv_variant_value);
            if (variantTextView != null) {
                variantTextView.setText(temp);
                variantTextView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * SWATCH comes only from the exact config string checked in the constructor.
     */
    private enum DisplayStyle {SCROLLABLE, SWATCH}
}
