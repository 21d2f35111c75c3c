/*
 * Getters and setters for a named record of four consent sets: purpose and vendor consents, and
 * purpose and vendor legitimate interests.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public interface ConsentStore {
    Set getPurposeConsents();

    String getName();

    void setPurposeConsents(HashSet hashSet);

    Set getVendorConsents();

    void setVendorConsents(HashSet hashSet);

    void setName(String name);

    void setPurposeLegitimateInterests(HashSet hashSet);

    void setVendorLegitimateInterests(HashSet hashSet);

    Set getPurposeLegitimateInterests();

    Set getVendorLegitimateInterests();
}
