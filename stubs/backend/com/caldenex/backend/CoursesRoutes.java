/*
 * Stand-in backend (not the real service): routes of the Courses issue.
 */
package com.caldenex.backend;

class CoursesRoutes {
    void register(Backend b) {
    }
}
