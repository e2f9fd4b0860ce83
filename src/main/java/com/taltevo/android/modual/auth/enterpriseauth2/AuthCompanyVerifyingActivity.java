/*
 * After a join application, shows either the email the activation was sent to or the enterprise's
 * first admin contact. Two launchers fill different extras, and both carry the scan flag. On
 * confirm, it posts EnterpriseAuthFinishEvent so the application screen closes, opens the address
 * screen when the flow began from a scan, and then finishes.
 */
package com.taltevo.android.modual.auth.enterpriseauth2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.AddressOpenHelper;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.organization.OrganizationContactDTO;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class AuthCompanyVerifyingActivity extends BaseFragmentActivity {

    private static final String KEY_DTO = "key_dto";
    private static final String KEY_EMAIL = "key_email";

    private static final String KEY_FROM_SCAN = "key_from_scan";
    /**
     * Used after the server returned an organization; only the enterprise message appears.
     */
    public static void actionActivity(Context context, String jsonEnterpriseDTO, boolean isFromScan){
        Intent intent = new Intent(context,AuthCompanyVerifyingActivity.class);
        intent.putExtra(KEY_DTO, jsonEnterpriseDTO);
        intent.putExtra(KEY_FROM_SCAN, isFromScan);
        context.startActivity(intent);
    }

    /**
     * Used on the email path; no enterprise extra is set, so only the email message appears.
     */
    public static void actionActivityFromEmail(Context context, String email, boolean isFromScan){
        Intent intent = new Intent(context,AuthCompanyVerifyingActivity.class);
        intent.putExtra(KEY_EMAIL, email);
        intent.putExtra(KEY_FROM_SCAN, isFromScan);
        context.startActivity(intent);
    }

    private EnterpriseDTO enterpriseDTO;
    private TextView tvMsg;
    private View btnConfirm;
    private String email;

    private boolean isFromScan;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_company_verifying);
        parseData();
        initView();
    }

    private void parseData(){
        if (getIntent() != null) {
            this.enterpriseDTO = GsonHelper.fromJson(getIntent().getStringExtra(KEY_DTO), EnterpriseDTO.class);
            email = getIntent().getStringExtra(KEY_EMAIL);
            this.isFromScan = getIntent().getBooleanExtra(KEY_FROM_SCAN,false);
        }
    }

    private void initView(){
        tvMsg = findViewById(R.id.tv_msg);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                //通知认证页面关闭
                EventBus.getDefault().post(new EnterpriseAuthFinishEvent());
                //跳转入地址页
                if(isFromScan) {
                    AddressOpenHelper.actionActivity(AuthCompanyVerifyingActivity.this);
                }
                finish();
            }
        });

        // If both extras were present, the enterprise branch below would overwrite this text; each
        // launcher sets only one of them.
        if(email != null) {
            //通过邮箱申请激活需要显示提交的邮箱地址
            tvMsg.setText(getString(R.string.enterprise_auth_hint_email_sended, email));
        }

        if(enterpriseDTO != null) {
            if (CollectionUtils.isNotEmpty(enterpriseDTO.getAdminMembers())) {
                // The first admin's contact name is followed directly by its token with no
                // separator; the list is raw, hence the casts.
                String phone = ((OrganizationContactDTO) enterpriseDTO.getAdminMembers().get(0)).getContactName() + ((OrganizationContactDTO) enterpriseDTO.getAdminMembers().get(0)).getContactToken();
                tvMsg.setText(getString(R.string.user_auth_company_submit_suc_manager_existent, phone));
            } else {
                // No admins gives the message without a contact; with neither extra, the layout's
                // own text stays.
                tvMsg.setText(getString(R.string.user_auth_company_submit_suc_manager_non_existent));
            }
        }
    }
}
