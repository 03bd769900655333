/*
 * Static helpers that turn server layout values (size, spacing, style and alignment keywords, "%"
 * and "px" strings, padding JSON) into Android view settings, plus a few view animations and
 * screen-metric lookups. Text styling has two paths: the TextStylesModel path maps keyword strings
 * through getFontSize, getTypefaceFromJson and getAlignmentId, while the LayoutTextModel path
 * applies colour, size, font, then style flags and gravity in that order. Server pixel values are
 * scaled against a 1024-px-wide base using the screen width, which is read once from the default
 * display and kept in static fields. Action bar and status bar heights are also cached statically
 * after the first lookup with an Activity.
 */
package com.calvafen.mobile.consumer.layouts;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.BorderModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CellPadding;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.HorizontalAlignment;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.OverlayCellPropertiesModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.Style;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StyleArr;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.TextStylesModel;
import com.calvafen.mobile.consumer.util.FontManager;
import com.calvafen.mobile.consumer.util.JSONHelper;

import java.math.BigDecimal;

import javax.annotation.Nullable;

import org.json.JSONObject;

public class LayoutUtils {

    private LayoutUtils() {}

    /**
     * Treats letterSpacing as a value in sp and converts it to the em unit that setLetterSpacing
     * expects by dividing by the text size in sp, e.g. 1.5 on an 18sp font gives 1.5 / 18 ≈ 0.083
     * em, which renders as 1.5sp between letters. A null value or an API level below 21 leaves the
     * view unchanged.
     */
    public static void setSpacing(TextView textView, Float letterSpacing) {
        if(letterSpacing == null) return;
        if (Build.VERSION.SDK_INT >= 21) {
            float pixelSize = (textView.getTextSize() / textView.getResources().getDisplayMetrics().scaledDensity);
            textView.setLetterSpacing(letterSpacing / pixelSize);
        }
    }

    public static void addCellPadding(JSONObject json, View view) {
        if (json == null) {
            return;
        }
        // optJSONObject makes sure "cellPadding" is an object before its text is handed to Gson; a
        // missing key or a non-object value skips the view.
        if (json.optJSONObject("cellPadding") == null) {
            return;
        }
        if (view == null) {
            return;
        }
        CellPadding cellPadding = (new Gson()).fromJson(json.optString("cellPadding"), CellPadding.class);
        if (cellPadding != null)
            view.setPadding(cellPadding.getLeft(), cellPadding.getTop(), cellPadding.getRight(), cellPadding.getBottom());
    }

