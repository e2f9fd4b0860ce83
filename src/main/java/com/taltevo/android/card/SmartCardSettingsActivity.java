/*
 * Shows a settings screen for smart cards, with a header of three toggles and a list of cards that
 * can be reordered by dragging. onCreate runs parseData before initViews, because the adapter, the
 * header visibility and the drag bounds all depend on cardModels and the two show flags it fills.
 * Header clicks flip a switch and save its new state to CardPreferences at once. Drag callbacks
 * from ItemMoveCallBackImpl reorder cardModels and mark the list as changed. finish then posts
 * events for whatever changed and writes the new card order back into the stored user config.
 */
package com.taltevo.android.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.card.adapter.ItemMoveCallBackImpl;
import com.taltevo.android.card.adapter.ItemMoveHelperApi;
import com.taltevo.android.card.adapter.SmartCardSettingsAdapter;
import com.taltevo.android.card.adapter.SmartCardSettingsItemDecoration;
import com.taltevo.android.card.event.CardCollectionEvent;
import com.taltevo.android.card.event.UpdateSmartCardFuncEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SimpleRcvViewHolder;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.user.GetUserConfigAfterStartupResponse;
import com.taltevo.rest.user.SmartCardHandler;
import com.taltevo.rest.user.SmartCardInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class SmartCardSettingsActivity extends BaseFragmentActivity implements ItemMoveHelperApi{

    private RecyclerView recyclerView;
    private SmartCardSettingsAdapter adapter;
    /**
     * List handed to the adapter. When filled, index 0 is always the smart card itself and every
     * later index holds one standalone handler; finish relies on this layout.
     */
    private List<CardModel> cardModels = new ArrayList<>();
    /**
     * Config read from CardPreferences on create. finish changes it and saves it again, so it is
     * kept as a field.
     */
    private GetUserConfigAfterStartupResponse configAfterStartupResponse;

    // 是否有修改列表
    private boolean hasChangedList;
    // 是否有修改开关
    private boolean hasChangedSmartCardFunc;

    private View headerView;
    private View layoutAutoOpen;
    private SwitchCompat switchAutoOpen;
    private SwitchCompat switchPay;
    private SwitchCompat switchAccess;
    private View layoutPay;
    private View layoutAccess;
    private View tvAutoOpenTip;// 是否显示无感过闸引导
    private View tvCardCollectionTip;// 是否显示智能卡排序引导
    // 是否显示无感过闸选项
    private boolean showAutoOpenOption;
    // 是否显示智能卡排序
    private boolean showSortOption;

    /**
     * Starts this screen from any Context without adding intent flags or extras.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, SmartCardSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_card_settings);

        parseData();

        setTitle("一卡通设置");
        initViews();
        setListener();
    }

    /**
     * Each flag is true only when the config and its smart card info exist and the stored code
     * maps to TrueOrFalseFlag.TRUE. A missing config or any other code hides the option.
     */
    private void parseData() {
        this.configAfterStartupResponse = CardPreferences.getUserConfig(this);
        showAutoOpenOption = configAfterStartupResponse != null
                && configAfterStartupResponse.getSmartCardInfo() != null
                && TrueOrFalseFlag.fromCode(configAfterStartupResponse.getSmartCardInfo().getShowCardOpenOption()) == TrueOrFalseFlag.TRUE;

        showSortOption = configAfterStartupResponse != null
                && configAfterStartupResponse.getSmartCardInfo() != null
                && TrueOrFalseFlag.fromCode(configAfterStartupResponse.getSmartCardInfo().getShowCardSortOption()) == TrueOrFalseFlag.TRUE;


        // The list is filled only when sorting is enabled. Otherwise it stays empty, so no rows
        // can be dragged and finish has nothing to write back.
        cardModels.clear();
        if (configAfterStartupResponse != null && configAfterStartupResponse.getSmartCardInfo() != null
                && showSortOption) {
            SmartCardInfo configAfterStartup = configAfterStartupResponse.getSmartCardInfo();
            CardModel smartCardModel = new CardModel();
            smartCardModel.setSmartCardId(configAfterStartup.getSmartCardId());
            smartCardModel.setSmartCardKey(configAfterStartup.getSmartCardKey());
            smartCardModel.setSmartCardHandlers(configAfterStartup.getSmartCardHandlers());
            cardModels.add(smartCardModel);
            if (CollectionUtils.isNotEmpty(configAfterStartup.getStandaloneHandlers())) {
                for (SmartCardHandler standaloneHandler : configAfterStartup.getStandaloneHandlers()) {
                    CardModel cardModel = new CardModel();
                    cardModel.setStandaloneHandler(standaloneHandler);
                    cardModels.add(cardModel);
                }
            }
        }
    }

    /**
     * Uses cardModels and the show flags, so it must run after parseData.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter gets the same list object that onItemMoved later swaps entries in.
        adapter = new SmartCardSettingsAdapter(recyclerView, cardModels);

        headerView = LayoutInflater.from(this).inflate(R.layout.layout_smart_settings_header, recyclerView, false);
        layoutAutoOpen = headerView.findViewById(R.id.layout_auto_open);
        tvAutoOpenTip = headerView.findViewById(R.id.tv_auto_open_tip);
        if(showAutoOpenOption){
            layoutAutoOpen.setVisibility(View.VISIBLE);
            tvAutoOpenTip.setVisibility(View.VISIBLE);
        }else {
            layoutAutoOpen.setVisibility(View.GONE);
            tvAutoOpenTip.setVisibility(View.GONE);
        }
        tvCardCollectionTip = headerView.findViewById(R.id.tv_card_collection_tip);
        tvCardCollectionTip.setVisibility(showSortOption ? View.VISIBLE : View.GONE);

        layoutPay = headerView.findViewById(R.id.layout_pay);
        layoutAccess = headerView.findViewById(R.id.layout_access);
        // 判断是否显示出入场和刷卡支付选项
        layoutAccess.setVisibility(CardPreferences.ACCESS_DISPLAY ? View.VISIBLE : View.GONE);
        layoutPay.setVisibility(CardPreferences.PAY_DISPLAY ? View.VISIBLE : View.GONE);
        switchAutoOpen = headerView.findViewById(R.id.switch_auto_open);
        // Each switch starts from the stored preference, which the click listener later
        // overwrites.
        switchAutoOpen.setChecked(CardPreferences.isAutoOpen(this));
        switchPay = headerView.findViewById(R.id.switch_pay);
        switchPay.setChecked(CardPreferences.isSupportPay(this));
        switchAccess = headerView.findViewById(R.id.switch_access);
        switchAccess.setChecked(CardPreferences.isSupportAccess(this));
        adapter.addHeaderView(headerView);

        SmartCardSettingsItemDecoration decoration = new SmartCardSettingsItemDecoration(
                new ColorDrawable(ContextCompat.getColor(SmartCardSettingsActivity.this, R.color.list_divider)),
                new ColorDrawable(ContextCompat.getColor(SmartCardSettingsActivity.this, R.color.bg_white)));
        decoration.setHeight(1);
        decoration.setLeftMargin(DensityUtils.dp2px(this, 16));
        decoration.setStartDrawLinePosition(adapter.getRealStartPosition());
        // With a header, the divider stops one position earlier than the last real position.
        decoration.setEndDrawLinePosition(adapter.haveHeaderView() ? adapter.getRealEndIPosition() - 1 : adapter.getRealEndIPosition());
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);

        ItemMoveCallBackImpl itemMoveCall = new ItemMoveCallBackImpl(this);
        final ItemTouchHelper touchHelper = new ItemTouchHelper(itemMoveCall);
        touchHelper.attachToRecyclerView(recyclerView);
        // Dragging starts one position after getRealStartPosition, and the long-click check below
        // uses the same bounds. Both must change together, or a long press could start a drag the
        // callback refuses.
        itemMoveCall.setDragStartPosition(adapter.getRealStartPosition() + 1);
        itemMoveCall.setDragEndPosition(adapter.getRealEndIPosition());

        adapter.setOnLongClickListener(new SmartCardSettingsAdapter.OnLongClickListener() {
            @Override
            public boolean onLongClick(RecyclerView.ViewHolder vh) {
                // Returning false for rows outside the drag range lets the long press go on
                // without a drag or vibration.
                if (vh.getAdapterPosition() < adapter.getRealStartPosition() + 1 || vh.getAdapterPosition() > adapter.getRealEndIPosition()) {//不是可拖动的ViewHolder,无法实现拖动的效果
                    return false;
                }
                touchHelper.startDrag(vh);
                Vibrator vibrator = ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));
                // Gives 70 ms of haptic feedback when a drag begins.
                vibrator.vibrate(70);
                return true;
            }
        });
    }

    private void setListener() {
        layoutAutoOpen.setOnClickListener(mildClickListener);
        layoutPay.setOnClickListener(mildClickListener);
        layoutAccess.setOnClickListener(mildClickListener);
    }

    /**
     * Built as a field initializer, so it already exists when setListener runs from onCreate.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Set for a click on any of the three rows, so finish notifies listeners even if the
            // user toggles a switch back to its first state.
            hasChangedSmartCardFunc = true;
            if (v.getId() == R.id.layout_auto_open){
                // The switch is flipped first, then its new checked state is saved, so the
                // preference always matches what is shown.
                switchAutoOpen.setChecked(!switchAutoOpen.isChecked());
                CardPreferences.saveAutoOpen(SmartCardSettingsActivity.this, switchAutoOpen.isChecked());
            } else if (v.getId() == R.id.layout_pay){
                switchPay.setChecked(!switchPay.isChecked());
                CardPreferences.saveSupportPay(SmartCardSettingsActivity.this, switchPay.isChecked());
            } else if (v.getId() == R.id.layout_access){
                switchAccess.setChecked(!switchAccess.isChecked());
                CardPreferences.saveSupportAccess(SmartCardSettingsActivity.this, switchAccess.isChecked());
            }
        }
    };

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        hasChangedList = true;
        if (adapter.haveHeaderView()) {
            Collections.swap(cardModels, fromPosition - 1, toPosition - 1);
        } else {
            Collections.swap(cardModels, fromPosition, toPosition);
        }
        // The adapter is told only after the list has changed, so the moved rows bind the new
        // order.
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onMoveStart(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null && viewHolder instanceof SimpleRcvViewHolder) {
            SimpleRcvViewHolder holder = (SimpleRcvViewHolder) viewHolder;
            ImageView icon = (ImageView) holder.getView(R.id.ic_drag);
            icon.setImageResource(R.drawable.card_setting_list_sort_btn_pressed);
            View root = holder.getView(R.id.root);
            root.setBackgroundColor(ContextCompat.getColor(this, R.color.activity_bg));
        }
    }

    @Override
    public void onMoveEnd() {

    }

    @Override
    public void onClearView(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null && viewHolder instanceof SimpleRcvViewHolder) {
            SimpleRcvViewHolder holder = (SimpleRcvViewHolder) viewHolder;
            ImageView icon = (ImageView) holder.getView(R.id.ic_drag);
            icon.setImageResource(R.drawable.card_setting_list_sort_btn_normal);
            View root = holder.getView(R.id.root);
            root.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_white));
        }
    }

    @Override
    public void finish() {
        // 通过 EventBus 通知开关变化
        if (hasChangedSmartCardFunc) {
            EventBus.getDefault().post(new UpdateSmartCardFuncEvent());
        }

        if (hasChangedList) {
            if (configAfterStartupResponse != null && configAfterStartupResponse.getSmartCardInfo() != null) {
                List<SmartCardHandler> list = new ArrayList<>();
                // Starts at 1 to skip the smart card entry at index 0. For example, three models
                // give a list of two standalone handlers, in their dragged order.
                for (int i = 1; i < cardModels.size(); i ++) {
                    list.add(cardModels.get(i).getStandaloneHandler());
                }
                // Only the standalone order is stored. The smart card entry stays first and is not
                // written back.
                configAfterStartupResponse.getSmartCardInfo().setStandaloneHandlers(list);

                EventBus.getDefault().post(new CardCollectionEvent());

                // The reordered config is saved so that the next parseData call reads the new
                // order.
                CardPreferences.saveUserConfig(this, configAfterStartupResponse);
            }
        }
        super.finish();
    }
}
