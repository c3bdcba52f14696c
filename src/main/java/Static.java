import lib.Stack;

/**
 * A stack of registered classes whose static state can be initialised
 * through their static <code>cinitclone()</code> method and reset through
 * their static <code>clears()</code> method.<br><br>
 *
 * To register a class to this stack, use {@link #regClass(int)}.
 */
public final class Static extends Stack {
    private static java.util.Vector staticvector =
        new java.util.Vector();

    public Static() { super(staticvector); }

    /**
     * Registers a class to this stack.
     *
     * @param classident ID of the registered class
     */
    public static void regClass(int classident) {
        staticvector.addElement(new Integer(classident));
    }

    /**
     * Calls the corresponding static "create" method according to the given ID.
     */
    public final void cinitclones(int idx) {
        switch (idx) {
            case 0: TextInputCanvas.cinitclone(); break;
            case 1: LedScrollerCanvas.cinitclone(); break;
            case 2: BitmapFont.cinitclone(); break;
            case 3: AppSettings.cinitclone(); break;
            case 4: MainMidlet.cinitclone(); break;
        }
    }

    /**
     * Calls the corresponding static "delete" method according to the given ID.
     */
    public final void clears(int idx) {
        switch (idx) {
            case 0: TextInputCanvas.clears(); break;
            case 1: LedScrollerCanvas.clears(); break;
            case 2: BitmapFont.clears(); break;
            case 3: AppSettings.clears(); break;
            case 4: MainMidlet.clears(); break;
        }
    }
}
