/*
 * Data source contract for a wheel-style picker: the item count, views for indexed and empty slots
 * that may reuse a cached view, and observer registration for changes.
 */
package com.solroro.hxcloud.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	
    int getItemsCount();

    
    View getItem(int index, View cachedView, ViewGroup parent);

    
    View getEmptyItem(View cachedView, ViewGroup parent);

   
    void registerDataSetObserver(DataSetObserver observer);

    
    void unregisterDataSetObserver(DataSetObserver observer);

}
