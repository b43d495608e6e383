/*
 * Bridges analytics calls on flutter_base/report_plugin: report turns the call's map into a
 * ReportBuilder event and sends it, and getQimei returns the old-format QIMEI from the
 * BeaconReport singleton.
 */
package app.channel

import com.tencent.beacon.event.open.BeaconReport
import app.sdk.report.ReportBuilder
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.Result
import org.slf4j.LoggerFactory

class ReportPlugin : BasePlugin() {

    val logger= LoggerFactory.getLogger("ReportPlugin")

    override fun getChannelName(): String {
        return "flutter_base/report_plugin"
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (logger.isInfoEnabled) {
            logger.info("${call.method} call")
        }
        if ("report" == call.method) {
            reportEvents(call, result)
        } else if ("getQimei" == call.method) {
            // A null qimei object gives a null reply.
            result.success(BeaconReport.getInstance().qimei?.qimeiOld)
        } else {
            result.notImplemented()
        }
    }

    private fun reportEvents(call: MethodCall, result: Result) {
        val info = ReportBuilder()
        val map = call.arguments
        if (map is Map<*, *>) {
            map.entries.forEach {
                // Every key and value is turned into a string, so {"count": 3} adds "count" with
                // "3", and a null value adds the text "null".
                info.addParam("${it.key}", "${it.value}")
            }
            // report runs once, after all parameters are added.
            info.report()
            result.success(null)
        } else {
            // A non-map argument, including null, is refused with -1001, and nothing is reported.
            result.error("-1001", "", null)
        }
    }
}
