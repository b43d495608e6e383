// Stand-in for the QQ SDK's constants (the request code of its login screen).
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 11101;
}
