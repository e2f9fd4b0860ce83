/*
 * Reads door-device replies from raw protobuf bytes by hand with CodedInputStream, without
 * generated classes. parseFrom walks the outer message, hands the bytes of field 1 to
 * DeviceInfo.parse, and each parse loop stores known fields and skips the rest. Both types only
 * read: every field starts at its empty default and is overwritten by what the bytes carry, so an
 * absent field cannot be told apart from a zero, false or empty one.
 */
package com.taltevo.android.aclink.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * The protobuf messages a door device answers with (read only; unknown fields are skipped):
 * <pre>
 * message AclinkMessage { DeviceInfo deviceInfo = 1; }
 * message DeviceInfo {
 *   bytes alid = 1; uint32 currentTime = 2;            // device time, seconds
 *   uint32 signal1DurationTime = 3; uint32 signal2DurationTime = 4;   // ms
 *   bytes wsServerUrl = 5; bytes rsaPublicKey = 6;
 *   bool wifiGatewayEnable = 7; bytes wifiGatewaySsid = 8; bytes wifiGatewayPassword = 9;
 *   bool wifiSelfEnable = 10; bytes wifiSelfSsid = 11; bytes wifiSelfPassword = 12;
 * }
 * </pre>
 */
public final class AclinkProtos {

    /**
     * Only a holder for the two nested types; it is never instantiated.
     */
    private AclinkProtos() {
    }

    public static final class AclinkMessage {
        /**
         * Starts as an empty DeviceInfo, so getDeviceInfo never returns null, even for empty input
         * or a reply without field 1.
         */
        private DeviceInfo deviceInfo = new DeviceInfo();

        public static AclinkMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            AclinkMessage message = new AclinkMessage();
            CodedInputStream input = CodedInputStream.newInstance(data);
            try {
                int tag;
            // readTag returns 0 at the end of the data, so empty input ends the loop at once.
            while ((tag = input.readTag()) != 0) {
                // Tag 10 is field 1 with wire type 2 (length-delimited); field 1 sent with any
                // other wire type goes to skipField instead.
                if (tag == (1 << 3 | 2)) {
                    // The nested bytes are parsed as a stream of their own, so DeviceInfo.parse
                    // stops at their end; a second field 1 replaces the first one read.
                    message.deviceInfo = DeviceInfo.parse(input.readBytes().newCodedInput());
                } else if (!input.skipField(tag)) {
                    // skipField returns false on an end-group tag; parsing then stops and keeps
                    // what was read so far.
                    break;
                }
            }
            } catch (InvalidProtocolBufferException e) {
            // Passed on unchanged, so callers see the parser's own message for malformed data.
            throw e;
            } catch (IOException e) {
            // Any other IOException, including one from the nested parse, is wrapped, so callers
            // only need to handle InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(e);
            }
            return message;
        }

        public DeviceInfo getDeviceInfo() {
            return deviceInfo;
        }
    }

    public static final class DeviceInfo {
        private ByteString alid = ByteString.EMPTY;
        /**
         * The three uint32 fields are kept in Java ints, so a value above 2147483647 reads back as
         * a negative number.
         */
        private int currentTime;
        private int signal1DurationTime;
        private int signal2DurationTime;
        private ByteString wsServerUrl = ByteString.EMPTY;
        private ByteString rsaPublicKey = ByteString.EMPTY;
        private boolean wifiGatewayEnable;
        private ByteString wifiGatewaySsid = ByteString.EMPTY;
        private ByteString wifiGatewayPassword = ByteString.EMPTY;
        private boolean wifiSelfEnable;
        private ByteString wifiSelfSsid = ByteString.EMPTY;
        private ByteString wifiSelfPassword = ByteString.EMPTY;

        /**
         * Builds a new DeviceInfo on every call; fields the bytes lack keep their defaults, and a
         * repeated field keeps the last value read.
         */
        static DeviceInfo parse(CodedInputStream input) throws IOException {
            DeviceInfo info = new DeviceInfo();
            int tag;
            while ((tag = input.readTag()) != 0) {
                // The field number is the tag shifted right by three; the low three bits hold the
                // wire type. For example, tag 16 gives field 2, currentTime.
                switch (tag >>> 3) {
                    case 1: info.alid = input.readBytes(); break;
                    case 2: info.currentTime = input.readUInt32(); break;
                    case 3: info.signal1DurationTime = input.readUInt32(); break;
                    case 4: info.signal2DurationTime = input.readUInt32(); break;
                    case 5: info.wsServerUrl = input.readBytes(); break;
                    case 6: info.rsaPublicKey = input.readBytes(); break;
                    case 7: info.wifiGatewayEnable = input.readBool(); break;
                    case 8: info.wifiGatewaySsid = input.readBytes(); break;
                    case 9: info.wifiGatewayPassword = input.readBytes(); break;
                    case 10: info.wifiSelfEnable = input.readBool(); break;
                    case 11: info.wifiSelfSsid = input.readBytes(); break;
                    case 12: info.wifiSelfPassword = input.readBytes(); break;
                    default:
                        if (!input.skipField(tag)) {
                            // An end-group tag ends this message early, returning what was read so
                            // far.
                            return info;
                        }
                }
            }
            return info;
        }

        public ByteString getAlid() {
            return alid;
        }

        public int getCurrentTime() {
            return currentTime;
        }

        public int getSignal1DurationTime() {
            return signal1DurationTime;
        }

        public int getSignal2DurationTime() {
            return signal2DurationTime;
        }

        public ByteString getWsServerUrl() {
            return wsServerUrl;
        }

        public ByteString getRsaPublicKey() {
            return rsaPublicKey;
        }

        public boolean getWifiGatewayEnable() {
            return wifiGatewayEnable;
        }

        public ByteString getWifiGatewaySsid() {
            return wifiGatewaySsid;
        }

        public ByteString getWifiGatewayPassword() {
            return wifiGatewayPassword;
        }

        public boolean getWifiSelfEnable() {
            return wifiSelfEnable;
        }

        public ByteString getWifiSelfSsid() {
            return wifiSelfSsid;
        }

        public ByteString getWifiSelfPassword() {
            return wifiSelfPassword;
        }
    }
}
