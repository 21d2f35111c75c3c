package unnamed;

/**
 * Whether the Admob SDK has finished initialising; read and written under lock.
 */
public final class AdmobInitState {
    public static final Object lock = new Object();
    public static boolean ready;
}
