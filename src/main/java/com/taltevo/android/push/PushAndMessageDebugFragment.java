/*
 * Keeps a process-wide, capped list of timestamped log lines and shows them newest first in a
 * selectable text view. addLog may run on any thread: it appends under a lock and posts an
 * EventBus event. The fragment is registered only while its view exists, and it redraws the whole
 * list on the main thread.
 */
package com.taltevo.android.push;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A developer's page of what the push connection and the message fetching did: addLog (from any
 * thread) records a timed line, and the page shows the latest lines as they come.
 */
public class PushAndMessageDebugFragment extends BaseFragment {
    private static final int MAX_LINES = 500;
    /**
     * Static, so lines gathered while no page is open still show when one opens. Every read and
     * write locks on this list.
     */
    private static final List<String> sLogs = new ArrayList<>();

    private TextView mTvLog;

    public static class MessageLogUpdateEvent {
    }

    public static void addLog(String log) {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe, and
        // callers may come from any thread.
        String line = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + log;
        synchronized (sLogs) {
            sLogs.add(line);
            if (sLogs.size() > MAX_LINES) {
                sLogs.remove(0);
            }
        }
        // Posted outside the lock. The event carries nothing, and subscribers read sLogs again.
        EventBus.getDefault().post(new MessageLogUpdateEvent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        mTvLog = new TextView(inflater.getContext());
        mTvLog.setTextIsSelectable(true);
        scrollView.addView(mTvLog);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLogs();
        // Registered after the first draw and unregistered in onDestroyView, so events only reach
        // mTvLog while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * MAIN delivery makes setText run on the UI thread, whatever thread called addLog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageLogUpdateEvent(MessageLogUpdateEvent event) {
        showLogs();
    }

    private void showLogs() {
        StringBuilder text = new StringBuilder();
        synchronized (sLogs) {
            // Walks backwards so that the newest line is at the top.
            for (int i = sLogs.size() - 1; i >= 0; i--) {
                text.append(sLogs.get(i)).append('\n');
            }
        }
        mTvLog.setText(text);
    }
}
