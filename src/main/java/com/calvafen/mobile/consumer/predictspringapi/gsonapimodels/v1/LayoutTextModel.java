/*
 * Gson model of text styling for a layout element. Raw strings from JSON are kept as given and
 * turned into enums only in the getters, which fall back to a default on unknown names instead of
 * throwing. Size, alignment and vertical alignment return null when empty, so callers can tell
 * unset from set; type and style never return null.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout Text Model.
 *
 */
public class LayoutTextModel {
    /**
     * Initial values such as MEDIUM and REGULAR stand when the JSON omits the key, because Gson
     * keeps the field initializers of a class with a no-argument constructor.
     */
    @SerializedName("size")
    private String size = "MEDIUM";
    @SerializedName("color")
    private ColorModel color = new ColorModel(1.0, 0, 0, 0);
    @SerializedName("type")
    private String type = "REGULAR";
    @SerializedName("style")
    private String style;
    @SerializedName("alignment")
    private String alignment;
    @SerializedName("verticalAlignment")
    private String verticalAlignment;
    @SerializedName("androidFont")
    private String androidFont = "Roboto";

    @SerializedName("styleArr")
    private List<String> styleArray;

    @SerializedName("backgroundColor")
    private ColorModel backgroundColor;

    public Size getSize() {
        if (TextUtils.isEmpty(size)) {
            return null;
        }

        // valueOf matches exact, case-sensitive names, so "medium" counts as unknown and falls
        // back to MEDIUM.
        try {
            return Size.valueOf(size);

        } catch (IllegalArgumentException e) {
            return Size.MEDIUM;
        }
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * A null color, for example after setColor(null), gives a new ColorModel with the same values
     * as the field's initial one.
     */
    public ColorModel getColor() {
        if (color == null) {
            return new ColorModel(1.0, 0, 0, 0);
        }
        return color;
    }

    public void setColor(ColorModel color) {
        this.color = color;
    }

    public Type getType() {
        if (TextUtils.isEmpty(type)) {
            return Type.REGULAR;
        } else {
            try {
                return Type.valueOf(type);
            } catch (IllegalArgumentException e) {
                return Type.REGULAR;
            }
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public Style getStyle() {
        if (TextUtils.isEmpty(style)) {
            return Style.NONE;
        }

        try {
            return Style.valueOf(style);
        } catch (IllegalArgumentException e) {
            return Style.NONE;
        }
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Empty gives null and an unknown name gives CENTER: "left" fails valueOf and comes back as
     * CENTER, while "LEFT" gives LEFT.
     */
    public HorizontalAlignment getAlignment() {
        if (TextUtils.isEmpty(alignment)) {
            return null;
        }

        try {
            return HorizontalAlignment.valueOf(alignment);
        } catch (IllegalArgumentException e) {
            return HorizontalAlignment.CENTER;
        }
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    /**
     * Returned as stored, with no fallback; it is null if set that way.
     */
    public String getAndroidFont() {
        return androidFont;
    }

    public void setVerticalAlignment(String verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    /**
     * Same pattern as getAlignment, but unknown names fall back to TOP.
     */
    public VerticalAlignment getVerticalAlignment() {
        if (TextUtils.isEmpty(verticalAlignment)) {
            return null;
        }

        try {
            return VerticalAlignment.valueOf(verticalAlignment);
        } catch (IllegalArgumentException e) {
            return VerticalAlignment.TOP;
        }
    }

    public void setAndroidFont(String androidFont) {
        this.androidFont = androidFont;
    }

    /**
     * Returns null when the field is null, otherwise a new list of the known names in order; for
     * example, three strings with one unknown give two entries.
     */
    public List<StyleArr> getStyleArray() {
        List<StyleArr> styles = new ArrayList<>();

        if (styleArray == null) {
            return null;
        }

        for (String s : styleArray) {
            try {
                styles.add(StyleArr.valueOf(s));
            } catch (IllegalArgumentException e){
                // unknown styles are skipped
            }
        }

        return styles;
    }

    public void setStyleArray(List<String> styleArray) {
        this.styleArray = styleArray;
    }

    /**
     * Converts through ColorModel.toAndroidColor on each call; null means no background color was
     * given.
     */
    public Integer getBackgroundColor() {
        if (backgroundColor == null) {
            return null;
        }

        return backgroundColor.toAndroidColor();
    }

    public void setBackgroundColor(ColorModel backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
