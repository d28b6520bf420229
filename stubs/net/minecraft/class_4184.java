// Stand-in for net.minecraft.client.render.Camera (Minecraft 1.21.1, intermediary class_4184): position and rotation of the view.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private class_243 pos = new class_243(0, 0, 0);
    private final Quaternionf rotation = new Quaternionf();
    private float yaw, pitch;

    public class_243 method_19326() { return pos; }
    public Quaternionf method_23767() { return rotation; }

    // host: place the camera at the player's eyes, as Camera.update/setRotation do
    public void update(class_243 eyePos, float yaw, float pitch) {
        this.pos = eyePos;
        this.yaw = yaw;
        this.pitch = pitch;
        rotation.rotationYXZ((float) Math.PI - yaw * (float) (Math.PI / 180.0), -pitch * (float) (Math.PI / 180.0), 0f);
    }
}
