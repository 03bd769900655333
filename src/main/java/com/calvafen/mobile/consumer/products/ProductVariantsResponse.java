/*
 * Holds the result of a product variant lookup: the variant products, their option attributes,
 * options grouped under string keys, optional gift card overrides and raffle data. All values are
 * set once through the constructor and read through getters, while the nested
 * ProductCustomAttributes is filled through setters.
 */
package com.calvafen.mobile.consumer.products;

import android.text.TextUtils;

import com.google.common.collect.ArrayListMultimap;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.raffle.Raffle;
import com.calvafen.mobile.consumer.products.variants.VariantOption;

import java.util.List;

/**
 * This class holds information related to Product with variants.
 */
public class ProductVariantsResponse {

    private List<Product> products;
    private List<VariantsOptionsAttributes> variantsOptionsAttributes;
    /**
     * Each key can map to several VariantOption entries, kept in insertion order by the multimap.
     */
    private ArrayListMultimap<String,VariantOption> optionsMultimap; // grouped options and their various filter options
    /**
     * Gift card overrides; when null, AddToCartClickListener skips its gift card amount step and
     * uses the regular variant error text.
     */
    private final ProductCustomAttributes productCustomAttributes;
    private final Raffle raffle;

    public ProductVariantsResponse(List<Product> products,  List<VariantsOptionsAttributes> variantsOptionsAttributes
            ,ArrayListMultimap<String,VariantOption> optionsMultimap, ProductCustomAttributes productCustomAttributes,
            Raffle raffle){
        this.products = products;
        this.variantsOptionsAttributes= variantsOptionsAttributes;
        this.optionsMultimap = optionsMultimap;
        this.productCustomAttributes = productCustomAttributes;
        this.raffle = raffle;
    }

    public List<Product> getProducts() {
        return products;
    }


    public List<VariantsOptionsAttributes> getVariantsOptionsAttributes() {
        return variantsOptionsAttributes;
    }

    public ArrayListMultimap<String, VariantOption> getOptionsMultimap() {
        return optionsMultimap;
    }

    public ProductCustomAttributes getProductCustomAttributes() {
        return productCustomAttributes;
    }

    public Raffle getRaffle() {
        return raffle;
    }

    /**
     * All the information needed to override the default product data. Use to override the pricing, product ID and group ID for gift card functionality.
     */
    public static class ProductCustomAttributes {
        /**
         * The price bounds and increment are boxed Integers, so null means the value was not set.
         */
        private Integer customMaxPrice;
        private Integer customIncrementAmount;
        private Integer customMinPrice;
        private String customProductId;
        private String customVariantGroupId;

        public void setCustomMaxPrice(Integer customMaxPrice) {
            this.customMaxPrice = customMaxPrice;
        }

        public void setCustomIncrementAmount(Integer customIncrementAmount) {
            this.customIncrementAmount = customIncrementAmount;
        }

        public void setCustomMinPrice(Integer customMinPrice) {
            this.customMinPrice = customMinPrice;
        }

        public void setCustomProductId(String customProductId) {
            this.customProductId = customProductId;
        }

        public void setCustomVariantGroupId(String customVariantGroupId) {
            this.customVariantGroupId = customVariantGroupId;
        }

        public Integer getCustomMaxPrice() {
            return customMaxPrice;
        }

        public Integer getCustomIncrementAmount() {
            return customIncrementAmount;
        }

        public Integer getCustomMinPrice() {
            return customMinPrice;
        }

        public String getCustomProductId() {
            return customProductId;
        }

        public String getCustomVariantGroupId() {
            return customVariantGroupId;
        }

        /**
         * A custom amount is reported only when a custom product ID is present; the price bounds
         * are not consulted.
         */
        public boolean hasCustomAmount() {
            return !TextUtils.isEmpty(customProductId);
        }
    }
}
