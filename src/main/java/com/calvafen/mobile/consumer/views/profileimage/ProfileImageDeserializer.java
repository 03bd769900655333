/*
 * Parses a JSON snippet into a ProfileImageConfig, mapping its displayStyle string to an enum
 * constant without regard to case. SQUARE is the fallback when the JSON is null or empty (Gson
 * returns null then), the key is missing, or the value names no constant.
 */
package com.calvafen.mobile.consumer.views.profileimage;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ProfileImageDeserializer {
    private final Gson gson = new Gson();

    public ProfileImageConfig deserializeProfileImageView(String creatorJson) {
        RAWProfileImageConfig rawProfileImageConfig = gson.fromJson(creatorJson, RAWProfileImageConfig.class);
        // Default kept for every case the branch below does not replace.
        ProfileImageConfig.DisplayStyle displayStyle = ProfileImageConfig.DisplayStyle.SQUARE;

        // Uppercasing lets "circle" map to CIRCLE. An unknown value such as "oval" makes valueOf
        // throw, the catch swallows it, and SQUARE stays.
        try {
            if (rawProfileImageConfig != null && rawProfileImageConfig.displayStyle != null) {
                String value = rawProfileImageConfig.displayStyle.toUpperCase();
                displayStyle = ProfileImageConfig.DisplayStyle.valueOf(value);
            }
        } catch (IllegalArgumentException e) {
        }

        return new ProfileImageConfig(displayStyle);
    }

    private class RAWProfileImageConfig {
        @SerializedName("displayStyle")
        private String displayStyle;
    }
}
