/*
 * Abstract list base marked RandomAccess that passes false to AbstractMutableList's constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class ImmutableRandomList extends AbstractMutableList implements RandomAccess {
   protected ImmutableRandomList() {
      super(false);
   }
}
