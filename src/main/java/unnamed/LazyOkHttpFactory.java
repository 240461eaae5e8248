package unnamed;

import dagger.Lazy;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.connection.RealCall;
import okhttp3.internal.ws.RealWebSocket;

import sos.cc.injection.CustomScriptsModule$Companion;
import sos.cc.injection.FirmwareModule$Companion;
import sos.cc.injection.OkHttpModule$Companion;
import sos.cc.injection.PackageModule$Companion;
import sos.cc.injection.PackageUpdateModule$Companion;
import sos.cc.injection.PlatformSocketDriverModule;
import sos.cc.injection.ScreenshotModule$Companion;

import timber.log.Tree;

/**
 * One factory class serves several modules, and variant chooses which module's log tree is read
 * first. The OkHttpClient comes from the Lazy on every call, not when the factory is built.
 */
public final class LazyOkHttpFactory
        implements Call.Factory, WebSocket.Factory {

    /**
     * In newCall, variant 0 reads no log tree. Variants 1 to 5 read the custom scripts, firmware,
     * OkHttp, package and package update trees, and any other value reads the screenshot tree.
     */
    public final int variant;
    public final Lazy clientLazy;

    public LazyOkHttpFactory(Lazy lazy, int i) {
        this.variant = i;
        this.clientLazy = lazy;
    }

    @Override // okhttp3.Call.Factory
    public RealCall newCall(Request request) {
        // Most variants read their module's log tree first, which makes sure that module is initialized.
        switch (variant) {
            case 0:
                Lazy lazy = this.clientLazy;
                // The client is resolved only here, so building the factory never creates an
                // OkHttpClient.
                Object obj = lazy.get();
                // False marks this as an ordinary call, not a web socket upgrade.
                return new RealCall((OkHttpClient) obj, request, false);
            case 1:
                Lazy lazy2 = this.clientLazy;
                Tree logger2 = CustomScriptsModule$Companion.logTree;
                Object obj2 = lazy2.get();
                return new RealCall((OkHttpClient) obj2, request, false);
            case 2:
                Lazy lazy3 = this.clientLazy;
                Tree logger3 = FirmwareModule$Companion.logTree;
                Object obj3 = lazy3.get();
                return new RealCall((OkHttpClient) obj3, request, false);
            case 3:
                Lazy lazy4 = this.clientLazy;
                Tree logger4 = OkHttpModule$Companion.logTree;
                Object obj4 = lazy4.get();
                return new RealCall((OkHttpClient) obj4, request, false);
            case 4:
                Lazy lazy5 = this.clientLazy;
                Tree logger5 = PackageModule$Companion.logTree;
                Object obj5 = lazy5.get();
                return new RealCall((OkHttpClient) obj5, request, false);
            case 5:
                Lazy lazy6 = this.clientLazy;
                Tree logger6 = PackageUpdateModule$Companion.logTree;
                Object obj6 = lazy6.get();
                return new RealCall((OkHttpClient) obj6, request, false);
            default:
                Lazy lazy7 = this.clientLazy;
                Tree logger7 = ScreenshotModule$Companion.logTree;
                Object obj7 = lazy7.get();
                return new RealCall((OkHttpClient) obj7, request, false);
        }
    }

    @Override // okhttp3.WebSocket.Factory
    public RealWebSocket newWebSocket(
            Request request, WebSocketListener webSocketListener) {
        // Only variant 6 reads a log tree here, the platform socket driver's. So variant 6 reads
        // the screenshot tree in newCall but a different tree in newWebSocket.
        switch (variant) {
            case 6:
                Lazy lazy = this.clientLazy;
                Tree logger = PlatformSocketDriverModule.logTree;
                Object obj = lazy.get();
                return ((OkHttpClient) obj)
                        .a(request, webSocketListener);
            default:
                Lazy lazy2 = this.clientLazy;
                Object obj2 = lazy2.get();
                return ((OkHttpClient) obj2)
                        .a(request, webSocketListener);
        }
    }
}
