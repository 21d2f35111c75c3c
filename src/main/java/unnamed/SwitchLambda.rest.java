// Library cases of the R8-merged SwitchLambda that nothing in the app reaches, moved here unchanged; this file stays out of the build.
import com.pubmatic.sdk.webrendering.mraid.POBMraidRenderer;
import java.util.Map;
import org.json.JSONObject;
            /**
             * Case 0 renders one element of a collection for its string form. An element that is
             * the collection itself prints as "(this Collection)" instead of calling its own
             * toString, which would recurse without end. For example, a list holding itself and 5
             * renders those elements as "(this Collection)" and "5".
             */
            case 0:
                return value == (j0) this.target ? "(this Collection)" : String.valueOf(value);
            case 1:
                /**
                 * Case 1 renders one map entry as key=value. Either side that is the map itself
                 * prints as "(this Map)", so a map that contains itself does not recurse. For
                 * example, the entry (1, map) gives "1=(this Map)".
                 */
                t1 map = (t1) this.target;
                Map.Entry entry = (Map.Entry) value;
                /**
                 * The entry is checked as non-null under the name "it" before either side is read.
                 */
                gx4.l(entry, "it");
                StringBuilder sb = new StringBuilder();
                Object key = entry.getKey();
                sb.append(key == map ? "(this Map)" : String.valueOf(key));
                sb.append('=');
                Object entryValue = entry.getValue();
                sb.append(entryValue != map ? String.valueOf(entryValue) : "(this Map)");
                return sb.toString();
            /**
             * Case 3 ignores the incoming Void value and returns the target's m field unchanged.
             */
            case 3:
                pb0 futureHolder = (pb0) this.target;
                Void unusedResult = (Void) value;
                return futureHolder.m;
            case 4:
                rp3 receiver = (rp3) this.target;
                /**
                 * The getClass() call only forces a NullPointerException when receiver.n is null,
                 * before j is called with the value.
                 */
                receiver.n.getClass();
                receiver.j(value);
                return vt4.a;
            case 5:
                return ((rr2) this.target).b((Integer) value);
            case 6:
                /**
                 * Case 6 completes the target with null and returns vt4.a. It does this whatever
                 * throwable arrives.
                 */
                d23 completion = (d23) this.target;
                Throwable error = (Throwable) value;
                completion.e(null);
                return vt4.a;
            /**
             * Cases 10 to 28 and the default each cast the stored target and the value to the
             * types one static library helper takes, and return that helper's result. A kind whose
             * stored objects do not match those casts fails with ClassCastException.
             */
            case 10:
                return POBMraidRenderer.a((POBMraidRenderer) this.target, (Boolean) value);
            case 11:
                return POBMraidRenderer.b((POBMraidRenderer.POBCTAOverlayDataListener) this.target, (JSONObject) value);
            case 12:
                return com.inmobi.media.cp.a((com.inmobi.media.cp) this.target, (com.inmobi.media.dy) value);
            case 13:
                return com.inmobi.media.d70.a((com.inmobi.media.d70) this.target, ((Boolean) value).booleanValue());
            case 14:
                return com.inmobi.media.f1.a((com.inmobi.media.f1) this.target, (com.inmobi.media.c1) value);
            case 15:
                return com.inmobi.media.lo.a((com.inmobi.media.lo) this.target, (com.inmobi.media.ze) value);
            case 16:
                return com.inmobi.media.lt.a((int[]) this.target, (com.inmobi.media.b8) value);
            case 17:
                return com.inmobi.media.nd.a((com.inmobi.media.nd) this.target, (Throwable) value);
            case 18:
                return com.inmobi.media.p6.a((com.inmobi.media.p6) this.target, (com.inmobi.media.ze) value);
            case 19:
                return com.inmobi.media.pe.a((com.inmobi.media.pe) this.target, (JSONObject) value);
            case 20:
                return com.inmobi.media.pq.a((com.inmobi.media.qq) this.target, (com.inmobi.media.c1) value);
            case 21:
                return com.inmobi.media.re0.a((com.inmobi.media.re0) this.target, (com.inmobi.media.b8) value);
            case 22:
                return com.inmobi.media.rw.a((com.inmobi.media.ix) this.target, (Short) value);
            case 23:
                return com.inmobi.media.s40.a((JSONObject) this.target, (String) value);
            case 24:
                return com.inmobi.media.s40.b((Map) this.target, (com.inmobi.media.g40) value);
            case 25:
                return com.inmobi.media.s40.c((Map) this.target, (com.inmobi.media.g40) value);
            case 26:
                return com.inmobi.media.sp.a((com.inmobi.media.sp) this.target, (com.inmobi.media.b8) value);
            case 27:
                return com.inmobi.media.te.a((com.inmobi.media.te) this.target, (String) value);
            case 28:
                return com.inmobi.media.th.a((com.inmobi.media.wz) this.target, (com.inmobi.media.d70) value);
            /**
             * The default branch takes every kind without its own case, including 2, 7, 8 and 9,
             * any kind above 28 and any negative kind.
             */
            default:
                return com.inmobi.media.ue.a((com.inmobi.media.ue) this.target, (JSONObject) value);

    /**
     * This constructor fixes the kind at 6, so a value passed in reaches the branch that completes
     * the target with null.
     */
    public SwitchLambda(d23 target, c23 callback) {
        this.kind = 6;
        this.target = target;
    }
