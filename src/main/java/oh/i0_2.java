package oh;

import java.util.Collections;
import java.util.Map;

/** The empty map. */
public final class i0_2 {
    private i0_2() {}

    @SuppressWarnings("rawtypes")
    public static final Map i = Collections.emptyMap();
}
