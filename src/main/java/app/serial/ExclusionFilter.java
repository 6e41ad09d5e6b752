/*
 * Decides for each class whether JSON serialization or deserialization is excluded. When either
 * direction is excluded, it supplies a LazyTypeAdapter that handles that direction. Otherwise it
 * returns null, so the type is left to other factories. Deserialization excludes non-static
 * anonymous and local classes unless they are enums. Both strategy lists are the same empty list,
 * so the class check is the only exclusion that applies.
 */
package app.serial;

import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.json.JsonParser;
import app.json.TypeAdapter;
import app.json.TypeAdapterFactory;
import app.tokens.TypeToken;
import app.reflection.ReflectionHelper;
import app.ui.DialogUtils;
import app.core.AppUtilsKt;

public final class ExclusionFilter implements TypeAdapterFactory, Cloneable {

    public static final ExclusionFilter INSTANCE = new ExclusionFilter();

    /**
     * Both lists reference this one empty list, and the final fields keep it that way.
     */
    public final List serializationStrategies = Collections.EMPTY_LIST;

    public final List deserializationStrategies = serializationStrategies;

    @Override
    public final TypeAdapter createAdapter(JsonParser jsonParser, TypeToken typeToken) {
        Class clazz = typeToken.rawType;
        boolean excludeSerialize = excludeClass(clazz, true);
        boolean excludeDeserialize = excludeClass(clazz, false);
        if (!excludeSerialize && !excludeDeserialize) {
            return null;
        }
        // Argument order matters: excludeDeserialize fills the adapter's nullSafe slot and
        // excludeSerialize fills serializeNulls. The adapter reads these as skip-on-read and
        // write-null flags.
        return new LazyTypeAdapter(this, excludeDeserialize, excludeSerialize, jsonParser, typeToken);
    }

    public final boolean excludeClass(Class clazz, boolean serialization) {
        // Non-static anonymous and local classes are never deserialized.
        if (!serialization && !Enum.class.isAssignableFrom(clazz)) {
            DialogUtils update_messages = ReflectionHelper.dialogUtils;
            if (!Modifier.isStatic(clazz.getModifiers()) && (clazz.isAnonymousClass() || clazz.isLocalClass())) {
                return true;
            }
        }
        Iterator it = (serialization ? this.serializationStrategies : this.deserializationStrategies).iterator();
        // With no strategies, nothing beyond the class check above excludes the type.
        if (!it.hasNext()) {
            return false;
        }
        throw AppUtilsKt.unsafeCastError(it);
    }

    @Override
    public final Object clone() {
        try {
            return (ExclusionFilter) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
