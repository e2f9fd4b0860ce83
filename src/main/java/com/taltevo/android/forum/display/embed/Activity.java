/*
 * Renders an embedded activity card in a post and turns the reader's relation to the activity into
 * one main action button and one optional secondary badge. bindView parses the post's embedded
 * JSON into an ActivityDTO. updateUi fills the text, the counts and the poster, and then
 * optionsDispatch picks a state from the creator id, the user status and the process status.
 * option and extra write that state into the option and extra fields. The shared click listener
 * later switches on those fields, so they must be set before a tap can do anything. Cancelling a
 * sign-up goes out as a REST call through the handler; its completion replaces activityDTO and
 * runs updateUi again.
 */
package com.taltevo.android.forum.display.embed;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.activity.ActivityConstants;
import com.taltevo.android.modual.activity.ActivityUtils;
import com.taltevo.android.modual.activity.activity.ActivityConfirmSignUpActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.activity.ActivityQrCheckinActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.activity.CancelSignUpRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.framwork.toolbox.AutoFitNetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityCancelSignupCommand;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ActivityListResponse;
import com.taltevo.rest.activity.CancelSignupRestResponse;
import com.taltevo.rest.activity.SignupRestResponse;

public class Activity extends PostView implements ActivityConstants, RestCallback {

    private static final String TAG = Activity.class.getName();

    //OPTION
    private static final int OPTION_ENROLL = 1;
    private static final int OPTION_ENROLL_CANCEL = 2;
    private static final int OPTION_DETAIL = 3;
    private static final int OPTION_CHECK_IN = 4;
    private static final int OPTION_END = 5;
    /**
     * option starts as OPTION_INVALID, so a tap before optionsDispatch has chosen a state does
     * nothing.
     */
    private static final int OPTION_INVALID = 6;

    //EXTRA
    private static final int EXTRA_CHECK_IN = 1;
    private static final int EXTRA_TO_BE_CONFIRMED = 2;
    /**
     * extra starts as EXTRA_INVALID, which the badge click handler ignores.
     */
    private static final int EXTRA_INVALID = 3;

    //REST
    private static final int REST_ENROLL = 1;
    /**
     * REST ids are set on requests so that onRestComplete can tell which response type to cast.
     */
    private static final int REST_ENROLL_CANCEL = 2;

    private TextView tvContent;

    private TextView tvOptionDisplay;

    private TextView tvExtraDisplay;

    private TextView tvEnrollCount;

    private TextView tvCheckinCount;

    private RelativeLayout layoutOptions;

    private RelativeLayout layoutCheckin;

    private AutoFitNetworkImageView imgCover;

    /**
     * Replaced on each bind and on each REST completion; the click handlers act on whatever this
     * holds at the time of the tap.
     */
    private ActivityDTO activityDTO;
    private int option = OPTION_INVALID;
    private int extra = EXTRA_INVALID;

    /**
     * Read once per instance from the application resources and used as both the width and height
     * cap of the poster image.
     */
    private int maxSize = TaltevoApp.getContext().getResources().getDimensionPixelSize(R.dimen.img_auto_fit_max_size);

    public Activity(final android.app.Activity context, PostHandler handler, byte binaryType) {
        super(context, handler, binaryType);
    }

    @Override
    public View newView() {
        View view = View.inflate(context, R.layout.embed_activity, null);

        tvContent = view.findViewById(R.id.tv_content);

        tvOptionDisplay = view.findViewById(R.id.tv_option_display);

        tvExtraDisplay = view.findViewById(R.id.tv_extra_display);

        tvEnrollCount = view.findViewById(R.id.tv_enroll_count);

        tvCheckinCount = view.findViewById(R.id.tv_checkin_count);

        layoutOptions = view.findViewById(R.id.layout_options);

        layoutCheckin = view.findViewById(R.id.layout_checkin);

        imgCover = view.findViewById(R.id.img_cover);

        // Both poster dimensions are capped at the same resource size, so the image cannot grow
        // past a square of maxSize pixels.
        imgCover.setImageMaxSize(maxSize, maxSize);
        // Both tappable areas share one listener, which tells them apart by view id.
        layoutOptions.setOnClickListener(mMildClickListener);
        layoutCheckin.setOnClickListener(mMildClickListener);

        // Both areas stay hidden until optionsDispatch decides which ones apply to this reader.
        layoutOptions.setVisibility(View.GONE);
        layoutCheckin.setVisibility(View.GONE);

        if(!inDetail) {
            tvContent.setTextAppearance(context,  R.style.Sdk_TextAppearance_Gray_Dark_Normal);
        } else {
            tvContent.setTextAppearance(context, R.style.Sdk_TextAppearance_Black_Light_Large);
        }

        return view;
    }

