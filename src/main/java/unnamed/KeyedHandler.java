/*
 * Context element whose key is always KeyedHandlerKey.instance, with one handle operation.
 */
package unnamed;

public interface KeyedHandler extends ContextElement {
    @Override
    default ContextKey getKey() {
        return KeyedHandlerKey.instance;
    }

    Object handle(AdLoadSuccessHandler adLoadSuccessHandler, ContinuationBase2 continuationBase2);
}
