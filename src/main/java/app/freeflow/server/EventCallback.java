/*
 * Single-method callback that receives an event code, an argument and an operator value.
 */
package app.freeflow.server;

/**
 * 消息回调。
 */
public interface EventCallback {
    void onEvent(int event, Object arg, int operator);
}
