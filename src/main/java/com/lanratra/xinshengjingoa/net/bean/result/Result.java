/*
 * Generic response envelope: int code, payload data of type T, message and timestamp.
 */
package com.lanratra.xinshengjingoa.net.bean.result;

/**
 * api 请求结果
 */
public class Result<T> {
    public int code;
    public T data;
    public String message;
    public long timestamp;

}
