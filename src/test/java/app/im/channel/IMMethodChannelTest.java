package app.im.channel;

import static app.channel.DartSide.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.channel.DartSide;
import app.core.ComponentLocator;
import app.im.session.ImSessionManager;
import app.module.ModuleRegistry;
import io.flutter.embedding.engine.dart.DartExecutor.Reply;

/**
 * flutter_base/im_method_channel as Dart calls it, signed in to the IM stand-in as "alice" (its
 * conversations outlive a test: each test talks to its own peers). Also the connection events
 * IMSharedPlugin hands to Dart.
 */
@RunWith(RobolectricTestRunner.class)
public class IMMethodChannelTest {
    static final String CHANNEL = "flutter_base/im_method_channel";
    DartSide dart;

    @Before
    public void setUp() {
        ComponentLocator.instances.clear();
        ModuleRegistry.initModules(RuntimeEnvironment.getApplication());
        ImSessionManager im = ComponentLocator.get(ImSessionManager.class);
        im.initSdk(false, null);
        im.loginIm("alice", "SIG", null);
        dart = new DartSide(new IMMethodChannel());
    }

    JsonObject json(Reply reply) {
        assertTrue(reply.done);
        assertNull(reply.code, reply.code);
        return JsonParser.parseString((String) reply.value).getAsJsonObject();
    }

    JsonObject send(String text, String to) throws Exception {
        return json(dart.call(CHANNEL, "sendC2CTextMessage", args("text", text, "userID", to)));
    }

    JsonArray history(String with) throws Exception {
        return json(dart.call(CHANNEL, "getC2CHistoryMessageList", args("userID", with, "count", 20, "lastMsgID", ""))).getAsJsonArray("list");
    }

    /** The conversation with id in the first page of the list, null when it isn't there. */
    JsonObject conversation(String id) throws Exception {
        JsonObject page = json(dart.call(CHANNEL, "getConversationList", args("nextSeq", 0, "count", 100)));
        assertTrue(page.get("isFinished").getAsBoolean());
        for (JsonElement c : page.getAsJsonArray("conversationList")) {
            if (c.getAsJsonObject().get("conversationID").getAsString().equals(id)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aSentTextShowsInTheHistoryAndTheConversationList() throws Exception {
        JsonObject sent = send("hello", "bob");
        assertFalse(sent.has("error"));
        JsonObject message = sent.getAsJsonObject("data");
        assertEquals("hello", message.getAsJsonObject("textElem").get("text").getAsString());
        assertEquals("alice", message.get("sender").getAsString());

        JsonArray history = history("bob");
        assertEquals(1, history.size());
        assertEquals(message.get("msgID"), history.get(0).getAsJsonObject().get("msgID"));
        JsonObject withBob = conversation("c2c_bob");
        assertEquals("hello", withBob.getAsJsonObject("lastMessage").getAsJsonObject("textElem").get("text").getAsString());
    }

    @Test
    public void markingReadClearsTheUnreadCount() throws Exception {
        V2TIMMessageManager server = V2TIMManager.getMessageManager();
        server.deliver("carol", server.createTextMessage("are you there?"));
        assertEquals(1, conversation("c2c_carol").get("unreadCount").getAsInt());

        Reply reply = dart.call(CHANNEL, "markC2CMessageAsRead", "carol");
        assertTrue(reply.done && reply.code == null);
        assertEquals(0, conversation("c2c_carol").get("unreadCount").getAsInt());
    }

    @Test
    public void aDraftIsKeptOnTheConversation() throws Exception {
        send("see you", "dan");
        dart.call(CHANNEL, "setConversationDraft", args("conversationID", "c2c_dan", "draft", "tomorrow?"));
        assertEquals("tomorrow?", conversation("c2c_dan").get("draftText").getAsString());
    }

    @Test
    public void deletedMessagesAndConversationsAreGone() throws Exception {
        String id = send("oops", "erin").getAsJsonObject("data").get("msgID").getAsString();
        send("hi", "erin");
        dart.call(CHANNEL, "deleteMessageFromLocalStorage", id);
        assertEquals(1, history("erin").size());

        dart.call(CHANNEL, "deleteConversation", "c2c_erin");
        assertNull(conversation("c2c_erin"));
    }

    @Test
    public void badArgumentsAndSdkFailuresAreAnswered() throws Exception {
        assertEquals("-1", dart.call(CHANNEL, "getConversationList", args("nextSeq", 0)).code);
        assertEquals("-1", dart.call(CHANNEL, "sendC2CTextMessage", "hello").code);
        assertEquals("6017", dart.call(CHANNEL, "setConversationDraft", args("conversationID", "c2c_nobody", "draft", "x")).code);

        ComponentLocator.get(ImSessionManager.class).logoutIm(new V2TIMCallback() {
            public void onSuccess() { }
            public void onError(int code, String desc) { }
        });
        assertEquals(6014, send("hello", "bob").getAsJsonObject("error").get("code").getAsInt());
    }

    @Test
    public void connectionEventsReachDartOnTheSharedChannel() {
        dart.engine.getPlugins().add(IMSharedPlugin.INSTANCE);
        ComponentLocator.get(ImSessionManager.class).initSdk(false, null);
        assertEquals("[onIMEvent {\"name\":\"onConnecting\"}, onIMEvent {\"name\":\"onConnectSucceeded\"}]",
                dart.toDart("flutter_base/im_shared_plugin").toString());
    }
}
