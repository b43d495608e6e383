/*
 * Gives Dart code two things on the "flutter_base/log" channel: log lines written to the slf4j
 * logger "FlutterLog", and a shareLog action. shareLog zips the log directory on a worker thread,
 * sends the archive out through an ACTION_SEND intent, and replies on the main thread. The
 * application context is held only between activity attach and detach, and both shareLog and
 * compressLogs depend on it being set.
 */
package app.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import app.log.LogPaths;
import lib.app.util.LoginHelper;
import app.util.IntentUtils;
import app.util.FileDeleter;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LogPlugin extends BasePlugin {

  /**
   * Set to the activity's application context in onAttachedToActivity and cleared in
   * onDetachedFromActivity; shareLog reports error -1002 while it is null.
   */
  public Context context;

  public final Logger logger;

  public LogPlugin() {
    logger = LoggerFactory.getLogger("FlutterLog");
  }

  @NonNull
  @Override
  public String getChannelName() {
    return "flutter_base/log";
  }

  /**
   * Formats a line as "[tag]-msg". For example, tag "net" with msg "ok" gives "[net]-ok", and a
   * missing tag is written as "null" by string concatenation. A missing or empty msg throws
   * IllegalArgumentException out of onMethodCall.
   */
  public final String buildLogMessage(MethodCall call) {
    String tag = call.argument("tag");
    String msg = call.argument("msg");
    if (TextUtils.isEmpty(msg)) {
      throw new IllegalArgumentException("empty log msg");
    }
    return "[" + tag + "]" + "-" + msg;
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    String str = call.method;
    if (str != null) {
      // "d" and "v" both log at debug level, "e" at error and "i" at info, and these branches
      // return without calling result.
      switch (str) {
        case "d":
          logger.debug(buildLogMessage(call));
          return;
        case "v":
          logger.debug(buildLogMessage(call));
          return;
        case "e":
          logger.error(buildLogMessage(call));
          return;
        case "i":
          logger.info(buildLogMessage(call));
          return;
        case "shareLog":
          shareLog(result);
          return;
      }
    }
    // Reached for a null method name and for any name not matched above.
    result.notImplemented();
  }

  /**
   * Every path after the context check replies success(null) through runOnMain, including the path
   * with an empty log directory and the path where no app can receive the file, so the Dart side
   * sees an error only when the context is missing.
   */
  public final void shareLog(MethodChannel.Result r) {
    if (context == null) {
      r.error("-1002", "activity destroyed...", null);
      return;
    }
    LoginHelper.runOnWorker(() -> {
      File fileLog = compressLogs();
      // compressLogs returns null both when the log directory does not exist and when zipping
      // fails.
      if (fileLog == null || !fileLog.exists()) {
        Toast.makeText(context, "日志目录为空", Toast.LENGTH_LONG).show();
        LoginHelper.runOnMain(() -> r.success(null));
      } else {
        Intent shareLogFileIntent = new Intent();
        shareLogFileIntent.setAction(Intent.ACTION_SEND);
        // The flag is needed because the intent is started from an application context and not
        // from an activity.
        shareLogFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uriFile;
        // From API 24 on, files are shared through a content URI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          // The authority is the package name plus ".flutter.file_provider", and it must match a
          // FileProvider declared in the manifest whose paths cover the zip; otherwise
          // getUriForFile throws IllegalArgumentException.
          uriFile = FileProvider.getUriForFile(context, context.getPackageName() + ".flutter.file_provider", fileLog);
        } else {
          uriFile = Uri.fromFile(fileLog);
        }
        if (logger.isDebugEnabled()) {
          logger.debug("fileUri " + uriFile);
        }
        shareLogFileIntent.putExtra(Intent.EXTRA_STREAM, uriFile);
        shareLogFileIntent.setType("application/zip");
        // Checked before startActivity, because starting an intent that no app handles throws
        // ActivityNotFoundException.
        if (!IntentUtils.canResolve(context, shareLogFileIntent)) {
          Toast.makeText(context, "没有能发送日志的App", Toast.LENGTH_LONG).show();
          LoginHelper.runOnMain(() -> r.success(null));
        } else {
          context.startActivity(shareLogFileIntent);
          LoginHelper.runOnMain(() -> r.success(null));
        }
      }
    });
  }

  @Override
  public void onDetachedFromActivity() {
    super.onDetachedFromActivity();
    context = null;
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    super.onAttachedToActivity(binding);
    Activity activity = binding.getActivity();
    context = activity.getApplicationContext();
  }

  /**
   * Builds the zip path by appending the current time in milliseconds and "_log.zip" to the log
   * path string. For example, ".../logs" at 12345 becomes ".../logs12345_log.zip", which sits next
   * to the directory and not inside it. The method returns the zip, or null after showing a toast.
   */
  public final File compressLogs() {
    String logFilePath = LogPaths.logFilePath(context);
    String dumpPath = logFilePath;
    File fileLogs = new File(dumpPath);
    if (!fileLogs.exists()) {
      Toast.makeText(context, "日志目录为空", Toast.LENGTH_LONG).show();
      return null;
    }
    String zipPath = logFilePath + System.currentTimeMillis() + "_log.zip";
    try {
      // A false result from FileDeleter.zip is turned into an IOException so that it goes through
      // the same catch block as a real I/O failure: a toast plus a warning log, then null.
      if (!FileDeleter.zip(new File(logFilePath), new File(zipPath))) {
        throw new IOException("cannot zip " + logFilePath);
      }
      return new File(zipPath);
    } catch (IOException e) {
      Toast.makeText(context, "压缩日志异常", Toast.LENGTH_LONG).show();
      logger.warn("compress log fail ", e);
      return null;
    }
  }
}
