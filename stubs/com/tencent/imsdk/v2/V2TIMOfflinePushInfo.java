// Stand-in for the IM SDK's V2TIMOfflinePushInfo (the app passes none).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
