/*
 * Connects a CreateCollectionDialogFragment to its inflated view. The constructor looks up the
 * views for the three fields and routes taps on the close and confirm views to cancelOnClick and
 * ctaOnClick. unbind reverses this and may run only once.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionsOverview;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateCollectionDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CreateCollectionDialogFragment target;

  /**
   * Close view, kept only so unbind can remove its click listener.
   */
  private View target2;

  /**
   * Confirm view, kept only so unbind can remove its click listener.
   */
  private View target1;

  @UiThread
  public CreateCollectionDialogFragment_ViewBinding(final CreateCollectionDialogFragment target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the quoted text names the field
    // in that error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.collectionEdittextName = Utils.findRequiredViewAsType(source, com.calvafen.mobile.consumer.R.id.collections_dialog_edittext, "field 'collectionEdittextName'", EditText.class);
    View view;
    // One lookup serves both the closeDialogButton field and the cancelOnClick handler.
    view = Utils.findRequiredView(source, com.calvafen.mobile.consumer.R.id.collections_create_cancel, "field 'closeDialogButton' and method 'cancelOnClick'");
    target.closeDialogButton = Utils.castView(view, com.calvafen.mobile.consumer.R.id.collections_create_cancel, "field 'closeDialogButton'", ImageView.class);
    target2 = view;
    // The debouncing listener ignores taps that arrive before the previous one has been handled,
    // so a double tap does not cancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
    // The confirm view has a handler but no field, so it is looked up only as a plain View.
    view = Utils.findRequiredView(source, com.calvafen.mobile.consumer.R.id.collections_dialog_cta, "method 'ctaOnClick'");
    target1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ctaOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateCollectionDialogFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.collectionEdittextName = null;
    target.closeDialogButton = null;

    // Removing the listeners stops a late tap from calling into a fragment whose view fields are
    // now null.
    target2.setOnClickListener(null);
    target2 = null;
    target1.setOnClickListener(null);
    target1 = null;
  }
}
