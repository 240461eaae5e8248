/*
 * Owns an ObjectSocket and the Process behind it, and releases both together on close.
 */
package sos.control.input.runner;

import java.io.Closeable;

public final class InputManagerClient implements Closeable {

	public static final Factory factory = new Factory();

	public final ObjectSocket socket;
	public final Process process;

	public InputManagerClient(ObjectSocket socket, Process process) {
		this.socket = socket;
		this.process = process;
	}

	@Override
	public void close() {
		// The finally block still destroys the process when socket.close() throws.
		try {
			socket.close();
		} finally {
			process.destroy();
		}
	}

	public static final class Factory {

		private Factory() {
		}
	}
}
