/*
 * Renders an image message row through MessagePackageHolder, with a picture label as its text. A
 * tap opens an album preview of the images in imageMessages, or of just this one. Failed rows keep
 * the base class's resend listener instead.
 */
package com.taltevo.android.message.conversation.holder;

import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.rest.messaging.MessageDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * An image message: tapping it shows the conversation's images, starting at this one.
 */
public class ImageMsgHolder extends MessagePackageHolder {
    /**
     * The conversation's image messages in display order, set by the list owner. Null means only
     * the tapped message is previewed.
     */
    private List<ConversationMessage> imageMessages;

    public ImageMsgHolder(Conversation conversation) {
        super(conversation, MessageHolderType.IMAGE);
    }

    public void setImageMessages(List<ConversationMessage> imageMessages) {
        this.imageMessages = imageMessages;
    }

    @Override
    public View render(Object data, View convertView, ViewGroup parent) {
        View row = super.render(data, convertView, parent);
        final ConversationMessage message = (ConversationMessage) data;
        // The base render has already set the second child's listener: resend for a failed
        // message, cleared otherwise. So only rows that have not failed get the preview listener.
        if (message.state != ConversationMessage.STATE_FAILED) {
            ((ViewGroup) row).getChildAt(1).setOnClickListener(v -> preview(v, message));
        }
        return row;
    }

    @Override
    protected String content(ViewGroup parent, String body) {
        return parent.getContext().getString(com.taltevo.android.R.string.conversation_snapshot_type_picture);
    }

    private void preview(View view, ConversationMessage message) {
        ArrayList<Image> images = new ArrayList<>();
        int index = 0;
        List<ConversationMessage> messages = imageMessages != null ? imageMessages : java.util.Collections.singletonList(message);
        // Entries whose json does not parse or has no body are skipped, so index counts only the
        // images kept. For example, with messages A, B (unparsable) and C, tapping C gives index
        // 1.
        for (ConversationMessage imageMessage : messages) {
            MessageDTO messageDTO = MessageDTO.fromJson(imageMessage.json);
            if (messageDTO == null || messageDTO.getBody() == null) {
                continue;
            }
            if (imageMessage.id == message.id) {
                index = images.size();
            }
            images.add(new Image(messageDTO.getBody()));
        }
        // Nothing opens when no message had a body.
        if (!images.isEmpty()) {
            AlbumPreviewActivity.activeActivity(view.getContext(), images, index);
        }
    }
}
