/*
 * Maps a form field's type name to the component class that renders it. getClassByName first
 * handles the types that use the same class in every mode. It sends the rest to editor when
 * readMode is false, or to viewer when it is true, passing verticalMode only to viewer. Callers
 * get null for a null param, a null name, or any name neither switch lists, and must handle that
 * themselves.
 */
package com.taltevo.android.modual.form;

import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.component.ClassifyTitleView;
import com.taltevo.android.modual.form.component.editor.DateTimePickerView;
import com.taltevo.android.modual.form.component.editor.FileUploadView;
import com.taltevo.android.modual.form.component.editor.MediaInputView;
import com.taltevo.android.modual.form.component.editor.MomentPickerView;
import com.taltevo.android.modual.form.component.editor.MultiLineInputView;
import com.taltevo.android.modual.form.component.editor.NumberInputView;
import com.taltevo.android.modual.form.component.editor.SingleLineInputView;
import com.taltevo.android.modual.form.component.editor.SubFormInputView;
import com.taltevo.android.modual.form.component.editor.switcher.MultiSwitchInputView;
import com.taltevo.android.modual.form.component.editor.switcher.SingleSwitchInputView;
import com.taltevo.android.modual.form.component.viewer.HDateTimeViewerComponent;
import com.taltevo.android.modual.form.component.viewer.HFileViewerCompenent;
import com.taltevo.android.modual.form.component.viewer.HMediaViewerComponent;
import com.taltevo.android.modual.form.component.viewer.HMomentViewerComponent;
import com.taltevo.android.modual.form.component.viewer.HMultiLineViewerComponent;
import com.taltevo.android.modual.form.component.viewer.VDateTimeViewerComponent;
import com.taltevo.android.modual.form.component.viewer.VFileViewerCompenent;
import com.taltevo.android.modual.form.component.viewer.VMediaViewerComponent;
import com.taltevo.android.modual.form.component.viewer.VMomentViewerComponent;
import com.taltevo.android.modual.form.component.viewer.VMultiLineViewerComponent;

/**
 * Picks the component class for a form field type: an editor in edit mode, else a viewer laid out
 * horizontally or vertically. Sub-forms and titles use the same class in both modes. Null for a
 * type it does not know.
 */
public class ComponentMapping {

    /**
     * Input to getClassByName: name is the field type, readMode picks a viewer over an editor, and
     * verticalMode picks the V over the H viewer; verticalMode is ignored in edit mode.
     */
    public static class Param {
        public String name;
        public boolean readMode;
        public boolean verticalMode;
    }

    public static Class<? extends BaseComponent> getClassByName(Param param) {
        // Needed because a switch on a null String throws NullPointerException.
        if (param == null || param.name == null) {
            return null;
        }
        // Names match exactly and case-sensitively, because a String switch compares with equals.
        switch (param.name) {
            case "SUBFORM":
                return SubFormInputView.class;
            case "CLASSIFY_TITLE":
                return ClassifyTitleView.class;
            default:
                // Example: DATE with readMode true and verticalMode false gives
                // HDateTimeViewerComponent; with readMode false it gives DateTimePickerView
                // whatever verticalMode is.
                return param.readMode ? viewer(param.name, param.verticalMode) : editor(param.name);
        }
    }

    private static Class<? extends BaseComponent> editor(String name) {
        switch (name) {
            case "SINGLE_LINE_TEXT":
                return SingleLineInputView.class;
            case "MULTI_LINE_TEXT":
                return MultiLineInputView.class;
            case "NUMBER_TEXT":
                return NumberInputView.class;
            case "DATE":
                return DateTimePickerView.class;
            case "TIME":
                return MomentPickerView.class;
            case "IMAGE":
                return MediaInputView.class;
            case "FILE":
                return FileUploadView.class;
            case "DROP_BOX":
                return SingleSwitchInputView.class;
            case "CHECKBOX":
                return MultiSwitchInputView.class;
            default:
                // A type listed only here and not in viewer resolves to null in read mode, so both
                // switches must list the same names.
                return null;
        }
    }

    private static Class<? extends BaseComponent> viewer(String name, boolean vertical) {
        switch (name) {
            // Text, number, drop-down and checkbox values all share the multi-line viewer in read
            // mode.
            case "SINGLE_LINE_TEXT":
            case "MULTI_LINE_TEXT":
            case "NUMBER_TEXT":
            case "DROP_BOX":
            case "CHECKBOX":
                return vertical ? VMultiLineViewerComponent.class : HMultiLineViewerComponent.class;
            case "DATE":
                return vertical ? VDateTimeViewerComponent.class : HDateTimeViewerComponent.class;
            case "TIME":
                return vertical ? VMomentViewerComponent.class : HMomentViewerComponent.class;
            case "IMAGE":
                return vertical ? VMediaViewerComponent.class : HMediaViewerComponent.class;
            case "FILE":
                return vertical ? VFileViewerCompenent.class : HFileViewerCompenent.class;
            // Sub-forms and titles never reach this switch, because getClassByName handles them
            // first.
            default:
                return null;
        }
    }
}
