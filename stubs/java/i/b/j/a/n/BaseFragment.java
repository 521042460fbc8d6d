package i.b.j.a.n;

/**
 * Stands for leanback's BaseSupportFragment: its state machine s0 and the "prepare entrance"
 * event o0. There are no entrance transitions here: fired events are only recorded.
 */
public class BaseFragment extends BrandedFragment {
    public final StateMachine s0 = new StateMachine();
    public final Object o0 = "prepareEntrance";

    /** Stands for leanback's StateMachine: d(event) fires an event; a is the last one fired. */
    public static final class StateMachine {
        public Object a;

        public void d(Object event) {
            a = event;
        }
    }
}
