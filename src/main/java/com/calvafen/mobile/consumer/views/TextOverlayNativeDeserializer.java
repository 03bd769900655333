/*
 * Turns a JSON string into a text overlay config builder. The JSON is parsed twice with one Gson
 * instance: once into a private raw holder for the text, cell settings and background color, and
 * once into the overlay cell properties model, which reads its own fields from the same top-level
 * object. Missing cell settings get defaults before the builder is filled, and the caller finishes
 * the returned builder.
 */
package com.calvafen.mobile.consumer.views;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.OverlayCellPropertiesModel;

public class TextOverlayNativeDeserializer {
    private final Gson gson = new Gson();

    public TextOverlayNativeConfig.Builder deserializeTextOverlayNative(String jsonString) {
        RAWTextOverlayNativeConfig rawTextOverlayNativeConfig = gson.fromJson(jsonString, RAWTextOverlayNativeConfig.class);
        // Absent cell settings, size or alignment are filled in here, so the builder gets a layout
        // model with both set; for example {"text":"Hi"} yields MEDIUM size and CENTER alignment.
        if (rawTextOverlayNativeConfig.cellSettings == null) {
            rawTextOverlayNativeConfig.cellSettings = new LayoutTextModel();
        }
        if (rawTextOverlayNativeConfig.cellSettings.getSize() == null) {
            rawTextOverlayNativeConfig.cellSettings.setSize("MEDIUM");
        }
        if (rawTextOverlayNativeConfig.cellSettings.getAlignment() == null) {
            rawTextOverlayNativeConfig.cellSettings.setAlignment("CENTER");
        }
        TextOverlayNativeConfig.Builder textOverlayNativeConfig =
                new TextOverlayNativeConfig.Builder().withText(rawTextOverlayNativeConfig.text)
                        .withLayoutTextModel(rawTextOverlayNativeConfig.cellSettings)
                        .withOverlayPropertiesModel(gson.fromJson(jsonString, OverlayCellPropertiesModel.class));
        if (rawTextOverlayNativeConfig.backgroundColor != null) {
            textOverlayNativeConfig.withBackgroundColor(rawTextOverlayNativeConfig.backgroundColor.toAndroidColor());
        }
        return textOverlayNativeConfig;

    }

    private class RAWTextOverlayNativeConfig {
        @SerializedName("text")
        private String text;
        @SerializedName("cellSettings")
        private LayoutTextModel cellSettings;
        @SerializedName("backgroundColor")
        private ColorModel backgroundColor;
    }
}
