// TEMPORARY integration shim, not part of the app: the members the mirror area calls of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package app.util;

public abstract class DebugLog {
    public static void logMessageWithError(String tag, String message, Object obj) {
    }

    public static void logMessage(String tag, Object obj) {
    }
}
