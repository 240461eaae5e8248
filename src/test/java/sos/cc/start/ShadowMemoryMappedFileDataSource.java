/*
 * Replaces MemoryMappedFileDataSource.feedIntoDataDigester with a positioned file read: it reads
 * the source's bytes from its file descriptor into a heap buffer and hands the buffer to the
 * digester's consume, the step that feeds the APK signature check.
 */
package sos.cc.start;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's runtime maps an APK's bytes for its signature check; the host reads them (Java 17
 * keeps the mapping out of its reach), so a signed APK's signatures verify as on a device.
 */
@Implements(className = "android.util.apk.MemoryMappedFileDataSource", isInAndroidSdk = false)
public class ShadowMemoryMappedFileDataSource {
	@RealObject
	private Object real;

	@Implementation
	public void feedIntoDataDigester(@ClassName("android.util.apk.DataDigester") Object digester, long offset, int size) throws Exception {
		ByteBuffer bytes = ByteBuffer.allocate(size);
		FileChannel channel = new FileInputStream((FileDescriptor) ReflectionHelpers.getField(real, "mFd")).getChannel();
		// The source's start in the file plus the requested offset: with a file position of 4096
		// and an offset of 100, reading starts at byte 4196.
		long position = (long) ReflectionHelpers.getField(real, "mFilePosition") + offset;
		// Positioned reads leave the channel's own position alone; each read continues where the
		// buffer is filled up to. After 3000 of 4096 bytes it reads from the start plus 3000, and
		// it stops when the buffer is full or the file ends.
		while (bytes.hasRemaining() && channel.read(bytes, position + bytes.position()) >= 0) {
		}
		// Flipped so that consume sees exactly the bytes read, from 0 up to the count read.
		bytes.flip();
		ReflectionHelpers.callInstanceMethod(digester, "consume", ReflectionHelpers.ClassParameter.from(ByteBuffer.class, bytes));
	}
}
