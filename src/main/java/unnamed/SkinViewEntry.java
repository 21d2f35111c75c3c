package unnamed;

import android.content.Context;
import android.view.View;

/**
 * One skin attribute that SkinInflater applied: the view, its context, the attribute and its value.
 */
public final class SkinViewEntry {
    public Context context;
    public View view;
    public String attributeName;
    public String attributeValue;
}
