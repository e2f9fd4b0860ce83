/*
 * Runs one Bluetooth LE access-control operation at a time through the shared BleManager:
 * scanning, connecting, enabling indications, writing command packets and passing decoded replies
 * to an AclinkControlCallback. Each operation method stores its action, command data, device and
 * callback in fields. It then writes at once if the device is connected, or it connects and lets
 * onConnectSuccess, indicate and onIndicateSuccess send the first packet from those fields.
 * New-format devices use AclinkNewCmd. Old-format devices use AclinkCmd and many of their commands
 * first need a cmd_7 key exchange, after which readData sends the stored command encrypted with
 * AclinkCmd.CMD_7_AesKey.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.util;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.PrintUtil;
import com.taltevo.ble.BleManager;
import com.taltevo.ble.callback.BleGattCallback;
import com.taltevo.ble.callback.BleIndicateCallback;
import com.taltevo.ble.callback.BleScanCallback;
import com.taltevo.ble.callback.BleWriteCallback;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.ble.exception.BleException;
import com.taltevo.ble.scan.BleScanRuleConfig;

import java.util.List;

/**
 * One process-wide instance is reached through instance(). The fields are shared, so starting a
 * new operation before the last one finishes changes what pending callbacks send and whom they
 * notify.
 */
public class AclinkController {

    /**
     * 最大连接数
     */
    private static final int DEFAULT_MAX_MULTIPLE_DEVICE = 5;

    private static final String TAG = "AclinkController";

    /**
     * 扫描超时时间设置
     */
    private static final int DEFAULT_SCAN_TIME = 1000;

    /**
     * 操作超时时间
     */
    private static final int DEFAULT_OPERATE_TIME = 5000;

    /**
     * 单次写入的最大长度
     */
    public static final int DEFAULT_WRITE_DATA_SPLIT_COUNT = 20;

    private static final int CONNECT_FAIL_MAX_COUNT = 2;


    private static AclinkController instance;

    /**
     * Creates the instance lazily on first use, with no locking. After destroy() sets it to null,
     * the next call builds a fresh instance.
     */
    public static AclinkController instance(){
        if(instance == null){
            instance = new AclinkController();
        }
        return instance;
    }

    /**
     * Runs init, so every new instance reapplies the BleManager settings, including an instance
     * built after destroy().
     */
    private AclinkController(){
        init();
    }

    /**
     * These fields hold the current operation. Every operation method writes them, and the
     * indication callback and readData read them later, so only the latest call's values take
     * effect.
     */
    private BleDevice mDevice;
    String mCmdData;
    /**
     * Decides what onIndicateSuccess writes first and what readData sends after a command 7 reply.
     */
    Action mAction;
    /**
     * Receives connect, disconnect, write-failure and reply events. Every operation call replaces
     * it, so earlier callers stop receiving events.
     */
    private AclinkControlCallback mAclinkControlCallback;


    /**
     * Labels the pending operation. A value with no case in the onIndicateSuccess or readData
     * switches leads to no write there.
     */
    enum Action{
        Active,
        InitServerKey,
        OpenDoor,
        OpenDoorV2,
        OpenDoorLong,
        OpenDoorWithTime,
        OpenDoorWithSpecialSiganl,
        OpenDoorWithLadderControl,
        UpgradeBt,
        UpgradeWifi,
        UpgradeWifiSys,
        Transform,
        UpgradeTime,
        UpgradeDevname,
        SetTime,
        SetName,
        SetAlid,
        SetRsa,
        SetWifi,
        SetServerUrl,
        OpenAp,
        CloseAp,
        SetSignal,
        GetMsg,
        GetLog,
        Special,
        CURTIME
    }


    /**
     * 扫描固件
     */
    public interface ScanCallback{
        void scanStart();
        void scanStop();
        void scanResult(BleDevice bleDevice);
    }

    /**
     * 检查蓝牙状态
     */
    public interface BluetoothStatusCallback{
        /**
         * Reports, in this order, whether the phone supports BLE, whether Bluetooth is on and
         * whether location permission is granted.
         */
        void isBleDone(boolean isSupport, boolean isEnable, boolean isPermission);
    }

