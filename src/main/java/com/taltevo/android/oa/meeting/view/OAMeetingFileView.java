/*
 * Shows a meeting's attachments as tappable rows, each with a name, a readable size and an icon.
 * Tapping a row opens the file through FileManagerViewerFragment.openFileByRoute. bindData can
 * collapse the list to its first item behind a "show all" link, and tapping that link renders the
 * whole list. getView must be called before bindData.
 */
package com.taltevo.android.oa.meeting.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.editor.EditGapLine;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.meeting.MeetingAttachmentDTO;

import java.util.List;

public class OAMeetingFileView extends OAMeetingBaseItemView {

    private static final String TAG = "FlowCaseFileView";
    private LinearLayout mllContent;
    private TextView mTvShowAll;
    /**
     * Keeps the list from the last bindData call so the show-all click can render every item.
     */
    private List<MeetingAttachmentDTO> list;
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Hides the link and replaces the single collapsed row with every row.
            mTvShowAll.setVisibility(View.GONE);
            addFileItemView(list);
        }
    };

    public OAMeetingFileView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        if (mView == null) {
            // Inflated once without a parent and then cached.
            mView = LayoutInflater.from(mContext).inflate(R.layout.oa_meeting_file_view, null);
            mllContent = (LinearLayout) mView.findViewById(R.id.ll_content);
            mTvShowAll = mView.findViewById(R.id.tv_oa_meeting_file_view_show_all);
        }
        return mView;
    }

    @Override
    public void bindData(List<MeetingAttachmentDTO> list, boolean isShowAllFile) {
        // Null or empty data leaves any rows already shown untouched.
        if(list==null || list.isEmpty()){
            return;
        }

        this.list = list;

        // The list collapses only when that is requested and there is more than one file. For
        // example, three files with isShowAllFile set show one row plus the link "显示全部（3）". The
        // link text and listener are set in both branches.
        if(isShowAllFile && list.size()>1){
            mTvShowAll.setVisibility(View.VISIBLE);
            addFileItemView(list.get(0));
        }else{
            mTvShowAll.setVisibility(View.GONE);
            addFileItemView(list);
        }
        mTvShowAll.setText(String.format("显示全部（%1$d）",list.size()));
        mTvShowAll.setOnClickListener(mildClickListener);
    }

    private void addFileItemView(List<MeetingAttachmentDTO> list) {
        // Existing rows are cleared first, so a full render replaces the collapsed single row.
        mllContent.removeAllViews();
        for (int i = 0, size = list.size(); i < size; i++) {
            MeetingAttachmentDTO mfileDto = list.get(i);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View child = inflater.inflate(R.layout.oa_case_file_view_item, mllContent, false);
            TextView tvName = child.findViewById(R.id.tv_name);
            TextView tvSize = child.findViewById(R.id.tv_oa_case_file_size);
            NetworkImageView tvImage = child.findViewById(R.id.niv_image);
            String iconUrl = (Utils.isNullString(mfileDto.getContentIconUrl()) ? "" : mfileDto.getContentIconUrl());
            final String name = (Utils.isNullString(mfileDto.getContentName()) ? "" : mfileDto.getContentName());
            long size1 = (mfileDto.getContentSize() == null ? 0 : mfileDto.getContentSize().intValue());
            final String url = (Utils.isNullString(mfileDto.getContentUrl()) ? "" : mfileDto.getContentUrl());
            // Missing text fields become "" and a null size becomes 0. A missing uri falls back to
            // the url, which is itself "" when absent.
            final String uri = (Utils.isNullString(mfileDto.getContentUri()) ? url : mfileDto.getContentUri());
            String sSize = FileUtils.getReadableFileSize(size1);
            tvName.setText(name);
            tvSize.setText(sSize);
            RequestManager.applyPortrait(tvImage, R.drawable.filemanagement_preview_default, iconUrl);
            boolean isLast = i >= (size - 1) ? true : false;
            final String finalIconUrl = iconUrl;
            final long finalSize = size1;
            child.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    FileManagerViewerFragment.openFileByRoute(mContext, name, name, url,uri, finalIconUrl, finalSize,(byte)1);
                }
            });
            mllContent.addView(child);
            // A gap line separates consecutive rows, with none after the last.
            if (!isLast) {
                addGapLine(inflater, mllContent);
            }
        }

    }

    /**
     * Renders just the given attachment, with the same fields and click behaviour as each row of
     * the full list but no gap line.
     */
    private void addFileItemView(MeetingAttachmentDTO mfileDto) {
        mllContent.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);

        View child = inflater.inflate(R.layout.oa_case_file_view_item, mllContent, false);
        TextView tvName = child.findViewById(R.id.tv_name);
        TextView tvSize = child.findViewById(R.id.tv_oa_case_file_size);
        NetworkImageView tvImage = child.findViewById(R.id.niv_image);
        String iconUrl = (Utils.isNullString(mfileDto.getContentIconUrl()) ? "" : mfileDto.getContentIconUrl());
        final String name = (Utils.isNullString(mfileDto.getContentName()) ? "" : mfileDto.getContentName());
        long size = (mfileDto.getContentSize() == null ? 0 : mfileDto.getContentSize().intValue());
        final String finalIconUrl = iconUrl;
        final long finalSize = size;
        final String url = (Utils.isNullString(mfileDto.getContentUrl()) ? "" : mfileDto.getContentUrl());
        final String uri = (Utils.isNullString(mfileDto.getContentUri()) ? url : mfileDto.getContentUri());
        String sSize = FileUtils.getReadableFileSize(size);
        tvName.setText(name);
        tvSize.setText(sSize);
        RequestManager.applyPortrait(tvImage, R.drawable.filemanagement_preview_default, iconUrl);
        child.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                FileManagerViewerFragment.openFileByRoute(mContext, name, name, url,uri, finalIconUrl, finalSize,(byte)1);

            }
        });

        mllContent.addView(child);

    }

    private void addGapLine(LayoutInflater inflater, ViewGroup mllContent) {
        // The gap height comes from the divider_module_default dimension, and the gap line is
        // given mllContent as its parent.
        EditGapLine gapLine = new EditGapLine(null, mContext.getResources().getDimensionPixelOffset(R.dimen.divider_module_default), false,false );
        gapLine.getView(inflater, mllContent);
    }

    private View line() {
        View view = new View(mContext);
        view.setBackgroundColor(mContext.getResources().getColor(R.color.sdk_color_107));
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return view;
    }


}
