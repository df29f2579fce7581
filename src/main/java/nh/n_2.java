package nh;

/** A pair of values: {@code i} first, {@code j} second. */
public final class n_2 {
    public final Object i;
    public final Object j;

    public n_2(Object first, Object second) {
        this.i = first;
        this.j = second;
    }
}
