/*
 * Assembles a shell script from four caller strings. The classpath is set for an app_process run
 * of the Unzip class, with the current directory as base and unzipArgs as its arguments.
 * entryPoint is turned into an absolute path and run with sh using scriptArgs, and the script
 * exits with that command's status. Only the class name is quoted here; the four strings are
 * inserted verbatim.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import sos.extra.cmd.quote.Quote;
import sos.extra.toolkit.cmd.Unzip;

public final class UnzipShellScriptBuilder implements Function0 {
    public final String classpath;
    public final String unzipArgs;
    public final String entryPoint;
    public final String scriptArgs;

    public UnzipShellScriptBuilder(String classpath, String unzipArgs, String entryPoint, String scriptArgs) {
        this.classpath = classpath;
        this.unzipArgs = unzipArgs;
        this.entryPoint = entryPoint;
        this.scriptArgs = scriptArgs;
    }

    // Runs Unzip through app_process, then executes the resolved entry point script.
    @Override
    public final Object invoke() {
        String classpath = this.classpath;
        String quotedClassName = Quote.quote(Unzip.class.getName());
        String unzipArgs = this.unzipArgs;
        StringBuilder builderFiveStrings = StringBuilders.builderFiveStrings("\n                CLASSPATH=", classpath, " \\\n                    app_process \"$(pwd)\" ", quotedClassName, " \\\n                    ");
        // realpath is tried first and readlink -f runs only if it fails, so either tool is enough
        // to resolve the entry point.
        SignatureUtils.appendAll(builderFiveStrings, unzipArgs, "\n                \n                entry_point=\"$(realpath ", this.entryPoint, " || readlink -f ");
        builderFiveStrings.append(this.entryPoint);
        builderFiveStrings.append(")\"\n                sh \"${entry_point}\" ");
        return StringsKt.c0(builderFiveStrings.append(this.scriptArgs).append("\n                exit $?\n                ").toString());
    }
}
