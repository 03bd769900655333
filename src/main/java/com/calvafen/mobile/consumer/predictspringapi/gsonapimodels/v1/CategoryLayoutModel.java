/*
 * Gson model of category-list display settings: label font, visibility flags, colours and spacing,
 * with defaults that apply when keys are missing.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class CategoryLayoutModel {
    @SerializedName("categoryLabelFont")
    private LayoutTextModel categoryLabelFont;
    @SerializedName("showCategoryImage")
    private Boolean showCategoryImage = false;
    @SerializedName("showArrow")
    private Boolean showArrow = true;
    /**
     * These three initialisers copy earlier fields at construction, before Gson reads any JSON, so
     * they take the defaults false, true and false and do not follow parsed values. For example,
     * showCategoryImage true with no showCategoryHeroShot key still leaves showHeroShot false.
     */
    @SerializedName("showCategoryHeroShot")
    private Boolean showHeroShot = showCategoryImage;
    @SerializedName("showHeroShotL1Only")
    private Boolean showHeroShotL1Only = showArrow;
    @SerializedName("hideAll")
    private Boolean hideAll = showHeroShot;

    public LayoutTextModel getCategoryLabelFont() {
        return categoryLabelFont;
    }

    public Boolean getShowCategoryImage() {
        return showCategoryImage;
    }

    public Boolean getShowArrow() {
        return showArrow;
    }

    public Boolean getShowHeroShot() {
        return showHeroShot;
    }

    public Boolean getShowHeroShotL1Only() {
        return showHeroShotL1Only;
    }

    public String getSeparatorWidth() {
        return separatorWidth;
    }

    public ColorModel getSeparatorColor() {
        return separatorColor;
    }

    public ColorModel getCellBgColorModel() {
        return cellBgColorModel;
    }

    public String getCellPaddings() {
        return cellPaddings;
    }

    public String getCellMargins() {
        return cellMargins;
    }

    @SerializedName("cellBgColor")
    private ColorModel cellBgColorModel = new ColorModel(0.0, 0, 0, 0);
    @SerializedName("separatorWidth")
    private String separatorWidth = "NONE";
    @SerializedName("separatorColor")
    private ColorModel separatorColor = new ColorModel(1.0, 1, 1, 1);
    /**
     * The JSON key is the singular cellPadding, while the field and getter use the plural.
     */
    @SerializedName("cellPadding")
    private String cellPaddings = "NONE";
    @SerializedName("cellMargins")
    private String cellMargins = "NONE";

    public Boolean gethideAll() {
        return hideAll;
    }

}
