/*
 * Callback that receives a count and an accompanying object with each result.
 */
package unnamed;

public interface ResultCallback {
	void onResult(int listenerCount, Object oldDevices);

}
