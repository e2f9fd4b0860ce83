/*
 * Wraps a door-access DTO with an optional scanned BLE device and a list category so that entries
 * can be sorted. Sorting puts TOP entries first, then higher auth type, then entries that have a
 * device before those without, then stronger signal. Equality follows the device MAC.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.model;

import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.aclink.DoorAuthLiteDTO;

/**
 * 门禁组item包装层 用于排序
 */
public class AclinkModel implements Comparable<AclinkModel> {

    /**
     * Only TOP gets special treatment in compareTo; TOP_NEAR, NEAR and OTHER fall through to the
     * auth-type and signal rules.
     */
    public static final int TOP = 1;    //置顶
    public static final int NEAR = 2;   //附近范围
    public static final int OTHER = 3;  //其他范围
    public static final int TOP_NEAR = 4;   //置顶 + 附近范围

    private DoorAuthLiteDTO dto;

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    private BleDevice bleDevice;

    public DoorAuthLiteDTO getDto() {
        return dto;
    }

    public void setDto(DoorAuthLiteDTO dto) {
        this.dto = dto;
    }

    //门禁的type
    private int itemType;


    /**
     * Equality is by the BLE device MAC when both sides have a bleDevice, otherwise by identity.
     * hashCode is not overridden to match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AclinkModel) {
            AclinkModel other = (AclinkModel) obj;
            if (null == this.bleDevice || null == other.getBleDevice()) {
                return this == other;
            }
            return this.bleDevice.getMac().equals(other.getBleDevice().getMac());
        } else {
            return super.equals(obj);
        }
    }
    //含有置顶项目置顶排列
    //sort
    @Override
    public int compareTo(AclinkModel o) {
        if (null != o) {
            // Fires only when exactly one side is TOP, since the types must also differ; two TOP
            // items, or two non-TOP items, go on to the auth-type rules.
            if (this.itemType != o.getItemType() && (this.itemType == TOP || o.getItemType() == TOP)) {
                return this.itemType == TOP ? -1 : 1;
            }else {
                // A missing auth type on either side makes the pair compare equal. this.dto is
                // read directly, so a model needs a DTO set before it is sorted.
                if (null == this.dto.getAuthType() || null == o.getDto() || null == o.getDto().getAuthType()) {
                    return 0;
                } else {
                    if (this.dto.getAuthType() == o.getDto().getAuthType()) {   //同等类型门禁

                        if (null == this.bleDevice || null == o.getBleDevice()) {
                            if (null == this.bleDevice && null != o.getBleDevice()) {//这个没有rssi 放在后面
                                return 1;
                            } else if (null != this.bleDevice && null == o.getBleDevice()) {//另一个没有rssi 这个放在前面
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                        // A larger RSSI sorts first: for -50 against -70, -50 > -70 gives -1, so
                        // the -50 device comes first.
                        if (this.bleDevice.getRssi() == o.getBleDevice().getRssi()) {//信号一样
                            return 0;
                        } else if (this.bleDevice.getRssi() < o.getBleDevice().getRssi()) {//信号小 放在后面
                            return 1;
                        } else if (this.bleDevice.getRssi() > o.getBleDevice().getRssi()) {//信号大 放在前面
                            return -1;
                        }else {
                            return 0;
                        }
                    } else if (this.dto.getAuthType() < o.getDto().getAuthType()) {//当前的小 放在后面
                        return 1;
                    } else if (this.dto.getAuthType() > o.getDto().getAuthType()) {//当前的大 放在前面
                        return -1;
                    }else {
                        return 0;
                    }
                }
            }
        }else {
            // A null argument compares as equal instead of throwing.
            return 0;
        }
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
