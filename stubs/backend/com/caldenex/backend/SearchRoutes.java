/*
 * Stand-in backend (not the real service): routes of the Search issue.
 */
package com.caldenex.backend;

class SearchRoutes {
    void register(Backend b) {
    }
}
