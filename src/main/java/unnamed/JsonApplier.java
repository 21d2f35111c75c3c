/*
 * Single-method interface whose implementations receive a JSONObject to act on.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonApplier {
    void applyTo(JSONObject json);
}
