/*
 * Fetches a page of stored values for one form module and lists each value by its id, with buttons
 * to edit it or to view it in one of two layouts. onViewCreated connects the RecyclerView to the
 * adapter and then sends the search request. onRestComplete appends the returned value maps to
 * mFormValues and refreshes the adapter, which reads that list for its counts and rows. Each row
 * keeps the parsed id of its value so its button handlers can open the editor or the viewer for
 * it.
 */
package com.taltevo.android.modual.form.ui;

import android.content.Intent;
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
import com.taltevo.android.modual.form.rest.SearchGeneralFormValuesRequest;
import com.taltevo.android.modual.form.rest.SearchGeneralFormValuesRestResponse;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.SearchGeneralFormValuesCommand;
import com.taltevo.rest.generalformv2.SearchGeneralFormValuesResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 显示表单值列表
 */
public class SearchGeneralFormValuesFragment extends BaseFragment implements RestCallback {


    private RecyclerView mRecyclerView;



    /**
     * Each entry is one form value held as a key-to-object map, and the rows read its "id" key. It
     * is initialised here so getItemCount can call size() before any response arrives.
     */
    private List<Map<String, Object>> mFormValues = new ArrayList<>();

    private FormAdapter formAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_general_form_values, container, false);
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
     * A page size of 20 limits each response, and this class asks for no further page. The module
     * and organization are fixed, and the namespace comes from the app config.
     */
    private void requestData() {
        SearchGeneralFormValuesCommand command = new SearchGeneralFormValuesCommand();
        command.setModuleId(279400L);
        command.setModuleType("test_module");
        command.setPageSize(20);
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setOrganizationId(1045660l);
        SearchGeneralFormValuesRequest request = new SearchGeneralFormValuesRequest(getContext(), command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    @Override
    public boolean onRestComplete(RestRequestBase restRequestBa, RestResponseBase restResponseBase) {
        // The cast assumes the response belongs to the SearchGeneralFormValuesRequest built in
        // requestData, which is the only request given this callback here.
        SearchGeneralFormValuesRestResponse restResponse = (SearchGeneralFormValuesRestResponse) restResponseBase;
        SearchGeneralFormValuesResponse response =  restResponse.getResponse();
        if (response != null){
            // Values are appended to those already held; a null response body leaves the list
            // unchanged.
            mFormValues.addAll(response.getFormValues());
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
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_form_value,parent,false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder) holder).bindData(mFormValues.get(position));
        }

        @Override
        public int getItemCount() {
            return mFormValues.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder{

            Button btnHorizontal;
            Button btnVertical;
            Button btnEdit;
            TextView tvId;

            /**
             * Parsed id of the bound value, shared by all three buttons through the listener. It
             * changes only when bindData parses an id successfully.
             */
            long formValueID;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvId = itemView.findViewById(R.id.tv_value_id);
                btnHorizontal = itemView.findViewById(R.id.btn_detail_horizontal);
                btnVertical = itemView.findViewById(R.id.btn_detail_vertical);
                btnEdit = itemView.findViewById(R.id.btn_edit);
                // The listener field is already set at this point, because Java runs field
                // initializers before a constructor body, even initializers written below it.
                btnHorizontal.setOnClickListener(mildClickListener);
                btnVertical.setOnClickListener(mildClickListener);
                btnEdit.setOnClickListener(mildClickListener);

            }

            MildClickListener mildClickListener = new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Dispatches by view id. The edit button opens FormEditActivity with the id as
                    // the formValueId extra, the horizontal button opens the viewer with false,
                    // and any other view, here the vertical button, opens it with true.
                    if (v.getId() == R.id.btn_edit){
                        Intent intent = new Intent(getContext(),FormEditActivity.class);
                        intent.putExtra("formValueId",formValueID);
                        startActivity(intent);
                    } else if (v.getId() == R.id.btn_detail_horizontal){
                        FormViewerFragment.actionActivity(getContext(),formValueID,false);
                    } else FormViewerFragment.actionActivity(getContext(),formValueID,true);

                }
            };
            public void bindData(Map<String, Object> formValue){
                // A value whose id is 42 is shown after the fixed label as #42.
                tvId.setText("编号：#"+formValue.get("id").toString());
                try {
                    // The id is parsed from its text form, so "42" becomes 42L. On a null or a
                    // parse failure, the trace is printed and formValueID keeps its earlier value.
                    formValueID = Long.parseLong(formValue.get("id").toString());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
