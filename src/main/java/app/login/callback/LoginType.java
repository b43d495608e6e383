package app.login.callback;

/**
 * Three login kinds. Their ordinals follow declaration order from zero.
 */
public enum LoginType {

    QQ,

    WX,

    PHONE,
}
