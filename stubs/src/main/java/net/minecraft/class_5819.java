// Stand-in for Minecraft's Random (util.math.random.Random): a random source, backed here by java.util.Random.
package net.minecraft;

public interface class_5819 {
    int method_43048(int bound); // nextInt
    boolean method_43056(); // nextBoolean
    float method_43057(); // nextFloat
    double method_43058(); // nextDouble
    long method_43055(); // nextLong
    void method_43052(long seed); // setSeed

    static class_5819 method_43047() { return new JavaRandom(new java.util.Random()); } // create
    static class_5819 method_43049(long seed) { return new JavaRandom(new java.util.Random(seed)); } // create

    // Host side: the implementation over java.util.Random.
    final class JavaRandom implements class_5819 {
        private final java.util.Random random;
        JavaRandom(java.util.Random random) { this.random = random; }
        @Override public int method_43048(int bound) { return random.nextInt(bound); }
        @Override public boolean method_43056() { return random.nextBoolean(); }
        @Override public float method_43057() { return random.nextFloat(); }
        @Override public double method_43058() { return random.nextDouble(); }
        @Override public long method_43055() { return random.nextLong(); }
        @Override public void method_43052(long seed) { random.setSeed(seed); }
    }
}
