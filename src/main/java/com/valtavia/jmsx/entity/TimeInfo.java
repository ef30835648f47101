package com.valtavia.jmsx.entity;

/*预计送达时间 (order/order_list 的 estimate)*/
public class TimeInfo {
}
