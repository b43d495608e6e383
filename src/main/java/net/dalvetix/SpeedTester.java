/*
 * Probes a list of server endpoints and reports how each one answered. startTest checks the stored
 * time and outcome of the last test, then asks SessionManager for an IP list. testSpeed copies
 * that list into report records and, on a TaskExecutor task, runs runTest on each record before
 * handing all of them to SessionManager.reportTestIpResult. runTest first tries a raw socket
 * exchange (wnsTest), then an HTTP POST (httpTest) without and then with the device proxy; each
 * attempt fills the record's latency fields and error code. One shared instance holds the
 * timeouts, the test state and the last signal strength, which a phone-state listener keeps
 * current.
 */
package net.dalvetix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tencent.base.Global;
import com.tencent.wns.jce.QMF_SERVICE.WnsReportTestIpInfo;
import com.tencent.wns.jce.QMF_SERVICE.WnsSpeedLatencyInfo;
import com.tencent.wns.jce.QMF_SERVICE.WnsSpeedTestIpInfo;

import app.config2.ConfigManager;
import app.config2.ConfigStore;
import app.freeflow.server.SessionManager;
import app.logging.Logger2;
import app.shell.TaskExecutor;
import app.shell.net.NetworkUtil;
import app.util.ByteUtil;
import app.wup.BufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * All fields are public and mutable, and testSpeed overwrites connectTimeout, requestTimeout and
 * maxPacketSize from config on every call, so a value set here directly lasts only until the next
 * testSpeed.
 */
public class SpeedTester {
    // WNS request head sent in the direct and the HTTP speed test
    public static byte[] testPacket = {119, 110, 115, 0, 0, 0, 0, 32, 2, 0, 0, 0, 1, 0, 0, 1, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Created lazily by getInstance; the constructor needs Global.getContext() for the telephony
     * service and the preferences.
     */
    public static SpeedTester instance = null;
    public String tag = SpeedTester.class.getName();
    /**
     * Milliseconds, cast to int when handed to the socket; testSpeed replaces this with
     * TestSpeedConnTime, or 30000 when that value is not positive.
     */
    public long connectTimeout = 30000;
    public long requestTimeout = 20000;
    /**
     * Upper bound on a reply's declared packet length. It starts at 10485760 (10 MiB), but
     * testSpeed resets it to config MaxPacketSize, or to 2097152 (2 MiB) when that value is not
     * positive.
     */
    public long maxPacketSize = 10485760;
    // length of the WNS head read before the body
    public int wnsHeadLength = 26;
    // offset of the packet length inside the WNS head
    public int lengthOffset = 4;
    // offset of the value stored into the report's j field
    public int extraFieldOffset = 18;
    /**
     * wnsTest uses one read counter for head and body and fails once more than this many reads
     * have been made, so with 3 the fifth read call fails the test.
     */
    public int maxReadCount = 3;
    /**
     * The two buffer sizes are applied only to the HTTP socket in httpTest.
     */
    public int receiveBufferSize = 102400;
    public int sendBufferSize = 102400;
    // bytes read first to recognise an HTTP reply
    public int httpPrefixLength = 8;
    /**
     * handleRead allocates httpPrefixLength + httpHeadLength = 224 bytes, and both the
     * Content-Length header and the WNS head must fall inside that buffer.
     */
    public int httpHeadLength = 216;
    public String prefsName = "speed_test";
    public String prefsKeyDate = "speed_test_date";
    public String prefsKeyResult = "speed_test_date_result";
    /**
     * Default retest intervals in milliseconds: one day after a success, one hour after a failure,
     * used when config gives no positive value.
     */
    public long successInterval = 86400000;
    public long failInterval = 3600000;
    /**
     * volatile so a state written on one thread is seen by startTest on another; startTest reads
     * it to refuse a new test while one is InProgress.
     */
    public volatile TestState state = TestState.NotDone;
    /**
     * Last GSM strength from the listener, 0 until the first callback; getSignalInfo puts it in
     * each record's signal text when not on Wi-Fi.
     */
    public int signalStrength = 0;
    public TelephonyManager telephonyManager = null;
    // below this API level the proxy is read from android.net.Proxy
    public int proxyApiLevel = 11;
    /**
     * Loaded from preferences in the constructor. The defaults 0 and true make the first
     * isTestExpired call return true, since now minus 0 exceeds any interval.
     */
    public long lastTestTime = 0;
    public boolean lastTestSuccess = true;
    public PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @SuppressLint({"NewApi"})
        public void onSignalStrengthsChanged(SignalStrength strength) {
            // Only the GSM value is kept; other fields of SignalStrength are ignored.
            SpeedTester.this.signalStrength = strength.getGsmSignalStrength();
            super.onSignalStrengthsChanged(strength);
        }
    };

