/*
 * Carries a door-access entry whose pinned state changed, its position in the list and whether it
 * is now pinned, as public fields set once in the constructor.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.event;

import com.taltevo.rest.aclink.DoorAuthLiteDTO;

/**
 * 门禁置顶变更事件
 */
public class ChangeEvent {
    public DoorAuthLiteDTO data; //操作的门禁
    public int position;    //当前门禁的position
    public boolean isTop; //是否置顶了
    public ChangeEvent(DoorAuthLiteDTO data, int position, boolean isTop) {
        this.data = data;
        this.position = position;
        this.isTop = isTop;
    }
}
