package oh;

/** Hash map capacity for an expected number of entries. */
public final class q0_2 {
    private q0_2() {}

    public static int a(int expectedSize) {
        if (expectedSize < 3) return expectedSize + 1;
        if (expectedSize < (1 << 30)) return (int) (expectedSize / 0.75f + 1.0f);
        return Integer.MAX_VALUE;
    }
}
