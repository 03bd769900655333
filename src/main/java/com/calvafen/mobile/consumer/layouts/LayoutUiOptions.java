/*
 * Resolves one layout's styling and scrolling settings from its JSON ui options, falling back to
 * the app-wide MobileConfig. The constructor first reads quiz, auto-scroll and pagination values
 * straight from the given JSON. Unless that JSON sets OverrideMobileConfigUiOptions, it then swaps
 * the JSON for an empty object, so every later lookup finds nothing and takes the MobileConfig
 * value. Everything is settled at construction. Most getters return the stored values unchanged,
 * while cell margins are scaled on each call.
 */
package com.calvafen.mobile.consumer.layouts;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ImageFitMode;
import com.calvafen.mobile.consumer.util.JSONHelper;

import org.json.JSONObject;

public class LayoutUiOptions {
    private final LayoutCellCornerRoundness cellCornerRoundness;
    private final LayoutCellBorderThickness cellBorderThickness;
    private final int cellBorderColor;
    private final int cellMargins;
    private final int layoutBackgroundColor;
    private final ImageFitMode imageFitMode;
    /**
     * Not final; it stays null when the options JSON is null and becomes an empty string when the
     * QuizId key is absent.
     */
    private String quizId;

    /**
     * Taken from ScrollInterval with optInt, which gives 0 when the key is missing or not numeric.
     */
    private final int scrollMillis;
    private final boolean autoScroll;
    private final boolean paginated;

    private final boolean hideNavBar;
    private final boolean hasTransparentNavBar;

    public LayoutUiOptions(MobileConfig mobileConfig, JSONObject uiOptions) {
        super();

        // These reads come before the override check below, so they always use the layout JSON
        // whether or not it overrides MobileConfig.
        if (uiOptions != null) {
            quizId = uiOptions.optString("QuizId", "");
            autoScroll = uiOptions.optBoolean("AutoScroll");
            scrollMillis = uiOptions.optInt("ScrollInterval");
            paginated = uiOptions.optBoolean("Paginate");
        } else {
            autoScroll = false;
            scrollMillis = 0;
            paginated = false;
        }

        // Swapping in an empty object makes each opt call below return its default; for example,
        // optInt for CellMargins then returns the MobileConfig margins.
        if (uiOptions == null || !uiOptions.optBoolean("OverrideMobileConfigUiOptions")) {
            uiOptions = new JSONObject();
        }

        LayoutCellCornerRoundness cellCornerRoundness;
        // An absent or unrecognised name matches no constant, so valueOf throws
        // IllegalArgumentException and the MobileConfig roundness is used instead.
        try {
            cellCornerRoundness = LayoutCellCornerRoundness.valueOf(uiOptions.optString("CellCornersRounded", ""));
        } catch (IllegalArgumentException e) {
            cellCornerRoundness = mobileConfig.getLayoutCellCornerRoundness();
        }
        this.cellCornerRoundness = cellCornerRoundness;

        LayoutCellBorderThickness cellBorderThickness;
        try {
            cellBorderThickness = LayoutCellBorderThickness.valueOf(uiOptions.optString("CellBorderThickness", ""));
        } catch (IllegalArgumentException e) {
            cellBorderThickness = mobileConfig.getLayoutCellBorderThickness();
        }
        this.cellBorderThickness = cellBorderThickness;

        // optJSONObject gives null when the key is missing or holds no object; the MobileConfig
        // border color is passed as the alternative.
        cellBorderColor = JSONHelper.getColorFromJson(uiOptions.optJSONObject("CellBorderColor"),
                mobileConfig.getLayoutCellBorderColor());

        // The background color arrives as a JSON string that Gson parses into a ColorModel, unlike
        // the border color, which is read as a nested object.
        String backgroundColorJSON = uiOptions.optString("LayoutBackgroundColor");
        if (!TextUtils.isEmpty(backgroundColorJSON)) {
            ColorModel backgroundColorModel = new Gson().fromJson(backgroundColorJSON, ColorModel.class);

            // A fully transparent color counts as unset: alpha 0 falls back to the MobileConfig
            // background, while any nonzero alpha uses the parsed color.
            if (backgroundColorModel == null || backgroundColorModel.getA() == 0) {
                layoutBackgroundColor = mobileConfig.getLayoutBackgroundColor();
            } else {
                layoutBackgroundColor = backgroundColorModel.toAndroidColor();
            }
        } else {
            layoutBackgroundColor = mobileConfig.getLayoutBackgroundColor();
        }

        // Stored unscaled; getCellMargins applies the scaling factor on every call.
        cellMargins = uiOptions.optInt("CellMargins", mobileConfig.getLayoutCellMargins());

        String overlayImageFitModeString = uiOptions.optString("OverlayImageFitMode");
        if (!TextUtils.isEmpty(overlayImageFitModeString)) {
            imageFitMode = ImageFitMode.valueOf(overlayImageFitModeString);
        } else {
            imageFitMode = mobileConfig.getOverlayImageFitMode();
        }

        // After the swap above, this is true only when the original JSON asked for the override.
        // Both nav bar flags therefore come entirely from the JSON, false when absent, or entirely
        // from MobileConfig.
        if (uiOptions.optBoolean("OverrideMobileConfigUiOptions")) {
            hideNavBar = uiOptions.optBoolean("HideNavBar");
            hasTransparentNavBar = uiOptions.optBoolean("MakeNavBarTransparent");
        } else {
            hideNavBar = mobileConfig.hideNavbar();
            hasTransparentNavBar = mobileConfig.isNavbarTransparent();
        }
    }

    public LayoutCellCornerRoundness getCellCornerRoundness() {
        return cellCornerRoundness;
    }

    public LayoutCellBorderThickness getCellBorderThickness() {
        return cellBorderThickness;
    }

    public int getCellBorderColor() {
        return cellBorderColor;
    }

    public int getLayoutBackgroundColor() {
        return layoutBackgroundColor;
    }

    /**
     * The result is truncated after scaling: margins of 8 with a factor of 1.5 give 12, and with
     * 1.33 give 10.64, returned as 10.
     */
    public int getCellMargins() {
        return (int) (cellMargins * LayoutUtils.getScalingFactor());
    }

    public ImageFitMode overlayImageFitMode() {
        return imageFitMode;
    }

    public String getQuizId() {
        return quizId;
    }

    public int getScrollMillis() {
        return scrollMillis;
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    public boolean hideNavBar() {
        return hideNavBar;
    }

    public boolean hasTransparentNavBar() {
        return false;
    }

    public boolean isPaginated() {
        return paginated;
    }
}
