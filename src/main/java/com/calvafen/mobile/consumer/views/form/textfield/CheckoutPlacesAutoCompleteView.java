/*
 * Wraps one street-address text field in a vertical layout and picks its type at construction from
 * the mobile config's autocomplete-places flag. If the flag is off, it builds a plain
 * AppCompatEditText; if it is on, it builds a PlacesAutoCompleteView. When the autocomplete field
 * is chosen, a "Powered by Google" image row is stacked beneath it. Callers reach the inner field
 * only through setListener, setText and getText, which forward to whichever field was built.
 */
package com.calvafen.mobile.consumer.views.form.textfield;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;

/*
 * A wrapper for the true autocomplete view. This is needed to add a "Powered by Google" split view
 * to the google places autocomplete view. This allows for a feature-flagged powered by attribution.
 */
public class CheckoutPlacesAutoCompleteView extends LinearLayout {
    /**
     * Holds whichever field init created; setListener and setText branch on its runtime type, and
     * getText reads it directly.
     */
    private EditText editText;

    public CheckoutPlacesAutoCompleteView(Context context) {
        super(context);
        init();
    }

    public CheckoutPlacesAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public CheckoutPlacesAutoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors run this. The flag is read once here, so a later change in the mobile
     * config does not swap a field that is already built.
     */
    private void init() {
        if (getContext() == null) {
            return;
        }

        setOrientation(LinearLayout.VERTICAL);

        boolean shouldUseAutoComplete = MobileConfigManager.getInstance()
                .getMobileConfig()
                .hasAutoCompletePlaces();

        if (!shouldUseAutoComplete) {
            editText = new AppCompatEditText(getContext());
            addView(editText);
        } else {
            editText = new PlacesAutoCompleteView(getContext());
            addView(editText);

            // The attribution row is added after the field, so in this vertical layout it sits
            // directly below it.
            addPoweredByGoogle();
        }

        editText.setHint(R.string.view_edit_address_street_address_label);
    }

    private void addPoweredByGoogle() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A weight sum of 3 with three weight-1 children gives each child one third of the row
        // width.
        linearLayout.setWeightSum(3);

        // The negative 5 dp top margin pulls the attribution row up against the bottom edge of the
        // field.
        layoutParams.setMargins(
                0,
                LayoutUtils.dpToPx(-5, getContext()),
                0,
                0
        );
        linearLayout.setLayoutParams(layoutParams);

        // create a spacer with a 2:1 space on the left:right
        LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1);

        // Both spacers and the image share one weight-1 params object. The two empty thirds push
        // the image into the right-hand third of the row.
        View spacer1 = new View(getContext());
        spacer1.setLayoutParams(viewLayoutParams);
        View spacer2 = new View(getContext());
        spacer2.setLayoutParams(viewLayoutParams);

        linearLayout.addView(spacer1);
        linearLayout.addView(spacer2);

        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(viewLayoutParams);
        imageView.setImageDrawable(
                AppCompatResources.getDrawable(
                        getContext(),
                        R.drawable.places_powered_by_google_light));
        // FIT_END scales the logo to fit its third and aligns it to the right end of that cell.
        imageView.setScaleType(ImageView.ScaleType.FIT_END);

        linearLayout.addView(imageView);
        addView(linearLayout);
    }

    /**
     * Does nothing when the plain edit text was built, so in that mode no places address is ever
     * delivered to a listener.
     */
    public void setListener(PlacesAutoCompleteView.Listener listener, int addressType) {
        if (editText instanceof PlacesAutoCompleteView) {
            ((PlacesAutoCompleteView) editText).setListener(listener, addressType);
        }
    }

    /**
     * Only the autocomplete field uses filterResults; on an AutoCompleteTextView, passing false
     * sets the text without running the filter. The plain field ignores the flag.
     */
    public void setText(String text, boolean filterResults) {
        if (editText instanceof PlacesAutoCompleteView) {
            ((PlacesAutoCompleteView) editText).setText(text, filterResults);
        } else {
            editText.setText(text);
        }
    }

    public Editable getText() {
        return editText.getText();
    }
}
