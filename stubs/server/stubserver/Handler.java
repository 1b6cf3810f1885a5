// Back-end stand-in (not the real server): one protocol method; returns the reply's data.
package stubserver;

@FunctionalInterface
public interface Handler {
    /** Returns the reply's "data": a JsonElement, Map, List or null. */
    Object handle(Call c) throws ApiException;

    /** The same handler, refusing callers without a valid token (ERROR_NO_LOGIN). */
    static Handler login(Handler h) {
        return c -> {
            c.user();
            return h.handle(c);
        };
    }
}