    /**
     * 检查蓝牙状态，包含是否支持蓝牙、开启蓝牙、是否有定位权限
     * @param context
     * @param callback
     */
    public void checkBluetoothStatus(Context context, BluetoothStatusCallback callback){
        // With a null callback, nothing is queried.
        if(callback != null){
            callback.isBleDone(BleManager.getInstance().isSupportBle(context),
                    BleManager.getInstance().isBlueEnable(),
                    PermissionUtils.hasPermissionForLocation(context));
        }
    }

    /**
     * 不限定扫描设备
     */
    public void scan(ScanCallback scanCallback){
        // The scan rule belongs to BleManager as a whole, so each scan() call replaces it with one
        // that sets only this timeout.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(DEFAULT_SCAN_TIME)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scan(new BleScanCallback() {

            @Override
            public void onScanStarted(boolean success) {
                if(scanCallback != null){
                    scanCallback.scanStart();
                }
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                // Only defers to the base class. Devices reach the caller through onScanning
                // instead.
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                if(scanCallback != null){
                    scanCallback.scanResult(bleDevice);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if(scanCallback != null){
                    // The finished list is ignored; callers collect devices one at a time from
                    // scanResult.
                    scanCallback.scanStop();
                }
            }
        });

    }

    /**
     * 初始化蓝牙
     */
    private void init(){
        // Initialized with the application object rather than a caller's Context, so the singleton
        // does not hold a screen.
        BleManager.getInstance().init(TaltevoApp.getApplication());
        BleManager.getInstance()
                .enableLog(true)
                .setMaxConnectCount(DEFAULT_MAX_MULTIPLE_DEVICE)
                .setOperateTimeout(DEFAULT_OPERATE_TIME)
                .setSplitWriteNum(DEFAULT_WRITE_DATA_SPLIT_COUNT);
    }

    /**
     * 销毁蓝牙
     */
    public void destroy(){
        // Stops any scan and drops all links before clearing the singleton. The next instance()
        // call runs init again.
        BleManager.getInstance().cancelScan();
        BleManager.getInstance().disconnectAllDevice();
        instance = null;
    }

    /**
     * 断开蓝牙
     * @param bleDevice
     */
    public void disconnectDevice(BleDevice bleDevice){
        if(bleDevice != null){
            BleManager.getInstance().disconnect(bleDevice);
        }
    }

    private int failCount = 0;

    /**
     * 连接回调
     */
    BleGattCallback mBleGattcallback = new BleGattCallback() {

        @Override
        public void onStartConnect() {

        }

        @Override
        public void onConnectFail(BleException exception) {
            // Connection failures reach the caller as onConnectFail, without the exception.
            if(mAclinkControlCallback != null){
                mAclinkControlCallback.onConnectFail();
            }
        }

        @Override
        @RequiresApi(18)
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            failCount = 0;
            // Looks for either the new-format or the old-format service. indicate is called once
            // per matching service and picks its UUIDs from bleDevice.isNew(), not from which
            // service matched.
            List<BluetoothGattService> gattServices = gatt.getServices();
            for (BluetoothGattService gattService : gattServices) {
                if (gattService.getUuid().toString().equalsIgnoreCase(
                        "0000ACAC-0000-1000-8000-00805f9b34fb"
                )
                    || gattService.getUuid().toString().equalsIgnoreCase(
                        "8D96A006-0001-64C2-0001-9ACC4838521C"
                )
                ){

                    indicate(bleDevice);
                }
            }

            // Reported as soon as the services have been checked, before the indication is
            // confirmed. The pending command is written only later, from onIndicateSuccess.
            if(mAclinkControlCallback != null){
                mAclinkControlCallback.onConnectSuccess(bleDevice, status);
            }
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
            // Clears the static key material on any disconnect. After a reconnect, old-format
            // operations then see a null AES key and start again with the cmd_7 exchange.
            AclinkCmd.CMD_7_PubKey = null;
            AclinkCmd.CMD_7_PriKey = null;
            AclinkCmd.CMD_7_AesKey = null;
            if(mAclinkControlCallback != null){
                mAclinkControlCallback.onDisConnected(isActiveDisConnected, bleDevice, status);
            }
        }
    };

    /////////////////////////操作
    //激活
    public void active(Context context, BleDevice bleDevice, String cmdData, AclinkControlCallback aclinkControlCallback){
        mAction = Action.Active;
        mAclinkControlCallback = aclinkControlCallback;
        mCmdData = cmdData;
        mDevice = bleDevice;
        if(BleManager.getInstance().isConnected(bleDevice)){
            if(bleDevice.isNew()){
                writeData(bleDevice, AclinkNewCmd.cmd_Active(mCmdData),1);
            }else{
                writeData(bleDevice, AclinkCmd.cmd_Active(),1);
            }
        }else{
            failCount = 0;
            BleManager.getInstance().connect(bleDevice, mBleGattcallback);
        }
    }
    //初始化服務器KEY
    public void initServerKey(Context context, BleDevice bleDevice, String cmdData, AclinkControlCallback aclinkControlCallback){
        mAction = Action.InitServerKey;
        mCmdData = cmdData;
        mDevice = bleDevice;
        mAclinkControlCallback = aclinkControlCallback;
        if(BleManager.getInstance().isConnected(bleDevice)){
            if(!bleDevice.isNew()){
                writeData(bleDevice, AclinkCmd.setServerKeyCmd(mCmdData), 2);
            }
        }else{
            failCount = 0;
            BleManager.getInstance().connect(bleDevice, mBleGattcallback);
        }
    }

    //开门    cmd_8
    public void openDoor(Context context, BleDevice bleDevice, String cmdData, AclinkControlCallback aclinkControlCallback){
        mAction = Action.OpenDoor;
        mCmdData = cmdData;
        mDevice = bleDevice;
        mAclinkControlCallback = aclinkControlCallback;
        if(BleManager.getInstance().isConnected(bleDevice)){
            if(bleDevice.isNew()){
                writeData(bleDevice, AclinkNewCmd.cmd_opendoor(mCmdData),2);
            }else if(AclinkCmd.CMD_7_AesKey == null){
                // No key exchange on this link yet: it comes first, and readData sends the command.
                writeData(bleDevice, AclinkCmd.cmd_7(),7);
            }else{
                writeData(bleDevice, AclinkCmd.cmd_8(mCmdData,AclinkCmd.CMD_7_AesKey),8);
            }
        }else{
            failCount = 0;
            BleManager.getInstance().connect(bleDevice, mBleGattcallback);
        }
    }

    //开门     V2      cmd_9
    public void openDoorV2(Context context, BleDevice bleDevice, String cmdData, AclinkControlCallback aclinkControlCallback){
        mAction = Action.OpenDoorV2;
        mCmdData = cmdData;
        mDevice = bleDevice;
        mAclinkControlCallback = aclinkControlCallback;
        if(BleManager.getInstance().isConnected(bleDevice)){
            if(bleDevice.isNew()){
                writeData(bleDevice, AclinkNewCmd.cmd_opendoorV2(mCmdData),3);
            }else if(AclinkCmd.CMD_7_AesKey == null){
                writeData(bleDevice, AclinkCmd.cmd_7(),7);
            }else{
                writeData(bleDevice, AclinkCmd.cmd_9(mCmdData,AclinkCmd.CMD_7_AesKey),9);
            }
        }else{
            failCount = 0;
            BleManager.getInstance().connect(bleDevice, mBleGattcallback);
        }
    }

    //設置固件名
    public void setName(Context context, BleDevice bleDevice, String cmdData, AclinkControlCallback aclinkControlCallback){
        mAction = Action.SetName;
        mCmdData = cmdData;
        mDevice = bleDevice;
        mAclinkControlCallback = aclinkControlCallback;
        if(BleManager.getInstance().isConnected(bleDevice)){
            if(bleDevice.isNew()){
                writeData(bleDevice, AclinkNewCmd.cmd_SetName(mCmdData),8);
            }
        }else{
            failCount = 0;
            BleManager.getInstance().connect(bleDevice, mBleGattcallback);
        }
    }

    //同步时间
    public void setTime(Context context, BleDevice bleDevice, String cmdData, AclinkControlCallback aclinkControlCallback){
        mAction = Action.UpgradeTime;
        mAclinkControlCallback = aclinkControlCallback;
        mCmdData = cmdData;
        mDevice = bleDevice;
        if(BleManager.getInstance().isConnected(bleDevice)){
            if(!bleDevice.isNew() && AclinkCmd.CMD_7_AesKey == null){
                writeData(bleDevice, AclinkCmd.cmd_7(),7);
            }else if(!bleDevice.isNew()){
                writeData(bleDevice, AclinkCmd.cmd_set_time(mCmdData,AclinkCmd.CMD_7_AesKey),5);
            }
        }else{
            failCount = 0;
            BleManager.getInstance().connect(bleDevice, mBleGattcallback);
        }
    }

    //設置WIFI    cmd_WIFI
    public void setWifi(Context context, BleDevice bleDevice, String cmdData, AclinkControlCallback aclinkControlCallback){
        mAction = Action.SetWifi;
        mAclinkControlCallback = aclinkControlCallback;
        mCmdData = cmdData;
        mDevice = bleDevice;
        if(BleManager.getInstance().isConnected(bleDevice)){
            if(bleDevice.isNew()){
                writeData(bleDevice, AclinkNewCmd.cmd_SetWifi(mCmdData),12);
            }else if(AclinkCmd.CMD_7_AesKey == null){
                writeData(bleDevice, AclinkCmd.cmd_7(),7);
            }else{
                writeData(bleDevice, AclinkCmd.cmd_wifi(mCmdData,AclinkCmd.CMD_7_AesKey), 11);
            }
        }else{
            failCount = 0;
            BleManager.getInstance().connect(bleDevice, mBleGattcallback);
        }
    }

    //設置URl   cmd_SetServerUrl
    public void setUrl(Context context, BleDevice bleDevice, String cmdData, AclinkControlCallback aclinkControlCallback){
        mAction = Action.SetServerUrl;
        mAclinkControlCallback = aclinkControlCallback;
        mCmdData = cmdData;
        mDevice = bleDevice;
        if(BleManager.getInstance().isConnected(bleDevice)){
            if(bleDevice.isNew()){
                writeData(bleDevice, AclinkNewCmd.cmd_SetServerUrl(mCmdData),11);
            }
        }else{
            failCount = 0;
            BleManager.getInstance().connect(bleDevice, mBleGattcallback);
        }
    }

    //讀取固件時間 cmd_get_time
    public void getTime(Context context, BleDevice bleDevice, AclinkControlCallback aclinkControlCallback){
        mAction = Action.CURTIME;
        mAclinkControlCallback = aclinkControlCallback;
        mDevice = bleDevice;
        if(BleManager.getInstance().isConnected(bleDevice)){
            if(!bleDevice.isNew() && AclinkCmd.CMD_7_AesKey == null){
                writeData(bleDevice, AclinkCmd.cmd_7(),7);
            }else if(!bleDevice.isNew()){
                writeData(bleDevice, AclinkCmd.cmd_get_time(AclinkCmd.CMD_7_AesKey),14);
            }
        }else{
            failCount = 0;
            BleManager.getInstance().connect(bleDevice, mBleGattcallback);
        }
    }

    //請求未讀消息數    cmd_GetMsg
    public void getMsg(Context context, BleDevice bleDevice, String cmdData, AclinkControlCallback aclinkControlCallback){
        mAction = Action.GetMsg;
        mAclinkControlCallback = aclinkControlCallback;
        mCmdData = cmdData;
        mDevice = bleDevice;
        if(BleManager.getInstance().isConnected(bleDevice)){
            if(bleDevice.isNew()){
                writeData(bleDevice, AclinkNewCmd.cmd_GetMsg(mCmdData),15);
            }
        }else{
            failCount = 0;
            BleManager.getInstance().connect(bleDevice, mBleGattcallback);
        }
    }

    /////////////////////////////操作（end）

    /**
     * 写入回调
     */
    public BleWriteCallback mBleWriteCallback = new BleWriteCallback() {
        @Override
        public void onWriteSuccess(int current, int total, byte[] data) {
            // Only logs each written segment with its index. Replies arrive later as indications,
            // through onCharacteristicChanged.
            PrintUtil.printArray( "write.seg.."+current, data);
        }

        @Override
        public void onWriteFailure(BleException exception) {
            if(mAclinkControlCallback != null){
                mAclinkControlCallback.onConnectFail();
            }
        }
    };

    /**
     * Enables indications on the characteristic that matches the device format. Once they are
     * enabled, the stored mAction picks the first packet, and each later notification is parsed
     * and forwarded to readData.
     */
    private void indicate(BleDevice bleDevice) {
        String uuid_Service;
        String uuid_Indicate;
        if(bleDevice.isNew()){
            uuid_Service = "0000ACAC-0000-1000-8000-00805f9b34fb";
            uuid_Indicate = "0000ac02-0000-1000-8000-00805f9b34fb";
        }else{
            uuid_Service = "8D96A006-0001-64C2-0001-9ACC4838521C";
            uuid_Indicate = "8D96B002-0001-64C2-0001-9ACC4838521C";
        }
        BleManager.getInstance().indicate(bleDevice,
                uuid_Service,
                uuid_Indicate,
                new BleIndicateCallback() {

                    @Override
                    public void onIndicateSuccess() {
                        // Old-format open-door, Wi-Fi, set-time and read-time operations always
                        // start with cmd_7 here, whatever key is held, and the real command
                        // follows from readData. New-format operations send their command
                        // directly.
                        switch (mAction){
                            case Active:
                                if(bleDevice.isNew()){
                                    writeData(bleDevice, AclinkNewCmd.cmd_Active(mCmdData),1);
                                }else{
                                    writeData(bleDevice, AclinkCmd.cmd_Active(),1);
                                }
                                break;
                            case InitServerKey:
                                if(!bleDevice.isNew()){
                                    writeData(bleDevice, AclinkCmd.setServerKeyCmd(mCmdData), 2);
                                }
                                break;
                            case OpenDoor:
                                if(bleDevice.isNew()){
                                    writeData(bleDevice, AclinkNewCmd.cmd_opendoor(mCmdData),2);
                                }else{
                                    writeData(bleDevice, AclinkCmd.cmd_7(),7);
                                }
                                break;
                            case OpenDoorV2:
                                if(bleDevice.isNew()){
                                    writeData(bleDevice, AclinkNewCmd.cmd_opendoorV2(mCmdData),3);
                                }else{
                                    writeData(bleDevice, AclinkCmd.cmd_7(),7);
                                }
                                break;
                            case UpgradeTime:
                                // 旧设备先交换密钥，新设备不处理
                                if(!bleDevice.isNew()){
                                    writeData(bleDevice, AclinkCmd.cmd_7(),7);
                                }
                                break;
                            case SetName:
                                if(bleDevice.isNew()){
                                    writeData(bleDevice, AclinkNewCmd.cmd_SetName(mCmdData),8);
                                }
                                break;
                            case SetWifi:
                                if(bleDevice.isNew()){
                                    writeData(bleDevice, AclinkNewCmd.cmd_SetWifi(mCmdData),12);
                                }else{
                                    writeData(bleDevice, AclinkCmd.cmd_7(),7);
                                }
                                break;
                            case SetServerUrl:
                                if(bleDevice.isNew()){
                                    writeData(bleDevice, AclinkNewCmd.cmd_SetServerUrl(mCmdData),11);
                                }
                                break;
                            case GetMsg:
                                if(bleDevice.isNew()){
                                    writeData(bleDevice, AclinkNewCmd.cmd_GetMsg(mCmdData),15);
                                }
                                break;
                            case CURTIME:
                                if(!bleDevice.isNew()){
                                    writeData(bleDevice, AclinkCmd.cmd_7(),7);
                                }
                                break;
                            default:
                                break;
                        }

                    }



                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        PrintUtil.printArray("xxxxxcmd..", data);

                        if(bleDevice.isNew()){
                            AclinkNewCmd.parseMsg(data, new AclinkNewCmd.CallBack() {
                                @Override
                                public void callBack(byte[] data) {
                                    if(data!=null && data.length>0)
                                        readData(bleDevice,data);
                                }
                            });
                            Log.i("xxxcmd00", "newnewnewn");
                        }else{
                            AclinkCmd.parseMsg(data, new AclinkCmd.CallBack() {
                                @Override
                                public void callBack(byte[] data) {
                                    if(data!=null && data.length>0)
                                        readData(bleDevice,data);
                                }
                            });
                            Log.i("xxxcmd1", "oldoldold");
                        }
                    }

                    @Override
                    public void onIndicateFailure(BleException exception) {
                        // A failure to enable indications is reported like a connection failure,
                        // and no command is sent.
                        if(mAclinkControlCallback != null){
                            mAclinkControlCallback.onConnectFail();
                        }
                    }
                });
    }


    /**
     * Sends the packet array to the write characteristic for the device format: ac01 under the
     * ACAC service for new-format devices, B001 under the A006 service for old-format ones. The
     * type argument only labels the shared write callback.
     */
    final void writeData(BleDevice bleDevice, byte[][] data, int type){
        String uuid_Service;
        String uuid_Write;
        if(bleDevice.isNew()){
            uuid_Service = "0000ACAC-0000-1000-8000-00805f9b34fb";
            uuid_Write = "0000ac01-0000-1000-8000-00805f9b34fb";
        }else{
            uuid_Service = "8D96A006-0001-64C2-0001-9ACC4838521C";
            uuid_Write = "8D96B001-0001-64C2-0001-9ACC4838521C";
        }
        BleManager.getInstance().writeEntity(
                bleDevice,
                uuid_Service,
                uuid_Write,
                data,
                mBleWriteCallback.setType(type));

    }

    public interface ReadCallback {
        void readCallback(byte cmd_, int code, String data);
    }

    /**
     * Decodes one payload with the decoder for the device format and passes cmd_, code and data to
     * the caller. For old-format devices it also continues the key exchange: a decoded command 7
     * triggers the stored operation's encrypted packet.
     */
    public void readData(BleDevice bleDevice, byte[] data){
        if(bleDevice.isNew()){
            AclinkNewCmd.readCmd(data, new AclinkNewCmd.ReadCallback() {
                @Override
                public void readCmdCallback(byte cmd_, int code, String data) {
                    if(mAclinkControlCallback != null){
                        mAclinkControlCallback.aclinkControl(bleDevice,cmd_,code,data);
                    }
                }
            });
        }else{
            AclinkCmd.readCmd(data, new AclinkCmd.ReadCallback() {
                @Override
                public void readCmdCallback(byte cmd_, int code, String data) {
                    if(mAclinkControlCallback != null){
                        mAclinkControlCallback.aclinkControl(bleDevice,cmd_,code,data);
                    }
                    // Example: openDoor on an unconnected old-format device connects, enables
                    // indications and writes cmd_7 with type 7. The decoded reply has cmd_ 7, so
                    // cmd_8 built from mCmdData and CMD_7_AesKey is written with type 8. The
                    // caller receives the command 7 reply before the door command goes out.
                    switch (cmd_){
                        // 密钥交换完成后发送实际指令
                        case 7:
                        {
                            // A failed exchange leaves no session key; the command is then not sent.
                            if(AclinkCmd.CMD_7_AesKey == null) break;
                            // Only actions whose old-format packet takes the session key continue
                            // here. Active and InitServerKey packets are built without the key, so
                            // nothing follows for them.
                            switch (mAction){
                                case OpenDoor:
                                {
                                    writeData(bleDevice, AclinkCmd.cmd_8(mCmdData,AclinkCmd.CMD_7_AesKey),8);
                                }
                                break;
                                case OpenDoorV2:
                                {
                                    writeData(bleDevice, AclinkCmd.cmd_9(mCmdData,AclinkCmd.CMD_7_AesKey),9);
                                }
                                break;
                                case UpgradeTime:
                                {
                                    writeData(bleDevice, AclinkCmd.cmd_set_time(mCmdData,AclinkCmd.CMD_7_AesKey),5);
                                }
                                break;
                                case SetWifi:
                                {
                                    writeData(bleDevice, AclinkCmd.cmd_wifi(mCmdData,AclinkCmd.CMD_7_AesKey),11);
                                }
                                break;
                                case CURTIME:
                                {
                                    writeData(bleDevice, AclinkCmd.cmd_get_time(AclinkCmd.CMD_7_AesKey),14);
                                }
                                break;
                                default:
                                    break;
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * 激活成功、开锁成功、固件WIFI设置、服务器地址成功，断开连接、本地连接失败等错误进行回调
     */
    public interface AclinkControlCallback{
        void aclinkControl(BleDevice bleDevice, byte cmd_, int code, String data);
        void onConnectSuccess(BleDevice bleDevice, int status);
        void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, int status);
        void onConnectFail();
    }


}
