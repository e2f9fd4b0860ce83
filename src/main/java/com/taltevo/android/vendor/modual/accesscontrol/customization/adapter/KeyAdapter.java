/*
 * Backs a ListView of door-lock devices, where each row shows the lock's name, network icon,
 * upgrade badge, visitor validity range and a slide control styled by device type. getView
 * inflates or recycles a row, keeps a Holder in the row's tag and binds the LockDevice to it;
 * sliding to open reports to the hosting AccesscontrolActivity. refreshItem and the Handler form a
 * second path that replaces a list entry and forces the matching on-screen row back to the locked
 * look, which works only after setListView has been called. Tapping the name, the activate button
 * or the network icon builds company and community categories from the local caches and opens
 * AccessGroupingActivity.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.AccessGroupingActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.AccesscontrolActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.AccessCategory;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.LockDevice;
import com.taltevo.android.vendor.modual.accesscontrol.customization.view.UnlockView;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

public class KeyAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    private List<LockDevice> dataList;
    /**
     * Must be greater than every value getItemViewType returns (0, 1 or 2), because BaseAdapter
     * requires view types in the range 0 to count minus 1.
     */
    private static final int VIEW_TYPE_COUNT = 3;

    /**
     * Formats the visitor key start and end times to the minute; Locale.US keeps the digits ASCII
     * whatever the device language.
     */
    private DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    /**
     * Used only by updateItem to reach on-screen rows; it stays null until setListView is called.
     */
    private ListView mListView;

    public KeyAdapter(Context context, List<LockDevice> dataList) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, and getItem then returns null, which getItemViewType
        // and bindView both check for.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Role 1 rows are split by whether a firmware upgrade is offered: type 1 when no new
        // version is known or it is not newer, type 2 when it is. Every other row, including a
        // null item, is type 0.
        LockDevice lockDevice = (LockDevice) getItem(position);
        if (lockDevice != null && lockDevice.getRole() == 1) {

            if (lockDevice.getNewVersion() == null) return 1;

            boolean isUpgrade = lockDevice.getLockVersion() == null && compareVersion(lockDevice.getNewVersion(), "1.1.0.0") > 0
                    || lockDevice.getLockVersion() != null && compareVersion(lockDevice.getNewVersion(), lockDevice.getLockVersion()) > 0;

            return isUpgrade ? 2 : 1;

        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // One layout serves every view type; a recycled convertView already carries its Holder
            // in the tag.
            convertView = mInflater.inflate(R.layout.item_list_app, parent, false);
        }
        LockDevice lockDevice = (LockDevice) getItem(position);
        Holder holder = (Holder) getHolder(convertView);
        holder.bindView(lockDevice);
        return convertView;
    }

    /**
     * 设置ListView
     *
     * @param listView
     */
    public void setListView(ListView listView) {
        mListView = listView;
    }

    /**
     * 刷新子项状态
     *
     * @param lockDevice
     */
    public void refreshItem(LockDevice lockDevice) {
        if (lockDevice == null) {
            return;
        }
        // Rows are matched by device address, not by object identity, so a fresh LockDevice for
        // the same lock replaces the stored one. The first match wins, a device not in the list is
        // ignored, and the argument's address must be non-null because equals is called on it.
        int position = -1;
        for (int i = 0; i < dataList.size(); i++) {
            LockDevice tempLockDevice = dataList.get(i);
            if (lockDevice.getDeviceAddress().equals(tempLockDevice.getDeviceAddress())) {
                position = i;
                break;
            }
        }
        if (position >= 0 && position < dataList.size()) {
            // Only a device reported as opening is stored and triggers a redraw; a device that is
            // not opening changes nothing here.
            if (lockDevice.isOpening()) {
                Message msg = Message.obtain();
                msg.arg1 = position;
                dataList.set(position, lockDevice);
                // Sending through the Handler runs updateItem later, on the Looper of the thread
                // that created the adapter, rather than inside this call.
                han.sendMessage(msg);
            }

        }
    }

    @SuppressLint("HandlerLeak")
    private Handler han = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int position = msg.arg1;
            updateItem(position);
        }
    };

    /**
     * 门锁从开门状态变回锁门状态时，界面不会自动刷新该Item，这里手动把可见的子项置为锁门状态
     *
     * @param position
     */
    private void updateItem(int position) {
        if (mListView == null) {
            // Without a ListView the row cannot be found, so a short toast asks for one to be set
            // and nothing changes.
            ToastManager.showToastShort(context, "请设置ListView");
            return;
        }
        int visiblePosition = mListView.getFirstVisiblePosition();
        int headerViewCount = 1;
        // ListView children cover only the rows on screen, so the data position is shifted by the
        // first visible position and by one header view: position 5 with first visible 3 gives
        // child 3. A row that is off screen yields a null child and is skipped.
        View parentView = mListView.getChildAt(position - visiblePosition + headerViewCount);
        if (parentView != null) {
            UnlockView mView = parentView.findViewById(R.id.view_unlock);
            if (mView != null && !mView.isLocked()) {
                mView.setStateLock(true);
            }
        }
    }

    /**
     * Compares dot-separated versions segment by segment, numerically when both segments are all
     * digits (through BigInteger, so long segments cannot overflow) and by String.compareTo
     * otherwise. For 1.2.10 against 1.2.9 the third segment gives 10 > 9, a positive result. When
     * one version is a prefix of the other the longer is greater, so 1.2 against 1.2.0 returns 2 -
     * 3 = -1. Neither argument may be null.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
            int c = pa[i].matches("\\d+") && pb[i].matches("\\d+")
                    ? new BigInteger(pa[i]).compareTo(new BigInteger(pb[i])) : pa[i].compareTo(pb[i]);
            if (c != 0) return c;
        }
        return pa.length - pb.length;
    }

    private Holder getHolder(View view) {
        // The Holder is cached in the row's tag, so findViewById runs once per inflated row and
        // not on every bind.
        Holder holder = (Holder) view.getTag();
        if (holder == null) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * Holds one row's child views; there is one instance per inflated row view, reused for
     * whichever LockDevice that row shows next.
     */
    private class Holder {
        LinearLayout itemLayout;
        TextView tvName;
        UnlockView unlockView;
        ImageView wifiImg;
        ImageView upgradeImage;
        TextView tvTips;
        TextView tvCircle;
        TextView tvExpirydate;
        RelativeLayout layoutActive;
        TextView activeBtn;

        private Holder(View view) {
            itemLayout = view.findViewById(R.id.layout_item);
            tvName = view.findViewById(R.id.tv_name);
            unlockView = view.findViewById(R.id.view_unlock);
            wifiImg = view.findViewById(R.id.img_wifi);
            upgradeImage = view.findViewById(R.id.img_upgrade);
            tvTips = view.findViewById(R.id.tv_tips);
            tvCircle = view.findViewById(R.id.tv_circle);
            tvExpirydate = view.findViewById(R.id.tv_expirydate);
            layoutActive = view.findViewById(R.id.layout_active);
            activeBtn = view.findViewById(R.id.btn_active);
        }

        /**
         * Everything set in this method must also be set on the other branch, because recycled
         * views keep state from the row they showed before. The deviceType branches below each set
         * the control visibility and the name color.
         */
        private void bindView(final LockDevice device) {
            if (device != null) {
                // The shown name falls back from display name to Bluetooth name to device address.
                String name = device.getDisplayName();
                if (name == null) {
                    name = device.getBtName();
                }
                tvName.setText(name == null ? device.getDeviceAddress() : name);
                if (device.isConnectNet()) {
                    wifiImg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ac_wifi_yes));
                } else {
                    wifiImg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ac_wifi_no));
                }

                // The network icon opens the grouping screen in its other mode, which also passes
                // the door name and id, unlike the name and activate button taps.
                wifiImg.setOnClickListener(v -> loadGroupDataForWifi(device));

                //升级图标
                if (device.getUpgradePermissions() == 1 && device.getNewVersion() != null) {
                    // Same version test as getItemViewType, but also requires upgrade
                    // permission 1.
                    if ((device.getLockVersion() == null && compareVersion(device.getNewVersion(), "1.1.0.0") > 0) ||
                            (device.getLockVersion() != null && compareVersion(device.getNewVersion(), device.getLockVersion()) > 0)) {
                        upgradeImage.setVisibility(View.VISIBLE);
                    } else {
                        upgradeImage.setVisibility(View.INVISIBLE);
                    }
                } else {
                    upgradeImage.setVisibility(View.INVISIBLE);
                }
                //过期时间
                if (device.getKeyType() == 3) {
                    tvExpirydate.setVisibility(View.VISIBLE);
                    String startTime = sdf.format(device.getStartTimeMills());
                    String endTime = sdf.format(device.getEndTimeMills());
                    tvExpirydate.setText("访客有效期:" + startTime + ".." + endTime);
                } else {
                    tvExpirydate.setVisibility(View.GONE);
                }

                // The slide control follows the stored opening flag, which onUnlock and onLock
                // below keep in step with the user's gestures.
                if (device.isOpening()) {
                    unlockView.setStateUnlock(false);
                } else {
                    unlockView.setStateLock(true);
                }

                // A new listener is set on every bind, so a recycled row never acts on the device
                // it showed before. onUnlock marks the device as opening before asking the
                // activity's fragment to open the door; the cast requires the adapter's context to
                // be an AccesscontrolActivity.
                unlockView.setOnUnlockListener(new UnlockView.OnUnlockListener() {

                    @Override
                    public void onUnlock() {
                        device.setOpening(true);
                        ((AccesscontrolActivity) context).getSmartAccessFragment().openDoor(device);
                    }

                    @Override
                    public void onLock() {
                        device.setOpening(false);
                    }
                });

                // Enabled again first because the branch for types 6 to 8 disables it, and a
                // recycled row could still carry that state.
                unlockView.setEnabled(true);
                //可以滑动开门
                if (device.getDeviceType() == 2 ||
                        device.getDeviceType() == 3 ||
                        device.getDeviceType() == 4 ||
                        device.getDeviceType() == 5) {
                    layoutActive.setVisibility(View.GONE);
                    unlockView.setVisibility(View.VISIBLE);
                    tvName.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_black_light));
                    tvTips.setText("滑动开门");
                    tvCircle.setBackgroundResource(R.drawable.ac_swipe_dot);
                    unlockView.setSlideBackgroundColor(ContextCompat.getColor(unlockView.getContext(), R.color.sdk_color_003));
                }
                //尚未激活或尚未授权，不可滑动
                else if (device.getDeviceType() == 6 ||
                        device.getDeviceType() == 7 ||
                        device.getDeviceType() == 8) {
                    // Types 6 to 8 still show the slide control, but disabled, with a lighter name
                    // color, dot and slide background; types 6 and 8 read not yet activated and
                    // type 7 reads not yet authorized.
                    unlockView.setEnabled(false);
                    layoutActive.setVisibility(View.GONE);
                    unlockView.setVisibility(View.VISIBLE);
                    tvName.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_gray_light));
                    if (device.getDeviceType() == 6 ||
                            device.getDeviceType() == 8) {

                        tvTips.setText("尚未激活");

                    } else {
                        tvTips.setText("尚未授权");
                    }
                    tvCircle.setBackgroundResource(R.drawable.ac_swipe_dot_light);
                    unlockView.setSlideBackgroundColor(ContextCompat.getColor(unlockView.getContext(), R.color.sdk_color_002));
                }

                //显示激活按钮，不显示unlockView
                else if (device.getDeviceType() == 1) {
                    // Type 1 swaps the slide control for the activate layout; the tips text and
                    // dot keep whatever they had before.
                    layoutActive.setVisibility(View.VISIBLE);
                    unlockView.setVisibility(View.GONE);
                    tvName.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_black_light));
                }

                // Set even while the activate layout is hidden; it opens the same grouping screen
                // as a tap on the name.
                activeBtn.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        loadGroupData(device);
                    }
                });

            }

            // Set outside the null check, so a null item still gets a listener, whose call to
            // loadGroupData returns at once.
            tvName.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    loadGroupData(device);
                }
            });

        }

    }

    /**
     * Builds the categories a lock can be grouped under: every cached company address first, with
     * a name prefix and owner type 1, then every community in pinyin order with owner type 0,
     * skipping null entries. The grouping screen opens in mode 0 with the lock's Bluetooth device
     * only when at least one category exists, so with both caches empty a tap does nothing.
     */
    private void loadGroupData(LockDevice device) {
        if (device == null)
            return;

        ArrayList<AccessCategory> categories = new ArrayList<>();
        List<AddressModel> addressModels = AddressCache.getAll(context);
        List<CommunityModel> communityModels = CommunityCache.getAllOrderByPinyin(context);

        if (CollectionUtils.isNotEmpty(addressModels)) {
            for (AddressModel addressModel : addressModels) {
                if (addressModel == null)
                    continue;
                AccessCategory aCate = new AccessCategory();
                aCate.setName("[公司]" + addressModel.getDisplayName());
                aCate.setId(addressModel.getId());
                aCate.setOwerType((byte) 1);
                categories.add(aCate);
            }
        }

        if (CollectionUtils.isNotEmpty(communityModels)) {
            for (CommunityModel communityModel : communityModels) {
                if (communityModel == null)
                    continue;
                AccessCategory aCate = new AccessCategory();
                aCate.setName(communityModel.getName());
                aCate.setId(communityModel.getId());
                aCate.setOwerType((byte) 0);
                categories.add(aCate);
            }
        }

        if (categories.size() > 0) {
            AccessGroupingActivity.actionActivity(context, device.getBleDevice(), 0, categories);
        }

    }

    /**
     * Builds the same category list as loadGroupData, but opens the grouping screen in mode 2 and
     * also passes the lock's display name and door id.
     */
    private void loadGroupDataForWifi(LockDevice device) {
        if (device == null)
            return;

        ArrayList<AccessCategory> categories = new ArrayList<>();
        List<AddressModel> addressModels = AddressCache.getAll(context);
        List<CommunityModel> communityModels = CommunityCache.getAllOrderByPinyin(context);

        if (CollectionUtils.isNotEmpty(addressModels)) {
            for (AddressModel addressModel : addressModels) {
                if (addressModel == null)
                    continue;
                AccessCategory aCate = new AccessCategory();
                aCate.setName("[公司]" + addressModel.getDisplayName());
                aCate.setId(addressModel.getId());
                aCate.setOwerType((byte) 1);
                categories.add(aCate);
            }
        }

        if (CollectionUtils.isNotEmpty(communityModels)) {
            for (CommunityModel communityModel : communityModels) {
                if (communityModel == null)
                    continue;
                AccessCategory aCate = new AccessCategory();
                aCate.setName(communityModel.getName());
                aCate.setId(communityModel.getId());
                aCate.setOwerType((byte) 0);
                categories.add(aCate);
            }
        }

        if (categories.size() > 0) {
            AccessGroupingActivity.actionActivity(context, device.getBleDevice(), 2, device.getDisplayName(), device.getDoorId(), categories);
        }

    }
}
