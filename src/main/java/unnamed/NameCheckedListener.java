package unnamed;

/** Listener whose default {@code requireNonNullName} only checks the name for null. */
public interface NameCheckedListener extends Listener, NamedCallback {
  @Override
  default void requireNonNullName(String name) {
    Intrinsics.checkNotNullParameter(name, "name");
  }
}
