/*
 * Builds the JSON request bodies the feed SDK sends: a config header, feed-content and
 * related-news queries, and three payloads that carry an action code. The builders share one
 * shape. An appInfo object holds the app id, SDK version code and the "mygaid" preference,
 * sometimes with the app version code and package name. A deviceInfo object holds the "newuser"
 * preference, the default locale's language and country, and a MAC string from getMac. Most
 * builders add a request-specific dataInfo object before serialising everything to a string.
 * getMac and getVersionCode catch their own failures and return fallback values, while the
 * builders return null when they catch an exception.
 */
package com.ralrilor.app.feed.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.ralrilor.app.feed.sdk.bean.Condata;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CreateJsonUtils {
	/**
	 * Returns the getHeaders string unchanged, so the result is null exactly when getHeaders
	 * caught an exception.
	 */
	public static String sdkConfigJson(Context context) {
		String headers = getHeaders(context);
		if (headers != null) {
			return headers;
		}
		return null;
	}
	
	/**
	 * Passes action -1, which the full builder drops because it is outside 1 to 4, and a null
	 * uidList, which is also left out.
	 */
	public static String feedContentJson(Context context, String typeCode, String uid, String token, int currentSize) {
		return feedContentJson(context, typeCode, uid, -1, null, token, currentSize);
	}
	/**
	 * Builds the paged feed request. size is always 20 while currentSize carries the caller's
	 * count. action is written only for values 1 to 4, so 0, -1 or 5 leave the key out, and
	 * uidList is written only when it is non-null. Only JSONException is caught here, so other
	 * runtime exceptions, such as one from a null context, reach the caller, whereas the other
	 * builders catch Exception and return null.
	 */
	public static String feedContentJson(Context context, String typeCode, String uid, int action, JSONArray uidList, String token, int currentSize) {

		try {
			JSONObject jsonObject = new JSONObject();
			JSONObject appInfo = new JSONObject();
			JSONObject deviceInfo = new JSONObject();
			JSONObject dataInfo = new JSONObject();

			//appInfo
			appInfo.put("appId", Condata.APPID);
			appInfo.put("sdkVcode", Condata.SDKVCODE);
			appInfo.put("gaid", SharedPrefManager.getSharedPrefManager(context.getApplicationContext()).getString("mygaid"));

			//deviceInfo
			deviceInfo.put("ct", SharedPrefManager.getSharedPrefManager(context.getApplicationContext()).getString("newuser"));
			deviceInfo.put("lan", Locale.getDefault().getLanguage());
			deviceInfo.put("locale", Locale.getDefault().getCountry()); //国家信息
			deviceInfo.put("mac", getMac(context));

			//dataInfo
			dataInfo.put("typeCode", typeCode);
			dataInfo.put("uid", uid);
			dataInfo.put("size", 20);
            if (action>0 && action<5) {
                dataInfo.put("action", action);
            }
			if(uidList!=null){
                dataInfo.put("uidList", uidList);
            }
			dataInfo.put("currentSize", currentSize); //参数：当前条数

			jsonObject.put("appInfo", appInfo);
			jsonObject.put("deviceInfo", deviceInfo);
			jsonObject.put("dataInfo", dataInfo);
			// token sits at the top level beside the three sections, not inside dataInfo; a null
			// token leaves the key absent.
			jsonObject.put("token", token);
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * Same layout as the feed request, but the app id comes from appCode instead of Condata.APPID,
	 * size is fixed at 12, and no action, uidList, currentSize or token is sent.
	 */
	public static String aboutNewsJson(Context context, String typeCode, String uid, String appCode) {
		try {
			JSONObject jsonObject = new JSONObject();
			JSONObject appInfo = new JSONObject();
			JSONObject deviceInfo = new JSONObject();
			JSONObject dataInfo = new JSONObject();

			//appInfo
			appInfo.put("appId", appCode);
			appInfo.put("sdkVcode", Condata.SDKVCODE);
			appInfo.put("gaid", SharedPrefManager.getSharedPrefManager(context.getApplicationContext()).getString("mygaid"));

			//deviceInfo
			deviceInfo.put("ct", SharedPrefManager.getSharedPrefManager(context.getApplicationContext()).getString("newuser"));
			deviceInfo.put("lan", Locale.getDefault().getLanguage());
			deviceInfo.put("locale", Locale.getDefault().getCountry()); //国家信息
			deviceInfo.put("mac", getMac(context));

			//dataInfo
			dataInfo.put("typeCode", typeCode);
			dataInfo.put("uid", uid);
			dataInfo.put("size", 12);

			jsonObject.put("appInfo", appInfo);
			jsonObject.put("deviceInfo", deviceInfo);
			jsonObject.put("dataInfo", dataInfo);
			return jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Payload with the caller's action code. It adds the app version code and package name to
	 * appInfo and sends imei and imsi as empty strings. source goes under dataInfo "code" and name
	 * under "uid".
	 */
	public static String hitPoint(Context context, int action, String source, String name) {
		try {
			JSONObject jsonObject = new JSONObject();
			JSONObject appInfo = new JSONObject();
			JSONObject deviceInfo = new JSONObject();
			JSONObject dataInfo = new JSONObject();

			//appInfo
			appInfo.put("appId", Condata.APPID);
			appInfo.put("vcode", getVersionCode(context));
			appInfo.put("app", context.getApplicationContext().getApplicationInfo().packageName);
			appInfo.put("sdkVcode", Condata.SDKVCODE);
			appInfo.put("gaid", SharedPrefManager.getSharedPrefManager(context.getApplicationContext()).getString("mygaid"));

			//deviceInfo
			deviceInfo.put("ct", SharedPrefManager.getSharedPrefManager(context.getApplicationContext()).getString("newuser"));
			deviceInfo.put("lan", Locale.getDefault().getLanguage());
			deviceInfo.put("locale", Locale.getDefault().getCountry()); //国家信息
			deviceInfo.put("mac", getMac(context));
			deviceInfo.put("imei", "");
			deviceInfo.put("imsi", "");

			//dataInfo
			dataInfo.put( "code", source);
			dataInfo.put("uid", name);
			dataInfo.put("action", action);

			jsonObject.put("appInfo", appInfo);
			jsonObject.put("deviceInfo", deviceInfo);
			jsonObject.put("dataInfo", dataInfo);
			return jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * Variant of hitPoint with the action fixed at 3 and the app id taken from appcode; title is
	 * sent as dataInfo "uid".
	 */
	public static String hitPoint1(Context context, String source, String title, String appcode) {
		try {
			JSONObject jsonObject = new JSONObject();
			JSONObject appInfo = new JSONObject();
			JSONObject deviceInfo = new JSONObject();
			JSONObject dataInfo = new JSONObject();

			//appInfo
			appInfo.put("appId", appcode);
			appInfo.put("vcode", getVersionCode(context));
			appInfo.put("app", context.getApplicationInfo().packageName);
			appInfo.put("sdkVcode", Condata.SDKVCODE);
			appInfo.put("gaid", SharedPrefManager.getSharedPrefManager(context.getApplicationContext()).getString("mygaid"));

			//deviceInfo
			deviceInfo.put("ct", SharedPrefManager.getSharedPrefManager(context.getApplicationContext()).getString("newuser"));
			deviceInfo.put("lan", Locale.getDefault().getLanguage());
			deviceInfo.put("locale", Locale.getDefault().getCountry()); //国家信息
			deviceInfo.put("mac", getMac(context));
			deviceInfo.put("imei", "");
			deviceInfo.put("imsi", "");

			//dataInfo
			dataInfo.put("code", source);
			dataInfo.put("uid", title);
			dataInfo.put("action", 3);

			jsonObject.put("appInfo", appInfo);
			jsonObject.put("deviceInfo", deviceInfo);
			jsonObject.put("dataInfo", dataInfo);
			return jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Variant with the action fixed at 7 that also sends time in dataInfo and puts the video
	 * argument under appInfo "source" rather than dataInfo.
	 */
	public static String hitPoint2(Context context, String source, String title, String appcode, long time, String video) {
		try {
			JSONObject jsonObject = new JSONObject();
			JSONObject appInfo = new JSONObject();
			JSONObject deviceInfo = new JSONObject();
			JSONObject dataInfo = new JSONObject();

			//appInfo
			appInfo.put("appId", appcode);
			appInfo.put("vcode", getVersionCode(context));
			appInfo.put("app", context.getApplicationInfo().packageName);
			appInfo.put("sdkVcode", Condata.SDKVCODE);
			appInfo.put("source", video);
			appInfo.put("gaid", SharedPrefManager.getSharedPrefManager(context.getApplicationContext()).getString("mygaid"));

			//deviceInfo
			deviceInfo.put("ct", SharedPrefManager.getSharedPrefManager(context.getApplicationContext()).getString("newuser"));
			deviceInfo.put("lan", Locale.getDefault().getLanguage());
			deviceInfo.put("locale", Locale.getDefault().getCountry()); //国家信息
			deviceInfo.put("mac", getMac(context));
			deviceInfo.put("imei", "");
			deviceInfo.put("imsi", "");

			//dataInfo
			dataInfo.put("code", source);
			dataInfo.put("uid", title);
			dataInfo.put("action", 7);
			dataInfo.put("time", time);

			jsonObject.put("appInfo", appInfo);
			jsonObject.put("deviceInfo", deviceInfo);
			jsonObject.put("dataInfo", dataInfo);

			return jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds only appInfo and deviceInfo, with no dataInfo or token; sdkConfigJson is its public
	 * entry point.
	 */
	private static String getHeaders(Context context) {
		try {
			JSONObject jsonObject = new JSONObject();
			JSONObject appInfo = new JSONObject();
			JSONObject deviceInfo = new JSONObject();
			appInfo.put("appId", Condata.APPID);
			appInfo.put("sdkVcode", Condata.SDKVCODE);
			appInfo.put("gaid", SharedPrefManager.getSharedPrefManager(context.getApplicationContext()).getString("mygaid"));
			appInfo.put("vcode", getVersionCode(context));
			appInfo.put("app", context.getApplicationInfo().packageName);
			deviceInfo.put("ct", SharedPrefManager.getSharedPrefManager(context.getApplicationContext()).getString("newuser"));
			deviceInfo.put("lan", Locale.getDefault().getLanguage());
			deviceInfo.put("locale", Locale.getDefault().getCountry());
			deviceInfo.put("mac", getMac(context));
			jsonObject.put("appInfo", appInfo);
			jsonObject.put("deviceInfo", deviceInfo);
			return jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Before API 23 the MAC comes from the connected Wi-Fi info. From API 23 it is read from the
	 * interface named wlan0, compared case-insensitively, and formatted as colon-separated
	 * upper-case hex pairs: bytes 0x12 and 0xAB give "12:AB". A wlan0 with no hardware address
	 * gives an empty string. When there is no wlan0, or when any exception is thrown (for example
	 * a missing Wi-Fi service), control falls through to the constant at the end.
	 */
	public static String getMac(Context context) {
		try {
			if (Build.VERSION.SDK_INT < 23) {
				WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				WifiInfo connectionInfo = wm.getConnectionInfo();
				String macAddress = connectionInfo.getMacAddress();
				return macAddress;
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

				List<NetworkInterface> interfaces = null;
				interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

				for (NetworkInterface networkInterface : interfaces) {
					if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
						byte[] addr = networkInterface.getHardwareAddress();
						if (addr == null) {
							return "";
						}
						StringBuilder buf = new StringBuilder();
						for (byte b : addr) {
							// %02X prints a negative byte such as -1 as FF rather than with a
							// sign; the colon left after the last pair is removed below.
							buf.append(String.format("%02X:", b));
						}
						// Guards against an empty address array, which leaves nothing to trim and
						// yields an empty string.
						if (buf.length() > 0) {
							buf.deleteCharAt(buf.length() - 1);
						}
						return buf.toString();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "02:00:00:00:00:00";
	}

	/**
	 * Returns the host app's installed versionCode, or 0 if the package lookup throws, so payloads
	 * always carry an integer vcode.
	 */
	private static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getApplicationContext().getPackageManager()
					.getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
}
