/*
 * Logging entry points with empty bodies, so every call to them does nothing.
 */
package app.util;

abstract public class DebugLog {
   public static void logMessageWithError(String tag, String message, Object obj) {
   }

    public static void logMessage(String tag, Object obj) {
    }
}
