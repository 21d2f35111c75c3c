// TEMPORARY integration shim, not part of the app: the members the mirror area calls of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package app.util;

public class AssetChecker {
    public static AssetChecker getInstance() {
        return null;
    }

    public boolean assetExists(String par, String s) {
        return false;
    }
}
