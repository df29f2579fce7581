package oh;

import java.util.Collection;

/** Size of a collection, or the given default for other iterables. */
public final class x_2 {
    private x_2() {}

    public static int l(Iterable<?> items, int defaultSize) {
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }
}
