// Stand-in for stfalcon ChatKit, which no registry here serves: picks and creates the holder for
// each chat list item (date header, incoming or outgoing text, incoming image). Holders and
// layouts may be set by the app; the defaults are built in code. Views are found by the ids
// ChatKit's layouts use: messageText, messageTime, bubble, image, imageOverlay.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.Date;

public class MessageHolders {
  static final int VIEW_TYPE_DATE_HEADER = 130;
  static final int VIEW_TYPE_INCOMING_TEXT = 131;
  static final int VIEW_TYPE_OUTCOMING_TEXT = 132;
  static final int VIEW_TYPE_INCOMING_IMAGE = 133;

  private Class<? extends BaseMessageViewHolder> incomingTextHolder = IncomingTextMessageViewHolder.class;
  private int incomingTextLayout;
  private Class<? extends BaseMessageViewHolder> incomingImageHolder = IncomingImageMessageViewHolder.class;
  private int incomingImageLayout;

  public MessageHolders setIncomingTextLayout(int layout) {
    incomingTextLayout = layout;
    return this;
  }

  public MessageHolders setIncomingTextHolder(Class<? extends BaseMessageViewHolder> holder) {
    incomingTextHolder = holder;
    return this;
  }

  public MessageHolders setIncomingImageConfig(Class<? extends BaseMessageViewHolder> holder, int layout) {
    incomingImageHolder = holder;
    incomingImageLayout = layout;
    return this;
  }

  int getViewType(Object item, String senderId) {
    if (item instanceof Date) {
      return VIEW_TYPE_DATE_HEADER;
    }
    IMessage message = (IMessage) item;
    boolean outcoming = message.getUser() != null && senderId != null
        && senderId.equals(message.getUser().getId());
    // Every message from senderId gets the outgoing text holder, image messages included; ChatKit
    // also has an outgoing image holder and setOutcomingImageConfig, which this stub lacks.
    if (outcoming) {
      return VIEW_TYPE_OUTCOMING_TEXT;
    }
    if (message instanceof MessageContentType.Image
        && !TextUtils.isEmpty(((MessageContentType.Image) message).getImageUrl())) {
      return VIEW_TYPE_INCOMING_IMAGE;
    }
    return VIEW_TYPE_INCOMING_TEXT;
  }

  ViewHolder create(ViewGroup parent, int viewType, ImageLoader imageLoader,
                    DateFormatter.Formatter dateHeadersFormatter) {
    Context context = parent.getContext();
    switch (viewType) {
      case VIEW_TYPE_DATE_HEADER:
        return new DateHeaderViewHolder(dateHeaderView(context), dateHeadersFormatter);
      case VIEW_TYPE_OUTCOMING_TEXT:
        return make(OutcomingTextMessageViewHolder.class, bubbleView(context, false, false), imageLoader);
      case VIEW_TYPE_INCOMING_IMAGE:
        return make(incomingImageHolder, incomingImageLayout != 0
            ? LayoutInflater.from(context).inflate(incomingImageLayout, parent, false)
            : bubbleView(context, true, true), imageLoader);
      // Without a layout set by the app, the row is built in code by bubbleView; ChatKit inflates
      // its own item layouts, styled by the MessagesList attributes, instead.
      default:
        return make(incomingTextHolder, incomingTextLayout != 0
            ? LayoutInflater.from(context).inflate(incomingTextLayout, parent, false)
            : bubbleView(context, true, false), imageLoader);
    }
  }

  private static ViewHolder make(Class<? extends BaseMessageViewHolder> holderClass, View view,
                                 ImageLoader imageLoader) {
    try {
      // Only a public constructor taking one View is looked up. ChatKit first tries a (View,
      // Object payload) constructor and also reaches non-public constructors, so a holder that
      // relies on either fails here with IllegalStateException.
      BaseMessageViewHolder holder = holderClass.getConstructor(View.class).newInstance(view);
      holder.imageLoader = imageLoader;
      return holder;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create holder " + holderClass.getName(), e);
    }
  }

  static int id(Context context, String name) {
    return context.getResources().getIdentifier(name, "id", context.getPackageName());
  }

  /** By id in a layout of the app; the rows built here also carry the name as their tag. */
  private static <T extends View> T find(View itemView, String name) {
    int id = id(itemView.getContext(), name);
    T view = id == 0 ? null : itemView.findViewById(id);
    return view != null ? view : itemView.findViewWithTag(name);
  }

  private static void setId(View view, String name) {
    int id = id(view.getContext(), name);
    view.setId(id != 0 ? id : View.generateViewId());
    view.setTag(name);
  }

