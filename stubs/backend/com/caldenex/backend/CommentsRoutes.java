/*
 * Stand-in backend (not the real service): routes of the Comments issue.
 */
package com.caldenex.backend;

class CommentsRoutes {
    void register(Backend b) {
    }
}
