package com.calvafen.mobile.consumer.v2.messageCenter.messages.viewholder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.MessageResponse;
import com.stfalcon.chatkit.messages.MessageHolders;

/**
 * Incoming text message that also shows an arrow when the message has a link.
 */
public class IncomingTextViewHolder extends MessageHolders.IncomingTextMessageViewHolder<MessageResponse> {
    @BindView(R.id.arrow)
    View arrow;

    public IncomingTextViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(MessageResponse message) {
        super.onBind(message);
        // The arrow is shown when the message has a link and hidden otherwise, so a recycled
        // holder does not keep a shown arrow for a message with no link.
        if(message.getLink() != null && !message.getLink().isEmpty()) {
            arrow.setVisibility(View.VISIBLE);
        } else {
            arrow.setVisibility(View.GONE);
        }
    }
}
