package com.caldenex.com.caldenex.Base;

/**
 * Posted (sticky) when a user has logged in.
 */
public class LoginEvent {
}
