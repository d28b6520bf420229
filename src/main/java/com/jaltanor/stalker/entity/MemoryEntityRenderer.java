/*
 * Client-only renderer that draws MemoryEntity with a HumanoidEntityModel built from its
 * MODEL_LAYER and a single fixed texture. When JaltanorStalker.darknessEnabled is set, it passes
 * the constant 0xF000F0 to the parent render call instead of the incoming light value.
 */
package com.jaltanor.stalker.entity;

import com.jaltanor.stalker.JaltanorStalker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public class MemoryEntityRenderer extends class_927<MemoryEntity, HumanoidEntityModel<MemoryEntity>> {
    private static final class_2960 TEXTURE = class_2960.method_60655("jaltanor_stalker", "textures/entity/memory.png");

    public MemoryEntityRenderer(class_5617.class_5618 context) {
        super(context, new HumanoidEntityModel<>(context.method_32167(HumanoidEntityModel.MODEL_LAYER)), 0.5f);
    }

    @Override
    public class_2960 method_3931(MemoryEntity entity) {
        return TEXTURE;
    }

    @Override
    public void method_4054(MemoryEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // The flag is read on every call, so toggling it changes the light for the next render
        // without recreating the renderer.
        super.method_4054(entity, yaw, tickDelta, matrices, vertexConsumers, JaltanorStalker.darknessEnabled ? 0xF000F0 : light);
    }
}
