/*
 * Builds empty EnumSet or EnumMap instances for a generic type while JSON is read. Kind 0 yields
 * an EnumSet and any other kind yields an EnumMap, each keyed by the type's first type argument. A
 * type that is not parameterized, or whose first argument is not a plain Class, raises
 * JsonException carrying the type's string form.
 */
package app.serial;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

import app.json.JsonException;

public final class CollectionFactory implements OnHeaderCreateListener {

    /**
     * 0 selects EnumSet; every other value selects EnumMap.
     */
    public final int kind;

    public final Type type;

    public CollectionFactory(Type type2, int kind) {
        this.kind = kind;
        this.type = type2;
    }


    @Override
    public final Object create() {
        switch (this.kind) {
            case 0: {
                Type type2 = this.type;
                if (!(type2 instanceof ParameterizedType)) {
                    throw new JsonException("Invalid EnumSet type: " + type2.toString());
                }
                // For EnumSet<Color> this is Color.class. A wildcard or type variable here fails
                // the Class check below and throws.
                Type type3 = ((ParameterizedType) type2).getActualTypeArguments()[0];
                if (!(type3 instanceof Class)) {
                    throw new JsonException("Invalid EnumSet type: " + type2.toString());
                }
                return EnumSet.noneOf((Class) type3);
            }
            default: {
                Type type4 = this.type;
                if (!(type4 instanceof ParameterizedType)) {
                    throw new JsonException("Invalid EnumMap type: " + type4.toString());
                }
                // For EnumMap<Day, String> only Day is used; the value type is not needed to build
                // the map.
                Type type5 = ((ParameterizedType) type4).getActualTypeArguments()[0];
                if (!(type5 instanceof Class)) {
                    throw new JsonException("Invalid EnumMap type: " + type4.toString());
                }
                return new EnumMap((Class) type5);
            }
        }
    }
}
