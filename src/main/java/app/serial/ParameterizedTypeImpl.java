/*
 * Describes a parameterized type such as Map<String, Integer>, with an optional owner type. The
 * owner, raw type and arguments are stored in canonical form, so equality through TypeUtils and
 * content-based hashing work across instances. The constructor rejects a null raw type, null
 * arguments, arguments that fail TypeUtils.checkNotPrimitive, and a missing owner for a non-static
 * nested raw type.
 */
package app.serial;

import j$.util.Objects;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public final class ParameterizedTypeImpl implements ParameterizedType, Serializable {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type type, Class<?> rawType, Type... typeArguments) {
        Objects.requireNonNull(rawType);
        // A non-static member class needs its enclosing type. For example, an inner class
        // Outer.Inner with a null owner throws, while a static nested or top-level class may leave
        // the owner null.
        if (type == null && !Modifier.isStatic(rawType.getModifiers()) && rawType.getDeclaringClass() != null) {
            throw new IllegalArgumentException("Must specify owner type for " + rawType);
        }
        this.ownerType = type == null ? null : TypeUtils.canonicalize(type);
        this.rawType = TypeUtils.canonicalize(rawType);
        // Clones the varargs array so that later changes the caller makes to it cannot reach this
        // object.
        this.typeArguments = (Type[]) typeArguments.clone();
        for (int i = 0; i < this.typeArguments.length; i++) {
            Objects.requireNonNull(this.typeArguments[i]);
            TypeUtils.checkNotPrimitive(this.typeArguments[i]);
            Type[] typeArr = this.typeArguments;
            // Each argument is canonicalized in place, inside the cloned array only.
            typeArr[i] = TypeUtils.canonicalize(typeArr[i]);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ParameterizedType) {
            return TypeUtils.typesEqual(this, (ParameterizedType) obj);
        }
        return false;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns a copy, so callers cannot change the stored arguments.
        return (Type[]) this.typeArguments.clone();
    }

    @Override
    public Type getOwnerType() {
        return this.ownerType;
    }

    @Override
    public Type getRawType() {
        return this.rawType;
    }

    @Override
    public int hashCode() {
        Type[] typeArr = this.typeArguments;
        // Combines the argument, raw and owner hashes with XOR, and a null owner contributes 0.
        int hashCode = Arrays.hashCode(typeArr) ^ this.rawType.hashCode();
        Type type = this.ownerType;
        return hashCode ^ (type != null ? type.hashCode() : 0);
    }

    @Override
    public String toString() {
        Type[] typeArr = this.typeArguments;
        int length = typeArr.length;
        Type type = this.rawType;
        // With no arguments, prints just the raw type without angle brackets.
        if (length == 0) {
            return TypeUtils.typeToString(type);
        }
        // Reserves about 30 characters per name; for example, 3 arguments reserve 120.
        StringBuilder sb = new StringBuilder((length + 1) * 30);
        sb.append(TypeUtils.typeToString(type));
        sb.append("<");
        sb.append(TypeUtils.typeToString(typeArr[0]));
        for (int i = 1; i < length; i++) {
            sb.append(", ");
            sb.append(TypeUtils.typeToString(typeArr[i]));
        }
        sb.append(">");
        return sb.toString();
    }
}
