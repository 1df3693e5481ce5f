/*
 * Generic callback that receives a list of results of type T through uploadok.
 */
package com.caldenex.com.caldenex.BeanInfo;

import java.util.List;

public interface UploadListener<T>{
    void uploadok(List<T> results);
}
