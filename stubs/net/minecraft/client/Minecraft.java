/*
 * Stand-in of the game (Minecraft 1.8), not the game: a window, a flat world, the player and the other
 * players, the timer, the camera's render position, a font renderer and the chat, with the members that
 * the client's Mapper maps, and a game loop that calls the client's hooks where an injected client's run.
 * Start: java net.minecraft.client.Minecraft [name x y z health]... (one group for each other player).
 */
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.LWJGLException;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import root.Client;

import static org.lwjgl.opengl.GL11.*;

public class Minecraft {
    /** The four sides of a player's box: x1, x2, z1, z2 from its feet. */
    private static final double[][] BOX_SIDES = {{-0.3, 0.3, -0.3, -0.3}, {0.3, 0.3, -0.3, 0.3}, {0.3, -0.3, 0.3, 0.3}, {-0.3, -0.3, 0.3, -0.3}};
    private static Minecraft theMinecraft;

    public final Timer timer = new Timer();
    public final EntityPlayer thePlayer = new EntityPlayer("Player", 0, 0, 0, 20);
    public final World theWorld = new World();
    public Object currentScreen;
    public final RenderManager renderManager = new RenderManager();
    public FontRenderer fontRendererObj;
    public final GuiIngame ingameGUI = new GuiIngame();

    public Minecraft(String... players) {
        theMinecraft = this;
        theWorld.playerEntities.add(thePlayer);
        for (int i = 0; i + 4 < players.length; i += 5) {
            theWorld.playerEntities.add(new EntityPlayer(players[i], Double.parseDouble(players[i + 1]),
                    Double.parseDouble(players[i + 2]), Double.parseDouble(players[i + 3]), Float.parseFloat(players[i + 4])));
        }
    }

    public static Minecraft getMinecraft() {
        return theMinecraft;
    }

    /** Opens the window, then starts the client. */
    public void startGame() throws LWJGLException {
        Display.setDisplayMode(new DisplayMode(1280, 720));
        Display.setTitle("Minecraft 1.8 stand-in");
        Display.create();
        Mouse.setGrabbed(true);
        fontRendererObj = new FontRenderer();
        Client.start();
    }

    /** One frame: the ticks that are due, the world, the overlay, then the queued key presses. */
    public void runGameLoop() {
        timer.updateTimer();
        for (int i = 0; i < timer.elapsedTicks; i++) {
            Client.onTick();
            thePlayer.onUpdate(axis(Keyboard.KEY_W, Keyboard.KEY_S), axis(Keyboard.KEY_A, Keyboard.KEY_D),
                    Keyboard.isKeyDown(Keyboard.KEY_SPACE));
        }

        float dx = Mouse.getDX(), dy = Mouse.getDY();
        if (Mouse.isGrabbed()) {
            thePlayer.rotationYaw += dx * 0.15f;
            thePlayer.rotationPitch = Math.max(-90, Math.min(90, thePlayer.rotationPitch - dy * 0.15f));
        }

        renderWorld();
        Client.onRender3D();

        glClear(GL_DEPTH_BUFFER_BIT);
        glMatrixMode(GL_PROJECTION);
        glLoadIdentity();
        glOrtho(0, Display.getWidth(), Display.getHeight(), 0, -1, 1);
        glMatrixMode(GL_MODELVIEW);
        glLoadIdentity();
        Client.onRender2D(Display.getWidth(), Display.getHeight());

        while (Keyboard.next()) {
            if (Keyboard.getEventKeyState()) Client.onKey(Keyboard.getEventKey());
        }
        Display.update();
        Display.sync(60);
    }

    private static float axis(int plus, int minus) {
        return (Keyboard.isKeyDown(plus) ? 1 : 0) - (Keyboard.isKeyDown(minus) ? 1 : 0);
    }

