/*
 * Shows a post's text above a grid of up to nine attachment pictures and opens an album preview
 * when a picture is tapped. newView inflates the layout, keeps the text view and the grid, and
 * fixes the text style once. The style depends on inDetail: a list entry is clamped and greyed,
 * while the detail view is larger and unclamped. bindView then fills the text and the grid cells,
 * and tags each cell with its attachment index. The click listener reads that tag to start the
 * preview at the tapped picture.
 */
package com.taltevo.android.forum.display.content;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.forum.AttachmentDTO;

import java.util.ArrayList;
import java.util.List;

public class TxtImgs extends PostView {

    private TextView tvPostContent;
    private LinearLayout layout_2;
    private GridLayout gridLayout;

    public TxtImgs(Activity context, PostHandler handler, byte binaryType) {
        super(context, handler, binaryType);
    }

    @Override
    public View newView() {

        View view = View.inflate(context, R.layout.post_item_txt_imgs, null);

        tvPostContent = view.findViewById(R.id.tv_post_content);
        layout_2 = view.findViewById(R.id.forum_item_layout);

        // The grid is looked up inside the inner layout, and bindView addresses its cells by child
        // position 0 to 8.
        gridLayout = layout_2.findViewById(R.id.forum_item_gl_images);

        // The style is chosen here, not in bindView, so inDetail must already be set when the view
        // is created; a later bind cannot change it.
        if(!inDetail) {
            // The line limit comes from an integer resource, and the text ends with an ellipsis
            // once that many lines are filled.
            tvPostContent.setMaxLines(context.getResources().getInteger(R.integer.post_content_lines_limit));
            tvPostContent.setEllipsize(TextUtils.TruncateAt.END);
            tvPostContent.setTextAppearance(context, R.style.Sdk_TextAppearance_Gray_Dark_Normal);
        } else {
            tvPostContent.setTextAppearance(context, R.style.Sdk_TextAppearance_Black_Light_Large);
        }

        return view;
    }

    @Override
    public void bindView() {
        NetworkImageView view;
        // The text is set on every bind, so a reused view never keeps the previous post's content.
        tvPostContent.setText(post.getPostDTO().getContent());

        List<AttachmentDTO> array = post.getPostDTO().getAttachments();
        AttachmentDTO attachmentDTO;
        NetworkImageView.Config config = new NetworkImageView.Config(1);
        // Caps the number of pictures shown at nine: 12 attachments give a count of 9, 3 give 3,
        // and a null list gives 0.
        int count = array == null ? 0 : (array.size() > 9 ? 9 : array.size());

        if(array != null && array.size() >= 0) {
            for(int i = 0; i < count; i++) {
                view = (NetworkImageView) gridLayout.getChildAt(i);
                attachmentDTO = array.get(i);

                if(view != null) {
                    view.setConfig(config);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The listener reads this index to open the preview at the tapped picture.
                    view.setTag(i);
                    view.setOnClickListener(mMildClickListener);
                    view.setVisibility(View.VISIBLE);
                    RequestManager.applyPortrait(view, attachmentDTO.getContentUrl());
                }
            }

        } else {
            for(int i = 0; i < count; i++) {
                view = (NetworkImageView) gridLayout.getChildAt(i);

                if(view != null) {
                    view.setConfig(config);
                    view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    view.setImageResource(R.drawable.bg_transparent_grey);
                    view.setOnClickListener(null);
                    view.setVisibility(View.VISIBLE);
                }
            }
        }

        //hide the unused image views
        for(int i = count; i < 9; i++) {
            // With 3 attachments this hides cells 3 to 8, so pictures from an earlier bind do not
            // stay on screen.
            view = (NetworkImageView) gridLayout.getChildAt(i);
            if (view != null)
                view.setVisibility(View.GONE);
        }

        // A text-only post collapses the grid entirely, leaving only the text.
        gridLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int index = (int)v.getTag();
            int count = post.getPostDTO().getAttachments().size();
            // The list covers all attachments, so the preview can page past the nine shown; tag 2
            // of a 12-picture post opens picture 2 of 12.
            ArrayList<Image> imgs=new ArrayList<Image>(count);

            for(int i = 0; i < count; i++) {
                imgs.add(new Image(post.getPostDTO().getAttachments().get(i).getContentUrl()));
            }
            AlbumPreviewActivity.activeActivity(context, imgs, index);
        }
    };
}
