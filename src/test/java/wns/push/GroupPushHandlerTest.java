package wns.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.tencent.base.Global;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A group push goes to the app's group push service, bound by an explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class GroupPushHandlerTest {
	@Test
	public void groupPushReachesTheGroupService() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Global.init(app, null, null);
		BlockingQueue<Message> received = new LinkedBlockingQueue<>();
		HandlerThread thread = new HandlerThread("group");
		thread.start();
		Messenger service = new Messenger(new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				received.add(Message.obtain(msg));
			}
		});
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.tencent.group.service.GroupPushService").setPackage(app.getPackageName()),
				new ComponentName(app, "GroupPushService"), service.getBinder());

		QmfDownstream push = new QmfDownstream();
		push.serviceCmd = "GroupPush.msg";
		push.busiData = new byte[] {7};
		GroupPushHandler handler = new GroupPushHandler();
		new Thread(() -> handler.handlePush(push)).start();
		Message msg = null;
		for (int i = 0; i < 250 && msg == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			msg = received.poll(20, TimeUnit.MILLISECONDS);
		}
		assertArrayEquals(new byte[] {7}, msg.getData().getByteArray("data"));
		assertEquals("GroupPush.msg", msg.getData().getString("cmd"));
	}
}
