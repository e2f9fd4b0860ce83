/*
 * Wraps a PostDTO together with an embed code that is worked out once from the DTO's embedded
 * JSON, and also finds a post's first picture. wrap parses the JSON through embedViewTypeOf and
 * stores the resulting code. Later reads use the stored code, so changing the DTO's JSON
 * afterwards does not update it.
 */
package com.taltevo.android.forum;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.forum.PostDTO;

import java.util.List;

/**
 * A post as the screens show it: the server's PostDTO and the kind of embed it carries.
 */
public class Post {

    private PostDTO postDTO;

    /**
     * Starts at NONE's code, so a Post built without wrap reports no embed until setEmbedViewType
     * is called.
     */
    private int embedViewType = PostEmbedViewType.NONE.getCode();

    public static Post wrap(PostDTO postDTO) {
        Post post = new Post();
        post.setPostDTO(postDTO);
        post.setEmbedViewType(embedViewTypeOf(postDTO).getCode());
        return post;
    }

    /**
     * The embed kind is read from the embedded json: a poll result carries "poll", an activity
     * carries "activity" or "activityId", a link carries "coverUri".
     */
    private static PostEmbedViewType embedViewTypeOf(PostDTO postDTO) {
        if (postDTO == null || postDTO.getEmbeddedJson() == null) {
            return PostEmbedViewType.NONE;
        }
        JsonObject json;
        try {
            JsonElement element = JsonParser.parseString(postDTO.getEmbeddedJson());
            // Valid JSON that is an array or a plain value, such as "[1]", has no keys to test, so
            // it counts as NONE.
            if (!element.isJsonObject()) {
                return PostEmbedViewType.NONE;
            }
            json = element.getAsJsonObject();
        } catch (RuntimeException e) {
            return PostEmbedViewType.NONE;
        }
        // Keys are tested in this order and the first match wins: {"poll":…, "coverUri":…} gives
        // POLL, not LINK.
        if (json.has("poll")) {
            return PostEmbedViewType.POLL;
        }
        if (json.has("activity") || json.has("activityId")) {
            return PostEmbedViewType.ACTIVITY;
        }
        if (json.has("coverUri")) {
            return PostEmbedViewType.LINK;
        }
        return PostEmbedViewType.NONE;
    }

    /**
     * The first picture attached to the post, or null.
     */
    public static AttachmentDTO getPoster(PostDTO postDTO) {
        if (postDTO == null) {
            return null;
        }
        List<AttachmentDTO> attachments = postDTO.getAttachments();
        if (attachments == null) {
            return null;
        }
        for (AttachmentDTO attachment : attachments) {
            // Null entries are skipped. The first image in list order is returned, so [file, image
            // A, image B] gives image A.
            if (attachment != null && PostContentType.fromCode(attachment.getContentType()) == PostContentType.IMAGE) {
                return attachment;
            }
        }
        return null;
    }

    public PostDTO getPostDTO() {
        return postDTO;
    }

    public void setPostDTO(PostDTO postDTO) {
        this.postDTO = postDTO;
    }

    public int getEmbedViewType() {
        return embedViewType;
    }

    public void setEmbedViewType(int embedViewType) {
        this.embedViewType = embedViewType;
    }
}
