/*
 * Turns sensor events into a shake callback: the first three values of each event are divided by
 * standard gravity, and when the magnitude of the resulting vector exceeds 2.3, the listener's
 * onShake runs. Both callbacks return at once when CrashGuard.isBlocked(this) is true, and they
 * pass any Throwable to CrashGuard.handle.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class ShakeDetector implements SensorEventListener
{
    // Acceleration, in multiples of g, above which a shake is reported
    private static final double SHAKE_THRESHOLD = 2.3;

    public ShakeListener listener;

    // Called when a sensor's accuracy changes
    @Override
    public final void onAccuracyChanged(Sensor sensor,
                                  int accuracy)
    {

        if (CrashGuard.isBlocked(this)) return;
        try {
            Intrinsics.l(sensor, "sensor");
            return;
        } catch (Throwable th) {
            CrashGuard.handle(this, th);
            return;
        }



    }

    // This method is using to detect shake
    @Override
    public final void onSensorChanged(SensorEvent event)
    {

        if (CrashGuard.isBlocked(this)) return;


        try {
            Intrinsics.l(event, "event");

            ShakeListener listener = this.listener;
            if (listener != null) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                float f = SensorManager.GRAVITY_EARTH;
                double gX = (double) (x / f);
                double gY = (double) (y / f);
                double gZ = (double) (z / f);

                // For example, x and y at 0 with z at 24.5 give about 2.5 g, which is above the
                // threshold; a device at rest reads about 1 g and never fires.
                double gForce = (double) Math.sqrt((gX * gX) + (gY * gY) + (gZ * gZ));

                if (gForce > SHAKE_THRESHOLD) {
                    listener.onShake();
                }
            }
        } catch (Throwable th) {
            CrashGuard.handle(this, th);
            return;
        }
    }


}
