/*
 * Sends login requests over a WNS client and routes each reply back to the callbacks of the
 * request's task. init must supply the context before initGlobal or start, and start must run
 * before send, since it creates wnsClient and sets authGetter. send wraps the task's payload and
 * the session credentials in a ForwardReq and registers the task in pendingTasks. The transfer
 * callback and a 15-second timer race to remove the task, and whichever loses finds it gone and
 * does nothing. Transport, business and parse failures resend while retries remain, and each
 * outcome is posted to the task's callbacks as a Runnable through LoginHelper.
 */
package app.login.request

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import app.config.AppConfig
import app.core.ContextAware
import lib.app.util.LoginHelper
import app.util.ForegroundChecker
import app.wup.compress.GzipCompressor
import app.wns.args.BundleArgs.TransferArgs
import app.wns.args.BundleArgs.TransferResult
import app.wns.args.TransferCallback
import app.wns.base.HostConfig
import com.lanteria.wns.NowEmptyService
import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import com.tencent.base.Global
import com.tencent.wns.client.WnsClient
import com.tencent.wns.client.WnsServiceHost
import com.tencent.wns.data.Client
import com.tencent.wnsilivehead.`wnshead$ForwardReq` as ForwardReq
import com.tencent.wnsilivehead.`wnshead$ForwardRsp` as ForwardRsp
import java.io.File
import java.util.HashSet
import org.slf4j.LoggerFactory

/**
 * 腾讯WNS的管理类
 *
 */
internal class WnsManager : ContextAware, LoginHelper.DispatchCallback {
    private val logger = LoggerFactory.getLogger("WnsMgr")
    /**
     * Assigned only in start; because it is lateinit, calling send before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var wnsClient: WnsClient
    /** 上下文 */
    private lateinit var context: Context
    /**
     * Read on every buildForwardReq, so credential changes in the session apply to the next send,
     * including retries.
     */
    lateinit var authGetter: LoginSession
    /**
     * Tasks in flight, guarded by synchronizing on the set itself. Whether a task is in the set
     * decides if a response or the timeout still owns it.
     */
    private val pendingTasks = HashSet<LoginRequestBuilder>()
    
    /** 接口调用结果回调 */
    private val transferListener = object : TransferCallback() {
        // Called by WNS when a transfer ends; args.data holds the task that send stored there.
        override fun dispatchResponse(args: TransferArgs, result: TransferResult) {
            if (logger.isInfoEnabled) {
                logger.info("onTransferFinished")
            }
            if (args.data !is LoginRequestBuilder) {
                return
            }
            val task = args.data as LoginRequestBuilder
            
            if (logger.isInfoEnabled) {
                logger.info("onTransferFinished, task cmd {}", task.uid)
            }
            
            // Checking and removing under the same lock that the timeout uses means only one of
            // the two handles a task. A response that arrives after the timer removed it is logged
            // as expired and dropped.
            synchronized(pendingTasks) {
                if (!pendingTasks.contains(task)) {
                    if (logger.isInfoEnabled) {
                        logger.info("expired {}", task.uid)
                    }
                    return
                }
                
                if (logger.isInfoEnabled) {
                    logger.info("wns succeed back {}", task.uid)
                }
                pendingTasks.remove(task)
            }
            
            // A null infoProvider counts as cancelled. The task is already out of the set, so the
            // timer will not fire for it either.
            if (task.infoProvider == null) {
                if (logger.isInfoEnabled) {
                    logger.info("请求已取消")
                }
                return
            }
            
            // A wnsCode of zero means the transport worked; dispatchResult then splits on bizCode.
            if (result.wnsCode == 0) {
                dispatchResult(result, task, result.bizCode)
            } else {
                onWnsError(result.wnsCode, task)
            }
        }
    }
    
    override fun init(context: Context) {
        this.context = context
    }
    
