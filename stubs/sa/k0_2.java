// Stands in for the obfuscated guava ImmutableList class sa.k0_2: t() is builder(), u() is copyOf(); the
// lists built are guava's own.
package sa;

import com.google.common.collect.ImmutableList;

public final class k0_2 {
    private k0_2() {
    }

    public static Builder<Object> t() {
        return new Builder<>();
    }

    public static <E> ImmutableList<E> u(Iterable<? extends E> elements) {
        return ImmutableList.copyOf(elements);
    }

    public static final class Builder<E> {
        private final ImmutableList.Builder<E> builder = ImmutableList.builder();

        public Builder<E> c(E element) {
            builder.add(element);
            return this;
        }

        public ImmutableList<E> f() {
            return builder.build();
        }
    }
}
