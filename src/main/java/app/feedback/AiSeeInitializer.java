/*
 * Sets up the AiSee feedback library in one call. It builds a config with platform id 1, the
 * public key from AppKeys, a fixed version string and shake invocation turned off. It then passes
 * that config to AiSee.init with the AppKeys app id.
 */
package app.feedback;

import android.content.Context;

import com.tencent.aisee.AiSee;
import com.tencent.aisee.AiSeeConfig;

public class AiSeeInitializer {

    public static void init(Context context) {
        AiSeeConfig config = AiSeeConfig.builder()
                .platformId(1)
                .publicKey(AppKeys.getPublicKey())
                .appVersion("1.4.0.71")
                .canInvokeShake(false)
                .build();
        AiSee.init(context,
                AppKeys.getAppId(),
                false,
                config);
    }

}
