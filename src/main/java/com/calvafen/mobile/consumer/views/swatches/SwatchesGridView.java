/*
 * Arranges child views, such as swatches, in a vertical stack of rows with five slots each. Each
 * row is inflated from one of two layouts, chosen by the PDP template in the current mobile
 * config. A one-argument addView puts the child into the next free slot of the current row and
 * opens a new row after the fifth. Rows start hidden and become visible with their first child, so
 * the trailing empty row takes no space. removeAllViews discards every row and opens a fresh one.
 */
package com.calvafen.mobile.consumer.views.swatches;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PdpLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PdpTemplateId;

/**
 * Handles layout of Color Options.
 * Swatches are laid out in rows of five.
 * */
public class SwatchesGridView extends LinearLayout  {

    /**
     * Always the last row added, which may be empty and hidden.
     */
    private LinearLayout currentRow;
    /**
     * Filled slots in currentRow, from 0 to 4; it never reaches 5 because filling the fifth slot
     * starts a new row.
     */
    private int viewsInRow = 0;
    private FrameLayout swatch1;
    private FrameLayout swatch2;
    private FrameLayout swatch3;
    private FrameLayout swatch4;
    private FrameLayout swatch5;

    public SwatchesGridView(Context context) {
        super(context);
        init();
    }

    public SwatchesGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        newCurrentRow(getContext());
    }

    private void newCurrentRow(Context context) {

        LinearLayout row;

        // Read each time a row is made; a missing config or layout model falls back to the default
        // row layout.
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        PdpLayoutModel pdpLayoutModel = mobileConfig == null ? null : mobileConfig.getPdpLayoutJson();

        if (pdpLayoutModel != null &&
                pdpLayoutModel.getTemplateId() == PdpTemplateId.pdpSwatchesTopImageV2) {
            // Inflating with a null root skips the layout root's own layout params, so the row
            // gets the defaults from super.addView.
            row = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.list_item_swatches_selector_row_v2, null);
        } else {
            row = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.list_item_swatches_selector_row, null);
        }

        currentRow = row;
        // Hidden until its first child, so an empty trailing row takes no space.
        currentRow.setVisibility(GONE);
        // super.addView is needed because the overridden addView would place the row into a slot.
        super.addView(currentRow);
        viewsInRow = 0;

        // Both row layouts must provide view_1 through view_5 as FrameLayouts.
        swatch1 = currentRow.findViewById(R.id.view_1);
        swatch2 = currentRow.findViewById(R.id.view_2);
        swatch3 = currentRow.findViewById(R.id.view_3);
        swatch4 = currentRow.findViewById(R.id.view_4);
        swatch5 = currentRow.findViewById(R.id.view_5);

    }

    @Override
    public void addView(View child) {

        // Only this one-argument overload routes children into slots. With 7 children, row one
        // takes five, row two shows two filled slots, and no hidden row is left. With 10 children,
        // a third row exists but stays hidden.
        switch (viewsInRow) {
            case 0:
                swatch1.addView(child, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                currentRow.setVisibility(VISIBLE);
                viewsInRow++;
                return;
            case 1:
                swatch2.addView(child, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                viewsInRow++;
                return;
            case 2:
                swatch3.addView(child, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                viewsInRow++;
                return;
            case 3:
                swatch4.addView(child, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                viewsInRow++;
                return;
            case 4:
                swatch5.addView(child, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // No increment is needed here, because newCurrentRow resets the count to 0.
                newCurrentRow(getContext());
                return;
        }

    }

    @Override
    public void removeAllViews() {
        // Removes every row, including the current empty one.
        super.removeAllViews();
        viewsInRow = 0;

        // Gives the next addView a fresh, hidden row with five empty slots.
        newCurrentRow(getContext());
    }
}
