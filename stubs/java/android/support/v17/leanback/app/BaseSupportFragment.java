package android.support.v17.leanback.app;

/**
 * Stands for leanback's BaseSupportFragment: its state machine mStateMachine and the "prepare
 * entrance" event EVT_PREPARE_ENTRANCE. There are no entrance transitions here: fired events are
 * only recorded.
 */
public class BaseSupportFragment extends BrandedSupportFragment {
    public final StateMachine mStateMachine = new StateMachine();
    public final Object EVT_PREPARE_ENTRANCE = "prepareEntrance";

    /** Stands for leanback's StateMachine: fireEvent(event) fires an event; last is the last one. */
    public static final class StateMachine {
        public Object last;

        public void fireEvent(Object event) {
            last = event;
        }
    }
}
