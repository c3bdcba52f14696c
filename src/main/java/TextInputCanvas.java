import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas for text input similar to a traditional phones keypad.<br><br>
 *
 * Key choices can be retrieved using {@link #charsForKey(int)}.<br>
 */
public class TextInputCanvas extends Canvas implements Runnable {
    static char[] punctuationChars;
    static char[] abcChars;
    static char[] defChars;
    static char[] ghiChars;
    static char[] jklChars;
    static char[] mnoChars;
    static char[] pqrsChars;
    static char[] tuvChars;
    static char[] wxyzChars;
    static char[] spaceZeroChars;
    static char[] cyrillicAbcChars;
    static char[] cyrillicDefChars;
    static char[] cyrillicGhiChars;
    static char[] cyrillicJklChars;
    static char[] cyrillicMnoChars;
    static char[] cyrillicPqrsChars;
    static char[] cyrillicTuvChars;
    static char[] cyrillicWxyzChars;

    public static boolean cyrillicMode;
    public static boolean uppercase;


    /**
     * Returns a reference to a character array for a specific key code.
     * @param keyCode the code of the key whose field choices are wanted
     * @return a character array specifying the field choices available with this key
     */
    public char[] charsForKey(int keyCode) {
        // Keys 0 and 1 give the same characters in both modes. Any other key code gives null,
        // which typeKey ignores.
        switch (keyCode) {
            case (KEY_NUM0): return spaceZeroChars;
            case (KEY_NUM1): return punctuationChars;
            case (KEY_NUM2): return cyrillicMode ? cyrillicAbcChars : abcChars;
            case (KEY_NUM3): return cyrillicMode ? cyrillicDefChars : defChars;
            case (KEY_NUM4): return cyrillicMode ? cyrillicGhiChars : ghiChars;
            case (KEY_NUM5): return cyrillicMode ? cyrillicJklChars : jklChars;
            case (KEY_NUM6): return cyrillicMode ? cyrillicMnoChars : mnoChars;
            case (KEY_NUM7): return cyrillicMode ? cyrillicPqrsChars : pqrsChars;
            case (KEY_NUM8): return cyrillicMode ? cyrillicTuvChars : tuvChars;
            case (KEY_NUM9): return cyrillicMode ? cyrillicWxyzChars : wxyzChars;
        }

        return null;
    }

    /**
     * Returns <code>true</code> if the given key code is recognized as a "Backspace" key.
     * @param keyCode the code of the key whose function is queried
     * @return whether the key is equivalent to backspace
     */
    boolean isBackspace(int keyCode) {
        return (keyCode == -8);
    }


    /**
     * Only the text is stored; buffer, displayText and caret stay unchanged.
     */
    String setText(String text) {
        this.text = text;
        return text;
    }

    void clearText() {
        caretPos = 0;
        buffer.delete(0, buffer.length());
        displayText = buffer.toString();

        updateCaret();
    }

    /**
     * Removes the character before the caret, and does nothing at position 0.
     */
    void deleteChar() {
        if (buffer.length() > 0 && caretPos > 0) {
            caretPos--;
            buffer.deleteCharAt(caretPos);
            displayText = buffer.toString();
        }
    }

    /**
     * Keeps caretX + scrollX within 0 to width. With width 100 and caretX 130 this gives scrollX
     * -30. paint adds a further 20 pixel offset that is not counted here.
     */
    void updateCaret() {
        // Calculate the position of the caret on screen
        caretX = font.substringWidth(displayText, 0, caretPos);

        // If the caret is going to be drawn offscreen, scroll the text so it isn't
        if (caretX + scrollX < 0) {
            scrollX = -caretX;
        } else if (caretX + scrollX > width) {
            scrollX = width - caretX;
        }
    }


    public void keyPressed(int keyCode) {
        // Every exception thrown while handling a key is swallowed.
        try {
            // Traditional mobile phone hotkeys
            int gameAction = getGameAction(keyCode);
            // Backspace, left and right all end a pending multi-tap character by setting
            // insertMode.
            if (isBackspace(keyCode)) {
                deleteChar();
                updateCaret();
                insertMode = true;
            } else if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
                // Digit keys return early because typeKey manages insertMode itself.
                typeKey(keyCode);
                return;
            } else if (gameAction == LEFT) {
                if (caretPos > 0) {
                    caretPos--;
                    updateCaret();
                    insertMode = true;
                }
            } else if (gameAction == RIGHT) {
                if (caretPos < buffer.length()) {
                    // In overwrite mode the caret already stands after the
                    // pending character, so only that mode is left
                    if (insertMode) {
                        caretPos++;
                    }
                    updateCaret();
                    insertMode = true;
                }
            }
        } catch (Exception e) {
        }
    }

    public void keyRepeated(int keyCode) {
        try {
            int gameAction = getGameAction(keyCode);
            // Only caret movement repeats; a held digit or backspace key acts once.
            if (gameAction == LEFT || gameAction == RIGHT) {
                keyPressed(keyCode);
            }
        } catch (Exception e) { }
    }


    public void typeKey(int keyCode) {
        // If the buffer is full no character can be added anymore
        if (buffer.length() == 200 && (insertMode || keyCode != lastKey)) {
            return;
        }

        // A true insertMode means no multi-tap cycle is pending. typeKey clears it below, and
        // updateBlink sets it again after keyTimeout.
        if (insertMode || keyCode != lastKey) {
            // The last key wasn't pressed last, start a new "char set"
            insertMode = true;
            lastKey = keyCode;
            keyPressCount = 0;
        } else {
            // User has pressed the same key sequentially, step to next char
            keyPressCount++;
        }

        // Get an array of the characters mapped to the pressed key
        char[] chars = charsForKey(keyCode);

        if (chars != null) {
            // keyPressCount grows by one per press, so a single subtraction is enough: on key 0,
            // with two choices, the third press gives 2, which wraps to 0.
            if (keyPressCount >= chars.length) {
                // If the keyPressCount is larger than the length of the array
                // it should wrap around by wrapping the keyPressCount itself
                keyPressCount -= chars.length;
            }

            char newChar = chars[keyPressCount];

            if (uppercase) {
                newChar = Character.toUpperCase(chars[keyPressCount]);
            }

            // In overwrite mode the pending character is the one just before the caret, because
            // inserting it advanced the caret.
            if (insertMode) {
                // In insertion mode a new character is added
                buffer.insert(caretPos, newChar);
                caretPos++;
            } else {
                // Overwriting the character before the caret
                buffer.setCharAt(caretPos - 1, newChar);
            }

            // Update the display text and (possibly) caret
            displayText = buffer.toString();
            updateCaret();

            // Remember when the key was pressed last
            lastKeyTime = System.currentTimeMillis();
            // This opens the cycle: pressing the same key again before keyTimeout replaces this
            // character.
            insertMode = false;
        }
    }

    /**
     * run calls this about every 50 ms.
     */
    public void updateBlink() {
        long currentTime = System.currentTimeMillis();

        // Toggle the caret blinking
        if (lastBlinkTime + blinkInterval < currentTime) {
            caretVisible = !caretVisible;
            lastBlinkTime = currentTime;
        }

        // If the last key press was long enough ago, proceed from overwrite mode to
        // insert mode
        if (!insertMode && (lastKeyTime + keyTimeout) < currentTime) {
            insertMode = true;
        }
    }

    public void run() {
        while (true) {
            updateBlink();
            repaint();

            try {
                synchronized (this) {
                    // The wait is on the canvas monitor, so a notify on it wakes the loop early.
                    // The loop never ends.
                    wait(50);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    int originX;
    int originY;
    Font font;

    int width;
    int height;
    int scrollX;
    long lastKeyTime;
    long keyTimeout;
    String text;
    StringBuffer buffer;
    String displayText;
    int lastKey;
    int keyPressCount;
    int caretPos;
    int caretX;
    boolean caretVisible;
    long blinkInterval;
    long lastBlinkTime;
    boolean insertMode;


    public void paint(Graphics graphics) {
        graphics.setFont(font);

        graphics.setColor(170 << 16 | 170 << 8 | 170);  // grayish for backdrop
        graphics.setClip(originX, originY, width, height);
        graphics.fillRect(originX, originY, width, height);

        graphics.setColor(0);
        graphics.translate(20 + scrollX, originY);

        graphics.drawString(displayText, 0, 0, Graphics.LEFT | Graphics.TOP);
        graphics.setColor(0x555500);

        // Draw the caret as a vertical line
        if (caretVisible && insertMode) {
            // The caret is hidden while a multi-tap character is pending.
            graphics.drawLine(caretX, 1, caretX, height - 2);
        }

        graphics.translate(-20 - scrollX, -originY);
        // The clip is reset to the whole screen, not to the clip that was in effect before paint.
        graphics.setClip(0, 0, LedScrollerCanvas.screenWidth, LedScrollerCanvas.screenHeight);
    }

    static {
        Static.regClass(0);
        cinitclone();
    }
    public static void cinitclone() {
        // The order within each array is the multi-tap cycle order, indexed by keyPressCount.
        punctuationChars = new char[] { '.', ',', '\'', '?', '!', '"', '1', '-', '(', ')', '@', '/', ':', '_' };
        abcChars = new char[] { 'a', 'b', 'c', '2', (char)228, (char)230,
                (char)229, (char)224, (char)225, (char)226, (char)227, (char)231, (char)261, (char)263 };
        defChars = new char[] { 'd', 'e', 'f', '3', (char)232, (char)233,
                (char)234, (char)235, (char)240, (char)281 };
        ghiChars = new char[] { 'g', 'h', 'i', '4', (char)236, (char)237,
                (char)238, (char)239 };
        jklChars = new char[] { 'j', 'k', 'l', '5', (char)163, (char)322 };
        mnoChars = new char[] { 'm', 'n', 'o', '6', (char)246, (char)248,
                (char)242, (char)243, (char)244, (char)245, (char)241, (char)324 };
        pqrsChars = new char[] { 'p', 'q', 'r', 's', '7', (char)223, '$', (char)347 };
        tuvChars = new char[] { 't', 'u', 'v', '8', (char)249, (char)250,
                (char)251, (char)252 };
        wxyzChars = new char[] { 'w', 'x', 'y', 'z', '9', (char)253, (char)254, (char)378, (char)380 };
        spaceZeroChars = new char[] { ' ', '0' };
        cyrillicAbcChars = new char[] { (char)1072, (char)1073, (char)1074, (char)1075, '2' }; // а, б, в, г
        cyrillicDefChars = new char[] { (char)1076, (char)1077, (char)1078, (char)1079, '3' }; // д, е, ж, з
        cyrillicGhiChars = new char[] { (char)1080, (char)1081, (char)1082, (char)1083, '4' }; // и, й, к, л
        cyrillicJklChars = new char[] { (char)1084, (char)1085, (char)1086, (char)1087, '5' }; // м, н, о, п
        cyrillicMnoChars = new char[] { (char)1088, (char)1089, (char)1090, (char)1091, '6' }; // р, с, т, у
        cyrillicPqrsChars = new char[] { (char)1092, (char)1093, (char)1094, (char)1095, '7' }; // ф, х, ц, ч
        cyrillicTuvChars = new char[] { (char)1096, (char)1097, (char)1098, (char)1099, '8' }; // ш, щ, ъ, ы
        cyrillicWxyzChars = new char[] { (char)1100, (char)1101, (char)1102, (char)1103, '9' }; // ь, э, ю, я

        cyrillicMode = false;
        uppercase = false;
    }
    public static void clears() {
        punctuationChars = null;
        abcChars = null;
        defChars = null;
        ghiChars = null;
        jklChars = null;
        mnoChars = null;
        pqrsChars = null;
        tuvChars = null;
        wxyzChars = null;
        spaceZeroChars = null;
        cyrillicAbcChars = null;
        cyrillicDefChars = null;
        cyrillicGhiChars = null;
        cyrillicJklChars = null;
        cyrillicMnoChars = null;
        cyrillicPqrsChars = null;
        cyrillicTuvChars = null;
        cyrillicWxyzChars = null;

        cyrillicMode = false;
        uppercase = false;
    }
}
