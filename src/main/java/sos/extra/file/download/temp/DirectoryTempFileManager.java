/*
 * Maps a URL to a file in one directory, named by the prefix followed by a string computed from
 * the URL's text.
 */
package sos.extra.file.download.temp;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import okio.ByteString;

import unnamed.ResourceUtils;

public final class DirectoryTempFileManager implements TempFileManager {

    public final Lazy directory;
    public final String prefix;

    public DirectoryTempFileManager(String prefix, Function0<? extends File> directoryProvider) {
        this.prefix = prefix;
        // The directory is only obtained from the provider when fileFor first reads the value.
        this.directory = LazyKt.b(directoryProvider);
    }

    @Override
    public final File fileFor(Object absoluteUrl) {
        // The value "SHA-256" is passed in the chain that turns the URL text into the name part.
        String digest = ByteString.Companion.c(absoluteUrl.toString()).d("SHA-256").f();
        return new File((File) directory.getValue(), ResourceUtils.concatStrings(prefix, digest));
    }
}
