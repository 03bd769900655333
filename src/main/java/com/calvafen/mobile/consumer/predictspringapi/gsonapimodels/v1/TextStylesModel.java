/*
 * Optional text styling read from JSON: line limit, color, size, type, alignment and font. Most
 * fields accept a "text"-prefixed key or a short alternate key. The getters wrap each field in an
 * Optional, and the setters let code override values after parsing.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

public class TextStylesModel {
    /**
     * Boxed, so a missing "lines" key reads as absent rather than 0.
     */
    @SerializedName(value = "lines")
    private Integer maxLines;

    @SerializedName(value = "textColor", alternate = {"color"})
    private ColorModel color;

    @SerializedName(value = "textSize", alternate = {"size"})
    private String size;

    @SerializedName(value = "textType", alternate = {"type"})
    private String type;

    @SerializedName(value = "textAlignment", alternate = {"alignment"})
    private String alignment;

    /**
     * The font can also be read from the "androidFont" key.
     */
    @SerializedName(value = "textFont", alternate = {"androidFont"})
    private String font;

    /**
     * Absent when the JSON had no "lines" key and setMaxLines was never called.
     */
    public Optional<Integer> getMaxLines() {
        return Optional.fromNullable(maxLines);
    }

    /**
     * Takes an int, so this setter cannot clear the value back to absent.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public Optional<ColorModel> getColor() {
        return Optional.fromNullable(color);
    }

    public void setColor(ColorModel color) {
        this.color = color;
    }

    public Optional<String> getSize() {
        return Optional.fromNullable(size);
    }

    public void setSize(String size) {
        this.size = size;
    }

    public Optional<String> getType() {
        return Optional.fromNullable(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public Optional<String> getAlignment() {
        return Optional.fromNullable(alignment);
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public Optional<String> getFont() {
        return Optional.fromNullable(font);
    }

    public void setFont(String font) {
        this.font = font;
    }
}
