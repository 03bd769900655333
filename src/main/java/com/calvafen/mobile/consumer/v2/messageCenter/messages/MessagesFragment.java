/*
 * Shows one chat conversation with chatkit's list and input widgets, styled from the ChatLayout
 * its host supplies. The host is found in onAttach as the activity or the parent fragment, and it
 * owns the message data. This fragment reads the first batch from the host and forwards typed text
 * and load-more requests to it. Results come back through showPreviousMessages, addSenderMessage
 * and notifyRangeChange. The background and send button are styled once when the view is built,
 * and an adapter subclass recolors bubbles and text on every bind. An expired flag given at
 * creation turns the input into a read-only notice.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.messages;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.AttachmentItem;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.MessageResponse;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment;
import com.calvafen.mobile.consumer.ui.product.ProductBundleActivity;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.v2.messageCenter.ChatLayout;
import com.calvafen.mobile.consumer.v2.messageCenter.messages.models.Message;
import com.calvafen.mobile.consumer.v2.messageCenter.messages.viewholder.AttachmentViewHolder;
import com.calvafen.mobile.consumer.v2.messageCenter.messages.viewholder.IncomingTextViewHolder;
import com.calvafen.mobile.consumer.v2.messageCenter.overview.ConversationOverviewFragment;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MessagesFragment extends AbstractBaseFragment
    implements MessageInput.InputListener,
    MessagesListAdapter.OnLoadMoreListener,
    DateFormatter.Formatter {

  /**
   * Implemented by the activity or the parent fragment. getMessages must return a non-empty list
   * by the time the view is created.
   */
  public interface Host {
    List<Message> getMessages();

    void addMessage(String message);

    ChatLayout getChatLayout();

    /**
     * Receives the createdOn of the last message loaded so far as the point to page back from.
     */
    void loadPreviousMessages(Long lastLoadedTimeStamp);

    void pollRecentMessages();
  }

  private static final String IS_EXPIRED_ARG = "IS_EXPIRED_ARG";
  private PsLog log = new PsLog(MessagesFragment.class);
  @BindView(R.id.messagesList)
  MessagesList messagesRV;
  @BindView(R.id.input)
  MessageInput input;
  private Handler handler = new Handler();
  private MessagesListAdapter<Message> messagesAdapter;
  private Host host;
  /**
   * Paging cursor passed to the host on each load-more. It moves only when a non-empty batch
   * arrives.
   */
  private Long lastLoadedTimeStamp;
  private ChatLayout chatLayout;
  private boolean isChatExpired;

  /**
   * The flag is stored in the fragment arguments so it survives recreation. onCreateView reads it
   * back with false as the default.
   */
  public static MessagesFragment newInstance(boolean isChatExpired) {
    Bundle args = new Bundle();
    MessagesFragment fragment = new MessagesFragment();
    args.putBoolean(IS_EXPIRED_ARG, isChatExpired);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // The activity is checked before the parent fragment, so the activity wins if both implement
    // Host. If neither does, attaching throws.
    if (context instanceof Host) {
      host = (Host) context;
    } else if (getParentFragment() instanceof Host) {
      host = (Host) getParentFragment();
    } else {
      throw new RuntimeException("Context must implement host");
    }

    // Cached once because onCreateView and every adapter bind read it. Later changes on the host
    // side are not picked up.
    chatLayout = host.getChatLayout();

    // On each attach, this records the current screen and sends a LAUNCH_CHAT_SCREEN navigation
    // event whose only property is the page category.
    String eventName = "STYLE_CHAT > LAUNCH";
    CalvaFenApplication.getInstance()
        .getAnalyticsHelper()
        .setCurrentScreen(getActivity(), eventName);

    Map<Object, Object> properties = new HashMap<>();
    properties.put(Property.PAGE_CATEGORY_VALUE, "STYLE_CHAT > LAUNCH");

    AnalyticsEvent launchFirstMessagesEvent =
        new AnalyticsEvent(eventName,
            Category.NAVIGATION,
            Action.LAUNCH_CHAT_SCREEN,
            null,
            0);

    CalvaFenApplication.getInstance().getAnalyticsHelper()
        .sendEventWithData(launchFirstMessagesEvent, properties);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View rootView = inflater.inflate(R.layout.fragment_message_center_messages, container, false);
    ButterKnife.bind(this, rootView);
    isChatExpired = getArguments().getBoolean(IS_EXPIRED_ARG, false);
    rootView.setBackgroundColor(chatLayout.getWindowBackgroundColor());

    input.setInputListener(this);
    // The button background takes the incoming bubble color, while its icon is multiplied by the
    // outgoing bubble color, so a white icon ends up exactly the outgoing color.
    setBackgroundDrawable(input.getButton(), chatLayout.getIncomingBubbleColor());

    Drawable sendButton = input.getButton().getDrawable();
    sendButton.setColorFilter(
        new PorterDuffColorFilter(
            chatLayout.getOutgoingBubbleColor(), PorterDuff.Mode.MULTIPLY));
    input.getButton().setImageDrawable(sendButton);

    // Incoming text and image messages use app layouts and holders. Outgoing text keeps chatkit's
    // default holder, which the wrapper recolors at bind time.
    MessageHolders holders = new MessageHolders()
        .setIncomingTextLayout(R.layout.layout_message_incoming_text)
        .setIncomingTextHolder(IncomingTextViewHolder.class)
        .setIncomingImageConfig(AttachmentViewHolder.class, R.layout.layout_message_attachment);

    // Messages whose sender id equals Message.SENDER_USER_ID are shown as outgoing. Images are
    // loaded with Glide into the holder's view.
    messagesAdapter = new MessagesAdapterWrapper(Message.SENDER_USER_ID,
        holders,
        (imageView, url, payload) -> Glide.with(getContext()).load(url).into(imageView));

    messagesAdapter.setLoadMoreListener(this);
    messagesAdapter.setDateHeadersFormatter(this);
    // The first cursor is the createdOn of the host list's last element; for example, a last
    // element created at 100 makes paging start from 100. An empty list throws
    // IndexOutOfBoundsException.
    lastLoadedTimeStamp = host.getMessages().get(host.getMessages().size() - 1).getCreatedOn();
    messagesAdapter.addToEnd(host.getMessages(), false);
    messagesAdapter.setOnMessageClickListener(message -> {
      // A non-empty link takes precedence over an attachment and is opened as a deep link intent.
      if (message.getLink() != null && !message.getLink().isEmpty()) {
        startActivity(DeepLink.fromUri(Uri.parse(message.getLink())).getIntent(getActivity()));
      } else if (message.hasAttachment()) {
        Map<Object, Object> properties = new HashMap<>();
        properties.put(Property.PAGE_CATEGORY_VALUE, "STYLE_CHAT > LAUNCH");
        getAnalyticsHelper().sendEventWithData(
            new AnalyticsEvent(
                "STYLE_CHAT > LAUNCH",
                Category.NAVIGATION,
                Action.CHAT_PRODUCT_BUNDLE,
                null,
                0), properties);

        // Any message reporting an attachment must be a MessageResponse for this cast to succeed.
        MessageResponse messageResponse = (MessageResponse) message;
        // The bundle product and one product per attachment item each start from an empty JSON
        // object and are filled from the message. All of them then go to the product bundle
        // screen.
        Product product = new Product(new JSONObject());
        product.setProductBundleFromAttachmentMessage(messageResponse);
        List<Product> productList = new ArrayList<>();
        for (AttachmentItem item : messageResponse.getAttachmentItemsList()) {
          Product productToAdd = new Product(new JSONObject());
          productToAdd.setFromAttachmentItem(item);
          productList.add(productToAdd);
        }
        startActivity(ProductBundleActivity.createProductBundleIntent(
            getActivity(), product, productList, true));
      }
    });

    messagesRV.setAdapter(messagesAdapter);


    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The edit text is disabled and filled with the expired notice. The send button is made
    // INVISIBLE, so it still keeps its space in the layout.
    if (isChatExpired) {
      input.getInputEditText().setEnabled(!isChatExpired);
      input.getInputEditText().setText(R.string.chat_expired);
      input.getButton().setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Passing null removes every pending callback and message on this handler, so nothing posted
    // to it runs while paused.
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  protected PsLog getLog() {
    return log;
  }

  @Override
  public boolean onSubmit(CharSequence input) {
    // Only hands the text to the host; the list is not changed here. Returning true reports the
    // input as accepted.
    host.addMessage(input.toString());
    return true;
  }

  @Override
  public void onLoadMore(int page, int totalItemsCount) {
    // chatkit's page and count arguments are ignored; paging relies only on lastLoadedTimeStamp.
    host.loadPreviousMessages(lastLoadedTimeStamp);
  }

  public void showPreviousMessages(List<Message> messages) {
    // A null or empty batch changes nothing, so the next load-more repeats the same cursor.
    if (messages != null && messages.size() > 0) {
      lastLoadedTimeStamp = messages.get(messages.size() - 1).getCreatedOn();
      messagesAdapter.addToEnd(messages, false);
    }
  }

  public void addSenderMessage(Message message) {
    messagesAdapter.addToStart(message, true);
  }

  public void notifyRangeChange(List<Message> messages) {
    // Messages are added to the start one by one in list order. For example, for [a, b], b ends up
    // ahead of a.
    for (Message message : messages) {
      messagesAdapter.addToStart(message, true);
    }
  }

  /**
   * Raw subclass that re-tints each holder after chatkit binds it. The type checks run in order
   * and the first match wins.
   */
  private class MessagesAdapterWrapper extends MessagesListAdapter {

    public MessagesAdapterWrapper(String senderId,
                                  MessageHolders messageHolders,
                                  ImageLoader imageLoader) {
      super(senderId, messageHolders, imageLoader);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      super.onBindViewHolder(holder, position);
      if (holder instanceof MessageHolders.OutcomingTextMessageViewHolder) {
        TextView textView = holder.itemView.findViewById(R.id.messageText);
        if (textView != null) {
          textView.setTextColor(chatLayout.getOutgoingFontColor());
          // The size comes from the message text style, falling back to "medium" when no size is
          // set, and is converted to a number by LayoutUtils.getFontSize.
          textView.setTextSize(
              LayoutUtils.getFontSize(chatLayout.getMessageTextStyle().getSize().or("medium")));
        }
        View bubble = holder.itemView.findViewById(R.id.bubble);
        setBackgroundDrawable(bubble, chatLayout.getOutgoingBubbleColor());
      } else if (holder instanceof MessageHolders.IncomingTextMessageViewHolder) {
        TextView textView = holder.itemView.findViewById(R.id.messageText);
        if (textView != null) {
          textView.setTextColor(chatLayout.getIncomingFontColor());
          textView.setTextSize(
              LayoutUtils.getFontSize(chatLayout.getMessageTextStyle().getSize().or("medium")));
        }
        View bubble = holder.itemView.findViewById(R.id.bubble);
        setBackgroundDrawable(bubble, chatLayout.getIncomingBubbleColor());
      } else if (holder instanceof AttachmentViewHolder) {
        // Attachments get no text styling; only their imageOverlay view takes the incoming bubble
        // color.
        View bubble = holder.itemView.findViewById(R.id.imageOverlay);
        setBackgroundDrawable(bubble, chatLayout.getIncomingBubbleColor());
      }
    }
  }

  @Override
  public String format(Date date) {
    // Only today and yesterday get custom header text. Any other date returns null, which leaves
    // the header text to the adapter.
    if (DateFormatter.isToday(date)) {
      return getResources().getString(R.string.style_overview_chat_date_today);
    } else if (DateFormatter.isYesterday(date)) {
      return getResources().getString(R.string.style_overview_chat_date_yesterday);
    } else {
      return null;
    }
  }

  private void setBackgroundDrawable(View view, int color) {
    // A null view is skipped, but an existing view must have a background drawable. Its pixels are
    // multiplied by color, so white becomes exactly that color and darker pixels stay darker.
    if (view == null) {
      return;
    }
    Drawable background = view.getBackground();
    background.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
    view.setBackground(background);
  }


}
