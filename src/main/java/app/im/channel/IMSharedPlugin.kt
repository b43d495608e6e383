package app.im.channel

import app.channel.BasePlugin
import app.core.ComponentLocator
import app.im.session.ConnectionListener
import app.im.session.ImSessionManager
import com.tencent.cupid.im.entity.IMEvent
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.Result

/**
 * Hands the IM connection's events to Dart: each becomes an "onIMEvent" call whose argument is the
 * JSON of IMEvent(name) (onConnecting, onConnectSucceeded, onConnectFailed). Dart calls nothing here.
 */
object IMSharedPlugin : BasePlugin(), ConnectionListener {

    override fun getChannelName() = "flutter_base/im_shared_plugin"

    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        super.onAttachedToEngine(binding)
        ComponentLocator.get(ImSessionManager::class.java).addConnectListener(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) = result.notImplemented()

    override fun onConnecting() = send("onConnecting")

    override fun onConnectSucceeded() = send("onConnectSucceeded")

    override fun onConnectFailed() = send("onConnectFailed")

    private fun send(name: String) = channel.invokeMethod("onIMEvent", IMMethodChannel.converter.toJson(IMEvent(name, null)))
}
