// Stands in for guava's obfuscated transformed map entry sa.g1_2 (what Maps.transformEntries gives
// per entry): the key as is, the value passed through the transformer each time it is read.
package sa;

import com.google.common.collect.Maps;
import java.util.Map;
import java.util.Objects;

public final class g1_2 implements Map.Entry<Object, Object> {
    private final Map.Entry<?, ?> entry;
    private final Maps.EntryTransformer<Object, Object, Object> transformer;

    @SuppressWarnings("unchecked")
    public g1_2(Map.Entry<?, ?> entry, Maps.EntryTransformer<?, ?, ?> transformer) {
        this.entry = entry;
        this.transformer = (Maps.EntryTransformer<Object, Object, Object>) transformer;
    }

    @Override
    public Object getKey() {
        return entry.getKey();
    }

    @Override
    public Object getValue() {
        return transformer.transformEntry(entry.getKey(), entry.getValue());
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Map.Entry)) {
            return false;
        }
        Map.Entry<?, ?> that = (Map.Entry<?, ?>) other;
        return Objects.equals(getKey(), that.getKey()) && Objects.equals(getValue(), that.getValue());
    }

    @Override
    public int hashCode() {
        Object key = getKey();
        Object value = getValue();
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
