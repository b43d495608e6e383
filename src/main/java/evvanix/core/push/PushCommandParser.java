package evvanix.core.push;

import android.text.TextUtils;

import app.log2.LogDispatcher;
import evvanix.util.DateUtils;
import evvanix.util.PathUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

public class PushCommandParser {
    public static PushCommand parse(String commandStr) {
        PushCommand command = new PushCommand();
        parseInto(commandStr, command);
        return command;
    }

    public static PushCommand parseInto(String commandStr, PushCommand command) {
        LogDispatcher.debug("EVVANIX_PushCommandParser", "parsePushCommand, " + commandStr);
        command.rawCommand = commandStr;

        if (commandStr != null &&
                commandStr.length() > 0) {
            try {
                String[] blocks = commandStr.split("&");
                if (blocks != null && blocks.length > 0) {
                    String pidList = null;
                    String actionList = null;
                    String paramList = null;

                    for (int i = 0; i < blocks.length; i++) {
                        String block = blocks[i];
                        if (block == null || block.length() <= 0) {
                            continue;
                        }

                        String[] arr = block.split("=");
                        if (arr == null || arr.length <= 1) {
                            continue;
                        }

                        String k = arr[0].trim();
                        String v = arr[1].trim();
                        if (PathUtils.isEmpty(k) || PathUtils.isEmpty(v)) {
                            continue;
                        }

                        if ("c".equalsIgnoreCase(k)) {
                            command.commandType = Integer.parseInt(v);
                        } else if ("cf".equalsIgnoreCase(k)) {
                            command.configFlags = Integer.parseInt(v);
                        } else if ("t".equalsIgnoreCase(k)) {
                            command.isTest = v.equals("1");
                        } else if ("lv".equalsIgnoreCase(k)) {
                            command.logLevel = Integer.valueOf(v);
                        } else if ("date".equalsIgnoreCase(k)) {
                            try {
                                Date date = DateUtils.parseDate(v);
                                if (date != null) {
                                    command.date = date;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else if ("bdate".equalsIgnoreCase(k)) {
                            command.beforeDateFactor = Float.parseFloat(v);
                        } else if ("adate".equalsIgnoreCase(k)) {
                            command.afterDateFactor = Float.parseFloat(v);
                        } else if ("info".equalsIgnoreCase(k)) {
                            command.info = v;
                        } else if ("eh".equalsIgnoreCase(k)) {
                            command.errorHandleCount = Integer.parseInt(v);
                        } else if ("f".equalsIgnoreCase(k) || "fi".equalsIgnoreCase(k)) {
                            if ("f".equalsIgnoreCase(k)) {
                                command.addFilePath(v);
                            } else {
                                command.addExtraFile(v);
                            }
                        } else if ("idl".equalsIgnoreCase(k)) {
                            command.idleLimit = Integer.parseInt(v);
                        } else if ("dir".equalsIgnoreCase(k)) {
                            command.addFilePath(v);
                        } else if ("bf".equalsIgnoreCase(k)) {
                            command.addBlockedFile(v);
                        } else if ("pid".equalsIgnoreCase(k)) {
                            pidList = v;
                        } else if ("pa".equalsIgnoreCase(k)) {
                            actionList = v;
                        } else if ("pp".equalsIgnoreCase(k)) {
                            paramList = v;
                        } else if ("it".equalsIgnoreCase(k)) {
                            long deadline = Long.parseLong(v);
                            if (deadline > 0) {
                                command.itDeadline = System.currentTimeMillis() + deadline;
                            } else {
                                command.itDeadline = deadline;
                            }
                        } else if ("fpst".equalsIgnoreCase(k)) {
                            long deadline = Long.parseLong(v);
                            if (deadline > 0) {
                                command.fpstDeadline = System.currentTimeMillis() + deadline;
                            } else {
                                command.fpstDeadline = deadline;
                            }
                        } else if ("flt".equalsIgnoreCase(k)) {
                            command.moduleNames = v;
                        } else if ("slmt".equalsIgnoreCase(k)) {
                            command.sizeLimit = Integer.parseInt(v);
                        } else if ("id".equalsIgnoreCase(k)) {
                            command.commandId = v;
                        }
                    }

                    buildPluginActions(command, pidList, actionList, paramList);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                LogDispatcher.info("EVVANIX_PushCommandParser", "parse push str failed! msg=" + e.getMessage() + "; cmdString=" + commandStr);
            }
        }
        return command;
    }

    public static HashSet extractModules(PushCommand cmd) {
        if (cmd != null && !TextUtils.isEmpty(cmd.moduleNames)) {
            HashSet moduleNames = new HashSet();
            String[] array = cmd.moduleNames.split(";");
            if (array != null && array.length > 0) {
                for (int i = 0; i < array.length; i++) {
                    moduleNames.add(array[i]);
                }
            }
            return moduleNames;
        } else {
            return new HashSet();
        }
    }

    public static void buildPluginActions(PushCommand command, String pidStr, String actionStr, String paramStr) {
        if (!TextUtils.isEmpty(pidStr) && !TextUtils.isEmpty(actionStr) && !TextUtils.isEmpty(paramStr)) {
            String[] pids = pidStr.split(";");
            String[] actions = actionStr.split(";");
            String[] params = paramStr.split(";");

            if (pids != null && actions != null && params != null &&
                    pids.length == actions.length &&
                    actions.length == params.length) {
                for (int i = 0; i < pids.length; i++) {
                    PushCommand.PluginAction pluginAction = new PushCommand.PluginAction();
                    pluginAction.pluginId = Integer.parseInt(pids[i]);
                    pluginAction.action = Integer.parseInt(actions[i]);
                    String para = params[i];
                    // 参数格式: {arg1,arg2,...}
                    if (!TextUtils.isEmpty(para) &&
                            para.contains("{") &&
                            para.contains("}") &&
                            para.length() > 2) {
                        String array = para.substring(para.indexOf("{") + 1, para.indexOf("}"));
                        String[] value = array.split(",");
                        if (value != null && value.length > 0) {
                            pluginAction.args = new ArrayList();
                            for (int j = 0; j < value.length; j++) {
                                pluginAction.args.add(value[j]);
                            }
                        }
                    }
                    command.pluginActions.add(pluginAction);
                }
            }
        }
    }
}
