/*
 * Base adapter that maps a JSON object to and from an object through a BoundFieldSet. Reading
 * looks fields up in byName; writing walks ordered. Reading calls createInstance, then readField
 * for each recognized name, then finishInstance, so subclasses decide how instances are built and
 * finalized. MapTypeAdapter checks for this type when deciding whether to switch to a runtime-type
 * adapter.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Adapter for reflection-based object field serialization and deserialization.
 *
 * <p>Subclass implement {@link #readField} and create a concrete instance.
 */
public abstract class ReflectiveObjectAdapter extends JsonTypeAdapter {

    /** 持有目标类的所有字段映射 */
    public final BoundFieldSet fieldMap;

    public ReflectiveObjectAdapter(BoundFieldSet fieldMap) {
        this.fieldMap = fieldMap;
    }

    // ------------------------------------------------------------------
    // 抽象方法：由具体子类实现
    // ------------------------------------------------------------------

    /** create the instance that fields are read into */
    public abstract Object createInstance();

    /** 将单个字段读取到实例中 */
    public abstract void readField(Object instance, JsonStreamReader reader, BoundField field) throws IllegalAccessException;

    /** 后处理钩子：返回最终的对象 */
    public abstract Object finishInstance(Object instance);

    // ------------------------------------------------------------------
    // 反序列化读入
    // ------------------------------------------------------------------

    @Override
    public final Object read(JsonStreamReader reader) {
        // Token 9 is taken as JSON null: it is consumed and null is returned without creating an
        // instance.
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        } else {
            Object instance = createInstance();
            Map<String, BoundField> fieldMap = (Map<String, BoundField>) this.fieldMap.byName;

            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    // Names are matched exactly. Unknown names have their value skipped, so extra
                    // properties are ignored, and a name that appears twice reaches readField
                    // twice.
                    final BoundField complement = (BoundField) fieldMap.get(name);
                    if (complement == null) {
                        reader.skipValue();
                    } else {
                        readField(instance, reader, complement);
                    }
                }
            } catch (IllegalStateException e) {
                throw new JsonDataException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e);
            }

            // endObject runs outside the try, so a failure there is not converted to
            // JsonDataException.
            reader.endObject();
            // The result of finishInstance is returned, which may differ from the instance the
            // fields were read into.
            return finishInstance(instance);
        }
    }

    // ------------------------------------------------------------------
    // 序列化写出
    // ------------------------------------------------------------------

    @Override
    public final void write(JsonStreamWriter writer, Object value) {
        // Null is written as JSON null without calling any BoundField.
        if (value == null) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        try {
            // Fields are written in the order of the ordered list; each BoundField is given the
            // writer and the whole object.
            for (BoundField complement : (List<BoundField>) fieldMap.ordered) {
                complement.write(writer, value);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                    e);
        }

        writer.endObject();
    }
}
