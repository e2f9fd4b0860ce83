/*
 * Shows the details of one submitted request. The id and template type come from the arguments and
 * are sent to the server, and the reply is rendered as a header time plus one row per field.
 * onCreateView runs init, which reads the arguments, finds the title and container views, and
 * starts the request; the fields are filled later in onRestComplete. Each field's content type
 * picks its row view: a multi-line view, a label plus pictures, a file view, or an unsupported
 * placeholder. All three callbacks hide the progress shown at request start.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.vendor.modual.servicealliance.rest.GetCustomRequestInfoRequest;
import com.taltevo.android.vendor.modual.workflow.view.BaseItemView;
import com.taltevo.android.vendor.modual.workflow.view.FlowCaseFileView;
import com.taltevo.android.vendor.modual.workflow.view.MultiLineView;
import com.taltevo.android.vendor.modual.workflow.view.PictureView;
import com.taltevo.android.vendor.modual.workflow.view.TextContentView;
import com.taltevo.android.vendor.modual.workflow.view.UnsupportItemView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.FieldContentType;
import com.taltevo.rest.user.GetCustomRequestInfoRestResponse;
import com.taltevo.rest.user.GetRequestInfoCommand;
import com.taltevo.rest.user.RequestFieldDTO;
import com.taltevo.rest.yellowPage.GetRequestInfoResponse;

import java.util.List;

public class ServiceAllianceApplyDetailFragment extends BaseFragment implements RestCallback {

    private static final String TAG = "ServiceAllianceApplyDetailFragment";

    /**
     * These argument keys are public so callers building a Bundle for newInstance(Bundle) can use
     * the same names.
     */
    public static final String ID = "id";
    public static final String TEMPLATE_TYPE = "templateType";

    private View mView;
    private Activity mActivity;

    private long mId;
    private String mTemplateType;

    private TextView mTvTitle;
    private LinearLayout mContainer;

    public static Fragment newInstance(Long id, String templateType, String extra) {
        Bundle args = new Bundle();
        // A null id is stored as -1, which getCustomRequestInfo later sends as no id.
        args.putLong(ID, id == null ? -1 : id);
        args.putString(TEMPLATE_TYPE, templateType);
        return newInstance(args);
    }

    /**
     * A Bundle without ID reads as -1 in parseArgument, and one without TEMPLATE_TYPE gives a null
     * template type.
     */
    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new ServiceAllianceApplyDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_service_alliance_apply_detail, null);
        // The activity is kept for building row views and the request, and both are used again
        // when the asynchronous reply arrives.
        mActivity = getActivity();
        init();
        return mView;
    }

    private void init() {
        // The order matters. The request built in initData reads mId and mTemplateType, and its
        // callback writes into mTvTitle and mContainer, so the arguments and views have to be
        // ready before the request starts.
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getArguments();
        mId = bundle.getLong(ID, -1);
        mTemplateType = bundle.getString(TEMPLATE_TYPE);
    }

    private void initView() {
        mTvTitle = mView.findViewById(R.id.tv_title);
        mContainer = mView.findViewById(R.id.container);
    }

    private void initData() {
        setTitle(R.string.service_alliance_apply_detail);
        getCustomRequestInfo();
    }

    private void getCustomRequestInfo() {
        // Each callback (complete, error, state change) calls hideProgress to clear this
        // indicator.
        showProgress();
        GetRequestInfoCommand command = new GetRequestInfoCommand();
        // Any id of 0 or less, including the -1 marker, leaves the command's id null, so only the
        // template type identifies the request.
        command.setId(mId > 0 ? mId : null);
        command.setTemplateType(mTemplateType);
        GetCustomRequestInfoRequest request = new GetCustomRequestInfoRequest(mActivity, command);
        // Only one request is issued here, so the callbacks never check the request id.
        request.setId(0);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void initListener() { }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        // 构建表单数据
        GetCustomRequestInfoRestResponse restResponse = (GetCustomRequestInfoRestResponse) response;
        // The cast relies on this fragment sending only GetCustomRequestInfoRequest.
        GetRequestInfoResponse getRequestInfoResponse = restResponse.getResponse();

        // set time
        String apartTime = DateUtils.changeDate2String3(getRequestInfoResponse.getCreateTime());
        mTvTitle.setText(apartTime);

        List<RequestFieldDTO> fieldDTOs = getRequestInfoResponse.getDtos();
        if (fieldDTOs != null) {
            // Old rows are cleared before rebuilding, so a repeat reply replaces them instead of
            // adding duplicates. A null field list leaves the current rows as they are.
            mContainer.removeAllViews();
            for (RequestFieldDTO dto : fieldDTOs) {
                BaseItemView.KeyValue keyValue = new BaseItemView.KeyValue();
                String key = dto.getFieldName();
                keyValue.setKey(key);
                keyValue.setValue(dto.getFieldValue());
                FieldContentType type = FieldContentType.fromCode(dto.getFieldContentType());
                // TEXT, AUDIO and VIDEO all share the multi-line row, and any type without its own
                // case gets the unsupported placeholder.
                switch (type) {
                    case TEXT:
                    case AUDIO:
                    case VIDEO:
                        MultiLineView multiLineView = new MultiLineView(mActivity);
                        // Each row view is added to the container first and then bound to its key
                        // and value.
                        mContainer.addView(multiLineView.getView());
                        keyValue.setType(BaseItemView.KeyValueType.MULTI_LINE);
                        multiLineView.bindData(keyValue);
                        break;
                    case IMAGE:
                        TextContentView itemView = new TextContentView(mActivity);
                        keyValue.setType(BaseItemView.KeyValueType.TEXT);
                        // For images the label row replaces the value with the field name and a
                        // full-width colon, so a field named Photo shows "Photo： ".
                        keyValue.setValue(key + "： ");
                        mContainer.addView(itemView.getView());
                        itemView.bindData(keyValue);

                        PictureView pictureView = new PictureView(mActivity);
                        mContainer.addView(pictureView.getView());
                        String value = dto.getFieldValue();
                        if (value != null) {
                            // The value is a comma-separated list of image URLs bound one by one
                            // into a single PictureView. For example, "a.jpg,b.jpg" gives two
                            // bindData calls on the same view.
                            String[] values = value.split(",");
                            if (values != null) {
                                for (String imgUrl : values) {
                                    BaseItemView.KeyValue pictureKeyValue = new BaseItemView.KeyValue();
                                    pictureKeyValue.setKey(key);
                                    pictureKeyValue.setValue(imgUrl);
                                    pictureKeyValue.setType(BaseItemView.KeyValueType.IMAGE);
                                    pictureView.bindData(pictureKeyValue);
                                }
                            }
                        }

                        break;
                    case FILE:
                        FlowCaseFileView flowCaseFileView = new FlowCaseFileView(mActivity);
                        mContainer.addView(flowCaseFileView.getView());
                        keyValue.setType(BaseItemView.KeyValueType.FILE);
                        flowCaseFileView.bindData(keyValue);
                        break;
                    default:
                        UnsupportItemView unsupportItemView = new UnsupportItemView(mActivity);
                        mContainer.addView(unsupportItemView.getView());
                        keyValue.setType(BaseItemView.KeyValueType.UNSUPPORT);
                        unsupportItemView.bindData(keyValue);
                        break;
                }
            }
        }

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // On error only the progress is hidden, and the title and rows keep whatever they showed
        // before.
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Every state change hides the progress indicator, not only the final one.
        hideProgress();
    }
}
