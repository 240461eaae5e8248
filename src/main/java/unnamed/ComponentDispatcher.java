/*
 * Each instance plays one of several Firebase callback roles, and the integer id fixed at
 * construction picks what it returns. As a version extractor it derives a string from a Context:
 * the target SDK, a value computed by FirebaseCommonRegistrar, a device form factor, or a value
 * derived from the installer package. As a component factory it hands out executors from
 * ExecutorsRegistrar or the UI executor. The static helpers build a message from their arguments
 * and throw; several use sneakyThrow to rethrow a checked exception from a method that declares
 * none.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.components.Lazy;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.concurrent.UiExecutor;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.io.IOException;
import java.lang.invoke.MethodHandle;
import java.lang.reflect.Executable;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class ComponentDispatcher
		implements ComponentRegistrarProcessor,
				   ComponentFactory,
				   LibraryVersionComponent.VersionExtractor<Context>,
				   Deferred.DeferredHandler {

	/**
	 * Selects the branch in extract and create; ids not matched there fall through to each
	 * method's default path.
	 */
	public final int id;

	public ComponentDispatcher(int i) {
		this.id = i;
	}

	@Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
	public String extract(Context context) {
		int i = this.id;
		// Starts empty and is returned unchanged whenever no branch assigns a value.
		String str = "";
		switch (i) {
		case 16: {
			ApplicationInfo applicationInfo = context.getApplicationInfo();
			// A null ApplicationInfo yields the empty string; a targetSdkVersion of 33 yields
			// "33".
			return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : str;
		}
		case 17:
			return FirebaseCommonRegistrar.a(context);
		case 18:
			// Television is tested first, so a device reporting both the television and watch
			// features yields "tv".
			if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
				str = "tv";
			} else {
				// Each later feature is tested only from its API level on (watch 20, automotive
				// 23, embedded 26); a phone matching none returns the empty string.
				int sdk = Build.VERSION.SDK_INT;
				if (sdk >= 20 && context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
					str = "watch";
				} else if (sdk >= 23
						&& context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
					str = "auto";
				} else if (sdk >= 26
						&& context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
					str = "embedded";
				}
			}
			return str;
		default:
			break;
		}
		// Reached for every id other than 16, 17 and 18; a null installer name returns the empty
		// string.
		String installerPackageName =
				context.getPackageManager().getInstallerPackageName(context.getPackageName());
		if (installerPackageName != null) {
			return FirebaseCommonRegistrar.b(installerPackageName);
		}
		return str;
	}

	@Override // com.google.firebase.components.ComponentFactory
	public Object create(ComponentContainer componentContainer) {
		int i = this.id;
		// Mapping is 12 to lazy a, 13 to lazy c, 14 to lazy b, and any other id to the shared UI
		// executor.
		if (i != 12) {
			if (i != 13) {
				if (i != 14) {
					// touches ExecutorsRegistrar so that its static state is initialized
					Lazy registrarLazy = ExecutorsRegistrar.a;
					return UiExecutor.INSTANCE;
				}
				return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
			}
			return (ScheduledExecutorService) ExecutorsRegistrar.c.get();

		} else {
			return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
		}
	}

	@Override // com.google.firebase.components.ComponentRegistrarProcessor
	public List processRegistrar(ComponentRegistrar componentRegistrar) {
		// The registrar's list is passed through without filtering or reordering.
		return componentRegistrar.getComponents();
	}

	/**
	 * Ignores the provider, so deferred availability triggers no action here.
	 */
	@Override // com.google.firebase.inject.Deferred.DeferredHandler
	public void handle(Provider provider) {
	}

	public static Class executableClass() { return Executable.class; }

	public static void throwIoExceptionWithValues(Object a, Object b, String prefix)
	throws IOException {
		// Parts are joined with no separator: prefix "x=", a 1 and b 2 give "x=12".
		String msg = new StringBuilder(prefix).append(a).append(b).toString();
		throw new IOException(msg);
	}

	public static void throwRuntimeWithValue(Object value, String message) {
		// The explicit toString() means a null value throws NullPointerException instead of
		// appending "null".
		throw new RuntimeException(new StringBuilder(message).append((Object) value.toString()).toString());
	}

	public static void throwIllegalArgumentWithValue(Object value, StringBuilder sb) {
		// Appends into the caller's builder, so that builder keeps the value after the throw.
		sb.append(value);
		throw new IllegalArgumentException(sb.toString());
	}

	public static void throwInvalidParameterSpec(String message) throws InvalidParameterSpecException {
		throw new InvalidParameterSpecException(message);
	}

	public static void throwIllegalStateWithIndex(String prefix, int index) {
		String message = new StringBuilder(prefix).append(index).toString();
		throw new IllegalStateException(message);
	}

	public static Class methodHandleClass() { return MethodHandle.class; }

	public static void throwIllegalStateWithValue(Object value, String message) {
		throw new IllegalStateException(new StringBuilder(message).append(value).toString().toString());
	}

	public static void throwInvalidParameter(String message) {
		throw new InvalidParameterException(message);
	}

	public static void throwInvalidParameterSpecWithValue(Object value, String message) throws InvalidParameterSpecException {
		throw new InvalidParameterSpecException(new StringBuilder(message).append(value).toString());
	}

	public static void throwNullPointer(String message) {
		throw new NullPointerException(message);
	}

	public static void throwIllegalStatePrefixed(Object value, String prefix) {
		String message = new StringBuilder(prefix).append(value).toString();
		throw new IllegalStateException(message);
	}

	public static void throwInvalidKey(String message) {
		// Throwing and catching inside the method lets the checked InvalidKeyException leave
		// through sneakyThrow without a throws clause.
		try {
			throw new InvalidKeyException(message);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public static void throwIoExceptionWithValue(Object value, String message) {
		try {
			String fullMessage = new StringBuilder(message).append(value).toString();
			throw new IOException(fullMessage);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public static void throwInvalidKeySpec(String message) {
		try {
			throw new InvalidKeySpecException(message);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public static void throwRuntimeMessage(String message) {
		throw new RuntimeException(message);
	}

	public static void throwInvalidAlgorithmParameter(String message) {
		try {
			throw new InvalidAlgorithmParameterException(message);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown unchanged; the
		// RuntimeException return type only lets callers write "throw sneakyThrow(...)", and the
		// method never returns.
		throw (T) thrown;
	}
}
