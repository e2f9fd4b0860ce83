/*
 * Holds process-wide static state about the app build, the device and the current session. Most
 * fields are filled by init(Context) from the build config, a system property, Wi-Fi info,
 * manifest meta-data, display metrics and shared preferences. init must run first, or
 * getServerBase, getUrl, dpToPixel and the display and meta-data getters return defaults.
 * setServerBase and setSessionId keep their cached values in step with shared preferences and
 * persist only when the value changes. Build-type strings choose the server endpoints and logging
 * flags, and device details are joined into device-id and user-agent strings.
 */
package com.taltevo.android.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.CacheUtil;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.rest.common.ActivityListStyleFlag;
import com.taltevo.rest.user.SystemInfoResponse;
import com.taltevo.rest.version.VersionDTO;

public final class StaticUtils {
	private static final String TAG = StaticUtils.class.getSimpleName();

	/**
	 * Set true only when the build type equals "debug", ignoring case; a null or any other build
	 * type leaves it false.
	 */
	private static boolean isDebuggable;
	private static String appIdWechat;
	private static String appSecret;
	private static int trackPid;
	private static int displayWidth;
	private static int displayHeight;
	private static String serverBase;
	private static String sessionId;

	private static String serailID;
	private static String macAddress;
	private static String imei;
	private static String imsi;
	private static String channel;

	private static float sPixelDensity;

	public static void init(Context context){
		// Every step in this block shares one catch, so a failure such as a missing meta-data
		// entry skips the assignments after it, while the display, server and session setup below
		// still runs.
		try {
			if (TaltevoApp.getBaseConfig().getBuildType() != null && TaltevoApp.getBaseConfig().getBuildType().equalsIgnoreCase("debug")) {
				isDebuggable = true;
			}

			// Uses reflection for a hidden platform class; the second argument of get is the value
			// returned when the property is absent.
			Class<?> systemProperties = Class.forName("android.os.SystemProperties");
			serailID = (String) systemProperties.getMethod("get", String.class, String.class)
					.invoke(systemProperties, "ro.serialno", "unknown" );

			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			macAddress = info.getMacAddress();
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getInt returns 0 when this key is absent.
			trackPid = appInfo.metaData.getInt("TALTEVO_PID");
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
			appIdWechat = appInfo.metaData.getString("APP_ID_WECHAT");
			appSecret = appInfo.metaData.getString("APP_SECRET");
			imei = getIMEI();
		} catch (Exception e) {
			e.printStackTrace();
		}

		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		sPixelDensity = metrics.density;
		displayWidth = metrics.widthPixels;
		displayHeight = metrics.heightPixels;

		// Non-debug builds always use the build-type default; debug builds prefer an override that
		// setServerBase saved earlier.
		serverBase = getDefaultServerBase();
		if(isDebuggable)
			serverBase = SharedPreferenceManager.getString(context, "key_developer_server_base", serverBase);

		sessionId = SharedPreferenceManager.getSessionId( context);
		// Normalised to an empty string so that setSessionId can call equals on the cached value.
		if(sessionId == null){
			sessionId = "";
		}

		// Debug builds turn on general, network and debug-info logging plus writing logs to the SD
		// card; push-server and websocket logging stay off in both branches.
		if(isDebuggable()) {
			ELog.setLoggable(true);
			ELog.setNetworkLoggable(true);
			ELog.setDebugInfoLoggable(true);
			ELog.setPushServerLoggable(false);
			ELog.setWebSocketLoggable(false);
			ELog.setWriteLogToSDCard(true);
			VolleyTrigger.setCheckoutLogToSDCard(true);
		} else {
			ELog.setLoggable(false);
			ELog.setNetworkLoggable(false);
			ELog.setDebugInfoLoggable(false);
			ELog.setPushServerLoggable(false);
			ELog.setWebSocketLoggable(false);
			ELog.setWriteLogToSDCard(false);
			VolleyTrigger.setCheckoutLogToSDCard(false);
		}
	}

	public static boolean isDebuggable(){
		return isDebuggable;
	}

	public static String getDefaultServerBase() {
		if(TaltevoApp.getBaseConfig().getBuildType().equalsIgnoreCase("debug")) {
			return TaltevoApp.getBaseConfig().getTestServer();
		} else if (TaltevoApp.getBaseConfig().getBuildType().equalsIgnoreCase("beta")) {
			return TaltevoApp.getBaseConfig().getBetaServer();
		} else if (TaltevoApp.getBaseConfig().getBuildType().equalsIgnoreCase("release")) {
			return TaltevoApp.getBaseConfig().getCoreServer();
		} else { //以上都不匹配时，直接使用release的环境
			return TaltevoApp.getBaseConfig().getCoreServer();
		}
	}

