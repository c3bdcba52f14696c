package lib;

/**
 * The MIDP MIDlet that the program's MIDlet extends.
 */
public abstract class MIDlet extends javax.microedition.midlet.MIDlet {
}
