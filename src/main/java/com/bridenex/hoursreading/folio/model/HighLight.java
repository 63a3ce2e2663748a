/*
 * Marker type for highlights; HighLightAction tells listeners what kind of change happened.
 */
package com.bridenex.hoursreading.folio.model;

/**
 * 一条高亮；HighLightAction 说明它被新建、删除还是修改
 */
public interface HighLight {

    enum HighLightAction {
        NEW, DELETE, MODIFY
    }
}
