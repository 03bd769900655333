// Stand-in for stfalcon ChatKit, which no registry here serves: the chat's text field and send
// button. Send hands the typed text to the app's listener and clears the field when it accepts.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class MessageInput extends LinearLayout {
  private final EditText messageInput;
  private final ImageButton messageSendButton;
  private InputListener inputListener;

  public MessageInput(Context context) {
    this(context, null);
  }

  public MessageInput(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The AttributeSet only reaches LinearLayout. ChatKit's styling attributes for the input (hint,
   * colours, icons) are not read, and there is no attachment button or attachments listener.
   */
  public MessageInput(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);

    messageInput = new EditText(context);
    messageInput.setMaxLines(5);
    addView(messageInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

    messageSendButton = new ImageButton(context);
    messageSendButton.setImageDrawable(
        context.getDrawable(android.R.drawable.ic_menu_send).mutate());
    GradientDrawable background = new GradientDrawable();
    background.setShape(GradientDrawable.OVAL);
    background.setColor(Color.LTGRAY);
    messageSendButton.setBackground(background);
    messageSendButton.setEnabled(false);
    messageSendButton.setOnClickListener(v -> {
      if (inputListener != null && inputListener.onSubmit(messageInput.getText())) {
        messageInput.setText("");
      }
    });
    addView(messageSendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    messageInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        messageSendButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  public void setInputListener(InputListener inputListener) {
    this.inputListener = inputListener;
  }

  public ImageButton getButton() {
    return messageSendButton;
  }

  public EditText getInputEditText() {
    return messageInput;
  }

  public interface InputListener {
    boolean onSubmit(CharSequence input);
  }
}
