/*
 * Shows an incoming image message that carries an attachment and adds a caption and a price range
 * to the chat library's incoming image holder. The constructor attaches the two text views. onBind
 * fills them on every bind, so a recycled holder shows the current message.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.messages.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.MessageResponse;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.utils.RoundedImageView;

public class AttachmentViewHolder extends MessageHolders.IncomingImageMessageViewHolder<MessageResponse> {
    @BindView(R.id.layout_attachment_message_range)
    TextView rangeText;
    @BindView(R.id.layout_attachment_message_caption)
    TextView captionText;

    public AttachmentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(MessageResponse message) {
        // Runs the library's image binding before the extra text and shape changes below.
        super.onBind(message);
        captionText.setText(message.getAttachmentCaption());
        // The lowest price and then the highest price fill the range string resource's format
        // arguments, in that order.
        rangeText.setText(itemView.getContext().getString(R.string.style_message_attachment_range, message.getLowestPrice(),message.getHighestPrice()));

        if(image != null && image instanceof RoundedImageView) {
            ((RoundedImageView) image).setCorners(0, R.dimen.message_bubble_corners_radius, 0, 0);
        }
        ViewCompat.setBackground(imageOverlay, AppCompatResources.getDrawable(imageOverlay.getContext(), R.drawable.shape_incoming_message));
    }
}
