/*
 * Immutable result of choosing a shipping method, built through the nested Builder. Builder
 * setters record values and can be chained; build() passes them to the constructor. The tax flag
 * is turned into false when it was never set; the other values may stay null. The shipping method
 * list is stored by reference, not copied.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.checkout;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ShippingMethodModel;

import java.math.BigDecimal;
import java.util.List;

public class SelectedCartShippingMethodResponse {

    private final List<ShippingMethodModel> shippingMethodModelList;
    /**
     * Declared as Boolean but filled from the primitive constructor parameter, so it is never null
     * and isTaxDone() can unbox it without throwing.
     */
    private final Boolean isTaxDone;
    private final BigDecimal giftCardAppliedTotal;
    private final BigDecimal giftCardRemainingTotal;
    private final ShippingMethodModel shippingMethodModelReplacement;

    /**
     * The tax flag parameter is a primitive boolean. Passing a null Boolean straight in would
     * throw on unboxing, which is why build() substitutes false first.
     */
    public SelectedCartShippingMethodResponse(List<ShippingMethodModel> shippingMethodModelList, boolean isTaxDone,
                                              BigDecimal giftCardAppliedTotal, BigDecimal giftCardRemainingTotal,
                                              ShippingMethodModel shippingMethodModelReplacement) {
        this.shippingMethodModelList = shippingMethodModelList;
        this.isTaxDone = isTaxDone;
        this.giftCardAppliedTotal = giftCardAppliedTotal;
        this.giftCardRemainingTotal = giftCardRemainingTotal;
        this.shippingMethodModelReplacement = shippingMethodModelReplacement;
    }

    public List<ShippingMethodModel> getShippingMethodModelList() {
        return this.shippingMethodModelList;
    }

    public boolean isTaxDone() {
        return this.isTaxDone;
    }

    public BigDecimal getGiftCardAppliedTotal() {
        return this.giftCardAppliedTotal;
    }

    public BigDecimal getGiftCardRemainingTotal() {
        return this.giftCardRemainingTotal;
    }

    public ShippingMethodModel getShippingMethodModelReplacement() {
        return shippingMethodModelReplacement;
    }

    /**
     * Every field starts null, and calling a setter again overwrites the earlier value. For
     * example, new Builder().setShippingMethodModelList(list).build() gives a response with that
     * list, tax flag false, and null gift card totals and replacement.
     */
    public static class Builder {

        private List<ShippingMethodModel> shippingMethodModelList;
        private Boolean isTaxDone;
        private BigDecimal giftCardAppliedTotal;
        private BigDecimal giftCardRemainingTotal;
        private ShippingMethodModel shippingMethodModelReplacement;

        public Builder setShippingMethodModelList(List<ShippingMethodModel> shippingMethodModelList) {
            this.shippingMethodModelList = shippingMethodModelList;
            return this;
        }

        public Builder setTaxDone(Boolean isTaxDone) {
            this.isTaxDone = isTaxDone;
            return this;
        }

        public Builder setGiftCardAppliedTotal(BigDecimal giftCardAppliedTotal) {
            this.giftCardAppliedTotal = giftCardAppliedTotal;
            return this;
        }

        public Builder setGiftCardRemainingTotal(BigDecimal giftCardRemainingTotal) {
            this.giftCardRemainingTotal = giftCardRemainingTotal;
            return this;
        }

        public Builder setShippingMethodModelReplacement(ShippingMethodModel shippingMethodModelReplacement) {
            this.shippingMethodModelReplacement = shippingMethodModelReplacement;
            return this;
        }

        /**
         * May be called more than once; each call returns a new response holding the same list
         * reference.
         */
        public SelectedCartShippingMethodResponse build() {
            return new SelectedCartShippingMethodResponse(shippingMethodModelList,
                    isTaxDone == null ? false : isTaxDone,
                    giftCardAppliedTotal,
                    giftCardRemainingTotal,
                    shippingMethodModelReplacement);
        }
    }
}
