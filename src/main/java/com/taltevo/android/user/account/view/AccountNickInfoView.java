/*
 * Shows the account page's head as one TextView built from the cached user and the latest points
 * count. It listens on EventBus from view creation until the view is detached from its window. A
 * treasure event stores the points and redraws. A user-cache event reloads the user from
 * UserCacheSupport and redraws through update(data).
 */
package com.taltevo.android.user.account.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.user.UpdateUserCacheEvent;
import com.taltevo.android.user.account.GetUserTreasureEvent;
import com.taltevo.rest.user.GetUserTreasureNewResponse;
import com.taltevo.rest.user.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The account page's head: the user's nick name, kept up to date with the user cache, and the
 * points count.
 */
public class AccountNickInfoView extends AccountBaseView<UserInfo> {
    private TextView tvNickName;
    /**
     * Holds the latest points result, which redraws reuse alongside whatever user data is current.
     */
    private GetUserTreasureNewResponse treasureResponse;

    public AccountNickInfoView(Activity activity, ViewGroup root, boolean isIndexTab, int indexTabPosition, int drawerLayoutId) {
        super(activity, root, isIndexTab, indexTabPosition, drawerLayoutId);
    }

    @Override
    protected void newView() {
        // Registration happens in newView, which the base constructor calls. The subscription
        // therefore starts before the view is attached anywhere.
        EventBus.getDefault().register(this);
        tvNickName = new TextView(activity);
        view = tvNickName;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detaching the view from its window ends the subscription.
                EventBus.getDefault().unregister(AccountNickInfoView.this);
            }
        });
    }

    @Override
    protected void update() {
        // With no user data, for example when the cache returns null after an update event, the
        // whole head is hidden.
        if (data == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        // A null nick name counts as empty, so the points can still appear.
        String text = data.getNickName() == null ? "" : data.getNickName();
        if (treasureResponse != null && treasureResponse.getPoint() != null) {
            // Two spaces separate name and points: nick "Tom" with point 120 reads "Tom  120", and
            // a null nick reads "  120".
            text = text + "  " + treasureResponse.getPoint();
        }
        tvNickName.setText(text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserTreasureEvent(GetUserTreasureEvent event) {
        treasureResponse = event.getTreasureResponse();
        // Redraws with the stored user data. If that data is still null, the view simply stays
        // hidden.
        update();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserCacheEvent(UpdateUserCacheEvent event) {
        // Reads the user back from the cache rather than from the event, so the view shows
        // whatever the cache holds now.
        update(UserCacheSupport.get(activity));
    }
}
