/*
 * Measures the round-trip cost to candidate servers and may replace the server remembered for the
 * current network. runScoreTest gathers the first configured server of each type plus the recently
 * used TCP server. On the shared TaskExecutor it then sends each candidate an echo request through
 * testIp and adds up the connect, send and receive times. Only entries that testIp marks with
 * error code 1 are scored, and the result is reported through reportResult using the sessionId,
 * serverIp and port fields that runScoreTest sets before the worker starts.
 */
package net.dalvetix;

import com.tencent.wns.jce.QMF_SERVICE.WnsReportTestIpInfo;
import com.tencent.wns.jce.QMF_SERVICE.WnsSpeedLatencyInfo;

import app.shell.TaskExecutor;
import app.shell.net.MobileUtil;
import app.shell.net.NetworkUtil;
import app.util.ByteUtil;
import app.config2.ConfigManager;
import app.config2.ServerEntry;
import app.logging.Logger2;
import wns.request.EchoRequest;
import app.freeflow.server.RecentServerRecord;
import app.freeflow.server.RecentServerStore;
import app.freeflow.server.ServerProfile;
import app.stat.ReportManager;
import app.stat.Statistic;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class IpScoreTester {

    public long sessionId = 0;
    /**
     * Milliseconds passed to Socket.connect. Added to readTimeout, it also sets the starting worst
     * cost (50000 ms by default) when the worker looks for the fastest server.
     */
    public long connectTimeout = 30000;
    public long readTimeout = 20000;
    /**
     * Upper bound on the packet length declared in the response header: 10 * 1024 * 1024 =
     * 10485760 bytes. A larger length fails with -1005 before any buffer is allocated.
     */
    public long maxCostLimit = 10 * 1024 * 1024;
    /**
     * Bytes read before the packet length is known. isWnsResponse checks the first four, and
     * ByteUtil.readInt takes the length at lengthOffset, which is bytes 4 to 7 with the defaults.
     */
    public int headerLength = 8;
    public int lengthOffset = 4;
    public int maxReadCount = 3;
    /**
     * Set by runScoreTest from the recent TCP server profile. When no profile is found it keeps ""
     * or the previous run's value, so then no tested entry counts as the recent server.
     */
    public String serverIp = "";
    public short port = 80;

    public final byte[] buildEchoRequest() {

        // The size comes from the config value store with a default of 1000 and is narrowed to
        // int. The worker calls this once per tested server, so each test sends a freshly encoded
        // request.
        int size = (int) ConfigManager.getInstance().getValueStore().getLong("IPScoreEchoRequestSize", 1000L);
        EchoRequest echoRequest = new EchoRequest(sessionId,size);
        return echoRequest.encode(0,true);
    }
    /**
     * Builds the candidate list synchronously and returns once the test task is queued. Scoring,
     * any store update and the report all happen later on the executor thread.
     */
    public void runScoreTest(long sessionId)
    {
        this.sessionId = sessionId;
        final ArrayList<WnsReportTestIpInfo> infos =new ArrayList<WnsReportTestIpInfo>();
        List<ServerEntry> list =  ConfigManager.getInstance().getMapStore().getServers();

        // only the first server of each type is tested
        boolean ipTypes[] = {false,false,false,false};;
        for(ServerEntry entry : list)
        {
            // Only four type slots exist, so entries with a type of 4 or more are never tested.
            if(entry.type >= ipTypes.length)
            {
                continue;
            }
            if(ipTypes[entry.type] == true)
            {
                continue;
            }
            ipTypes[entry.type] = true;
            WnsReportTestIpInfo info = new WnsReportTestIpInfo();
            info.errorCode = (short)0;
            // Packs the address into an int the same way testIp later unpacks it to connect.
            info.ip = ByteUtil.bytesToInt(ByteUtil.ipToBytes(entry.getIp()));
            info.port = (short)entry.getPort();
            info.latency = new WnsSpeedLatencyInfo(0,0,0,0);
            infos.add(info);
        }

        final String key = getNetworkKey();
        // Without a network key there is no recent-server record to compare against or update, so
        // the test is abandoned before any task is queued.
        if (key == null)
        {

            Logger2.error("ScoreTest",
                    "get RecentlyServerProfile key == null!!!");
            return;
        }
        Logger2.info("ScoreTest",
                "get RecentlyServerProfile key = " + key);
        RecentServerStore store = RecentServerStore.getInstance();
        RecentServerRecord record = store.get(key);
        ServerProfile profile = null;
        if (record != null)
        {
            profile = record.getRecentTcpServer();
        }
        if (profile != null)
        {
            serverIp = profile.getIp();
            int ip = ByteUtil.bytesToInt(ByteUtil.ipToBytes(serverIp));
            port = (short) profile.getPort();

            // The recent server is appended only when no configured entry has the same IP. Ports
            // are not compared, so a match on IP alone keeps the configured entry's port.
            boolean contains = false;
            for (WnsReportTestIpInfo info1 : infos)
            {
                if(info1 != null && info1.ip == ip)
                {
                    contains = true;
                    break;
                }
            }

            if(contains == false)
            {
                WnsReportTestIpInfo info = new WnsReportTestIpInfo();
                info.errorCode = (short)0;
                info.ip = ip;
                info.port = port;
                info.latency = new WnsSpeedLatencyInfo(0,0,0,0);
                infos.add(info);
            }
        }

        TaskExecutor.getInstance().execute(new Runnable()
        {
            public void run()
            {

                Logger2.warn("ScoreTest","ScoreTest begin size = "+infos.size());
                for(WnsReportTestIpInfo info : infos)
                {
                    // testIp catches its own I/O and runtime errors, so this mostly guards
                    // buildEchoRequest. A failed entry keeps errorCode 0 and is never scored.
                    try
                    {
                        testIp(info,buildEchoRequest());
                    }catch (Exception e)
                    {
                        Logger2.warn("ScoreTest","speed test fail");
                    }
                }
                // Starts at the sum of both timeouts, so any successful entry is cheaper and
                // replaces the initial serverIp and port.
                long lowTimeCost = connectTimeout+readTimeout;
                boolean saveToStore = false;
                String ipString = serverIp;
                long recentTimeCost = 0;
                // This local shadows the field. The chosen port is written only to the store,
                // while reportResult still reports the field.
                short port = IpScoreTester.this.port;
                String result = "scrore test result : ";
                int i = 0;
                for(WnsReportTestIpInfo info : infos)
                {
                    i++;
                    // firstRecvTime is not included. recvTime already spans from the end of the
                    // send to the last byte read.
                    long timeCost = info.latency.connectTime +info.latency.recvTime + info.latency.sendTime;

                    result +="NO."+i+": "+"ip = "+ByteUtil.intToIp(info.ip)+",port = "+info.port+",timecost = "+timeCost+"ms;";
                    // Only entries that testIp fully completed (errorCode 1) can be chosen or
                    // counted as the recent server's cost.
                    if(info.errorCode == 1)
                    {
                        if(timeCost < lowTimeCost)
                        {
                            ipString = ByteUtil.intToIp(info.ip);
                            port = info.port;
                            lowTimeCost = timeCost;
                        }
                        if(serverIp.equals(ByteUtil.intToIp(info.ip)) == true)
                        {
                            // Example: recent server 350 ms and fastest 200 ms gives 350 - 200 =
                            // 150, which is more than 100, so the profile is rewritten. If the
                            // recent server failed, recentTimeCost stays 0 and no switch happens.
                            recentTimeCost = timeCost;
                        }
                    }
                }

                // switch to the fastest server when it beats the recent one by more than 100 ms
                if(recentTimeCost - lowTimeCost > 100)
                {
                    // The key is read again on the worker thread. A null key returns before
                    // reportResult, so that run sends no report at all.
                    final String key = getNetworkKey();
                    if (key == null)
                    {

                        Logger2.error("ScoreTest",
                                "save RecentlyServerProfile key == null!!!");
                        return;
                    }
                    Logger2.info("ScoreTest",
                            "save RecentlyServerProfile key = " + key);
                    RecentServerStore store = RecentServerStore.getInstance();
                    RecentServerRecord record = store.get(key);
                    // Only an existing record with a recent TCP profile is edited. Otherwise
                    // nothing is saved and saveToStore stays false.
                    if (record != null)
                    {
                        ServerProfile profile = record.getRecentTcpServer();
                        if (profile != null)
                        {
                            profile.setIp(ipString);
                            profile.setPort(port);
                            profile.setType(8);
                            record.setRecentTcpServer(profile);
                            store.put(key, record);
                            saveToStore = true;
                        }
                    }
                }

                reportResult(saveToStore,result);
                Logger2.warn("ScoreTest","ScoreTest end and report "+result);
            }

        });
    }

    public final String getNetworkKey()
    {
        String key = null;
        if (NetworkUtil.isWifi())
        {
            key = NetworkUtil.getWifiBssid();
        }
        else if (NetworkUtil.isMobile())
        {
            key = MobileUtil.getMac();
        }
        else if (NetworkUtil.isEthernet())
        {
            key = "ethernet";
        }
        else
        {
            Logger2.info("ScoreTest", "Network("
                    + NetworkUtil.getNetworkType()
                    + ") is unkown,so donot save recently IP");
        }
        if ("00:00:00:00:00:00".equals(key))
        {
            key = null;
        }
        return key;
    }

    public final void reportResult(boolean saveToStore,String result)
    {
        // retCode is nonzero only when the worker rewrote the stored profile. The result text
        // carries the per-server costs.
        int retCode = saveToStore?571:0;
        Statistic statistic = ReportManager.getInstance().newStatistic();
        statistic.setValue(10, "wns.internal.iptest");
        statistic.setValue(15, serverIp);
        statistic.setValue(16, port);
        statistic.setValue(9, sessionId);
        statistic.setValue(11, retCode);
        statistic.setValue(17, result);
        ReportManager.getInstance().report(statistic);
        ReportManager.getInstance().flush();
        ReportManager.getInstance().clear();
    }

    /**
     * Used only for SocketException and IOException, whose code depends on how far testIp got.
     * UNKNOW and any unlisted stage give 0, which is neither success (1) nor one of the negative
     * failure codes.
     */
    public final void applyErrorCode(WnsReportTestIpInfo info, SpeedTester.ErrorStage errorStage)
    {
        short errorCode = 0;
        switch (errorStage)
        {
        case CONNECT:
            errorCode = -1003;
            break;
        case WRITE:
            errorCode = -1001;
            break;
        case READ:
            errorCode = -1002;
            break;
        default:
            errorCode = 0;
            break;
        }
        info.errorCode = errorCode;
    }

    /**
     * Returns true only after a full response packet has been read. On success it writes the
     * latency fields and sets info.errorCode to 1; on failure it sets a negative or zero code. The
     * socket is closed on every path.
     */
    public final boolean testIp(WnsReportTestIpInfo info, byte[] buf)
    {
        boolean result = true;
        SpeedTester.ErrorStage errorStage = SpeedTester.ErrorStage.UNKNOW;
        Socket socket = new Socket();
        // A null buffer closes the unused socket and returns false, leaving info.errorCode at its
        // earlier value.
        if (buf == null)
        {
            result = false;
            try
            {
               socket.close(); socket = null;
            }
            catch (IOException e)
            {
                Logger2.error("ScoreTest","close socket fail",e);
            }
            return false;
        }
        try
        {
            int ip = info.ip;
            String ipString = ByteUtil.bytesToIp(ByteUtil.intToBytes(ip));
            Logger2.info("ScoreTest", "score test IP = " + ipString + " port = " + info.port);
            final OutputStream outputStream;
            final InputStream inputStream;
            long startTime = System.currentTimeMillis();
            InetSocketAddress socketAddr = null;
            // An ip of zero falls back to resolving info.domain by name. A failed lookup lands in
            // the UnknownHostException handler with -1007.
            if (info.ip != 0)
            {
                // A packed address that does not print as a dotted quad returns false with no
                // error code set. The finally block still closes the socket.
                if (!isIpAddress(ipString))
                {
                    return false;
                }
                socketAddr = new InetSocketAddress(
                        InetAddress.getByAddress(ByteUtil.intToBytes(info.ip)),
                        info.port);
            }
            else
            {
                socketAddr = new InetSocketAddress(
                        InetAddress.getByName(info.domain),
                        info.port);
            }
            // errorStage is set before each step so that a SocketException or IOException can be
            // mapped by applyErrorCode to the step that failed.
            errorStage = SpeedTester.ErrorStage.CONNECT;
            socket.connect(socketAddr, (int) (connectTimeout));
            info.latency.connectTime = System.currentTimeMillis() - startTime;
            // The read timeout applies only after connecting. Any read below that waits longer
            // throws SocketTimeoutException, which maps to -1003.
            socket.setSoTimeout((int) (readTimeout));
            outputStream = socket.getOutputStream();
            errorStage = SpeedTester.ErrorStage.WRITE;
            startTime = System.currentTimeMillis();
            outputStream.write(buf);
            outputStream.flush();
            info.latency.sendTime = System.currentTimeMillis() - startTime;
            // recvTime is measured from here, so it includes the server's processing and the wait
            // for the first byte, not just the transfer.
            startTime = System.currentTimeMillis();

            byte[] head = new byte[headerLength];
            inputStream = socket.getInputStream();
            int offset = 0;
            int readCount = 0;
            int readLen = -1;
            while (true)
            {
                errorStage = SpeedTester.ErrorStage.READ;
                // firstRecvTime is overwritten after every header read, so it ends up as the time
                // until the header's last piece arrived.
                readLen = inputStream.read(head, offset, head.length - offset);
                info.latency.firstRecvTime = System.currentTimeMillis() - startTime;
                // readCount counts reads across header and body, and the check runs after each
                // read. Example: a header that arrives in two reads, followed by a body that needs
                // three more, fails on the fifth read.
                if (readLen < 0 || readCount > maxReadCount)
                {
                    Logger2.error("ScoreTest", "handleRead read package length = " + readLen);
                    result = false;
                    info.errorCode = (short)-1002;
                    break;
                }
                else
                {
                    readCount++;
                    offset += readLen;
                    if (offset >= head.length)
                    {
                        // A header without the expected marker fails at once with -1002, and the
                        // length field is never read.
                        if (!isWnsResponse(head))
                        {
                            result = false;
                            info.errorCode = (short)-1002;
                            break;
                        }
                        // The declared length covers the whole packet including the header. The
                        // header bytes are copied to the start of body, and reading resumes at
                        // offset.
                        int bodyLen = ByteUtil.readInt(head, lengthOffset);
                        if(bodyLen > maxCostLimit)
                        {
                            result = false;
                            info.errorCode = (short)-1005;
                            break;
                        }
                        byte[] body = new byte[bodyLen];
                        System.arraycopy(head, 0, body, 0, offset);
                        do
                        {
                            readLen = inputStream.read(body, offset, body.length - offset);
                            if (readLen < 0 || readCount > maxReadCount)
                            {
                                Logger2.error("ScoreTest", "handleRead read package length = " + readLen);
                                result = false;
                                info.errorCode = (short)-1002;
                                break;
                            }
                            else
                            {
                                readCount++;
                                offset += readLen;
                                if (offset >= body.length)
                                {
                                    info.latency.recvTime = System.currentTimeMillis() - startTime;
                                    info.errorCode = (short)1;
                                    // Closing and nulling here lets the finally block skip a
                                    // second close.
                                    socket.close(); socket = null;
                                    break;
                                }
                            }
                        } while (true);
                        // Leaves the header loop whether the body completed or failed. The inner
                        // break only ends the do-while.
                        break;
                    }
                }
            }
        }
        catch (UnknownHostException e)
        {
            result = false;
            // UnknownHostException and SocketTimeoutException are IOException subclasses, so they
            // must be caught before it; Java rejects a catch that a supertype catch above it makes
            // unreachable.
            info.errorCode = (short)-1007;
            Logger2.error("ScoreTest", "IP:" + ByteUtil.bytesToIp(ByteUtil.intToBytes(info.ip)) + " port = " + info.port,
                    e);
        }
        catch (SocketTimeoutException e)
        {
            result = false;
            // A timeout counts as -1003 at any stage, the same code applyErrorCode gives for
            // CONNECT.
            info.errorCode = (short)-1003;
            Logger2.error("ScoreTest", "IP:" + ByteUtil.bytesToIp(ByteUtil.intToBytes(info.ip)) + " port = " + info.port, e);
        }
        catch (SocketException e)
        {
            result = false;
            applyErrorCode(info, errorStage);
            Logger2.error("ScoreTest", "IP:" + ByteUtil.bytesToIp(ByteUtil.intToBytes(info.ip)) + " port = " + info.port, e);
        }
        catch (IOException e)
        {
            result = false;
            applyErrorCode(info, errorStage);
            Logger2.error("ScoreTest", "IP:" + ByteUtil.bytesToIp(ByteUtil.intToBytes(info.ip)) + " port = " + info.port, e);
        }
        catch (Exception e)
        {
            result = false;
            // Runtime failures such as an unexpected packet length reset the code to 0, so the
            // entry is neither a success nor a network error.
            info.errorCode = (short)0;
            Logger2.error("ScoreTest", "IP:" + ByteUtil.bytesToIp(ByteUtil.intToBytes(info.ip)) + " port = " + info.port, e);
        }
        catch (OutOfMemoryError e)
        {
            result = false;
            // Reached when allocating the body buffer fails for a length at or below maxCostLimit
            // that still cannot be allocated.
            info.errorCode = (short)-1002;
            Logger2.error("ScoreTest", "IP:" + ByteUtil.bytesToIp(ByteUtil.intToBytes(info.ip)) + " port = " + info.port, e);
        }
        finally
        {
            if (socket != null)
            {
                try
                {
                    socket.close(); socket = null;
                }
                catch (IOException e)
                {
                    Logger2.error("ScoreTest","close socket fail",e);
                }
            }
        }
        return result;
    }

    public boolean isIpAddress(String addr)
    {
        String regex =
                "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";

        return addr.matches(regex);
    }

    public final boolean isWnsResponse(byte[] head)
    {
        if (head == null)
        {
            return false;
        }
        // Decodes with the platform default charset. The first four characters are uppercased, so
        // "wns" passes as well as "WNS", and the fourth must be the character with value zero.
        String s = new String(head);
        String ss = s.substring(0, 4).toUpperCase();
        if (head == null || ss.charAt(0) != 'W' || ss.charAt(1) != 'N' || ss.charAt(2) != 'S' || ss.charAt(3) != 0)
        {
            return false;
        }
        return true;
    }


}
