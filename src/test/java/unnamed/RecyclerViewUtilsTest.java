package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewUtilsTest {

    @Test
    @Config(qualifiers = "w900dp")
    public void columnsFitTheScreenBetweenOneAndTheLimit() {
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        GridLayoutManager manager = new GridLayoutManager(grid.getContext(), 1);
        grid.setLayoutManager(manager);
        RecyclerViewUtils.setSpacing(grid, 150, 5);
        assertEquals(5, manager.getSpanCount());
        RecyclerViewUtils.setSpacing(grid, 320, 5);
        assertEquals(2, manager.getSpanCount());
        RecyclerViewUtils.setSpacing(grid, 1000, 5);
        assertEquals(1, manager.getSpanCount());
    }
}
