/*
 * Declares how to run a command string as a Process and check whether running is possible.
 */
package sos.extra.cmd.runner;

public interface Runner {
  boolean isAvailable();

  Process execute(String cmd);
}
