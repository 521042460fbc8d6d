package m;

/** Stands for kotlin.Unit: the single "no value" result of callbacks. */
public final class e {
    public static final e a = new e();

    private e() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
