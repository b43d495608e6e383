package app.login.callback;

/**
 * Three states, with BUSY for work still in progress alongside OK and FAIL.
 */
public enum LoginStatus {

    BUSY,

    OK,

    FAIL
}
