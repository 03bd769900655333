/*
 * Adjusts the snap distance computed by LinearSnapHelper so a horizontal list can reach its first
 * and last items, which a plain center snap cannot fully expose. When the target is among the last
 * two items while moving forward, the horizontal distance becomes the last item's measured width;
 * among the first two while moving back, it becomes minus the first item's width. State carries
 * across calls: lastPosition holds the previous target, and two flags record that such a push was
 * applied, so that a repeat call for the same position zeroes the distance instead of pushing
 * again.
 */
package com.calvafen.mobile.consumer.views.swatches.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calvafen.mobile.consumer.util.PsLog;

public class SwatchSnapHelper extends LinearSnapHelper {
    private static final PsLog log = new PsLog(SwatchSnapHelper.class);
    private boolean scrolledBackToFirstItem = false;
    private boolean scrolledForwardToLastItem = false;
    private int lastPosition = 0;

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                              @NonNull View targetView) {
        int pos = layoutManager.getPosition(targetView);
        int itemCount = layoutManager.getItemCount();
        // The flags are captured before the branches below set them, so the reset block only
        // undoes a push made by an earlier call, not the one just made.
        boolean wasScrolledForwardToLastItem = scrolledForwardToLastItem;
        boolean wasScrolledBackToFirstItem = scrolledBackToFirstItem;

        int[] out = super.calculateDistanceToFinalSnap(layoutManager, targetView);
        // A null result from the parent becomes a zero distance, and the state fields stay
        // unchanged.
        if (out == null) {
            return new int[2];
        }

        log.d(" lastPosition: " + lastPosition + " pos " + pos);
        // With 10 items, a target of 9, or a target of 8 reached again after a previous target of
        // 8, replaces the distance with the width of item 9.
        if (pos >= itemCount - 2 && lastPosition <= pos) {
            log.d("in first conditional");
            // Special case for last item, we need the extra padding to see the last item
            if ((pos == itemCount - 1) || (pos == itemCount - 2 && lastPosition == pos && !scrolledForwardToLastItem)) {
                View view = layoutManager.findViewByPosition(itemCount - 1);
                // If the last item is not laid out, the distance becomes 0 rather than the
                // parent's value.
                out[0] = view  != null ? view.getMeasuredWidth() : 0;
                scrolledForwardToLastItem = true;
            }
        } else if (pos <= 1 && lastPosition >= pos) {
            log.d("in second conditional");
            // Special case for first item, we need to go back to the beginning
            if ((pos == 0)|| (pos == 1 && lastPosition == pos && !scrolledBackToFirstItem)) {
                View view = layoutManager.findViewByPosition(0);
                // Negated so the push moves toward the start of the list.
                out[0] = (view  != null ? view.getMeasuredWidth() : 0) * -1;
                scrolledBackToFirstItem = true;
            }
        }


        // A repeated target at the same position after a push zeroes the distance and clears the
        // flag, so successive calls alternate between pushing and holding.
        if (wasScrolledForwardToLastItem && pos >= itemCount - 2 && lastPosition == pos) {
            log.d("1 reseting");
            out[0] = 0;
            scrolledForwardToLastItem = false;
        } else if (wasScrolledBackToFirstItem && pos <= 1 && lastPosition == pos) {
            scrolledBackToFirstItem = false;
            log.d("2 reseting");
            out[0] = 0;
        } else {
            // lastPosition only changes when no reset happened; in the reset cases it already
            // equals pos.
            lastPosition = pos;
        }

        return out;
    }
}
