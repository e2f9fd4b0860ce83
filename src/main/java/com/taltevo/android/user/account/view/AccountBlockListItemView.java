/*
 * Shows one tile in the personal-center block row: an icon with a numeric badge and a title,
 * driven by a PersonalCenterSettingDTO. The view registers with EventBus when it is built and
 * unregisters when it leaves the window. In between, each GetUserTreasureEvent stores the latest
 * counts and redraws the tile, so the badge follows the order, coupon or point totals for this
 * tile's type. A tap either runs the configured action at once or hands it to a drawer through an
 * event.
 */
package com.taltevo.android.user.account.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.events.main.DrawerLayoutChildViewClickEvent;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.BadgeDotView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.user.account.GetUserTreasureEvent;
import com.taltevo.android.user.account.config.AccountConfigHelp;
import com.taltevo.android.user.account.config.AccountConfigType;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.personal_center.PersonalCenterSettingDTO;
import com.taltevo.rest.user.GetUserTreasureNewResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountBlockListItemView extends AccountBaseView<PersonalCenterSettingDTO> {

    private TextView tvTitle;
    private NetworkImageView icon;
    private BadgeDotView dotView;
    /**
     * Latest counts from the treasure event. It stays null until the first event arrives, and
     * until then update leaves the badge untouched.
     */
    private GetUserTreasureNewResponse treasureResponse;

    public AccountBlockListItemView(Activity activity, ViewGroup root, boolean isIndexTab, int indexTabPosition, int drawerLayoutId) {
        super(activity, root, isIndexTab, indexTabPosition, drawerLayoutId);
    }

    @Override
    protected void newView() {
        // Registration here is paired with the unregister in the detach listener below.
        EventBus.getDefault().register(this);

        view = LayoutInflater.from(activity).inflate(R.layout.layout_account_block_view, root, false);

        icon = view.findViewById(R.id.icon);
        // The badge is cached in the icon's tag, so only one BadgeDotView is ever attached to a
        // given icon, even if this code runs again for it.
        dotView = (BadgeDotView) icon.getTag();
        if (dotView == null) {
            dotView = new BadgeDotView(activity);
            dotView.setOffset(2, 6, 2, 0);
            dotView.setTargetView(icon);
            icon.setTag(dotView);
        }
        tvTitle = view.findViewById(R.id.tv_title);
        view.findViewById(R.id.block_content).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The action is wrapped so it can either run now or be deferred.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        AccountConfigHelp.action(activity, data, isIndexTab, indexTabPosition);
                    }
                };
                // A nonzero drawer id means the tile sits in a drawer. The action is then posted
                // inside a DrawerLayoutChildViewClickEvent for whatever handles that drawer, while
                // 0 runs it immediately.
                if (drawerLayoutId != 0) {
                    EventBus.getDefault().post(new DrawerLayoutChildViewClickEvent(drawerLayoutId, runnable));
                } else {
                    runnable.run();
                }
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(AccountBlockListItemView.this);
            }
        });

    }

    @Override
    protected void update() {
        // Only an explicit FALSE flag hides the tile; any other code shows it.
        if (data == null || TrueOrFalseFlag.fromCode(data.getShowable()) == TrueOrFalseFlag.FALSE) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);

        // Starts from the grey placeholder. Only ORDER and COUPON get their own default icons, and
        // every other type keeps grey until the URL loads.
        int defaultBgRes = R.drawable.bg_default_grey;
        switch (AccountConfigType.fromCode(data.getType())) {
            case ORDER:
                defaultBgRes = R.drawable.user_order_icon;
                break;
            case COUPON:
                defaultBgRes = R.drawable.user_coupon_icon;
                break;
        }
        RequestManager.applyPortrait(icon, defaultBgRes, data.getIconUrl());
        tvTitle.setText(data.getName());
        if (treasureResponse != null) {
            // Count stays 0 when the type is not ORDER, COUPON or POINT, or when the matching
            // field is null, so the badge then shows 0.
            long count = 0;
            switch (AccountConfigType.fromCode(data.getType())) {
                case ORDER:
                    if (treasureResponse.getOrder() == null) {
                        break;
                    }
                    count = treasureResponse.getOrder();
                    break;
                case COUPON:
                    if (treasureResponse.getCoupon() == null) {
                        break;
                    }
                    count = treasureResponse.getCoupon();
                    break;
                case POINT:
                    if (treasureResponse.getPoint() == null) {
                        break;
                    }
                    count = treasureResponse.getPoint();
                    break;
            }
            // The long is narrowed to int for the badge.
            dotView.setCount((int) count);
            // Two-digit counts need a wider badge offset
            if (count > 9) {
                dotView.setOffset(12, 6, 12, 0);
            } else {
                dotView.setOffset(7, 6, 7, 0);
            }
            dotView.setDotMode(BadgeDotView.DotMode.DEFAULT_NUM);
        }
    }

    /**
     * Delivered on the main thread, so update can touch views directly. A null event is ignored,
     * and otherwise the counts are replaced and the whole tile redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserTreasureEvent(GetUserTreasureEvent event) {
        if (event == null) {
            return;
        }
        this.treasureResponse = event.getTreasureResponse();
        update();
    }
}
