/*
 * Places each child passed to addView(View) into one slot of a two-column grid: every row is
 * inflated with a left and a right frame, and rows stack vertically. A hidden, empty row always
 * sits at the end; filling its left slot shows it, and filling its right slot appends a new hidden
 * row. removeAllViews clears every row and starts again with one empty row.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calvafen.mobile.consumer.R;

/**
 * Layout that force children into a two-column grid.
 */
public class GridViewGroup extends LinearLayout {
  private LinearLayout currentRow;
  private FrameLayout leftFrame;
  private FrameLayout rightFrame;
  /**
   * 0 for an empty row and 1 when only the left slot is filled; it never reaches 2, because
   * filling the right slot starts a new row.
   */
  private int viewsInRow = 0;

  public GridViewGroup(Context context) {
    super(context);
    init();
  }

  public GridViewGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    setOrientation(LinearLayout.VERTICAL);

    newCurrentRow(getContext());
  }

  private void newCurrentRow(Context context) {
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    currentRow = (LinearLayout) inflater
        .inflate(R.layout.list_item_facet_selector_row, null);

    currentRow.setVisibility(GONE);

    // super.addView skips the overridden addView, so the row goes straight into this layout and is
    // not placed into a frame.
    super.addView(currentRow);

    viewsInRow = 0;
    leftFrame = currentRow.findViewById(R.id.left);
    rightFrame = currentRow.findViewById(R.id.right);
  }

  @Override
  public void addView(View child) {
    if (viewsInRow == 0) {
      leftFrame.addView(child, new FrameLayout.LayoutParams(
          LayoutParams.MATCH_PARENT,
          LayoutParams.MATCH_PARENT));
      viewsInRow += 1;
      currentRow.setVisibility(VISIBLE);
    } else {
      rightFrame.addView(child, new FrameLayout.LayoutParams(
          LayoutParams.MATCH_PARENT,
          LayoutParams.MATCH_PARENT));

      // Time for the next row
      newCurrentRow(getContext());
    }
  }

  @Override
  public void removeAllViews() {
    super.removeAllViews();
    viewsInRow = 0;
    newCurrentRow(getContext());
  }
}
