/*
 * Insertion-ordered LinkedHashMap from String keys to StatusPercentBean.PercentBean values, adding
 * no members of its own.
 */
package com.bridenex.hoursreading.entity.bean;

import java.util.LinkedHashMap;

public class PercentMapBean extends LinkedHashMap<String, StatusPercentBean.PercentBean> {
}