    /** The ground grid and a box for each other player, seen from the player's eyes. */
    private void renderWorld() {
        EntityPlayer p = thePlayer;
        float t = timer.renderPartialTicks;
        renderManager.renderPosX = renderManager.viewerPosX = p.lastTickPosX + (p.posX - p.lastTickPosX) * t;
        renderManager.renderPosY = renderManager.viewerPosY = p.lastTickPosY + (p.posY - p.lastTickPosY) * t;
        renderManager.renderPosZ = renderManager.viewerPosZ = p.lastTickPosZ + (p.posZ - p.lastTickPosZ) * t;

        glViewport(0, 0, Display.getWidth(), Display.getHeight());
        glClearColor(0.45f, 0.55f, 0.7f, 1f);
        glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
        glDisable(GL_TEXTURE_2D);
        glEnable(GL_DEPTH_TEST);
        glMatrixMode(GL_PROJECTION);
        glLoadIdentity();
        double near = 0.05, top = near * Math.tan(Math.toRadians(35)), right = top * Display.getWidth() / Display.getHeight();
        glFrustum(-right, right, -top, top, near, 256);
        glMatrixMode(GL_MODELVIEW);
        glLoadIdentity();
        glRotatef(p.rotationPitch, 1, 0, 0);
        glRotatef(p.rotationYaw + 180, 0, 1, 0);
        glTranslated(0, -1.62, 0);

        double gx = Math.floor(renderManager.renderPosX), gz = Math.floor(renderManager.renderPosZ);
        glColor4f(0.3f, 0.32f, 0.3f, 1f);
        glBegin(GL_LINES);
        for (int i = -32; i <= 32; i++) {
            line(gx + i, 0, gz - 32, gx + i, 0, gz + 32);
            line(gx - 32, 0, gz + i, gx + 32, 0, gz + i);
        }
        glEnd();

        glBegin(GL_QUADS);
        for (EntityPlayer e : theWorld.playerEntities) {
            if (e == p) continue;
            for (int f = 0; f < 4; f++) {
                glColor4f(0.8f - f * 0.08f, 0.8f - f * 0.08f, 0.8f - f * 0.08f, 1f);
                vertex(e, BOX_SIDES[f][0], 0, BOX_SIDES[f][2]);
                vertex(e, BOX_SIDES[f][1], 0, BOX_SIDES[f][3]);
                vertex(e, BOX_SIDES[f][1], 1.8, BOX_SIDES[f][3]);
                vertex(e, BOX_SIDES[f][0], 1.8, BOX_SIDES[f][2]);
            }
        }
        glEnd();
    }

    private void line(double x1, double y1, double z1, double x2, double y2, double z2) {
        glVertex3d(x1 - renderManager.renderPosX, y1 - renderManager.renderPosY, z1 - renderManager.renderPosZ);
        glVertex3d(x2 - renderManager.renderPosX, y2 - renderManager.renderPosY, z2 - renderManager.renderPosZ);
    }

    private void vertex(EntityPlayer e, double x, double y, double z) {
        glVertex3d(e.posX + x - renderManager.renderPosX, e.posY + y - renderManager.renderPosY, e.posZ + z - renderManager.renderPosZ);
    }

    public static void main(String[] args) throws LWJGLException {
        Minecraft mc = new Minecraft(args);
        mc.startGame();
        while (!Display.isCloseRequested()) {
            mc.runGameLoop();
        }
        Display.destroy();
    }

    /** 20 ticks a second; the share of the next tick that has passed is the partial tick. */
    public static class Timer {
        public float renderPartialTicks;
        public int elapsedTicks;
        private long lastTime = System.nanoTime();
        private double ticks;

        void updateTimer() {
            long now = System.nanoTime();
            ticks += (now - lastTime) / 50_000_000.0;
            lastTime = now;
            elapsedTicks = Math.min(10, (int) ticks);
            ticks -= (int) ticks;
            renderPartialTicks = (float) ticks;
        }
    }

    public static class World {
        public final List<EntityPlayer> playerEntities = new ArrayList<>();
    }

    /** The camera's position, the player's interpolated by the partial tick. */
    public static class RenderManager {
        public double renderPosX, renderPosY, renderPosZ;
        public double viewerPosX, viewerPosY, viewerPosZ;
    }

    public static class GuiIngame {
        public void printChatMessage(String text) {
            System.out.println("[CHAT] " + text);
        }
    }
}
