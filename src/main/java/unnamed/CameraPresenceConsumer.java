/*
 * Callback whose behaviour is fixed by the constructor used. Mode 0 handles a CameraStatus for a
 * CameraPresenceProvider, warning and notifying its presence callback when the status carries an
 * error or code 5. Mode 1 hands the value straight to a SwitchLambda.
 */
package unnamed;

public final class CameraPresenceConsumer implements ValueConsumer {

  public final int mode;
  public final Object owner;

  public CameraPresenceConsumer(CameraPresenceProvider provider, String tag) {
    this.mode = 0;
    this.owner = provider;
  }

  public CameraPresenceConsumer(SwitchLambda switchLambda) {
    this.mode = 1;
    this.owner = switchLambda;
  }

  @Override
  public final void accept(Object callbackInfo) {
    switch (this.mode) {
      case 0:
        CameraPresenceProvider owner = (CameraPresenceProvider) this.owner;
        CameraStatus presenceInfo = (CameraStatus) callbackInfo;
        // An inactive provider only logs a debug line, and the status is ignored.
        if (!owner.active.get()) {
          RuntimeUtils.logDebug("CameraPresencePrvdr");
        } else if ((presenceInfo != null ? presenceInfo.error : null) != null
            || (presenceInfo != null ? presenceInfo.code : 0) == 5) {
          int presenceCode = presenceInfo.code;
          RuntimeUtils.logWarning("CameraPresencePrvdr");
          // The presence callback is optional; with none set, the warning log is the only effect.
          PresenceCallback presenceCallback = owner.presenceCallback;
          if (presenceCallback != null) {
            presenceCallback.onPresenceChanged();
          }
        }
        break;
      default:
        SwitchLambda f = (SwitchLambda) this.owner;
        f.invoke(callbackInfo);
    }
  }
}