	public static String getPayServerBase() {
		// Uses the same build-type mapping as getDefaultServerBase, but returns payment endpoints.
		if(TaltevoApp.getBaseConfig().getBuildType().equalsIgnoreCase("debug")) {
			return TaltevoApp.getBaseConfig().getZlPayTest();
		} else if (TaltevoApp.getBaseConfig().getBuildType().equalsIgnoreCase("beta")) {
			return TaltevoApp.getBaseConfig().getZlPayBeta();
		} else if (TaltevoApp.getBaseConfig().getBuildType().equalsIgnoreCase("release")) {
			return TaltevoApp.getBaseConfig().getZlPay();
		} else { //以上都不匹配时，直接使用release的环境
			return TaltevoApp.getBaseConfig().getZlPay();
		}
	}

	public static String getVersionName() {			// 显示版本号
		return TaltevoApp.getBaseConfig().getVersionName();
	}

	public static String getPackageName() {			// 包名
		return TaltevoApp.getBaseConfig().getApplicationId();
	}

	public static int getVersionCode() {
		return TaltevoApp.getBaseConfig().getVersionCode();
	}

	/**
	 * For example, major 5, minor 1 and revision 0 give "5.1.0".
	 */
	public static String getVersion(){
		return getMajor() + "." + getMinor() + "." + getRevision();
	}

	public static String getChannel() {
		return channel;
	}

