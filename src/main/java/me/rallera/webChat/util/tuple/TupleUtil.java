/*
 * Builds a TwoTuple from two values, letting the compiler infer both type arguments.
 */
package me.rallera.webChat.util.tuple;

public class TupleUtil {
    public static <A, B> TwoTuple<A, B> tuple(A first, B second) {
        return new TwoTuple<>(first, second);
    }
}
