/*
 * Draws the entity on the client only, using HerobrineEntityModel baked from its MODEL_LAYER. It
 * returns one fixed texture for every entity and changes only the light value passed to the
 * inherited render.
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
public class HerobrineEntityRenderer extends class_927<HerobrineEntity, HerobrineEntityModel<HerobrineEntity>> {

    /**
     * Built once and shared by all instances, in the jaltanor_stalker namespace.
     */
    private final static class_2960 TEXTURE = class_2960.method_60655("jaltanor_stalker", "textures/entity/herobrine.png");

    public HerobrineEntityRenderer(class_5617.class_5618 context) {
        super(context, new HerobrineEntityModel<>(context.method_32167(HerobrineEntityModel.MODEL_LAYER)), 0.5f);
    }

    @Override
    public class_2960 method_3931(HerobrineEntity entity) {
        return TEXTURE;
    }

    /**
     * The flag is read on every call, so toggling it affects the next render; otherwise the
     * incoming light is passed through unchanged.
     */
    @Override
    public void method_4054(HerobrineEntity mobEntity, float yaw, float tickDelta, class_4587 matrixStack, class_4597 vertexConsumerProvider, int light) {
        // Use a fixed light value while darkness mode is on
        super.method_4054(mobEntity, yaw, tickDelta, matrixStack, vertexConsumerProvider, JaltanorStalker.darknessEnabled ? 8192 : light);
    }

}
