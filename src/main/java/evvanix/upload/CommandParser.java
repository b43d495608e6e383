/*
 * Converts queued upload commands to and from one-line text records whose five fields are
 * separated by ';' and which each end with '|'. parse reads one record back into a QueuedCommand.
 * serialize writes a whole list as concatenated records, with the same field order that parse
 * expects.
 */
package evvanix.upload;

import android.text.TextUtils;

import app.log2.LogDispatcher;
import evvanix.core.push.PushCommand;
import evvanix.core.push.PushCommandParser;
import evvanix.util.DateUtils;

import java.util.Date;
import java.util.List;

public class CommandParser {

    // Format: command;configFlags;state;createdAt;lastSentTime|
    public static QueuedCommand parse(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // Every '|' is removed, not just the trailing one, so a string holding several records
        // merges them, no longer splits into five fields and yields null.
        if (data.endsWith("|")) {
            data = data.replace("|", "");
        }
        String[] theData = data.split(";");
        // split drops trailing empty strings, so a record whose last field is empty counts as four
        // fields and is rejected.
        if (theData.length != 5) {
            return null;
        }
        try {
            PushCommand command = PushCommandParser.parse(theData[0]);
            int configFlag = Integer.parseInt(theData[1]);
            int state = Integer.parseInt(theData[2]);
            long last = Long.parseLong(theData[4]);
            Date createdAt = DateUtils.parseDate(theData[3]);
            command.lastSentTime = last;
            command.configFlags = configFlag;
            command.state = state;
            QueuedCommand queuedCommand = new QueuedCommand(command);
            queuedCommand.createdAt = createdAt;
            return queuedCommand;
        } catch (Throwable th) {
            LogDispatcher.errorWithThrowable("EVVANIX_QueuedCommandParser", "parseQueuedCommand failed: ", th);
            return null;
        }
    }

    public static String serialize(List<QueuedCommand> commands) {
        StringBuilder builder = new StringBuilder();
        for (QueuedCommand command : commands) {
            // The command's text must contain no ';' or '|', or parse will count the wrong number
            // of fields.
            builder.append(command.command.toString());
            builder.append(";");
            builder.append(command.command.configFlags);
            builder.append(";");
            builder.append(command.command.state);
            builder.append(";");
            builder.append(DateUtils.formatDate(command.createdAt));
            builder.append(";");
            builder.append(command.command.lastSentTime);
            builder.append("|");
        }
        return builder.toString();
    }
}
