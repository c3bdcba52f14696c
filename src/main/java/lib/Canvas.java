package lib;

import javax.microedition.lcdui.Graphics;

/**
 * The MIDP canvas of the program. Painting and key events are handed on
 * to {@link #PAINT(Graphics)}, {@link #leyPressed(int)} and
 * {@link #leyReleased(int)}, which the program's canvases override.
 */
public abstract class Canvas extends javax.microedition.lcdui.Canvas {

    protected abstract void PAINT(Graphics graphics);

    protected void leyPressed(int keyCode) {
    }

    protected void leyReleased(int keyCode) {
    }

    protected void paint(Graphics graphics) {
        PAINT(graphics);
    }

    protected void keyPressed(int keyCode) {
        leyPressed(keyCode);
    }

    protected void keyReleased(int keyCode) {
        leyReleased(keyCode);
    }
}
