/*
 * Implements h.b.r; its a method calls v on the source and ignores both long values.
 */
package app.common;

import h.b.b;

public class ProgressListener implements h.b.r{

    @Override
    public void a(b source, long from, long to) {
        source.v();
    }
}
