// Stand-in for net.minecraft.util.hit.BlockHitResult (Minecraft 1.21.1, intermediary class_3965): a ray hit (or miss) on a block face.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2338 blockPos;
    private final class_2350 side;
    /**
     * side and insideBlock only reach toString; the game also exposes them through getSide and
     * isInsideBlock.
     */
    private final boolean missed;
    private final boolean insideBlock;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        this(true, pos, side, blockPos, insideBlock);
    }

    private class_3965(boolean hit, class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        super(pos);
        this.missed = !hit;
        this.side = side;
        this.blockPos = blockPos;
        this.insideBlock = insideBlock;
    }

    public static class_3965 method_17778(class_243 pos, class_2350 side, class_2338 blockPos) {
        return new class_3965(false, pos, side, blockPos, false);
    }

    public class_2338 method_17777() { return blockPos; } // getBlockPos

    @Override
    public class_239.class_240 method_17783() { // getType
        return missed ? class_239.class_240.field_1333 : class_239.class_240.field_1332;
    }

    @Override
    public String toString() {
        return (missed ? "MISS" : "BLOCK") + " " + blockPos + " " + side + " at " + pos;
    }
}
