package app.login.request;

/**
 * Turns request error codes into readable Chinese messages. Both positive and negative codes are
 * mapped.
 */
public class ErrorMessages {

    /**
     * 将错误码转换成错误消息.
     *
     * @param errCode 错误码
     * @return 错误提示信息, 未知错误码时返回错误码本身
     */
    public static String getErrorMessage(int errCode) {
        // Assigned on every branch, so the method never returns null.
        String errMsg;

        // Some codes share one message: 514 and 515 give the read/write timeout text, and -511 and
        // -510 give the wtlogin check failure text. Codes 1903 and 1906 both tell the caller to
        // replace A2 using A1. Any unlisted code falls to the default, so 999 returns "999" and 0
        // returns "0".
        switch (errCode) {
            case 1903:
                errMsg = "A2非法：用A1更换A2";
                break;
            case 1906:
                errMsg = "A2过期：用A1更换A2";
                break;
            case 519:
                errMsg = "网络错误，检查网络连接";
                break;
            case 513:
                errMsg = "网络连接超时";
                break;
            case 514:
            case 515:
                errMsg = "读写超时";
                break;
            case 2103:
                errMsg = "命令字未在wns配置路由";
                break;
            case -506:
                errMsg = " uid和tinyid不匹配 ";
                break;
            case -551:
                errMsg = "token校验失败 或者 无uid或者无A2 ";
                break;
            case -511:
            case -510:
                errMsg = "wtlogin校验失败";
                break;
            case -504:
                errMsg = "后端服务返回不正确";
                break;
            case 525:
                errMsg = "WTLogin未处理";
                break;
            case 526:
                errMsg = "打包错误";
                break;
            case 527:
                errMsg = "网络等待超时";
                break;
            case 528:
                errMsg = "WNS异步调用超时";
                break;
            case 531:
                errMsg = "后台模式下不可发送";
                break;
            case 530:
                errMsg = "正在接收数据包";
                break;
            case 532:
                errMsg = "数据发送成功后网络断开";
                break;
            case 516:
                errMsg = "连接失败";
                break;
            case 535:
                errMsg = "IO异常";
                break;
            default:
                errMsg = String.valueOf(errCode);
                break;
        }

        return errMsg;
    }
}
