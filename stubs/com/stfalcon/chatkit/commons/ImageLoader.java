// Stand-in for stfalcon ChatKit, which no registry here serves: loads a URL into an ImageView.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {
  void loadImage(ImageView imageView, String url, Object payload);
}
