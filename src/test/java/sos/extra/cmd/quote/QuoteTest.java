/*
 * Runs /bin/sh with printf %s on the quoted argument and expects the exact original back. Quotes,
 * a variable, backquotes, a semicolon and a backslash must all stay literal, and the test needs a
 * host with /bin/sh.
 */
package sos.extra.cmd.quote;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuoteTest {

	@Test
	public void shellReceivesTheArgumentUnchanged() throws Exception {
		String argument = "it's a \"$HOME\" `id`; rm -rf x\\y";
		Process process = new ProcessBuilder("/bin/sh", "-c", "printf %s " + Quote.quote(argument)).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = process.getInputStream()) {
			in.transferTo(out);
		}
		assertEquals(0, process.waitFor());
		assertEquals(argument, out.toString(StandardCharsets.UTF_8));
	}
}
