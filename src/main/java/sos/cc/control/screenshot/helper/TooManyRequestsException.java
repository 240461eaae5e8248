package sos.cc.control.screenshot.helper;

/**
 * Signals that too many requests were made.
 */
public final class TooManyRequestsException extends RuntimeException
{
}
