/*
 * Fills a two-line vertical LinearLayout for one conversation row, either built by newRow or
 * reused from convertView. The first TextView holds the sender and the second the content. render
 * branches on the holder's type: TIME takes a Long, and every other type takes a
 * ConversationMessage whose json is parsed for its body. Subclasses change what the content line
 * says through content, or add to render. Reused rows keep their old settings, so each branch
 * resets gravity, visibility, color and the click listener.
 */
package com.taltevo.android.message.conversation.holder;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.message.MessageUtils;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.link.RichLinkDTO;
import com.taltevo.rest.messaging.MessageDTO;

/**
 * Draws one kind of conversation row (MessageHolderType). A time row shows when the messages
 * below it came, a notice row its text in the middle; a message row (isContent) shows its
 * sender and what it holds, the user's own messages on the right, with a mark while sending or
 * when sending failed (a tap on a failed message sends it again).
 */
public class MessagePackageHolder {
    protected final Conversation conversation;
    protected final MessageHolderType type;
    /**
     * Stays in effect for every following render until it is changed.
     */
    private Integer marginTop;

    public MessagePackageHolder(Conversation conversation, MessageHolderType type) {
        this.conversation = conversation;
        this.type = type;
    }

    public boolean isContent() {
        return type != MessageHolderType.TIME && type != MessageHolderType.NOTIFY;
    }

    /**
     * The space above the next row drawn, in px; null for none.
     */
    public void setMarginTop(Integer marginTop) {
        this.marginTop = marginTop;
    }

    /**
     * @param data a Long (the time) for a time row, else the ConversationMessage
     */
    public View render(Object data, View convertView, ViewGroup parent) {
        // Any LinearLayout handed back by the list is treated as one from newRow, with the sender
        // and content TextViews as children 0 and 1.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow(parent);
        // Only the top padding changes. A null margin resets it to 0, so a recycled row drops an
        // earlier margin.
        row.setPadding(row.getPaddingLeft(), marginTop == null ? 0 : marginTop, row.getPaddingRight(), row.getPaddingBottom());
        TextView first = (TextView) row.getChildAt(0);
        TextView second = (TextView) row.getChildAt(1);
        if (type == MessageHolderType.TIME) {
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            first.setVisibility(View.GONE);
            second.setText(MessageUtils.getConversationTime(parent.getContext(), (Long) data));
            second.setTextColor(Color.GRAY);
            // Cleared so that a recycled message row cannot carry its resend listener into a time
            // row.
            second.setOnClickListener(null);
            return row;
        }
        final ConversationMessage message = (ConversationMessage) data;
        MessageDTO messageDTO = MessageDTO.fromJson(message.json);
        // Unparsable json or a missing body becomes an empty string, so content and the notice
        // line never see null.
        String body = messageDTO == null || messageDTO.getBody() == null ? "" : messageDTO.getBody();
        if (type == MessageHolderType.NOTIFY) {
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            first.setVisibility(View.GONE);
            second.setText(body);
            second.setTextColor(Color.GRAY);
            second.setOnClickListener(null);
            return row;
        }
        // Own messages are those whose sender equals the stored user id. They align to the end,
        // and others align to the start.
        boolean own = message.sender == LocalPreferences.getUid(parent.getContext());
        row.setGravity(own ? Gravity.END : Gravity.START);
        first.setVisibility(View.VISIBLE);
        first.setText(conversation.getUserName(message.sender));
        second.setTextColor(Color.BLACK);
        // The mark is appended after the content; for example, a text "hi" shows "hi …" while
        // sending and "hi (!)" after failing.
        second.setText(content(parent, body) + stateMark(message));
        // Only failed messages react to a tap, resending by row id. In every other state this
        // clears any listener left on a recycled row.
        second.setOnClickListener(message.state == ConversationMessage.STATE_FAILED
                ? v -> conversation.resendMessage(message.id) : null);
        return row;
    }

    /**
     * What the row shows of the message's body.
     */
    protected String content(ViewGroup parent, String body) {
        switch (type) {
            case TEXT:
                return body;
            case AUDIO:
                return parent.getContext().getString(R.string.conversation_snapshot_type_voice);
            case LINK:
                // A link body is parsed as json. If parsing gives null, only the label is shown.
                RichLinkDTO link = GsonHelper.fromJson(body, RichLinkDTO.class);
                return parent.getContext().getString(R.string.conversation_snapshot_type_link) + (link == null ? "" : link.getTitle());
            // Reached by IMAGE and UNSUPPORT unless a subclass overrides content.
            default:
                return parent.getContext().getString(R.string.conversation_snapshot_type_unsupport);
        }
    }

    /**
     * SENT and any other state add nothing.
     */
    private static String stateMark(ConversationMessage message) {
        switch (message.state) {
            case ConversationMessage.STATE_SENDING:
                return " …";
            case ConversationMessage.STATE_FAILED:
                return " (!)";
            default:
                return "";
        }
    }

    private static LinearLayout newRow(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 12dp converted to px; for example, density 2 gives 24px on the sides and 12px below. The
        // top padding is set on each render from marginTop.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, 0, padding, padding / 2);
        TextView sender = new TextView(parent.getContext());
        sender.setTextColor(Color.GRAY);
        sender.setTextSize(12);
        row.addView(sender);
        TextView content = new TextView(parent.getContext());
        content.setTextSize(15);
        row.addView(content);
        return row;
    }
}