  private static int dp(Context context, int value) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
        context.getResources().getDisplayMetrics());
  }

  private static View dateHeaderView(Context context) {
    TextView header = new TextView(context);
    header.setGravity(Gravity.CENTER);
    header.setTextColor(Color.DKGRAY);
    int padding = dp(context, 8);
    header.setPadding(padding, padding, padding, padding);
    header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    return header;
  }

  /** The default message row: a rounded bubble on its side of the list, with time below. */
  private static View bubbleView(Context context, boolean incoming, boolean image) {
    FrameLayout row = new FrameLayout(context);
    row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    int padding = dp(context, 8);
    row.setPadding(padding, padding / 2, padding, padding / 2);

    LinearLayout bubble = new LinearLayout(context);
    bubble.setOrientation(LinearLayout.VERTICAL);
    setId(bubble, "bubble");
    GradientDrawable background = new GradientDrawable();
    background.setCornerRadius(dp(context, 12));
    background.setColor(incoming ? Color.rgb(0xEE, 0xEE, 0xEE) : Color.rgb(0xCF, 0xE3, 0xFF));
    bubble.setBackground(background);
    bubble.setPadding(padding, padding, padding, padding);
    row.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, incoming ? Gravity.START : Gravity.END));

    if (image) {
      FrameLayout frame = new FrameLayout(context);
      ImageView imageView = new ImageView(context);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      setId(imageView, "image");
      frame.addView(imageView, new FrameLayout.LayoutParams(dp(context, 200), dp(context, 200)));
      View overlay = new View(context);
      setId(overlay, "imageOverlay");
      overlay.setBackground(new GradientDrawable());
      frame.addView(overlay, new FrameLayout.LayoutParams(dp(context, 200), dp(context, 200)));
      bubble.addView(frame);
    } else {
      TextView text = new TextView(context);
      text.setTextColor(Color.BLACK);
      setId(text, "messageText");
      bubble.addView(text);
    }
    TextView time = new TextView(context);
    time.setTextColor(Color.GRAY);
    time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
    setId(time, "messageTime");
    bubble.addView(time);
    return row;
  }

  /** A holder of one message; the image loader is handed in by the adapter. */
  public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends ViewHolder<MESSAGE> {
    protected ImageLoader imageLoader;
    protected TextView time;

    public BaseMessageViewHolder(View itemView) {
      super(itemView);
      time = find(itemView, "messageTime");
    }

    @Override
    public void onBind(MESSAGE message) {
      if (time != null) {
        time.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.TIME_PATTERN));
      }
    }
  }

  public static class TextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
    protected ViewGroup bubble;
    protected TextView text;

    public TextMessageViewHolder(View itemView) {
      super(itemView);
      bubble = find(itemView, "bubble");
      text = find(itemView, "messageText");
    }

    @Override
    public void onBind(MESSAGE message) {
      super.onBind(message);
      if (text != null) {
        text.setText(message.getText());
      }
    }
  }

  /**
   * No avatar is shown for incoming messages: ChatKit's incoming holders load the user's avatar
   * through the image loader, while this stub binds only time and text.
   */
  public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends TextMessageViewHolder<MESSAGE> {
    public IncomingTextMessageViewHolder(View itemView) {
      super(itemView);
    }
  }

  public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends TextMessageViewHolder<MESSAGE> {
    public OutcomingTextMessageViewHolder(View itemView) {
      super(itemView);
    }
  }

  public static class IncomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image>
      extends BaseMessageViewHolder<MESSAGE> {
    protected ImageView image;
    protected View imageOverlay;

    public IncomingImageMessageViewHolder(View itemView) {
      super(itemView);
      image = find(itemView, "image");
      imageOverlay = find(itemView, "imageOverlay");
    }

    @Override
    public void onBind(MESSAGE message) {
      super.onBind(message);
      if (image != null && imageLoader != null) {
        imageLoader.loadImage(image, message.getImageUrl(), null);
      }
    }
  }

  static class DateHeaderViewHolder extends ViewHolder<Date> {
    private final DateFormatter.Formatter formatter;

    DateHeaderViewHolder(View itemView, DateFormatter.Formatter formatter) {
      super(itemView);
      this.formatter = formatter;
    }

    @Override
    public void onBind(Date date) {
      String text = formatter != null ? formatter.format(date) : null;
      ((TextView) itemView).setText(text != null ? text
          : DateFormatter.format(date, DateFormatter.DATE_HEADER_PATTERN));
    }
  }
}
