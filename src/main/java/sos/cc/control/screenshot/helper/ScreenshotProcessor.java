/*
 * Empty interface that declares no methods; implementers share only the type.
 */
package sos.cc.control.screenshot.helper;

public interface ScreenshotProcessor {
}
