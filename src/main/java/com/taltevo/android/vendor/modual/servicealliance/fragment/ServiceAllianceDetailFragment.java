/*
 * Shows one service provider, which arrives as JSON, and lets the user apply for its service.
 * actionActivity packs the JSON and a type into the arguments. onViewCreated parses the JSON into
 * a ServiceAllianceDTO, titles the page and fills in the provider name. It shows the apply button
 * only when the DTO has a template type. The apply path hands the same raw JSON and type on to
 * ServiceAllianceApplyActivity, so the DTO is parsed here only for display.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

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
import com.taltevo.android.vendor.modual.servicealliance.activity.ServiceAllianceApplyActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;

/**
 * One service provider (its DTO as JSON): its name, and applying for its service when it takes
 * applications (it has a request template).
 */
public class ServiceAllianceDetailFragment extends BaseFragment {
    private static final String KEY_JSON = "serviceAllianceDTO";
    private static final String KEY_TYPE = "type";

    public static void actionActivity(Context context, String serviceAllianceJson, long type) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_JSON, serviceAllianceJson);
        bundle.putLong(KEY_TYPE, type);
        FragmentLaunch.launch(context, ServiceAllianceDetailFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_alliance_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String json = getArguments().getString(KEY_JSON);
        final long type = getArguments().getLong(KEY_TYPE);
        // When parsing gives no DTO, the title and name keep what the layout already has, and the
        // apply button below is hidden.
        ServiceAllianceDTO dto = GsonHelper.fromJson(json, ServiceAllianceDTO.class);
        if (dto != null) {
            setTitle(dto.getName());
            ((TextView) view.findViewById(R.id.tv_provider_name)).setText(dto.getName());
        }
        View apply = view.findViewById(R.id.btn_apply);
        // A provider without a template type is GONE here. The listener below is still attached,
        // but a GONE view gets no touches, so it never fires.
        apply.setVisibility(dto != null && dto.getTemplateType() != null ? View.VISIBLE : View.GONE);
        // The unparsed JSON is forwarded, not the DTO, so the apply screen parses the provider
        // itself.
        apply.setOnClickListener(v -> ServiceAllianceApplyActivity.actionActivity(getContext(), json, type));
    }
}