    @Override
    public void bindView() {

        // The embedded JSON is first read as a bare ActivityDTO; a result with no activity id is
        // taken as the wrong shape.
        activityDTO = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), ActivityDTO.class);

        if(activityDTO == null || activityDTO.getActivityId() == null) {
            // fall back to parsing the embedded json as an ActivityListResponse
            ActivityListResponse listResponse = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), ActivityListResponse.class);
            if(listResponse == null){
                // If neither shape parses, bindView stops before updateUi, so the views keep what
                // they showed before.
                return;
            }
            activityDTO = listResponse.getActivity();
        }

        updateUi();
    }

    private void updateUi() {
        // updateUi can be reached with no activity, for example from the list fallback or from a
        // REST response, so it returns without touching the views.
        if(activityDTO == null)
            return;

        // An empty content string leaves the text view unchanged, and the line limit applies only
        // outside the detail view.
        if(!TextUtils.isEmpty(activityDTO.getContent())) {
            tvContent.setText(activityDTO.getContent());

            if(!inDetail) {
                tvContent.setMaxLines(context.getResources().getInteger(R.integer.post_content_lines_limit));
                tvContent.setEllipsize(TextUtils.TruncateAt.END);
            }
        }

        // The counts are written only when the server sent them; a null count leaves the previous
        // text in place.
        if(activityDTO.getEnrollUserCount() != null) {
            tvEnrollCount.setText(String.valueOf(activityDTO.getEnrollUserCount()));
        }

        if(activityDTO.getCheckinUserCount() != null) {
            tvCheckinCount.setText(String.valueOf(activityDTO.getCheckinUserCount()));
        }

        // The poster is loaded only when a URL is present; otherwise the image is removed from the
        // layout.
        if(!Utils.isNullString(activityDTO.getPosterUrl())) {
            RequestManager.applyPortrait(imgCover, activityDTO.getPosterUrl());

            imgCover.setVisibility(View.VISIBLE);
        } else {
            imgCover.setVisibility(View.GONE);
        }

        optionsDispatch();
    }

    private void optionsDispatch() {
        // The creator always gets a checked detail button and no badge, whatever their own status.
        // The creator uid is compared against the locally stored uid.
        if(post.getPostDTO().getCreatorUid() != null && post.getPostDTO().getCreatorUid().longValue() == LocalPreferences.getUid(context)) {
            option(true, true, true, OPTION_DETAIL);
            extra(false);
        } else {
            // A null user status skips every option and extra call, so the areas keep their
            // earlier visibility (hidden after newView).
            if(activityDTO.getUserActivityStatus() != null) {
                switch (activityDTO.getUserActivityStatus()) {

                    case 1://no-registration

                        // Not registered: the user can enroll, unchecked, in process states 0 to
                        // 2. In state 3 the button is hidden, disabled and labelled as ended.
                        switch (activityDTO.getProcessStatus()) {
                            case 0://process none
                                option(true, true, false, OPTION_ENROLL);
                                extra(false);
                                break;
                            case 1://process start
                                option(true, true, false, OPTION_ENROLL);
                                extra(false);
                                break;
                            case 2://process underway
                                option(true, true, false, OPTION_ENROLL);
                                extra(false);
                                break;
                            case 3://process finish
                                option(false, false, false, OPTION_END);
                                extra(false);
                                break;
                        }

                        break;

                    case 2://has-already-registration

                        // Registered and not finished: the button offers cancellation and is shown
                        // selected. The badge reads to-be-confirmed if confirmation is still
                        // needed, otherwise check-in if check-in is needed, and otherwise it is
                        // hidden. needConfirm is tested first, so it wins when both apply.
                        switch (activityDTO.getProcessStatus()) {
                            case 0://process none
                            case 1://process start
                            case 2://process underway
                                option(true, true, true, OPTION_ENROLL_CANCEL);
                                if (ActivityUtils.needConfirm(activityDTO)) {
                                    extra(true, EXTRA_TO_BE_CONFIRMED);
                                } else if (ActivityUtils.needCheckin(activityDTO)) {
                                    extra(true);
                                } else {
                                    extra(false);
                                }
                                break;
                            case 3://process finish
                                option(false, false, false, OPTION_END);
                                extra(false);
                                break;
                        }

                        break;

                    case 3://has-already-checked

                        // Already checked in: only the detail button remains.
                        option(true, true, true, OPTION_DETAIL);
                        extra(false);

                        break;

                    case 4://has-already-confirmed

                        // Confirmed: the main button itself becomes check-in when needed, so the
                        // badge is hidden to avoid offering the same action twice.
                        if(ActivityUtils.needCheckin(activityDTO)) {
                            option(true, true, true, OPTION_CHECK_IN);
                            extra(false);
                        } else {
                            option(true, true, true, OPTION_DETAIL);
                            extra(false);
                        }

                        break;
                }
            }
        }
    }

    /**
     * Applies one state to the main button. visible maps to VISIBLE or GONE, enabled controls
     * whether it reacts to taps, and checked selects both the layout and its label. The option
     * code is stored for the click listener and chooses the label text. For example, option(false,
     * false, false, OPTION_END) hides the button, makes it inert and labels it ended.
     */
    private void option(final boolean visible, final boolean enabled, final boolean checked, final int option) {
        layoutOptions.setVisibility(visible ? View.VISIBLE : View.GONE);
        layoutOptions.setEnabled(enabled);
        layoutOptions.setSelected(checked);
        tvOptionDisplay.setSelected(checked);

        this.option = option;

        switch (option) {
            case OPTION_ENROLL:
                tvOptionDisplay.setText(R.string.activity_enroll);
                break;
            case OPTION_ENROLL_CANCEL:
                tvOptionDisplay.setText(R.string.activity_enroll_cancel);
                break;
            case OPTION_DETAIL:
                tvOptionDisplay.setText(R.string.activity_details);
                break;
            case OPTION_CHECK_IN:
                tvOptionDisplay.setText(R.string.activity_check_in);
                break;
            case OPTION_END:
                tvOptionDisplay.setText(R.string.activity_ended);
                break;
            case OPTION_INVALID:
                tvOptionDisplay.setText(R.string.invalid);
                break;
        }
    }

    private void extra(boolean visible) {
        // The one-argument form defaults the badge code to check-in; callers that hide the badge
        // still record that code, and the GONE layout does not receive taps.
        extra(visible, EXTRA_CHECK_IN);
    }

    private void extra(boolean visible, final int extra) {
        if(visible) {
            view.setAlpha(1.0f);
            layoutCheckin.setVisibility(View.VISIBLE);
        } else {
            layoutCheckin.setVisibility(View.GONE);
        }

        // The code is stored even when the badge is hidden, because the badge click handler
        // switches on it.
        this.extra = extra;

        switch (extra) {
            case EXTRA_CHECK_IN:
                tvExtraDisplay.setText(R.string.activity_check_in);
                break;
            case EXTRA_TO_BE_CONFIRMED:
                tvExtraDisplay.setText(R.string.activity_to_be_confirmed);
                break;
            case EXTRA_INVALID:
                tvExtraDisplay.setText(R.string.invalid);
                break;
        }
    }

    private void enroll() {
        // Enrolling does not call the server from here; it opens the confirmation screen and
        // passes the activity serialized as JSON.
        ActivityConfirmSignUpActivity.actionActivity(context, GsonHelper.toJson(activityDTO));
    }

    private void enrollCancel() {
        ActivityCancelSignupCommand cmd = new ActivityCancelSignupCommand();
        cmd.setActivityId(activityDTO.getActivityId());
        // The request carries the activity and the post along with the command; setting the id
        // before sending lets onRestComplete cast the reply to CancelSignupRestResponse.
        CancelSignUpRequest request = new CancelSignUpRequest(context, cmd, activityDTO, post.getPostDTO());
        request.setId(REST_ENROLL_CANCEL);
        request.setRestCallback(this);
        // The handler sends the request, and progress and completion come back through the
        // RestCallback methods of this object.
        handler.call(request.call());
    }

    private void checkin() {
        ActivityQrCheckinActivity.actionActivity(context, activityDTO);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ENROLL:
                // Both replies carry an updated ActivityDTO, so replacing the field and re-running
                // updateUi redraws the counts and recomputes the button state.
                activityDTO = ((SignupRestResponse)response).getResponse();
                updateUi();
                break;
            case REST_ENROLL_CANCEL:
                activityDTO = ((CancelSignupRestResponse)response).getResponse();
                updateUi();
                break;
        }

        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                // RUNNING shows the handler's progress indicator, and both QUIT and DONE hide it,
                // so it is hidden whether the call ends by quitting or by finishing.
                handler.progressShow();
                break;
            case QUIT:
            case DONE:
                handler.progressHide();
                break;
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.layout_options:
                    // The option area acts only on a parsed activity; OPTION_END and
                    // OPTION_INVALID deliberately do nothing.
                    if(activityDTO == null)
                        return;

                    switch (option) {
                        case OPTION_ENROLL:
                            enroll();
                            break;
                        case OPTION_ENROLL_CANCEL:
                            enrollCancel();
                            break;
                        case OPTION_DETAIL:
                            ActivityDetailActivity.actionActivity(context, GsonHelper.toJson(activityDTO));
                            break;
                        case OPTION_CHECK_IN:
                            checkin();
                            break;
                        case OPTION_END:
                            //do nothing
                            break;
                        case OPTION_INVALID:
                            //do nothing
                            break;
                    }
                    break;
                case R.id.layout_checkin:
                    if(activityDTO == null)
                        return;

                    // The badge either starts check-in or, while sign-up still awaits
                    // confirmation, only shows a short toast; EXTRA_INVALID falls through with no
                    // action.
                    switch (extra) {
                        case EXTRA_CHECK_IN:
                            checkin();
                            break;

                        case EXTRA_TO_BE_CONFIRMED:
                            ToastManager.showToastShort(context, context.getString(R.string.activity_need_confirm));
                            break;
                    }
                    break;
            }
        }
    };
}
