package com.caldenex.com.caldenex.Base;

//刷新订单列表
public class RefluhEvent {
}
