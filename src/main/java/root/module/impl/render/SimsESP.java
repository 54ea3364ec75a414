package root.module.impl.render;

import com.google.common.eventbus.Subscribe;

import java.awt.Color;
import java.util.List;

import org.lwjgl.opengl.GL11;

import root.event.impl.EventRender3D;
import root.module.Module;
import root.module.setting.BooleanSetting;
import root.module.setting.DoubleSetting;
import root.module.setting.ModuleCategory;
import root.utils.mapper.Entity;
import root.utils.mapper.Mapper;

public class SimsESP extends Module {
    private final DoubleSetting size = new DoubleSetting("Size", 0.4, 0.1, 1.0);
    private final DoubleSetting height = new DoubleSetting("Height", 2.5, 1.5, 4.0);
    private final DoubleSetting rotationSpeed = new DoubleSetting("Rotation Speed", 2.0, 0.5, 5.0);
    private final BooleanSetting healthColor = new BooleanSetting("Health Color", true);
    private final BooleanSetting bobbing = new BooleanSetting("Bobbing", true);
    private final BooleanSetting glow = new BooleanSetting("Glow", true);
    private final BooleanSetting self = new BooleanSetting("Self", false);
    private final BooleanSetting advancedAntiBot = new BooleanSetting("Advanced AntiBot", true);
    
    private float smoothRotation = 0;
    private long lastTime = System.currentTimeMillis();
    private static final int SEGMENTS = 16; // Segments around the plumbob's circumference

    public SimsESP() {
        super("SimsESP", ModuleCategory.RENDER, 0);
        this.toggle();

        settings.add(size);
        settings.add(height);
        settings.add(rotationSpeed);
        settings.add(healthColor);
        settings.add(bobbing);
        settings.add(glow);
        settings.add(self);
        settings.add(advancedAntiBot);
    }

    @Subscribe
    public void onRender3D(EventRender3D event) {
        try {
            long currentTime = System.currentTimeMillis();
            float deltaTime = (currentTime - lastTime) / 1000.0f;
            lastTime = currentTime;
            
            // Smooth rotation with easing
            float targetRotation = (float)(rotationSpeed.getNumber() * 36.0 * (currentTime / 100.0) % 360);
            smoothRotation = lerp(smoothRotation, smoothRotation + ((targetRotation - smoothRotation) % 360 + 540) % 360 - 180, 0.15f) % 360;

            float partialTicks = 0;
            try {
                Mapper.partialTicks.setAccessible(true);
                partialTicks = Mapper.partialTicks.getFloat(Mapper.timer);
            } catch (Exception e) {
                partialTicks = 0;
            }

            List<Object> players = Entity.getPlayerEntitiesInWorld();
            if (players == null) return;

            Object thePlayer = Entity.getThePlayer();

            for (Object player : players) {
                if (player == null) continue;
                if (player == thePlayer && !self.isToggled()) continue;
                if (player != thePlayer && isBot(player)) continue;

                // Smooth interpolation
                double x = Entity.getLastTickPosX(player) + (Entity.getPosX(player) - Entity.getLastTickPosX(player)) * partialTicks;
                double y = Entity.getLastTickPosY(player) + (Entity.getPosY(player) - Entity.getLastTickPosY(player)) * partialTicks;
                double z = Entity.getLastTickPosZ(player) + (Entity.getPosZ(player) - Entity.getLastTickPosZ(player)) * partialTicks;

                double renderX = x - Entity.getViewerPosX();
                double renderY = y - Entity.getViewerPosY();
                double renderZ = z - Entity.getViewerPosZ();

                Color plumbobColor;
                if (healthColor.isToggled()) {
                    float health = Entity.getEntityHealth(player);
                    plumbobColor = getHealthColorSmooth(Math.max(0, Math.min(1, health / 20.0f)));
                } else {
                    plumbobColor = new Color(100, 200, 255); // Vibrant cyan
                }

                float bobbingOffset = 0;
                if (bobbing.isToggled()) {
                    bobbingOffset = (float)Math.sin(currentTime / 800.0 + (player.hashCode() * 0.0001f)) * 0.15f;
                }

                renderPlumbob(renderX, renderY + height.getNumber() + bobbingOffset, renderZ,
                        (float)size.getNumber(), smoothRotation, plumbobColor, currentTime);
            }
        } catch (Exception e) {
            System.err.println("Error in SimsESP render: " + e.getMessage());
        }
    }
    
