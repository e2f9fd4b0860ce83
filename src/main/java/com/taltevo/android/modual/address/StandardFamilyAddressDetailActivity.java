/*
 * Shows one family address, found by an id passed in the launching intent, and lets the user view
 * its members and QR code or leave the family. onCreate builds the views, reads the id, registers
 * a cache listener, fills the screen from the address cache, then requests the member list. Any
 * later change to the address cache repeats the last two steps. Replies to the leave and
 * member-list requests both arrive in onRestComplete and are told apart by request id. Two flags
 * are shared across these paths: isSuc decides whether the options menu appears, and isLeaveSuc
 * stops further navigation and reloads once leaving has succeeded, after which dismissing the
 * snackbar finishes the activity.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.family.FamilyMemberFragment;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.group.GroupChatQrCodeActivity;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.rest.family.LeaveFamilyRequest;
import com.taltevo.android.rest.family.ListOwningFamilyMembersRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.FamilyMemberDTO;
import com.taltevo.rest.family.LeaveFamilyCommand;
import com.taltevo.rest.family.ListOwningFamilyMembersCommand;
import com.taltevo.rest.family.ListOwningFamilyMembersRestResponse;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.user.AddressSiteDTO;
import com.taltevo.rest.user.AddressUserDTO;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class StandardFamilyAddressDetailActivity extends BaseFragmentActivity implements ChangeNotifier.ContentListener, RestCallback {

    private static final String TAG = StandardFamilyAddressDetailActivity.class.getSimpleName();

    /**
     * Intent extra that carries the family id; actionActivity writes it and parseData reads it
     * back.
     */
    private static final String KEY_ID = "key_id";

    public static void actionActivity(Context context, long id) {
        Intent intent = new Intent(context, StandardFamilyAddressDetailActivity.class);
        intent.putExtra(KEY_ID, id);
        context.startActivity(intent);
    }

    private FrameLayout container;
    private LinearLayout content;
    private TextView tvName;
    private TextView tvFamilyName;
    private TextView tvAddress;
    private LinearLayout layoutFamilyMember;//查看成员
    /**
     * Parallel to avatarIds by index, so both arrays must keep the same length; at most three
     * member avatars are previewed.
     */
    private CircleImageView avatars[] = new CircleImageView[3];
    private int avatarIds[] = {R.id.avatar_member_0, R.id.avatar_member_1, R.id.avatar_member_2};
    private TextView tvMemberCount;
    private ImageView icStatus;
    private View layoutQrCode;

    private ChangeNotifier changeNotifier;
    /**
     * True only after loadCache found the model and parsed its JSON; onCreateOptionsMenu reads it
     * to decide whether to inflate the menu.
     */
    private boolean isSuc;
    /**
     * Set when the leave request completes and never reset, so it blocks member navigation,
     * repeated exits and cache reloads for the rest of this activity's life.
     */
    private boolean isLeaveSuc;
    private UiSceneView uiSceneView;
    private long familyId;

    /**
     * Starts empty so updateUI's emptiness check works even before any sites are loaded.
     */
    private List<AddressSiteDTO> addressSiteDTOs = new ArrayList<>();
    private AddressUserDTO addressUserDTO;
    private AddressModel addressModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_address_detail);
        // Views must exist before the listeners and the UI scene are used, and familyId must be
        // parsed before loadCache and listMembers read it.
        initView();
        parseData();
        setListener();
        loadCache();
        listMembers();
    }

    private void initView() {
        container = findViewById(R.id.container);
        content = findViewById(R.id.content);
        tvName = findViewById(R.id.tv_name);
        tvFamilyName = findViewById(R.id.tv_family_name);
        tvAddress = findViewById(R.id.tv_address);
        layoutFamilyMember = findViewById(R.id.layout_family_member);
        for(int i = 0; i < avatarIds.length; i++) {
            avatars[i] = (CircleImageView) findViewById(avatarIds[i]);
            // Insets each avatar by 2 dp, converted to pixels for the current screen density.
            avatars[i].setInset(StaticUtils.dpToPixel(2));
        }

        tvMemberCount = findViewById(R.id.tv_member_count);
        icStatus = findViewById(R.id.ic_status);
        layoutQrCode = findViewById(R.id.layout_qrcode);

        // Wraps content inside container and stays in the loading state until loadCache switches
        // it to success or failure.
        uiSceneView = new UiSceneView(this, content);
        uiSceneView.attachTo(container);
        uiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
    }

    private void parseData() {
        // Falls back to 0 when the extra is missing.
        familyId = getIntent().getLongExtra(KEY_ID, 0);
    }

    /**
     * Reads the address by familyId and either shows the failed state or fills the view. isSuc
     * controls whether the options menu is inflated, so the menu is rebuilt after every load.
     */
    private void loadCache() {
        addressModel = AddressCache.getAddressById(this, familyId);
        if (addressModel == null) {
            //显示loadingFailed
            isSuc = false;
            invalidateOptionsMenu();
            ELog.e(TAG, "AddressModel is null");
            uiSceneView.setFailedMsg("AddressModel is null");
            uiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            return;
        }
        // Parses the JSON stored on the cached model; a null result is treated as a load failure
        // in the same way as a missing model.
        addressUserDTO = GsonHelper.fromJson(addressModel.getAddressJson(), AddressUserDTO.class);
        if (addressUserDTO == null) {
            //显示loadingFailed
            isSuc = false;
            invalidateOptionsMenu();
            ELog.e(TAG, "AddressUserDto is null");
            uiSceneView.setFailedMsg("AddressUserDto is null");
            uiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            return;
        }
        // When the DTO has no site list, the list from an earlier load is kept rather than
        // cleared.
        if (addressUserDTO.getAddressSiteDtos() != null) {
            addressSiteDTOs = addressUserDTO.getAddressSiteDtos();
        }
        isSuc = true;
        // Rebuilds the menu so that the exit item appears now that the load has succeeded.
        invalidateOptionsMenu();
        //显示loadingSuccess
        uiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        updateUI();
    }

    private void updateUI() {
        //update ui
        if (TextUtils.isEmpty(addressUserDTO.getName())) {
            tvName.setVisibility(View.GONE);
            tvFamilyName.setTextAppearance(this, R.style.Sdk_TextAppearance_White_XL_Bold);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(addressUserDTO.getName());
            tvFamilyName.setTextAppearance(this, R.style.Sdk_TextAppearance_White_Large);
        }

        // Reset on every update because the default branch below hides it.
        icStatus.setVisibility(View.VISIBLE);
        // The QR code row is hidden by default; the ACTIVE branch shows it.
        layoutQrCode.setVisibility(View.GONE);

        // ACTIVE shows the verified icon and the QR code row, WAITING_FOR_APPROVAL shows the
        // verifying icon, and any other status hides the icon.
        switch (GroupMemberStatus.fromCode(addressUserDTO.getStatus())) {
            case ACTIVE:
                icStatus.setImageResource(R.drawable.address_identification_detail_verified_icon);
                layoutQrCode.setVisibility(View.VISIBLE);
                break;
            case WAITING_FOR_APPROVAL:
                icStatus.setImageResource(R.drawable.address_identification_detail_verifying_icon);
                break;
            default:
                icStatus.setVisibility(View.GONE);
                break;
        }

        // Only the first site is displayed; with no sites the family name and address keep their
        // previous text.
        if (CollectionUtils.isNotEmpty(addressSiteDTOs)) {
            tvFamilyName.setText(addressSiteDTOs.get(0).getName());
            tvAddress.setText(addressSiteDTOs.get(0).getWholeAddressName());
        }
    }

    private void setListener() {
        // Listens for changes to the address cache URI; the registration is released in onDestroy.
        changeNotifier = new ChangeNotifier(this, CacheProvider.CacheUri.ADDRESS, this).register();
        layoutFamilyMember.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (isLeaveSuc) {
                    return;
                }
                FamilyMemberFragment.actionActivity(StandardFamilyAddressDetailActivity.this, familyId);
            }
        });
        layoutQrCode.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Sends the whole address model as JSON, which includes the member count written
                // back in onRestComplete.
                GroupChatQrCodeActivity.actionActivity(StandardFamilyAddressDetailActivity.this, GsonHelper.toJson(addressModel), 1);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first lets a failed reload remove the exit item that an earlier successful load
        // added.
        menu.clear();
        if (isSuc) {
            getMenuInflater().inflate(R.menu.menu_address_detail, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_exit) {
            // After a successful leave, further exit taps are consumed without sending another
            // request.
            if (isLeaveSuc) {
                return true;
            }
            leave();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (changeNotifier != null) {
            changeNotifier.unregister();
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Reloads both the cached address and the member list, but not after leaving, so the
        // screen is not refreshed while the snackbar is about to close it.
        if (uri == CacheProvider.CacheUri.ADDRESS) {
            if (isLeaveSuc) {
                return;
            }
            loadCache();
            listMembers();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_LEAVE:
                isLeaveSuc = true;
                // The status is read at completion time: ACTIVE shows the exit-success text, and
                // any other status shows the other string.
                String msg = getString(GroupMemberStatus.fromCode(addressUserDTO.getStatus()) == GroupMemberStatus.ACTIVE
                        ? R.string.address_exit_success : R.string.meeting_main_tips0);
                // The activity finishes from the snackbar's dismiss callback, so the message stays
                // visible before the screen closes.
                Snackbar.make(container, msg, Snackbar.LENGTH_SHORT)
                        .setCallback(snackbarCallback)
                        .show();
                break;
            case REST_ID_MEMBER_LIST:
                List<FamilyMemberDTO> members = ((ListOwningFamilyMembersRestResponse) response).getResponse();
                if (CollectionUtils.isNotEmpty(members)) {
                    layoutFamilyMember.setVisibility(View.VISIBLE);

                    // For example, five members show "5人" here, while only the first three avatars
                    // are filled below.
                    tvMemberCount.setText(members.size() + "人");

                    int i;
                    // The loop stops at the smaller of the member count and the avatar count; with
                    // two members i ends at 2 and the next loop hides the third avatar.
                    for (i = 0; i < members.size() && i < avatars.length; i++) {
                        avatars[i].setVisibility(View.VISIBLE);
                        RequestManager.applyPortrait(avatars[i], R.color.bg_white,
                                R.drawable.user_avatar_icon, members.get(i).getMemberAvatarUrl());
                    }

                    for (int j = i; j < avatars.length; j++) {
                        avatars[j].setVisibility(View.GONE);
                    }
                    if (addressModel != null) {
                        // Stores the count on the in-memory model only; the model may be null if
                        // the cache load failed.
                        addressModel.setMemberCount(members.size());
                    }
                } else {
                    // An empty or null member list hides the whole member row.
                    layoutFamilyMember.setVisibility(View.GONE);
                }
                break;
        }
        return true;
    }

    private Snackbar.Callback snackbarCallback = new Snackbar.Callback() {
        @Override
        public void onDismissed(Snackbar transientBottomBar, int event) {
            // Runs for every dismissal, whether by timeout or by swipe.
            StandardFamilyAddressDetailActivity.this.finish();
        }
    };

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String desc) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Shows progress while a request is running and hides it on QUIT or DONE; other states
        // change nothing.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case QUIT:
            case DONE:
                hideProgress();
                break;
            default:
                break;
        }
    }

    /**
     * Request ids that let onRestComplete tell the leave reply from the member-list reply.
     */
    private static final int REST_ID_LEAVE = 1;
    private static final int REST_ID_MEMBER_LIST = 2;

    /**
     * 退出或放弃认证
     */
    private void leave() {
        String tip;
        // An ACTIVE member is asked to confirm exiting; any other status is asked to confirm
        // giving up verification.
        switch (GroupMemberStatus.fromCode(addressUserDTO.getStatus())) {
            case ACTIVE:
                tip = getString(R.string.address_ensure_exit_tip);
                break;
            default:
                tip = getString(R.string.address_ensure_unauthorise_tip);
                break;
        }
        new AlertDialog.Builder(this).setTitle(R.string.dialog_title_hint)
                .setMessage(tip)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int txt) {
                        // The leave request is sent only after the user confirms; cancel just
                        // closes the dialog.
                        handleLeave();
                    }
                })
                .create()
                .show();

    }

    private void handleLeave() {
        LeaveFamilyCommand cmd = new LeaveFamilyCommand();
        // Uses the id from the parsed address DTO rather than familyId, so this needs a successful
        // loadCache first.
        cmd.setId(addressUserDTO.getId());
        LeaveFamilyRequest request = new LeaveFamilyRequest(this, cmd);
        request.setId(REST_ID_LEAVE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * 查看家庭成员
     */
    private void listMembers() {
        ListOwningFamilyMembersCommand cmd = new ListOwningFamilyMembersCommand();
        // Queried by familyId, so it runs even when the cache load failed.
        cmd.setId(familyId);
        ListOwningFamilyMembersRequest request = new ListOwningFamilyMembersRequest(this, cmd);
        request.setId(REST_ID_MEMBER_LIST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }
}
