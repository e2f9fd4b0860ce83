/*
 * Assembles the confirmation form shown before a resource reservation is placed. It is driven by a
 * list of AttachmentConfigDTO entries. getEditor turns each recognised config type into one edit
 * view, then adds the views in a fixed order separated by dividers and gap lines. The getters find
 * their view by tag name on first use and cache it; each one returns an empty or null value when
 * the form lacks that view. checkValid walks the same config list and checks only the entries
 * flagged as required. It stops at the first failure with a toast.
 */
package com.taltevo.android.editor.resourcereservation;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditGapLine;
import com.taltevo.android.editor.EditGood;
import com.taltevo.android.editor.EditLicense;
import com.taltevo.android.editor.EditRecommendUser;
import com.taltevo.android.editor.EditText;
import com.taltevo.android.editor.EditVerticalDivider;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.rentalv2.NormalFlag;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.RentalGoodItem;
import com.taltevo.rest.rentalv2.admin.AttachmentConfigDTO;
import com.taltevo.rest.rentalv2.admin.AttachmentType;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 资源预约点击立即预订,属性装配需要展示的item
 *
 */
public class ResourceReservationEditorOrderConfirm extends ResourceReservationEditor {

    private Context mContext;
    /**
     * The configs are kept so that checkValid can judge required fields against the same list the
     * form was built from.
     */
    private List<AttachmentConfigDTO> mAttachmentConfigDTOs;

    // 展示的输入框
    private EditText mShowContentEditText;
    // 备注
    private EditText mRemarkEditText;
    // 附件
    private EditAttachments mEditAttachments;
    // 服务支持的工作人员
    private EditRecommendUser mEditRecommendUser;
    // 营业执照
    private EditLicense mEditLicense;
    // available goods
    private EditGood mEditGood;

    public EditAttachments getEditAttachments() {
        return mEditAttachments;
    }

    public static final String TAG_SHOW_CONTENT = "show_content";
    public static final String TAG_REMARK = "remark";
    public static final String TAG_RECOMMEND_USER = "recommend_user";
    public static final String TAG_ATTACHMENTS = "attachments";
    public static final String TAG_LICENSE_NUMBER = "license_number";
    public static final String TAG_GOOD = "good";

    /**
     * Private, so instances come only from getEditor, which also fills the view list.
     */
    private ResourceReservationEditorOrderConfirm(Context context, List<AttachmentConfigDTO> attachmentConfigDTOs) {
        super();
        mContext = context;
        mAttachmentConfigDTOs = attachmentConfigDTOs;

    }