    private float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
    
    private Color getHealthColorSmooth(float healthPercent) {
        // Smooth gradient: Green -> Cyan -> Yellow -> Red
        if (healthPercent > 0.8f) {
            return lerpColor(new Color(50, 220, 100), new Color(100, 200, 255), (healthPercent - 0.8f) / 0.2f); // Green to Cyan
        } else if (healthPercent > 0.6f) {
            return lerpColor(new Color(100, 200, 255), new Color(50, 220, 100), (healthPercent - 0.6f) / 0.2f); // Cyan to Green
        } else if (healthPercent > 0.4f) {
            return lerpColor(new Color(255, 200, 50), new Color(100, 200, 255), (healthPercent - 0.4f) / 0.2f); // Yellow to Cyan
        } else if (healthPercent > 0.2f) {
            return lerpColor(new Color(255, 100, 50), new Color(255, 200, 50), (healthPercent - 0.2f) / 0.2f); // Orange to Yellow
        } else {
            return new Color(255, 50, 50); // Red
        }
    }
    
    private Color lerpColor(Color from, Color to, float t) {
        t = Math.max(0, Math.min(1, t));
        int r = (int)(from.getRed() + (to.getRed() - from.getRed()) * t);
        int g = (int)(from.getGreen() + (to.getGreen() - from.getGreen()) * t);
        int b = (int)(from.getBlue() + (to.getBlue() - from.getBlue()) * t);
        return new Color(r, g, b);
    }

    private void renderPlumbob(double x, double y, double z, float scale, float rot, Color color, long time) {
        GL11.glPushMatrix();
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        
        try {
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glDisable(GL11.GL_CULL_FACE);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glEnable(GL11.GL_LINE_SMOOTH);
            GL11.glEnable(GL11.GL_POLYGON_SMOOTH); // Better anti-aliasing
            GL11.glHint(GL11.GL_LINE_SMOOTH_HINT, GL11.GL_NICEST);
            GL11.glHint(GL11.GL_POLYGON_SMOOTH_HINT, GL11.GL_NICEST);
            
            GL11.glLineWidth(1.5f);

            GL11.glTranslated(x, y, z);
            GL11.glRotatef(rot, 0, 1, 0);
            GL11.glScalef(scale, scale, scale);

            if (glow.isToggled()) {
                drawAdvancedGlow(color, time);
            }

            // Draw main plumbob shape
            drawAdvancedPlumbob(color);
            
            // Draw edges for definition
            drawAdvancedEdges(color);
            
        } finally {
            GL11.glPopAttrib();
            GL11.glPopMatrix();
        }
    }

