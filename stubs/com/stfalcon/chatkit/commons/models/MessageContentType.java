// Stand-in for stfalcon ChatKit, which no registry here serves: messages with content besides
// text.
package com.stfalcon.chatkit.commons.models;

public interface MessageContentType extends IMessage {

  /** A message that carries an image; shown with the image holder when the URL is not empty. */
  interface Image extends IMessage {
    String getImageUrl();
  }
}
