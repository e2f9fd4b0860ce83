/*
 * Holds the data of one form field: a plain field keeps a value provider, and a sub-form keeps a
 * map from row index to SubData. The DataType records which of the two shapes DataPool built.
 */
package com.taltevo.android.modual.form.datahelper;

import com.taltevo.android.modual.form.component.IFormDataProvider;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

//表单字段数据，子表单类型时按序号保存子数据
public class Data {

    private IFormDataProvider mFormDataProvider;

    /**
     * Keys are row indexes written as strings, such as "0" and "1". If the map is set to null,
     * getSubData returns null and putSubData does nothing.
     */
    private Map<String, SubData> mSubDataMap = new HashMap<>();

    private DataType mDataType;

    public Data(DataType dataType) {
        mDataType = dataType;
    }

    public IFormDataProvider getFormDataProvider() {
        return mFormDataProvider;
    }

    public void setFormDataProvider(IFormDataProvider mFormDataProvider) {
        this.mFormDataProvider = mFormDataProvider;
    }

    public Map<String, SubData> getSubDataMap() {
        return mSubDataMap;
    }

    public void setSubDataMap(Map<String, SubData> mSubDataMap) {
        this.mSubDataMap = mSubDataMap;
    }

    public SubData getSubData(String index) {
        return mSubDataMap != null ? mSubDataMap.get(index) : null;
    }

    public void putSubData(String index, SubData data) {
        if (mSubDataMap != null) {
            mSubDataMap.put(index, data);
        }
    }

    /**
     * Parses the provider's string as a BigDecimal. A missing provider, null data or unparsable
     * text all give zero, so "12.5" yields 12.5 and "abc" yields 0.
     */
    public BigDecimal getValue() {
        try {
            if (mFormDataProvider != null && mFormDataProvider.getData() != null)
                return new BigDecimal(mFormDataProvider.getData());

        } catch (NumberFormatException e) {
            return new BigDecimal(0);
        }
        return new BigDecimal(0);
    }

    public DataType getDataType() {
        return mDataType;
    }

    public void setDataType(DataType dataType) {
        mDataType = dataType;
    }

    /**
     * DataPool picks FORM_DATA for one-part keys and SUB_FORM_DATA for three-part keys when it
     * first creates the entry.
     */
    public enum DataType {
        FORM_DATA,
        SUB_FORM_DATA
    }
}
