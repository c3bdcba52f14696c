/*
 * Checks the lower-level rules the jobs depend on, on one suite started once for the whole class:
 * the wrapping, hyphenation and bold highlighting of the canvas's smallFont, the lamp layout of
 * the glyph table, the space fallback of buildGlyphMatrix and the keypad digits. The font lives in
 * the emulator's class loader, so wrap and width reach it by reflection through Phone.call. All
 * tests share one Phone and its canvas, so fields set by one test stay set for the next.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules that the jobs rest on: the font's wrapping, the LED lamps and the key mapping. */
public class RulesTest {
    static Phone phone;
    static Object font;

    @BeforeClass
    public static void start() {
        phone = Phone.start(Phone.JAR);
        font = phone.field("smallFont");
    }

    @AfterClass
    public static void stop() {
        phone.stop();
    }

    /**
     * The width is in pixels; '^' forces a line break, so "^^" yields an empty line between.
     */
    static String[] wrap(String text, int width) {
        return (String[]) phone.call(font, "wrap", new Class[] {String.class, int.class},
                new Object[] {text, new Integer(width)});
    }

    static int width(String text) {
        return ((Integer) phone.call(font, "stringWidth", new Class[] {String.class}, new Object[] {text})).intValue();
    }

    @Test
    public void wrapBreaksAtCaretsAndSpaces() {
        assertArrayEquals(new String[] {"one", "", "two three"}, wrap("one^^two three", 1000));
        // One pixel more than "one two" fits those two words but not the third.
        String[] lines = wrap("one two three", width("one two") + 1);
        assertArrayEquals(new String[] {"one two", "three"}, lines);
        // a line break after a space at the end of the text
        assertEquals("one", wrap("one ^", width("one") + 1)[0]);
    }

    @Test
    public void wrapHyphenatesWordTooLongForWidth() {
        // Each piece may be at most as wide as "abcd-"; dropping the hyphen from all but the last
        // piece must rebuild the word.
        int width = width("abcd-");
        String[] lines = wrap("abcdefghij", width);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            assertTrue(lines[i], width(lines[i]) <= width);
            assertTrue(lines[i], i == lines.length - 1 || lines[i].endsWith("-"));
            joined.append(i == lines.length - 1 ? lines[i] : lines[i].substring(0, lines[i].length() - 1));
        }
        assertTrue(lines.length > 1);
        assertEquals("abcdefghij", joined.toString());
    }

    @Test
    public void boldRangesAreDrawnHighlighted() {
        // The <b> and <b/> marks leave the wrapped line and mark a range drawn in the highlight
        // colour.
        String[] lines = wrap("ab <b>cd<b/> ef", 1000);
        assertArrayEquals(new String[] {"ab cd ef"}, lines);
        Image image = Image.createImage(200, 20);
        Graphics g = image.getGraphics();
        g.setColor(0);
        phone.call(font, "setGraphics", new Class[] {Graphics.class}, new Object[] {g});
        phone.call(font, "startHighlight", new Class[] {int.class}, new Object[] {new Integer(0xFF0000)});
        phone.call(font, "drawString", new Class[] {String.class, int.class, int.class, int.class},
                new Object[] {lines[0], new Integer(0), new Integer(0), new Integer(Graphics.TOP | Graphics.LEFT)});
        phone.call(font, "stopHighlight", new Class[0], new Object[0]);
        // Red must appear only between width("ab ") and width("ab cd"), with one pixel of slack at
        // the end and two before the unbolded tail.
        int boldStart = width("ab ");
        int boldEnd = width("ab cd");
        assertTrue(Phone.shows(Image.createImage(image, boldStart, 0, boldEnd - boldStart + 1, 20, 0), 0xFF0000));
        assertTrue(!Phone.shows(Image.createImage(image, 0, 0, boldStart, 20, 0), 0xFF0000));
        assertTrue(!Phone.shows(Image.createImage(image, boldEnd + 2, 0, 200 - boldEnd - 2, 20, 0), 0xFF0000));
    }

    @Test
    public void systemFontDrawsText() {
        // the test's own copy of the class, so the running program keeps its fonts
        BitmapFont.useSystemFont = true;
        BitmapFont systemFont = new BitmapFont(16);
        Image image = Image.createImage(100, 30);
        Graphics g = image.getGraphics();
        g.setColor(0xFF0000);
        // setGraphics is static, so this image's Graphics is the target of the drawString below.
        BitmapFont.setGraphics(g);
        systemFont.drawString("Hi", 0, 0, Graphics.TOP | Graphics.LEFT);
        assertTrue(Phone.shows(image, 0xFF0000));
    }

    @Test
    public void glyphLampsStandTopAtLampZero() {
        // Each glyph is one column of 12 lamps per pixel column, then an all-zero column, as
        // GlyphTable builds it.
        Hashtable glyphs = (Hashtable) Phone.get(phone.field("glyphTable"), "glyphs");
        byte[][] t = (byte[][]) glyphs.get(new Character('T'));
        byte[][] under = (byte[][]) glyphs.get(new Character('_'));
        assertEquals(12, t[0].length);
        assertArrayEquals(new byte[12], t[t.length - 1]);
        // the bar of a T is near lamp 0, the stroke of an underscore near lamp 11
        assertTrue(lit(t) > 0 && lit(t) < 6);
        assertTrue(lit(under) > 6);
        // 0x416 and 0xE9 lie in the Cyrillic and accented Latin ranges GlyphTable adds beside
        // ASCII.
        assertTrue(glyphs.get(new Character('\u0416')) != null && glyphs.get(new Character('\u00e9')) != null);
    }

    /** The last lit lamp of a glyph's first lit column. */
    static int lit(byte[][] rows) {
        // Scans columns left to right and each column from lamp 11 up, so a column with several
        // lit lamps gives its lowest one; -1 for a glyph with no lit lamp, such as a space.
        for (int x = 0; x < rows.length; x++) {
            for (int i = rows[x].length - 1; i >= 0; i--) {
                if (rows[x][i] == 1) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Test
    public void characterMissingFromLampsFallsBackToSpace() {
        Hashtable glyphs = (Hashtable) Phone.get(phone.field("glyphTable"), "glyphs");
        // U+4E2D is in none of the glyph table's ranges; with glyphCount reset to 0 the matrix
        // holds this character alone, and it must take the space's rows.
        phone.set("textChars", new char[] {'\u4e2d'});
        phone.set("glyphCount", new Integer(0));
        phone.call(phone.canvas, "buildGlyphMatrix", new Class[0], new Object[0]);
        byte[][] space = (byte[][]) glyphs.get(new Character(' '));
        assertEquals(space.length, ((Integer) phone.field("glyphCount")).intValue());
        assertArrayEquals(space, (byte[][]) phone.field("glyphRows"));
    }

    @Test
    public void keypadDigitsActAsDirectionsAndSelect() {
        phone.await(Phone.LANG);
        // '8' moves down and '2' up, '5' selects; on the check list '6' and '4' move between
        // columns, and press waits for pendingAction to return to -1 before each read.
        phone.press('8');
        assertEquals(1, ((Byte) phone.field("selectedIndex")).intValue());
        phone.press('2');
        assertEquals(0, ((Byte) phone.field("selectedIndex")).intValue());
        phone.press('5');
        phone.await(Phone.MENU);
        phone.press('8');
        phone.press('5');
        phone.await(Phone.CHKL);
        phone.press('6');
        assertEquals(1, ((Integer) phone.field("columnIndex")).intValue());
        phone.press('4');
        assertEquals(0, ((Integer) phone.field("columnIndex")).intValue());
    }
}
