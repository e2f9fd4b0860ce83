/*
 * Cancels a sign-up and rewrites the given post's embedded JSON with the activity the server
 * returns, falling back to the activity the caller passed in. The post object belongs to the
 * caller and is changed in place.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityCancelSignupCommand;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.CancelSignupRestResponse;
import com.taltevo.rest.forum.PostDTO;

/**
 * Cancels the user's sign-up to an activity. The activity's post carries the activity as its
 * embedded JSON: once the server answers, it carries the activity as the answer gives it (or as
 * shown, when the answer holds none).
 */
public class CancelSignUpRequest extends RestRequestBase {
    /**
     * The fallback written to the post when the answer holds no activity.
     */
    private final ActivityDTO mActivityDTO;
    private final PostDTO mPostDTO;

    public CancelSignUpRequest(Context context, ActivityCancelSignupCommand command, ActivityDTO activityDTO, PostDTO postDTO) {
        super(context, command);
        mActivityDTO = activityDTO;
        mPostDTO = postDTO;
        setApi("/activity/cancelSignup");
        setResponseClazz(CancelSignupRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ActivityDTO activity = ((CancelSignupRestResponse) getRestResponse()).getResponse();
        // Example: an answer that holds an activity writes that activity; a null one writes
        // mActivityDTO. Either way, the post is rewritten after every result.
        mPostDTO.setEmbeddedJson(GsonHelper.toJson(activity != null ? activity : mActivityDTO));
    }
}
