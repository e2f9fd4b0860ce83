/*
 * Gives every read-only form row the same life cycle: the first getView builds the view once
 * through createView, and bindData then fills it. Subclasses change either step. The default step
 * inflates a key/value layout and keeps its two text views in fields that subclasses use after
 * binding.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * One row of a form shown read-only (a field's name and value); the subclass tells how the value
 * shows. The row's view is a key / value pair unless the subclass makes another.
 */
public abstract class BaseItemView {

    public enum KeyValueType {
        TEXT, MULTI_LINE, IMAGE, FILE, UNSUPPORT
    }

    /**
     * A mutable holder of one form field, filled by the caller before it is passed to bindData.
     */
    public static class KeyValue {
        private String key;
        private String value;
        private KeyValueType type;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public KeyValueType getType() {
            return type;
        }

        public void setType(KeyValueType type) {
            this.type = type;
        }
    }

    protected final Activity mActivity;
    protected View mView;
    protected TextView mTvKey;
    protected TextView mTvValue;

    public BaseItemView(Activity activity) {
        mActivity = activity;
    }

    protected View createView() {
        // Inflated without a parent, so the root's layout attributes are dropped and the container
        // that adds the view sets its parameters.
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_flow_case_key_value, null);
        mTvKey = view.findViewById(R.id.tv_key);
        mTvValue = view.findViewById(R.id.tv_value);
        return view;
    }

    public View getView() {
        if (mView == null) {
            mView = createView();
        }
        return mView;
    }

    public void bindData(KeyValue keyValue) {
        // Called for its side effect: it makes sure the view and both text fields exist before
        // they are set.
        getView();
        mTvKey.setText(keyValue.getKey());
        mTvValue.setText(keyValue.getValue());
    }
}
