/*
 * Provides a shared default state built from InitialState(0) and a per-instance observable flag
 * starting at false.
 */
package unnamed;

public final class FlowStateHolder implements StateProvider {
   public static final ObservableState DEFAULT_STATE;
   public final ObservableState state = StateUtils.create(Boolean.FALSE);

   static {
      DEFAULT_STATE = StateUtils.create(new InitialState(0));
   }
}
