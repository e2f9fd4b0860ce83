/*
 * Stores field data under dotted keys. A one-part key "formKey" maps straight to a Data, while a
 * three-part key "formKey.forKey.index" goes to row index of the sub-form Data, under forKey in
 * that row's SubData. getData and the string removeData walk the same path. getDataSize reports
 * how many rows a form has, and removeData(formKey, subIndex) deletes one row and renumbers the
 * rows after it.
 */
package com.taltevo.android.modual.form.datahelper;

import android.text.TextUtils;

import com.taltevo.android.modual.form.component.IFormDataProvider;

import java.util.HashMap;
import java.util.Map;

//提供了管理数据的方法，如向数据池中添加数据、删除数据
public class DataPool {

    private Map<String, Data> mDataMap = new HashMap<>();

    public void putData(String key, IFormDataProvider formDataProvider) {
        // Null or empty keys are ignored. Keys with two parts, or with more than three, also fall
        // through both branches and store nothing.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String[] referKeyArray = key.split("\\.");
        if (referKeyArray.length == 1) {
            String formKey = referKeyArray[0];
            Data data = mDataMap.get(formKey);
            if (data == null) {
                // An existing entry keeps its type; only a new entry is created as FORM_DATA here.
                data = new Data(Data.DataType.FORM_DATA);
            }
            data.setFormDataProvider(formDataProvider);
            mDataMap.put(formKey, data);
        } else if (referKeyArray.length == 3) {
            String formKey = referKeyArray[0];
            String forKey = referKeyArray[1];
            String indexKey = referKeyArray[2];
            Data data = mDataMap.get(formKey);
            if (data == null) {
                data = new Data(Data.DataType.SUB_FORM_DATA);
            }
            //构建完整数据树
            mDataMap.put(formKey, data);
            // For example, putData("grid.price.2", p) ends up as mDataMap["grid"] → row "2" →
            // field "price" holding p, creating each missing level on the way.
            SubData subData = data.getSubData(indexKey);
            if (subData == null) {
                subData = new SubData();
            }
            subData.putData(forKey, formDataProvider);
            data.putSubData(indexKey, subData);
        }
    }

    public Data getData(String key) {
        if (key == null) {
            return null;
        }
        // formatKey strips a "${...}" wrapper, so "${a.b.0}" and "a.b.0" find the same entry.
        key = FormCalculator.formatKey(key);
        String[] referKeyArray = key.split("\\.");
        if (referKeyArray.length == 1) {
            String formKey = referKeyArray[0];
            return mDataMap.get(formKey);
        } else if (referKeyArray.length == 3) {
            String formKey = referKeyArray[0];
            String forKey = referKeyArray[1];
            String indexKey = referKeyArray[2];
            Data data = mDataMap.get(formKey);
            if (data != null) {
                SubData subData = data.getSubData(indexKey);
                if (subData != null) {
                    return subData.getData(forKey);
                }
            }
        }
        return null;
    }

    /**
     * For three-part keys, both the form entry and the row must exist, because their lookups are
     * dereferenced without checks.
     */
    public Data removeData(String key) {
        String[] referKeyArray = key.split("\\.");
        if (referKeyArray.length == 1) {
            String formKey = referKeyArray[0];
            return mDataMap.remove(formKey);
        } else if (referKeyArray.length == 3) {
            String formKey = referKeyArray[0];
            String forKey = referKeyArray[1];
            String indexKey = referKeyArray[2];
            SubData subData = mDataMap.get(formKey).getSubData(indexKey);
            return subData.removeData(forKey);
        }
        return null;
    }

    /**
     * Only dotted keys are counted. "grid.price" gives the row count of "grid", a FORM_DATA entry
     * counts as 1, and a one-part key gives 0 even when it is present.
     */
    public int getDataSize(String key) {
        String[] referKeyArray = key.split("\\.");
        if (referKeyArray.length > 1) {
            String formKey = referKeyArray[0];
            Data data = mDataMap.get(formKey);
            if (data != null) {
                if (data.getDataType().equals(Data.DataType.FORM_DATA)) {
                    return 1;
                } else {
                    return data.getSubDataMap().size();
                }
            }
        }
        return 0;
    }

    public void removeData(String formKey, int subIndex) {
        Data data = mDataMap.get(formKey);
        if (data != null) {
            // Every case reaches the same branch, so the type does not change what happens.
            switch (data.getDataType()) {
                case FORM_DATA:
                case SUB_FORM_DATA:
                default:
                    //remove the entry and shift the following indexes down by one
                    Map<String, SubData> subDataMap = data.getSubDataMap();
                    // Trace with rows "0" to "3" and subIndex 1: "1" is deleted, "2" moves to "1",
                    // "3" moves to "2", and the loop stops when "4" is missing. Shifting stops at
                    // the first gap in the numbering.
                    subDataMap.remove(String.valueOf(subIndex));
                    SubData removeData = subDataMap.remove(String.valueOf(++subIndex));
                    while (removeData != null) {
                        subDataMap.put(String.valueOf(subIndex - 1), removeData);
                        removeData = subDataMap.remove(String.valueOf(++subIndex));
                    }
                    break;
            }
        }
    }
}
