/*
 * Bridges a Flutter method channel to the Tencent IM SDK's message and conversation managers.
 * onMethodCall unpacks each call's arguments and dispatches to a handler. Each handler calls an
 * SDK manager with an adapter that answers the Flutter Result, mostly with Gson JSON. Sends and
 * history fetches store the SDK's message objects in messageCache under their msgID, so that an ID
 * coming back from Dart can be turned into the SDK object again for deletion or paging.
 * cleanNativeMessageCache empties that map.
 */
package app.im.channel

import android.graphics.Paint
import androidx.core.graphics.PaintCompat
import app.channel.BasePlugin
import app.core.ComponentLocator
import app.im.session.ImSessionManager
import app.im.session.LoginCallback
import com.google.gson.Gson
import com.tencent.cupid.im.entity.Conversation
import com.tencent.cupid.im.entity.ConversationResult
import com.tencent.cupid.im.entity.IMError
import com.tencent.cupid.im.entity.Message
import com.tencent.cupid.im.entity.MessageGetResult
import com.tencent.cupid.im.entity.MessageSendCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.Result
import org.slf4j.LoggerFactory

class IMMethodChannel : BasePlugin() {

    companion object {
        private val logger = LoggerFactory.getLogger("IMMethodChannel")

        /**
         * Shared serializer, used both by sendMessage and by ValueCallbackAdapter through
         * IMMethodChannel.converter.
         */
        val converter: Gson = Gson()
    }

    override fun getChannelName() = "flutter_base/im_method_channel"

    /**
     * Resolved from ComponentLocator on first use, which happens only in getCurrentUserId.
     */
    private val service: ImSessionManager by lazy {
        ComponentLocator.get(ImSessionManager::class.java)
    }

    /**
     * Maps msgID to the SDK message object. It only grows, through sendMessage and
     * getC2CHistoryMessages, until clearCache runs. A repeated msgID overwrites the older entry.
     */
    private val messageCache = HashMap<String, V2TIMMessage>()

    private fun getMessageManager() = V2TIMManager.getMessageManager()

    private fun getConversationManager() = V2TIMManager.getConversationManager()

    /**
     * Every reply, success or error, goes through the given Result, apart from login, which sends
     * none.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        try {
            when (call.method) {
                "login" -> login(call.arguments as String, result)

                "getCurrentUserId" -> getCurrentUserId(result);

                "sendC2CTextMessage" -> {
                    val data = call.arguments as Map<*, *>
                    sendC2CTextMessage(
                        data["text"] as String,
                        data["userID"] as String,
                        "",
                        result
                    )
                }

                "sendC2CCustomMessage" -> {
                    val data = call.arguments as Map<*, *>
                    sendC2CCustomMessage(
                        data["data"] as String,
                        data["userID"] as String,
                        result
                    )
                }
                // 清空 native 端缓存
                "cleanNativeMessageCache" -> clearCache(result)
                "markC2CMessageAsRead" -> {
                    markC2CMessageAsRead(call.arguments as String, result)
                }

                "getConversationList" -> {
                    // The map is cast twice only to read two keys. Going through toString before
                    // parsing accepts either an Int or a Long from Dart, so nextSeq 0 sent as an
                    // Int gives "0" and then 0L.
                    getConversationList(
                        (call.arguments as Map<String, Long>)["nextSeq"].toString().toLong(),
                        (call.arguments as Map<String, Int>)["count"].toString().toInt(),
                        result
                    )
                }

                "deleteMessageFromLocalStorage" -> deleteMessage(call.arguments.toString(), result)

                "deleteConversation" -> deleteConversation(call.arguments as String, result)

                "setConversationDraft" -> {
                    val arguments = call.arguments as Map<String, String>
                    setConversationDraft(arguments["conversationID"] as String, arguments["draft"] as String, result)
                }

                "getC2CHistoryMessageList" -> {
                    val arguments = call.arguments as Map<String, Any?>

                    // count uses a checked cast to Int, so a Long from Dart throws
                    // ClassCastException and is answered with error "-1". An empty lastMsgID means
                    // no anchor message.
                    getC2CHistoryMessages(
                        arguments["userID"] as String,
                        arguments["count"] as Int,
                        arguments["lastMsgID"] as String,
                        result
                    )
                }

                "filterEmojiChar" -> {
                    filterEmojiChars(call.arguments as List<String>, result)
                }

                else -> result.notImplemented()
            }
        } catch (e: ClassCastException) {
            // A wrong argument type is turned into a Flutter error with code "-1" and the
            // exception message.
            result.error("-1", e.message, null)
        } catch (e: NumberFormatException) {
            // getConversationList without nextSeq or count reads "null" as a number
            result.error("-1", e.message, null)
        }
    }

    fun getCurrentUserId(result: Result) {
        result.success(service.getUserId())
    }


    fun sendC2CTextMessage(text: String, userID: String, callbackID: String, result: Result) {
        // The text message is only built here; sendMessage delivers it and writes the reply.
        val msg = getMessageManager().createTextMessage(text)

        sendMessage(msg, userID, result)
    }

    fun sendC2CCustomMessage(data: String, userID: String, result: Result) {
        val imManager = getMessageManager()
        // toByteArray encodes the payload as UTF-8, Kotlin's default charset.
        val msg = imManager.createCustomMessage(data.toByteArray())

        sendMessage(msg, userID, result)
    }

    fun clearCache(result: Result) {
        messageCache.clear()

        result.success(null)
    }

    fun markC2CMessageAsRead(userID: String, result: Result) {
        getMessageManager().markC2CMessageAsRead(
            userID,
            ResultCallbackAdapter(result)
        )
    }


    fun getConversationList(nextSeq: Long, count: Int, result: Result) {
        getConversationManager().getConversationList(
            nextSeq,
            count,
            ValueCallbackAdapter(result, {
                // Turns the SDK page into a ConversationResult, leaving out any conversation that
                // fromTIMConversation maps to null.
                val conversations = ArrayList<Conversation>()

                if (it != null) {
                    val timConversations = it.conversationList

                    if (timConversations != null) {
                        for (e in timConversations) {
                            val cst = Conversation.Companion().fromTIMConversation(e)

                            if (cst != null) {
                                conversations.add(cst)
                            }
                        }
                    }
                }

                // A null page gives nextSeq 0 and isFinished true, which tells the Dart side to
                // stop paging.
                ConversationResult(it?.nextSeq ?: 0, it?.isFinished ?: true, conversations)
            })
        )
    }

    fun deleteMessage(id: String, result: Result) {
        // The ID must have been cached by an earlier send or history fetch. An empty ID, or an ID
        // that is not in the map, passes null to the SDK.
        val msg = if (id.isEmpty()) null else messageCache[id]

        getMessageManager().deleteMessageFromLocalStorage(
            msg,
            ResultCallbackAdapter(result)
        )
    }

    fun deleteConversation(conversationID: String, result: Result) {
        getConversationManager().deleteConversation(conversationID, ResultCallbackAdapter(result))
    }

    fun setConversationDraft(conversationID: String, draft: String, result: Result) {
        getConversationManager().setConversationDraft(conversationID, draft, ResultCallbackAdapter(result))
    }

    fun filterEmojiChars(source: List<String>, result: Result) {
        // A default Paint, so hasGlyph tests against the default typeface.
        val paint = Paint()

        val drawable = ArrayList<String>()

        for (k in source) {
            // Only strings the font can draw are returned, in their input order. For example, with
            // input of three strings where the second has no glyph, the reply holds the first and
            // the third.
            if (PaintCompat.hasGlyph(paint, k)) {
                drawable.add(k)
            }
        }

        return result.success(drawable)
    }

    /**
     * The call passes the receiver as the C2C user, no group ID, priority 0, not online-only, and
     * no offline push info.
     */
    private fun sendMessage(message: V2TIMMessage, receiver: String, result: Result) {
        getMessageManager().sendMessage(
            message,
            receiver,
            null,
            0,
            false,
            null,
            object : V2TIMSendCallback<V2TIMMessage> {
                override fun onError(code: Int, desc: String?) {
                    // A failed message is still cached, so Dart can later delete it by its ID.
                    messageCache[message.msgID] = message

                    // A failure is sent back through success, not error. The Dart side has to
                    // check the IMError field inside the JSON.
                    result.success(
                        converter.toJson(
                            MessageSendCallback(
                                "", Message.companion.fromTIMMessage(
                                    message
                                ), IMError(code, desc)
                            )
                        )
                    )
                }

                override fun onProgress(process: Int) {
                }

                // msg may be null. In that case nothing is cached and fromTIMMessage receives
                // null.
                override fun onSuccess(msg: V2TIMMessage?) {
                    if (msg != null) {
                        messageCache[msg.msgID] = msg
                    }

                    result.success(converter.toJson(MessageSendCallback("", Message.companion.fromTIMMessage(msg), null)))
                }
            }
        )
    }

