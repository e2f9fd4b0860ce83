package com.taltevo.android.message.conversation;

import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

// 上传进度辅助类
public class ConversationUploadHelper {
    //会话上传列表
    public final static ConcurrentHashMap<Integer, Integer> CONVERSATION_UPLOAD_LIST = new ConcurrentHashMap<Integer, Integer>();

    /**
     * Weak keys let a listener that is never removed still be garbage collected; the map itself is
     * not synchronized.
     */
    private static WeakHashMap<OnProgressChangedListener, Void> onProgressChangedListenerVoidWeakHashMap = new WeakHashMap<OnProgressChangedListener, Void>();

    // 上传进度监听器
    public interface OnProgressChangedListener {
        void onProgressChanged();
    }

    public static void addListener(OnProgressChangedListener listener) {
        if (onProgressChangedListenerVoidWeakHashMap != null) {
            onProgressChangedListenerVoidWeakHashMap.put(listener, null);
        }
    }

    public static void removeListener(OnProgressChangedListener listener) {
        if (onProgressChangedListenerVoidWeakHashMap != null) {
            onProgressChangedListenerVoidWeakHashMap.remove(listener);
        }
    }

    public static void notifyChanged() {
        if (null == onProgressChangedListenerVoidWeakHashMap || onProgressChangedListenerVoidWeakHashMap.isEmpty()) {
            return;
        }
        // Callbacks run on the caller's thread; add and remove do not take this lock, so changing
        // listeners during notification is not guarded.
        synchronized (ConversationUploadHelper.class) {
            for (OnProgressChangedListener listener : onProgressChangedListenerVoidWeakHashMap.keySet()) {
                listener.onProgressChanged();
            }
        }
    }
}
