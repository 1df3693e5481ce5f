/*
 * Mutable role-switch event. role stays null until setRole is called, so set it before posting.
 */
package com.caldenex.com.caldenex.Base;

/**
 * Posted (sticky) when the user switches role: XBConstants.ROLE_T or ROLE_S.
 */
public class ToggleEvent {
    private String role;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
