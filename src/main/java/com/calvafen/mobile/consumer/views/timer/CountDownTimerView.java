/*
 * Shows a live countdown to the model's expire time inside a vertical LinearLayout, with colors,
 * font and size taken from the LayoutTimerModel. The constructor builds the text view and starts a
 * CountDownTimer at once. Detaching cancels and clears the timer, and attaching starts a new one
 * only when none is held. With no display format, each tick writes hours, minutes and seconds
 * through a string resource; with a format, the static displayString fills its tokens, and an
 * optional row of unit labels is added under the text once. When time runs out the expired text is
 * shown, or the whole view is hidden if that text is empty.
 */
package com.calvafen.mobile.consumer.views.timer;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTimerModel;
import com.calvafen.mobile.consumer.util.FontManager;
import com.calvafen.mobile.consumer.util.PSUtils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CountDownTimerView extends LinearLayout {
    private final LayoutTimerModel layoutTimerModel;
    private TextView countDownTimerTextView;
    private LinearLayout bottomLabelLL;
    /**
     * Set by startCountDown and cleared on detach; onAttachedToWindow starts a timer only while
     * this is null, so the constructor's timer is not doubled on first attach. It stays null when
     * the expire time has already passed.
     */
    private CountDownTimer countDownTimer;
    /**
     * Splits a format at its first "%?L[" label token: group 1 is the text before it, group 2 runs
     * greedily to the last "]", and group 3 is whatever follows. It is used only in largest-unit
     * mode.
     */
    private static final Pattern beforeAndAfterPattern = Pattern.compile("^(.*?)(%.L\\[.*])+(.*)");
    /**
     * Each unit pattern finds one label token such as "%DL[...]": group 1 is the text before it,
     * group 3 the bracketed labels and group 4 the rest. Because the first group is greedy, the
     * match is the last such token in the string.
     */
    private static final Pattern daysPattern = Pattern.compile("(.*)(%DL)\\[(.*?)](.*)");
    private static final Pattern hoursPattern = Pattern.compile("(.*)(%HL)\\[(.*?)](.*)");
    private static final Pattern minutesPattern = Pattern.compile("(.*)(%ML)\\[(.*?)](.*)");
    private static final Pattern secondsPattern = Pattern.compile("(.*)(%SL)\\[(.*?)](.*)");

    public CountDownTimerView(Context context, LayoutTimerModel layoutTimerModel) {
        super(context);
        setOrientation(VERTICAL);
        this.layoutTimerModel = layoutTimerModel;
        init();
    }

    private void init() {
        countDownTimerTextView = new AppCompatTextView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setGravity(Gravity.CENTER);
        setLayoutParams(params);
        setBackgroundColor(layoutTimerModel.getBgColor());

        LinearLayout.LayoutParams timeLLParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        countDownTimerTextView.setLayoutParams(timeLLParams);
        setTextViewProperties(countDownTimerTextView);
        // The model's font size is treated as pixels and converted to dp before setTextSize, which
        // reads the value as sp.
        countDownTimerTextView.setTextSize(LayoutUtils.pxToDp(layoutTimerModel.getFontSize(), getContext()));
        addView(countDownTimerTextView);
        // The timer starts here rather than on attach; onAttachedToWindow then sees a non-null
        // timer and does not start a second one.
        startCountDown();
    }

    private void startCountDown() {
        String displayTextFormat = layoutTimerModel.getDisplayTextFormat();
        // Milliseconds from now to the expire time, after PSUtils converts the model's UTC time to
        // local; an expire time 90 seconds ahead gives 90000.
        long milliLeft = PSUtils.convertUTCToLocal(layoutTimerModel.getExpireTime()).getTime() - Calendar.getInstance().getTimeInMillis();

        // An expire time already past shows the expired text and starts no timer, leaving
        // countDownTimer null.
        if (milliLeft <= 0) {
            countDownTimerTextView.setText(layoutTimerModel.getExpiredText());
            return;
        }

        if (TextUtils.isEmpty(displayTextFormat)) {
            countDownTimer = new CountDownTimer(milliLeft, 1000) {

                public void onTick(long millisUntilFinished) {

                    // Ticks that arrive after PSUtils.isActivityAlive reports false skip the
                    // update.
                    if (!PSUtils.isActivityAlive(getContext())) {
                        return;
                    }
                    // Hours are not wrapped into days: 90061000 ms gives hours 25, minutes 1501 -
                    // 1500 = 1, and seconds 90061 - 90000 - 60 = 1.
                    long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(hours);
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes);

                    countDownTimerTextView.setText(getContext().getString(R.string.timer_format, hours, minutes, seconds));
                }

                public void onFinish() {
                    if (!TextUtils.isEmpty(layoutTimerModel.getExpiredText())) {
                        countDownTimerTextView.setText(layoutTimerModel.getExpiredText());
                    } else {
                        setVisibility(View.GONE);
                    }
                }
            }.start();
        } else {

            // Refresh every second only when seconds are shown
            long milliInterval = 30000;

            // containsSeconds matches any "%S", including "%SS" and "%SL[...]". Without one, the
            // shown text can trail the real time left by up to 30 seconds.
            if (containsSeconds(displayTextFormat)) {
                milliInterval = 1000;
            }

            countDownTimer = new CountDownTimer(milliLeft, milliInterval) {

                public void onTick(long millisUntilFinished) {
                    if (!PSUtils.isActivityAlive(getContext())) {
                        return;
                    }
                    countDownTimerTextView.setText(displayString(displayTextFormat, millisUntilFinished));

                    // Called on every tick, but the row is built only once because addBottomLabel
                    // returns early once bottomLabelLL is set.
                    if(layoutTimerModel.getTimerBottomLabel()){
                        addBottomLabel();
                    }

                }

                public void onFinish() {
                    if (!TextUtils.isEmpty(layoutTimerModel.getExpiredText())) {
                        countDownTimerTextView.setText(layoutTimerModel.getExpiredText());
                        // bottomLabelLL is null when the model asks for no bottom label or when
                        // the posted build has not run.
                        if(bottomLabelLL != null){
                            bottomLabelLL.setVisibility(GONE);
                        }
                    } else {
                        setVisibility(View.GONE);
                    }
                }
            }.start();
        }
    }

    /**
     * Builds a horizontal row of unit captions for the day, hour, minute and second tokens found
     * in the display format.
     */
    private void addBottomLabel() {

        if(bottomLabelLL != null){
            return;
        }

        // Posted to the text view's queue so the measurement runs on a later UI-thread pass, after
        // the current tick's text has been set.
        countDownTimerTextView.post(()-> {
            Rect rect = new Rect();
            String text = countDownTimerTextView.getText().toString();
            TextPaint paint = countDownTimerTextView.getPaint();
            paint.getTextBounds(text,0,text.length(),rect);

            // Label row is as wide as the rendered timer text plus some padding
            int width = rect.width();
            // A text 200 px wide on a screen with density 2 gives 200 + 30 = 230 px.
            int newWidth = width + LayoutUtils.dpToPx(15,getContext());
            bottomLabelLL = new LinearLayout(getContext());
            bottomLabelLL.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams layoutParams = new LayoutParams(newWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomLabelLL.setLayoutParams(layoutParams);
            addView(bottomLabelLL);

            AppCompatTextView dayUnitsTV = null;
            if(containsDays(layoutTimerModel.getDisplayTextFormat())){
                dayUnitsTV = new AppCompatTextView(getContext());
                dayUnitsTV.setText(getContext().getString(R.string.raffle_timer_label_day_units));
                setBottomTVProperties(dayUnitsTV);
            }

            AppCompatTextView hrUnitsTV = null;
            if(containsHours(layoutTimerModel.getDisplayTextFormat())){
                hrUnitsTV = new AppCompatTextView(getContext());
                hrUnitsTV.setText(getContext().getString(R.string.raffle_timer_label_hrs_units));
                setBottomTVProperties(hrUnitsTV);
            }

            AppCompatTextView minUnitsTV = null;
            if(containsMinutes(layoutTimerModel.getDisplayTextFormat())){
                minUnitsTV = new AppCompatTextView(getContext());
                minUnitsTV.setText(getContext().getString(R.string.raffle_timer_label_mins_units));
                setBottomTVProperties(minUnitsTV);
            }

            AppCompatTextView secUnitsTV = null;
            if(containsSeconds(layoutTimerModel.getDisplayTextFormat())){
                secUnitsTV = new AppCompatTextView(getContext());
                secUnitsTV.setText(getContext().getString(R.string.raffle_timer_label_sec_units));
                setBottomTVProperties(secUnitsTV);
            }

            // Captions go in a fixed day, hour, minute, second order. Each has zero width and
            // weight 1, so they share the row evenly: a 230 px row with three units gives each
            // about 76 px.
            if(dayUnitsTV != null){
                bottomLabelLL.addView(dayUnitsTV);
            }
            if(hrUnitsTV != null){
                bottomLabelLL.addView(hrUnitsTV);
            }
            if(minUnitsTV != null){
                bottomLabelLL.addView(minUnitsTV);
            }
            if(secUnitsTV != null){
                bottomLabelLL.addView(secUnitsTV);
            }
        });
    }

    /**
     * Restarts counting after a detach, with the time left recomputed from the expire time rather
     * than from where the old timer stopped.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (countDownTimer == null) {
            startCountDown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the old timer's ticks from touching this view. Nulling it lets the next
        // attach start a fresh timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Unit captions use the main font size divided by 1.7 and cast to int, so a font size of 34 px
     * becomes 20 px before conversion to dp.
     */
    private void setBottomTVProperties(AppCompatTextView unitsLabelTV) {
        LayoutParams secondsLPBottomLabel = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,1);
        unitsLabelTV.setLayoutParams(secondsLPBottomLabel);
        unitsLabelTV.setTextSize(LayoutUtils.pxToDp((int)(layoutTimerModel.getFontSize()/1.7),getContext()));
        setTextViewProperties(unitsLabelTV);
    }

    private void setTextViewProperties(TextView tv){
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(layoutTimerModel.getFontColor());

        String fontName = layoutTimerModel.getFont();
        // The custom font is applied only when FontManager reports it available in the assets;
        // otherwise the current typeface stays.
        if (fontName != null && FontManager.isAvailableCustomFont(getContext().getAssets(), fontName)) {
            tv.setTypeface(FontManager.getCustomFont(getContext().getAssets(), fontName), Typeface.NORMAL);
        }
        // The style is applied after the font, so bold or normal works on whichever typeface is in
        // place.
        tv.setTypeface(tv.getTypeface() , (layoutTimerModel.isBold() ? Typeface.BOLD : Typeface.NORMAL));
    }

    /**
     * Fills a display format with the time left. "%DD", "%HH", "%MM" and "%SS" are zero padded,
     * and "%D", "%H", "%M" and "%S" are plain numbers. A token such as "%DL[plural,singular]"
     * becomes a unit label. A format containing "%XX" instead shows only the largest nonzero unit,
     * with "%XX" as its number.
     */
    public static String displayString(String displayTextFormat, long milliUntilFinished) {
        String txx = "%XX";

        boolean shouldOnlyShowLargestTime = shouldOnlyShowLargestTime(displayTextFormat);

        displayTextFormat = addMissingSegmentsIfLargestTimeOnly(displayTextFormat, shouldOnlyShowLargestTime);

        // Units absent from the format are 0, and their time rolls into the next smaller unit that
        // is present: "%HH:%MM" with 90061000 ms gives hours 25 and minutes 1, so "25:01".
        long days = containsDays(displayTextFormat) ? TimeUnit.MILLISECONDS.toDays(milliUntilFinished) : 0;
        long hours = containsHours(displayTextFormat) ? TimeUnit.MILLISECONDS.toHours(milliUntilFinished) - TimeUnit.DAYS.toHours(days) : 0;
        long minutes = containsMinutes(displayTextFormat) ? TimeUnit.MILLISECONDS.toMinutes(milliUntilFinished) - TimeUnit.DAYS.toMinutes(days) - TimeUnit.HOURS.toMinutes(hours) : 0;
        long seconds = containsSeconds(displayTextFormat) ? TimeUnit.MILLISECONDS.toSeconds(milliUntilFinished) - TimeUnit.DAYS.toSeconds(days) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes) : 0;

        if (shouldOnlyShowLargestTime) {

            // Take "Ends in %XX %DL[days,day]%HL[hrs,hr]%ML[mins,min]%SL[secs,sec]!" with 9000000
            // ms. The parts are "Ends in %XX ", the four-label run and "!". Hours 2 is the first
            // nonzero unit, so the run becomes "hrs" and the result is "Ends in 2 hrs!"; the 30
            // minutes are dropped.
            Matcher rangeMatcher = beforeAndAfterPattern.matcher(displayTextFormat);
            if (rangeMatcher.find()) {
                // The last group is group 3, the text after the label run.
                String afterText = rangeMatcher.group(rangeMatcher.groupCount());
                String beforeText = rangeMatcher.group(1);
                String timeSegmentMixed = rangeMatcher.group(2);

                // Surrounding text that holds any unit token is replaced by an empty string, so
                // only the chosen label and %XX carry the time.
                afterText = containsTime(afterText) ? "" : afterText;
                beforeText = containsTime(beforeText) ? "" : beforeText;
                String displayTimeSegment = timeSegmentMixed;
                String largestTime = null;
                // Units are checked from days down, and the first one above zero wins. Passing
                // false makes replaceLabel return just that unit's label without the rest of the
                // run.
                if (days > 0) {
                    displayTimeSegment = replaceLabel(timeSegmentMixed, daysPattern, days, false);
                    largestTime = Long.toString(days);
                } else if (hours > 0) {
                    displayTimeSegment = replaceLabel(timeSegmentMixed, hoursPattern, hours, false);
                    largestTime = Long.toString(hours);
                } else if (minutes > 0) {
                    displayTimeSegment = replaceLabel(timeSegmentMixed, minutesPattern, minutes, false);
                    largestTime = Long.toString(minutes);
                } else if (seconds > 0) {
                    displayTimeSegment = replaceLabel(timeSegmentMixed, secondsPattern, seconds, false);
                    largestTime = Long.toString(seconds);
                }
                displayTextFormat = beforeText + displayTimeSegment + afterText;

                //Replace %XX
                if (largestTime != null) {
                    displayTextFormat = displayTextFormat.replace(txx, largestTime);
                }
            }
        } else {
            displayTextFormat = replaceDays(displayTextFormat, days);
            displayTextFormat = replaceHours(displayTextFormat, hours);
            displayTextFormat = replaceMinutes(displayTextFormat, minutes);
            displayTextFormat = replaceSeconds(displayTextFormat, seconds);
        }

        return displayTextFormat;
    }

    /**
     * A "%XX" anywhere in the format switches displayString to largest-unit mode.
     */
    private static boolean shouldOnlyShowLargestTime(String displayTextFormat) {
        return displayTextFormat.contains("%XX");
    }

    private static boolean containsTime(String text) {
        return containsDays(text) || containsHours(text) || containsMinutes(text) || containsSeconds(text);
    }

    /**
     * Plain substring checks, so "%D" also matches "%DD" and "%DL[...]"; the other three work the
     * same way.
     */
    private static boolean containsDays(String displayTextFormat) {
        return displayTextFormat.contains("%D");
    }

    private static boolean containsHours(String displayTextFormat) {
        return displayTextFormat.contains("%H");
    }

    private static boolean containsMinutes(String displayTextFormat) {
        return displayTextFormat.contains("%M");
    }

    private static boolean containsSeconds(String displayTextFormat) {
        return displayTextFormat.contains("%S");
    }

    /**
     * Appends an empty label token for each unit the format lacks, so all four units are computed
     * and can win in largest-unit mode. "%XX %HL[hrs,hr]" becomes "%XX
     * %HL[hrs,hr]%DL[]%ML[]%SL[]", so 26 hours then shows as "1 " with an empty day label.
     */
    private static String addMissingSegmentsIfLargestTimeOnly(String timeFormat, boolean shouldOnlyShowLargestTime) {
        if (shouldOnlyShowLargestTime) {
            if (!containsDays(timeFormat)) {
                timeFormat = timeFormat + "%DL[]";
            }
            if (!containsHours(timeFormat)) {
                timeFormat = timeFormat + "%HL[]";
            }
            if (!containsMinutes(timeFormat)) {
                timeFormat = timeFormat + "%ML[]";
            }
            if (!containsSeconds(timeFormat)) {
                timeFormat = timeFormat + "%SL[]";
            }
        }
        return timeFormat;
    }

    /**
     * The label token goes first, then "%DD", then "%D". In the other order, "%D" would turn "%DD"
     * into "1D" and "%DL[...]" into "1L[...]". With days 1, "%DD %DL[days,day]" becomes "01 day".
     */
    private static String replaceDays(String timeFormat, long days) {
        return replaceLabel(timeFormat, daysPattern, days)
                .replace("%DD", padWithZero(days))
                .replace("%D", Long.toString(days));
    }

    private static String replaceHours(String timeFormat, long hours) {
        return replaceLabel(timeFormat, hoursPattern, hours)
                .replace("%HH", padWithZero(hours))
                .replace("%H", Long.toString(hours));
    }

    private static String replaceMinutes(String timeFormat, long minutes) {
        return replaceLabel(timeFormat, minutesPattern, minutes)
                .replace("%MM", padWithZero(minutes))
                .replace("%M", Long.toString(minutes));
    }

    private static String replaceSeconds(String timeFormat, long seconds) {
        return replaceLabel(timeFormat, secondsPattern, seconds)
                .replace("%SS", padWithZero(seconds))
                .replace("%S", Long.toString(seconds));
    }

    /**
     * Pads single digits only: 7 gives "07", and 12 stays "12".
     */
    private static String padWithZero(long time) {
        return time < 10 ? "0" + Long.toString(time) : Long.toString(time);
    }

    /**
     * The default form keeps the text around the label token.
     */
    private static String replaceLabel(String displayTextFormat, Pattern pattern, long timeLeft) {
        return replaceLabel(displayTextFormat, pattern, timeLeft, true);
    }

    // Labels are given as "[plural,singular]"; the singular form is used when exactly one unit is left
    private static String replaceLabel(String displayTextFormat, Pattern pattern, long timeLeft, boolean shouldIncludeRestOfString) {
        // One match is replaced per call. A label list with no comma, such as "[hrs]" or "[]", is
        // used for every count. With "[days,day]", a count of 1 gives "day", and any other count,
        // including 0, gives "days".
        Matcher matcher = pattern.matcher(displayTextFormat);
        if (matcher.find()) {
            String beforeLabel = matcher.group(1);
            String labels = matcher.group(3);
            String[] arr = labels.split(",");
            if (arr.length > 1) {
                labels = timeLeft == 1 ? arr[1] : arr[0];
            }
            // With false, only the chosen label is returned and everything around the token is
            // discarded.
            if (shouldIncludeRestOfString) {
                labels = beforeLabel + labels + matcher.group(4);
            }
            return labels;
        }
        // With no label token, the format comes back unchanged.
        return displayTextFormat;
    }
}
