/*
 * Tells the user that a verification email went to the address passed in, and offers three
 * actions: confirm, resend, or switch to a manual application. Arguments are read in onViewCreated
 * and feed both the hint text and the resend request, which sends an
 * ApplyForEnterpriseContactByEmailCommand with this fragment as its RestCallback. Confirming
 * finishes this activity and posts EnterpriseAuthFinishEvent on the EventBus. Each fragment of the
 * flow shown here subscribes to that event and closes its own activity, so the whole flow unwinds.
 */
package com.taltevo.android.modual.auth.enterpriseauth2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.address.rest.ApplyForEnterpriseContactByEmailRequest;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.ApplyForEnterpriseContactByEmailCommand;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuthEmailSendedFragment  extends BaseFragment implements RestCallback {
    private TextView mTvAuthByMail;
    /**
     * Address from the arguments, used both in the hint text and as the resend target.
     */
    private String mMail;
    /**
     * Organization the resent email applies to. It is read once from the arguments and never
     * changed.
     */
    private long mOrganizationId;

    /**
     * Runs on the main thread for the finish event and closes the hosting activity unless it is
     * already finishing. This fragment also receives the event it posts itself after calling
     * finish, and the isFinishing check keeps that from finishing twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event){
        if(event == null){
            return;
        }

        if(!getActivity().isFinishing()){
            getActivity().finish();
        }
    }

    /**
     * organizationId is unboxed for putLong, so it must not be null. The "mail" and
     * "organizationId" keys must match the ones read in parseArgument.
     */
    public static void actionActivity(Context context, String mail, Long organizationId) {
        Bundle bundle = new Bundle();
        bundle.putString("mail", mail);
        bundle.putLong("organizationId", organizationId);
        FragmentLaunch.launch(context, AuthEmailSendedFragment.class.getName(), bundle);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth_email_sended, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded because onViewCreated can run again for a new view while the instance is still
        // registered. onDestroyView undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Order matters: initViews formats the hint with mMail, so the arguments must be read
        // first, and the listeners need the inflated views.
        parseArgument();
        initViews();
        initListeners();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void parseArgument(){
        mMail = getArguments().getString("mail");
        mOrganizationId = getArguments().getLong("organizationId");
    }

    private void initViews() {
        setTitle("邮件认证");

        mTvAuthByMail = findViewById(R.id.tv_auth_by_email);
        mTvAuthByMail.setText(getString(R.string.enterprise_auth_hint_email_sended, mMail));
    }

    private void initListeners() {
        findViewById(R.id.btn_confirm).setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_resend_email).setOnClickListener(mMildClickListener);

        findViewById(R.id.tv_manual_apply).setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Finishing first and then posting the event lets the other flow screens still open
            // behind this one close as well.
            if(v.getId() == R.id.btn_confirm){
                getActivity().finish();
                EventBus.getDefault().post(new EnterpriseAuthFinishEvent());
            }else if(v.getId() == R.id.tv_resend_email){
                requestSendMail();
            }else if(v.getId() == R.id.tv_manual_apply){
                // This screen stays open behind the chooser and closes later when the flow's
                // finish event arrives.
                EnterpriseChooserFragment.actionActivity(getActivity());
            }
        }
    };

    /**
     * The progress dialog shown here is hidden by whichever callback ends the request: success,
     * error or the QUIT state.
     */
    private void requestSendMail(){
        showProgress(getString(R.string.posting));
        ApplyForEnterpriseContactByEmailCommand cmd = new ApplyForEnterpriseContactByEmailCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setEmail(mMail);
        ApplyForEnterpriseContactByEmailRequest request = new ApplyForEnterpriseContactByEmailRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        ToastManager.show(getActivity(), "发送成功");
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        hideProgress();
        ToastManager.show(getActivity(), "发送失败");
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT is handled here. Every other state leaves the progress dialog to
        // onRestComplete or onRestError.
        switch (state) {
            case QUIT:
                hideProgress();
                ToastManager.show(getActivity(), "发送失败");
                break;
            default:
                break;
        }
    }
}
