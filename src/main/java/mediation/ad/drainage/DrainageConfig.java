package mediation.ad.drainage;

import java.util.List;

/**
 * The drainage config (read from JSON): the promoted apps and the app types allowed, as one
 * comma-separated string.
 */
public class DrainageConfig {
    public List<DrainageApp> appList;
    public String allowedTypes;

    public List<DrainageApp> getAppList() {
        return appList;
    }

    public String getAllowedTypes() {
        return allowedTypes;
    }
}
