/*
 * Shows the forms returned by a list-forms request as a numbered list, where each row has one
 * button that opens the form editor for that form. onViewCreated sets up the RecyclerView and its
 * adapter and then sends the request. onRestComplete appends the returned forms to the shared list
 * mGeneralFormDTOS and tells the adapter to redraw. The adapter reads that same list for its
 * counts and rows, so it must exist before the response arrives; this holds because it is created
 * before requestData is called.
 */
package com.taltevo.android.modual.form.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.form.rest.ListGeneralFormsRequest;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.GeneralFormDTO;
import com.taltevo.rest.generalformv2.ListGeneralFormsCommand;
import com.taltevo.rest.generalformv2.admin.GeneralFormV2ListGeneralFormsRestResponse;

import java.util.ArrayList;
import java.util.List;

public class GeneralFormListFragment extends BaseFragment implements RestCallback {

    private RecyclerView mRecyclerView;

    private FormAdapter formAdapter;

    /**
     * Backing list for the adapter. It is created with the fragment so getItemCount never sees
     * null, and onRestComplete is the only code that grows it.
     */
    private List<GeneralFormDTO> mGeneralFormDTOS = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_general_form_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        formAdapter = new FormAdapter();
        mRecyclerView.setAdapter(formAdapter);

        requestData();
    }

    /**
     * Builds the query from fixed module and project values, the namespace from the app config and
     * the organization from the workbench helper. It registers this fragment as the callback so
     * the response comes back to onRestComplete.
     */
    private void requestData() {
        ListGeneralFormsCommand command = new ListGeneralFormsCommand();
        command.setModuleId(279400L);
        command.setModuleType("test_module");
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setOrganizationId(WorkbenchHelper.getOrgId());
        command.setProjectType("EhCommunities");
        command.setProjectId(-1l);

        ListGeneralFormsRequest request = new ListGeneralFormsRequest(getContext(), command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    @Override
    public boolean onRestComplete(RestRequestBase restRequestBa, RestResponseBase restResponseBase) {
        // The cast relies on this callback being set only on the ListGeneralFormsRequest built in
        // requestData.
        GeneralFormV2ListGeneralFormsRestResponse restResponse = (GeneralFormV2ListGeneralFormsRestResponse) restResponseBase;
        List<GeneralFormDTO> generalFormDTOS = restResponse.getResponse();
        // A null body leaves the list and the display unchanged; otherwise the forms are appended
        // to what the list already holds rather than replacing it.
        if (generalFormDTOS != null) {
            mGeneralFormDTOS.addAll(generalFormDTOS);
            formAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {

    }


    private class FormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_form_value, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder) holder).bindData(position, mGeneralFormDTOS.get(position));
        }

        @Override
        public int getItemCount() {
            return mGeneralFormDTOS == null ? 0 : mGeneralFormDTOS.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            Button btnHorizontal;
            Button btnVertical;
            Button btnEdit;
            TextView tvId;

            /**
             * Id of the form bound to this row, read by the click listener; only bindData updates
             * it.
             */
            long formID;
            GeneralFormDTO generalFormDTO;
            /**
             * Created once per holder and kept across rebinds. It reads formID and generalFormDTO
             * when clicked, so it always acts on the row that was bound most recently.
             */
            MildClickListener mildClickListener = new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Passes an empty name when no form has been bound yet.
                    FormEditActivity.actionActivity(getActivity(),formID,generalFormDTO==null?"":generalFormDTO.getFormName(),null,(byte)0);
                }
            };

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvId = itemView.findViewById(R.id.tv_value_id);
                // Rows are kept to one line and indented on the left only. The two detail buttons
                // are hidden, so the relabelled edit button is the row's only action.
                tvId.setSingleLine();
                tvId.setPadding(getResources().getDimensionPixelOffset(R.dimen.padding_medium), 0, 0, 0);
                btnHorizontal = itemView.findViewById(R.id.btn_detail_horizontal);
                btnHorizontal.setVisibility(View.GONE);
                btnVertical = itemView.findViewById(R.id.btn_detail_vertical);
                btnVertical.setVisibility(View.GONE);
                btnEdit = itemView.findViewById(R.id.btn_edit);
                btnEdit.setText("创建");
                btnEdit.setOnClickListener(mildClickListener);

            }

            public void bindData(int position, GeneralFormDTO generalFormDTO) {
                this.generalFormDTO = generalFormDTO;
                // Numbers rows from one, so position 0 with a form named Survey shows as 1.Survey.
                tvId.setText((position + 1) + "." + generalFormDTO.getFormName());
                try {
                    // If reading the id throws a NullPointerException, the trace is printed and
                    // formID keeps the value it held before this bind.
                    formID = generalFormDTO.getId();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
