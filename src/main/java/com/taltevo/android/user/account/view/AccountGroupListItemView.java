/*
 * Renders one row of a grouped settings list: a divider, an icon and a title, built from an Item
 * that pairs a PersonalCenterSettingDTO with a divider flag. update hides the row for missing or
 * explicitly hidden data and picks a type-specific placeholder icon before loading the remote one.
 * A tap either runs the configured action at once or hands it to a drawer through an event. Unlike
 * the block tile, it does not listen for treasure counts.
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
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.user.account.config.AccountConfigHelp;
import com.taltevo.android.user.account.config.AccountConfigType;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.personal_center.PersonalCenterSettingDTO;

import org.greenrobot.eventbus.EventBus;

public class AccountGroupListItemView extends AccountBaseView<AccountGroupListItemView.Item> {

    private View divider;
    private NetworkImageView icon;
    private TextView tvTitle;

    public AccountGroupListItemView(Activity activity, ViewGroup root, boolean isIndexTab, int indexTabPosition, int drawerLayoutId) {
        super(activity, root, isIndexTab, indexTabPosition, drawerLayoutId);
    }

    @Override
    protected void newView() {
        view = LayoutInflater.from(activity).inflate(R.layout.layout_account_list_item_view, root, false);

        divider = view.findViewById(R.id.divider);
        icon = view.findViewById(R.id.icon);
        tvTitle = view.findViewById(R.id.tv_title);

        view.findViewById(R.id.layout_content).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Taps before data is set, or on an Item without a DTO, do nothing.
                if (data == null || data.data == null) {
                    return;
                }
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        AccountConfigHelp.action(activity, data.data, isIndexTab, indexTabPosition);
                    }
                };
                // A nonzero drawer id defers the action through a DrawerLayoutChildViewClickEvent,
                // while 0 runs it now.
                if (drawerLayoutId != 0) {
                    EventBus.getDefault().post(new DrawerLayoutChildViewClickEvent(drawerLayoutId, runnable));
                } else {
                    runnable.run();
                }
            }
        });
    }

    @Override
    protected void update() {
        // Hidden when the Item or its DTO is missing, or when the flag is explicitly FALSE.
        if (data == null || data.data == null || TrueOrFalseFlag.fromCode(data.data.getShowable()) == TrueOrFalseFlag.FALSE) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);

        // Lets the caller drop the divider, for example on the last row of a group.
        divider.setVisibility(data.isShowDivider ? View.VISIBLE : View.GONE);
        int defaultBgRes = R.drawable.bg_default_grey;
        // SETTING and DEVELOP share the settings icon. Types not listed keep the grey placeholder.
        switch (AccountConfigType.fromCode(data.data.getType())) {
            case MY_APPLY:
                defaultBgRes = R.drawable.user_application_icon;
                break;
            case MY_ADDRESS:
                defaultBgRes = R.drawable.user_location_icon;
                break;
            case SETTING:
            case DEVELOP:
                defaultBgRes = R.drawable.user_setting_icon;
                break;
        }
        RequestManager.applyPortrait(icon, defaultBgRes, data.data.getIconUrl());
        tvTitle.setText(data.data.getName());
    }

    /**
     * Plain holder whose package-private fields are filled in by code in this package before
     * update.
     */
    public static class Item {
        boolean isShowDivider;
        PersonalCenterSettingDTO data;
    }

}
