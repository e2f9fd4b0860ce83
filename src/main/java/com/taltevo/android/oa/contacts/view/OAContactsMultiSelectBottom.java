/*
 * Builds and drives a bottom bar for multi-select contact screens. getView inflates the layout,
 * caches its child views and wires the confirm and more buttons to the listener, so it must run
 * before any setList* call, because those calls use the cached views. Each of the three setters
 * sets the confirm button's enabled state and count text at once. It then posts a pass that
 * rebuilds the chip row, adding text tags or avatars until their estimated total width reaches the
 * row's width, and at that point shows the more area. Chip clicks report the chip's list index
 * while the more area is hidden, and request "more" once it is visible.
 */
package com.taltevo.android.oa.contacts.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.base.utils.OAViewUtils;
import com.taltevo.android.oa.contacts.bean.OAContactsDepartmentSelectItem;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectLabel;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.neworganization.LabelDTO;

import java.util.List;

public class OAContactsMultiSelectBottom {

    /**
     * Holds the text view of the most recently created tag; the setters read its paint to measure
     * the tag they just made.
     */
    private TextView mTvTag;
    private LinearLayout mllTagContent;
    private ImageView mIvMore;
    private TextView mTvSure;
    private CircleImageView mCivAvatar;
    private LinearLayout mllMore;

    private Context context;
    private OnMoreClickListener listener;


    /**
     * When true, the confirm button stays enabled even with nothing selected.
     */
    private boolean allowIsEmpty;


    public OAContactsMultiSelectBottom(Context context, boolean allowIsEmpty) {
        this.context = context;
        this.allowIsEmpty = allowIsEmpty;
    }

