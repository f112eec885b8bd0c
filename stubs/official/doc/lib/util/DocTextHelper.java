// Stand-in for the quote view's maker library official.doc.lib (not served by any registry).
package official.doc.lib.util;

import java.util.Collections;
import java.util.List;

public class DocTextHelper {

    /**
     * Appends the texts to the list, in order.
     */
    public static void addTexts(List<String> list, String... texts) {
        Collections.addAll(list, texts);
    }
}
