package com.taltevo.android.vendor.modual.accesscontrol.userside.event;

/**
 * 门禁更新事件
 */
public class UpdateEvent {
}
