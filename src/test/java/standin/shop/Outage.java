package standin.shop;

import java.util.HashMap;
import java.util.Map;

/**
 * Test-only: makes one path of the backend stand-in fail, as a network or server fault does,
 * until {@link #endAll()} puts its handler back.
 */
public final class Outage {
    private static final Map<String, ShopServer.Api> SAVED = new HashMap<>();

    private Outage() {
    }

    /** The path answers HTTP 500: the app's request fails (onFailed). */
    public static void fail(String path) {
        replace(path, r -> {
            throw new IllegalStateException("outage of " + path);
        });
    }

    /** The path answers a refusal with this message: the app gets the server's error (onError). */
    public static void refuse(String path, String message) {
        replace(path, r -> {
            throw ShopServer.no(message);
        });
    }

    static synchronized void replace(String path, ShopServer.Api api) {
        ShopServer.Api old = ShopServer.ROUTES.put(path, api);
        SAVED.putIfAbsent(path, old);
    }

    public static synchronized void endAll() {
        SAVED.forEach(ShopServer.ROUTES::put);
        SAVED.clear();
    }
}
