/*
 * Success-only callback that hands over the result as an untyped Object.
 */
package com.solroro.circle.mvp.modle;

public interface IDataRequestListener {

	void loadSuccess(Object object);

}