    fun getC2CHistoryMessages(userID: String, count: Int, lastMsgID: String, result: Result) {
        var msg: V2TIMMessage? = null

        // If the ID is not in the cache, msg stays null and the fetch runs without an anchor.
        if (!lastMsgID.isEmpty()) {
            logger.error("拉取消息列表，lastMsgCptr:" + lastMsgID)

            msg = messageCache[lastMsgID]
        }

        getMessageManager().getC2CHistoryMessageList(
            userID,
            count,
            msg,
            ValueCallbackAdapter(result, {
                val uiMessages = ArrayList<Message>()

                if (it != null) {
                    for (e in it) {
                        // Caching each fetched message lets the oldest one serve as the anchor for
                        // the next page.
                        messageCache[e.msgID] = e

                        val msg = Message.companion.fromTIMMessage(e)

                        if (msg != null) {
                            uiMessages.add(msg)
                        }
                    }
                }

                // The first field is always null, and uiMessages leaves out any message that
                // fromTIMMessage maps to null.
                MessageGetResult(null, uiMessages)
            })
        )
    }

    // Login is not handled on this channel; no reply is sent.
    fun login(userID: String, result: Result) {
    }

    /**
     * Adapts SDK value callbacks to a Flutter Result. The optional converter reshapes the SDK
     * value before it is serialized to JSON.
     */
    class ValueCallbackAdapter<T>(
        private val result: Result,
        private val converter: ((T?) -> Any?)?
    ) : V2TIMValueCallback<T> {
        override fun onError(code: Int, desc: String?) {
            // The numeric SDK code becomes a string error code, for example 6014 becomes "6014".
            result.error("$code", desc, null)
        }

        override fun onSuccess(value: T) {
            val converted = converter?.invoke(value)

            // If there is no converter, or it returns null, the raw SDK value is serialized
            // instead.
            result.success(IMMethodChannel.converter.toJson(converted ?: value))
        }
    }

    /**
     * Used for SDK calls that return no value. It answers success with null, or an error carrying
     * the SDK code as a string.
     */
    class ResultCallbackAdapter(private val result: Result) : LoginCallback {
        override fun onError(code: Int, desc: String?) {
            result.error("$code", desc, null)
        }

        override fun onSuccess() {
            result.success(null)
        }
    }
}
