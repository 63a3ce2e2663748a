package com.bridenex.hoursreading.folio.model.event;

/**
 * 阅读设置（字体、字号、主题）改变后通知页面重新排版
 */
public class ReloadDataEvent {
}
