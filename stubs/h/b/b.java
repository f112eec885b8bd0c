// Stand-in for an obfuscated outside class h.b.b (a progress source, not served by any registry).
package h.b;

/**
 * A progress source: each v() marks one progress update.
 */
public class b {
    /** Number of updates so far. */
    public int updates;

    public void v() {
        updates++;
    }
}
