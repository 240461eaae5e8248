/*
 * Three modes for waiting on input injection, declared in a fixed order.
 */
package io.torronix.dm.platform;

public enum InputEventInjectionSync {
    NONE,
    WAIT_FOR_RESULT,
    WAIT_FOR_FINISHED
}
