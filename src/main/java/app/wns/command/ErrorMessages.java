/*
 * Maps numeric error codes to the message text shown to users. A static initializer fills two
 * SparseArray tables, one for general codes and one for login and registration codes, and builds
 * two code sets. findMessage first checks several hex ranges whose codes share their start code's
 * text, then looks up the exact code, then falls back to a generic failure text.
 * getLoginErrorMessage puts configurable texts for a few codes on top of that lookup and swaps the
 * generic failure text for a login-specific one.
 */
package app.wns.command;

import android.util.SparseArray;

import app.config2.ConfigManager;

import java.util.HashSet;
import java.util.Set;

public final class ErrorMessages {

    /**
     * Final fixes only the references; both sets are still mutable HashSets that any caller can
     * add to or clear.
     */
    public final static Set<Integer> networkErrorCodes;
    public final static Set<Integer> reLoginCodes;
    /**
     * Not final, so a caller can replace either table; findMessage reads errorMessages at call
     * time.
     */
    public static SparseArray<String> errorMessages;
    public static SparseArray<String> loginErrorMessages;

    static {
        // Codes grouped as needing a fresh login; getLoginErrorMessage lists its codes in its own
        // switch and does not read this set.
        reLoginCodes = new HashSet<Integer>();
        reLoginCodes.add(1941);
        reLoginCodes.add(1950);
        reLoginCodes.add(1951);
        reLoginCodes.add(1952);
        reLoginCodes.add(1953);
        reLoginCodes.add(1954);

        errorMessages = new SparseArray<String>();
        loginErrorMessages = new SparseArray<String>();

        networkErrorCodes = new HashSet<Integer>();
        networkErrorCodes.add(600);
        networkErrorCodes.add(513);
        networkErrorCodes.add(516);
        networkErrorCodes.add(532);

        // SparseArray.put replaces any earlier entry, so registering a key twice silently keeps
        // only the later text.
        errorMessages.put(0, "成功");
        errorMessages.put(513, "当前网络不可用，请检查网络设置");
        errorMessages.put(514, "网络超时，请稍后重试");
        errorMessages.put(515, "网络超时，请稍后重试");
        errorMessages.put(516, "当前网络不可用，请检查网络设置");
        errorMessages.put(517, "网络繁忙，请稍后重试");
        errorMessages.put(518, "网络繁忙，请稍后重试");
        errorMessages.put(519, "当前网络不可用，请检查网络设置");
        errorMessages.put(521, "网络繁忙，请稍后重试");
        errorMessages.put(522, "网络繁忙，请稍后重试");
        errorMessages.put(526, "网络繁忙，请稍后重试");
        errorMessages.put(527, "网络繁忙，请稍后重试");
        errorMessages.put(528, "操作超时，请稍后重试");
        errorMessages.put(532, "网络连接不可用，请重新连接");
        errorMessages.put(621, "网络繁忙，请稍后重试");

        errorMessages.put(1, "密码错误");
        errorMessages.put(2, "请输入验证码");
        errorMessages.put(3, "长时间未操作，请重新登录");
        errorMessages.put(4, "请输入正确验证码");
        errorMessages.put(5, "请输入正确用户名/密码");
        errorMessages.put(6, "请输入正确用户名/密码");
        errorMessages.put(7, "账号异常，请登录QQ安全中心查看详情");
        errorMessages.put(8, "无法识别的第三方");
        errorMessages.put(9, "网络繁忙，请稍后重试");
        errorMessages.put(10, "网络繁忙，请稍后重试");
        errorMessages.put(11, "网络繁忙，请稍后重试");
        errorMessages.put(12, "请输入正确用户名/密码");
        errorMessages.put(14, "网络繁忙，请稍后重试");
        errorMessages.put(15, "密码已过期，请重新登录");
        errorMessages.put(16, "长时间未操作，请重新登录");
        errorMessages.put(18, "请输入正确用户名/密码");
        errorMessages.put(32, "您的帐号长期未登录已经冻结，建议您到http://zc.qq.com 申请一个新号码使用。");
        errorMessages.put(33, "您的帐号由于存在安全风险，已启用临时登录限制，解除限制后即可正常登录。解除地址：\nhttp://aq.qq.com/xz");
        errorMessages.put(40, "您的帐号暂被冻结，请点击http://aq.qq.com/007查看详情");
        errorMessages.put(41, "您的QQ号码服务已到期，\n请尽快点击http://haoma.qq.com/expire/续费。\n固定电话拨打16885886可快捷续费");
        errorMessages.put(42, "您的帐号已锁定，解锁请查看http://aq.qq.com/mp?id=1&source_id=2040");
        errorMessages.put(43, "请输入正确用户名/密码");
        errorMessages.put(44, "请输入正确用户名/密码");
        errorMessages.put(48, "账号异常，请登录QQ安全中心查看详情");
        errorMessages.put(113, "账号异常，请登录QQ安全中心查看详情");
        errorMessages.put(128, "账号异常，请登录QQ安全中心查看详情");
        errorMessages.put(129, "网络繁忙，请稍后重试");
        errorMessages.put(154, "网络繁忙，请稍后重试");
        errorMessages.put(130, "请输入正确用户名/密码");
        errorMessages.put(131, "请输入正确用户名/密码");
        errorMessages.put(132, "网络繁忙，请稍后重试");
        errorMessages.put(133, "网络繁忙，请稍后重试");
        errorMessages.put(134, "网络繁忙，请稍后重试");
        errorMessages.put(160, "请输入短信验证码");
        errorMessages.put(161, "请输入短信验证码");
        errorMessages.put(162, "请输入短信验证码");
        errorMessages.put(163, "请输入短信验证码");

        // Login and registration texts live in a separate table, so codes such as 113 and 128
        // carry different text here than in errorMessages.
        loginErrorMessages.put(-1000, "网络超时，请稍后重试");
        loginErrorMessages.put(112, "注册失败，请稍后重试");
        loginErrorMessages.put(111, "手机号码错误");
        loginErrorMessages.put(113, "注册失败，请稍后重试");
        loginErrorMessages.put(114, "下发短信验证码失败");
        loginErrorMessages.put(115, "达到最大频率限制");
        loginErrorMessages.put(116, "注册失败，请稍后重试");
        loginErrorMessages.put(117, "注册失败，请稍后重试");
        loginErrorMessages.put(118, "短信验证失败");
        loginErrorMessages.put(119, "注册失败，请稍后重试");
        loginErrorMessages.put(120, "该手机号近期注册多次，请更换手机号或过段时间再来");
        loginErrorMessages.put(121, "注册失败，请稍后重试");
        loginErrorMessages.put(122, "注册失败，请稍后重试");
        loginErrorMessages.put(123, "网络繁忙，请稍后重试");
        loginErrorMessages.put(124, "网络繁忙，请稍后重试");
        loginErrorMessages.put(125, "网络繁忙，请稍后重试");
        loginErrorMessages.put(126, "密码安全系数较低，可尝试用字母、数字、符号的组合");
        loginErrorMessages.put(127, "错误的国家地区");
        loginErrorMessages.put(128, "该语言暂不支持");
        loginErrorMessages.put(130, "达到短信发送最大次数限制");
        loginErrorMessages.put(131, "达到短信验证码最大次数限制");
        loginErrorMessages.put(132, "达到失败重试最大次数");
        loginErrorMessages.put(133, "绑定失败");
        loginErrorMessages.put(134, "解绑失败");
        loginErrorMessages.put(135, "注册失败：已经注册过帐号");
        loginErrorMessages.put(136, "注册失败，请稍后重试");
        loginErrorMessages.put(137, "该邮箱安全系数较低，请更换");
        loginErrorMessages.put(138, "发送激活邮件失败");
        loginErrorMessages.put(139, "绑定邮箱失败");
        loginErrorMessages.put(140, "该邮箱安全系数较低，请更换");
        loginErrorMessages.put(200, "注册失败，请稍后重试");

        // 0xFA1, 0xFAB, 0xFB5 and 0xFBF are the start codes that findMessage's ranges read, so
        // each of these four entries covers ten codes.
        errorMessages.put(0x100, "网络繁忙，请稍后重试");
        errorMessages.put(0x107, "网络繁忙，请稍后重试");
        errorMessages.put(0x108, "请输入正确用户名/密码");
        errorMessages.put(0x110, "密码票据丢失或格式错误");
        errorMessages.put(0x773, "密码已修改，请重新输入密码");
        errorMessages.put(0xFA1, "该号码异常，存在安全风险，请定期修改密码");
        errorMessages.put(0xFAB, "该网络异常，请一段时间后再试");
        errorMessages.put(0xFB5, "该版本异常，请更新到最新版本");
        errorMessages.put(0xFBF, "该操作已过期");
        errorMessages.put(0x247, "");
        errorMessages.put(0x249, "登录态异常，请重新登录");
        errorMessages.put(0x259, "解包失败");
    }

