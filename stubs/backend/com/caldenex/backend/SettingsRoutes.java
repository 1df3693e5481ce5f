/*
 * Stand-in backend (not the real service): routes of the Settings issue.
 */
package com.caldenex.backend;

class SettingsRoutes {
    void register(Backend b) {
    }
}
