/*
 * Lists inbox messages in a RecyclerView. onResume reloads the list from the facade for the
 * current customer id, replaces the contents of the shared messages list the adapter reads, and
 * shows or hides an empty-state text. A tap opens MessageDetailActivity with that message. A long
 * press asks for confirmation, deletes the message through the facade and removes it from the list
 * only after success. Unread messages are drawn in bold.
 */
package com.calvafen.mobile.consumer.ui.messageInbox;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.NotificationModel;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.v2.data.repo.messageInbox.MessageInboxFacade;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the inbox messages of this installation, newest as the backend sends them, unread ones in
 * bold. A tap opens the message; a long press offers to delete it.
 */
public class MessageInboxFragment extends AbstractBaseFragment {
    private static final PsLog log = new PsLog(MessageInboxFragment.class);

    @Inject
    MessageInboxFacade messageInboxFacade;

    /**
     * The adapter reads this list directly, so each change to it is followed by
     * notifyDataSetChanged and an empty-view update.
     */
    private final List<NotificationModel> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    /**
     * Set in onCreateView; the load and delete callbacks use it to show the empty state.
     */
    private TextView emptyView;

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach, so messageInboxFacade is set before the rest of
        // attach runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_inbox, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.message_inbox_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.message_inbox_empty);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The facade's cached list already reflects reads and deletes made on the detail screen.
        messageInboxFacade.getMasterList(UserAccountController.getUserCustomerIdOrBlank(),
                new ActivityViewListenerWrapper<>(this, response -> {
                    // The list is cleared before the null checks, so a null response or null
                    // message list shows the empty view rather than stale rows.
                    messages.clear();
                    if (response != null && response.getMessages() != null) {
                        messages.addAll(response.getMessages());
                    }
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                }), new PSErrorListener());
    }

    private void confirmDelete(NotificationModel message) {
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.message_inbox_delete_confirm)
                .setPositiveButton(R.string.message_inbox_delete, (dialog, which) ->
                        messageInboxFacade.deleteMessage(message.getNotificationId(), ignore -> {
                            // Removal happens only on success and goes by NotificationModel's
                            // equals; a failed delete keeps the row and shows an alert.
                            messages.remove(message);
                            adapter.notifyDataSetChanged();
                            emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                        }, new PSErrorListener() {
                            @Override
                            public void onError(PSErrorResponse error) {
                                ErrorHelper.alertUser(R.string.message_inbox_delete_error);
                            }
                        }))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    protected PsLog getLog() {
        return log;
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageViewHolder> {
        @NonNull
        @Override
        public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_message_inbox, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
            // Positions index straight into messages, so row order is the order the facade
            // returned.
            NotificationModel message = messages.get(position);
            holder.title.setText(message.getTitle());
            // Both styles are set explicitly so a recycled row that was bold loses its bold when
            // bound to a read message.
            holder.title.setTypeface(null, message.isUnread() ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
            holder.message.setText(message.getMessage());
            // Listeners are set again on every bind, so a recycled row always acts on the message
            // it currently shows.
            holder.itemView.setOnClickListener(v ->
                    startActivity(MessageDetailActivity.createIntent(requireContext(), message)));
            holder.itemView.setOnLongClickListener(v -> {
                confirmDelete(message);
                // Returning true consumes the long press, so no click fires after it.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    /**
     * Looks up the two text views once per row view so binding does not repeat findViewById.
     */
    private static class MessageViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView message;

        MessageViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.message_inbox_item_title);
            message = itemView.findViewById(R.id.message_inbox_item_message);
        }
    }
}
