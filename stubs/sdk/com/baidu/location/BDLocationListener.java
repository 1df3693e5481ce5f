/*
 * Stand-in for the Baidu location SDK (not the real SDK): the listener a LocationClient hands its fix to.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
