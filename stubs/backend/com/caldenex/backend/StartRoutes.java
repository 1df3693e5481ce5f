/*
 * Stand-in backend (not the real service): routes of the Start issue.
 */
package com.caldenex.backend;

class StartRoutes {
    void register(Backend b) {
    }
}
