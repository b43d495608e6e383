/*
 * Enumerates three logging modes; ordinals run 0, 1 and 2 in declaration order.
 */
package app.logging.api;

public enum LogMode
{
    REFLECTION,
    ACT,
    NUM
}
