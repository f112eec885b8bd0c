// Stand-in for an obfuscated outside interface h.b.r (a progress listener, not served by any
// registry).
package h.b;

public interface r {
    /**
     * Progress of source went from "from" to "to".
     */
    void a(b source, long from, long to);
}
