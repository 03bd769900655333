/*
 * Shows the message center's conversation list: a header row with a button that starts a new
 * request, then one row per conversation. All data and actions go through a Host, found in
 * onAttach, which supplies the conversation list and the ChatLayout with texts, styles and a
 * default image. Row taps, deletes and new-request taps go back to the Host. The adapter reads the
 * Host's list on every count and bind, so refreshRecyclerview must be called after that list
 * changes. onAttach has to run before any holder is built, because holders read host and
 * chatLayout.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.overview;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.ConversationResponse;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.v2.messageCenter.ChatLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ConversationOverviewFragment extends AbstractBaseFragment {
    private PsLog log = new PsLog(ConversationOverviewFragment.class);

    private Host host;
    private ChatLayout chatLayout;

    @BindView(R.id.message_center_overview_recyclerview)
    RecyclerView recyclerView;

    /**
     * A host that will provide information required to display the view, and will react to user's actions
     * on the view.
     */
    public interface Host {
        /**
         * Returns a list of conversations to display.
         *
         * @return a list of conversations
         */
        List<ConversationResponse> getConversationResponseList();

        /**
         * Supplies the texts, styles, default image and date setting that the header and rows
         * read.
         */
        ChatLayout getChatLayout();

        /**
         * Receives the tapped conversation's id, its title (null when it has no titles), its
         * expired flag and whether the keyboard should show; this fragment always passes true for
         * the last one.
         */
        void onConvoOverviewClick(String convoId, String title, boolean isChatExpired, boolean shouldShowKeyboard);

        void onConvoCreateClick();

        void onDeleteConversationClick(String convoId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The activity is checked first and then the parent fragment; if neither is a Host,
        // attaching fails with a RuntimeException.
        if (context instanceof Host) {
            host = (Host) context;
        } else if (getParentFragment() instanceof Host) {
            host = (Host) getParentFragment();
        } else {
            throw new RuntimeException("Context must implement host");
        }
        // The layout is fetched once per attach and shared by every holder this fragment builds.
        this.chatLayout = host.getChatLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_message_center_overview, container, false);
        ButterKnife.bind(this, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size tells the list that its own size does not change with its content, so item
        // changes do not force a new layout of the list view.
        recyclerView.setHasFixedSize(true);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recyclerview_payment_decorator));
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setAdapter(new Adapter());

        return view;
    }

    /**
     * Redraws every row from the Host's current list; onCreateView must have run first, because
     * this reads the bound recycler view.
     */
    public void refreshRecyclerview() {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Adapter to display the header at the top followed by the conversations
     */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The view type is a layout id, so it can be inflated directly; any type other than
            // the conversation row layout gets a header holder.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false);
            if (viewType == R.layout.list_conversation_overview) {
                return new ConversationViewHolder(view);
            }

            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ConversationViewHolder) {
                // Position 0 is the header, so the list index is one less; position 3 binds the
                // conversation at index 2. Header holders need no binding here.
                ConversationResponse conversationResponse =
                        host.getConversationResponseList().get(position - 1);

                ((ConversationViewHolder) holder).bind(conversationResponse.getConversationId(), conversationResponse.getImage(),
                        conversationResponse.getText(),
                        conversationResponse.getOutfits(),
                        conversationResponse.getModifiedOn(),
                        conversationResponse.getUnreadCount(),
                        conversationResponse.isExpired());
            }
        }

        @Override
        public int getItemCount() {
            // One extra item for the header: an empty Host list still shows the header alone, and
            // three conversations give four items.
            return host.getConversationResponseList().size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                return R.layout.list_conversation_overview_header;
            }

            return R.layout.list_conversation_overview;
        }

        private boolean isHeader(int position) {
            return position == 0;
        }
    }

    /**
     * The header shown as the first item of the recycler view
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.conversation_overview_header_text)
        TextView headerText;
        @BindView(R.id.conversation_overview_description_text)
        TextView descriptionText;

        /**
         * Texts and styles are set once, when the holder is built, not on bind, so they show the
         * chat layout as it was at that time.
         */
        HeaderViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            headerText.setText(chatLayout.getConvoHeaderText());
            descriptionText.setText(chatLayout.getConvoDescriptionText());
            LayoutUtils.applyTextStyles(ConversationOverviewFragment.this.getContext().getAssets(), headerText, chatLayout.getHeaderTextStyle());
            LayoutUtils.applyTextStyles(ConversationOverviewFragment.this.getContext().getAssets(), descriptionText, chatLayout.getConvoTextStyle());
        }

        @OnClick(R.id.conversation_overview_button)
        public void startNewRequestOnClick() {
            host.onConvoCreateClick();
        }
    }

    /**
     * ViewHolder for an item in the conversations list.
     */
    class ConversationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.conversation_overview_image)
        ImageView imageView;

        @BindView(R.id.conversation_overview_last_message)
        TextView textLastMessage;

        @BindView(R.id.conversation_overview_title)
        TextView textTitle;

        @BindView(R.id.conversation_overview_date)
        TextView textDate;

        /**
         * Kept from the last bind so the click handlers report the conversation this row now
         * shows.
         */
        private String convoId;
        private String title;
        private boolean isChatExpired;

        ConversationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills a row from one conversation; every view is set on each call because rows are
         * recycled between conversations.
         */
        void bind(@Nonnull String convoId, @Nullable String imageUrl,
                  @Nullable String textLastMessage,
                  @Nonnull List<String> titleList, @Nullable Long dateLastMessage,
                  int unreadMessages, boolean isChatExpired) {
            this.convoId = convoId;
            this.isChatExpired = isChatExpired;

            int titleListSize = titleList.size();
            StringBuilder outfitTitleTextBuilder = new StringBuilder();
            // Each title except the last goes through the title string resource, and the last is
            // appended as is; for [A, B, C], A and B are formatted and C is added plain.
            for (int i = 0; i < titleListSize - 1; i++) {
                outfitTitleTextBuilder.append(getString(R.string.style_overview_chat_title_styles, titleList.get(i)));
            }

            if (titleListSize > 0) {
                outfitTitleTextBuilder.append(titleList.get(titleListSize - 1));
                this.title = outfitTitleTextBuilder.toString();
                textTitle.setVisibility(View.VISIBLE);
            } else {
                // With no titles the view is hidden and the title is cleared.
                this.title = null;
                textTitle.setVisibility(View.GONE);
            }
            // With no titles the builder is empty, so the hidden view also gets empty text.
            this.textTitle.setText(outfitTitleTextBuilder.toString());

            // Made visible first because a recycled row may have hidden it for a conversation with
            // no image.
            imageView.setVisibility(View.VISIBLE);
            if (imageUrl != null) {
                // If the URL fails to load, the layout's default image is loaded in its place.
                Glide.with(ConversationOverviewFragment.this.getContext()).load(imageUrl).error(Glide.with(ConversationOverviewFragment.this.getContext())
                        .load(chatLayout.getConvoImageDefault())).into(imageView);
            } else if (chatLayout.getConvoImageDefault() != null) {
                Glide.with(ConversationOverviewFragment.this.getContext()).load(chatLayout.getConvoImageDefault())
                        .into(imageView);
            } else {
                // No URL and no default image, so the image view is hidden.
                imageView.setVisibility(View.GONE);
            }

            // A null or empty last message is replaced by the layout's empty history text.
            if (textLastMessage == null || textLastMessage.isEmpty()) {
                textLastMessage = chatLayout.getEmptyConvoHistoryText();
            }
            this.textLastMessage.setText(textLastMessage);

            // Cleared first so a recycled row does not keep an old date when this conversation has
            // none or dates are turned off.
            textDate.setText("");
            if (dateLastMessage != null && chatLayout.isShowConvoLastChatDate()) {
                Date date = new Date();
                long diff = date.getTime() - dateLastMessage;

                // Whole days elapsed, rounded down: 23 hours gives 0 and shows today, 36 hours
                // gives 1 and shows yesterday, and 50 hours gives 2 and shows the formatted date.
                int elapsedDays = (int) TimeUnit.MILLISECONDS.toDays(diff);
                if (elapsedDays == 0) {
                    textDate.setText(R.string.style_overview_chat_date_today);
                } else if (elapsedDays == 1) {
                    textDate.setText(R.string.style_overview_chat_date_yesterday);
                } else {
                    // The pattern comes from a string resource, and the device's default locale is
                    // used.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ConversationOverviewFragment.this.getString(R.string.style_overview_date_format), Locale.getDefault());
                    textDate.setText(simpleDateFormat.format(new Date(dateLastMessage)));
                }
            }

            LayoutUtils.applyTextStyles(ConversationOverviewFragment.this.getContext().getAssets(), this.textLastMessage, chatLayout.getConvoSmallTextStyle());

            // Rows with unread messages get a bold last message, sized from the small text style,
            // or from medium when that style has no size.
            if (unreadMessages > 0) {
                this.textLastMessage.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                this.textLastMessage.setTextSize(LayoutUtils.getFontSize(chatLayout.getConvoSmallTextStyle().getSize().or("medium")));
            }

            LayoutUtils.applyTextStyles(ConversationOverviewFragment.this.getContext().getAssets(), this.textTitle, chatLayout.getConvoHeaderTextStyle());
            LayoutUtils.applyTextStyles(ConversationOverviewFragment.this.getContext().getAssets(), this.textDate, chatLayout.getConvoSmallTextStyle());

            textDate.setGravity(Gravity.END);
        }

        /**
         * Bound to the whole row; it sends the id, title and expired flag saved by the last bind
         * and always asks for the keyboard.
         */
        @OnClick
        void mainViewOnClick() {
            host.onConvoOverviewClick(convoId, this.title, isChatExpired, true);
        }

        /**
         * Sends only the conversation id; nothing is removed here, so the list changes only
         * through the Host and refreshRecyclerview.
         */
        @OnClick(R.id.delete)
        void deleteConversation() {
            host.onDeleteConversationClick(convoId);
        }
    }

    /**
     * Hands this fragment's logger to the base class.
     */
    @Override
    protected PsLog getLog() {
        return log;
    }
}