    public static ResourceReservationEditorOrderConfirm getEditor(Context context, RentalBillDTO rentalBillDTO, List<AttachmentConfigDTO> attachmentConfigDTOs) {
        ResourceReservationEditorOrderConfirm editor = new ResourceReservationEditorOrderConfirm(context, attachmentConfigDTOs);
        editor.titleFormat = "${content}";
        editor.contentFormat = "${remark}";

        // With a null or empty config list the editor has no views, and checkValid then returns
        // true.
        if(CollectionUtils.isNotEmpty(attachmentConfigDTOs)) {
            com.taltevo.android.editor.EditText editText1 = null, editText4 = null;
            // One divider and one gap line are created and added at every place a separator is
            // needed.
            EditVerticalDivider divider = new EditVerticalDivider(null, true);
            EditGapLine editGapLine = new EditGapLine(null, StaticUtils.dpToPixel(8), true, true);
            EditRecommendUser editRecommendUser = null;
            EditAttachments editAttachments = null;
            EditLicense editLicense = null;
            EditGood editGood = null;
            // A second config of the same type builds a new view that replaces the first, so only
            // the last one of each type appears.
            for(AttachmentConfigDTO dto : attachmentConfigDTOs) {
                if(null != dto && null != dto.getAttachmentType()) {
                    AttachmentType type = AttachmentType.fromCode(dto.getAttachmentType());
                    switch (type) {
                        case SHOW_CONTENT:
                            // The text comes from the config's content, falling back to a fixed
                            // prompt when that content is empty.
                            editText1 = new com.taltevo.android.editor.EditText(1, TAG_SHOW_CONTENT, Utils.isNullString(dto.getContent()) ? "请输入显示内容" : dto.getContent());
                            break;
                        case TEXT_REMARK:
                            editText4 = new com.taltevo.android.editor.EditText(4, TAG_REMARK, Utils.isNullString(dto.getContent()) ? "请输入备注" : dto.getContent());
                            break;
                        case RECOMMEND_USER:
                            // Staff recommendation and goods views are built only when their
                            // config lists some users or goods. They receive the whole config list
                            // rather than only this entry.
                            if(CollectionUtils.isNotEmpty(dto.getRecommendUsers())) {
                                editRecommendUser = new EditRecommendUser(context, TAG_RECOMMEND_USER,attachmentConfigDTOs);
                            }
                            break;
                        case GOOD_ITEM:
                            if(CollectionUtils.isNotEmpty(dto.getGoodItems())) {
                                editGood = new EditGood(context, TAG_GOOD, attachmentConfigDTOs);
                            }
                            break;
                        case ATTACHMENT:
                            editAttachments = new EditAttachments(TAG_ATTACHMENTS, true, false).setAudioEnable(false);
                            break;
                        case LICENSE_NUMBER:
                            // The licence view is sized by the rental count, falling back to 1
                            // when the bill or its count is null; a count of 3 passes 3.
                            int count = rentalBillDTO == null || rentalBillDTO.getRentalCount() == null ? 1 : rentalBillDTO.getRentalCount().intValue();
                            editLicense = new EditLicense(context, TAG_LICENSE_NUMBER, count);
                            break;
                        default:
                            break;
                    }

                }
            }

            // Fixed order: show content, remark, recommended user, goods, attachments, then
            // licence. A gap line goes between the two texts only when both exist. A divider goes
            // before the recommended user only when a text precedes it, and each later block is
            // followed by a gap line.
            if(null != editText1) {
                editor.addEditView(editText1);
            }

            if(null != editText4) {
                if(null != editText1) {
                    editor.addEditView(editGapLine);
                }
                editor.addEditView(editText4);
            }

            if(null != editRecommendUser) {
                if(null != editText1 || null != editText4) {
                    editor.addEditView(divider);
                }
                editor.addEditView(editRecommendUser);
                editor.addEditView(editGapLine);
            }


            if(null != editGood) {
                editor.addEditView(editGood);
                editor.addEditView(editGapLine);
            }

            if(null != editAttachments) {
                editor.addEditView(editAttachments);
                editor.addEditView(editGapLine);
            }

            if(null != editLicense) {
                editor.addEditView(editLicense);
                editor.addEditView(editGapLine);
            }

        }

        return editor;
    }

    /**
     * The lookup is cached after the first success. An absent view yields "", which checkValid
     * relies on.
     */
    public String getShowContent() {
        if(null == mShowContentEditText) {
            mShowContentEditText = (com.taltevo.android.editor.EditText) findEditViewByTagName(TAG_SHOW_CONTENT);
        }
        if(null != mShowContentEditText) {
            return mShowContentEditText.getString();
        }
        return "";
    }

    public String getRemark() {
        if(null == mRemarkEditText) {
            mRemarkEditText = (com.taltevo.android.editor.EditText) findEditViewByTagName(TAG_REMARK);
        }
        if(null != mRemarkEditText) {
            return mRemarkEditText.getString();
        }
        return "";
    }

    /**
     * Returns null, not an empty list, when the form has no licence view.
     */
    public ArrayList<String> getLicenseNumber() {
        if(null == mEditLicense) {
            mEditLicense = (EditLicense) findEditViewByTagName(TAG_LICENSE_NUMBER);
        }
        if(null != mEditLicense) {
            return mEditLicense.getLicenses();
        }
        return null;
    }

