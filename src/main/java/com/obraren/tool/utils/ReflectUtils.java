package com.obraren.tool.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Reads the type arguments that an object's class gives its generic interfaces.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * One step into a generic type: at nesting level {@code level}, take type argument {@code index}.
     */
    public static class PathSegment {
        public final int level;
        public final int index;

        public PathSegment(int level, int index) {
            this.level = level;
            this.index = index;
        }
    }

    /**
     * Starts at the object's generic interface number {@code interfaceIndex} and follows the path,
     * one type argument a level; returns the class found at its end, or null where a step has no
     * type argument.
     */
    public static Class getGenericClass(Object object, int interfaceIndex, List<PathSegment> path) {
        // Only the interfaces that the object's own class declares count, not those of its
        // superclasses.
        Type[] interfaces = object.getClass().getGenericInterfaces();
        if (interfaceIndex < 0 || interfaceIndex >= interfaces.length) {
            return null;
        }
        Type type = interfaces[interfaceIndex];
        // For class Foo implementing IResponse<List<String>>, interface 0 with path [(0,0)] gives
        // List, and path [(0,0),(1,0)] gives String. An empty path gives IResponse itself.
        for (PathSegment segment : path) {
            if (!(type instanceof ParameterizedType)) {
                return null;
            }
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (segment.index < 0 || segment.index >= arguments.length) {
                return null;
            }
            type = arguments[segment.index];
        }
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        // A type variable or wildcard at the end gives null.
        return type instanceof Class ? (Class) type : null;
    }
}
