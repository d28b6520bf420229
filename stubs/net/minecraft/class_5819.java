// Stand-in for net.minecraft.util.math.random.Random (Minecraft 1.21.1, intermediary class_5819): a random source over java.util.Random.
package net.minecraft;

public interface class_5819 {
    /**
     * Both factories wrap java.util.Random here, whereas Minecraft's create returns its
     * CheckedRandom, which throws when used from several threads at once.
     */
    static class_5819 method_43047() { // create()
        return new Impl(new java.util.Random());
    }

    static class_5819 method_43049(long seed) { // create(seed)
        return new Impl(new java.util.Random(seed));
    }

    void setSeed(long seed);

    int nextInt();

    int method_43048(int bound); // nextInt(bound)

    default int method_39332(int min, int max) { // nextBetween, both inclusive
        return method_43048(max - min + 1) + min;
    }

    long method_43055(); // nextLong

    boolean method_43056(); // nextBoolean

    float method_43057(); // nextFloat

    double method_43058(); // nextDouble

    double nextGaussian();

    default class_5819 split() {
        return method_43049(method_43055());
    }

    final class Impl implements class_5819 {
        private final java.util.Random random;

        public Impl(java.util.Random random) {
            this.random = random;
        }

        @Override public void setSeed(long seed) { random.setSeed(seed); }

        @Override public int nextInt() { return random.nextInt(); }

        @Override public int method_43048(int bound) { return random.nextInt(bound); }

        @Override public long method_43055() { return random.nextLong(); }

        @Override public boolean method_43056() { return random.nextBoolean(); }

        @Override public float method_43057() { return random.nextFloat(); }

        @Override public double method_43058() { return random.nextDouble(); }

        @Override public double nextGaussian() { return random.nextGaussian(); }
    }
}
