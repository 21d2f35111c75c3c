/*
 * Holds a default message, an encoded info string and its object table, and decodes a flags value
 * from the start of the string. getTag maps bit 0 to 1 and bit 2 to 3, with anything else giving
 * 2.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzhr;

public final class MessageSchema {
    public final zzhr message;
    public final String encodedInfo;
    public final Object[] objects;
    public final int flags;

    public MessageSchema(zzhr defaultInstance, String info, Object[] objectsArray) {
        this.message = defaultInstance;
        this.encodedInfo = info;
        this.objects = objectsArray;
        int flags = info.charAt(0);
        if (flags < 55296) {
            this.flags = flags;
            return;
        }
        // Chars from 0xD800 up carry 13 bits each, the first smaller char ends the value
        int result = flags & 8191;
        int shift = 13;
        int index = 1;
        int ch;
        while (true) {
            ch = info.charAt(index);
            if (ch < 55296) {
                break;
            }
            result |= (ch & 8191) << shift;
            shift += 13;
            index++;
        }
        // The terminating char supplies the top bits. For example, chars 0xE005 then 0x0002 give 5
        // | 2 << 13 = 16389.
        this.flags = result | (ch << shift);
    }

    public final int getTag() {
        // Bit 0 takes precedence over bit 2, so flags 5 gives 1.
        if ((this.flags & 1) != 0) {
            return 1;
        }
        if ((this.flags & 4) == 4) {
            return 3;
        }
        return 2;
    }
}
