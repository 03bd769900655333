/*
 * Holds one product's details as an analytics payload whose JSON field names are fixed by the
 * SerializedName annotations. All fields are final and set once, either through the full
 * constructor or through the nested Builder. Builder setters can be chained in any order, and any
 * field left unset stays null in the built product.
 */
package com.calvafen.mobile.consumer.util.analytics.ps.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * POJO used to model Product information
 */
public class Product {
    /**
     * These keys, not the Java field names, are what the serialized payload carries, so renaming a
     * field is harmless but editing a key changes the output.
     */
    @SerializedName("productId")
    private final String productId;
    @SerializedName("productName")
    private final String productName;
    @SerializedName("brand")
    private final String brand;
    @SerializedName("category")
    private final String category;
    @SerializedName("color")
    private final String color;
    @SerializedName("size")
    private final String size;
    @SerializedName("imageUrl")
    private final String imageUrl;
    /**
     * BigDecimal keeps the price exact instead of rounding it the way a double would; quantity is
     * a boxed Integer so it can be left null.
     */
    @SerializedName("price")
    private final BigDecimal price;
    @SerializedName("quantity")
    private final Integer quantity;

    public Product(String productId, String productName, String brand, String category, String color,
                   String size, String imageUrl, BigDecimal price, Integer quantity) {
        this.productId = productId;
        this.productName = productName;
        this.brand = brand;
        this.category = category;
        this.color = color;
        this.size = size;
        this.imageUrl = imageUrl;
        this.price = price;
        this.quantity = quantity;
    }

    /**
     * Each setter returns this builder so calls can be chained, and build copies the current
     * values into a new Product, so later setter calls do not change products already built.
     */
    public static class Builder {
        private String productId;
        private String productName;
        private String brand;
        private String category;
        private String color;
        private String size;
        private String imageUrl;
        private BigDecimal price;
        private Integer quantity;

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setColor(String color) {
            this.color = color;
            return this;
        }

        public Builder setSize(String size) {
            this.size = size;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setPrice(BigDecimal price) {
            this.price = price;
            return this;
        }

        public Builder setQuantity(Integer quantity) {
            this.quantity = quantity;
            return this;
        }

        public Product build() {
            return new Product(productId, productName, brand, category, color, size, imageUrl, price, quantity);
        }
    }
}
