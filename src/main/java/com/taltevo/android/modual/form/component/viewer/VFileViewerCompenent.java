/*
 * Shows a read-only file attachment field as a title above a vertical list of files. The field's
 * value JSON is parsed into a file list that backs a RecyclerView adapter, with 4dp transparent
 * gaps between rows. Each row shows a type icon, the file name and a readable size. Tapping a row
 * opens the file preview route, passing the URL and URI Base64 encoded. Emptiness is judged by the
 * adapter's row count before falling back to the base check.
 */
package com.taltevo.android.modual.form.component.viewer;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.tools.AttachmentUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormFileValue;
import com.taltevo.rest.generalformv2.PostGeneralFormFileValueItem;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class VFileViewerCompenent extends BaseComponent {
    private TextView mTvTitle;
    private RecyclerView mRecyclerView;
    private FileAdapter mAdapter;

    public VFileViewerCompenent(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    @Override
    public View createView() {
        View view = mLayoutInflator.inflate(R.layout.form_component_viewer_file_vertical, null, false);
        mTvTitle = view.findViewById(R.id.tv_title);
        mDivider.setVisibility(View.GONE);

        mTvTitle.setText(mFormFieldDTO.getFieldName());

        mRecyclerView = view.findViewById(R.id.recycler_view);

        // Orientation 1 with a transparent drawable adds spacing only; the 4dp height is converted
        // to pixels for the device density.
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, 1, ContextCompat.getDrawable(mContext, R.drawable.shape_transparent));
        decoration.setHeight(DensityUtils.dp2px(mContext, 4));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // A parse failure or null result becomes an empty value object, so getFiles can be called
        // safely; the list it returns may still be null, which the adapter maps to zero rows.
        PostGeneralFormFileValue postGeneralFormFileValue = null;
        try {
            postGeneralFormFileValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormFileValue.class);
            if (postGeneralFormFileValue == null) {
                postGeneralFormFileValue = new PostGeneralFormFileValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
            postGeneralFormFileValue = new PostGeneralFormFileValue();
        }

        // The adapter keeps this list reference as is, so rows follow its order.
        mAdapter = new FileAdapter(postGeneralFormFileValue.getFiles());
        mRecyclerView.setAdapter(mAdapter);

        return view;
    }

    @Override
    protected boolean isContentEmpty() {
        // A null adapter means createView has not run yet; zero rows also counts as empty.
        // Otherwise the base class decides.
        if(mAdapter == null || mAdapter.getItemCount() == 0) {
            return true;
        }
        return super.isContentEmpty();
    }

    private class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * May be null; getItemCount reports 0 for null or empty, so onBindViewHolder is never
         * asked for a position in that case.
         */
        private List<PostGeneralFormFileValueItem> fileValueItems;

        public FileAdapter(List<PostGeneralFormFileValueItem> fileValueItems) {
            this.fileValueItems = fileValueItems;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.form_list_item_file, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bindData(fileValueItems.get(position));
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.isEmpty(fileValueItems) ? 0 : fileValueItems.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * The item bound last; the click listener reads it, so a recycled holder opens the
             * file it currently shows.
             */
            PostGeneralFormFileValueItem item;
            ImageView ivFileType;
            TextView tvName;
            TextView tvSize;
            ImageView ivDelete; //no needed

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivFileType = itemView.findViewById(R.id.iv_file_type);
                tvName = itemView.findViewById(R.id.tv_name);
                tvSize = itemView.findViewById(R.id.tv_size);
                ivDelete = itemView.findViewById(R.id.iv_delete);

                // Rows here never offer deletion, so the delete icon is hidden once per holder
                // rather than on each bind.
                ivDelete.setVisibility(View.GONE);

                // Field initializers run right after super(), before the rest of this constructor
                // body, so mildClickListener is already assigned here.
                itemView.setOnClickListener(mildClickListener);
            }

            public void bindData(PostGeneralFormFileValueItem fileValueItem) {
                this.item = fileValueItem;
                // A null item blanks the name and size but leaves the type icon from any earlier
                // binding.
                if(fileValueItem == null) {
                    tvName.setText("");
                    tvSize.setText("");
                    return ;
                }

                ivFileType.setBackgroundResource(AttachmentUtils.getAttachmentTypeImageResId(fileValueItem.getFileName()));

                tvName.setText(fileValueItem.getFileName());
                // A missing size is shown as the readable form of 0.
                tvSize.setText(FileUtils.getReadableFileSize(fileValueItem.getFileSize() == null ? 0 : fileValueItem.getFileSize().intValue()));
            }

            private MildClickListener mildClickListener = new MildClickListener() {
                @Override
                public void onMildClick(View v) {

                    // A null or empty URL or URI is passed as "". Otherwise the string's bytes in
                    // the platform default charset are Base64 encoded with DEFAULT flags, which
                    // add line breaks to the output.
                    String contentUrl = Utils.isNullString(item.getUrl()) ? "" : new String(Base64.encode(item.getUrl().getBytes(), Base64.DEFAULT));
                    String contentUri =  Utils.isNullString(item.getUri()) ? "" : new String(Base64.encode(item.getUri().getBytes(), Base64.DEFAULT));
                    // The preview route gets the file name, both encoded locations, operation type
                    // 1 and the raw size; fileType and iconName are left blank.
                    Router.open(new Route.Builder(mContext)
                            .path("zl://file-management/preview-details")
                            .withParam("name", item.getFileName())
                            .withParam("fileType", "")
                            .withParam("contentUrl", contentUrl)
                            .withParam("contentUri", contentUri)
                            .withParam("iconName", "")
                            .withParam("operationType", 1)
                            .withParam("fileSize", item.getFileSize())
                            .build());
                }
            };
        }
    }
}
