/*
 * Stand-in of the game's player entity (Minecraft 1.8), not the game's: position, motion, yaw, health and a
 * plain walk with gravity on flat ground at y = 0.
 */
package net.minecraft.client;

public class EntityPlayer {
    private static int nextId = 1;

    private final String name;
    private final int entityId = nextId++;
    private final float health;
    public double posX, posY, posZ;
    public double lastTickPosX, lastTickPosY, lastTickPosZ;
    public double motionX, motionY, motionZ;
    public float rotationYaw, rotationPitch;
    public boolean onGround;

    public EntityPlayer(String name, double x, double y, double z, float health) {
        this.name = name;
        this.health = health;
        lastTickPosX = posX = x;
        lastTickPosY = posY = y;
        lastTickPosZ = posZ = z;
        onGround = y <= 0;
    }

    public String getName() {
        return name;
    }

    public float getHealth() {
        return health;
    }

    public int getEntityId() {
        return entityId;
    }

    /** One tick: walks along the yaw (forward and strafe in -1..1), jumps from the ground, falls. */
    void onUpdate(float forward, float strafe, boolean jump) {
        lastTickPosX = posX;
        lastTickPosY = posY;
        lastTickPosZ = posZ;

        if (forward != 0 || strafe != 0) {
            double yaw = Math.toRadians(rotationYaw);
            double accel = (onGround ? 0.1 : 0.02) / Math.sqrt(forward * forward + strafe * strafe);
            motionX += (strafe * Math.cos(yaw) - forward * Math.sin(yaw)) * accel;
            motionZ += (forward * Math.cos(yaw) + strafe * Math.sin(yaw)) * accel;
        }
        if (jump && onGround) motionY = 0.42;

        posX += motionX;
        posY += motionY;
        posZ += motionZ;
        onGround = posY <= 0;
        if (onGround) {
            posY = 0;
            motionY = 0;
        }

        motionY = (motionY - 0.08) * 0.98;
        motionX *= onGround ? 0.546 : 0.91;
        motionZ *= onGround ? 0.546 : 0.91;
    }
}
