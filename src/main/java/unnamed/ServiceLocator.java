/*
 * Looks up providers and bindings by key. Default helpers derive a key from a class and unwrap a
 * provider into the instance it supplies.
 */
package unnamed;

import java.util.Set;

public interface ServiceLocator {
    ServiceProvider findProvider(ServiceKey key);

    ServiceBinding findBinding(ServiceKey key);

    ServiceProvider getProvider(ServiceKey key);

    default Object getInstance(ServiceKey key) {
        ServiceProvider provider = this.getProvider(key);
        // A missing provider yields null rather than an exception.
        return provider == null ? null : provider.get();
    }

    default ServiceProvider getProviderOf(Class type) {
        return this.getProvider(ServiceKey.of(type));
    }

    default Object getInstanceOf(Class type) {
        return this.getInstance(ServiceKey.of(type));
    }

    default Set getSet(ServiceKey key) {
        return (Set) this.findProvider(key).get();
    }
}
