/*
 * Decodes a business push payload into a list of messages, sends tagged messages to their
 * registered tag listeners, and sorts the rest into new and duplicate messages by comparing each
 * addTime with the last push time stored in PushFilter. The new messages go to the single
 * PushListener as one batch. When the listener accepts the batch, or nothing new was found, the
 * push's ptime is stored as the new threshold and an ack is sent through SessionManager. Counts of
 * new and duplicate messages are reported as statistics, and each early exit reports its own code
 * through reportPushFail.
 */
package wns.push;

import android.text.TextUtils;

import com.tencent.wns.jce.PUSHAPI.Push;
import com.tencent.wns.jce.PUSHAPI.STMsg;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;

import app.shell.TaskExecutor;
import app.monitor.AccountService;
import wns.request.PushResponseRequest;
import app.logging.Logger2;
import app.stat.ReportManager;
import app.stat.Statistic;
import app.freeflow.server.SessionManager;
import app.wup.WupTool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 处理业务push：按tag分发或过滤重复push后回调监听者，并回包
 */
public class BusinessPushHandler implements PushHandler {

    public static BusinessPushHandler instance = new BusinessPushHandler();
    public static String shareKeySuffix = "WnsShare";
    public PushListener listener = null;
    /**
     * Looked up by msgTag for every message. A tag with no entry here falls through to the normal
     * duplicate check.
     */
    public ConcurrentHashMap<String, PushTagListener> tagListeners = new ConcurrentHashMap<>();
    /**
     * The first reportPushCounts call clears this flag, so the extra per-mode statistics are sent
     * at most once per instance.
     */
    public volatile boolean mobileQqReportPending = true;

    public BusinessPushHandler() {
        //手动注册wns.logupload
        tagListeners.put("wns.logupload", WnsLogUploadHandler.getInstance());
    }

    public static BusinessPushHandler getInstance() {
        return instance;
    }

    @Override
    public void handleAsync(QmfDownstream stream, Callback callback) {
    }

    @Override
    public synchronized boolean handlePush(QmfDownstream stream) {
        try {
            if (null == stream) {
                Logger2.i("BusinessPush", "Push's content is null");
                this.reportPushFail(0, 607);
                return false;
            }

            if (stream.busiData == null) {
                this.reportPushFail(stream.uin, 608);
                return false;
            }

            Push push = WupTool.decode(Push.class, stream.busiData);

            if (push == null) {
                reportPushFail(stream.uin, 609);
                Logger2.e("BusinessPush", "Push null");
                return false;
            }

            // Read once per push. The key is the uin followed by "WnsShare", and PushFilter
            // prefixes it with "push_time_". A stored value of 0 lets every message with a
            // positive addTime through.
            final long currentTimeTemp = PushFilter.getInstance().getPushTime(stream.uin + shareKeySuffix);
            Logger2.i("BusinessPush", "oldPushTime=" + currentTimeTemp);

            if (null != this.listener) {
                List<STMsg> ackMsgs = new ArrayList<>();
                int fakeCount = 0, realCount = 0;
                // Stays true while no message has been accepted as new, so an all-duplicate or
                // all-tagged push is acked without calling the listener.
                boolean onlyInternalPush = true;
                boolean bIgnoreDeduplication = false;
                for (final STMsg msg : push.msgList) {
                    //如果带有tag，则找到对应的tagListener来处理
                    if (!TextUtils.isEmpty(msg.msgTag)) {
                        Logger2.i("BusinessPush", "recv push with tag " + msg.msgTag);
                        PushTagListener tagListener = tagListeners.get(msg.msgTag);
                        if (tagListener != null) {
                            tagListener.onTaggedPush(msg, stream.uin);//不需要过滤
                            continue;
                        }
                    }

                    // Bit 0 of getFlag() forces delivery. After the loop, this variable holds the flag
                    // of the last untagged message only.
                    bIgnoreDeduplication = (msg.getFlag() & 0x1) != 0;
                    Logger2.i("BusinessPush", "push AddTime = " + msg.addTime + ", ignoreDeduplication = " + bIgnoreDeduplication);
                    final long uin = stream.uin;
                    final long addTime = msg.addTime;

                    // Example: with stored time 100 and messages with addTime 90 and 150, the 90
                    // message is a duplicate and the 150 message is new, and only 150 is passed to
                    // the listener. Because the comparison is strict, an addTime equal to the
                    // stored time counts as a duplicate.
                    if (bIgnoreDeduplication || currentTimeTemp < msg.addTime) {
                        ackMsgs.add(msg);
                        realCount++;
                        if (!bIgnoreDeduplication) {
                            // The seen-list update runs on the executor, outside this lock, and
                            // PushFilter's own lock orders it against other calls. Forced messages
                            // are never recorded.
                            TaskExecutor.getInstance().execute(new Runnable() {
                                public void run() {
                                    PushFilter.getInstance().recordSeen(uin, addTime);
                                }
                            });
                        }
                        onlyInternalPush = false;
                    } else {
                        // A filtered message is only counted and reported here. The newfilter
                        // event fires when its addTime is not yet in the uin's seen list, and
                        // recording the addTime then stops the event from repeating for the same
                        // value.
                        TaskExecutor.getInstance().execute(new Runnable() {
                            public void run() {
                                if (!PushFilter.getInstance().isSeen(uin, addTime)) {
                                    Logger2.i("BusinessPush", "new filter hit,addtime=" + addTime);
                                    PushFilter.getInstance().recordSeen(uin, addTime);
                                    ReportManager.getInstance().reportEvent("wns.push.newfilter", uin, 0, 0);
                                }
                            }
                        });

                        fakeCount++;
                    }

                }

                Logger2.i("BusinessPush", "duplicate push count = " + fakeCount + ", real push count=" + realCount);
                reportPushCounts(fakeCount, realCount, stream.uin);

                // When the listener returns false, no ack is sent and the stored time is not
                // updated, although the seen-list records queued above still happen.
                if (onlyInternalPush || listener.onPushBatch(stream.uin, ackMsgs, (byte) 0)) {
                    if (!bIgnoreDeduplication) {
                        Logger2.i("BusinessPush", "update pushTime " + push.ptime + ", and acking svr");
                        // Moving the threshold to ptime is what makes later copies of these
                        // messages count as duplicates. This step is skipped when the last
                        // untagged message carried the force flag.
                        PushFilter.getInstance().setPushTime(stream.uin + shareKeySuffix, push.ptime);
                    }
                    // The ack carries the ptime and mark from the decoded push.
                    SessionManager.getInstance().sendPushResponse(stream.uin, new PushResponseRequest.Identity(push.ptime, push.mark));
                } else {
                    Logger2.i("BusinessPush", "did not send ack,onlyInternalPush=" + onlyInternalPush);
                }

            } else {
                Logger2.i("BusinessPush", "no push listener!");
                // Without a listener nothing is acked and the stored time stays unchanged.
                reportPushFail(stream.uin, 610);
            }
        } catch (Exception e) {
            Logger2.e("BusinessPush", "handlePush fail", e);
        }

        return false;
    }

