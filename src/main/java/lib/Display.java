package lib;

import javax.microedition.lcdui.Displayable;

/**
 * The display of a MIDlet, handing on to the MIDP display.
 */
public class Display {
    private javax.microedition.lcdui.Display display;

    private Display(javax.microedition.lcdui.Display display) {
        this.display = display;
    }

    public static Display getDisplay(MIDlet midlet) {
        return new Display(javax.microedition.lcdui.Display.getDisplay(midlet));
    }

    public void setCurrent(Displayable displayable) {
        display.setCurrent(displayable);
    }
}
