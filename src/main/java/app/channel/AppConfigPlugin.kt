/*
 * Answers Flutter method-channel calls on flutter_base/app_config with app and device details. The
 * activity and its application context are set on attach and cleared on detach, and most branches
 * read them, so calls that reach the device work only between those two events. onMethodCall
 * switches on the method name. Each handled branch replies once through result and returns, and
 * any name no branch matches falls through to notImplemented. Version, channel and environment
 * values come from AppConfig, and identifiers come from system services, the settings provider or
 * the BeaconReport singleton.
 */
package app.channel

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.tencent.beacon.event.open.BeaconReport
import app.config.AppConfig
import app.permission.PermissionCallback
import app.permission.PermissionRequest
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.Result

class AppConfigPlugin : BasePlugin() {

    // 会在 onAttachedToActivity() 进行赋值
    var context: Context? = null

    // 会在 onAttachedToActivity() 进行赋值
    var activity: Activity? = null

    override fun getChannelName(): String {
        return "flutter_base/app_config"
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        super.onAttachedToActivity(binding)
        activity = binding.activity
        // The application context is stored for service lookups and for launching settings, while
        // the activity itself is kept separately because the permission request needs it.
        context = binding.activity.applicationContext
    }

    override fun onDetachedFromActivity() {
        super.onDetachedFromActivity()
        // Both are cleared on detach, so branches that use context?. fall back to their empty
        // replies afterwards.
        context = null
        activity = null
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "getVersionCode" -> {
                // The return inside let means the empty-string reply below runs only when context
                // is null.
                context?.let {
                    val versionCode = AppConfig.getVersionCode(it)
                    result.success(versionCode)
                    return
                }
                result.success("")
                return
            }
            "getVersionName" -> {
                // As with the version code, a missing context gives an empty string rather than an
                // error.
                context?.let {
                    val versionName = AppConfig.getVersionName(it)
                    result.success(versionName)
                    return
                }
                result.success("")
                return
            }
            "getChannelId" -> {
                // With no context, or a channel that is no number, this replies 0 rather than an error.
                val ctx = context
                if (ctx == null) {
                    result.success(0)
                    return
                }
                val channel = AppConfig.getChannel(ctx)
                // For example, a channel of "1024" replies 1024, and a null channel from
                // getChannel also ends in 0.
                result.success(channel?.toIntOrNull() ?: 0)
                return
            }
            "getUserAgent" -> {
                // This reads a JVM system property, so the reply is null if the property is unset.
                val ua = System.getProperty("http.agent")
                result.success(ua)
                return
            }
            "isDevelopMod" -> {
                // This always replies false, whatever the build.
                result.success(false)
                return
            }
            "currentEnv" -> {
                result.success(AppConfig.isTestEnv())
                return
            }
            "switchEnv" -> {
                // A missing or null isTestEnv value is refused with error -1001 before the
                // environment changes.
                val isTestEnv = call.argument<Boolean>("isTestEnv")
                if (isTestEnv == null) {
                    result.error("-1001", "illegal_arg", null)
                    return
                }
                AppConfig.setTestEnv(isTestEnv)
                result.success(null)
                return
            }
            "getImei" -> {
                // This branch does not reply itself; the reply goes out later from whichever
                // permission callback runs, and imei starts empty so every path has a string to
                // send.
                var imei = ""
                val manage =
                        context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                try {
                    val request = PermissionRequest().apply {
                        setPermission(Manifest.permission.READ_PHONE_STATE)
                        setRequestCode(1)
                        setCallback(object : PermissionCallback {
                            override fun onPermissionsDenied(
                                    grantPermissions: Array<String>,
                                    requestCode: Int
                            ) {
                                try {
                                    // From API 26 (O) the imei getter is used, and older versions
                                    // use deviceId.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        imei = manage.imei
                                    } else {
                                        imei = manage.deviceId
                                    }
                                    result.success(imei)
                                } catch (e: Exception) {
                                    // If either read throws, the reply is still sent with whatever
                                    // imei holds, so Dart gets a string rather than an error.
                                    result.success(imei)
                                }
                            }

                            override fun onPermissionsGranted(
                                    grantPermissions: MutableList<String>,
                                    requestCode: Int
                            ) {
                                result.success(imei)
                            }

                        })
                    }
                    // This hands the request to the attached activity, and the answer arrives
                    // through one of the callbacks above.
                    request.request(activity)
                } catch (e: java.lang.Exception) {

                    // If building or launching the request throws, the reply is the still-empty
                    // imei.
                    result.success(imei)
                }
                return
            }

            "getIPAddr" -> {
                var address = ""
                var wifiManager: WifiManager? =
                        context!!.getSystemService(Context.WIFI_SERVICE) as WifiManager
                var wifiInfo = wifiManager?.connectionInfo
                // A missing WifiManager or missing connection info counts as 0, the no-address
                // case.
                var ipAddress = wifiInfo?.getIpAddress() ?: 0
                // 0 means no address; otherwise the lowest byte is the first octet
                if (ipAddress != 0) {
                    address =
                            String.format("%d.%d.%d.%d", ipAddress and 0xff,
                                    ipAddress shr 8 and 0xff, ipAddress shr 16 and 0xff,
                                    ipAddress shr 24 and 0xff)
                }
                result.success(address)
                return
            }

            "getMacAddress" -> {
                var mac = ""
                var wifiManager: WifiManager? =
                        context!!.getSystemService(Context.WIFI_SERVICE) as WifiManager
                var wifiInfo = wifiManager?.connectionInfo
                // Null connection info or a null MAC becomes an empty string.
                mac = wifiInfo?.macAddress ?: ""
                result.success(mac)
                return
            }

            "getAndroidId" -> {
                // Any exception here, including a NullPointerException from context!! when no
                // activity is attached, replies an empty string instead.
                try {
                    var androidId = ""
                    androidId = "" +
                            Settings.Secure.getString(context!!.contentResolver, Settings.Secure.ANDROID_ID)
                    result.success(androidId)
                    return
                } catch (e: Exception) {
                    result.success("")
                    return
                }
            }
            "getOAID" -> {
                try {
                    var oaid = ""
                    // This reads the OAID from the BeaconReport singleton, and any exception
                    // replies an empty string.
                    val beaconAPI = BeaconReport.getInstance()
                    oaid = beaconAPI.oaid
                    result.success(oaid)
                    return
                } catch (e: Exception) {
                    result.success("")
                    return
                }
            }
            "goAppSetting" -> {
                val intent = Intent()
                val sdkInt = Build.VERSION.SDK_INT
                // There are three intent shapes by API level: 26 and up use the public package
                // extra, 21 to 25 use the app_package and app_uid extras, and below 21 open the
                // app details page.
                if (sdkInt >= Build.VERSION_CODES.O) {//8.0及其以上
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("android.provider.extra.APP_PACKAGE", context?.packageName
                    )
                } else if (sdkInt < Build.VERSION_CODES.LOLLIPOP) {
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.data = Uri.fromParts("package", context?.packageName, null)
                } else {//5.0-7.1 [21 , 25]
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", context?.packageName)
                    intent.putExtra("app_uid", context?.applicationInfo?.uid)
                }
                // NEW_TASK is needed because startActivity is called on the application context,
                // not on an activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // With no context nothing opens, yet success is still replied.
                context?.startActivity(intent)
                result.success(null)
                return
            }
        }
        // This is reached only when no branch matched, since every handled branch returns before
        // it.
        result.notImplemented()
    }

}