    /**
     * Reads the same "cellPadding" object as addCellPadding but applies it as margins instead of
     * padding.
     */
    public static void addCellMargin(JSONObject json, View view) {
        if (json == null) {
            return;
        }
        if (json.optJSONObject("cellPadding") == null) {
            return;
        }
        if (view == null) {
            return;
        }
        CellPadding cellPadding = (new Gson()).fromJson(json.optString("cellPadding"), CellPadding.class);
        if (cellPadding != null) {
            ViewGroup.LayoutParams prevParams = view.getLayoutParams();
            ViewGroup.MarginLayoutParams newParams;
            // With no existing params the view is made MATCH_PARENT in both directions; otherwise
            // the width and height are carried over into new MarginLayoutParams, which replace the
            // old params object.
            if (prevParams == null) {
                newParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            else {
                newParams = new ViewGroup.MarginLayoutParams(prevParams);
            }
            newParams.setMargins(cellPadding.getLeft(), cellPadding.getTop(), cellPadding.getRight(), cellPadding.getBottom());
            view.setLayoutParams(newParams);
        }
    }

    /**
     * Measures the view at the given exact width with unbounded height to find its natural height,
     * then animates the height from 0 up to that value.
     */
    public static void expand(final View view, int parentWidth, final int duration) {
        view.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        // Height is forced to 0 before the view becomes visible so it starts collapsed rather than
        // flashing at full size.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height goes back to WRAP_CONTENT so later content changes
                // can still resize the view.
                if(interpolatedTime == 1) {
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                else {
                    view.getLayoutParams().height = (int)(targetHeight * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // The duration is per dp of height, e.g. 300 px at density 3 is 100 dp, and a duration of
        // 2 gives 200 ms; the dp value is truncated to an int before multiplying.
        a.setDuration(duration * (int)(targetHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
    }

    public static void fadeIn(final View view, int duration) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        // setListener(null) drops any listener left on this view's shared property animator by an
        // earlier animation.
        view.animate()
                .alpha(1f)
                .setDuration(duration)
                .setListener(null);
    }

    public static void fadeIn(final View view) {
        fadeIn(view, 250);
    }

    /**
     * Maps spacing keywords to sp values for setSpacing; unknown or null keywords return null,
     * which setSpacing ignores.
     */
    @Nullable
    public static Float getLetterSpacing(String spacing) {
        if("large".equalsIgnoreCase(spacing)) {
            return 1.5f;
        } else if("medium".equalsIgnoreCase(spacing)) {
            return 1.0f;
        } else if("small".equalsIgnoreCase(spacing)) {
            return 0.5f;
        }
        return null;
    }

    /**
     * Returns sizes in sp for setTextSize; any unrecognised keyword falls back to 18, the same as
     * "medium". The input must not be null because equalsIgnoreCase is called on it.
     */
    public static float getFontSize(String inputFontSize) {
        if (inputFontSize.equalsIgnoreCase("large")) {
            return 22;
        } else if (inputFontSize.equalsIgnoreCase("medium")) {
            return 18;
        } else if (inputFontSize.equalsIgnoreCase("small")) {
            return 14;
        } else if (inputFontSize.equalsIgnoreCase("tiny")) {
            return 10;
        }
        return 18;
    }

    /**
     * Smaller scale for tabs; the literal-first comparisons accept null, which falls back to 9,
     * the same as "small".
     */
    public static float getFontTabSize(String inputFontSize) {
        if ("large".equalsIgnoreCase(inputFontSize)) {
            return 12;
        } else if ("medium".equalsIgnoreCase(inputFontSize)) {
            return 10;
        } else if ("small".equalsIgnoreCase(inputFontSize)) {
            return 9;
        } else if ("tiny".equalsIgnoreCase(inputFontSize)) {
            return 8;
        }
        return 9;
    }

    public static int getIntStyle(String inputStyle) {
        if (inputStyle.equalsIgnoreCase("bold")) {
            return Typeface.BOLD;
        } else if (inputStyle.equalsIgnoreCase("bolditalic")) {
            return Typeface.BOLD_ITALIC;
        } else if (inputStyle.equalsIgnoreCase("italic")) {
            return Typeface.ITALIC;
        }

        return Typeface.NORMAL;
    }

    /**
     * A null family name gives the default system family in the requested style, e.g. "bolditalic"
     * yields the default font in BOLD_ITALIC.
     */
    public static Typeface getTypefaceFromJson(String inputStyle) {
        int type = getIntStyle(inputStyle);
        return Typeface.create((String) null, type);
    }

    /**
     * An unrecognised keyword gives 0, which is Gravity.NO_GRAVITY. "left" and "right" map to
     * START and END, so they flip in right-to-left layouts.
     */
    public static int getAlignmentId(String inputAlignment) {
        if (inputAlignment.equalsIgnoreCase("left")) {
            return Gravity.START;
        } else if (inputAlignment.equalsIgnoreCase("right")) {
            return Gravity.END;
        } else if (inputAlignment.equalsIgnoreCase("center")) {
            return Gravity.CENTER;
        }

        return 0;
    }


    /**
     * Reference layout width in px; server "px" values are scaled by screenWidth / LAYOUT_PX_BASE.
     */
    private static final int LAYOUT_PX_BASE = 1024;

    public static int dpToPx(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The double goes through BigDecimal to become the float that applyDimension takes; the result
     * is truncated to int.
     */
    public static int dpToPx(double dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, new BigDecimal(dp).floatValue(), context.getResources().getDisplayMetrics());
    }

    public static int pxToDp(int px, Context context)
    {
        // densityDpi / 160 is the dp-to-px ratio, e.g. at 480 dpi the ratio is 3, so 300 px
        // becomes 100 dp.
        return (int) (px / (context.getResources().getDisplayMetrics().densityDpi / 160f));
    }

    public static float dp2px(Resources res, float dp){
        final float scale = res.getDisplayMetrics().density;
        // The added 0.5 rounds to the nearest pixel once a caller casts the result to int, e.g. 10
        // dp at density 2.625 gives 26.75, which casts to 26.
        return dp * scale + 0.5f;

    }

    public static float sp2px(Resources res, float sp){
        final float scale = res.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    /**
     * Replaces any existing layout params with LinearLayout params: full width, wrapped height and
     * a 10 dp bottom gap.
     */
    public static void setListItemBottomMargin(View rowView, Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = dpToPx(10, context);
        rowView.setLayoutParams(params);
    }

    /**
     * Missing optional fields fall back to defaults: no max-lines limit, black text, "medium"
     * size, "regular" type, "left" alignment and the "Roboto" font.
     */
    public static void applyTextStyles(AssetManager assetManager, TextView textView, TextStylesModel textStyle) {

        int maxLines = textStyle.getMaxLines().or(0);
        if (maxLines > 0) {
            textView.setMaxLines(maxLines);
        }
        textView.setTextColor(JSONHelper.getColorFromJson(textStyle.getColor().orNull(), Color.BLACK /* default */));

        String fontSize = textStyle.getSize().or("medium");
        textView.setTextSize(LayoutUtils.getFontSize(fontSize));

        // Only one type applies: strikethrough, capitalize and underline set flags or caps, and
        // any other value is treated as a style keyword for the typeface.
        String type = textStyle.getType().or("regular");

        if (type.equalsIgnoreCase("strikethrough")) {
            LayoutUtils.applyStrikethroughTextView(textView);
        } else if (type.equalsIgnoreCase("capitalize")) {
            LayoutUtils.applyUppercaseTextView(textView);
        } else if (type.equalsIgnoreCase("underline")) {
            LayoutUtils.applyUnderlineTextView(textView);
        } else {
            textView.setTypeface(LayoutUtils.getTypefaceFromJson(type));
        }

        String alignment = textStyle.getAlignment().or("left");
        textView.setGravity(LayoutUtils.getAlignmentId(alignment));

        String font = textStyle.getFont().or("Roboto");
        // When the custom font is found it replaces the typeface set above with NORMAL style, so a
        // bold or italic type chosen earlier does not carry over.
        if(FontManager.isAvailableCustomFont(assetManager, font)) {
            textView.setTypeface(FontManager.getCustomFont(assetManager, font), Typeface.NORMAL);
        }
    }

    /**
     * The font is set before the style flags so that bold or italic in applyStyleTypeToTextView
     * builds on the custom typeface; the background colour is applied last and only when present.
     */
    public static void applyTextStyles(AssetManager assetManager, TextView textView, LayoutTextModel layoutTextModel) {

        if(layoutTextModel == null) return;

        if(layoutTextModel.getColor() != null) {
            textView.setTextColor(layoutTextModel.getColor().toAndroidColor());
        }

        if(layoutTextModel.getSize() != null) {
            textView.setTextSize(layoutTextModel.getSize().getSizeInSp());
        }

        String font = layoutTextModel.getAndroidFont();
        if(FontManager.isAvailableCustomFont(assetManager, font)) {
            textView.setTypeface(FontManager.getCustomFont(assetManager, font), Typeface.NORMAL);
        }

        applyStyleTypeToTextView(textView, layoutTextModel);
        applyAlignmentToTextView(textView, layoutTextModel);

        if(layoutTextModel.getBackgroundColor() != null) {
            textView.setBackgroundColor(layoutTextModel.getBackgroundColor());
        }
    }

    /**
     * A non-null style array wins and every entry is applied in order; without it, style NONE
     * defers to the single type value, and any other style handles only strikethrough, uppercase
     * and underline.
     */
    private static void applyStyleTypeToTextView(TextView v, LayoutTextModel layoutTextModel) {

        if (layoutTextModel.getStyleArray() != null) {

            for(StyleArr styleArr : layoutTextModel.getStyleArray()) {
                switch (styleArr) {
                    case STRIKETHROUGH:
                        applyStrikethroughTextView(v);
                        break;
                    case UPPERCASE:
                        applyUppercaseTextView(v);
                        break;
                    case BOLD:
                        applyBoldTextView(v);
                        break;
                    case UNDERLINE:
                        applyUnderlineTextView(v);
                        break;
                    case ITALIC:
                        applyItalicTextView(v);
                        break;
                }
            }

            // Bold and italic each call setTypeface with the current typeface, so when both are
            // listed the combined BOLD_ITALIC style is set explicitly afterwards.
            if (layoutTextModel.getStyleArray().contains(StyleArr.BOLD) && layoutTextModel.getStyleArray().contains(StyleArr.ITALIC)) {
                applyBoldItalicTextView(v);
            }
        } else {

            if (layoutTextModel.getStyle() == Style.NONE) {
                switch (layoutTextModel.getType()) {
                    case STRIKETHROUGH:
                        applyStrikethroughTextView(v);
                        break;
                    case UPPERCASE:
                        applyUppercaseTextView(v);
                        break;
                    case UNDERLINE:
                        applyUnderlineTextView(v);
                        break;
                    case BOLD:
                        applyBoldTextView(v);
                        break;
                    case ITALIC:
                        applyItalicTextView(v);
                        break;
                    default:
                        break;
                }
            } else {
                switch (layoutTextModel.getStyle()) {
                    case STRIKETHROUGH:
                        applyStrikethroughTextView(v);
                        break;
                    case UPPERCASE:
                        applyUppercaseTextView(v);
                        break;
                    case UNDERLINE:
                        applyUnderlineTextView(v);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Horizontal and vertical gravity are ORed together when both are present, e.g. START |
     * CENTER_VERTICAL; if only one is present, that one is used alone.
     */
    private static void applyAlignmentToTextView(TextView v, LayoutTextModel layoutTextModel) {
        if(layoutTextModel == null) return;
        Integer horizontalAlignment = layoutTextModel.getAlignment() == null ? null : layoutTextModel.getAlignment().getHorizontalAlignment();
        Integer verticalAlignment = layoutTextModel.getVerticalAlignment() == null ? null : layoutTextModel.getVerticalAlignment().getVerticalAlignment();

        // Without a style array, a CENTER horizontal alignment becomes Gravity.CENTER, which also
        // centres vertically unless a vertical value is ORed in below.
        if(layoutTextModel.getStyleArray() == null && layoutTextModel.getAlignment() == HorizontalAlignment.CENTER) {
            horizontalAlignment = Gravity.CENTER;
        }

        if(horizontalAlignment != null && verticalAlignment != null) {
            v.setGravity(horizontalAlignment | verticalAlignment);
        } else if(horizontalAlignment != null) {
            v.setGravity(horizontalAlignment);
        } else if(verticalAlignment != null) {
            v.setGravity(verticalAlignment);
        }
    }

    public static void applyStrikethroughTextView(TextView v) {
        // ORing the flag keeps any other paint flags already set, such as underline.
        v.setPaintFlags(v.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static void applyUppercaseTextView(TextView v) {
        v.setAllCaps(true);
    }

    public static void applyUnderlineTextView(TextView v) {
        v.setPaintFlags(v.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * setTypeface with a style keeps the current family, so a custom font applied earlier stays in
     * place.
     */
    public static void applyBoldTextView(TextView v) {
        Typeface tf = v.getTypeface();
        v.setTypeface(tf, Typeface.BOLD);
    }

    public static void applyBoldItalicTextView(final TextView v) {
        Typeface tf = v.getTypeface();
        v.setTypeface(tf, Typeface.BOLD_ITALIC);
        // The post runs after layout so getWidth returns a measured value; a wrap_content view 200
        // px wide becomes a fixed 220 px.
        v.post(() -> {
            // if the width of the widget is wrap_content add extra spacing
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                final int textViewWidth = v.getWidth();
                // add extra width to accommodate italics
                if (textViewWidth > 0) {
                    lp.width = textViewWidth + (int) (textViewWidth * 0.1f);
                    v.setLayoutParams(lp);
                }
            }
        });
    }

    public static void applyItalicTextView(final TextView v) {
        Typeface tf = v.getTypeface();
        v.setTypeface(tf, Typeface.ITALIC);
        v.post(() -> {
            // if the width of the widget is wrap_content add extra spacing
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                final int textViewWidth = v.getWidth();
                // add extra width to accommodate italics
                if (textViewWidth > 0) {
                    lp.width = textViewWidth + (int) (textViewWidth * 0.1f);
                    v.setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * Converts the JSON to a TextStylesModel by passing its string form through Gson, then uses
     * the model-based overload.
     */
    @Deprecated
    public static void applyTextStyles(AssetManager assetManager, TextView textView, JSONObject cellProperties) {
        Gson gson = new Gson();
        TextStylesModel model = cellProperties == null ? null : gson.fromJson(cellProperties.toString(), TextStylesModel.class);
        applyTextStyles(assetManager, textView, model);
    }

    /**
     * Builds one GradientDrawable that holds both the fill and the border, so it replaces any
     * existing background; a missing border colour falls back to black.
     */
    public static void applyBorderStyle(View rowView, int backgroundColor, BorderModel border) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(backgroundColor);
        shape.setCornerRadius(border.getRadius());
        shape.setStroke(border.getWidth(), JSONHelper.getColorFromJson(border.getColor().orNull(), Color.BLACK /* default */));
        rowView.setBackgroundDrawable(shape);
    }

    /**
     * Drops the last character (for example the "%" of "50%"), truncates the number and scales it
     * by screen width and weight, e.g. "50%" on a 1080 px screen with weight 0.5 gives 270 px.
     */
    public static int getPxSizeFromPercentAndWeight(String inputSize, float percentWeight) {
        if (inputSize == null) {
            return 0;
        }
        int percent = (int) Double.parseDouble(inputSize.substring(0, inputSize.length() - 1));
        return (int) (percent * 0.01 * getScreenWidth() * percentWeight);
    }

    /**
     * Filled on first use from the default display and then kept for the life of the process.
     */
    private static Integer screenWidth;
    private static Integer screenHeight;

    public static int getScreenWidth() {
        if (screenWidth == null) {
            Display display = ((WindowManager) CalvaFenApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        }
        return screenWidth;
    }

    public static int getScreenHeight() {
        if (screenHeight == null) {
            Display display = ((WindowManager) CalvaFenApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenHeight = size.y;
        }
        return screenHeight;
    }

    /**
     * E.g. a 1080 px wide screen gives 1080 / 1024 ≈ 1.055.
     */
    public static double getScalingFactor() {
        return (double) getScreenWidth() / LAYOUT_PX_BASE;
    }

    /**
     * Drops the last two characters (for example the "px" of "200px") and scales the number, e.g.
     * 200 on a 1080 px screen gives 210; strings shorter than three characters return 0.
     */
    public static int getPxSizeFromJson(String inputSize) {
        if (inputSize == null || inputSize.length() < 3) {
            return 0;
        }

        return (int) (Float.parseFloat(inputSize.substring(0, inputSize.length() - 2)) * getScalingFactor());
    }

    private static Integer actionbarHeight;

    private static Integer statusbarHeight;
    /**
     * The first call with an Activity resolves the theme's actionBarSize and adds the status bar
     * height. Afterwards the cached values are used; null is returned while the action bar height
     * is still unknown.
     */
    public static Integer getActionbarAndStatusbarHeight(@Nullable Activity activity) {
        if (actionbarHeight == null && activity != null) {
            TypedValue tv = new TypedValue();
            if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionbarHeight = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
            }
            Integer statusbarHeight = getStatusbarHeight(activity);
            if (statusbarHeight == null) {
                statusbarHeight = 0;
            }
            int actionbar = actionbarHeight == null ? 0 : actionbarHeight;
            return statusbarHeight + actionbar;
        }
        if (actionbarHeight == null) {
            return null;
        }
        // both heights are cached after the first lookup
        return actionbarHeight + (statusbarHeight == null ? 0 : statusbarHeight);
    }

    /**
     * Uses the top of the window's visible display frame as the status bar height and caches it
     * from the first call with an Activity; it stays null until then.
     */
    public static Integer getStatusbarHeight(@Nullable Activity activity) {
        if (statusbarHeight == null && activity != null) {
            Rect rectangle = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            statusbarHeight = rectangle.top;
        }
        return statusbarHeight;
    }

    /**
     * isShown also checks every ancestor's visibility; the view counts as visible only if its
     * on-screen rectangle overlaps the cached screen bounds.
     */
    public static boolean isVisible(View view) {
        if (view == null) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }
        final Rect actualPosition = new Rect();
        view.getGlobalVisibleRect(actualPosition);
        final Rect screen = new Rect(0, 0, getScreenWidth(), getScreenHeight());
        return actualPosition.intersect(screen);
    }

    /**
     * Width comes from a percent string scaled by the cell weight, while height and x/y come from
     * "px" strings scaled to the screen. FrameLayout params are used, so the view is positioned by
     * absolute offsets inside a FrameLayout.
     */
    public static void applyOverlayProperties(View cellContent, OverlayCellPropertiesModel overlayCellProperties, float percentWeight) {

        int height = getPxSizeFromJson(overlayCellProperties.getHeight());
        float width = getPxSizeFromPercentAndWeight(overlayCellProperties.getWidth(), percentWeight);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)width, height);
        cellContent.setLayoutParams(params);


        cellContent.setX(getPxSizeFromJson(overlayCellProperties.getX()));
        cellContent.setY(getPxSizeFromJson(overlayCellProperties.getY()));

    }

    /**
     * The state order is unchecked then checked, and the colours follow that order: light grey
     * when unchecked, the given colour when checked. Tinting needs API 21 or higher; on older
     * versions nothing changes.
     */
    public static void styleCheckorRadioButton(CompoundButton button, int color) {

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},// unchecked
                new int[]{android.R.attr.state_checked}, // checked
        };


        int[] thumbColors = new int[]{
                Color.WHITE,
                Color.WHITE
        };
        int[] buttonColors = new int[]{
                Color.LTGRAY,
                color,
                Color.LTGRAY
        };

        ColorStateList colorButtonList = new ColorStateList(states, buttonColors);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            button.setButtonTintList(colorButtonList);
            // For a SwitchCompat the thumb stays white in both states, and the track reuses the
            // button colour list.
            if(button instanceof SwitchCompat) {
                Drawable thumb = ((SwitchCompat) button).getThumbDrawable();
                Drawable track = ((SwitchCompat) button).getTrackDrawable();
                thumb = DrawableCompat.wrap(thumb);
                track = DrawableCompat.wrap(track);
                ColorStateList colorThumbList = new ColorStateList(states, thumbColors);
                DrawableCompat.setTintList(thumb, colorThumbList);
                DrawableCompat.setTintList(track, colorButtonList);
            }
        }
    }

}