    private void drawAdvancedPlumbob(Color baseColor) {
        float topY = 1.2f;
        float midY = 0.0f;
        float midRadius = 0.6f;
        float bottomY = -0.7f;
        
        // Draw upper pyramid with gradient shading
        GL11.glBegin(GL11.GL_TRIANGLE_FAN);
        GL11.glColor4f(baseColor.getRed() / 255f, baseColor.getGreen() / 255f, baseColor.getBlue() / 255f, 0.9f);
        GL11.glVertex3f(0, topY, 0); // Top point
        
        for (int i = 0; i <= SEGMENTS; i++) {
            float angle = (float)(2 * Math.PI * i / SEGMENTS);
            float shade = 0.8f + 0.2f * (float)Math.cos(angle); // Directional shading
            
            GL11.glColor4f(
                (baseColor.getRed() / 255f) * shade,
                (baseColor.getGreen() / 255f) * shade,
                (baseColor.getBlue() / 255f) * shade,
                0.85f
            );
            GL11.glVertex3f((float)Math.cos(angle) * midRadius, midY, (float)Math.sin(angle) * midRadius);
        }
        GL11.glEnd();
        
        // Draw middle band
        GL11.glBegin(GL11.GL_QUAD_STRIP);
        for (int i = 0; i <= SEGMENTS; i++) {
            float angle = (float)(2 * Math.PI * i / SEGMENTS);
            float shade = 0.7f + 0.2f * (float)Math.cos(angle);
            
            GL11.glColor4f(
                (baseColor.getRed() / 255f) * shade,
                (baseColor.getGreen() / 255f) * shade,
                (baseColor.getBlue() / 255f) * shade,
                0.8f
            );
            
            GL11.glVertex3f((float)Math.cos(angle) * midRadius, midY, (float)Math.sin(angle) * midRadius);
            GL11.glVertex3f((float)Math.cos(angle) * midRadius * 0.7f, midY + 0.3f, (float)Math.sin(angle) * midRadius * 0.7f);
        }
        GL11.glEnd();
        
        // Draw lower pyramid with gradient shading
        GL11.glBegin(GL11.GL_TRIANGLE_FAN);
        GL11.glColor4f(baseColor.getRed() / 255f, baseColor.getGreen() / 255f, baseColor.getBlue() / 255f, 0.85f);
        GL11.glVertex3f(0, bottomY, 0); // Bottom point
        
        for (int i = SEGMENTS; i >= 0; i--) {
            float angle = (float)(2 * Math.PI * i / SEGMENTS);
            float shade = 0.6f + 0.15f * (float)Math.cos(angle);
            
            GL11.glColor4f(
                (baseColor.getRed() / 255f) * shade,
                (baseColor.getGreen() / 255f) * shade,
                (baseColor.getBlue() / 255f) * shade,
                0.8f
            );
            GL11.glVertex3f((float)Math.cos(angle) * midRadius, midY, (float)Math.sin(angle) * midRadius);
        }
        GL11.glEnd();
    }

    private void drawAdvancedEdges(Color baseColor) {
        float topY = 1.2f;
        float midY = 0.0f;
        float midRadius = 0.6f;
        float bottomY = -0.7f;
        
        GL11.glLineWidth(2.0f);
        GL11.glColor4f(
            Math.min(1, baseColor.getRed() / 255f + 0.3f),
            Math.min(1, baseColor.getGreen() / 255f + 0.3f),
            Math.min(1, baseColor.getBlue() / 255f + 0.2f),
            0.9f
        );
        
        // Draw horizontal ring
        GL11.glBegin(GL11.GL_LINE_LOOP);
        for (int i = 0; i < SEGMENTS; i++) {
            float angle = (float)(2 * Math.PI * i / SEGMENTS);
            GL11.glVertex3f((float)Math.cos(angle) * midRadius, midY, (float)Math.sin(angle) * midRadius);
        }
        GL11.glEnd();
        
        // Draw vertical edges
        GL11.glBegin(GL11.GL_LINES);
        for (int i = 0; i < SEGMENTS; i += 4) {
            float angle = (float)(2 * Math.PI * i / SEGMENTS);
            float x = (float)Math.cos(angle) * midRadius;
            float z = (float)Math.sin(angle) * midRadius;
            
            // From middle to top
            GL11.glVertex3f(x, midY, z);
            GL11.glVertex3f(0, topY, 0);
            
            // From middle to bottom
            GL11.glVertex3f(x, midY, z);
            GL11.glVertex3f(0, bottomY, 0);
        }
        GL11.glEnd();
    }

