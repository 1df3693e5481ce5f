package com.caldenex.com.caldenex.Base;

/**
 * A row of the sample "my comments" list; it carries nothing yet.
 */
public class CommendInfo {
}
