/*
 * Lets the user apply to join an enterprise, either one passed in as JSON (then fixed on screen)
 * or one picked through a chooser screen. Once an enterprise is known, its email-authentication
 * setting is fetched to decide whether the office email is mandatory. Text watchers re-evaluate
 * the submit button after each edit of the company label, name or email. Both network requests
 * report back to this activity as its RestCallback and are told apart by request id. A successful
 * join opens the verifying screen and finishes; a delivered EnterpriseAuthFinishEvent also closes
 * the screen.
 */
package com.taltevo.android.modual.auth.enterpriseauth2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.rest.GetUserEmailAuthOrganizationRequest;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.EnterpriseChooserFragment;
import com.taltevo.android.rest.org.ApplyForCompanyRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ObservableScrollView;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.utils.KeyboardChangeListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.organization.ApplyForEnterpriseContactNewCommand;
import com.taltevo.rest.organization.ApplyForEnterpriseContactNewRestResponse;
import com.taltevo.rest.organization.GetUserAuthenticationOrganizationRestResponse;
import com.taltevo.rest.organization.GetUserEmailAuthenticationOrganizationCommand;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.UserAuthenticationOrganizationDTO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthCompanyActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Extra keys read back in parseData; the scan flag is only passed on to the verifying screen.
     */
    private static final String KEY_ENTERPRISE_DTO = "key_enterprise_dto";
    private static final String KEY_FROM_SCAN = "key_from_scan";

    /**
     * Matched in onActivityResult against the chooser result.
     */
    private final int REQUEST_CODE_CHOOSER_ENTERPRISE = 1;

    /**
     * Request ids let the shared callbacks (onRestComplete, onRestStateChanged) tell the join
     * request from the email-config request.
     */
    private final int REST_ID_JOIN_ENTERPRISE = 1;
    private final int REST_ID_GET_EMAIL_AUTH = 2;

    /**
     * Starts with no enterprise, so the company field stays clickable for the chooser and the scan
     * flag reads as false.
     */
    public static void actionActivity(Context context){
        Intent intent = new Intent(context,AuthCompanyActivity.class);
        context.startActivity(intent);
    }

    /**
     * jsonEnterpriseDTO must be an EnterpriseDTO in Gson JSON form; a value Utils.isNullString
     * rejects falls back to the chooser path.
     */
    public static void actionActivity(Context context, String jsonEnterpriseDTO, boolean isFromScan){
        Intent intent = new Intent(context,AuthCompanyActivity.class);
        intent.putExtra(KEY_ENTERPRISE_DTO,jsonEnterpriseDTO);
        intent.putExtra(KEY_FROM_SCAN,isFromScan);
        context.startActivity(intent);
    }

    /**
     * Closes this screen once the verifying screen posts its finish event; the isFinishing check
     * avoids a second finish call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event){
        if(event == null){
            return;
        }
        if(!isFinishing()){
            finish();
        }
    }

    private EnterpriseDTO enterpriseDTO;
    private TextView tvCompany;
    private EditText editTextName;
    private EditText editTextDepartment;
    private EditText editTextEmail;
    private SubmitButton btnSubmit;
    private TextView tvEmailTip;
    private TextView tvEmailTitle;

    private KeyboardChangeListener keyboardChangeListener;
    private ObservableScrollView scrollView;

    /**
     * Only set from the email-config response, so email stays optional until that response
     * arrives.
     */
    private boolean isEmailRequired;//邮箱是否必填
    private boolean isFromScan;//扫码跳转
    /**
     * Order matters: parseData must fill enterpriseDTO before initView picks the field mode, and
     * setListener needs the views that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_company);
        parseData();
        initView();
        setListener();
    }

    private void parseData(){
        String jsonEnterpriseDTO = getIntent().getStringExtra(KEY_ENTERPRISE_DTO);
        if(!Utils.isNullString(jsonEnterpriseDTO)){
            this.enterpriseDTO = GsonHelper.fromJson(jsonEnterpriseDTO,EnterpriseDTO.class);
        }
        isFromScan = getIntent().getBooleanExtra(KEY_FROM_SCAN,false);
    }

    /**
     * The chooser returns its enterprise as JSON under "EnterpriseDTO"; if no data comes back, the
     * previous enterpriseDTO is kept.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_CHOOSER_ENTERPRISE:
                    if(data != null){
                        enterpriseDTO = GsonHelper.fromJson(data.getStringExtra("EnterpriseDTO"), EnterpriseDTO.class);
                    }
                    if(enterpriseDTO != null){
                        // Setting the name fires the company watcher, which re-evaluates the
                        // button; the email config is then fetched for the new enterprise.
                        tvCompany.setText(enterpriseDTO.getName());
                        getUserEmailAuthRequest();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the listener created in setListener; onCreate always reaches setListener, so
        // the field is set here.
        keyboardChangeListener.destroy();
    }

    @Override
    public void finish() {
        // Hides the keyboard before every close, including the event-driven and post-submit ones.
        hideSoftKeyBoard();
        super.finish();
    }

    private void initView(){
        scrollView = findViewById(R.id.scroll);

        tvCompany = findViewById(R.id.tv_company);
        // A preset enterprise locks the field and fetches its email config at once; this setText
        // runs before any watcher is attached, so the button stays in state 0 until the first
        // edit.
        if(enterpriseDTO != null){
            tvCompany.setEnabled(false);
            tvCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);//不显示向右的箭头
            tvCompany.setText(enterpriseDTO.getName());

            getUserEmailAuthRequest();
        }else {
            // Without a preset, the field is enabled and shows an arrow; only enabled views
            // deliver the click that opens the chooser.
            tvCompany.setEnabled(true);
            tvCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.address_identification_arrow_btn, 0);
        }
        editTextName = findViewById(R.id.name_edit_text);
        editTextDepartment = findViewById(R.id.department_edit_text);
        editTextEmail = findViewById(R.id.email_edit_text);
        tvEmailTip = findViewById(R.id.tv_email_tip);
        btnSubmit = findViewById(R.id.btn_submit);
        // State 0 is what updateBtnSubmitState uses while required fields are missing, 1 when they
        // are complete, and 2 while the join request runs.
        btnSubmit.updateState(0);
        tvEmailTitle = findViewById(R.id.tv_email_title);
    }

    private void setListener(){
        keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Clearing focus on keyboard hide also makes the email field lose focus, which
                // fires its focus listener and refreshes the domain tip.
                if(!isShow){
                    editTextDepartment.clearFocus();
                    editTextName.clearFocus();
                    editTextEmail.clearFocus();
                }
            }
        });
        scrollView.setOnScrollListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (!scrollView.isTouch()) {//只在用户触摸滚动时收起键盘
                    return;
                }
                hideSoftKeyBoard();
            }
        });

        // One listener serves both views and dispatches by view id.
        tvCompany.setOnClickListener(mildClickListener);
        btnSubmit.setOnClickListener(mildClickListener);

        // Fires when a chooser result sets the company name; department has no watcher because it
        // never affects the button.
        tvCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBtnSubmitState();
            }
        });
        editTextName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBtnSubmitState();
            }
        });
        editTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBtnSubmitState();
            }
        });
        // The domain tip only refreshes when the email field loses focus, not while typing.
        editTextEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    tvEmailTip.setText(checkEmailDomain() ? R.string.user_auth_company_email_domain_right_tip
                            : R.string.user_auth_company_email_domain_error_tip);
                }
            }
        });
        //限制长度
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(this, editTextName, 32, "不可超过32个字");
        // Department and email get plain character caps of 32 and 64.
        editTextDepartment.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(32)
        });
        editTextEmail.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(64)
        });
    }

    /** 检查邮箱是否匹配企业的邮箱后缀 */
    private boolean checkEmailDomain(){
        if(editTextEmail.getText() == null || TextUtils.isEmpty(editTextEmail.getText().toString().trim())){
            return true;//邮箱为空时，返回true
        }
        if(enterpriseDTO != null){
            boolean isEmailRight = false;
            if(enterpriseDTO.getEmailDomain() != null){
                //邮箱后缀支持逗号分割的多个
                String[] emails = enterpriseDTO.getEmailDomain().split(",");
                for(String email : emails){
                    if(email != null){
                        isEmailRight = editTextEmail.getText().toString().trim().toLowerCase().endsWith(email.trim().toLowerCase());
                        if(isEmailRight){
                            break;
                        }
                    }
                }
            }
            return  isEmailRight;
        }
        return true;
    }

    private void updateBtnSubmitState(){
        // Result is 1 only when the company text and trimmed name are non-empty and the email is
        // non-blank or not required. Example: company set, name "Li", email blank and
        // isEmailRequired false gives 1; after the config marks email required, it gives 0. Email
        // format and domain are not checked here.
        btnSubmit.updateState(tvCompany.getText() != null && !TextUtils.isEmpty(tvCompany.getText().toString().trim())
                && editTextName.getText() != null && !TextUtils.isEmpty(editTextName.getText().toString().trim())
                && ((editTextEmail.getText() != null && !TextUtils.isEmpty(editTextEmail.getText().toString().trim())) || !isEmailRequired)
                ? 1 : 0);
    }

    /**
     * Initialized with the instance, so it already exists when setListener attaches it; the
     * keyboard is hidden before either action.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            hideSoftKeyBoard();
            if(v.getId() == R.id.tv_company){
                EnterpriseChooserFragment.actionActivityForResult(AuthCompanyActivity.this,REQUEST_CODE_CHOOSER_ENTERPRISE);
            }else if(v.getId() == R.id.btn_submit){
                apply();
            }
        }
    };

    /**
     * 获取邮箱认证配置
     */
    private void getUserEmailAuthRequest() {
        // No-op without an enterprise; the request sends the enterprise's community, the app
        // namespace and the enterprise id, and its reply is handled under REST_ID_GET_EMAIL_AUTH.
        if (enterpriseDTO == null) {
            return;
        }
        GetUserEmailAuthenticationOrganizationCommand getUserEmailAuthenticationOrganizationCommand = new GetUserEmailAuthenticationOrganizationCommand();
        getUserEmailAuthenticationOrganizationCommand.setCommunityId(enterpriseDTO.getCommunityId());
        getUserEmailAuthenticationOrganizationCommand.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        getUserEmailAuthenticationOrganizationCommand.setOrganizationId(enterpriseDTO.getId());
        GetUserEmailAuthOrganizationRequest getUserEmailAuthOrganizationRequest = new GetUserEmailAuthOrganizationRequest(this, getUserEmailAuthenticationOrganizationCommand);
        getUserEmailAuthOrganizationRequest.setId(REST_ID_GET_EMAIL_AUTH);
        getUserEmailAuthOrganizationRequest.setRestCallback(this);
        executeRequest(getUserEmailAuthOrganizationRequest.call());
    }

    /**
     * Silently does nothing without an enterprise. A non-blank email must pass
     * ValidatorUtil.isEmail, but a domain mismatch only shows the tip and does not block
     * submission.
     */
    private void apply(){
        if(enterpriseDTO == null){
            return;
        }
        if(editTextEmail.getText() != null && !TextUtils.isEmpty(editTextEmail.getText().toString().trim())) {
            if(!ValidatorUtil.isEmail(editTextEmail.getText())) {
                ToastManager.show(this, "邮箱格式有误");
                return;
            }
        }

        ApplyForEnterpriseContactNewCommand command = new ApplyForEnterpriseContactNewCommand();
        command.setOrganizationId(enterpriseDTO.getId());
        command.setContactName(editTextName.getText().toString().trim());
        // Department and email are sent only when non-blank; the name is always sent trimmed.
        if(editTextDepartment.getText() != null && !TextUtils.isEmpty(editTextDepartment.getText().toString().trim())) {
            command.setContactDescription(editTextDepartment.getText().toString().trim());
        }
        if(editTextEmail.getText() != null && !TextUtils.isEmpty(editTextEmail.getText().toString().trim())) {
            command.setEmail(editTextEmail.getText().toString().trim());
        }

        ApplyForCompanyRequest request = new ApplyForCompanyRequest(this,command);
        request.setRestCallback(this);
        request.setId(REST_ID_JOIN_ENTERPRISE);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Each response is cast by request id, so an id must only ever be paired with its own
        // response type.
        switch (request.getId()) {
            case REST_ID_JOIN_ENTERPRISE:
                hideSoftKeyBoard();
                // Refreshes local data after joining, before moving on.
                DataSync.startService(this,2);
                OrganizationDTO organizationDTO = ((ApplyForEnterpriseContactNewRestResponse) response).getResponse();
                // An organization with an id goes to the review screen with the enterprise JSON;
                // otherwise the email path receives the trimmed email, which may be empty if the
                // user left it blank. Both paths pass on the scan flag and then finish this
                // screen.
                if(organizationDTO != null && organizationDTO.getId() != null){
                    //申请成功,跳转到审核中页面
                    AuthCompanyVerifyingActivity.actionActivity(this,GsonHelper.toJson(enterpriseDTO),isFromScan);
                }else{//通过邮箱认证
                    AuthCompanyVerifyingActivity.actionActivityFromEmail(this,editTextEmail.getText().toString().trim(),isFromScan);
                }
                finish();
                break;
            case REST_ID_GET_EMAIL_AUTH: {
                UserAuthenticationOrganizationDTO dto = ((GetUserAuthenticationOrganizationRestResponse) response).getResponse();
                if (dto != null) {
                    // Any authFlag code that does not map to TRUE leaves email optional; the title
                    // gains an asterisk when required, and re-evaluating the button disables it if
                    // the email is still blank.
                    isEmailRequired = TrueOrFalseFlag.fromCode(dto.getAuthFlag()) == TrueOrFalseFlag.TRUE;
                    tvEmailTitle.setText(isEmailRequired ? "办公邮箱*" : "办公邮箱");
                    updateBtnSubmitState();
                }
                break;
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        // Only hides progress; for the join request, the QUIT/DONE branch of onRestStateChanged
        // restores the button.
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // For the join request, RUNNING shows "提交中" and button state 2; DONE or QUIT restores
        // state 1 whatever the fields now hold, until the next edit.
        switch (request.getId()) {
            case REST_ID_JOIN_ENTERPRISE:
                switch (state){
                    case RUNNING:
                        showProgress("提交中");
                        btnSubmit.updateState(2);
                        break;
                    case DONE:
                    case QUIT:
                        hideProgress();
                        btnSubmit.updateState(1);
                        break;
                }
                break;
            case REST_ID_GET_EMAIL_AUTH:
                switch (state) {
                    case RUNNING:
                        showProgress();
                        break;
                    case DONE:
                    case QUIT:
                        hideProgress();
                        break;
                }
                break;
        }
    }

    private void hideSoftKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (null != inputMethodManager) {
            // Uses the decor view's window token, so the keyboard hides whichever field holds
            // focus.
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
