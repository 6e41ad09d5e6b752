/*
 * canonicalize turns array classes and parameterized or generic array types into this package's
 * implementations, recursing only through array component classes. typesEqual compares any two
 * types kind by kind, recursing only through array components. typeToString and checkNotPrimitive
 * stand alone, and no method keeps state.
 */
package app.serial;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.Objects;

/**
 * Helpers for the serializable type implementations: canonical forms, structural equality and
 * readable names of reflective types.
 */
public final class TypeUtils {
    /**
     * Never instantiated; every member is static.
     */
    private TypeUtils() {
    }

    /**
     * Array classes and parameterized or generic array types become this package's serializable
     * implementations; any other type is returned as it is.
     */
    public static Type canonicalize(Type type) {
        if (type instanceof Class) {
            Class<?> c = (Class<?>) type;
            // Recursing on the component turns int[][] into an array type of an array type of int,
            // while int itself comes back unchanged.
            return c.isArray() ? new GenericArrayTypeImpl(canonicalize(c.getComponentType())) : c;
        } else if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            // Owner and arguments go to the constructor as given; the raw type is cast because the
            // interface declares it only as Type.
            return new ParameterizedTypeImpl(p.getOwnerType(), (Class<?>) p.getRawType(), p.getActualTypeArguments());
        } else if (type instanceof GenericArrayType) {
            return new GenericArrayTypeImpl(((GenericArrayType) type).getGenericComponentType());
        }
        return type;
    }

    /**
     * True when both types describe the same type, whatever classes implement them.
     */
    public static boolean typesEqual(Type a, Type b) {
        // Covers identical objects and two nulls; a null a with a non-null b falls through to
        // false.
        if (a == b) {
            return true;
        } else if (a instanceof Class) {
            return a.equals(b);
        } else if (a instanceof ParameterizedType) {
            if (!(b instanceof ParameterizedType)) {
                return false;
            }
            ParameterizedType pa = (ParameterizedType) a;
            ParameterizedType pb = (ParameterizedType) b;
            // The owner is null for top-level types, hence Objects.equals; arguments compare by
            // their own equals, not through typesEqual.
            return Objects.equals(pa.getOwnerType(), pb.getOwnerType())
                    && pa.getRawType().equals(pb.getRawType())
                    && Arrays.equals(pa.getActualTypeArguments(), pb.getActualTypeArguments());
        } else if (a instanceof GenericArrayType) {
            if (!(b instanceof GenericArrayType)) {
                return false;
            }
            return typesEqual(((GenericArrayType) a).getGenericComponentType(),
                    ((GenericArrayType) b).getGenericComponentType());
        } else if (a instanceof WildcardType) {
            if (!(b instanceof WildcardType)) {
                return false;
            }
            WildcardType wa = (WildcardType) a;
            WildcardType wb = (WildcardType) b;
            // Bounds compare by equals and in order.
            return Arrays.equals(wa.getUpperBounds(), wb.getUpperBounds())
                    && Arrays.equals(wa.getLowerBounds(), wb.getLowerBounds());
        } else if (a instanceof TypeVariable) {
            if (!(b instanceof TypeVariable)) {
                return false;
            }
            TypeVariable<?> va = (TypeVariable<?>) a;
            TypeVariable<?> vb = (TypeVariable<?>) b;
            // The declaration must be the same object; bounds are not compared.
            return va.getGenericDeclaration() == vb.getGenericDeclaration() && va.getName().equals(vb.getName());
        }
        return false;
    }

    /**
     * Class names for classes, the reflective description for any other type.
     */
    public static String typeToString(Type type) {
        return type instanceof Class ? ((Class<?>) type).getName() : type.toString();
    }

    /**
     * Primitive types cannot be type arguments.
     */
    public static void checkNotPrimitive(Type type) {
        // int.class and void.class fail; Integer.class and int[].class pass.
        if (type instanceof Class && ((Class<?>) type).isPrimitive()) {
            throw new IllegalArgumentException("Primitive type is not allowed");
        }
    }
}
