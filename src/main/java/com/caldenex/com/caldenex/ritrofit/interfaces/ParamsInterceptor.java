/*
 * Callback that takes a raw Map of request parameters and returns a Map.
 */
package com.caldenex.com.caldenex.ritrofit.interfaces;

import java.util.Map;

public interface ParamsInterceptor {
    Map checkParams(Map param);
}
