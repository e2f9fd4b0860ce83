/*
 * Builds a moment card from six child views in a fixed order (author, content, pictures, location,
 * tags, operations) inside one inflated container. getView creates everything once; bindData hands
 * the moment to each child through the overload that child needs, and notification re-binds with
 * only the generic binData. The operation listener is read only when the children are created, so
 * setOnOperationListener must be called before the first getView.
 */
package com.taltevo.android.oa.associates.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.enterprisemoment.MomentDTO;

import java.util.ArrayList;
import java.util.List;

public class OAAssociatesGroup {
    private ViewGroup mContainer;
    private BaseFragmentActivity mActivity;
    private List<AssociatesBaseView> list;
    private AssociatesOperationView.OnOperationListener listener;
    /**
     * Passed to the picture view so image grids in different cards can share recycled item views.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;


    public OAAssociatesGroup(BaseFragmentActivity activity) {
        mActivity = activity;
    }

    public OAAssociatesGroup(BaseFragmentActivity activity, RecyclerView.RecycledViewPool recycledViewPool) {
        mActivity = activity;
        this.recycledViewPool = recycledViewPool;
    }


    /**
     * Only the first call builds the container and children; later calls return the same
     * container.
     */
    public View getView() {
        if (mContainer == null) {
            mContainer = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.oa_associates_group, null);
            if (list == null) {
                list = new ArrayList<>();
                AssociatesAuthorView mAuthorView = new AssociatesAuthorView(mActivity);
                list.add(mAuthorView);
                AssociatesContentView mContentView = new AssociatesContentView(mActivity);
                list.add(mContentView);
                AssociatesPictureView mPictureView = new AssociatesPictureView(mActivity, recycledViewPool);
                list.add(mPictureView);
                AssociatesLocationView mLocationView = new AssociatesLocationView(mActivity);
                list.add(mLocationView);
                AssociatesTagView mTagView = new AssociatesTagView(mActivity);
                list.add(mTagView);
                AssociatesOperationView mOperationView = new AssociatesOperationView(mActivity);
                // The listener is read only here, so setting it after getView does not reach this
                // view.
                mOperationView.setOnOperationListener(listener);
                list.add(mOperationView);

                for (AssociatesBaseView baseView : list) {
                    mContainer.addView(baseView.getView());
                }
            }
        }
        return mContainer;
    }

    public void bindData(MomentDTO momentDTO, String apiKey, boolean isDetail, long userId) {
        // Picture views are bound with detailPictureView false.
        bindData(momentDTO, apiKey, isDetail, userId, false);
    }

    /**
     * 绑定数据
     */
    public void bindData(MomentDTO momentDTO, String apiKey, boolean isDetail, long userId, boolean detailPictureView) {
        // Building the views first ensures list exists for the loop below.
        if (mContainer == null) {
            getView();
        }

        // A null moment leaves every child showing its previous data.
        if (momentDTO == null) {
            return;
        }

        for (AssociatesBaseView baseView : list) {
            // The picture view receives detailPictureView, not isDetail; content and operation
            // views get the apiKey, and the remaining children use the generic binData.
            if (baseView instanceof AssociatesOperationView) {
                ((AssociatesOperationView) baseView).bindData(momentDTO, apiKey, isDetail, userId);
            } else if (baseView instanceof AssociatesPictureView) {
                ((AssociatesPictureView) baseView).binData(momentDTO, detailPictureView);
            } else if (baseView instanceof AssociatesContentView) {
                ((AssociatesContentView) baseView).bindData(momentDTO, apiKey);
            } else
                baseView.binData(momentDTO);


        }
    }


    private View line() {
        View view = new View(mActivity);
        view.setBackgroundColor(mActivity.getResources().getColor(R.color.sdk_color_107));
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return view;
    }

    private View gapLine(int dp) {
        View view = new View(mActivity);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mActivity, dp)));
        return view;
    }

    public void setOnOperationListener(AssociatesOperationView.OnOperationListener listener) {
        this.listener = listener;
    }

    /**
     * The content and picture views have empty binData(MomentDTO), so those two keep what they
     * show now.
     */
    public void notification(MomentDTO momentDTO) {
        if (list == null || list.isEmpty() || mContainer == null) {
            return;
        }
        for (AssociatesBaseView view : list) {
            view.binData(momentDTO);
        }
    }

}
