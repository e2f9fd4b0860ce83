/*
 * Maps a flow case's module id to the class of its head view and of its optional button listener,
 * and builds both by reflection. fromCode picks the mapping, then newInstanceView and
 * newIntanceListener create the instances; they return null on any reflection failure, so callers
 * must handle null.
 */
package com.taltevo.android.vendor.modual.workflow.independent;

import android.app.Activity;
import android.os.Bundle;

import com.taltevo.android.vendor.modual.workflow.independent.listener.BaseOnWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.view.BaseCaseInfoView;
import com.taltevo.rest.common.ServiceModuleConstants;

/**
 * Which head view and button handling a flow case's module (its module id) has in the detail.
 */
public enum CaseInfoViewMapping {
    /**
     * Module id 0 and every unmatched id resolve here; both entries use the plain head view and no
     * listener.
     */
    DEFAULT(0L, BaseCaseInfoView.class, null),
    OA_APPROVAL(ServiceModuleConstants.APPROVAL_MODULE, BaseCaseInfoView.class, null);

    private final Long code;
    private final Class<? extends BaseCaseInfoView> viewClass;
    private final Class<? extends BaseOnWorkflowButtonListener> listenerClass;

    CaseInfoViewMapping(Long code, Class<? extends BaseCaseInfoView> viewClass, Class<? extends BaseOnWorkflowButtonListener> listenerClass) {
        this.code = code;
        this.viewClass = viewClass;
        this.listenerClass = listenerClass;
    }

    public Long getCode() {
        return code;
    }

    /**
     * An unknown module id gives DEFAULT.
     */
    public static CaseInfoViewMapping fromCode(long code) {
        for (CaseInfoViewMapping mapping : values()) {
            // The Long field is unboxed for the comparison, so the values compare as numbers; e.g.
            // fromCode(ServiceModuleConstants.APPROVAL_MODULE) returns OA_APPROVAL.
            if (mapping.code == code) {
                return mapping;
            }
        }
        return DEFAULT;
    }

    /**
     * The head view of the mapping's module; null when it cannot be made.
     */
    public static BaseCaseInfoView newInstanceView(CaseInfoViewMapping mapping, Activity activity, Bundle bundle) {
        try {
            // The view class needs a public (Activity, Bundle) constructor; a missing or throwing
            // constructor yields null after the stack trace is printed.
            return mapping.viewClass.getConstructor(Activity.class, Bundle.class).newInstance(activity, bundle);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The module's own button handling; null when the module has none.
     */
    public static BaseOnWorkflowButtonListener newIntanceListener(CaseInfoViewMapping mapping) {
        if (mapping.listenerClass == null) {
            return null;
        }
        try {
            // Needs a public no-argument constructor; on failure the trace is printed and null is
            // returned, the same as when the module has no listener.
            return mapping.listenerClass.newInstance();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }
}
