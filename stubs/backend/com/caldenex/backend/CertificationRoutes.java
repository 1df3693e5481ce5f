/*
 * Stand-in backend (not the real service): routes of the Certification issue.
 */
package com.caldenex.backend;

class CertificationRoutes {
    void register(Backend b) {
    }
}
