/*
 * Reads a camera's high-speed video FPS ranges for a surface size and reduces them to the ranges
 * one or two same-size surfaces can use. getHighSpeedFpsRanges asks the StreamConfigurationMap
 * held by the stored characteristics and turns a failure or null answer into AdTargeting.a.
 * getCommonFpsRanges builds on that list. intersectLists keeps only ranges found in every set it
 * iterates. The three pk4 fields are each made in the constructor from a cz1 bound to this
 * instance with index 0, 1 or 2.
 */
package unnamed;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class HighSpeedFpsRanges {
    public final x80 characteristics;

    public final pk4 fpsRangeSets;
    public final pk4 commonFpsRanges;
    public final pk4 sharedFpsRanges;

    public HighSpeedFpsRanges(x80 characteristics) {
        // gx4.l checks characteristics before it is stored, because every pk4 built below depends
        // on this instance.
        gx4.l(characteristics, "characteristics");

        this.characteristics = characteristics;

        this.fpsRangeSets = ToastUtils.D(new cz1(this, 0));
        this.commonFpsRanges = ToastUtils.D(new cz1(this, 1));
        this.sharedFpsRanges = ToastUtils.D(new cz1(this, 2));
    }

    /**
     * Empty input returns AdTargeting.a. Otherwise a mutable list is built from ListUtils.U of the
     * sets, and each set from ListUtils.R(sets, 1) is applied with retainAll. An element survives
     * only if every iterated set holds it, and order and duplicates follow the starting list.
     */
    public static List intersectLists(List fpsRangeSets) {
        if (fpsRangeSets.isEmpty()) {
            return AdTargeting.a;
        } else {
            ArrayList result = ListUtils.n0((Collection) ListUtils.U(fpsRangeSets));
            Iterable list = (Iterable) ListUtils.R((Iterable) fpsRangeSets, 1);

            Iterator intersectItr = list.iterator();
            while (intersectItr.hasNext()) {
                Iterable intersectingSet = (Iterable) intersectItr.next();
                result.retainAll((Collection) intersectingSet);
            }

            return result;
        }
    }

    public static final Range fixed120Range = new Range(120, 120);

    // Only when all surfaces share one size that has ranges; two surfaces keep only fixed ranges.
    public final Range[] getCommonFpsRanges(List surfaceSizes) {
        gx4.l(surfaceSizes, "surfaceSizes");
        int size = surfaceSizes.size();
        // Zero surfaces, or three or more, return null before any camera query.
        if (!(1 <= size && size < 3)) return null;

        // The sizes must reduce to a single entry; otherwise the result is null.
        List areaUnique = ListUtils.Q((Iterable)surfaceSizes);
        if (areaUnique.size() != 1) return null;

        Size defaultSurfaceSize = (Size)surfaceSizes.get(0);
        List highSpeedFpsRange = getHighSpeedFpsRanges(defaultSurfaceSize);
        // A size with no high-speed ranges returns null, not an empty array.
        if (((Collection) highSpeedFpsRange).isEmpty()) return null;

        // Example: ranges [30,120] and [120,120] with two surfaces keep only [120,120], while one
        // surface keeps both.
        if (surfaceSizes.size() == 2) {
            ArrayList fixedRanges = new ArrayList();
            for (Object o : highSpeedFpsRange) {
                Range range = (Range) o;
                if (gx4.c(range.getLower(), range.getUpper())) {
                    fixedRanges.add(o);
                }
            }
            highSpeedFpsRange = fixedRanges;
        }
        // If filtering leaves nothing, the result is an empty array rather than null.
        return (Range[]) ((Collection) highSpeedFpsRange).toArray(new Range[0]);
    }

    /**
     * Any Throwable from the lookup is turned by ky1.l into a value, and a bv3 result is then
     * treated as no data.
     */
    public final List getHighSpeedFpsRanges(Size surfaceSize) {
        Object fpsDatas;
        try {
            StreamConfigurationMap map = (StreamConfigurationMap) ((ItemClickListener) characteristics.c().b).b;
            fpsDatas = map.getHighSpeedVideoFpsRangesFor(surfaceSize);
        } catch (Throwable t) {
            fpsDatas = ky1.l(t);
        }

        // A bv3 failure and a null array from the map both end in AdTargeting.a; otherwise the
        // array is converted through fm.N and ListUtils.m0.
        Range[] fpsDatasResult = (Range[])(fpsDatas instanceof bv3 ? null : fpsDatas);
        if (fpsDatasResult != null) {
            return ListUtils.m0(fm.N(fpsDatasResult));
        } else {
            return AdTargeting.a;
        }
    }
}
