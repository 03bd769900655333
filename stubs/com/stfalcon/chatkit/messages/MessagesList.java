// Stand-in for stfalcon ChatKit, which no registry here serves: the chat list. Drawn bottom-up
// (newest message at the bottom); scrolling near the top asks the adapter's listener for older
// messages.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.models.IMessage;

public class MessagesList extends RecyclerView {
  private static final int LOAD_MORE_THRESHOLD = 5;

  public MessagesList(Context context) {
    super(context);
  }

  public MessagesList(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MessagesList(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public <MESSAGE extends IMessage> void setAdapter(MessagesListAdapter<MESSAGE> adapter) {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), VERTICAL, true);
    setLayoutManager(layoutManager);
    super.setAdapter(adapter);
    addOnScrollListener(new OnScrollListener() {
      private int page;
      private int requestedAtCount;

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        MessagesListAdapter.OnLoadMoreListener listener = adapter.getLoadMoreListener();
        int total = layoutManager.getItemCount();
        // One request per list size: the next one waits until older messages have arrived.
        if (listener != null && total > requestedAtCount
            && layoutManager.findLastVisibleItemPosition() + LOAD_MORE_THRESHOLD >= total) {
          requestedAtCount = total;
          listener.onLoadMore(++page, total);
        }
      }
    });
  }
}
