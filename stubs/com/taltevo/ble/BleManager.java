package com.taltevo.ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taltevo.ble.callback.BleGattCallback;
import com.taltevo.ble.callback.BleIndicateCallback;
import com.taltevo.ble.callback.BleScanCallback;
import com.taltevo.ble.callback.BleWriteCallback;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.ble.exception.BleException;
import com.taltevo.ble.scan.BleScanRuleConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stands in for the BLE library's manager (the door devices' link). No radio here: the devices in
 * range are plain stand-in devices that the run sets (setDevicesInRange), each answering the commands
 * written to it through the Responder the run sets. Callbacks come on the main thread. A scan reports
 * each device in range and finishes; connecting works for a device in range and shows the service the
 * device's protocol uses (new devices 0000ACAC, older ones 8D96A006); an indication set up on a
 * connected device gets each answer of the responder.
 */
public class BleManager {
    /** A stand-in device's answers: the packets it sends back for one written command. */
    public interface Responder {
        List<byte[]> onWrite(BleDevice device, byte[] command);
    }

    private static final String NEW_SERVICE = "0000ACAC-0000-1000-8000-00805f9b34fb";
    private static final String OLD_SERVICE = "8D96A006-0001-64C2-0001-9ACC4838521C";
    private static final List<BleDevice> DEVICES_IN_RANGE = new ArrayList<>();
    private static Responder sResponder;
    private static BleManager sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> connected = new HashSet<>();
    private final Map<String, BleIndicateCallback> indications = new HashMap<>();
    private final Map<String, BleGattCallback> gattCallbacks = new HashMap<>();
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private int splitWriteNum = 20;
    private Context context;

    public static synchronized BleManager getInstance() {
        if (sInstance == null) {
            sInstance = new BleManager();
        }
        return sInstance;
    }

    /** The stand-in devices every scan finds from now on; the run (start command, test) sets them. */
    public static synchronized void setDevicesInRange(List<BleDevice> devices, Responder responder) {
        DEVICES_IN_RANGE.clear();
        DEVICES_IN_RANGE.addAll(devices);
        sResponder = responder;
    }

    private static synchronized BleDevice inRange(String mac) {
        for (BleDevice device : DEVICES_IN_RANGE) {
            if (device.getMac().equalsIgnoreCase(mac)) {
                return device;
            }
        }
        return null;
    }

    public void init(Application application) {
        context = application;
    }

    /**
     * Returns this without storing the flag, so logging is never switched on or off here.
     * setMaxConnectCount and setOperateTimeout below also drop their argument, so no operation in
     * this stub ever times out.
     */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    public BleManager setMaxConnectCount(int count) {
        return this;
    }

    public BleManager setOperateTimeout(long timeout) {
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        if (num > 0) {
            splitWriteNum = num;
        }
        return this;
    }

    /**
     * Always true whatever the context: the stub asks no Bluetooth adapter, whereas a real check
     * depends on the device's hardware. isBlueEnable below is fixed to true in the same way.
     */
    public boolean isSupportBle(Context context) {
        return true;
    }

