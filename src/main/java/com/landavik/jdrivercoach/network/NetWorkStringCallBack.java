package com.landavik.jdrivercoach.network;

/**
 * 统一返回String json
 */
public interface NetWorkStringCallBack {
	/**
	 * 用于监听任务执行完成时业务回调.
	 */
	 void onComplete(boolean failureFlag, String result);
}
