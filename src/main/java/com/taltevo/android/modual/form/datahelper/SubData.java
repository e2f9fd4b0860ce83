/*
 * One row of a sub-form: maps each field forKey to a FORM_DATA Data holding its provider. putData
 * reuses an existing Data, so a Data obtained earlier sees the new provider.
 */
package com.taltevo.android.modual.form.datahelper;

import com.taltevo.android.modual.form.component.IFormDataProvider;

import java.util.HashMap;
import java.util.Map;

//子表单中一组数据，按 forKey 存放。
public class SubData {

    private Map<String, Data> mDataMap = new HashMap<>();

    public Map<String, Data> getDataMap() {
        return mDataMap;
    }

    public void setDataMap(Map<String, Data> mDataMap) {
        this.mDataMap = mDataMap;
    }

    /**
     * Putting the same key again replaces only the provider and keeps the same Data object.
     */
    public void putData(String key, IFormDataProvider formDataProvider) {
        Data data = mDataMap.get(key);
        if(data == null) {
            data = new Data(Data.DataType.FORM_DATA);
        }
        data.setFormDataProvider(formDataProvider);
        mDataMap.put(key, data);
    }

    public Data getData(String key) {
        return mDataMap.get(key);
    }

    public Data removeData(String key) {
        return mDataMap.remove(key);
    }
}
