/*
 * Builds the editor for a poll post on top of PostEditor, finding its edit views by tag name.
 * inflateSubLayout wires the visible-scope controls and caches the tag view. getEmbedJson later
 * gathers the end time, the multi-choice, anonymous and WeChat flags, the vote options and the tag
 * into a PollPostCommand, serialized with GsonHelper. getEmbedJson casts the time, flag and vote
 * views without null checks, so the inflated layout must contain those tags. inflateSubLayout must
 * run first for the tag to be included.
 */
package com.taltevo.android.editor.post;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditCheckBox;
import com.taltevo.android.editor.EditDateTimePicker;
import com.taltevo.android.editor.EditSubMenu;
import com.taltevo.android.editor.EditTag;
import com.taltevo.android.editor.EditVote;
import com.taltevo.android.forum.fragment.PostVisibleScopeChosenFragment;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.poll.PollItemDTO;
import com.taltevo.rest.poll.PollPostCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑投票、表决贴的编辑控制器
 */

public class PostEditorOfPoll extends PostEditor {

    private Context mContext;
    // 可见范围设置相关view
    private EditCheckBox mAllScopeVisibleCheckBox;
    public EditSubMenu mSubMenuOfVisibleScope;
    public EditTag mEditTag;

    public static final String TAG_NAME_TIME = "time";
    public static final String TAG_NAME_MULTIPLE = "multiple";
    public static final String TAG_NAME_ANONYM = "anonym";
    public static final String TAG_NAME_VOTE = "vote";
    public static final String TAG_NAME_WECHAT_POLL = "wechat_poll";

    public PostEditorOfPoll(Context context) {
        super();
        mContext = context;
    }

    @Override
    public void inflateSubLayout(OnRequest onRequest, LayoutInflater inflater, ViewGroup parentView) {
        super.inflateSubLayout(onRequest, inflater, parentView);

        // These lookups run only after super.inflateSubLayout returns; a layout without these tags
        // leaves the fields null, and the null checks below skip the wiring.
        mSubMenuOfVisibleScope = (EditSubMenu) findEditViewByTagName("visible_scope");
        mAllScopeVisibleCheckBox = (EditCheckBox) findEditViewByTagName("all_scope_visible");


        if(null != mSubMenuOfVisibleScope) {
            mSubMenuOfVisibleScope.setOnClickListener(new EditSubMenu.onClickListener() {
                @Override
                public void onClick() {
                    // Opens the scope chooser with request code 3, passing the region ids chosen
                    // so far.
                    Intent intent = PostVisibleScopeChosenFragment.buildIntent(mContext, getSelectVisibleRegionIdList());
                    mSubMenuOfVisibleScope.startActivityForResult(intent, 3);
                }
            });
            // The sub-menu starts hidden and only becomes visible through the checkbox listener.
            mSubMenuOfVisibleScope.showTopDivider(true);
            if(null != mSubMenuOfVisibleScope.getView()) {
                mSubMenuOfVisibleScope.getView().setVisibility(View.GONE);
            }
        }

        if(null != mAllScopeVisibleCheckBox) {
            mAllScopeVisibleCheckBox.setCheckBoxOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Checking "all scope visible" hides the region sub-menu, and unchecking it
                    // shows the sub-menu again. This relies on mSubMenuOfVisibleScope being
                    // present whenever the checkbox is.
                    mSubMenuOfVisibleScope.getView().setVisibility(b ? View.GONE : View.VISIBLE);
                }
            });
            // The checkbox itself is also hidden on creation, and the sub-menu is hidden again
            // when both views exist.
            if(null != mAllScopeVisibleCheckBox.getView()) {
                mAllScopeVisibleCheckBox.getView().setVisibility(View.GONE);
            }

            if(null != mSubMenuOfVisibleScope) {
                mSubMenuOfVisibleScope.getView().setVisibility(View.GONE);
            }
        }

        // The tag view is optional; getEmbedJson adds a tag only when this lookup found one.
        mEditTag = (EditTag) findEditViewByTagName("tag");
    }

    @Override
    public String getEmbedJson() {
        PollPostCommand cmd = new PollPostCommand();
        EditDateTimePicker timePicker = (EditDateTimePicker) findEditViewByTagName(TAG_NAME_TIME);
        // The poll opens at the moment of serialization and closes at the date and time chosen in
        // the picker.
        cmd.setStartTime(DateUtils.getTime(System.currentTimeMillis()));
        cmd.setStopTime(DateUtils.getTime(timePicker.getDateAndTimeInMilles()));
        // Checkbox states become 1 or 0. The WeChat flag is sent as a byte because that is the
        // type its setter takes.
        cmd.setMultiChoiceFlag(((EditCheckBox) findEditViewByTagName(TAG_NAME_MULTIPLE)).isChecked() ? 1 : 0);
        cmd.setAnonymousFlag(((EditCheckBox) findEditViewByTagName(TAG_NAME_ANONYM)).isChecked() ? 1 : 0);
        cmd.setWechatPoll(((EditCheckBox) findEditViewByTagName(TAG_NAME_WECHAT_POLL)).isChecked() ? (byte) 1 : (byte) 0);
        EditVote mEditVote = (EditVote) findEditViewByTagName(TAG_NAME_VOTE);
        List<PollItemDTO> pollItemDTOList = new ArrayList<>();
        int size = mEditVote.getVoteItems().size();
        for(int i = 0; i < size; i++) {
            EditVote.VoteItem voteItem = mEditVote.getVoteItems().get(i);
            PollItemDTO itemDTO = new PollItemDTO();
            // Option ids are their list positions, so three options get ids 0, 1 and 2 in display
            // order.
            itemDTO.setItemId((long)i);
            itemDTO.setSubject(voteItem.text);
            itemDTO.setCoverUrl(voteItem.imagePath);
            pollItemDTOList.add(itemDTO);
        }
        if (null != mEditTag){
            cmd.setTag(mEditTag.getTag());
        }
        cmd.setItemList(pollItemDTOList);
        return GsonHelper.toJson(cmd);
    }

    @Override
    public Long getEmbedAppId() {
        // Fixed app id sent with the embedded JSON so that the post is handled as a poll.
        return 14L;
    }
}
