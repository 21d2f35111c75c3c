// TEMPORARY integration shim, not part of the app: the members the consent flow calls of the merged
// unnamed/SwitchLambda.java, whose kind 2 handles the consent form's result. Deleted when the real
// class enters the build.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SwitchLambda implements Function1<Object, Object> {
    public SwitchLambda(int kind, Object target) {
    }

    @Override
    public Object invoke(Object value) {
        return null;
    }
}
