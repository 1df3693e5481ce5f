package com.caldenex.com.caldenex.Base;

//刷新课程列表
public class CourseReflushEvent {
}
