/*
 * Lists authorization details as name/value rows. The launcher passes a JSON string, which
 * parseArguments turns into an ExtraKeyAuthInfoModel with GsonHelper, keeping its list. initView
 * then replaces the container's children with one KeyValueItem per non-null entry, separated by
 * thin divider lines.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.accesscontrol.userside.item.KeyValueItem;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.ExtraKeyAuthInfoModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.aclink.KeyAuthInfoDTO;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权信息
 */
public class AuthorizeInfoActivity extends BaseFragmentActivity {
    /**
     * The extra key is the class's simple name, shared by actionActivity and parseArguments.
     */
    private static final String EXTRA_AUTHORIZE = AuthorizeInfoActivity.class.getSimpleName();
    private List<KeyAuthInfoDTO> mData = new ArrayList<>();

    public static void actionActivity(Context context, String auth) {
        Intent intent = new Intent(context, AuthorizeInfoActivity.class);
        intent.putExtra(EXTRA_AUTHORIZE, auth);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize_info);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.sdk_color_status_bar).statusBarDarkFont(true, .2f).init();
        parseArguments();
        initView();
    }

    private void parseArguments() {
        String json = getIntent().getStringExtra(EXTRA_AUTHORIZE);
        // A null or empty extra keeps the initial empty list, so no rows are added.
        if (Utils.isNullString(json)) {
            return;
        }

        ExtraKeyAuthInfoModel extraKeyAuthInfoModel = GsonHelper.fromJson(json, ExtraKeyAuthInfoModel.class);
        // If getObject returns null, initView skips building rows.
        mData = extraKeyAuthInfoModel.getObject();
    }

    private void initView() {
        LinearLayout layouts = findViewById(R.id.activity_authorize_info);
        if (mData != null) {
            // Clears the layout's own children before rows are added.
            layouts.removeAllViews();
            KeyAuthInfoDTO keyAuthInfoDTO;
            for (int i = 0, size = mData.size(); i < size; i++) {
                keyAuthInfoDTO = mData.get(i);
                // A null entry adds neither a row nor a divider.
                if (keyAuthInfoDTO != null) {
                    String name = keyAuthInfoDTO.getName();
                    String value = keyAuthInfoDTO.getValue();
                    KeyValueItem item = new KeyValueItem(this);
                    layouts.addView(item.getView());
                    item.bindData(name, value);
                    // A divider follows every row except at the last index; with three entries,
                    // lines come after indices 0 and 1.
                    if (i != mData.size() - 1) {
                        layouts.addView(line(this));
                    }
                }
            }
        }
    }

    /**
     * Builds a divider 1 pixel high and full width, colored sdk_color_107 and indented 16dp from
     * the left through dp2px.
     */
    private View line(Context context) {
        View view = new View(context);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_color_107));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams.leftMargin = DensityUtils.dp2px(this, 16.0f);
        view.setLayoutParams(layoutParams);
        return view;
    }
}
