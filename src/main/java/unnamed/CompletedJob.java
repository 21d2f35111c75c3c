/*
 * A job that, when created, walks its ancestors to decide whether it reports exception handling
 * itself, and that can be completed directly with Unit.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class CompletedJob extends DeferredState implements CompletableJob {
   public final boolean completeOnAttach;

   public CompletedJob(Job parent) {
      super(true);
      this.initParentJob(parent);
      AtomicReferenceFieldUpdater updater = DeferredState.PARENT_HANDLE_UPDATER;
      ParentHandle handle = (ParentHandle) updater.get(this);
      // Only a ChildHandleNode links to a parent job; any other handle, or none, means there is no
      // ancestor to check.
      JobNode node = handle instanceof ChildHandleNode ? (ChildHandleNode) handle : null;
      boolean handles = false;
      // Walks up the parent chain until some job handles exceptions
      if (node != null) {
         DeferredState job = node.getJob();
         while (true) {
            if (job.handlesException()) {
               handles = true;
               break;
            }
            ParentHandle parentHandle = (ParentHandle) updater.get(job);
            JobNode parentNode = parentHandle instanceof ChildHandleNode ? (ChildHandleNode) parentHandle : null;
            if (parentNode == null) {
               break;
            }
            job = parentNode.getJob();
         }
      }
      // This is true once any ancestor's handlesException returned true. The loop stops at the
      // first job whose parent handle is not a ChildHandleNode.
      this.completeOnAttach = handles;
   }

   @Override
   public final boolean handlesException() {
      return this.completeOnAttach;
   }

   @Override
   public final boolean onCancelComplete() {
      return true;
   }

   public final boolean tryCompleteNow() {
      return this.makeCompleting(Unit.INSTANCE);
   }
}