    @Override
    public ArrayList<AttachmentDTO> getAttachments() {
        if(null == mEditAttachments) {
            mEditAttachments = (EditAttachments) findEditViewByTagName(TAG_ATTACHMENTS);
        }
        if(null != mEditAttachments) {
            return mEditAttachments.getAttachments();
        }
        return null;
    }

    /**
     * Returns the ids of the selected goods in their list order. It returns null when there is no
     * goods view or no goods are selected.
     */
    public List<Long> getGoods() {
        if(null == mEditGood) {
            mEditGood = (EditGood) findEditViewByTagName(TAG_GOOD);
        }
        if(null != mEditGood && CollectionUtils.isNotEmpty(mEditGood.getGoods())) {
            List<Long> goodIds = new ArrayList<>();
            for(RentalGoodItem item : mEditGood.getGoods()) {
                goodIds.add(item.getId());
            }
            return goodIds;
        }
        return null;
    }

    /**
     * Does nothing when the form has no recommended-user view.
     */
    public void setRecommendUser(String recommendUser) {
        if(null == mEditRecommendUser) {
            mEditRecommendUser = (EditRecommendUser) findEditViewByTagName(TAG_RECOMMEND_USER);
        }
        if(null != mEditRecommendUser) {
            mEditRecommendUser.setText(recommendUser);
        }
    }

    @Override
    public boolean checkValid() {
        if(CollectionUtils.isEmpty(mAttachmentConfigDTOs)) {
            return true;
        }

        for(AttachmentConfigDTO dto : mAttachmentConfigDTOs) {
            // Configs with no type or no required flag are skipped, and so is any config whose
            // flag is not NEED.
            if(null == dto || null == dto.getAttachmentType() || null == dto.getMustOptions()) {
                continue;
            }

            if(dto.getMustOptions().byteValue() != NormalFlag.NEED.getCode()) {
                continue;
            }

            AttachmentType type = AttachmentType.fromCode(dto.getAttachmentType());
            switch (type) {
                // A required text passes when its view is absent and fails only when the view
                // exists but is empty. Attachments and licence fail when their view is absent too.
                case SHOW_CONTENT:
                    if(null == mShowContentEditText) {
                        mShowContentEditText = (com.taltevo.android.editor.EditText) findEditViewByTagName(TAG_SHOW_CONTENT);
                    }

                    if(null != mShowContentEditText && Utils.isNullString(getShowContent())) {
                        ToastManager.show(mContext, "请输入显示内容");
                        return false;
                    }

                    break;
                case TEXT_REMARK:
                    if(null == mRemarkEditText) {
                        mRemarkEditText = (com.taltevo.android.editor.EditText) findEditViewByTagName(TAG_REMARK);
                    }

                    if(null != mRemarkEditText && Utils.isNullString(getRemark())) {
                        ToastManager.show(mContext, "请输入备注");
                        return false;
                    }

                    break;

                case ATTACHMENT:
                    if(null == mEditAttachments) {
                        mEditAttachments = (EditAttachments) findEditViewByTagName(TAG_ATTACHMENTS);
                    }

                    // Fails when no attachments have been added, even if the view exists.
                    if(null == mEditAttachments || CollectionUtils.isEmpty(mEditAttachments.getAttachments())) {
                        ToastManager.show(mContext, R.string.resource_reservation_blank_attachments);
                        return false;
                    }
                    break;
                case LICENSE_NUMBER:
                    if(null == mEditLicense) {
                        mEditLicense = (EditLicense) findEditViewByTagName(TAG_LICENSE_NUMBER);
                    }

                    // The licence check is left to EditLicense, and a failure shows a single
                    // generic toast.
                    if(null == mEditLicense || !mEditLicense.checkValid()) {
                        ToastManager.show(mContext, R.string.resource_reservation_blank_license_number);
                        return false;
                    }
                    break;
                // Required recommended users and goods never block submission, and unknown types
                // are ignored.
                case RECOMMEND_USER:
                default:
                    break;
            }
        }

        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
