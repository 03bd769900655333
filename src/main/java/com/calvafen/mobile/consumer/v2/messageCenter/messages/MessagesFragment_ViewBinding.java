/*
 * Binds MessagesFragment's messagesRV and input fields to views found by id in the given root
 * view, and clears both fields on unbind.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.messages;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;

public class MessagesFragment_ViewBinding implements Unbinder {
  private MessagesFragment target;

  public MessagesFragment_ViewBinding(MessagesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type.
    target.messagesRV = Utils.findRequiredViewAsType(source, R.id.messagesList, "field 'messagesRV'", MessagesList.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", MessageInput.class);
  }

  @Override
  public void unbind() {
    MessagesFragment target = this.target;
    // The first unbind clears target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messagesRV = null;
    target.input = null;
  }
}
