/*
 * Represents an array of a generic component type, such as List<String>[]. The component is
 * canonicalized once in the constructor, and equality and printing then go through TypeUtils.
 */
package app.serial;

import j$.util.Objects;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {
    public final Type componentType;

    public GenericArrayTypeImpl(Type type) {
        // Rejects a null component before canonicalizing it.
        Objects.requireNonNull(type);
        this.componentType = TypeUtils.canonicalize(type);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof GenericArrayType) && TypeUtils.typesEqual(this, (GenericArrayType) obj);
    }

    @Override
    public Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    public int hashCode() {
        // The hash depends only on the component type, which matches equality being decided from
        // the component.
        return this.componentType.hashCode();
    }

    @Override
    public String toString() {
        return TypeUtils.typeToString(this.componentType) + "[]";
    }
}
