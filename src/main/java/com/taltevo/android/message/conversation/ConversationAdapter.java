/*
 * Feeds an array of MessagePackage items to a list, rendering each through a MessagePackageHolder.
 * One holder exists per MessageHolderType; it is created lazily and reused for every row of that
 * type. View types are the enum ordinals, so getViewTypeCount equals the number of holder types.
 * The adapter registers with ConversationUploadHelper at construction and redraws on the main
 * thread whenever upload progress changes. destroy() drops the pending redraw and the
 * registration.
 */
package com.taltevo.android.message.conversation;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.holder.ImageMsgHolder;
import com.taltevo.android.message.conversation.holder.MessageHolderType;
import com.taltevo.android.message.conversation.holder.MessagePackageHolder;
import com.taltevo.android.utils.DensityUtils;

import java.util.List;

public class ConversationAdapter extends BaseAdapter implements
        ConversationUploadHelper.OnProgressChangedListener {

    private Console console;
    /**
     * Indexed by MessageHolderType ordinal; empty slots are filled on first use.
     */
    private MessagePackageHolder[] holders;
    private MessagePackage[] messagePackageList;

    private Handler handler;
    /**
     * A single shared instance, so removeCallbacks in destroy can cancel a redraw that is still
     * queued.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
        }
    };

    private List<ConversationMessage> imageMessages;


    public ConversationAdapter(Console console) {
        this.console = console;
        this.holders = new MessagePackageHolder[MessageHolderType.values().length];
        // Progress callbacks arrive on the notifier's thread, so redraws are posted to the main
        // looper.
        handler = new Handler(Looper.getMainLooper());
        ConversationUploadHelper.addListener(this);
    }

    @Override
    public int getCount() {
        return messagePackageList == null ? 0 : messagePackageList.length;
    }

    @Override
    public int getViewTypeCount() {
        return holders.length;
    }

    @Override
    public int getItemViewType(int position) {
        return messagePackageList[position].getType().ordinal();
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < getCount()) {
            return messagePackageList[position];
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the ID, so IDs are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessagePackage messagePackage = messagePackageList[position];
        MessagePackageHolder holder = getHolder(messagePackage.getType());

        //根据前一项的类型设置上边距
        if (position == 0) {
            // The first row gets a 20dp top margin. The holder is shared per type, so the margin
            // is set just before this render.
            holder.setMarginTop(DensityUtils.dp2px(parent.getContext(), 20));
        } else if (position - 1 < messagePackageList.length) {
            MessagePackageHolder preHolder = getHolder(messagePackageList[position - 1].getType());
            // The XOR is true when exactly one of this row and the previous row is content. That
            // switch gets a 12dp gap, and same-kind neighbours get no extra margin.
            boolean typeChanged = preHolder.isContent() ^ holder.isContent();
            if (typeChanged) {
                holder.setMarginTop(DensityUtils.dp2px(parent.getContext(), 12));
            } else {
                holder.setMarginTop(null);
            }
        } else {
            holder.setMarginTop(null);
        }

        if (holder != null) {
            View view = holder.render(messagePackage.getData(), convertView, parent);
            // Image holders also receive the full list of image messages, set after the row
            // renders.
            if (holder instanceof ImageMsgHolder) {
                ((ImageMsgHolder) holder).setImageMessages(imageMessages);
            }
            return view;
        }
        return null;
    }

    private MessagePackageHolder getHolder(MessageHolderType type) {
        MessagePackageHolder holder = holders[type.ordinal()];
        if (holder == null) {
            // The holder is built once for the console's conversation and cached for later rows of
            // the same type.
            holder = ConversationUtils.getHolder(console.getConversation(), type);
            holders[type.ordinal()] = holder;
        }

        return holder;
    }

    public void setMessagePackageList(MessagePackage[] mps) {
        this.messagePackageList = mps;

        this.notifyDataSetChanged();
    }

    public void setImageMessages(List<ConversationMessage> messages) {
        imageMessages = messages;
    }

    // 上传进度监听
    @Override
    public void onProgressChanged() {
        // May be called from any thread. Posting the same runnable again queues another redraw.
        handler.post(runnable);
    }

    public void destroy() {
        handler.removeCallbacks(runnable);
        ConversationUploadHelper.removeListener(this);
    }
}