    public SpeedTester() {
        this.telephonyManager = (TelephonyManager)Global.getContext().getSystemService("phone");
        this.telephonyManager.listen(this.phoneStateListener, 256);
        SharedPreferences sharedPreferences = Global.getContext().getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        this.lastTestTime = sharedPreferences.getLong(this.prefsKeyDate, 0L);
        this.lastTestSuccess = sharedPreferences.getBoolean(this.prefsKeyResult, true);
    }

    public static synchronized SpeedTester getInstance() {
        if (instance == null)
            instance = new SpeedTester();
        return instance;
    }

    public static boolean hasHttpHeader(byte[] data) {
        return BufferUtil.isHttpResponse(data);
    }

    /**
     * Done stamps the time, sets success and commits both to preferences, so the one-day interval
     * survives a restart. Any other state changes only the fields in memory, so after a restart
     * the stored values of the last success apply again.
     */
    public void OnStateChange(TestState testState) {
        if (testState == TestState.Done) {
            SharedPreferences.Editor editor = Global.getContext().getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).edit();
            this.lastTestSuccess = true;
            this.lastTestTime = System.currentTimeMillis();
            editor.putLong(this.prefsKeyDate, this.lastTestTime);
            editor.putBoolean(this.prefsKeyResult, this.lastTestSuccess);
            editor.commit();
            this.state = TestState.Done;
            Logger2.i(this.tag, "IP test success");
        } else {
            this.state = testState;
            this.lastTestSuccess = false;
            this.lastTestTime = System.currentTimeMillis();
            Logger2.i(this.tag, "IP test fail");
        }
    }

    /**
     * Returns the shared static array itself rather than a copy, so writing into the result
     * changes every later test.
     */
    public final byte[] getTestPacket() {
        return testPacket;
    }

    /**
     * Copies count bytes one by one with no bounds check of its own; an index past either array
     * throws ArrayIndexOutOfBoundsException.
     */
    public final void copyBytes(byte[] target, int targetOffset, byte[] source, int sourceOffset, int count) {
        for (int i = 0; i < count; i++, targetOffset++) {
            target[targetOffset] = source[sourceOffset + i];
        }
    }

    // Returns the index right after the first case-insensitive match of pattern in data, or -1
    public final int findFormByte(byte[] data, byte[] pattern) {
        Logger2.d(this.tag, "findFormByte recvData");
        int i;
        // i is the index of the last byte of the current window data[i-len+1..i], so the first
        // window starts at 0. For example, a 3-byte pattern at indices 10..12 returns 13.
        for (i = pattern.length - 1; i < data.length; i++) {
            int patternLength = pattern.length;
            boolean matched = true;
            for (int j = 0; j < patternLength; j++) {
                // Every byte of the window is compared even after a mismatch; only the final flag
                // decides the match.
                if (!equalsIgnoreCase(data[i - patternLength + j + 1], pattern[j]))
                    matched = false;
            }
            if (matched == true)
                return i + 1;
        }
        return -1;
    }

    public final ProxyInfo getProxyInfo() {
        // When the network is not a proxy network this returns null, and runTest's third attempt
        // then connects directly, just as its second did.
        return NetworkUtil.isProxyNetwork() ? new ProxyInfo(getProxyHost(), getProxyPort()) : null;
    }

    public String getProxyHost() {
        // Below API level 11 the default proxy comes from android.net.Proxy; otherwise the
        // http.proxyHost system property is returned, which may be null.
        if (Build.VERSION.SDK_INT < this.proxyApiLevel)
            return Proxy.getDefaultHost();
        return System.getProperty("http.proxyHost");
    }

    public int getProxyPort() {
        if (Build.VERSION.SDK_INT < this.proxyApiLevel)
            return Proxy.getDefaultPort();
        try {
            // Integer.parseInt throws NumberFormatException for a missing (null) or non-numeric
            // property, which yields -1.
            return Integer.parseInt(System.getProperty("http.proxyPort"));
        } catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
            return -1;
        }
    }

    public String getSignalInfo() {
        // On mobile the text looks like "[ MOBILE SIGNAL = 14]", using the last value the listener
        // stored.
        return NetworkUtil.isWifi() ? getWifiInfo() : "[ MOBILE SIGNAL = " + this.signalStrength + "]";
    }

    public String getWifiInfo() {
        WifiManager wifiManager = (WifiManager)Global.getContext().getSystemService("wifi");
        if (wifiManager == null)
            return "[-]";
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // calculateSignalLevel maps the RSSI onto levels 0..4, giving text such as "[3, <ssid>, 72
        // Mbps]"; a missing WifiManager or WifiInfo gives "[-]".
        return (wifiInfo == null) ? "[-]" : ("[" + WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5) + ", " + wifiInfo.getSSID() + ", " + wifiInfo.getLinkSpeed() + " Mbps]");
    }

    /**
     * Maps the step that was under way when a SocketException or IOException hit: CONNECT gives
     * -1003, WRITE -1001 and READ -1002, while UNKNOW leaves 0.
     */
    public final void setErrorCode(WnsReportTestIpInfo info, ErrorStage errorStage) {
        short s = 0;
        switch (errorStage) {
            case CONNECT:
                s = -1003;
                break;
            case WRITE:
                s = -1001;
                break;
            case READ:
                s = -1002;
                break;
        }
        info.errorCode = s;
    }

    /**
     * Reads an HTTP reply that wraps a WNS packet and returns the number of bytes read, or 0 with
     * errorCode set. It fills the 8-byte prefix and checks it is HTTP, reads the rest of the head,
     * takes the Content-Length value and then requires the WNS head's own length field to equal
     * it.
     */
    public final int handleRead(InputStream inputStream, WnsReportTestIpInfo info) throws IOException {
        int total = this.httpHeadLength + this.httpPrefixLength;
        byte[] buffer = new byte[total];
        long l = System.currentTimeMillis();
        int received = 0;
        do {
            int length = inputStream.read(buffer, received, this.httpPrefixLength - received);
            received += length;
            // Rewritten on each pass, so it holds the time up to the last read of the prefix.
            info.latency.firstRecvTime = System.currentTimeMillis() - l;
            // read returns -1 at end of stream, which ends the attempt with -1002.
            if (length < 0) {
                Logger2.w(this.tag, "handleRead read package length = " + length);
                info.errorCode = (short)-1002;
                return 0;
            }
        } while (received < this.httpPrefixLength);
        // A prefix that BufferUtil does not recognise as an HTTP response gives -1004 without any
        // further reading.
        if (!hasHttpHeader(buffer)) {
            Logger2.w(this.tag, "no http header");
            info.errorCode = (short)-1004;
            return 0;
        }
        do {
            // Each read may fill up to the full 224-byte buffer, but the loop stops as soon as at
            // least 216 bytes are in.
            int length = inputStream.read(buffer, received, this.httpHeadLength + this.httpPrefixLength - received);
            received += length;
            if (length < 0) {
                Logger2.w(this.tag, "handleRead read package length = " + length);
                info.errorCode = (short)-1002;
                return 0;
            }
        } while (received < this.httpHeadLength);
        // The 15 bytes of "Content-Length:" are matched case-insensitively by findFormByte, so
        // "content-length:" also matches.
        byte[] contentLengthKey = new byte[15];
        copyBytes(contentLengthKey, 0, "Content-Length:".getBytes(), 0, 15);
        // j is the index just past the colon, where parseContentLength starts.
        int j = findFormByte(buffer, contentLengthKey);
        if (j < 0) {
            info.errorCode = (short)-1005;
            // Logs up to 512 bytes; the 224-byte buffer is below that, so the whole buffer is
            // logged.
            Logger2.i(this.tag, "HTTP CONTENT : " + ByteUtil.toText(buffer, (total > 512) ? 512 : total));
            return 0;
        }
        // For "Content-Length: 58\r\n" this gives 58. A non-digit before the CR throws
        // NumberFormatException out of handleRead, and httpTest catches it in its general
        // Exception branch.
        int contentLength = parseContentLength(buffer, j);
        // start of the WNS head inside the HTTP reply
        j = findFormByte(buffer, new byte[]{119, 110, 115, 0});
        // findFormByte returns the index after the four matched bytes, so subtracting 4 moves j
        // back to the first of them; a miss gives -1 - 4 = -5, which the check below rejects.
        j -= this.lengthOffset;
        if (j <= -1 || total < j) {
            info.errorCode = (short)-1005;
            return 0;
        }
        // readHead reads the int at j + 4 and returns 0 for a zero or oversized value, so a head
        // that states a different length than Content-Length fails with -1005.
        if (contentLength != readHead(buffer, j)) {
            info.errorCode = (short)-1005;
            return 0;
        }
        // extra is read only when its 4 bytes fit in the buffer; with j = 100 that needs total >=
        // 122.
        if (total >= j + this.extraFieldOffset + 4) {
            info.extra = ByteUtil.readInt(buffer, j + this.extraFieldOffset);
        }
        // Measured from before the first read, so this covers both the prefix and the head phases.
        info.latency.recvTime = System.currentTimeMillis() - l;
        return received;
    }

    /**
     * Builds an HTTP POST around body. With a proxy, Host names the proxy host and x-online-host
     * carries address:port; without one, Host is the address alone. Content-Length always equals
     * body.length, followed by a blank line and then the body.
     */
    public final ByteBuffer httpPack(byte[] body, String address, int port, ProxyInfo proxyInfo) {
        StringBuilder stringBuilder;
        Logger2.d(this.tag, "httpPack address = " + address);
        stringBuilder = new StringBuilder();
        stringBuilder.append("POST /upload HTTP/1.1\r\n");
        stringBuilder.append("User-Agent: Mozilla/4.0\r\nConnection:keep-alive\r\n");
        stringBuilder.append("Host:");
        if (proxyInfo != null) {
            stringBuilder.append(proxyInfo.host);
            stringBuilder.append("\r\nx-online-host:");
            stringBuilder.append(address);
            stringBuilder.append(":");
            stringBuilder.append(port);
        } else {
            stringBuilder.append(address);
        }
        stringBuilder.append("\r\nContent-Length:").append(body.length).append("\r\n\r\n");
        byte[] head = stringBuilder.toString().getBytes();
        // The buffer is sized exactly head plus body, so the array() that httpTest sends holds the
        // request with nothing left over.
        ByteBuffer byteBuffer = ByteBuffer.allocate(head.length + body.length);
        byteBuffer.put(head);
        byteBuffer.put(body);
        byteBuffer.flip();
        return byteBuffer;
    }

    /**
     * Two bytes match if they are equal, or if both are letters and differ by exactly 32, the
     * ASCII case gap: 'C' (67) and 'c' (99) match.
     */
    public boolean equalsIgnoreCase(byte first, byte second) {
        if (first != second) {
            if (!Character.isLetter((char)first) || !Character.isLetter((char)second) || Math.abs(first - second) != 32)
                return false;
        }
        return true;
    }

    public boolean isIpAddress(String address) {
        return address.matches("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)");
    }

    /**
     * Positive config values TraceSucReportInterval and TraceFailReportInterval replace the
     * defaults. After the success interval has passed, a test is due whatever the last outcome;
     * before that, only a failed last test can expire. With the defaults, a failure 90 minutes ago
     * gives 5400000 > 3600000, so true, whereas a success then gives false until 24 hours have
     * passed.
     */
    public boolean isTestExpired() {
        long l1 = this.successInterval;
        long l2 = this.failInterval;
        ConfigStore configStore = ConfigManager.getInstance().getValueStore();
        if (configStore != null) {
            l1 = configStore.getLong("TraceSucReportInterval");
            if (l1 <= 0L)
                l1 = this.successInterval;
            l2 = configStore.getLong("TraceFailReportInterval");
            if (l2 <= 0L)
                l2 = this.failInterval;
        }
        // abs makes a clock moved back behave like time passing forward.
        if (Math.abs(System.currentTimeMillis() - this.lastTestTime) > l1) {
            Logger2.i(this.tag, "IP test [time expired]");
            return true;
        }
        Logger2.i(this.tag, "IP test [NO expired]");
        if (this.lastTestSuccess)
            return false;
        return Math.abs(System.currentTimeMillis() - this.lastTestTime) > l2;
    }

    public boolean isWnsHeader(byte[] data) {
        if (data == null)
            return false;
        // Decodes with the platform charset and upper-cases, so the check below accepts a
        // lower-case "wns" followed by a zero byte; data shorter than four characters makes
        // substring throw.
        String str = new String(data).substring(0, 4).toUpperCase();
        return (data != null && str.charAt(0) == 'W' && str.charAt(1) == 'N' && str.charAt(2) == 'S' && str.charAt(3) == '\000');
    }

    // Reads the decimal value starting at offset up to the carriage return, skipping spaces
    public int parseContentLength(byte[] data, int offset) {
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        // Scans until byte 13 (CR), keeping every byte except 32 (space). Nothing bounds the scan,
        // so a buffer with no CR after offset throws ArrayIndexOutOfBoundsException.
        while (13 != data[offset + i]) {
            if (32 != data[offset + i])
                stringBuilder.append((char)data[offset + i]);
            i++;
        }
        return Integer.valueOf(stringBuilder.toString()).intValue();
    }

    /**
     * Returns the int at offset + lengthOffset, or 0 when data is shorter than 224 bytes or the
     * value is zero or above maxPacketSize; negative values pass through unchanged.
     */
    public int readHead(byte[] data, int offset) {
        Logger2.d(this.tag, "readHead recvData");
        if (data.length < this.httpPrefixLength + this.httpHeadLength)
            return 0;
        int i = ByteUtil.readInt(data, offset + this.lengthOffset);
        return (i == 0 || i > this.maxPacketSize) ? 0 : i;
    }

    /**
     * While InProgress any further call returns at once. A test that is not yet due only marks
     * Done. Otherwise the state goes to InProgress and stays there until OnStateChange is called.
     */
    public synchronized void startTest(long requestId, byte type) {
        if (this.state == TestState.InProgress) {
            Logger2.i(this.tag, "ip list is testing");
            return;
        }
        if (!isTestExpired()) {
            this.state = TestState.Done;
            Logger2.i(this.tag, "ip test no time expired");
            return;
        }
        this.state = TestState.InProgress;
        SessionManager.getInstance().requestTestIpList(requestId, type);
    }

    /**
     * Reloads limits from config, copies each entry into a report record carrying type and the
     * current signal text, and then probes all records on one background task.
     */
    public synchronized void testSpeed(final long requestId, byte type, ArrayList<WnsSpeedTestIpInfo> ipList) {
        ConfigStore configStore = ConfigManager.getInstance().getValueStore();
        if (configStore != null) {
            this.connectTimeout = configStore.getLong("TestSpeedConnTime", 30000L);
            this.connectTimeout = (this.connectTimeout > 0L) ? this.connectTimeout : 30000L;
            this.requestTimeout = configStore.getLong("TestSpeedReqTimeOut", 20000L);
            this.requestTimeout = (this.requestTimeout > 0L) ? this.requestTimeout : 20000L;
            this.maxPacketSize = configStore.getLong("MaxPacketSize", 2097152L);
            this.maxPacketSize = (this.maxPacketSize > 0L) ? this.maxPacketSize : 2097152L;
        }
        final ArrayList<WnsReportTestIpInfo> reportTestIpInfo = new ArrayList<>();
        try {
            for (WnsSpeedTestIpInfo wnsSpeedTestIpInfo : ipList) {
                WnsReportTestIpInfo wnsReportTestIpInfo = new WnsReportTestIpInfo();
                wnsReportTestIpInfo.errorCode = (short)0;
                wnsReportTestIpInfo.type = type;
                wnsReportTestIpInfo.ip = wnsSpeedTestIpInfo.ip;
                wnsReportTestIpInfo.domain = wnsSpeedTestIpInfo.domain;
                wnsReportTestIpInfo.port = wnsSpeedTestIpInfo.port;
                wnsReportTestIpInfo.signal = getSignalInfo();
                wnsReportTestIpInfo.latency = new WnsSpeedLatencyInfo(0L, 0L, 0L, 0L);
                reportTestIpInfo.add(wnsReportTestIpInfo);
            }
        } catch (Exception exception) {
            Logger2.e(this.tag, "init WnsReportTestIpInfo fail", exception);
        }
        // Empties the caller's list; the records already hold copies of ip, domain and port.
        ipList.clear();
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                Log.i(SpeedTester.this.tag, "speed test begin size = " + reportTestIpInfo.size());
                for (WnsReportTestIpInfo info : reportTestIpInfo) {
                    try {
                        // Catching per record keeps one failure from stopping the rest, and that
                        // record keeps whatever code the attempt had set.
                        runTest(info);
                    } catch (Exception exception) {
                        Logger2.d(SpeedTester.this.tag, "speed test fail");
                    }
                }
                Log.i(SpeedTester.this.tag, "speed test end and report speed test result ");
                SessionManager.getInstance().reportTestIpResult(requestId, reportTestIpInfo);
                // The list is emptied right after reportTestIpResult returns, so that call must
                // use or copy its contents before returning.
                reportTestIpInfo.clear();
            }
        });
    }

    // Tries the direct WNS test first, then HTTP without and with the proxy
    public final void runTest(WnsReportTestIpInfo info) {
        if (info == null)
            return;
        // Each attempt overwrites the error code and latency left by the one before; success
        // leaves 1 from wnsTest or 2 from httpTest, which shows which path worked.
        if (wnsTest(info, getTestPacket()))
            return;
        if (httpTest(info, getTestPacket(), null))
            return;
        httpTest(info, getTestPacket(), getProxyInfo());
    }

    /**
     * With a proxy, it resolves the target only to get its numeric address for x-online-host and
     * connects to the proxy; without one, it connects to the target itself. It times connect and
     * send, then leaves validation to handleRead.
     */
    public final boolean httpTest(WnsReportTestIpInfo info, byte[] request, ProxyInfo proxyInfo) {
        ErrorStage errorStage = ErrorStage.UNKNOW;
        Socket socket = new Socket();
        try {
            long l = System.currentTimeMillis();
            String str;
            if (proxyInfo != null) {
                Logger2.i(this.tag, "SendData open socket(HTTP) : mProxyIP = " + proxyInfo.host + " Domain = " + info.domain + " mProxyPort =" + proxyInfo.port);
                InetAddress inetAddress;
                // A non-zero ip is used as the raw address through intToBytes; zero means the
                // domain is resolved instead.
                if (info.ip != 0) {
                    inetAddress = InetAddress.getByAddress(ByteUtil.intToBytes(info.ip));
                } else {
                    inetAddress = InetAddress.getByName(info.domain);
                }
                str = inetAddress.getHostAddress();
                errorStage = ErrorStage.CONNECT;
                socket.connect(new InetSocketAddress(InetAddress.getByName(proxyInfo.host), proxyInfo.port), (int)this.connectTimeout);
            } else {
                String ip = ByteUtil.bytesToIp(ByteUtil.intToBytes(info.ip));
                Logger2.i(this.tag, "SendData open socket(HTTP) : mServerIP = " + ip + " Domain = " + info.domain + " mServerPort =" + (int)info.port);
                InetAddress inetAddress;
                if (info.ip != 0) {
                    // A direct test of an ip whose text is not a dotted quad returns false without
                    // connecting and without changing errorCode.
                    if (!isIpAddress(ip))
                        return false;
                    inetAddress = InetAddress.getByAddress(ByteUtil.intToBytes(info.ip));
                } else {
                    inetAddress = InetAddress.getByName(info.domain);
                }
                str = inetAddress.getHostAddress();
                errorStage = ErrorStage.CONNECT;
                socket.connect(new InetSocketAddress(inetAddress, info.port), (int)this.connectTimeout);
            }
            info.latency.connectTime = System.currentTimeMillis() - l;
            socket.setSoTimeout((int)this.requestTimeout);
            socket.setSendBufferSize(this.sendBufferSize);
            socket.setReceiveBufferSize(this.receiveBufferSize);
            OutputStream outputStream = socket.getOutputStream();
            InputStream inputStream = socket.getInputStream();
            // str is the numeric address, so Host or x-online-host carries an IP rather than the
            // domain.
            byte[] data = httpPack(request, str, info.port, proxyInfo).array();
            errorStage = ErrorStage.WRITE;
            long l2 = System.currentTimeMillis();
            outputStream.write(data, 0, data.length);
            outputStream.flush();
            info.latency.sendTime = System.currentTimeMillis() - l2;
            errorStage = ErrorStage.READ;
            if (handleRead(inputStream, info) <= 0)
                return false;
            // Setting socket to null keeps the finally block from closing it a second time.
            socket.close();
            socket = null;
            Logger2.i(this.tag, "SendData close socket (HTTP)");
            info.errorCode = (short)2;
            return true;
        } catch (UnknownHostException unknownHostException) {
            info.errorCode = (short)-1007;
            Logger2.e(this.tag, "IP:" + ByteUtil.bytesToIp(ByteUtil.intToBytes(info.ip)) + " port = " + (int)info.port, unknownHostException);
        } catch (SocketTimeoutException socketTimeoutException) {
            info.errorCode = (short)-1003;
            Logger2.e(this.tag, "IP:" + ByteUtil.bytesToIp(ByteUtil.intToBytes(info.ip)) + " port = " + (int)info.port, socketTimeoutException);
        } catch (SocketException socketException) {
            setErrorCode(info, errorStage);
            Logger2.e(this.tag, "IP:" + ByteUtil.bytesToIp(ByteUtil.intToBytes(info.ip)) + " port = " + (int)info.port, socketException);
        } catch (IOException iOException) {
            setErrorCode(info, errorStage);
            Logger2.e(this.tag, "IP:" + ByteUtil.bytesToIp(ByteUtil.intToBytes(info.ip)) + " port = " + (int)info.port, iOException);
        } catch (Exception exception) {
            // Any other exception, such as NumberFormatException from parseContentLength, leaves
            // 0, the same value as an untouched record.
            info.errorCode = (short)0;
            Logger2.e(this.tag, "IP:" + ByteUtil.bytesToIp(ByteUtil.intToBytes(info.ip)) + " port = " + (int)info.port, exception);
        } catch (OutOfMemoryError outOfMemoryError) {
            info.errorCode = (short)-1002;
            Logger2.e(this.tag, "IP:" + ByteUtil.bytesToIp(ByteUtil.intToBytes(info.ip)) + " port = " + (int)info.port, outOfMemoryError);
        } finally {
            if (socket != null)
                try {
                    socket.close();
                } catch (IOException iOException) {
                    Logger2.e(this.tag, "close socket fail", iOException);
                }
        }
        return false;
    }

    /**
     * Sends request raw, reads the 26-byte head, checks it is a WNS head, then reads the whole
     * declared packet. Success sets errorCode 1; every exit closes the socket in finally.
     */
    public final boolean wnsTest(WnsReportTestIpInfo info, byte[] request) {
        Socket socket;
        ErrorStage errorStage = ErrorStage.UNKNOW;
        socket = new Socket();
        // A null request gives false with no code set.
        if (request == null) {
            try {
                socket.close();
            } catch (IOException iOException) {
                Logger2.e(this.tag, "close socket fail", iOException);
            }
            return false;
        }
        try {
            InetSocketAddress inetSocketAddress;
            String str = ByteUtil.bytesToIp(ByteUtil.intToBytes(info.ip));
            Logger2.i(this.tag, "speed test IP = " + str + " Domain = " + info.domain + " port = " + (int)info.port);
            long l1 = System.currentTimeMillis();
            if (info.ip != 0) {
                if (!isIpAddress(str))
                    return false;
                inetSocketAddress = new InetSocketAddress(InetAddress.getByAddress(ByteUtil.intToBytes(info.ip)), info.port);
            } else {
                inetSocketAddress = new InetSocketAddress(InetAddress.getByName(info.domain), info.port);
            }
            errorStage = ErrorStage.CONNECT;
            socket.connect(inetSocketAddress, (int)this.connectTimeout);
            info.latency.connectTime = System.currentTimeMillis() - l1;
            // Reads that outlast requestTimeout throw SocketTimeoutException, which maps to -1003.
            socket.setSoTimeout((int)this.requestTimeout);
            OutputStream outputStream = socket.getOutputStream();
            errorStage = ErrorStage.WRITE;
            long l2 = System.currentTimeMillis();
            outputStream.write(request);
            outputStream.flush();
            info.latency.sendTime = System.currentTimeMillis() - l2;
            byte[] head = new byte[this.wnsHeadLength];
            InputStream inputStream = socket.getInputStream();
            long l3 = System.currentTimeMillis();
            int received = 0;
            int readCount = 0;
            while (true) {
                errorStage = ErrorStage.READ;
                int length = inputStream.read(head, received, this.wnsHeadLength - received);
                // Rewritten on each head read, so it holds the time up to the last one.
                info.latency.firstRecvTime = System.currentTimeMillis() - l3;
                // The check runs after the read, so end of stream or the fifth read call fails
                // with -1002.
                if (length < 0 || readCount > this.maxReadCount) {
                    Logger2.e(this.tag, "handleRead read package length = " + length);
                    info.errorCode = (short)-1002;
                    return false;
                }
                readCount++;
                received += length;
                if (received >= this.wnsHeadLength)
                    break;
            }
            // an HTTP reply or an unknown head fails the direct test
            if (hasHttpHeader(head) || !isWnsHeader(head)) {
                info.errorCode = (short)-1002;
                return false;
            }
            // The declared length covers the head as well: 100 means 74 more bytes after the 26
            // already read. Anything under 26 or above maxPacketSize fails with -1005.
            int packetLength = ByteUtil.readInt(head, this.lengthOffset);
            if (packetLength < received || packetLength > this.maxPacketSize) {
                info.errorCode = (short)-1005;
                return false;
            }
            // Bytes 18..21 of the head are read as an int into extra before the body arrives.
            info.extra = ByteUtil.readInt(head, this.extraFieldOffset);
            byte[] packet = new byte[packetLength];
            // The head is copied so that packet holds the whole message, and body reads append
            // after it.
            System.arraycopy(head, 0, packet, 0, received);
            do {
                // When the packet is exactly the head, one zero-length read still runs and counts
                // toward maxReadCount.
                int length = inputStream.read(packet, received, packetLength - received);
                if (length < 0 || readCount > this.maxReadCount) {
                    Logger2.e(this.tag, "handleRead read package length = " + length);
                    info.errorCode = (short)-1002;
                    return false;
                }
                readCount++;
                received += length;
            } while (received < packetLength);
            info.latency.recvTime = System.currentTimeMillis() - l3;
            info.errorCode = (short)1;
            socket.close();
            return true;
        } catch (UnknownHostException unknownHostException) {
            info.errorCode = (short)-1007;
            Logger2.e(this.tag, "IP:" + ByteUtil.bytesToIp(ByteUtil.intToBytes(info.ip)) + " port = " + (int)info.port, unknownHostException);
        } catch (SocketTimeoutException socketTimeoutException) {
            info.errorCode = (short)-1003;
            Logger2.e(this.tag, "IP:" + ByteUtil.bytesToIp(ByteUtil.intToBytes(info.ip)) + " port = " + (int)info.port, socketTimeoutException);
        } catch (SocketException socketException) {
            setErrorCode(info, errorStage);
            Logger2.e(this.tag, "IP:" + ByteUtil.bytesToIp(ByteUtil.intToBytes(info.ip)) + " port = " + (int)info.port, socketException);
        } catch (IOException iOException) {
            setErrorCode(info, errorStage);
            Logger2.e(this.tag, "IP:" + ByteUtil.bytesToIp(ByteUtil.intToBytes(info.ip)) + " port = " + (int)info.port, iOException);
        } catch (Exception exception) {
            info.errorCode = (short)0;
            Logger2.e(this.tag, "IP:" + ByteUtil.bytesToIp(ByteUtil.intToBytes(info.ip)) + " port = " + (int)info.port, exception);
        } catch (OutOfMemoryError outOfMemoryError) {
            info.errorCode = (short)-1002;
            Logger2.e(this.tag, "IP:" + ByteUtil.bytesToIp(ByteUtil.intToBytes(info.ip)) + " port = " + (int)info.port, outOfMemoryError);
        } finally {
            try {
                socket.close();
            } catch (IOException iOException) {
                Logger2.e(this.tag, "close socket fail", iOException);
            }
        }
        return false;
    }

    /**
     * An inner, non-static class, so each instance is tied to a SpeedTester; port is -1 when the
     * proxy port property cannot be parsed.
     */
    public class ProxyInfo {
        public String host;

        public int port;

        public ProxyInfo(String host, int port) {
            this.host = host;
            this.port = port;
        }
    }

    /**
     * Tracks the last step begun in a test, so setErrorCode can tell where a socket error arose;
     * UNKNOW covers errors before connect.
     */
    public enum ErrorStage {
        UNKNOW, CONNECT, WRITE, READ
    }

    /**
     * NotDone at start, InProgress from startTest, Done from OnStateChange or when no test is due.
     */
    public enum TestState {
        NotDone, InProgress, Done
    }
}