    /**
     * Sends one statistic per message rather than one per batch, and reports and flushes each one
     * straight away. Example: fakeCount 2 and realCount 1 give three "wns.push.count" records,
     * with key 11 set to 1 for the two duplicates and 0 for the new message.
     */
    public final void reportPushCounts(int fakeCount, int realCount, long uin) {
        for (int i = 0; i < fakeCount; ++i) {
            Statistic stat = ReportManager.getInstance().newStatistic();
            stat.setValue(9, uin);
            stat.setValue(10, "wns.push.count");
            stat.setValue(12, 0);
            stat.setValue(11, 1);
            ReportManager.getInstance().report(stat);
            ReportManager.getInstance().flush();
        }

        for (int i = 0; i < realCount; ++i) {
            Statistic stat = ReportManager.getInstance().newStatistic();
            stat.setValue(9, uin);
            stat.setValue(10, "wns.push.count");
            stat.setValue(12, 0);
            stat.setValue(11, 0);
            ReportManager.getInstance().report(stat);
            ReportManager.getInstance().flush();
        }

        // 只在首次处理时按push模式额外上报一次
        if (mobileQqReportPending && (AccountService.instance.getPushMode() == 2)) {
            mobileQqReportPending = false;
            for (int i = 0; i < fakeCount; ++i) {
                Statistic stat = ReportManager.getInstance().newStatistic();
                stat.setValue(9, uin);
                stat.setValue(10, "wns.push.mobileqq");
                stat.setValue(12, 0);
                stat.setValue(11, 1);
                ReportManager.getInstance().report(stat);
                ReportManager.getInstance().flush();
            }

            for (int i = 0; i < realCount; ++i) {
                Statistic stat = ReportManager.getInstance().newStatistic();
                stat.setValue(9, uin);
                stat.setValue(10, "wns.push.mobileqq");
                stat.setValue(12, 0);
                stat.setValue(11, 0);
                ReportManager.getInstance().report(stat);
                ReportManager.getInstance().flush();
            }
        } else {
            mobileQqReportPending = false;
        }
        ReportManager.getInstance().flush();
    }

    public final void reportPushFail(long uin, int retCode) {
        ReportManager.getInstance().reportEvent("wns.push.fail", uin, retCode, 0);
    }

    public void setListener(PushListener listener) {
        this.listener = listener;
    }
}