    // 区间内的错误码共用区间起始码的提示
    public static String findMessage(int errorNo) {
        String message = null;

        // The range 0x960 up to but not including 0x9C3 reads key 0x960; if that key has no entry,
        // message stays null and the exact lookup below runs.
        if (errorNo >= 0x960 && errorNo < 0x9c3) {
            message = errorMessages.get(0x960);
        } else if (errorNo >= 0xfa1 && errorNo <= 0xfaa) {
            // Inclusive range: for example, 0xFA5 (4005) lies in 0xFA1..0xFAA and gets the text
            // stored under 0xFA1.
            message = errorMessages.get(0xfa1);
        } else if (errorNo >= 0xfab && errorNo <= 0xfb4) {
            message = errorMessages.get(0xfab);
        } else if (errorNo >= 0xfb5 && errorNo <= 0xfbe) {
            message = errorMessages.get(0xfb5);
        } else if (errorNo >= 0xfbf && errorNo <= 0xfc8) {
            message = errorMessages.get(0xfbf);
        }

        // Reached when no range matched or the range's start key had no entry; SparseArray.get
        // returns null for an absent key.
        if (message == null) {
            message = errorMessages.get(errorNo);
        }

        // Unknown codes end here with the generic failure text, so the result is never null; for
        // example, 999 matches no range and no key.
        if (message == null) {
            message = "操作失败，请稍后重试";
        }

        return message;
    }

