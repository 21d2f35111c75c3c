/*
 * Returns true only when rateDontShow is false, mNumRuns is at least 3, and mFirstInstalledOn is
 * at least 60000.
 */
package app.util;

public final class PromptPolicy {

   public static final PromptPolicy INSTANCE = new PromptPolicy();

   private static final int NUM_OF_RUNS = 3;

   static final public boolean shouldShowPrompt(long mNumRuns, long mFirstInstalledOn, boolean rateDontShow) {
      return !rateDontShow && mNumRuns >= NUM_OF_RUNS && mFirstInstalledOn >= 1000 * 60;
   }
}
