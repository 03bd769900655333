/*
 * Connects PromotionDetailActivity's annotated fields and click handlers to the views of its
 * layout. The constructor looks up every view by ID, failing if a view is missing or of the wrong
 * type, then assigns the fields. It also installs debouncing click listeners that forward to the
 * activity's handler methods. The four clickable views are kept in fields so that unbind can
 * detach their listeners and clear every reference.
 */
package com.calvafen.mobile.consumer.ui.promotion;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.views.NetworkImageView;

public class PromotionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private PromotionDetailActivity target;

  /**
   * Holds the clickable image view only so unbind can remove its listener. The three view fields
   * below do the same for the get-code, use-now and use-later views.
   */
  private View view2131363260;

  private View view2131362741;

  private View view2131363800;

  private View view2131363799;

  public PromotionDetailActivity_ViewBinding(PromotionDetailActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public PromotionDetailActivity_ViewBinding(final PromotionDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.activity_promotion_detail_rootview, "field 'rootView'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.promotion_detail_title, "field 'titleTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.promotion_detail_dates, "field 'dateTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionTv'", TextView.class);
    target.channelsTV = Utils.findRequiredViewAsType(source, R.id.channels, "field 'channelsTV'", TextView.class);
    // A view that is both a field and a click target is fetched once, cast to its type for the
    // field, and kept untyped for its listener.
    view = Utils.findRequiredView(source, R.id.promotion_detail_image, "field 'mainImage' and method 'promotionImageOnClick'");
    target.mainImage = Utils.castView(view, R.id.promotion_detail_image, "field 'mainImage'", NetworkImageView.class);
    view2131363260 = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
    // handled, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.promotionImageOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCodeView' and method 'getCodeOnClick'");
    // getCodeView is declared as a plain View, so no cast is needed.
    target.getCodeView = view;
    view2131362741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCodeOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.use_now, "field 'useNowView' and method 'useNowOnClick'");
    target.useNowView = view;
    view2131363800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.useNowOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.use_later, "field 'useLaterButton' and method 'useLaterOnClick'");
    target.useLaterButton = Utils.castView(view, R.id.use_later, "field 'useLaterButton'", Button.class);
    view2131363799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to Button because useLaterOnClick takes the button as its
        // parameter; here that is always the use_later view.
        target.useLaterOnClick(Utils.castParam(p0, "doClick", 0, "useLaterOnClick", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    PromotionDetailActivity target = this.target;
    // A second unbind fails with an exception instead of working on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.titleTv = null;
    target.dateTv = null;
    target.descriptionTv = null;
    target.channelsTV = null;
    target.mainImage = null;
    target.getCodeView = null;
    target.useNowView = null;
    target.useLaterButton = null;

    // Besides dropping the references, each listener is removed, so the views no longer hold
    // listeners that point back at the activity.
    view2131363260.setOnClickListener(null);
    view2131363260 = null;
    view2131362741.setOnClickListener(null);
    view2131362741 = null;
    view2131363800.setOnClickListener(null);
    view2131363800 = null;
    view2131363799.setOnClickListener(null);
    view2131363799 = null;
  }
}
