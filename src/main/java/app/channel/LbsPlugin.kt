/*
 * Serves requestLocation on flutter_base/lbs_plugin by asking for location and phone-state
 * permissions, then fetching a single location fix. The activity is held only between attach and
 * detach, and a call outside that window is refused with -101. Both permission callbacks lead to
 * requestSingleLocation, so a fix is attempted whatever the outcome. The Dart call is answered
 * later from the LocationListener, not from onMethodCall.
 */
package app.channel

import android.app.Activity
import app.core.ComponentLocator
import app.permission.PermissionCallback
import app.permission.PermissionRequest
import app.sdk.location.LocationClient
import app.sdk.location.LocationInfo
import app.sdk.location.LocationListener
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.Result
import org.slf4j.LoggerFactory

class LbsPlugin : BasePlugin() {

    val logger = LoggerFactory.getLogger("LbsPlugin")

    var activity: Activity? = null

    override fun getChannelName(): String {
        return "flutter_base/lbs_plugin"
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        super.onAttachedToActivity(binding)
        this.activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        super.onDetachedFromActivity()
        activity = null
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // The guard skips building the message when info logging is off.
        if (logger.isInfoEnabled) {
            logger.info("${call.method} call")
        }
        if ("requestLocation" == call.method) {
            requestLocation(call, result)
        } else {
            result.notImplemented()
        }
    }

    private fun requestLocation(call: MethodCall, result: Result) {
        if (activity == null) {
            if (logger.isInfoEnabled) {
                logger.info("activity not attach, not expected...")
            }
            result.error("-101", "activity not attach...", null)
            return
        }
        val request = PermissionRequest().apply {

            val permissions = arrayOf(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.READ_PHONE_STATE)
            // All three permissions are asked for in one request under request code 101.
            setPermissions(permissions)
            setRequestCode(101)
            setCallback(object : PermissionCallback {
                override fun onPermissionsDenied(
                        grantPermissions: Array<String>,
                        requestCode: Int
                ) {
                    if (logger.isInfoEnabled) {
                        logger.info("onPermissionGranted")
                    }
                    // Even on denial this goes on to a location attempt, whose listener then sends
                    // the reply.
                    requestSingleLocation(call, result)
                }

                override fun onPermissionsGranted(
                        grantPermissions: MutableList<String>,
                        requestCode: Int
                ) {
                    if (logger.isInfoEnabled) {
                        logger.info("onPermissionDenied, grantPermissions {}", grantPermissions)
                    }
                    requestSingleLocation(call, result)
                }
            })
        }
        request.request(activity)
    }

    private fun requestSingleLocation(call: MethodCall, result: Result) {
        // The LocationClient is looked up from ComponentLocator on each request rather than stored
        // on the plugin.
        val locationClient = ComponentLocator.get(LocationClient::class.java)
        // The call arguments must be a String holding a number of milliseconds, such as "5000".
        // Any other type fails this cast, and a non-numeric string fails parseLong below, both
        // before any location request starts.
        val timeoutMs = call.arguments as String
        locationClient.requestLocation(object : LocationListener {
            override fun onSuccess(info: LocationInfo) {
                // The reply is a map keyed lng, lat, city, province and nation, and its values may
                // be null.
                val finResultMap: MutableMap<String, Any?> = mutableMapOf()
                info.let { it ->
                    finResultMap.put("lng", it.getLongitude())
                    finResultMap.put("lat", it.getLatitude())
                    finResultMap.put("city", it.getCity())
                    finResultMap.put("province", it.getProvince())
                    finResultMap.put("nation", it.getNation())
                }
                result.success(finResultMap)
            }

            override fun onFailure(info: LocationInfo?) {
                // A failure always replies error code "-102", and the info passed in is not
                // forwarded.
                result.error((-102).toString(), "sdk fail...", null)
            }
        }, java.lang.Long.parseLong(timeoutMs))
    }
}
