/*
 * Relays raw request bytes from Dart to the backend through LoginRequestBuilder and returns the
 * response bytes. The command name from "strCmd" is given to the builder through setUid. Three
 * callbacks map a response to success, a timeout to code "-1" and a failure to its own code. Only
 * sendRequestWithTRPC is served.
 */
package app.channel;

import android.text.TextUtils;

import app.login.request.DataCallback;
import app.login.request.ErrorCallback;
import app.login.request.LoginRequestBuilder;
import app.login.request.SuccessCallback;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TrpcPlugin extends BasePlugin {
    public final Logger logger = LoggerFactory.getLogger("ChannelPlugin");

    @Override
    public String getChannelName() {
        return "litenow.qq.com/cs";
    }

    @Override
    public void onMethodCall(MethodCall call, final Result result) {
        String trpcCmd = (String) call.argument("strCmd");
        // Read as byte[], the type a Dart Uint8List arrives as; it is not checked and goes
        // straight to send.
        byte[] requestBytes = (byte[]) call.argument("req_bytes");
        if (logger.isInfoEnabled()) {
            logger.info("onMethodCall, method " + call.method + ", trpcCmd " + trpcCmd);
        }

        // The command is checked before the method name, so any call with an empty strCmd, unknown
        // methods included, gets "-1001" with "illegal arg" rather than notImplemented.
        if (TextUtils.isEmpty(trpcCmd)) {
            result.error(-1001 + "", "illegal arg", (Object) null);
        } else if ("sendRequestWithTRPC".equals(call.method)) {
            LoginRequestBuilder request = new LoginRequestBuilder();
            request.setUid(trpcCmd);
            request.setInfoProvider(new DataCallback() {
                @Override
                public final void onData(byte[] jceRspBytes) {
                    if (logger.isInfoEnabled()) {
                        logger.info("METHOD_TRPC_REQUEST onRecv");
                    }

                    // The response bytes go back unchanged and arrive in Dart as a Uint8List.
                    result.success(jceRspBytes);
                }
            });
            // Invoked when the request times out.
            request.setSuccessCallback(new SuccessCallback() {
                @Override
                public final void onSuccess() {
                    if (logger.isInfoEnabled()) {
                        logger.info("METHOD_TRPC_REQUEST onTimeout");
                    }

                    result.error(-1 + "", "timeout", (Object) null);
                }
            });
            request.setErrorCallback(new ErrorCallback() {
                @Override
                public final void onError(int errCode, String errorMsg) {
                    if (logger.isInfoEnabled()) {
                        logger.info("METHOD_TRPC_REQUEST onError, code " + errCode + ", msg " + errorMsg);
                    }

                    // The numeric error code is sent as its decimal text.
                    result.error(String.valueOf(errCode), errorMsg, (Object) null);
                }
            });
            // send is called last, after every callback has been set.
            request.send(requestBytes);
        } else {
            result.notImplemented();
        }
    }
}
