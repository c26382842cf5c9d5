// Stand-in for Minecraft's LocationPredicate (predicate.entity.LocationPredicate): a test on where something is (here: the dimension).
package net.minecraft;

import java.util.Optional;

public record class_2090(Optional<class_5321<class_1937>> dimension) {
    /** Host-side: true when the world key matches (or no dimension is required). */
    public boolean hostTest(class_5321<class_1937> worldKey) {
        return dimension.isEmpty() || dimension.get() == worldKey;
    }

    public boolean method_9018(class_3218 world, double x, double y, double z) { return hostTest(world.method_27983()); } // test

    // Stand-in for LocationPredicate.Builder.
    public static class class_2091 {
        private Optional<class_5321<class_1937>> dimension = Optional.empty();

        public static class_2090.class_2091 method_22484() { return new class_2091(); } // create
        public static class_2090.class_2091 method_53182(class_5321<class_1937> dimension) { return new class_2091().method_35279(dimension); } // createDimension

        public class_2090.class_2091 method_35279(class_5321<class_1937> dimension) { this.dimension = Optional.of(dimension); return this; } // dimension
        public class_2090 method_9023() { return new class_2090(dimension); } // build
    }
}
