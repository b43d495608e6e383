package app.channel;

import static app.channel.DartSide.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.aisee.AiSeeStart;
import com.tencent.aisee.activity.FeedbackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.flutter.embedding.engine.dart.DartExecutor.Reply;

/** flutter_base/feedback as Dart calls it: the feedback screen opens (its answer: FeedbackServiceImplTest). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackPluginTest {
    static final String CHANNEL = "flutter_base/feedback";
    @Rule
    public final AiSeeStart sdk = new AiSeeStart();

    @Test
    public void feedbackOpensTheFeedbackScreenAndAnEmptyUidIsRefused() throws Exception {
        DartSide dart = new DartSide(new FeedbackPlugin());
        Reply reply = dart.send(CHANNEL, "feedback", args("uid", "uid-7"));
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(reply.done);

        assertEquals("illegal_arg", dart.call(CHANNEL, "feedback", args("uid", "")).code);
    }
}
