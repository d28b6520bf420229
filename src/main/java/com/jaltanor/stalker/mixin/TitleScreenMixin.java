package com.jaltanor.stalker.mixin;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for TitleScreen to add random glitch effects.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public class TitleScreenMixin {

    /**
     * These fields belong to each screen instance, so a new title screen starts with the timer at
     * zero and no glitch running.
     */
    private final Random random = new Random();
    private int glitchTimer = 0;
    private boolean isGlitching = false;

    @Inject(method = "render", at = @At("TAIL"))
    private void renderGlitch(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        
        // Only apply glitches when not in-game (menu state)
        if (client.field_1687 == null) {
            // Counts render calls, not ticks, so how long a glitch lasts depends on the frame
            // rate.
            glitchTimer++;
            
            // Random chance to start glitching
            if (random.nextInt(200) == 0 && !isGlitching) {
                // A new glitch starts on about 1 in 200 frames while none is running. The timer is
                // reset so the length is measured from this frame.
                isGlitching = true;
                glitchTimer = 0;
            }
            
            if (isGlitching) {
                // Render horizontal glitch lines
                int screenWidth = client.method_22683().method_4486();
                int screenHeight = client.method_22683().method_4502();
                
                // The bound 3 + nextInt(5) is rolled again at every loop check, so the number of
                // lines ends up between 3 and 7.
                for (int i = 0; i < 3 + random.nextInt(5); i++) {
                    int y = random.nextInt(screenHeight);
                    int height = 1 + random.nextInt(4);
                    // offset is -5 to 4. A negative offset keeps x at 0 and pulls the right edge
                    // in, while a positive one moves the left edge right. The colour is added, not
                    // ORed, so it can carry into alpha: 0x80FF0000 + 0x010000 = 0x81000000.
                    int offset = random.nextInt(10) - 5;
                    
                    // Draw glitch line with slight offset (ARGB format: 0x80FF0000 plus a random color)
                    context.method_25294(
                        Math.max(0, offset), 
                        y, 
                        Math.min(screenWidth, screenWidth + offset), 
                        y + height, 
                        0x80FF0000 + random.nextInt(0xFFFFFF)
                    );
                }
                
                // Random faint red screen flash (ARGB format: 0x15FF0000)
                if (random.nextInt(10) == 0) {
                    context.method_25294(0, 0, screenWidth, screenHeight, 0x15FF0000);
                }
                
                // Random corrupted text
                if (random.nextInt(30) == 0) {
                    String[] corruption = {"▓▓▓", "█░█", "ERR0R", "null", "????"};
                    int x = random.nextInt(screenWidth);
                    int y = random.nextInt(screenHeight);
                    context.method_25303(client.field_1772, corruption[random.nextInt(corruption.length)], x, y, 0xFFFF0000);
                }
                
                // End glitch after a short random time
                if (glitchTimer > 10 + random.nextInt(20)) {
                    // The threshold is rolled each frame from 10 to 29. A glitch therefore ends
                    // once the timer reaches somewhere between 11 and 30.
                    isGlitching = false;
                }
            }
            
            // Occasional static specks (very subtle - ARGB format: 0x40FFFFFF)
            if (random.nextInt(500) == 0) {
                // Specks are drawn on about 1 in 500 frames, whether or not a glitch is running.
                int screenWidth = client.method_22683().method_4486();
                int screenHeight = client.method_22683().method_4502();
                
                // Draw semi-transparent noise pixels
                for (int i = 0; i < 20; i++) {
                    int x = random.nextInt(screenWidth);
                    int y = random.nextInt(screenHeight);
                    context.method_25294(x, y, x + 1, y + 1, 0x40FFFFFF);
                }
            }
        }
    }
}
