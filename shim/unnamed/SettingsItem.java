// TEMPORARY integration shim, not part of the app: the members the photos area calls of a class
// the settings area writes (the row model of the shared SettingsGalleryAdapter's settings type),
// so that it compiles first. Deleted when the real class comes in.
package unnamed;

public class SettingsItem {
    public int viewType;
    public int titleRes;
    public String title;
    public boolean checked;
    public boolean enabled;
}
