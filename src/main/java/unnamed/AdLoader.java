/*
 * Declares a single loader that takes a request and callback, returning an object.
 */
package unnamed;

public interface AdLoader {
  Object load(
      LoadRequest data,
      dramerex.j callback);
}
