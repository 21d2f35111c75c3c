/*
 * Caches one gz5 schema per message class, shared through the INSTANCE singleton. schemaFor
 * returns the cached schema when there is one. Otherwise it asks the factory's ItemClickListener
 * for message info and builds a schema from it, choosing a builder by a bit of that info. The
 * cache is a ConcurrentHashMap filled with putIfAbsent, so threads racing on the same class all
 * end up with the first schema stored.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzadu;
import com.google.android.gms.internal.measurement.zzafc;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    public final ConcurrentHashMap schemaCache = new ConcurrentHashMap();
    public final BitmapLoaderWrapper messageInfoFactory = new BitmapLoaderWrapper(1);

    public final gz5 schemaFor(Class messageType) {

        gz5 schema = (gz5) this.schemaCache.get(messageType);
        if (schema == null) {

            BitmapLoaderWrapper factory = this.messageInfoFactory;
            factory.getClass();
            com.google.android.gms.internal.measurement.e registry = com.google.android.gms.internal.measurement.d.a;
            if (!zzadu.class.isAssignableFrom(messageType)) {
                int extensionFlag = rx5.a;
            }

            ItemClickListener getInfoListener = (ItemClickListener) factory.b;
            fz5 msgInfo = getInfoListener.c(messageType);
            // With bit value 2 set in msgInfo.d, c builds the schema from the registry and
            // msgInfo.a; otherwise b.A builds it from the full info.
            if ((msgInfo.d & 2) == 2) {
                int extensionFlag = rx5.a;
                com.google.android.gms.internal.measurement.e liteRegistry = com.google.android.gms.internal.measurement.d.a;
                ji1 unknownFields = hy5.a;
                zzafc infoGetter = msgInfo.a;
                schema = new com.google.android.gms.internal.measurement.c(liteRegistry, infoGetter);
            } else {
                int extensionFlag = rx5.a;
                int instanceFlag = bz5.a;
                int listFlag = sy5.a;
                com.google.android.gms.internal.measurement.e liteRegistry = com.google.android.gms.internal.measurement.d.a;
                // unknownFields is null only when msgInfo.a() returns 2, since 2 - 1 equals 1; any
                // other value gives hy5.a.
                ji1 unknownFields = msgInfo.a() - 1 != 1 ? hy5.a : null;
                int mapFlag = uy5.a;
                schema = com.google.android.gms.internal.measurement.b.A(msgInfo, liteRegistry, unknownFields);
            }
            // A thread that loses the race discards its own schema and returns the stored one.
            gz5 existingSchema = (gz5) this.schemaCache.putIfAbsent(messageType, schema);
            if (existingSchema != null) {
                return existingSchema;
            }
        }

        return schema;
    }
}
