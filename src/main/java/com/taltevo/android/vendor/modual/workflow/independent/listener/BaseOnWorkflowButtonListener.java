/*
 * Subclasses are built by reflection in CaseInfoViewMapping through a public no-argument
 * constructor, so each must keep one.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import android.app.Activity;

import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;

/**
 * A module's own handling of a flow case button. The answer tells the detail what to do next:
 * 0 its default handling, 1 confirm then reload, 2 fire without confirming, 3 reload.
 */
public abstract class BaseOnWorkflowButtonListener {

    public abstract int onWorkflowButtonClick(Activity activity, FlowButtonDTO flowButtonDTO, FlowCaseDetailDTOV2 flowCaseDetailDTO);
}
