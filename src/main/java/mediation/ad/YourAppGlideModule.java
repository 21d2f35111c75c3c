package mediation.ad;

import unnamed.AppModuleBase;

/**
 * Adds no members; all behavior comes from AppModuleBase.
 */
public class YourAppGlideModule extends AppModuleBase {
}
