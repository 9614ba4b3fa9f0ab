/*
 * Contract for an indicator that follows a ViewPager's page changes: it binds to a pager,
 * optionally at a start page, forwards page events to another listener and can redraw.
 */
package com.solroro.widget.h;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    /**
     * 绑定 ViewPager.OnPageChangeListener
     *
     * @param listener
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * 通知点视图改变
     */
    void notifyDataSetChanged();
    /**
     * 设置当前页
     */
    void setCurrentItem(int item);
}
