// Stand-in for stfalcon ChatKit, which no registry here serves: the author of a chat message.
package com.stfalcon.chatkit.commons.models;

public interface IUser {
  String getId();

  String getName();

  String getAvatar();
}
