package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MirrorSettingsTest {

    @Test
    public void normalizedKeepsOnlyTheTimersAndRangesTheScreenOffers() {
        assertEquals(new MirrorSettings(5, 120, 100, true, true), new MirrorSettings(5, 121, 101, true, true).normalized());
        assertEquals(new MirrorSettings(3, 0, 0, false, false), new MirrorSettings(3, -1, -1, false, false).normalized());
        assertEquals(0, new MirrorSettings(10, 50, 0, false, false).normalized().timerSeconds);
        assertEquals(0, new MirrorSettings(1, 50, 0, false, false).normalized().timerSeconds);
    }
}
