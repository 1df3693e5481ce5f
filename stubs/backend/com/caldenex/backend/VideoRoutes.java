/*
 * Stand-in backend (not the real service): routes of the Video issue.
 */
package com.caldenex.backend;

class VideoRoutes {
    void register(Backend b) {
    }
}
