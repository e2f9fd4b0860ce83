/*
 * Shows one file before it is opened. openFileByRoute packs the file's details into a route, and
 * onCreateView reads them back from the fragment's arguments under the same keys. The open button
 * forwards the file's address to the in-app browser route, and it stays disabled when there is no
 * address.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/**
 * The preview of a file (route file-management/preview-details): its icon, name and size, and a
 * button that opens the file's address in the browser.
 */
public class FileManagerViewerFragment extends BaseFragment {

    /**
     * Argument keys shared by openFileByRoute and onCreateView; renaming a key on one side breaks
     * the read on the other.
     */
    private static final String KEY_FILE_NAME = "fileName";
    private static final String KEY_FILE_URL = "fileUrl";
    private static final String KEY_FILE_URI = "fileUri";
    private static final String KEY_ICON_URL = "iconUrl";
    private static final String KEY_FILE_SIZE = "fileSize";
    private static final String KEY_OPERATION_TYPE = "operationType";

    /** Opens the preview of a file through its route. */
    public static void openFileByRoute(Context context, String displayName, String fileName, String url, String uri,
                                       String iconUrl, long size, byte operationType) {
        // The path picks this preview, and the params travel under the KEY_ names that
        // onCreateView looks up.
        Router.open(new Route.Builder(context).path("zl://file-management/preview-details")
                .withParam("displayName", displayName)
                .withParam(KEY_FILE_NAME, fileName)
                .withParam(KEY_FILE_URL, url)
                .withParam(KEY_FILE_URI, uri)
                .withParam(KEY_ICON_URL, iconUrl)
                .withParam(KEY_FILE_SIZE, size)
                .withParam(KEY_OPERATION_TYPE, operationType)
                .build());
    }

    /**
     * Hands the class name and the bundle to FragmentLaunch, for callers that already hold a
     * bundle rather than a route.
     */
    public static void launcherFragment(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, FileManagerViewerFragment.class.getName(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_manager_viewer, container, false);
        // A missing arguments bundle is swapped for an empty one, so every read below falls back
        // to its default: empty name, size 0 and an empty icon address.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        NetworkImageView ivIcon = view.findViewById(R.id.niv_file_manager_viewer_icon);
        TextView tvName = view.findViewById(R.id.tv_file_manager_viewer_name);
        TextView tvSize = view.findViewById(R.id.tv_file_manager_viewer_size);
        TextView tvOpen = view.findViewById(R.id.tv_file_manager_viewer_open);
        tvName.setText(args.getString(KEY_FILE_NAME, ""));
        tvSize.setText(FileUtils.getReadableFileSize(args.getLong(KEY_FILE_SIZE, 0)));
        // Loads the icon from iconUrl, with filemanagement_preview_default given as the default
        // drawable.
        RequestManager.applyPortrait(ivIcon, R.drawable.filemanagement_preview_default, args.getString(KEY_ICON_URL, ""));
        // Read without a default, so a missing fileUrl is null; the button is enabled only for a
        // non-empty address, so a click never opens the browser with a null or empty url.
        String url = args.getString(KEY_FILE_URL);
        tvOpen.setEnabled(!TextUtils.isEmpty(url));
        // The browser page gets the file name as its displayName.
        tvOpen.setOnClickListener(v -> Router.open(new Route.Builder(getContext()).path("zl://browser/i")
                .withParam("displayName", args.getString(KEY_FILE_NAME, ""))
                .withParam("url", url).build()));
        return view;
    }
}
