/*
 * Defines the intent action strings for push delivery, prefixed with the app's package name so
 * they are unique to this app.
 */
package app.wns.command;

import com.tencent.base.Global;

public interface PushActions {
    final static String receiverAction = Global.getPackageName() + ".wns.push.recv";
    final static String activityAction = Global.getPackageName() + ".wns.push.act";
}
