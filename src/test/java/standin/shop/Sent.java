package standin.shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test-only: what the app sent to one path of the backend stand-in, field by field, as it came
 * (the stand-in keeps only some of it). The path answers as before; {@link Outage#endAll()} ends
 * the recording.
 */
public final class Sent {

    private Sent() {
    }

    /** The values of this field in each request to the path from now on. */
    public static List<String> field(String path, String name) {
        List<String> values = Collections.synchronizedList(new ArrayList<>());
        ShopServer.Api api = ShopServer.ROUTES.get(path);
        Outage.replace(path, r -> {
            values.add(r.s(name));
            return api.call(r);
        });
        return values;
    }
}