	public static String getIMEI() {
		// Queries the telephony service only while Utils.isNullString reports the cached value as
		// missing; any exception, such as a missing permission, is swallowed, and null becomes "",
		// so this method never returns null.
		if(Utils.isNullString(imei) ) {
			try {
				TelephonyManager tm = (TelephonyManager) TaltevoApp.getContext()
						.getSystemService(Context.TELEPHONY_SERVICE);
				imei = tm.getDeviceId();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		if(imei == null) {
			imei = "";
		}
		return imei;
	}


	public static String getImsi() {
		// Uses the same lazy, exception-swallowing pattern as getIMEI, but for the subscriber id.
		if(Utils.isNullString(imsi) ) {
			try {
				TelephonyManager tm = (TelephonyManager)TaltevoApp.getContext()
						.getSystemService(Context.TELEPHONY_SERVICE);
				imsi = tm.getSubscriberId();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		if(imsi == null) {
			imsi = "";
		}
		return imsi;
	}

	public static String getSerailID() {
		return serailID;
	}

	public static String getMacAddress() {
		return macAddress;
	}

	public static int getMajor() {return TaltevoApp.getBaseConfig().getMajor();}
	public static int getRevision() {return TaltevoApp.getBaseConfig().getRevision();}
	public static int getMinor() {return TaltevoApp.getBaseConfig().getMinor();}


	/**
	 * Rounds to the nearest pixel: density 2.75 and 10 dp give 27.5, which rounds to 28; before
	 * init the density is 0, so every result is 0.
	 */
	public static int dpToPixel(int dp) {
		return Math.round(sPixelDensity * dp);
	}

	public static String getServerBase() {
		return serverBase;
	}

	/**
	 * Joins the base and the path with exactly one slash: base "host/api" with path "/user" and
	 * base "host/api/" with path "user" both give "host/api/user"; only one leading slash is
	 * stripped from the path.
	 */
	public static String getUrl(String path) {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(serverBase);

		if (!serverBase.endsWith("/")) {
			urlBuilder.append("/");
		}

		if (path.startsWith("/")) {
			urlBuilder.append(path.substring(1));
		} else {
			urlBuilder.append(path);
		}

		return urlBuilder.toString();
	}

    public static void setServerBase(String serverBase){
		// Persists only a changed value; init reads the stored value back only in debug builds.
		boolean bool = serverBase.equals(StaticUtils.serverBase);
		if(!bool){
			SharedPreferenceManager.saveString(TaltevoApp.getContext(), "key_developer_server_base", serverBase);
		}

		StaticUtils.serverBase = serverBase;
		// Re-initialises the request preferences on every call, even when the base is unchanged.
		Preferences.initialize(TaltevoApp.getContext() ,serverBase, TaltevoApp.getBaseConfig().getPrefix(), CacheUtil.generateCacheDir(TaltevoApp.getContext()));
    }

	public static int getTrackPid() {
		return trackPid;
	}

	public static int getDisplayWidth() {
		return displayWidth;
	}

	public static int getDisplayHeight() {
		return displayHeight;
	}

	public static String getAppIdWechat() {
		return appIdWechat;
	}
	public static String getAppSecret() { return appSecret; }

	public static String getSessionId() {
		return sessionId;
	}

	public static void setSessionId(String sessionId){
		if(sessionId == null)
			sessionId = "";

		// A null argument is treated like "", so clearing with either value behaves the same, and
		// an unchanged id returns before anything is persisted.
		boolean bool = StaticUtils.sessionId.equals(sessionId);

		if(bool)
			return;

		StaticUtils.sessionId = sessionId;

		SharedPreferenceManager.saveSessionId(TaltevoApp.getContext(),sessionId );
	}

	public static String getDeviceID(Context context){
		// Namespace 0 returns the unprefixed id cut to 128 characters; any other namespace, such
		// as 7, gives "ns:7:" followed by at most 110 characters.
		int namespace = TaltevoApp.getBaseConfig().getNamespace();
		if(namespace == 0){
			return compatDeviceID(context);
		}

		return "ns:"+namespace+":"+genarateDeviceId(context).toString();
	}

	private static String compatDeviceID(Context context){
		StringBuilder deviceid = originalDeviceId(context);

		// Keeps the last 128 characters: a 150-character id becomes substring(22, 150).
		int len = deviceid.toString().length();
		if (len > 128) {
			return deviceid.toString().substring(len - 128, len);
		}
		return deviceid.toString();
	}

	private static String genarateDeviceId(Context context) {
		StringBuilder deviceid = originalDeviceId(context);

		// The shorter limit keeps the prefixed id bounded; with a six-digit namespace the
		// "ns:...:" prefix adds 10 characters, for 120 in total.
		int len = deviceid.toString().length();
		if (len > 110) {
			return deviceid.toString().substring(len - 110, len);
		} else {
			return deviceid.toString();
		}
	}

	/**
	 * Fields are appended in a fixed order, and both truncations keep the tail, so the leading
	 * manufacturer text is cut first and the trailing device id is kept.
	 */
	private static StringBuilder originalDeviceId(Context context) {
		StringBuilder deviceid = new StringBuilder();
		deviceid.append("manufacturer:");
		deviceid.append(Build.MANUFACTURER);

		deviceid.append(",brand:");
		deviceid.append(Build.BRAND);

		deviceid.append(",model:");
		deviceid.append(Build.MODEL);

		deviceid.append(",serial:");
		// Build.getSerial is used only on Android O and later when the phone permission is held;
		// otherwise the older Build.SERIAL field is used.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PermissionUtils.hasPermissionForPhone(context)) {
			deviceid.append(Build.getSerial());
		} else {
			deviceid.append(Build.SERIAL);
		}

		try{
			deviceid.append(",deviceId:");
			deviceid.append(StaticUtils.getIMEI());
		}catch (SecurityException e){}

		return deviceid;
	}

	/**
	 * The parts are compared in order of precedence: major, then minor, then revision. A lower major
	 * version with a higher minor version does not count as an upgrade, for example 4.9.0 against 5.1.0.
	 */
	public static boolean hasUpgradle(VersionDTO versonDTO){
		// A null DTO means no version information and is never an upgrade.
		if(versonDTO == null)
			return false;

		if(versonDTO.getMajor() != getMajor())
			return versonDTO.getMajor() > getMajor();

		if(versonDTO.getMinor() != getMinor())
			return versonDTO.getMinor() > getMinor();

		// Reached only when major and minor are equal; an equal revision returns false, so the
		// same version is not an upgrade.
		if(versonDTO.getRevision() > getRevision())
			return true;

		return false;
	}

	/**
	 * The format is "<realm>/<version> ns/<namespace> <network>/<imei> env/taltevo".
	 */
	public static String getUserAgent(){
		StringBuilder builder = new StringBuilder();
		// Each part is trimmed; when no IMEI is available, getIMEI returns "", which leaves the
		// slash directly before " env/taltevo".
		builder.append(TaltevoApp.getBaseConfig().getRealm().trim())
				.append("/").append(StaticUtils.getVersion().trim())
				.append(" ns/").append(TaltevoApp.getBaseConfig().getNamespace())
				.append(" ").append(new NetHelper(TaltevoApp.getContext()).getCurrentNetworkType().trim())
				.append("/").append(StaticUtils.getIMEI().trim())
				.append(" env/taltevo");

		return builder.toString();
	}

	/**
	 * Keeps the common style until setActivityDefaultListStyle receives a non-null value; null
	 * arguments leave the current style unchanged.
	 */
	private static byte activityDefaultListStyle = ActivityListStyleFlag.ZUOLIN_COMMON.getCode();
	public static byte getActivityDefaultListStyle() {
		return activityDefaultListStyle;
	}
	public static void setActivityDefaultListStyle(Byte style) {
		if (style != null) {
			StaticUtils.activityDefaultListStyle = style;
		}
	}

    public	static byte authPopupConfig = 0;

	public static long currentPaymentPlatform() {
		// Returns 0 when no system info is stored or when it has no payment platform.
		SystemInfoResponse systemInfoResponse = LocalPreferences.getUserSystemInfo(TaltevoApp.getContext());
		long paymentPlatform = 0L;
		if (systemInfoResponse != null && systemInfoResponse.getPaymentPlatform() != null) {
			paymentPlatform = systemInfoResponse.getPaymentPlatform();
		}
		return paymentPlatform;
	}


}
