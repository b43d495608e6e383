/*
 * Plain record of one send attempt: its start and end times, retry count and status.
 */
package app.wns.command;

public class SendRecord {

    public long startTime;
    public long endTime;
    public int retryCount;
    public int status;

    public SendRecord(long startTime, long endTime, int retryCount, int status) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.retryCount = retryCount;
        this.status = status;
    }
}
