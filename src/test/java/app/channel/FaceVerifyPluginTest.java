package app.channel;

import static app.channel.DartSide.args;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.embedding.engine.dart.DartExecutor.Reply;

/** flutter_base/face_verify as Dart calls it: the arguments reach the SDK, whose licence check refuses. */
@RunWith(RobolectricTestRunner.class)
public class FaceVerifyPluginTest {
    static final String CHANNEL = "flutter_base/face_verify";

    static Map<String, Object> request(Object... changed) {
        Map<String, Object> args = args("faceId", "FACE", "agreementNo", "AGREE", "wbAppId", "APPID", "nonce", "NONCE",
                "userId", "USER", "sign", "SIGN", "mode", "mode_act", "licence", "LICENCE");
        args.putAll(args(changed));
        return args;
    }

    @Test
    public void theArgumentsReachTheSdkAndItsLicenceRefusalComesBack() throws Exception {
        DartSide dart = new DartSide(new FaceVerifyPlugin());
        dart.engine.getPlugins().attachToActivity(Robolectric.buildActivity(Activity.class).setup().get());

        Reply reply = dart.call(CHANNEL, "requestFaceVerify", request());

        WbCloudFaceVerifySdk.InputData sent = WbCloudFaceVerifySdk.getInstance().inputData;
        assertEquals("FACE AGREE APPID 1.0.0 NONCE USER SIGN LICENCE", String.join(" ", sent.faceId, sent.agreementNo,
                sent.appId, sent.appVersion, sent.nonce, sent.userId, sent.sign, sent.licence));
        assertEquals(FaceVerifyStatus.Mode.ACT, sent.mode);
        assertEquals(WbCloudFaceVerifySdk.LICENCE_REFUSED, reply.code);
        assertEquals("licence check failed", reply.message);
        assertEquals("sdk 回包错误", reply.details);
    }

    @Test
    public void refusedArguments() throws Exception {
        DartSide dart = new DartSide(new FaceVerifyPlugin());
        assertEquals("error -201: empty nonce", dart.call(CHANNEL, "requestFaceVerify", request("nonce", "")).toString());
        assertEquals("-202", dart.call(CHANNEL, "requestFaceVerify", request("mode", "mode_blink")).code);
        assertEquals("-111111112", dart.call(CHANNEL, "requestFaceVerify", request()).code);
    }
}
