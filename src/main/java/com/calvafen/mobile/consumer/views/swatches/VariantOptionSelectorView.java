/*
 * A single tappable field that lets the user pick one variant value from a list dialog. While no
 * options are set it shows a progress bar. Otherwise it shows the placeholder text, or the prefix
 * plus the chosen value, and takes its background, border and arrow tint from the settings for the
 * selected or unselected state. Each setter that changes appearance stores its value and calls
 * update, so the setters can be called in any order. Tapping the view opens an AlertDialog fed by
 * the adapter; choosing a row stores that option's value and then runs the registered runnable.
 */
package com.calvafen.mobile.consumer.views.swatches;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.BorderModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.TextStylesModel;
import com.calvafen.mobile.consumer.products.variants.VariantOption;

import java.util.List;

public class VariantOptionSelectorView extends AbstractVariantOptionSelectorView
        implements View.OnClickListener, DialogInterface.OnClickListener {

    private String unselectedText = "";
    private String selectedPrefix = "";
    private List<VariantOption> variantOptions = Lists.newArrayList();
    private Optional<String> selectedVariantOption = Optional.absent();
    private TextView prefixTextView;
    private TextView valueTextView;
    private ImageView imageView;

    private Optional<Runnable> onValueSelectedListener = Optional.absent();

    private ProgressBar progressBarView;
    private ViewGroup contentViewGroup;

    private int selectedBackgroundColor = Color.TRANSPARENT;
    private int unselectedBackgroundColor = Color.TRANSPARENT;
    /**
     * Applied to the arrow image as a MULTIPLY tint, so the arrow's pixels are scaled by this
     * colour until the arrow colour setters change it.
     */
    private int selectedArrowColor = 0xFF909090;
    private int unselectedArrowColor = 0xFF909090;
    private BorderModel selectedBorderModel = new BorderModel();
    private BorderModel unselectedBorderModel = new BorderModel();

    public VariantOptionSelectorView(Context context) {
        super(context);
        init();
    }

    public VariantOptionSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_product_variant_option_selector_2, this);
        setOnClickListener(this);

        valueTextView = (TextView) findViewById(R.id.text);
        prefixTextView = (TextView) findViewById(R.id.prefix_text);

        imageView = (ImageView) findViewById(R.id.arrow);

        progressBarView = (ProgressBar) findViewById(R.id.option_selector_progress);
        contentViewGroup = (ViewGroup) findViewById(R.id.option_selector_content);

        update();
    }

    private void update() {

        // Show progress if we do not have any variants.
        if (variantOptions.isEmpty()) {
            progressBarView.setVisibility(VISIBLE);
            // INVISIBLE, unlike GONE, keeps the content's space in the layout while the progress
            // bar shows.
            contentViewGroup.setVisibility(INVISIBLE);
        } else {
            progressBarView.setVisibility(GONE);
            contentViewGroup.setVisibility(VISIBLE);
        }

        if (selectedVariantOption.isPresent()) {
            styleSelected();
        } else {
            styleUnselected();
        }

        // With a single option there is nothing to choose, so the arrow is hidden and taps are
        // ignored. With zero options the view stays clickable, and the dialog would list nothing.
        if (variantOptions.size() == 1) {
            imageView.setVisibility(GONE);
            setClickable(false);
        }
        else {
            setClickable(true);
        }
    }

    private void styleSelected() {
        prefixTextView.setText(selectedPrefix);
        // An empty prefix hides the prefix view rather than leaving a blank label.
        if(selectedPrefix.isEmpty()) {
            prefixTextView.setVisibility(GONE);
        } else {
            prefixTextView.setVisibility(VISIBLE);
        }
        // Shows the stored selection string as passed in, which may differ in case from the option
        // values.
        valueTextView.setText(selectedVariantOption.get());
        valueTextView.setVisibility(VISIBLE);
        LayoutUtils.applyBorderStyle(this, selectedBackgroundColor, selectedBorderModel);
        imageView.setColorFilter(selectedArrowColor, PorterDuff.Mode.MULTIPLY);
    }

    private void styleUnselected() {
        prefixTextView.setText(unselectedText);
        if(unselectedText.isEmpty()) {
            prefixTextView.setVisibility(GONE);
        } else {
            prefixTextView.setVisibility(VISIBLE);
        }
        valueTextView.setText("");
        // GONE, so the unselected state shows only the placeholder in the prefix view.
        valueTextView.setVisibility(GONE);
        LayoutUtils.applyBorderStyle(this, unselectedBackgroundColor, unselectedBorderModel);
        imageView.setColorFilter(unselectedArrowColor, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void setVariantTitle(String title, String tag) {

    }

    @Override
    public void setOnSizeGuideClickRunnable(String buttonText, Runnable buttonRunnable, Runnable result) {

    }

    @Override
    public void setMaxVariantTitleSize(int size) {

    }

    /**
     * The same text is also used as the dialog title in onClick.
     */
    public void setUnselectedText(String unselectedText) {
        this.unselectedText = unselectedText;
        update();
    }

    public void setSelectedPrefix(String selectedPrefix) {
        this.selectedPrefix = selectedPrefix;
        update();
    }

    @Override
    public void setVariantOptions(List<VariantOption> variantOptions) {
        // Like the other setters, this one calls update, so the progress bar and
        // clickability refresh as soon as the options are set.
        this.variantOptions = variantOptions;
        update();
    }

    @Override
    public void setSelectedVariantOption(String variantOption) {
        // Guava's Optional.of rejects null, so passing null throws NullPointerException;
        // clearSelectedVariantOption is the way to remove a selection.
        this.selectedVariantOption = Optional.of(variantOption);
        update();
    }

    @Override
    public void clearSelectedVariantOption() {
        this.selectedVariantOption = Optional.absent();
        update();
    }

    public void setArrowDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setValueTextViewStyle(TextStylesModel textStylesModel) {
        LayoutUtils.applyTextStyles(getContext().getAssets(), valueTextView, textStylesModel);
    }

    public void setPrefixTextViewStyle(TextStylesModel textStylesModel) {
        LayoutUtils.applyTextStyles(getContext().getAssets(), prefixTextView, textStylesModel);
    }

    @Override
    public Optional<String> getSelectedVariantOption() {
        return selectedVariantOption;
    }

    public void setSelectedBackgroundColor(int color) {
        selectedBackgroundColor = color;
        update();
    }

    public void setUnselectedBackgroundColor(int color) {
        unselectedBackgroundColor = color;
        update();
    }

    public void setSelectedArrowColor(int color) {
        selectedArrowColor = color;
        update();
    }

    public void setUnselectedArrowColor(int color) {
        unselectedArrowColor = color;
        update();
    }

    public void setSelectedBorder(BorderModel borderModel) {
        selectedBorderModel = borderModel;
        update();
    }

    public void setUnselectedBorder(BorderModel borderModel) {
        unselectedBorderModel = borderModel;
        update();
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // The one adapter is reused on every tap, so it is emptied and then refilled from the
        // current variantOptions each time the dialog opens.
        adapter.clear();

        builder.setAdapter(adapter, this);

        adapter.addAll(makeItemsForAlertDialog());

        builder.setTitle(unselectedText);

        AlertDialog dialog = builder.create();

        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // i is the dialog row position and indexes variantOptions directly. This works because the
        // adapter's items are built from that list in the same order. Unavailable rows are only
        // struck through and can still be chosen. The selection is stored and styled before the
        // runnable runs.
        setSelectedVariantOption(variantOptions.get(i).getValue());
        if (onValueSelectedListener.isPresent()) {
            onValueSelectedListener.get().run();
        }
    }

    @Override
    public void setSelectedRunnable(Runnable runnable) {
        this.onValueSelectedListener = Optional.of(runnable);
    }

    private List<String> makeItemsForAlertDialog() {
        List<String> list = Lists.newArrayList();
        for (int i = 0; i < variantOptions.size(); i++) {
            list.add(variantOptions.get(i).getValue());
        }
        return list;
    }

    /**
     * Field initializers run right after the superclass constructor and before init.
     * variantOptions is still the empty list at that point, so the adapter starts with no items,
     * and onClick fills it later.
     */
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.alert_dialog_list_item_variant_option, makeItemsForAlertDialog()) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater)getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.alert_dialog_list_item_variant_option, null);
            }

            TextView tv = (TextView) convertView.findViewById(R.id.title_option);
            // The text is read from variantOptions, not from the adapter's own items, and the full
            // list of values is rebuilt for every row drawn.
            tv.setText(makeItemsForAlertDialog().get(position));

            // A recycled row may still carry the strike-through flag from an unavailable option,
            // so the available branch clears it on purpose. Both branches set the background for
            // the same reason.
            if (!variantOptions.get(position).isAvailable()) {
                tv.setBackgroundColor(getResources().
                        getColor(R.color.background_material_light));
                tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tv.setPaintFlags(tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                tv.setBackgroundColor(getResources().
                        getColor(R.color.bright_foreground_material_dark));
            }
            return convertView;
        }
    };
}
