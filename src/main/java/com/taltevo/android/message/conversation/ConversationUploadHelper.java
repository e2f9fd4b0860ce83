package com.taltevo.android.message.conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

// 上传进度辅助类
public class ConversationUploadHelper {
    //会话上传列表
    public final static ConcurrentHashMap<Integer, Integer> CONVERSATION_UPLOAD_LIST = new ConcurrentHashMap<Integer, Integer>();

    /**
     * Weak keys let a listener that is never removed still be garbage collected; the map itself is
     * not synchronized, so every access takes the class lock.
     */
    private static WeakHashMap<OnProgressChangedListener, Void> onProgressChangedListenerVoidWeakHashMap = new WeakHashMap<OnProgressChangedListener, Void>();

    // 上传进度监听器
    public interface OnProgressChangedListener {
        void onProgressChanged();
    }

    public static void addListener(OnProgressChangedListener listener) {
        synchronized (ConversationUploadHelper.class) {
            if (onProgressChangedListenerVoidWeakHashMap != null) {
                onProgressChangedListenerVoidWeakHashMap.put(listener, null);
            }
        }
    }

    public static void removeListener(OnProgressChangedListener listener) {
        synchronized (ConversationUploadHelper.class) {
            if (onProgressChangedListenerVoidWeakHashMap != null) {
                onProgressChangedListenerVoidWeakHashMap.remove(listener);
            }
        }
    }

    public static void notifyChanged() {
        List<OnProgressChangedListener> listeners;
        // Callbacks run on the caller's thread over a copy taken under the lock, so listeners may
        // be added or removed during notification.
        synchronized (ConversationUploadHelper.class) {
            if (null == onProgressChangedListenerVoidWeakHashMap || onProgressChangedListenerVoidWeakHashMap.isEmpty()) {
                return;
            }
            listeners = new ArrayList<OnProgressChangedListener>(onProgressChangedListenerVoidWeakHashMap.keySet());
        }
        for (OnProgressChangedListener listener : listeners) {
            listener.onProgressChanged();
        }
    }
}
