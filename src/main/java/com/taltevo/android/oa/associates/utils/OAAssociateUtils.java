/*
 * Static helpers for the moments feed: deriving an API key from an organization and app ID through
 * a list-moments request, sizing grid image cells from the screen width, and finding a moment's
 * position in a list by its ID.
 */
package com.taltevo.android.oa.associates.utils;

import android.content.Context;

import com.taltevo.android.oa.associates.rest.ListMomentsRequest;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.enterprisemoment.ListMomentsCommand;
import com.taltevo.rest.enterprisemoment.MomentDTO;

import java.util.List;

public class OAAssociateUtils {

    /**
     * 请求接口ApiKey值
     */
    public static String getListMomentsApiKey(Context context, Long organizationId, Long appId) {
        // The key is whatever the request object reports for a command carrying these two IDs, so
        // two calls with the same IDs build identical commands.
        ListMomentsCommand cmd = new ListMomentsCommand();
        cmd.setOrganizationId(organizationId);
        cmd.setAppId(appId);
        ListMomentsRequest request = new ListMomentsRequest(context, cmd);
        String apiKey = request.getApiKey();
        return apiKey;
    }

    /**
     * 计算图片宽度
     */
    public static int getImageViewWidth(Context mContext, int horizontalCount) {
        // Subtracts a fixed 71dp of horizontal space from the display width and splits the rest
        // evenly, dropping any remainder; e.g. a 1080px display at density 3 gives (1080 - 213) /
        // 3 = 289px per cell. A horizontalCount of zero throws ArithmeticException.
        return (DensityUtils.displayWidth(mContext) - DensityUtils.dp2px(mContext, 71)) / horizontalCount;
    }

    /**
     * 获取元素index
     */
    public static int indexOf(List<MomentDTO> list, MomentDTO momentDTO) {
        if (list == null || list.isEmpty() || momentDTO == null) {
            return -1;
        }

        for (int i = 0; i < list.size(); i++) {
            MomentDTO moment = list.get(i);
            // Matching is by ID only, so a different instance with the same ID counts as found; a
            // list entry with a null ID never matches, and neither does a momentDTO whose ID is
            // null.
            if (moment.getId() != null && moment.getId().equals(momentDTO.getId())) {
                return i;
            }
        }
        return -1;
    }
}
