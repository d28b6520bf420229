// Stand-in for net.minecraft.world.RaycastContext (Minecraft 1.21.1, intermediary class_3959): a segment and what stops it.
package net.minecraft;

public class class_3959 {
    private final class_243 start, end;
    private final class_3960 shapeType;

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.shapeType = shapeType;
    }

    public class_243 getStart() { return start; }

    public class_243 getEnd() { return end; }

    /** COLLIDER stops at blocks with collision; OUTLINE and VISUAL at any block that is not air. */
    public boolean stopsAt(class_2680 state) {
        return shapeType == class_3960.field_17558 ? state.hasCollision() : !state.method_26215();
    }

    public enum class_3960 {
        field_17558, // COLLIDER
        field_17559, // OUTLINE
        field_23142  // VISUAL
    }

    public enum class_242 {
        field_1348, // NONE
        field_1345, // SOURCE_ONLY
        field_1347  // ANY
    }
}
