/*
 * Abstract callback bound to BaseResult types, whose subclasses must implement onComplete for a
 * JSON string.
 */
package com.landavik.jdrivercoach.network;

public abstract class NetWorkCallBack<T extends BaseResult> extends NetWorkCallBackFather<T>
{
	public abstract void onComplete(String json);
}
