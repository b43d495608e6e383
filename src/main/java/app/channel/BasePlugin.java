/*
 * Base for the app's channel plugins. On engine attach it opens a MethodChannel on the engine's
 * messenger, named by getChannelName, and routes incoming calls to the subclass's onMethodCall.
 * The activity callbacks are empty, so subclasses override only the ones they need.
 */
package app.channel;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodChannel;

public abstract class BasePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    // Name of the method channel this plugin listens on.
    public abstract String getChannelName();

    /**
     * Null until onAttachedToEngine runs; subclasses use it to call into Dart.
     */
    public MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), getChannelName());
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Only the handler is cleared; the field still holds the channel afterwards.
        this.channel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
    }

    @Override
    public void onDetachedFromActivity() {
    }
}
