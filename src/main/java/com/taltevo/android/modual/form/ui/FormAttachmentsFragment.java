/*
 * Shows a titled, divided list of form attachments. actionActivity turns the attachment list into
 * a JSON string in the argument bundle and opens this fragment through FragmentLaunch. Once the
 * view exists, parseArguments reads the title and decodes the list back, and initViews builds the
 * RecyclerView around FormAttachmentAdapter. parseArguments must run before initViews, since the
 * adapter is built from the list it fills.
 */
package com.taltevo.android.modual.form.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.form.adapter.FormAttachmentAdapter;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.PostGeneralFormFileValueItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FormAttachmentsFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private String mPageTitle;
    private List<PostGeneralFormFileValueItem> mAttachment;

    private FormAttachmentAdapter mAdapter;

    /**
     * The list travels as a JSON string under the attachments key rather than as parcelable items,
     * so the items only need to be Gson-serializable; both keys must match those read in
     * parseArguments.
     */
    public static void actionActivity(Context context, String pageTitle, List<PostGeneralFormFileValueItem> attachments) {
        Bundle bundle = new Bundle();
        bundle.putString("pageTitle", pageTitle);
        bundle.putString("attachments", GsonHelper.toJson(attachments));
        FragmentLaunch.launch(context, FormAttachmentsFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_form_attachments, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArguments();
        initViews();
    }

    /**
     * Reads the two keys written by actionActivity, decoding the list with a Gson TypeToken for
     * List<PostGeneralFormFileValueItem>. A missing bundle or an empty string skips decoding, and
     * a parse exception is printed and swallowed so the page still opens.
     */
    private void parseArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            mPageTitle = bundle.getString("pageTitle");
            String json = bundle.getString("attachments");
            if (!Utils.isNullString(json)) {
                try {
                    mAttachment = GsonHelper.fromJson(json, new TypeToken<List<PostGeneralFormFileValueItem>>(){}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initViews() {
        setTitle(mPageTitle);
        mRecyclerView = findViewById(R.id.recycler_view);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 1,
                ContextCompat.getDrawable(getContext(), R.drawable.layer_list_divider_with_margin_xl), false);
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter is given the list decoded in parseArguments once, here; nothing in this
        // fragment replaces it afterwards.
        mAdapter = new FormAttachmentAdapter(mAttachment);
        mRecyclerView.setAdapter(mAdapter);
    }
}
