/*
 * JSON type adapter that plays one of two roles, chosen by its constructor. With kind 0 it reads
 * and writes a Map. Reading accepts either an array of [key, value] pairs or an object whose names
 * are read as keys, builds the map through the stored InstanceConstructor and rejects repeated
 * keys; writing always emits an object. With kind 1 it wraps a delegate: reading only delegates,
 * while writing may switch to the adapter for the value's runtime class. In kind 0 the key and
 * value slots hold kind-1 wrappers, whose valueAdapter does the element work.
 */
package unnamed;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Iterator;
import java.util.Map;

// kind 0：读写 Map；kind 1：按运行时类型选择委托适配器的包装
public final class MapTypeAdapter extends JsonTypeAdapter {
    /**
     * 1 marks the runtime-type wrapper and 0 the map adapter; the casts applied to the other three
     * fields depend on it.
     */
    public final int kind;
    /**
     * Holds a JsonContext in kind 1 and the key wrapper in kind 0.
     */
    public final Object keyAdapter;
    /**
     * The delegate adapter in kind 1 and the value wrapper in kind 0.
     */
    public final JsonTypeAdapter valueAdapter;
    /**
     * The declared Type in kind 1 and the map's InstanceConstructor in kind 0.
     */
    public final Object typeInfo;

    public MapTypeAdapter(JsonContext context, JsonTypeAdapter delegate, Type declaredType) {
        super();
        this.kind = 1;
        this.keyAdapter = context;
        this.valueAdapter = delegate;
        this.typeInfo = declaredType;
    }

    public MapTypeAdapter(MapAdapterFactory factory, MapTypeAdapter keyWrapper, MapTypeAdapter valueWrapper, InstanceConstructor constructor) {
        super();
        this.kind = 0;
        this.keyAdapter = keyWrapper;
        this.valueAdapter = valueWrapper;
        this.typeInfo = constructor;
    }

    @Override
    public final Object read(JsonStreamReader reader) {
        // The wrapper role never chooses by runtime type on read; only write does.
        if (this.kind == 1) {
            Object object = this.valueAdapter.read(reader);
            return object;
        }
        int token = reader.peek();
        // Token 9 is consumed with nextNull and yields a null map rather than an empty one.
        if (token == 9) {
            reader.nextNull();
            return null;
        } else {
            Map map = (Map) ((InstanceConstructor) this.typeInfo).construct();

            Object key;
            // Token 1 selects the pair form: each entry is a nested two-element array, so
            // [[1,"a"],[2,"b"]] yields {1=a, 2=b}.
            if (token == 1) {
                reader.beginArray();

                while (reader.hasNext()) {
                    reader.beginArray();
                    key = ((MapTypeAdapter) this.keyAdapter).valueAdapter.read(reader);


                    Object value = ((MapTypeAdapter) this.valueAdapter).valueAdapter.read(reader);
                    // Repeats are detected through put's returned previous value, so a key that
                    // repeats after a null value is overwritten without an error.
                    Object newKeyValue = map.put(key, value);
                    if (newKeyValue != null) {
                        throw new JsonDataException("duplicate key: " + key);
                    }
                    reader.endArray();
                }

                reader.endArray();
            } else {
                reader.beginObject();

                while (reader.hasNext()) {
                    // 将属性名提升为值，以便键适配器读取
                    if (reader instanceof JsonTreeStreamReader) {
                        JsonTreeStreamReader treeReader = (JsonTreeStreamReader) reader;
                        treeReader.expect(5);
                        Iterator iterator = (Iterator) treeReader.peekStack();
                        Map.Entry entry = (Map.Entry) iterator.next();
                        treeReader.push(entry.getValue());
                        treeReader.push(new JsonPrimitiveNode((String) entry.getKey()));
                    } else {
                        // For streaming input, 0 means nothing is peeked yet, so doPeek fills it
                        // in. Peeked states 13, 12 and 14 are rewritten to 9, 8 and 10 so the key
                        // adapter consumes the name as a string value; any other state throws,
                        // because no name is next.
                        int peeked = reader.peeked;
                        if (peeked == 0) {
                            peeked = reader.doPeek();
                        }

                        if (peeked == 13) {
                            reader.peeked = 9;
                        } else if (peeked == 12) {
                            reader.peeked = 8;
                        } else {
                            if (peeked != 14) {
                                throw reader.unexpectedToken("a name");
                            }

                            reader.peeked = 10;
                        }
                    }
                    // The key must be read before the value, because the name rewrite above only
                    // affects the very next read.
                    key = ((MapTypeAdapter) this.keyAdapter).valueAdapter.read(reader);
                    Object value = ((MapTypeAdapter) this.valueAdapter).valueAdapter.read(reader);
                    Object newKeyValue = map.put(key, value);

                    if (newKeyValue != null) {
                        throw new JsonDataException("duplicate key: " + key);
                    }
                }

                reader.endObject();
            }
            return map;
        }
    }

    @Override
    public final void write(JsonStreamWriter writer, Object value) {
        if (this.kind == 1) {
            Type declaredType = (Type) this.typeInfo;
            Type runtimeType;
            // The runtime class is used only for a non-null value whose declared type is a Class
            // or TypeVariable; for example, declared Object with the value "x" yields String,
            // while null or a parameterized declared type keeps the declared adapter.
            if (value != null && (declaredType instanceof Class || declaredType instanceof TypeVariable)) {
                runtimeType = value.getClass();
            } else {
                runtimeType = declaredType;
            }
            JsonTypeAdapter chosen = this.valueAdapter;
            // The types are compared by identity; when they match, the delegate is kept without a
            // lookup.
            if (runtimeType != declaredType) {
                JsonTypeAdapter runtimeAdapter = ((JsonContext) this.keyAdapter).getAdapter(new TypeKey<>(runtimeType));
                // A runtime adapter that is not reflective always wins. A reflective one is used
                // only if the declared adapter also turns out to be reflective, so a custom
                // adapter registered for the declared type is not replaced by plain field
                // reflection.
                if (runtimeAdapter instanceof ReflectiveObjectAdapter) {
                    // 仅当声明类型的适配器也是反射适配器时才改用运行时类型的适配器
                    JsonTypeAdapter delegate;
                    JsonTypeAdapter next;
                    // Unwraps the chain of delegating adapters and stops when a delegate returns
                    // itself, which would otherwise loop forever.
                    for (delegate = chosen; delegate instanceof DelegatingTypeAdapter; delegate = next) {
                        next = ((DelegatingTypeAdapter) delegate).getDelegate();
                        if (next == delegate) {
                            break;
                        }
                    }
                    if (delegate instanceof ReflectiveObjectAdapter) {
                        chosen = runtimeAdapter;
                    }
                } else {
                    chosen = runtimeAdapter;
                }
            }
            chosen.write(writer, value);
        } else {
            // Writing always produces an object form, never the pair array, with keys passed
            // through String.valueOf: key 1 becomes "1" and a null key becomes "null". Each value
            // goes through the value wrapper, so its runtime-type choice applies per entry.
            Map map = (Map) value;
            MapTypeAdapter mapTypeAdapter = (MapTypeAdapter) this.valueAdapter;
            if (map == null) {
                writer.nullValue();
            } else {
                writer.beginObject();
                Iterator iterator = map.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    writer.name(String.valueOf(entry.getKey()));
                    mapTypeAdapter.write(writer, entry.getValue());
                }
                writer.endObject();
            }
        }
    }

}
