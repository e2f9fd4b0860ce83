/*
 * An action provider that draws the message item in the title bar and opens the message sessions
 * on tap. The unread count is one static value shared by every provider. setUnreadCount only
 * stores it, and each provider shows it when it creates its view or when update is called. An icon
 * set before the view exists is kept and applied when the view is created.
 */
package com.taltevo.android.vendor.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ActionProvider;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;

/**
 * The message item of the main pages' title bars: an icon with a dot while there are unread
 * messages; a tap opens the message sessions. The message part reports the unread count through
 * setUnreadCount; update() shows it.
 */
public class MessageAlterProvider extends ActionProvider {
    /** The message sessions page (the message part's). */
    private static final String SESSION_FRAGMENT = "com.taltevo.android.message.session.SessionFragment";
    /**
     * Volatile, so a count set on another thread is seen by the main thread in update.
     */
    private static volatile int sUnreadCount;

    private final Context mContext;
    private ImageView mIcon;
    private View mDot;
    private Drawable mIconDrawable;

    public MessageAlterProvider(Context context) {
        super(context);
        mContext = context;
    }

    public static void setUnreadCount(int unreadCount) {
        sUnreadCount = unreadCount;
    }

    @Override
    public View onCreateActionView() {
        // The view is inflated without a parent; the menu places it in the title bar.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_message_alter_provider, null);
        mIcon = view.findViewById(R.id.img_message_alter);
        mDot = view.findViewById(R.id.view_message_alter_dot);
        // This applies an icon that setIcon stored before the view existed.
        if (mIconDrawable != null) {
            mIcon.setImageDrawable(mIconDrawable);
        }
        view.setOnClickListener(v -> FragmentLaunch.launch(mContext, SESSION_FRAGMENT));
        // A new view shows the current unread state straight away instead of waiting for the next
        // update.
        update();
        return view;
    }

    public void setIcon(Drawable drawable) {
        mIconDrawable = drawable;
        if (mIcon != null) {
            mIcon.setImageDrawable(drawable);
        }
    }

    /**
     * This does nothing until onCreateActionView has run. A count of 0 or less hides the dot.
     */
    public void update() {
        if (mDot != null) {
            mDot.setVisibility(sUnreadCount > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
