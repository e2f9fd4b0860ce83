/*
 * Screen opened through the address/join-organization route with an organizationId; it shows
 * whether the user belongs to that organization and offers a way to join. onCreate reads the id,
 * wires the views and a skeleton loader, then requests the user-and-organization info. The
 * response fills the avatar, name, member count and status in updateUi, while a failure is shown
 * inside the skeleton. The join button opens the company auth screen, and an enterprise-auth
 * finish event closes this screen.
 */
package com.taltevo.android.modual.address;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.rest.GetUserAndOrganizationInfoRequest;
import com.taltevo.android.modual.auth.enterpriseauth2.AuthCompanyActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.skeleton.SkeletonLoadingView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.GetUserAndOrganizationInfoRestResponse;
import com.taltevo.rest.organization.OrganizationMemberStatus;
import com.taltevo.rest.user.GetUserAndOrganizatinoInfoCommand;
import com.taltevo.rest.user.UserAndOrganizationInfoDTO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Router(value = {"address/join-organization"}, longParams = {"organizationId"})
public class JoinOrganizationActivity extends BaseFragmentActivity implements RestCallback {

    // This is the only request id; the complete and error callbacks match on it to recognise this
    // call.
    private static final int REST_ID_GET_ORGANIZATION_INFO = 1;

    private long organizationId;
    private ImageView ivAvatar;
    private TextView tvCompanyName;
    private TextView tvMemberCount;
    private TextView tvStatus;
    private TextView tvStatusTip;
    private View btnJoin;

    private SkeletonLoadingView skeletonLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_join_company);
        parseData();
        initView();
        getUserAndOrganizationInfoReq();
    }

    private void parseData() {
        // When the extra is missing, the id defaults to 0 and is still sent in the request.
        organizationId = getIntent().getLongExtra("organizationId", 0L);
    }

    private void initView() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvCompanyName = findViewById(R.id.tv_company_name);
        tvMemberCount = findViewById(R.id.tv_member_count);
        tvStatus = findViewById(R.id.tv_status);
        tvStatusTip = findViewById(R.id.tv_status_tip);
        btnJoin = findViewById(R.id.btn_join);
        // The skeleton covers layout_content with a progress-style loading state until the request
        // succeeds or fails.
        skeletonLoadingView = new SkeletonLoadingView.Builder(findViewById(R.id.layout_content))
                .contentSkeletonRes(SkeletonLoadingView.LOADING_PROGRESS_TYPE)
                .builder();
    }

    private void updateUi(UserAndOrganizationInfoDTO dto) {
        if (dto == null) {
            return;
        }

        // Binding is skipped once the activity is finishing, so no image load or view update
        // starts for a closing screen.
        if (isFinishing()) {
            return;
        }

        // The organization avatar is center-cropped and cached on disk; the same icon is shown
        // while it loads and when loading fails.
        Glide.with(this)
                .load(dto.getOrgAvatarUrl())
                .apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.certification_address_join_community_avatar_icon)
                        .error(R.drawable.certification_address_join_community_avatar_icon))
                .into(ivAvatar);

        tvCompanyName.setText(dto.getOrganizationName());
        // A null member count is shown as 0.
        tvMemberCount.setText(getString(R.string.join_company_member_count, dto.getOrgMemberCount() == null ? 0 : dto.getOrgMemberCount()));

        OrganizationMemberStatus status = OrganizationMemberStatus.fromCode(dto.getMemberStatus());
        // ACTIVE means already joined, which hides the join button; any other status shows the
        // not-joined texts and the button.
        switch (status) {
            case ACTIVE:
                tvStatus.setText(R.string.join_company_have_joined);
                tvStatusTip.setText(R.string.join_company_have_joined_tip);
                btnJoin.setVisibility(View.GONE);
                break;
            default:
                tvStatus.setText(R.string.join_company_not_joined);
                tvStatusTip.setText(R.string.join_company_not_joined_tip);
                btnJoin.setVisibility(View.VISIBLE);
                break;
        }

        // The click listener is attached only when the enterprise DTO exists, which the auth
        // screen receives as JSON.
        if (dto.getEnterpriesDTO() != null) {
            btnJoin.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    AuthCompanyActivity.actionActivity(JoinOrganizationActivity.this, GsonHelper.toJson(dto.getEnterpriesDTO()), true);
                }
            });
        }
    }

    private void getUserAndOrganizationInfoReq() {
        // The loading state is shown before the request is sent, and either onRestComplete or
        // onRestError ends it.
        skeletonLoadingView.loading();

        GetUserAndOrganizatinoInfoCommand command = new GetUserAndOrganizatinoInfoCommand();
        command.setOrganizationId(organizationId);
        GetUserAndOrganizationInfoRequest request = new GetUserAndOrganizationInfoRequest(this, command);
        request.setId(REST_ID_GET_ORGANIZATION_INFO);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_GET_ORGANIZATION_INFO:
                // The skeleton is ended before binding, so the content shows even if the response
                // body is null and updateUi returns early.
                skeletonLoadingView.loadingSuccess();
                GetUserAndOrganizationInfoRestResponse resp = (GetUserAndOrganizationInfoRestResponse) response;
                updateUi(resp.getResponse());
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // An error on the info request is shown inside the skeleton with the server's description
        // and returns true; any other id returns false.
        switch (request.getId()) {
            case REST_ID_GET_ORGANIZATION_INFO:
                skeletonLoadingView.error(errorDescription, null, -1);
                return true;
            default:
                break;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent enterpriseAuthFinishEvent) {
        if (enterpriseAuthFinishEvent == null) {
            return;
        }

        if (!isFinishing()) {
            finish();
        }
    }

}
