// Stand-in for stfalcon ChatKit, which no registry here serves: the chat list's adapter. Holds the
// messages newest first (the list is drawn bottom-up), with a date header above each day's
// messages.
package com.stfalcon.chatkit.messages;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<ViewHolder> {
  private final String senderId;
  private final MessageHolders holders;
  private final ImageLoader imageLoader;
  private final List<MESSAGE> messages = new ArrayList<>();
  private final List<Object> items = new ArrayList<>();
  private OnLoadMoreListener loadMoreListener;
  private OnMessageClickListener<MESSAGE> onMessageClickListener;
  private DateFormatter.Formatter dateHeadersFormatter;
  private RecyclerView recyclerView;

  public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
    this.senderId = senderId;
    this.holders = holders;
    this.imageLoader = imageLoader;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return holders.create(parent, viewType, imageLoader, dateHeadersFormatter);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    Object item = items.get(position);
    holder.onBind(item);
    if (item instanceof IMessage) {
      // Only plain clicks are wired up; ChatKit's long-click listener and selection mode do not
      // exist in this stub.
      holder.itemView.setOnClickListener(v -> {
        if (onMessageClickListener != null) {
          onMessageClickListener.onMessageClick((MESSAGE) item);
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    return holders.getViewType(items.get(position), senderId);
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  /** Adds a newer message at the bottom of the chat, and scrolls to it when asked. */
  public void addToStart(MESSAGE message, boolean scroll) {
    messages.add(0, message);
    rebuild();
    if (scroll && recyclerView != null) {
      recyclerView.scrollToPosition(0);
    }
  }

  /** Adds older messages (given newest first, or oldest first when reverse) above the others. */
  public void addToEnd(List<MESSAGE> older, boolean reverse) {
    // A copy is reversed, so the caller's list keeps its order; ChatKit reverses the given list
    // itself.
    List<MESSAGE> copy = new ArrayList<>(older);
    if (reverse) {
      Collections.reverse(copy);
    }
    messages.addAll(copy);
    rebuild();
  }

  public int getMessagesCount() {
    return messages.size();
  }

  private void rebuild() {
    items.clear();
    for (int i = 0; i < messages.size(); i++) {
      MESSAGE message = messages.get(i);
      items.add(message);
      if (i == messages.size() - 1
          || !DateFormatter.isSameDay(message.getCreatedAt(), messages.get(i + 1).getCreatedAt())) {
        items.add(message.getCreatedAt());
      }
    }
    notifyDataSetChanged();
  }

  public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
    this.loadMoreListener = loadMoreListener;
  }

  OnLoadMoreListener getLoadMoreListener() {
    return loadMoreListener;
  }

  public void setOnMessageClickListener(OnMessageClickListener<MESSAGE> onMessageClickListener) {
    this.onMessageClickListener = onMessageClickListener;
  }

  public void setDateHeadersFormatter(DateFormatter.Formatter dateHeadersFormatter) {
    this.dateHeadersFormatter = dateHeadersFormatter;
  }

  public interface OnLoadMoreListener {
    void onLoadMore(int page, int totalItemsCount);
  }

  public interface OnMessageClickListener<MESSAGE extends IMessage> {
    void onMessageClick(MESSAGE message);
  }
}