    public View getView(ViewGroup viewGroup) {
        // Inflated with attachToRoot false, so the caller must add the returned view to its parent
        // itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_oa_contacts_multi_select_bottom, viewGroup, false);
        mllTagContent = view.findViewById(R.id.ll_tag_content);
        mIvMore = view.findViewById(R.id.iv_more);
        mllMore = view.findViewById(R.id.ll_more);
        mTvSure = view.findViewById(R.id.tv_sure);
        mTvSure.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onSureClick();
                }
            }
        });
        mIvMore.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        });
        return view;
    }

    /**
     * Only labels of type 2 with a non-null LabelDTO become tags. Other items are skipped, but
     * they still count toward the number shown on the confirm button.
     */
    public void setList(List<OAContactsSelectLabel> list) {
        // On a null or empty list, the row is cleared, the plain confirm label is restored, the
        // more area is hidden and confirm is enabled only if allowIsEmpty.
        if (list == null || list.isEmpty()) {
            mllTagContent.removeAllViews();
            mTvSure.setEnabled(allowIsEmpty);
            mTvSure.setText("\u786e\u5b9a");
            mllMore.setVisibility(View.INVISIBLE);
            return;
        }
        mTvSure.setEnabled(true);
        // Appends the item count, so a list of 3 gives the confirm label followed by "(3)".
        String confirm = "\u786e\u5b9a" + String.format("(%1$s)", list.size());
        mTvSure.setText(confirm);
        // Posting defers the rebuild to a later pass on the view's message queue, so getWidth
        // returns the row's laid-out width rather than a stale one.
        mllTagContent.post(() -> {
            int contentWidth = mllTagContent.getWidth();
            mllTagContent.removeAllViews();
            int width = 0;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                OAContactsSelectLabel data = list.get(i);
                if (data.getType() == 2) {
                    LabelDTO labelDTO = data.getLabelDTO();
                    if (labelDTO == null) {
                        continue;
                    }
                    String tagText = labelDTO.getName() != null ? labelDTO.getName() : "";
                    View view = createTagView(tagText, mllTagContent, i);
                    int textWidth = OAViewUtils.measureTextWidth(mTvTag.getPaint(), tagText);
                    int margin = DensityUtils.dp2px(context, 40.0F);
                    // Each tag's estimated width is its text plus 40dp. For example, with a 600px
                    // row at density 3 (120px margin) and texts of 90, 150 and 150px, the running
                    // total is 210, then 480, then 750. The third tag is still added, then the
                    // more area is shown and the loop stops.
                    width += textWidth + margin;
                    mllTagContent.addView(view);
                    // The tag that crosses the width is added before this check, so the row can
                    // hold one tag beyond the limit. INVISIBLE keeps the more area's space in the
                    // layout.
                    if (width >= contentWidth) {
                        mllMore.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        mllMore.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Works like setList, but every item becomes a tag, named by its organization's name.
     */
    public void setListDepartment(List<OAContactsDepartmentSelectItem> list) {
        if (list == null || list.isEmpty()) {
            mllTagContent.removeAllViews();
            mTvSure.setEnabled(allowIsEmpty);
            mTvSure.setText("\u786e\u5b9a");
            mllMore.setVisibility(View.INVISIBLE);
            return;
        }
        mTvSure.setEnabled(true);
        String confirm = "\u786e\u5b9a" + String.format("(%1$s)", list.size());
        mTvSure.setText(confirm);
        mllTagContent.post(() -> {
            int contentWidth = mllTagContent.getWidth();
            mllTagContent.removeAllViews();
            int width = 0;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                OAContactsDepartmentSelectItem data = list.get(i);
                String tagText = data.getOrganizationDTO().getName();
                View view = createTagView(tagText, mllTagContent, i);
                int textWidth = OAViewUtils.measureTextWidth(mTvTag.getPaint(), tagText);
                int margin = DensityUtils.dp2px(context, 40.0F);
                width += textWidth + margin;
                mllTagContent.addView(view);
                if (width >= contentWidth) {
                    mllMore.setVisibility(View.VISIBLE);
                    break;
                } else {
                    mllMore.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Avatars are counted as a fixed 40dp each with no text measurement. For example, a 1080px row
     * at density 3 fits 9 avatars, and the 9th reaches 1080, so the more area is shown and the
     * loop stops.
     */
    public void setListContact(List<OAContactsMultipleItem> list) {
        if (list == null || list.isEmpty()) {
            mllTagContent.removeAllViews();
            mTvSure.setEnabled(allowIsEmpty);
            mTvSure.setText("\u786e\u5b9a");
            mllMore.setVisibility(View.INVISIBLE);
            return;
        }
        mTvSure.setEnabled(true);
        String confirm = "\u786e\u5b9a" + String.format("(%1$s)", list.size());
        mTvSure.setText(confirm);
        mllTagContent.post(() -> {
            int contentWidth = mllTagContent.getWidth();
            mllTagContent.removeAllViews();
            int width = 0;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                OAContactsMultipleItem data = list.get(i);
                String avatar = data.getContactDTO().getAvatar();
                int margin = DensityUtils.dp2px(context, 40.0F);
                View view = createPicView(avatar, mllTagContent, i);
                mllTagContent.addView(view);
                width += margin;
                if (width >= contentWidth) {
                    mllMore.setVisibility(View.VISIBLE);
                    break;
                } else {
                    mllMore.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Also overwrites mTvTag so the caller can measure with this tag's paint. The position is
     * captured for the delete callback.
     */
    private View createTagView(String text, ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_oa_contacts_muiti_select_tag, viewGroup, false);
        mTvTag = view.findViewById(R.id.tv_tag);
        mTvTag.setText(text);
        view.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    // Visibility is read at click time, so once the row has overflowed, every chip
                    // opens "more" instead of deleting.
                    if (mllMore.getVisibility() != View.VISIBLE) {
                        listener.onDeleteClick(position);
                    } else {
                        listener.onMoreClick();
                    }
                }
            }
        });
        return view;
    }

    /**
     * Passes the URL and a default avatar drawable to RequestManager.applyPortrait. Click handling
     * matches createTagView.
     */
    private View createPicView(String url, ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_oa_contacts_muiti_select_picture, viewGroup, false);
        mCivAvatar = view.findViewById(R.id.civ_avatar);
        RequestManager.applyPortrait(mCivAvatar, R.drawable.user_avatar_icon, url);
        view.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    if (mllMore.getVisibility() != View.VISIBLE) {
                        listener.onDeleteClick(position);
                    } else {
                        listener.onMoreClick();
                    }
                }
            }
        });
        return view;
    }

    /**
     * Replaces any earlier listener; passing null silences all callbacks, since every click checks
     * for null.
     */
    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.listener = listener;
    }

    public interface OnMoreClickListener {

        void onDeleteClick(int position);

        void onSureClick();

        void onMoreClick();
    }

}