    /**
     * Plain alias for findMessage; getLoginErrorMessage goes through this one.
     */
    public static String getMessage(int errorNo) {
        return findMessage(errorNo);
    }

    public static String getLoginErrorMessage(int errorNo) {
        // Login-specific fallback text; it is also the default passed to both value-store lookups.
        String failureMessage = "登录失败，请稍后重试";

        String message = null;
        // 0x248 (584) reads the configurable ExpireTimeMsg text from the value store, with the
        // login fallback as default.
        if (errorNo == 0x248) {
            message = (String) ConfigManager.getInstance().getValueStore().getValue(
                    "ExpireTimeMsg", failureMessage);
        } else {
            // These codes share the configurable ReLoginMsg text; 0x249 also has its own entry in
            // errorMessages, and this path bypasses it.
            switch (errorNo) {
                case 1950:
                case 1951:
                case 1952:
                case 1953:
                case 1941:
                case 0x249:
                    message = (String) ConfigManager.getInstance().getValueStore().getValue("ReLoginMsg",
                            failureMessage);
                    break;
            }

        }
        // Any other code, or a null from the value store, falls back to the general table lookup.
        if (message == null) {
            message = getMessage(errorNo);
        }

        // getMessage never returns null, so equals always has a value to work on; the generic text
        // is replaced, so code 999 yields the login failure text instead.
        if (message.equals("操作失败，请稍后重试")) return failureMessage;

        return message;

    }


}
