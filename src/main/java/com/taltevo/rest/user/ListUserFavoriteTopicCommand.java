/*
 * Carries the paging anchor, community id and category ids to exclude for listing favorite topics;
 * it matches ListPostedTopicByOwnerIdCommand without the owner uid.
 */
package com.taltevo.rest.user;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class ListUserFavoriteTopicCommand {

    /**
     * ItemType names Long, matching the list's generic element type; a null list and an empty one
     * stay distinct.
     */
    @ItemType(Long.class)
    private List<Long> excludeCategories;

    private Long pageAnchor;

    private Long communityId;

    public List<Long> getExcludeCategories() {
        return excludeCategories;
    }

    public void setExcludeCategories(List<Long> excludeCategories) {
        this.excludeCategories = excludeCategories;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
