/*
 * Holds one selectable value of a variant attribute, with an optional image URL, an availability
 * flag and inventory counts that ProductOptionsHelper refreshes through setAvailable whenever the
 * selection or the option set changes.
 */
package com.calvafen.mobile.consumer.products.variants;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class VariantOption {
    private String value;
    private boolean available;
    /**
     * Stays null when built with the two-argument constructor.
     */
    private String url = null;
    private int storeInventory;
    private int onlineInventory;


    public VariantOption(String value, boolean available) {
        this.value = value;
        this.available = available;
    }

    public VariantOption(String value, String url, boolean available) {
        this.value = value;
        this.available = available;
        this.url = url;
    }

    /**
     * Equality and hashing use only value and availability, so url and inventory counts play no
     * part in comparison.
     */
    @Override
    public boolean equals(Object obj) {
        VariantOption otherOption = (VariantOption) obj;
        return Objects.equal(otherOption.available, this.available) &&
                Objects.equal(otherOption.value, this.value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(available, value);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("Available", available)
                .add("Value", value)
                .toString();
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * The counts are sums over matching variants: ProductOptionsHelper adds only non-negative
     * inventories and passes zero when the config turns that inventory display off.
     */
    public void setAvailable(boolean available, int onlineInventory, int storeInventory) {
        this.available = available;
        this.storeInventory = storeInventory;
        this.onlineInventory = onlineInventory;
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }

    public int getOnlineInventory() {
        return onlineInventory;
    }

    public int getStoreInventory() {
        return storeInventory;
    }
}
