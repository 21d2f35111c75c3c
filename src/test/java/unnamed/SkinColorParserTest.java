package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.res.ColorStateList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkinColorParserTest {
    private final SkinColorResolver resolver = SkinColorParser.getInstance().resolver;

    @Test
    public void colourNamesEndRatherThanRecurse() {
        // The colour table is blank: a name mapped to nothing, or to no name, gives the fallback.
        assertEquals(Integer.valueOf(5), resolver.resolveColor("primary", 5));
        assertEquals(Integer.valueOf(7), resolver.resolveColor("unknown", 7));
        // "text" maps to "black", which ends at the lookup's own default of opaque black.
        assertEquals(Integer.valueOf(0xFF000000), resolver.resolveColor("text", null));
        assertEquals(Integer.valueOf(0x80000000), resolver.resolveColor("text-50", null));
        assertEquals(Integer.valueOf(0xFF000000), resolver.resolveColor("text|white", null));
        assertEquals(Integer.valueOf(0xFF112233), resolver.resolveColor("#112233", null));
        assertEquals(Integer.valueOf(0x80112233), resolver.resolveColor("#112233-50", null));
    }

    @Test
    public void stateListKeepsNormalForStatesNotNamed() {
        ColorStateList list = SkinColorParser.parseColorList(resolver, "[normal:#112233,enabled!:text-50]");
        assertEquals(0x80000000, list.getColorForState(new int[0], 0));
        assertEquals(0xFF112233, list.getColorForState(new int[]{android.R.attr.state_enabled}, 0));
        assertEquals(0xFF112233, SkinColorParser.parseColorList(resolver, "#112233").getDefaultColor());
    }
}
