package com.caldenex.com.caldenex.Base;

//订单变化刷新
public class OrderReflushEvent {
}
