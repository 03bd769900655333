// Stand-in for stfalcon ChatKit, which no registry here serves: a chat message.
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

public interface IMessage {
  String getId();

  String getText();

  IUser getUser();

  Date getCreatedAt();
}
