/*
 * Fills an inflated author row from a MomentDTO: the avatar through RequestManager, the creator's
 * name, and the creation time formatted by DateUtils.formatTimeForComment.
 */
package com.taltevo.android.oa.associates.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.rest.enterprisemoment.MomentDTO;

/**
 * The author of a moment: avatar, name and when it was posted.
 */
public class AssociatesAuthorView extends AssociatesBaseView {

    private CircleImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvTime;

    public AssociatesAuthorView(Activity activity) {
        super(activity);
    }

    @Override
    public void parseArgument() {
    }

    @Override
    public View initView() {
        // Inflated with no parent, so the root's layout_ attributes are dropped and the container
        // that holds it decides its size.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.view_associates_author, null);
        mIvAvatar = view.findViewById(R.id.img_avatar);
        mTvName = view.findViewById(R.id.tv_name);
        mTvTime = view.findViewById(R.id.tv_time);
        return view;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void binData(MomentDTO dto) {
        // A null moment changes nothing, so the views keep whatever the last bind put there.
        if (dto == null) {
            return;
        }
        RequestManager.applyPortrait(mIvAvatar, R.drawable.user_avatar_icon, dto.getCreatorAvatarUrl());
        mTvName.setText(dto.getCreatorName());
        // A null creation time clears the text rather than keeping a previous moment's time.
        mTvTime.setText(dto.getCreateTime() == null ? "" : DateUtils.formatTimeForComment(dto.getCreateTime(), mActivity));
    }
}
