/*
 * Progress callback carrying the bytes transferred so far, the total bytes and a completion flag.
 */
package com.caldenex.com.caldenex.ritrofit.interfaces;

/**
 * 上传文件 下载文件 进度监听
 */
public interface ProgressListener {
    void onProgress(long uploadedBytes, long totalBytes, boolean done);
}
