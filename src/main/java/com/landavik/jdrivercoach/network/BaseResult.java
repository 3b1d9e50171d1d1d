package com.landavik.jdrivercoach.network;

/**
 * 回调的结果基类
 */
public class BaseResult {
}
