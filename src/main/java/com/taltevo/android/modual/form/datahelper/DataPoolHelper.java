/*
 * A process-wide static registry that keeps one DataPool and one list of observers per pool key.
 * register creates a pool on demand, so putData and removeData always have a pool to work with.
 * unRegister drops both the pool and its observers. notifyChange passes a changed key to each
 * observer of that pool in the order they were added.
 */
package com.taltevo.android.modual.form.datahelper;

import com.taltevo.android.modual.form.component.IFormDataObserver;
import com.taltevo.android.modual.form.component.IFormDataProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataPoolHelper {
    
    private static Map<String, DataPool> mPool = new HashMap<String, DataPool>();
    private static Map<String, List<IFormDataObserver>> mDataObservers = new HashMap<>();

    private DataPoolHelper() {

    }

    /**
     * Calling this again with the same key returns the same pool instance.
     */
    public static DataPool register(String poolKey) {
        DataPool dataPool = mPool.get(poolKey);
        if (dataPool == null) {
            dataPool = new DataPool();
            mPool.put(poolKey, dataPool);
        }
        return dataPool;
    }

    /**
     * Returns the removed pool, or null if none was registered.
     */
    public static DataPool unRegister(String poolKey) {
        DataPool dataPool = mPool.remove(poolKey);
        unRegistDataObserver(poolKey);
        return dataPool;
    }

    public static void notifyChange(String poolKey, String key) {
        List<IFormDataObserver> dataObservers = mDataObservers.get(poolKey);
        if(dataObservers != null) {
            for(IFormDataObserver observer : dataObservers) {
                observer.onDataChanged(key);
            }
        }
    }

    public static void putData(String poolKey, String key, IFormDataProvider formDataProvider) {
        DataPool dataPool = register(poolKey);
        dataPool.putData(key, formDataProvider);
    }

    public static void removeData(String poolKey, String key) {
        // Going through register means removing from an unregistered key creates an empty pool for
        // it.
        DataPool dataPool = register(poolKey);
        dataPool.removeData(key);
    }

    public static void registDataObserver(String poolKey, IFormDataObserver formFieldDataObserver) {
        if(mDataObservers == null) {
            mDataObservers = new HashMap<>();
        }
        List<IFormDataObserver> dataObservers = mDataObservers.get(poolKey);
        if(dataObservers == null) {
            dataObservers = new ArrayList<>();
            mDataObservers.put(poolKey, dataObservers);
        }
        // The same observer added twice is notified twice, since the list does not check for
        // duplicates.
        dataObservers.add(formFieldDataObserver);
    }

    public static void unRegistDataObserver(String poolKey) {
        mDataObservers.remove(poolKey);
    }

}
