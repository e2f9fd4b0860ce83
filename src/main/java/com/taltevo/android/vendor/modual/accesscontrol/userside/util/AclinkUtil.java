/*
 * Recognizes supported access-control devices from BLE scan records and fills in their version and
 * new-format flag, plus the name for new-format devices. Bytes 5 and 6 both equal to 0xAC mark the
 * new format, with version bytes 21 to 24 and the name starting at byte 35. Otherwise the dashless
 * old service UUID must appear in the string built by DataUtil.reverseByteArrayToString.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.util;

import android.text.TextUtils;
import android.util.Log;

import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.DataUtil;
import com.taltevo.ble.data.BleDevice;

import java.nio.charset.Charset;

public class AclinkUtil{

    /**
     *判斷支持的Aclink
     * @param bleDevice device
     * @return 是否支持
     */
    public static boolean isAclink(BleDevice bleDevice){
        if(bleDevice==null || bleDevice.getScanRecord() == null || bleDevice.getScanRecord().length==0) {
            return false;
        }
        byte[] bytes = bleDevice.getScanRecord();

        if(bytes.length > 6 && (bytes[5] & 0xFF) == 0xAC && (bytes[6] & 0xFF) == 0xAC) {
            // The version copy reads bytes 21 to 24, so a shorter new-format record is rejected.
            if(bytes.length < 25) {
                return false;
            }
            byte[] version = new byte[4];
            System.arraycopy(bytes, 21, version, 0, 4);
            // Each byte is printed unsigned, so bytes 1, 2, 0, 255 give 1.2.0.255.
            bleDevice.setVersion((version[0] & 0xFF)+"."+(version[1] & 0xFF)+"."+(version[2] & 0xFF)+"."+(version[3] & 0xFF));
            bleDevice.setName(deviceName(bytes));
            bleDevice.setNew(true);
            Log.i("scan...", bleDevice.getMac()+"...."+bleDevice.getName());
        }else{
            String str = DataUtil.reverseByteArrayToString(bytes);
            String a = "8D96A006-0001-64C2-0001-9ACC4838521C";
            a = a.replace("-",""); //去掉"-"号
            if(!(str != null && str.contains(a)))
                return false;
            byte[] version = DataUtil.parseVersion(bytes);
            bleDevice.setVersion((version[0] & 0xFF)+"."+(version[1] & 0xFF)+"."+(version[2] & 0xFF)+"."+(version[3] & 0xFF));
            bleDevice.setNew(false);
        }

        return true;
    }
    public static String deviceName(byte[] bytes){
        if(bytes==null||bytes.length<=35){
            return null;
        }
        // Takes at most 26 bytes from offset 35; a 50-byte record yields 15 bytes, and runs of NUL
        // padding are then removed.
        int len = Math.min(26, bytes.length - 35);
        byte[] buf = new byte[len];
        System.arraycopy(bytes, 35, buf, 0, len);
        String str = new String(buf, Charset.forName("UTF-8"));
        if(!TextUtils.isEmpty(str))
            return str.replaceAll("[\000]+","");
        return null;
    }



}
