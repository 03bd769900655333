// Stand-in for stfalcon ChatKit, which no registry here serves: an ImageView with its own radius
// per corner.
package com.stfalcon.chatkit.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedImageView extends AppCompatImageView {
  private final float[] radii = new float[8];
  private final Path clip = new Path();
  private final RectF bounds = new RectF();

  public RoundedImageView(Context context) {
    super(context);
  }

  public RoundedImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Each argument is a dimension resource for that corner, or 0 for a square corner. */
  public void setCorners(int leftTop, int rightTop, int rightBottom, int leftBottom) {
    int[] corners = {leftTop, rightTop, rightBottom, leftBottom};
    for (int i = 0; i < corners.length; i++) {
      float radius = corners[i] == 0 ? 0 : getResources().getDimension(corners[i]);
      radii[2 * i] = radius;
      radii[2 * i + 1] = radius;
    }
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    bounds.set(0, 0, getWidth(), getHeight());
    clip.reset();
    clip.addRoundRect(bounds, radii, Path.Direction.CW);
    int save = canvas.save();
    canvas.clipPath(clip);
    super.onDraw(canvas);
    canvas.restoreToCount(save);
  }
}
