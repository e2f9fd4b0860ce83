/*
 * Shows colleague moments in a RecyclerView, one OAAssociatesGroup per row, in one of two modes
 * chosen in onCreate by the "moment" extra. Without that extra the screen sends a
 * ListMomentsRequest, and onRestComplete replaces mMoments with the server's list. With it, the
 * screen is a detail page whose list holds only the decoded moment, and no request is sent. Both
 * modes share the EventBus handlers: a type 1 moment event removes the row or closes the detail,
 * and a detail request opens a new instance of this same class in detail mode. A non-null mDetail
 * marks detail mode everywhere.
 */
package com.taltevo.android.oa.associates.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.associates.event.OAAssociateToDetailEvent;
import com.taltevo.android.oa.associates.event.OAAssociatesMomentEvent;
import com.taltevo.android.oa.associates.rest.ListMomentsRequest;
import com.taltevo.android.oa.associates.utils.OAAssociateUtils;
import com.taltevo.android.oa.associates.view.OAAssociatesGroup;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.enterprisemoment.ListMomentsCommand;
import com.taltevo.rest.enterprisemoment.ListMomentsRestResponse;
import com.taltevo.rest.enterprisemoment.MomentDTO;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The moments of the colleagues (moments/index), each shown by an OAAssociatesGroup. Opened with a
 * "moment" (its JSON), the screen is that moment's detail.
 */
public class OAAssociatesMainActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Holds the moment as JSON in the intent; its presence alone switches onCreate to detail mode.
     */
    private static final String KEY_MOMENT = "moment";

    /**
     * Read from the "appId" and "organizationId" extras, 0 when absent, and used both for the list
     * request and for deriving mApiKey.
     */
    private long mAppId;
    private long mOrganizationId;
    private String mApiKey;
    /**
     * Non-null only in detail mode, where it is also the single element of mMoments.
     */
    private MomentDTO mDetail;
    /**
     * Backs the adapter, so every change to it must be followed by a notify call on mAdapter to
     * keep the rows in step.
     */
    private final List<MomentDTO> mMoments = new ArrayList<>();
    /**
     * Created once and handed to every OAAssociatesGroup, so all rows draw on one
     * RecycledViewPool.
     */
    private final RecyclerView.RecycledViewPool mPicturePool = new RecyclerView.RecycledViewPool();

    private final RecyclerView.Adapter<MomentHolder> mAdapter = new RecyclerView.Adapter<MomentHolder>() {
        @NonNull
        @Override
        public MomentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MomentHolder(new OAAssociatesGroup(OAAssociatesMainActivity.this, mPicturePool));
        }

        @Override
        public void onBindViewHolder(@NonNull MomentHolder holder, int position) {
            // The last argument tells each group whether it sits on the detail page; the key and
            // the other flags are the same for every row.
            holder.group.bindData(mMoments.get(position), mApiKey, false, mAppId, mDetail != null);
        }

        @Override
        public int getItemCount() {
            return mMoments.size();
        }
    };

    private static class MomentHolder extends RecyclerView.ViewHolder {
        final OAAssociatesGroup group;

        MomentHolder(OAAssociatesGroup group) {
            super(group.getView());
            this.group = group;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_associates_main);
        mAppId = getIntent().getLongExtra("appId", 0);
        mOrganizationId = getIntent().getLongExtra("organizationId", 0);
        // The api key depends on both ids, so it must be derived after both extras are read.
        mApiKey = OAAssociateUtils.getListMomentsApiKey(this, mOrganizationId, mAppId);
        RecyclerView list = findViewById(R.id.rv_oa_associates);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        String moment = getIntent().getStringExtra(KEY_MOMENT);
        if (moment != null) {
            setTitle(R.string.oa_associates_detail_title);
            // Decodes the JSON that getOAAssociateToDetailEvent wrote, so both sides rely on the
            // same GsonHelper form of MomentDTO.
            mDetail = GsonHelper.fromJson(moment, MomentDTO.class);
            mMoments.add(mDetail);
            // Returning here skips the title fallback and the network request, because a detail
            // page shows only the moment it was given.
            return;
        }
        // mActionBarTitle is inherited; when it is null, the default moments title is used.
        setTitle(mActionBarTitle == null ? getString(R.string.oa_associates_title) : mActionBarTitle);
        ListMomentsCommand cmd = new ListMomentsCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setAppId(mAppId);
        ListMomentsRequest request = new ListMomentsRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast holds because ListMomentsRequest sets ListMomentsRestResponse as its response
        // class.
        List<MomentDTO> moments = ((ListMomentsRestResponse) response).getResponse();
        // The server's list replaces the old rows instead of adding to them; a null list leaves
        // the screen empty.
        mMoments.clear();
        if (moments != null) {
            mMoments.addAll(moments);
        }
        mAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On error, mMoments and the rows are left as they were.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /**
     * A moment was deleted (type 1): it leaves the list, and its detail closes.
     */
    @Subscribe
    public void getOAAssociatesMomentEvent(OAAssociatesMomentEvent event) {
        if (event.getType() != 1) {
            return;
        }
        // A negative index from OAAssociateUtils.indexOf means the moment is not on this screen,
        // and nothing changes.
        int index = OAAssociateUtils.indexOf(mMoments, event.getDto());
        if (index < 0) {
            return;
        }
        // In detail mode the screen closes rather than removing its only row and staying open
        // empty.
        if (mDetail != null) {
            finish();
            return;
        }
        // Removing the item and then calling notifyItemRemoved keeps the adapter in step: with
        // five rows and index 2, rows 3 and 4 move up to 2 and 3 without a full rebind.
        mMoments.remove(index);
        mAdapter.notifyItemRemoved(index);
    }

    /**
     * A moment asks for its detail (its content, its comments): the list the user sees opens it.
     */
    @Subscribe
    public void getOAAssociateToDetailEvent(OAAssociateToDetailEvent event) {
        // A detail page, which is this same class, never opens another detail; a list page opens
        // one only while isForeground() is true.
        if (mDetail != null || !isForeground()) {
            return;
        }
        // Copying the current intent keeps appId, organizationId and any other extras, so the
        // detail instance derives the same api key.
        Intent intent = new Intent(getIntent()).setClass(this, OAAssociatesMainActivity.class);
        intent.putExtra(KEY_MOMENT, GsonHelper.toJson(event.getDto()));
        startActivity(intent);
    }
}
