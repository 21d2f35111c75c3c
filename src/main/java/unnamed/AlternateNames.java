package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Primary name and alternative names for the annotated element.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AlternateNames {

  /** The primary name. */
  String value();

  /** Alternative names. */
  String[] alternate() default {};
}
