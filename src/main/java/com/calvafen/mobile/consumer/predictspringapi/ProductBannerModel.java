/*
 * Copies a product carousel's banner settings once, when the model is built, and hands them back
 * to callers. The getters for type, alignment, width and size turn the stored strings into enum
 * constants. When a string is null or matches no constant name, each of them returns a fixed
 * default, so none of them returns null. The background colour also falls back to a default object
 * when unset. Later changes to the config object are not seen.
 */
package com.calvafen.mobile.consumer.predictspringapi;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.BannerHGravity;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.BannerSize;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.BannerType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.BannerVGravity;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.BannerWidth;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;
import com.calvafen.mobile.consumer.ui.product.v2.ProductCarouselConfig;

public class ProductBannerModel {
    private final String bannerType;
    private final LayoutTextModel bannerText;
    private boolean bannerEnabled;
    private final ColorModel bannerBackgroundColor;
    private final float bannerTransparency;
    private final String bannerFieldName;
    private final String bannerHAlign;
    private final String bannerVAlign;
    private final String bannerWidth;
    private final String bannerSize;
    private final float bannerPadding;
    private final String bannerImageFieldName;

    /**
     * Reads every setting from the config exactly once, so the config must be non-null or
     * construction throws.
     */
    public ProductBannerModel(ProductCarouselConfig productCarouselConfig) {
        bannerType = productCarouselConfig.getBannerType();
        bannerText = productCarouselConfig.getBannerText();
        bannerEnabled = productCarouselConfig.isBannerEnabled();
        bannerBackgroundColor = productCarouselConfig.getBannerBackgroundColor();
        bannerTransparency = productCarouselConfig.getBannerTransparency();
        bannerFieldName = productCarouselConfig.getBannerFieldName();
        bannerHAlign = productCarouselConfig.getBannerHAlign();
        bannerVAlign = productCarouselConfig.getBannerVAlign();
        bannerWidth = productCarouselConfig.getBannerWidth();
        bannerSize = productCarouselConfig.getBannerSize();
        bannerPadding = productCarouselConfig.getBannerPadding();
        bannerImageFieldName = productCarouselConfig.getBannerImageFieldName();
    }

    /**
     * Unlike the other enum getters there is no null check here; a null string makes valueOf
     * throw, and the catch turns that into TEXT. The match is exact and case-sensitive, so a
     * wrongly cased name also yields TEXT.
     */
    public BannerType getBannerType() {
        try {
            return BannerType.valueOf(bannerType);
        } catch (Exception e) {
            return BannerType.TEXT;
        }
    }

    public LayoutTextModel getBannerText() {
        return bannerText;
    }

    public boolean isBannerEnabled() {
        return bannerEnabled;
    }

    public ColorModel getBannerBackgroundColor() {
        // When no colour was configured, each call builds a new ColorModel, so two calls return
        // distinct but equal-valued objects rather than one shared default.
        return bannerBackgroundColor == null ? new ColorModel(1.0, 0, 0, 0) : bannerBackgroundColor;
    }

    public float getBannerTransparency() {
        return bannerTransparency;
    }

    public String getBannerFieldName() {
        return bannerFieldName;
    }

    /**
     * The null check returns the same BOTTOM default that the catch would give. It just skips the
     * exception for the common unset case.
     */
    public BannerHGravity getBannerHAlign() {
        if (bannerHAlign == null) {
            return BannerHGravity.BOTTOM;
        }
        try {
            return BannerHGravity.valueOf(bannerHAlign);
        } catch (Exception e) {
            return BannerHGravity.BOTTOM;
        }
    }

    /**
     * Same parse-or-default pattern as the horizontal alignment, with CENTER for null or
     * unrecognised names.
     */
    public BannerVGravity getBannerVAlign() {
        if (bannerVAlign == null) {
            return BannerVGravity.CENTER;
        }
        try {
            return BannerVGravity.valueOf(bannerVAlign);
        } catch (Exception e) {
            return BannerVGravity.CENTER;
        }
    }

    /**
     * Null or an unknown name gives FULL.
     */
    public BannerWidth getBannerWidth() {
        if (bannerWidth == null) {
            return BannerWidth.FULL;
        }
        try {
            return BannerWidth.valueOf(bannerWidth);
        } catch (Exception e) {
            return BannerWidth.FULL;
        }
    }

    /**
     * Null or an unknown name gives M.
     */
    public BannerSize getBannerSize() {
        if (bannerSize == null) {
            return BannerSize.M;
        }
        try {
            return BannerSize.valueOf(bannerSize);
        } catch (Exception e) {
            return BannerSize.M;
        }
    }

    public float getBannerPadding() {
        return bannerPadding;
    }

    public String getBannerImageFieldName() {
        return bannerImageFieldName;
    }
}
