package mediation.ad;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Adds no members; all behavior comes from AppGlideModule.
 */
public class YourAppGlideModule extends AppGlideModule {
}
