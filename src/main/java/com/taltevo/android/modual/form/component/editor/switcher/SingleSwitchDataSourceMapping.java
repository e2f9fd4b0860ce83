/*
 * Maps an optionsConfig string to the single-choice style view class that should show it. Each
 * supported key is a private field holding a class and carrying a DataSource annotation. The
 * lazily made singleton scans these fields once, when it is built, and maps each annotation value
 * to its Field. A lookup reads the field from the instance, and a blank, unknown or unreadable key
 * falls back to the collapsed style. A new style needs only a new annotated field.
 */
package com.taltevo.android.modual.form.component.editor.switcher;

import com.taltevo.android.modual.form.component.editor.switcher.style.AddressSwitchStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.BaseStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.CollapseSingleSwitchStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.RegionSwitchStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.UserSwitchStyleView;
import com.taltevo.android.modual.standardlaunchpad.view.ViewStyleHashMap;
import com.taltevo.android.utils.Utils;

import java.lang.reflect.Field;

// DataSource 数据源与单选样式 View 的映射关系
public class SingleSwitchDataSourceMapping {


    /**
     * The one shared instance, made on the first getInstance call while the class lock is held.
     */
    private static SingleSwitchDataSourceMapping mInstance;

    /**
     * Holds Field objects rather than classes, and each Field is read again on every lookup.
     */
    private ViewStyleHashMap<Field> mMap = new ViewStyleHashMap<>();

    private SingleSwitchDataSourceMapping() {
        init();
    }

    public static SingleSwitchDataSourceMapping getInstance() {
        synchronized (SingleSwitchDataSourceMapping.class) {
            if (mInstance == null) {
                synchronized (SingleSwitchDataSourceMapping.class) {
                    mInstance = new SingleSwitchDataSourceMapping();
                }
            }
        }
        return mInstance;
    }

    /**
     * Also the class returned for every lookup that fails.
     */
    @DataSource("default")
    private Class<? extends BaseStyleView> defaultView = CollapseSingleSwitchStyleView.class;

    @DataSource("selectUser")
    private Class<? extends BaseStyleView> selectUser = UserSwitchStyleView.class;

    @DataSource("region")
    private Class<? extends BaseStyleView> region = RegionSwitchStyleView.class;

    @DataSource("Address")
    private Class<? extends BaseStyleView> Address = AddressSwitchStyleView.class;


    public void init() {
        Class<? extends SingleSwitchDataSourceMapping> clz = getClass();
        // Private fields are included, and the fields without the annotation, such as mMap and
        // mInstance, are skipped.
        Field[] declaredFields = clz.getDeclaredFields();
        for (Field declaredField : declaredFields) {
            DataSource dataSource = declaredField.getAnnotation(DataSource.class);
            if (dataSource != null) {
                mMap.put(dataSource.value(), declaredField);
            }
        }
    }

    /**
     * For example, "region" gives RegionSwitchStyleView, while null, an empty string or an
     * unmapped key such as "other" gives CollapseSingleSwitchStyleView.
     */
    public Class<? extends BaseStyleView> getViewDataSource(String type) {
        if (mMap == null || Utils.isNullString(type))
            return defaultView;
        Field field = mMap.get(type);
        if (field == null)
            return defaultView;
        try {
            // Reads this instance's value for the field, and a null value also falls back to the
            // default.
            Object object = field.get(this);
            return (Class<? extends BaseStyleView>) object == null ? defaultView : (Class<? extends BaseStyleView>) object;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return defaultView;
        }
    }
}
