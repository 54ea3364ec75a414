/*
 * Static accessors that read and write fields, and call methods, on the game's objects by member
 * name through Mapper, casting each result to its primitive or String type. Player accessors look
 * the player up again on every call, so they follow a replaced player object. While no player is
 * set they throw a NullPointerException, because Mapper.get receives null as the owner. The world
 * and render-manager accessors chain lookups from the game object in the same way.
 */
package root.utils.mapper;

import java.util.List;

/**
 * The game's player, entities, world and render position, reached through {@link Mapper}.
 */
public class Entity {
    public static Object getThePlayer() {
        return Mapper.get(Mapper.Minecraft, "thePlayer");
    }

    /** The open game screen, or "null" while none is open. */
    public static String getCurrentScreen() {
        // String.valueOf gives the open screen's toString, so callers compare screens by text
        // rather than by object.
        return String.valueOf(Mapper.get(Mapper.Minecraft, "currentScreen"));
    }

    public static float getRotationYaw(Object entity) {
        // Casting the returned Object to float unboxes a Float; a field of any other type throws
        // ClassCastException.
        return (float) Mapper.get(entity, "rotationYaw");
    }

    public static double getMotionX() {
        return (double) Mapper.get(getThePlayer(), "motionX");
    }

    public static double getMotionZ() {
        return (double) Mapper.get(getThePlayer(), "motionZ");
    }

    public static void setMotionX(double motion) {
        // Mapper.set passes the boxed Double, and Field.set unwraps it into the primitive double
        // field.
        Mapper.set(getThePlayer(), "motionX", motion);
    }

    public static void setMotionY(double motion) {
        Mapper.set(getThePlayer(), "motionY", motion);
    }

    public static void setMotionZ(double motion) {
        Mapper.set(getThePlayer(), "motionZ", motion);
    }

    public static boolean onGround() {
        return (boolean) Mapper.get(getThePlayer(), "onGround");
    }

    /**
     * The no-argument forms pass the current player to the entity forms, so both forms read the
     * same field.
     */
    public static double getPosX() {
        return getPosX(getThePlayer());
    }

    public static double getPosY() {
        return getPosY(getThePlayer());
    }

    public static double getPosZ() {
        return getPosZ(getThePlayer());
    }

    public static double getPosX(Object entity) {
        return (double) Mapper.get(entity, "posX");
    }

    public static double getPosY(Object entity) {
        return (double) Mapper.get(entity, "posY");
    }

    public static double getPosZ(Object entity) {
        return (double) Mapper.get(entity, "posZ");
    }

    /**
     * The position one tick back. Together with posX it allows interpolation: last 10, current 12
     * and partial ticks 0.25 give 10 + 2 × 0.25 = 10.5.
     */
    public static double getLastTickPosX(Object entity) {
        return (double) Mapper.get(entity, "lastTickPosX");
    }

    public static double getLastTickPosY(Object entity) {
        return (double) Mapper.get(entity, "lastTickPosY");
    }

    public static double getLastTickPosZ(Object entity) {
        return (double) Mapper.get(entity, "lastTickPosZ");
    }

    /**
     * The render and viewer positions come from the render manager, which is fetched afresh on
     * every call.
     */
    public static double getRenderPosX() {
        return (double) Mapper.get(renderManager(), "renderPosX");
    }

    public static double getRenderPosY() {
        return (double) Mapper.get(renderManager(), "renderPosY");
    }

    public static double getRenderPosZ() {
        return (double) Mapper.get(renderManager(), "renderPosZ");
    }

    public static double getViewerPosX() {
        return (double) Mapper.get(renderManager(), "viewerPosX");
    }

    public static double getViewerPosY() {
        return (double) Mapper.get(renderManager(), "viewerPosY");
    }

    public static double getViewerPosZ() {
        return (double) Mapper.get(renderManager(), "viewerPosZ");
    }

    @SuppressWarnings("unchecked")
    public static List<Object> getPlayerEntitiesInWorld() {
        // Chains two reads: game to world, then world to its player list. With no world the second
        // read throws a NullPointerException. The unchecked cast does not check elements, so a
        // wrong element type only fails where an element is used.
        return (List<Object>) Mapper.get(Mapper.get(Mapper.Minecraft, "theWorld"), "playerEntities");
    }

    public static String getName(Object entity) {
        // Mapper.invoke calls the first public method named getName that takes no parameters.
        return (String) Mapper.invoke(entity, "getName");
    }

    public static float getEntityHealth(Object entity) {
        return (float) Mapper.invoke(entity, "getHealth");
    }

    public static int getId(Object entity) {
        return (int) Mapper.invoke(entity, "getEntityId");
    }

    /** Prints a line in the chat; the chat is the game's, so this works while there is no player. */
    public static void addChatMessage(String message) {
        // invoke matches printChatMessage only by name and by its single argument, so the first
        // public one-parameter method with that name receives the string.
        Mapper.invoke(Mapper.get(Mapper.Minecraft, "ingameGUI"), "printChatMessage", message);
    }

    /**
     * Looked up on every call rather than cached, so it always reflects the game's current render
     * manager.
     */
    private static Object renderManager() {
        return Mapper.get(Mapper.Minecraft, "renderManager");
    }
}
