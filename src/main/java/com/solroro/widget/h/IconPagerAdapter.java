package com.solroro.widget.h;

/**
 * Supplies a drawable resource id for each page, indexed from 0 to getCount() - 1.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    int getCount();
}
