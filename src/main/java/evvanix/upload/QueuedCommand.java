/*
 * Holds a push command in the upload queue together with the time it was queued and an optional
 * message and result holder. createdAt starts as the construction time, and CommandParser
 * overwrites it with the stored value. isExpired uses createdAt to decide when the command should
 * no longer be retried.
 */
package evvanix.upload;

import android.os.Message;

import evvanix.api.ResultHolder;
import app.log2.LogDispatcher;
import evvanix.core.push.PushCommand;
import com.example.logsdk.lib.util.Preconditions;

import java.util.Date;
import java.util.GregorianCalendar;

public class QueuedCommand {
    public final PushCommand command;
    public Date createdAt = new Date();
    public Message message;
    public ResultHolder result;

    public QueuedCommand(PushCommand command) {
        Preconditions.checkNotNull(command);
        this.command = command;
    }

    // The command expires errorHandleCount hours after it was queued.
    public boolean isExpired() {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(createdAt);
        // For example, created at 10:00 with errorHandleCount 3, the command counts as expired
        // once the current time is after 13:00; with a count of 0 it is expired right after
        // creation.
        calendar.add(GregorianCalendar.HOUR_OF_DAY, command.errorHandleCount);
        boolean result = calendar.getTime().before(new Date());
        if (result) {
            LogDispatcher.info("EVVANIX_QueuedCommand", "command expired: searchTag: " + command.info);
        }
        return result;
    }
}
