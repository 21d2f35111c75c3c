/*
 * Collects byte chunks into a growable array while recording is on, and returns a size from an
 * OutputConfig with width and height swapped when the relative rotation is a quarter turn. The
 * orientation field serves both as the fill count in appendBuffer and as the orientation passed to
 * the rotation math in getOrientedSize.
 */
package unnamed;

import android.util.Size;

import java.io.Serializable;
import java.util.Arrays;

public final class ImageBufferHolder {
    public static final byte[] START_CODE = new byte[]{ (byte) 0x00, (byte) 0x00, (byte) 0x01 };
    public Serializable buffer;
    public int facing;
    public int orientation;
    public boolean recording;

    public void appendBuffer(int start, int start2, byte[] arr) {
        if (!this.recording) {
            return;
        }

        int length = start2 - start;
        byte[] current = (byte[]) this.buffer;
        // Grows to twice the needed length: with 8 bytes held, 6 filled and 4 more arriving, the
        // new array holds 20.
        if (current.length < length + this.orientation) {
            this.buffer = Arrays.copyOf(current, 2 * (length + this.orientation));
        }
        System.arraycopy(arr, start, (byte[]) this.buffer, this.orientation, length);
        this.orientation += length;
    }

    public Size getOrientedSize(OutputConfig exif) {
        int t = exif.getRotation();
        Size size = (Size) exif.retrieveOption(OutputConfig.OPTION_SIZE, null);
        int currentFacing = this.facing;
        int currentOrientation = this.orientation;

        if (size == null) {
            return null;
        }
        int l = RotationUtils.relativeRotation(RotationUtils.toDegrees(t), currentOrientation, 1 == currentFacing);
        // a quarter turn swaps width and height
        return (l == 90 || l == 270) ? new Size(size.getHeight(), size.getWidth()) : size;
    }

}
