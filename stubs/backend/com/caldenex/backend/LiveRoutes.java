/*
 * Stand-in backend (not the real service): routes of the Live issue.
 */
package com.caldenex.backend;

class LiveRoutes {
    void register(Backend b) {
    }
}
