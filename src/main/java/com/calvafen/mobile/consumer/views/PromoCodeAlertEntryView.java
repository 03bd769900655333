/*
 * Shows a tappable row that displays whether a promo code has been entered, and opens a dialog to
 * enter one. The code is held as an Optional, and the row's label switches between the has-code
 * and no-code strings. Every set or clear runs the registered change listener. Tapping the row
 * builds a dialog with a focused text field, and OK stores the typed text through setPromoCode.
 */
package com.calvafen.mobile.consumer.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.R;

public class PromoCodeAlertEntryView extends FrameLayout implements View.OnClickListener {

  private TextView textView;
  /**
   * Absent means no code. fromNullable maps a null argument to absent.
   */
  private Optional<String> promoCode = Optional.absent();
  private Runnable onPromoCodeChangedListener;

  public PromoCodeAlertEntryView(Context context) {
    super(context);
    init();
  }

  public PromoCodeAlertEntryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.view_promo_code_alert_entry, this);
    textView = findViewById(R.id.promo_code_text_view);
    updateText();

    setOnClickListener(this);
  }

  private void updateText() {
    // Only presence matters here; the code itself is never displayed.
    textView.setText(promoCode.isPresent() ? R.string.view_promotion_code_entry_has_code_label : R.string.view_promotion_code_entry_no_code_label);
  }

  public void setPromoCode(String promoCode) {
    this.promoCode = Optional.fromNullable(promoCode);
    updateText();
    // The listener runs on every call, including clears and repeats of the same value.
    if (onPromoCodeChangedListener != null)
      onPromoCodeChangedListener.run();
  }

  public void clearPromoCode() {
    setPromoCode(null);
  }

  public Optional<String> getPromoCode() {
    return promoCode;
  }

  public void setOnPromoCodeChangedListener(Runnable onPromoCodeChangedListener) {
    this.onPromoCodeChangedListener = onPromoCodeChangedListener;
  }

  @Override
  public void onClick(View view) {

    // Show keyboard
    @SuppressWarnings("ConstantConditions")
    ViewGroup v = (ViewGroup)inflate(getContext(), R.layout.view_promo_code_alert_entry_popup, null);
    final EditText promoCodeEditText = v.findViewById(R.id.promo_code_edit_text);
    // Focusing the field before the dialog opens directs the keyboard input there.
    promoCodeEditText.requestFocus();

    AlertDialog dialog = new AlertDialog.Builder(getContext())
      .setTitle(R.string.view_promotion_code_entry_enter_code_dlg)
      .setView(v)
      .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          // OK stores the field's text as typed. An empty entry still counts as present, because
          // only null becomes absent.
          setPromoCode(promoCodeEditText.getText().toString());
        }
      })
      .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
      })
      .create();

    // Requesting a visible soft input makes the keyboard open along with the dialog instead of
    // waiting for a tap on the field.
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    dialog.show();
  }
}
