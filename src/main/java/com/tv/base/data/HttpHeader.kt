/*
 * Builds the request headers that describe the device, OS and app. getCommonHeaders gathers build
 * fields, MAC addresses from DeviceStore, package version data and a board serial from
 * getMotherBoardNo. It passes each of these values through getEncodedValue, so a missing or
 * unencodable value becomes an empty string rather than null. The user agent and a Connection
 * value of close are added without encoding.
 */
package com.tv.base.data

import android.content.Context
import android.os.Build
import android.util.Log
import app.focus.DeviceStore
import java.net.URLEncoder

object HttpHeader {
    private const val TAG = "HttpHeader"

    private const val HEADER_HW_BRAND = "hwBrand"

    private const val HEADER_HW_MODEL = "hwModel"
    private const val HEADER_HW_WLAN_MAC = "hwWlanMac"
    private const val HEADER_HW_ETH_MAC = "hwEthMac"
    private const val HEADER_HW_BOARD_NO = "hwBoardNo"
    const val HEADER_APP_ID = "appId"
    const val HEADER_UUID = "uuid"

    const val HEADER_DEVICE_ID = "deviceId"

    const val HEADER_APP_HU = "hu"
    const val HEADER_APP_CHANNEL = "channel"
    const val HEADER_APP_THEME_TYPE = "themeType"

    private const val HEADER_OS_VERSION_CODE = "osVersionCode"
    private const val HEADER_OS_VERSION_NAME = "osVersionName"

    private const val HEADER_APP_VERSION_CODE = "versionCode"
    private const val HEADER_APP_VERSION_NAME = "versionName"
    private const val HEADER_USER_AGENT = "User-Agent"
    private const val VALUE_USER_AGENT = "Acme/Projector1.0"

    private const val HEADER_CONNECTION = "Connection"
    private const val VALUE_CONNECTION_CLOSE = "close"
    private const val VALUE_CONNECTION_KEEP_ALIVE = "keep-alive"

    /**
     * Tries three sources in turn, moving on while the result is null, blank or "UNKNOWN" in any
     * case: the Build.SERIAL field, then a reflective Build.getSerial() call, then the ro.serialno
     * system property read through a reflective SystemProperties.get. Each failure is logged and
     * yields null, so the result can still be null.
     */
    private fun getMotherBoardNo(): String? {
        var serialNo: String? = null;
        try {
            serialNo = Build.SERIAL;
        } catch (e: Throwable) {
            Log.w(TAG, "getMotherBoardNo", e)
        }
        if (serialNo.isNullOrBlank() || serialNo.equals("UNKNOWN", true)) {
            try {
                val serial: Any? =
                    Build::class.java.getMethod("getSerial").invoke(null)
                serialNo = serial as? String
            } catch (e: Throwable) {
                Log.w(TAG, "getMotherBoardNo", e)
                serialNo = null
            }
        }
        if (serialNo.isNullOrBlank() || serialNo.equals("UNKNOWN", true)) {
            try {
                val c = Class.forName("android.os.SystemProperties")
                serialNo = c.getMethod("get", String::class.java).invoke(c, "ro.serialno") as? String
            } catch (e: Throwable) {
                Log.w(TAG, "getMotherBoardNo", e)
                serialNo = null
            }
        }
        return serialNo;
    }

    fun getCommonHeaders(ctx: Context): Map<String, String> {
        // Stays -1 if the package lookup throws, so the header then carries "-1".
        var versionCode = -1;
        try {
            versionCode = ctx.packageManager.getPackageInfo(
                ctx.packageName, 0
            ).versionCode
        } catch (e: Throwable) {

        }
        var versionName: String? = null;
        try {
            versionName = ctx.packageManager.getPackageInfo(
                ctx.packageName, 0
            ).versionName
        } catch (e: Throwable) {

        }
        // Pairs are collected in an array and turned into a map with toMap; all keys differ, so no
        // entry overwrites another.
        val kvList = arrayOf(
            HEADER_HW_BRAND to getEncodedValue(Build.BRAND),
            HEADER_HW_MODEL to getEncodedValue(Build.MODEL),
            HEADER_HW_ETH_MAC to getEncodedValue(DeviceStore.getEthMac(true)),
            HEADER_HW_WLAN_MAC to getEncodedValue(DeviceStore.getWlanMac(ctx, true)),
            HEADER_OS_VERSION_CODE to getEncodedValue(Build.VERSION.SDK_INT.toString()),
            HEADER_OS_VERSION_NAME to getEncodedValue(Build.VERSION.RELEASE),
            HEADER_APP_VERSION_CODE to getEncodedValue(versionCode.toString()),
            HEADER_APP_VERSION_NAME to getEncodedValue(versionName),
            HEADER_USER_AGENT to VALUE_USER_AGENT,
            HEADER_CONNECTION to VALUE_CONNECTION_CLOSE,
            HEADER_HW_BOARD_NO to getEncodedValue(getMotherBoardNo()),
        );
        return kvList.toMap();
    }

    //URL编码，空值返回空串
    fun getEncodedValue(value: String?): String {
        // Null, empty or whitespace-only input yields an empty string, as does an encoding
        // failure; for example, "Android TV" encodes to "Android+TV".
        return if (value.isNullOrEmpty() || value.isBlank()) "" else try {
            URLEncoder.encode(value, "UTF-8")
        } catch (e: Throwable) {
            ""
        }
    }
}