    public boolean isBlueEnable() {
        return true;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public void scan(BleScanCallback callback) {
        List<BleDevice> found;
        synchronized (BleManager.class) {
            found = new ArrayList<>(DEVICES_IN_RANGE);
        }
        mainHandler.post(() -> {
            callback.onScanStarted(true);
            for (BleDevice device : found) {
                callback.onLeScan(device);
                callback.onScanning(device);
            }
        });
        mainHandler.postDelayed(() -> callback.onScanFinished(found), scanRule.getScanTimeOut());
    }

    /**
     * Empty body: a scan that has already started still delivers onScanFinished after the scan
     * rule's timeout, because nothing removes that delayed post.
     */
    public void cancelScan() {
    }

    public boolean isConnected(BleDevice device) {
        return device != null && connected.contains(device.getMac());
    }

    public void connect(BleDevice device, BleGattCallback callback) {
        mainHandler.post(() -> {
            callback.onStartConnect();
            if (inRange(device.getMac()) == null) {
                callback.onConnectFail(new BleException(100, "device " + device.getMac() + " not in range"));
                return;
            }
            connected.add(device.getMac());
            gattCallbacks.put(device.getMac(), callback);
            callback.onConnectSuccess(device, gattOf(device), BluetoothGatt.GATT_SUCCESS);
        });
    }

    public void disconnect(BleDevice device) {
        if (connected.remove(device.getMac())) {
            indications.remove(device.getMac());
            BleGattCallback callback = gattCallbacks.remove(device.getMac());
            if (callback != null) {
                mainHandler.post(() -> callback.onDisConnected(true, device, null, 0));
            }
        }
    }

    /**
     * Unlike disconnect, this drops every link without calling any onDisConnected.
     */
    public void disconnectAllDevice() {
        connected.clear();
        indications.clear();
        gattCallbacks.clear();
    }

    public void indicate(BleDevice device, String serviceUuid, String indicateUuid, BleIndicateCallback callback) {
        mainHandler.post(() -> {
            if (!isConnected(device) || !serviceUuid.equalsIgnoreCase(serviceOf(device))) {
                callback.onIndicateFailure(new BleException(101, "no such characteristic: " + indicateUuid));
                return;
            }
            indications.put(device.getMac(), callback);
            callback.onIndicateSuccess();
        });
    }

    /** Writes the packets in chunks of splitWriteNum bytes; the device answers each whole packet. */
    public void writeEntity(BleDevice device, String serviceUuid, String writeUuid, byte[][] data, BleWriteCallback callback) {
        mainHandler.post(() -> {
            if (!isConnected(device)) {
                callback.onWriteFailure(new BleException(102, "device not connected"));
                return;
            }
            for (byte[] packet : data) {
                int total = (packet.length + splitWriteNum - 1) / splitWriteNum;
                for (int i = 0; i < total; i++) {
                    int from = i * splitWriteNum;
                    byte[] chunk = new byte[Math.min(splitWriteNum, packet.length - from)];
                    System.arraycopy(packet, from, chunk, 0, chunk.length);
                    callback.onWriteSuccess(i + 1, total, chunk);
                }
                Responder responder;
                synchronized (BleManager.class) {
                    responder = sResponder;
                }
                BleIndicateCallback indication = indications.get(device.getMac());
                if (responder != null && indication != null) {
                    List<byte[]> answers = responder.onWrite(device, packet);
                    if (answers != null) {
                        for (byte[] answer : answers) {
                            indication.onCharacteristicChanged(answer);
                        }
                    }
                }
            }
        });
    }

    private static String serviceOf(BleDevice device) {
        return device.isNew() ? NEW_SERVICE : OLD_SERVICE;
    }

    /** A GATT link object listing the stand-in device's one service (built through the framework's own constructors). */
    private BluetoothGatt gattOf(BleDevice device) {
        try {
            BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getMac());
            Constructor<BluetoothGatt> gattConstructor = null;
            for (Constructor<?> c : BluetoothGatt.class.getDeclaredConstructors()) {
                gattConstructor = (Constructor<BluetoothGatt>) c;
            }
            gattConstructor.setAccessible(true);
            Object[] args = new Object[gattConstructor.getParameterCount()];
            Class<?>[] types = gattConstructor.getParameterTypes();
            for (int i = 0; i < args.length; i++) {
                if (types[i] == BluetoothDevice.class) {
                    args[i] = remote;
                } else if (types[i] == int.class) {
                    args[i] = 0;
                } else if (types[i] == boolean.class) {
                    args[i] = false;
                }
            }
            BluetoothGatt gatt = gattConstructor.newInstance(args);
            BluetoothGattService service = new BluetoothGattService(UUID.fromString(serviceOf(device)),
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            Field serviceDevice = BluetoothGattService.class.getDeclaredField("mDevice");
            serviceDevice.setAccessible(true);
            serviceDevice.set(service, remote);
            Field services = BluetoothGatt.class.getDeclaredField("mServices");
            services.setAccessible(true);
            List<BluetoothGattService> list = new ArrayList<>();
            list.add(service);
            services.set(gatt, list);
            if (gatt.getServices().isEmpty()) {
                // Under the Robolectric host the GATT object is a shadowed one: it lists what was
                // added as discoverable once services are discovered.
                Object shadow = Class.forName("org.robolectric.shadow.api.Shadow")
                        .getMethod("extract", Object.class).invoke(null, gatt);
                shadow.getClass().getMethod("addDiscoverableService", BluetoothGattService.class).invoke(shadow, service);
                gatt.discoverServices();
            }
            return gatt;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build the stand-in GATT link", e);
        }
    }
}
