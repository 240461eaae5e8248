/*
 * Verifies a jar by taking an OpenModuleSpec from the provider on every call and delegating to its
 * verifyJar. A null path is rejected first through getClass.
 */
package unnamed;

import io.torronix.android.app.init.setup.LoadDeveloperOptionsAgenda;
import io.torronix.display.open.spec.OpenModuleSpec;

import java.io.File;

public final class OpenModuleJarVerifier implements LoadDeveloperOptionsAgenda.JarVerifier {
    public final JavaxFunction0Provider specProvider;

    public OpenModuleJarVerifier(JavaxFunction0Provider specProvider) {
        this.specProvider = specProvider;
    }

    @Override
    public final void verify(File jarPath) {
        jarPath.getClass();
        ((OpenModuleSpec) specProvider.get()).verifyJar(jarPath);
    }
}
