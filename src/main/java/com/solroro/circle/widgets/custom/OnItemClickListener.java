/*
 * Callback for a click on an item, given its parent, view, position and row id.
 */
package com.solroro.circle.widgets.custom;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
