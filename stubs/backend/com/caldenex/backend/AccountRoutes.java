/*
 * Stand-in backend (not the real service): routes of the Account issue.
 */
package com.caldenex.backend;

class AccountRoutes {
    void register(Backend b) {
    }
}
