/*
 * Maps StringBuilder to a JSON string. Reading consumes token 9 as null and otherwise wraps
 * nextString. Writing passes the builder's text, or null for a null builder, to writer.value.
 */
package unnamed;

public class StringBuilderAdapter extends JsonTypeAdapter {

    @Override
    public final Object read(JsonStreamReader reader) {
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        } else {
            return new StringBuilder(reader.nextString());
        }
    }

    @Override
    public final void write(JsonStreamWriter writer, Object value) {
        StringBuilder builder = (StringBuilder) value;
        writer.value(builder == null ? null : builder.toString());
    }
}