    private void drawAdvancedGlow(Color baseColor, long time) {
        float glowPulse = 0.8f + 0.3f * (float)Math.sin(time / 400.0);
        float glowScale = 1.2f * glowPulse;
        float topY = 1.2f * glowScale;
        float midY = 0.0f;
        float midRadius = 0.6f * glowScale;
        float bottomY = -0.7f * glowScale;

        // Multi-layered outer glow
        for (int layer = 0; layer < 3; layer++) {
            float layerScale = glowScale + layer * 0.1f;
            float alpha = (0.2f - layer * 0.06f) * glowPulse;
            
            if (alpha <= 0) continue;

            GL11.glBegin(GL11.GL_TRIANGLE_FAN);
            GL11.glColor4f(baseColor.getRed() / 255f, baseColor.getGreen() / 255f, baseColor.getBlue() / 255f, alpha);
            GL11.glVertex3f(0, topY + layer * 0.15f, 0);
            for (int i = 0; i <= SEGMENTS; i++) {
                float angle = (float)(2 * Math.PI * i / SEGMENTS);
                GL11.glVertex3f(
                    (float)Math.cos(angle) * midRadius * layerScale,
                    midY,
                    (float)Math.sin(angle) * midRadius * layerScale
                );
            }
            GL11.glEnd();
        }
    }

    private boolean isBot(Object entity) {
        try {
            Object player = Entity.getThePlayer();
            if (entity == null || entity == player) return true;

            // Check Armor Stand
            String className = entity.getClass().getSimpleName();
            if (className.contains("ArmorStand")) return true;

            // Name checks
            String entityName = Entity.getName(entity);
            if (entityName == null || entityName.isEmpty()) return true;
            
            // Common bot patterns
            if (entityName.startsWith("§")) return true;
            if (entityName.startsWith("[CR]") || entityName.startsWith("[NPC]") || 
                entityName.startsWith("NPC") || entityName.startsWith("[BOT]")) return true;
            if (entityName.contains(" ") || entityName.matches(".*[\\\\/\\[\\]].*")) return true;
            
            // Check for common bot naming patterns (single word, too short, etc)
            if (!entityName.contains(" ") && entityName.length() < 3) return true;
            
            float hp = Entity.getEntityHealth(entity);
            int id = Entity.getId(entity);

            if (hp <= 0) return true;
            
            if (advancedAntiBot.isToggled()) {
                // Check if it's a valid player entity (has reasonable ID)
                if (id < 0 || id > 1_000_000) return true;
                
                // Check for block-aligned position (bot indicator)
                try {
                    double posX = Entity.getPosX(entity);
                    double posY = Entity.getPosY(entity);
                    double posZ = Entity.getPosZ(entity);
                    
                    // Suspicious exact positions
                    if (posX == Math.floor(posX) && posY == Math.floor(posY) && posZ == Math.floor(posZ)) {
                        return true;
                    }
                } catch (Exception e) {
                    // Position check failed
                }

                // Random name detection via letter patterns
                if (isRandomName(entityName)) return true;
                
                return false; // Real player passes all checks
            }

            return false; // Accept by default if advanced anti-bot is disabled
        } catch (Exception e) {
            return true; // Treat as bot on error
        }
    }

    private boolean isRandomName(String name) {
        if (name == null || name.isEmpty()) return true;
        if (name.length() < 11 || name.length() > 12) return false;

        int vowelCount = 0;
        String vowels = "aeiouAEIOU";
        for (char c : name.toCharArray()) {
            if (vowels.indexOf(c) != -1) vowelCount++;
        }

        // Very few vowels = likely random
        if (vowelCount < 2) return true;

        // Long consonant streaks = suspicious
        int consonantStreak = 0;
        for (char c : name.toCharArray()) {
            if (Character.isLetter(c)) {
                if (vowels.indexOf(c) == -1) {
                    consonantStreak++;
                    if (consonantStreak >= 4) return true; // 4+ consonant streak
                } else {
                    consonantStreak = 0;
                }
            }
        }

        // Mixed case patterns
        int upperCount = 0;
        int lowerCount = 0;
        for (char c : name.toCharArray()) {
            if (Character.isUpperCase(c)) upperCount++;
            if (Character.isLowerCase(c)) lowerCount++;
        }
        
        // Very mixed case = random
        if (upperCount > 3 && lowerCount > 3) return true;

        return false;
    }
}
