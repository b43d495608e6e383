/*
 * Keeps one shared table from long command names to short "$A…" codes and converts names in both
 * directions. getShortCommand maps a long name to its code, and reverseLookup maps a code back to
 * its long name; both return the input unchanged when nothing matches. isShortCommandEnabled
 * always returns false, so callers that check it keep sending long names.
 */
package app.wns.command;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class WnsCommandMap {

    public static WnsCommandMap instance;

    public Map<String, String> commandNames = null;

    public WnsCommandMap() {
        commandNames = new HashMap();

        if(commandNames != null) {
            commandNames.put("wns.login", "$A1");
            commandNames.put("wns.deviceReport", "$A2");
            commandNames.put("wns.logoff", "$A3");
            commandNames.put("wns.deviceCut", "$A4");
            commandNames.put("wns.heartbeat", "$A5");
            commandNames.put("wns.serverlist", "$A7");
            commandNames.put("wns.speed4test", "$A8");

            commandNames.put("wns.push.register", "$A9");
            commandNames.put("wns.pushrsp", "$AA");
            commandNames.put("wns.logupload", "$AB");
            commandNames.put("wns.logcontrol", "$AC");
            commandNames.put("wns.forceReportLog", "$AD");

            commandNames.put("wns.getconfig", "$AE");
        }
    }

    /**
     * Synchronized so that two threads calling it for the first time do not each build a table.
     */
    public static synchronized WnsCommandMap getInstance() {
        if(null == instance) {
            instance = new WnsCommandMap();
        }

        return instance;
    }

    public void setEnabled(boolean enabled) {
    }

    public boolean isShortCommandEnabled() {
        return false;
    }

    // 由短命令字查回标准命令字，查不到时原样返回
    public String reverseLookup(String command) {
        // A null table can only come from outside, because the field is public; the input is then
        // returned as is.
        if(this.commandNames == null) {
            return command;
        } else {
            String result = null;
            // A name that is already a long key is returned unchanged, so "wns.login" stays
            // "wns.login".
            if(this.commandNames.containsKey(command)) {
                result = command;
            } else {
                Set entries = this.commandNames.entrySet();
                Iterator iterator = entries.iterator();

                while(iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    String key = (String)entry.getKey();
                    String value = (String)entry.getValue();
                    // Values are compared ignoring case, so "$aa" maps back to "wns.pushrsp", and
                    // the scan stops at the first match.
                    if(value != null && value.equalsIgnoreCase(command)) {
                        if(key != null) {
                            result = key;
                        }
                        break;
                    }
                }
            }

            // An unknown code such as "$ZZ" falls through and comes back unchanged.
            if(result == null) {
                result = command;
            }

            return result;
        }
    }

    public String getShortCommand(String command) {
        if(this.commandNames != null && command != null) {
            // For example, "wns.heartbeat" becomes "$A5", while an unmapped name such as
            // "wns.echo" is returned unchanged.
            String shortCommand = this.commandNames.get(command);
            if(shortCommand != null) {
                command = shortCommand;
            }

            return command;
        } else {
            return command;
        }
    }
}
