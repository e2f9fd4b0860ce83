/*
 * Static, stateless byte helpers: hex text in reversed byte order, a walk over the
 * length-type-value structures of a Bluetooth scan record, and a big-endian integer read.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.utils;

/**
 * Byte helpers for the door devices' Bluetooth data (scan records, command answers).
 */
public class DataUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * The bytes in reverse order as upper-case hex, e.g. a 128-bit service UUID that the scan record
     * holds least significant byte first reads back in its usual order.
     */
    public static String reverseByteArrayToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = bytes.length - 1; i >= 0; i--) {
            // Writes the high nibble, then the low nibble, of each byte; e.g. {0x12, 0xAB} gives
            // "AB12", and an empty array gives an empty string.
            sb.append(HEX[(bytes[i] >> 4) & 0x0F]).append(HEX[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * The 4 version bytes of an older device: the first 4 bytes of the manufacturer data (AD type
     * 0xFF) of its scan record; 0.0.0.0 when the record has none.
     */
    public static byte[] parseVersion(byte[] scanRecord) {
        byte[] version = new byte[4];
        int i = 0;
        while (scanRecord != null && i < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            // Each structure is a length byte followed by that many bytes, type first. A 0 length
            // ends the data, and a structure running past the array stops the walk.
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            if (type == 0xFF) {
                // Copies at most the structure's data length; e.g. {0x05, 0xFF, 0x01, 0x02, 0x03,
                // 0x04} gives {1, 2, 3, 4}, and shorter data leaves the remaining bytes 0.
                System.arraycopy(scanRecord, i + 2, version, 0, Math.min(4, length - 1));
                break;
            }
            i += length + 1;
        }
        return version;
    }

    /**
     * Big-endian value of up to 4 bytes, e.g. {0x65, 0x53, 0xF1, 0x00} gives 1700000000.
     */
    public static int byteArrayToInt(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < bytes.length && i < 4; i++) {
            // Only the first 4 bytes count; a top bit set gives a negative int.
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }
}
