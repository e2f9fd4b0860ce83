package com.taltevo.android.vendor.modual.accesscontrol.userside.event;

/**
 * 门禁删除事件
 */
public class DeleteEvent {
}
