import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * The packaged suite running headless in MicroEmulator, driven as the phone
 * drives it: paint the screen, press keys, read the running MIDlet's state.
 * The MIDlet's classes come from MicroEmulator's class loader, so its
 * objects are reached by reflection.
 */
class Phone {
    /**
     * Negative codes are the device's special keys; positive codes such as '8' are keypad
     * characters.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    // LedScrollerCanvas's screen states
    static final int EXIT = -1, SPLASH0 = 1, MENU = 2, DISP = 10, SETT = 11, INST = 12, ABOU = 20, LANG = 23,
            CHKL = 24, SPLASH1 = 26;

    /**
     * Set by the build that runs the tests; when unset, JAR is null.
     */
    static final String JAR = System.getProperty("suite.jar");

    MIDlet midlet;
    Object canvas;
    /**
     * Painted off screen at 240 × 320, the size given to the resizable device.
     */
    Image screen = Image.createImage(240, 320);

    /** Opens a suite JAR or JAD as the phone's launcher does. */
    static Phone start(final String path) {
        return open(new Runnable() {
            public void run() {
                Headless.main(new String[] {"--resizableDevice", "240", "320", path});
            }
        });
    }

    /** Opens the last opened suite again, as a later start of the program. */
    static Phone restart() {
        return open(new Runnable() {
            public void run() {
                ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
            }
        });
    }

    /** Runs the opener and waits until the canvas thread has loaded its splash image. */
    private static Phone open(Runnable opener) {
        opener.run();
        Phone phone = new Phone();
        // Polls up to 2 s (100 × 20 ms). The constructor has already taken the current MIDlet, so
        // that MIDlet must exist once the opener returns.
        for (int i = 0; i < 100 && phone.field("splashImage") == null; i++) {
            sleep(20);
        }
        if (phone.field("splashImage") == null) {
            // Stopped before failing, so that no MIDlet is left running for the next test.
            phone.stop();
            throw new AssertionError("the splash image was not loaded");
        }
        return phone;
    }

    Phone() {
        midlet = MIDletBridge.getCurrentMIDlet();
        // The MIDlet keeps its canvas in the field named screen.
        canvas = get(midlet, "screen");
    }

    DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Paints the current screen; a paint racing the canvas thread's state change is tried again later. */
    Image paint() {
        try {
            display().paint(screen.getGraphics());
        } catch (RuntimeException e) {
        }
        return screen;
    }

    int state() {
        return ((Integer) get(canvas, "screenState")).intValue();
    }

    /** Waits, painting meanwhile, until the canvas is in the given state. */
    void await(int state) {
        // Fails after 15 s, naming the state the canvas has reached.
        for (long end = System.currentTimeMillis() + 15000; state() != state; ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("state " + state() + ", expected " + state);
            }
            paint();
            sleep(40);
        }
        // the state shows before the canvas has ended its update
        sleep(100);
        paint();
    }

    /** Presses and releases a key, and waits until the canvas has taken its action. */
    void press(int key) {
        display().keyPressed(key);
        display().keyReleased(key);
        // key events are queued: a call queued after them runs once they are delivered
        final boolean[] delivered = new boolean[1];
        display().getDisplay().callSerially(new Runnable() {
            public void run() {
                delivered[0] = true;
            }
        });
        // Waits up to 5 s for the key events to be delivered and for pendingAction to return to
        // -1, meaning no action is left.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && (!delivered[0] || ((Integer) field("pendingAction")).intValue() != -1); ) {
            sleep(5);
        }
        paint();
    }

    void press(int key, int times) {
        for (int i = 0; i < times; i++) {
            press(key);
        }
    }

    /** From the first start's language list, chooses a language and waits for the menu. */
    void chooseLanguage(int index) {
        await(LANG);
        // Counts from row 0, where the list's selection starts on a first start.
        press(DOWN, index);
        press(FIRE);
        await(MENU);
    }

    /** From the menu, chooses the item at the given row. */
    void choose(int row) {
        press(DOWN, row);
        press(FIRE);
    }

    Object field(String name) {
        return get(canvas, name);
    }

    void set(String name, Object value) {
        try {
            // Goes through find, so fields declared in superclasses can be set too.
            find(canvas.getClass(), name).set(canvas, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    Object call(Object target, String name, Class[] types, Object[] args) {
        try {
            // Looks only at the target's own class, unlike find, which also walks superclasses.
            Method method = target.getClass().getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static Object get(Object target, String name) {
        try {
            return find(target.getClass(), name).get(target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    static Field find(Class type, String name) {
        // Walks up from the given class, so a field declared in a subclass shadows one of the same
        // name in its superclass.
        for (; type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
            }
        }
        throw new RuntimeException("no field " + name);
    }

    /** The saved settings records, as the program wrote them. */
    static String[] records() throws Exception {
        // Opened with create set to false, so this throws when the program has not saved yet.
        RecordStore rs = MIDletBridge.getRecordStoreManager().openRecordStore("LED_SCROLLER", false);
        try {
            String[] values = new String[rs.getNumRecords()];
            for (int i = 0; i < values.length; i++) {
                // Record ids start at 1, and each record holds one string written as UTF.
                values[i] = new DataInputStream(new ByteArrayInputStream(rs.getRecord(i + 1))).readUTF();
            }
            return values;
        } finally {
            rs.closeRecordStore();
        }
    }

    /** Whether the image holds a pixel of the given colour. */
    static boolean shows(Image image, int colour) {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // The alpha byte is masked off, and the colour must match exactly.
            if ((pixels[i] & 0xFFFFFF) == colour) {
                return true;
            }
        }
        return false;
    }

    static void sleep(long millis) {
        try {
            // An interruption ends the sleep early and is ignored.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }

    /** Ends the MIDlet's threads, and waits until MicroEmulator has gone back to its launcher. */
    void stop() {
        set("screenState", new Integer(EXIT));
        // Setting screenState to EXIT is what ends the threads; this then waits up to 2 s for the
        // MIDlet to go.
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            sleep(20);
        }
    }
}