    /**
     * Sets the client identity, then picks the endpoint: the test environment uses a fixed debug
     * address, and production passes null to clear it.
     */
    fun start(isTestEnv: Boolean, authGetter: LoginSession) {
        this.authGetter = authGetter
        
        val client = Client()
        client.setAppId(AppConfig.getInternalVersion())
        client.setBuild("1")
        client.setQua(if (isTestEnv) "V1_AND_LITELIVE_1.18.0_1000_RDM_A" else "V1_AND_LITELIVE_1.18.0_1000_RDM_B")
        client.setVersion("1.0")
        client.setRelease(0x01)
        wnsClient = WnsClient(client)
        
        if (isTestEnv) {
            logger.debug("wns in test env")
            wnsClient.setDebugIp("203.0.113.19:14000")
        } else {
            logger.debug("wns in real env")
            wnsClient.setDebugIp(null)
        }
        
        //启动业务
        wnsClient.startService(object : WnsServiceHost.OnServiceStartListener {
            override fun onServiceStarted(serviceStartResult: WnsServiceHost.ServiceStartResult?) {
                if (logger.isInfoEnabled) {
                    logger.info("wns startService result = " + serviceStartResult)
                }
            }
        })
        
        //8.0及以上满足条件时启动前台服务，否则启动daemon
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ForegroundChecker.isForeground(context)) {
            val service = Intent(Global.getContext(), NowEmptyService::class.java)
            service.putExtra("start_source", 0)
            Global.getContext().startForegroundService(service)
        } else {
            wnsClient.startDaemon()
        }
    }
    
    /** 初始化WNS */
    fun initGlobal() {
        // Uses context, so it needs init first. Logs go to filesDir/log/wns. The other host hooks
        // return 0 or null, or do nothing.
        val build = HostConfig("wns.now.qq.com")
        Global.init(
                context,
                object : Global.HostInterface {
                    override fun setUin(key: String) {}
                    override fun getLogDir(): File {
                        return File(context.filesDir.absolutePath + File.separator + "log" + File.separator + "wns")
                    }
                    
                    override fun getIconResId(): Int {
                        return 0
                    }
                    
                    override fun getExtraParams(): Map<String, String>? {
                        return null
                    }
                    
                    override fun showAlert(key: String, value: String) {}
                    override fun report(key: String, value: String) {}
                    override fun getStatReporter(): Global.StatReporter? {
                        return null
                    }
                },
                build
        )
    }
    
    /**
     * A null signature becomes an empty ByteString; otherwise its UTF-8 bytes are used. A null
     * access token or openId becomes "". The id type is loginType + 1, so loginType 0 is sent as
     * 1. The key type is set only when isValid() is true; otherwise it keeps the builder's
     * default. Codec comes from task.flags, and stream type is always 1.
     */
    private fun buildForwardReq(task: LoginRequestBuilder): ForwardReq {
        val signature = authGetter.getSignature()
        val clientId = if (signature == null) {
            ByteString.EMPTY
        } else {
            ByteString.copyFrom(signature.toByteArray(Charsets.UTF_8))
        }
        
        val s = ForwardReq.newBuilder().setPlatform(AppConfig.getSdkVersion())
                .setA2(authGetter.a2).setBusiBuf(ByteString.copyFrom(task.data))
                .setVersion(AppConfig.getVersionName(context))
                .setVersionCode(AppConfig.getVersionCode(context)).setUid(authGetter.uid)
                .setTinyid(authGetter.expiresIn)
                .setStreamType(1).setCodec(task.flags).setClientId(clientId).setTargetEnv(2)
                .setOriginalIdType(authGetter.loginType + 1).setOriginalKey(authGetter.getAccessToken()
                        ?: "").setOriginalId(authGetter.openId ?: "")
                .apply {
                    if (authGetter.isValid()) {
                        setOrginalKeyType(37)
                    }
                }
                .build()
        
        return s
    }
    
    /**
     * Each call, including each retry, re-adds the task and schedules a new timeout timer.
     */
    fun send(task: LoginRequestBuilder) {
        if (logger.isInfoEnabled) {
            logger.info("send#${task.uid}, retry#${task.retryCount}")
        }
        // The task is added before the transfer starts, so a fast response always finds it in the
        // set.
        synchronized(pendingTasks) {
            pendingTasks.add(task)
        }
        val args = TransferArgs()
        args.command = task.uid
        val forwardReq = buildForwardReq(task)
        args.busiData = forwardReq.toByteArray()
        //默认20秒超时
        args.timeout = 20000
        args.data = task
        //发送协议
        wnsClient.transferAnonymous(args, transferListener)
        //启动超时检测
        LoginHelper.postDelayed({
            synchronized(pendingTasks) {
                if (pendingTasks.contains(task)) {
                    pendingTasks.remove(task)
                    if (task.successCallback != null) {
                        if (logger.isInfoEnabled) {
                            logger.info("wns timeout, cmd {}", task.uid)
                        }
                        LoginHelper.post(object : Runnable {
                            override fun run() {
                                task.successCallback.onSuccess()
                            }
                        })
                    }
                }
            }
        }, 15000)
    }
    
    //网络请求成功回调
    private fun onSuccessResponse(result: TransferResult, task: LoginRequestBuilder) {
        val busiBuf: ByteString?
        try {
            //业务解析
            val rsp = ForwardRsp.parseFrom(result.bizBuffer)
            if (rsp.busiErrorCode != 0) {
                //业务后台失败
                if (task.errorCallback != null) {
                    LoginHelper.post(BusiErrorTask(task, rsp))
                }
                if (logger.isInfoEnabled) {
                    logger.info("business error code {}", task.uid)
                }
                return
            }
            // Stream type 1 means a gzip payload. If decompression throws, busiBuf is null, and
            // the response is only logged and then dropped.
            busiBuf = if (rsp.streamType != 1) {
                rsp.busiBuf
            } else {
                //解压缩
                try {
                    ByteString.copyFrom(GzipCompressor().decompress(rsp.busiBuf.toByteArray()))
                } catch (e: Exception) {
                    logger.warn("decompress fail ", e)
                    null
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            //解析出错
            if (--task.retryCount > 0) {
                send(task)
                return
            }
            //当前任务没有其它重试次数
            if (task.errorCallback != null) {
                LoginHelper.post(ParseErrorTask(task))
            }
            return
        }
        
        // Nothing is delivered when the provider was cleared or decompression failed.
        if (task.infoProvider == null || busiBuf == null) {
            return
        }
        
        // Hands the payload to LoginHelper.dispatch, passing this manager as the DispatchCallback.
        LoginHelper.dispatch(this, BusiBufTask(task, busiBuf))
    }
    
    //业务后台有错误回调
    private fun onBizError(task: LoginRequestBuilder, bizCode: Int, result: TransferResult) {
        logger.error("业务后台错误, cmd {}, code {}", task.uid, bizCode)
        
        //业务后台产生的错误
        if (--task.retryCount > 0) {
            //业务错误，重试
            send(task)
            return
        }
        
        //当前任务没有其它重试次数
        if (task.errorCallback != null) {
            // The default message carries the numeric code. It is replaced by the server's
            // busiErrorMsg only when bizBuffer parses and that message is non-empty; a parse
            // failure keeps the default.
            var errorData = result.bizBuffer
            var errMessage = "服务器错误$bizCode"
            try {
                val rsp = ForwardRsp.parseFrom(errorData)
                if (!TextUtils.isEmpty(rsp.busiErrorMsg)) {
                    errMessage = rsp.busiErrorMsg
                }
            } catch (e: Exception) {
                logger.error("parse biz error ", e)
            }
            LoginHelper.post(BizErrorTask(task, bizCode, errMessage))
        }
    }
    
    //WNS接口调用失败
    private fun onWnsError(wnsCode: Int, task: LoginRequestBuilder) {
        logger.warn("WNS错误：{}, cmd {}", ErrorMessages.getErrorMessage(wnsCode).toString(), task.uid)
        
        //wns 层面产生的错误，重试
        if (--task.retryCount > 0) {
            //重试
            send(task)
            return
        }
        
        //当前任务没有其它重试次数
        if (task.errorCallback != null) {
            LoginHelper.post(WnsErrorTask(task, wnsCode))
        }
    }
    
    /**
     * Reached only when wnsCode is 0. A bizCode of 0 goes to payload parsing; any other value goes
     * to the business error path.
     */
    private fun dispatchResult(result: TransferResult, task: LoginRequestBuilder, bizCode: Int) {
        if (bizCode == 0) {
            //回调成功
            onSuccessResponse(result, task)
        } else {
            onBizError(task, bizCode, result)
        }
    }
    
    //===============各类型的回调
    private class WnsErrorTask(
            private val task: LoginRequestBuilder,
            private val wnsCode: Int
    ) : Runnable {
        
        /**
         * These Runnables are handed to LoginHelper.post, so callbacks run wherever LoginHelper
         * runs posted work. Each one holds only the values its callback needs.
         */
        override fun run() {
            task.errorCallback.onError(wnsCode, "WNS错误：" + ErrorMessages.getErrorMessage(wnsCode))
        }
    }
    
    private class ParseErrorTask(private val task: LoginRequestBuilder) : Runnable {
        
        override fun run() {
            // A parse failure always reports the fixed code 1000001 with a fixed message.
            task.errorCallback.onError(1000001, "解析出错")
        }
    }
    
    private class BusiBufTask(
            private val task: LoginRequestBuilder,
            private val busiBuf: ByteString
    ) : Runnable {
        
        override fun run() {
            // Delivers the payload, already decompressed when its stream type was 1, as a byte
            // array.
            task.infoProvider.onData(busiBuf.toByteArray())
        }
    }
    
    private class BusiErrorTask(
            private val task: LoginRequestBuilder,
            private val rsp: ForwardRsp
    ) : Runnable {
        
        override fun run() {
            // Passes the server's business error code and message through unchanged.
            task.errorCallback.onError(rsp.busiErrorCode, rsp.busiErrorMsg)
        }
    }
    
    private class BizErrorTask(
            private val task: LoginRequestBuilder,
            private val bizCode: Int,
            private val errMessage: String
    ) : Runnable {
        
        override fun run() {
            // Uses the message chosen in onBizError: the server's text, or the default that
            // carries the code.
            task.errorCallback.onError(bizCode, errMessage)
        }
    }
}
