// TEMPORARY integration shim, not part of the app: the members the consent flow calls of the merged
// unnamed/SwitchLambda.java, whose kind 2 handles the consent form's result. Deleted when the real
// class enters the build.
package unnamed;

public final class SwitchLambda {
    public SwitchLambda(int kind, Object target) {
    }

    public Object invoke(Object value) {
        return null;
    }
}
