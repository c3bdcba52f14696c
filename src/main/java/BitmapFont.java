import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Font drawn from line glyph data loaded from a font resource file, or
 * from the system default font. Supports rotated drawing, bold
 * highlighting and word wrapping.
 */
public class BitmapFont {
    private int height = 0;
    private Image image = null;
    private int rangeIndex = 0;
    private int rangeCount = 0;
    private boolean lazyGlyphs = false;
    /**
     * Filled with start/end pairs by parseBoldTags, so it holds at most 100 bold ranges; one more
     * <b> tag throws ArrayIndexOutOfBoundsException.
     */
    private int[] boldRanges = new int[200];

    public String charIndex = null;
    // The characters of the font, listed in the same order as the glyphs
    // array, i.e. charIndex.charAt(n) corresponds to glyphs[n].

    public byte[][][] glyphs;
    // glyphs[n][0][0] = advance (width) of the character
    // glyphs[n][1] = line data, three bytes per line: x offset, y offset and length

    private static int screenWidth;    // Used when drawing rotated text
    private static int screenHeight;   // Used when drawing rotated text

    private boolean highlighting = false;
    private int highlightIndex = 0;
    private int highlightColor = 0;
    private int normalColor = 0;
    /**
     * Holds the tag-stripped text of the last wrap call that had bold ranges. drawString searches
     * it to map each drawn line back to character positions.
     */
    private String lastText = null;

    public int lineHeight = 0;

    private static boolean extraSpacingEnabled;
    private static int extraSpacing;

    public static void setScreenSize(int w, int h) {
        screenWidth = w;
        screenHeight = h;
    }

    public BitmapFont(int height) {
        if (!useSystemFont) {
            // Load the glyph data from the font index resource
            this.height = height;
            try {
                // For height 12 this loads "/font12.index" from the root of the jar.
                String indexName = "/font" + height + ".index";
                InputStream in = "".getClass().getResourceAsStream(indexName);
                DataInputStream input = new DataInputStream(in);

                // Read first the list of characters
                charIndex = input.readUTF();

                // If set, no glyph data is read below
                lazyGlyphs = input.readBoolean();

                // Initialize the structure
                int charCount = charIndex.length();
                glyphs = new byte[charCount][][];

                // Read the number of pixels vertically this font occupies
                lineHeight = input.readByte();

                // With lazyGlyphs set, no glyph data is read and every glyphs entry stays null.
                if (!lazyGlyphs) {
                    // Glyphs are really stored in memory
                    for (int glyphIndex = 0; glyphIndex < charCount; glyphIndex++)	{
                        // Read the width of the character and initialize char row
                        int charWidth = input.readByte();

                        glyphs[glyphIndex] = new byte[2][];

                            byte[] charWidthArray = new byte[1];
                            charWidthArray[0] = (byte)charWidth;

                            glyphs[glyphIndex][0] = charWidthArray;

                        // Read the number of line entities to be drawn for this char
                        int charLineCount = input.readByte();
                        // The line count is unsigned: a stored -56 becomes 200 lines, read as 600
                        // bytes.
                        if (charLineCount < 0) {
                            charLineCount += 256;
                        }

                        // Initialize the byte arrays length
                        byte[] lineArray = new byte[charLineCount * 3];

                        // Start reading the byte stream
                        input.readFully(lineArray);

                        glyphs[glyphIndex][1] = lineArray;
                    }
                }

                input.close();
                input = null;
                in.close();
                in = null;
                System.gc();
            } catch (IOException e)	   {
                e.printStackTrace();
            }
        } else {
            // The height argument is not used here; both heights come from the system font.
            systemFont = Font.getDefaultFont();
            this.height = systemFont.getHeight();
            lineHeight = this.height;
        }

    }

    public void startHighlight(int color) {
        highlighting = true;
        highlightIndex = 0;
        rangeIndex = 0;

        highlightColor = color;
        // The current colour is kept so unhighlighted characters can be drawn in it again.
        // setGraphics must therefore be called before this.
        normalColor = BitmapFont.graphics.getColor();
    }

    public void stopHighlight() {
        highlighting = false;
        highlightIndex = 0;
        rangeIndex = 0;
    }

    public static void setGraphics(Graphics graphics) {
        BitmapFont.graphics = graphics;
    }

    public void drawString(String text, int x, int y, int anchor) {
        if (text == null) return;

        int advance = stringWidth(text);

        if (highlighting) {
            if (lastText == null) {
                highlighting = false;
            } else {
                // Searching from highlightIndex matches repeated line text in order. Because wrap
                // drops spaces and '^' between lines, the index jumps past them. If the line is
                // not found, highlighting stays off until startHighlight is called again.
                int index = lastText.indexOf(text, highlightIndex);
                if (index == -1) highlighting = false;
                else highlightIndex = index;
            }
        }

        // Horizontal alignment
        switch (anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT)) {
            case Graphics.LEFT: { break; }

            case Graphics.RIGHT: {
                x -= advance;
                break;
            }

            case Graphics.HCENTER: {
                x -= advance / 2;
                break;
            }
        }

        // Vertical alignment
        switch (anchor & (Graphics.TOP | Graphics.VCENTER | Graphics.BOTTOM | Graphics.BASELINE)) {
            case Graphics.TOP: { break; }

            case Graphics.BOTTOM: {
                y -= lineHeight;
                break;
            }

            case Graphics.BASELINE: {
                // The baseline is taken as 2 pixels above the bottom of the line.
                y -= lineHeight - 2;
                break;
            }

            case Graphics.VCENTER: {
                y -= lineHeight / 2;
                break;
            }
        }

        // The characters are drawn from the already aligned position
        anchor = 0;

        int strLength = text.length();

        // Draw all the characters
        for (int a = 0; a < strLength; a++) {
            char drawChar = text.charAt(a);
            String drawString = drawChar + "";

            // Characters missing from the font neither advance x nor reach drawChar, so they do
            // not move highlightIndex either.
            if (useSystemFont || charIndex.indexOf(drawString) != -1) // -1 means there is no such char in the font
            {
                advance = charWidth(drawChar);

                drawChar(drawChar, x, y, anchor);
                x += advance;
            }
        }
    }


    public void drawChar(char charToDraw, int x, int y, int anchor)	{
        // With the system font the index only serves to pass the check below.
        int index = useSystemFont ? 0 : charIndex.indexOf(charToDraw);

        if (index == -1) {
            return;
        }

        // Check if the highlighting must be applied
        if (highlighting) {
            if (isHighlighted(highlightIndex)) {
                BitmapFont.graphics.setColor(highlightColor);
            } else {
                BitmapFont.graphics.setColor(normalColor);
            }

            // The index is advanced once per drawn character, which is why the bold pass below
            // tests highlightIndex - 1.
            highlightIndex++;
        }

        int advance = charWidth(charToDraw);
        int xx = 0, yy = 0;
        int wx = 0, wy = 0; // "Width X" and "width Y"

        // Horizontal alignment
        switch (anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT)) {
            case Graphics.LEFT: { break; }

            case Graphics.RIGHT: {
                x -= advance;
                break;
            }

            case Graphics.HCENTER: {
                x -= advance / 2;
                break;
            }
        }

        // Vertical alignment
        switch (anchor & (Graphics.TOP | Graphics.VCENTER | Graphics.BOTTOM | Graphics.BASELINE)) {
            case Graphics.TOP: { break; }

            case Graphics.BOTTOM: {
                y -= lineHeight;
                break;
            }

            case Graphics.BASELINE: {
                y -= lineHeight - 2;
                break;
            }

            case Graphics.VCENTER: {
                y -= lineHeight / 2;
                break;
            }
        }

        // The clip is saved so it can be set back after the glyph strokes are drawn.
        int clipx = graphics.getClipX();
        int clipy = graphics.getClipY();
        int clipw = graphics.getClipWidth();
        int cliph = graphics.getClipHeight();

        if (useSystemFont) {
            graphics.drawChar(charToDraw, x, y, anchor);
            return;
        }

        byte[][] glyphArray = glyphs[index];
        byte[] lineInfo = glyphArray[1];

        // Draws the glyph as lines
        for (int ii = 0; ii < lineInfo.length/3; ii++) {
            // Each line is stored as x offset, y offset and length
            wx = wy = 0;
            byte x1 = lineInfo[ii * 3],
              y1 = lineInfo[ii * 3 + 1];
            int len = lineInfo[ii * 3 + 2];

            // Extra spacing lengthens every stroke as well as the advance.
            if (extraSpacingEnabled) len += extraSpacing;

            // Draw the font differently depending on the screen rotation
            switch (BitmapFont.orientation) {
                default: { xx = x + x1;
                 yy = y + y1;
                 wx = len;

                 break;
                }

                case 1: { xx = y + lineHeight - y1;
                 yy = x1 + x;
                 wy = len;
                 break;
                }

                // This case depends on setScreenSize having been called; after clears both sizes
                // are 0.
                case 3: { xx = screenWidth - y - lineHeight + y1;
                 yy = screenHeight - x - x1 - len;
                 wy = len;
                 break;
                }
            }

            // Scissor test
            if (clipx <= xx + wx && clipy <= yy + wy &&
                  clipx + clipw >= xx && clipy + cliph >= yy) {
                BitmapFont.graphics.drawLine(xx, yy, xx + wx, yy + wy);

                // If highlighted, bolden the line
                if (highlighting && isHighlighted(highlightIndex - 1))
      						graphics.drawLine(xx + 1, yy, xx + 1 + wx, yy + wy);
            }
        }

        // Restore original clip area
        BitmapFont.graphics.setClip(clipx, clipy, clipw, cliph);
    }

    /**
     * Ranges are half-open: a start/end pair of 1 and 3 covers indices 1 and 2.
     */
    private boolean isHighlighted(int index) {
        for (int a = 0; a < rangeCount >> 1; a++) {
            if (boldRanges[a << 1] <= index && boldRanges[(a << 1) + 1] > index) return true;
        }

        return false;
    }


    public void skipHighlight(int count) {
        // The extra one skips the space or '^' that wrap removed between lines.
        highlightIndex += (count+1);
    }


    public int stringWidth(String str) {
        int width = 0;

        for (int a = 0; a < str.length(); a++) {
            width += charWidth(str.charAt(a));
        }

        return width;
    }


    public int charWidth(char character) {
        if (BitmapFont.useSystemFont) {
            return systemFont.charWidth(character);
        } else {
            int glyphIndex = charIndex.indexOf(character);

            if (glyphIndex == -1) {
                // A missing character is logged with its code and measured as zero width.
                System.out.println(character + ":" + (int)character);

                return 0;
            } else {
                if (extraSpacingEnabled) {
                    return glyphs[glyphIndex][0][0] + extraSpacing;
                } else {
                    // glyphs[][0] is a "one element byte array"
                    return glyphs[glyphIndex][0][0];
                }
            }
        }
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public String[] wrap(String text, int desiredWidth) {
        // Do the bold parsing only here to avoid performance penalty elsewhere
        String originalText = parseBoldTags(text);

        // Remember the wrapped text so that drawString can find the
        // highlighted lines in it
        if (highlighting) {
            // parseBoldTags set highlighting when it found tags. It is cleared here so nothing is
            // highlighted until startHighlight is called.
            lastText = originalText;
            highlighting = false;
        }

        int start = 0;
        int end = 0;
        int index = 0;
        Vector lines = new Vector();

        while (start < originalText.length()) {
            // Skip leading spaces, and a line break directly after a space
            while (start < originalText.length() && originalText.charAt(start) == ' ') {
                start++;
                if (start >= originalText.length()) break;
                if (originalText.charAt(start) == '^') start++;
            }

            // Loop until the maximum desired width is exceeded
            end = findWrapEnd(originalText, start, desiredWidth);

            String substring = null;

            // See if not even one word fits on the line, so hyphenation must be done
            if (end == start && end < originalText.length() && originalText.charAt(end) != '^') {
                int newStart = end;
                for (;end < originalText.length();) {
                    String hyphenStringCandidate = (originalText.substring(start, end) + "-");
                    if (stringWidth(hyphenStringCandidate) > desiredWidth) break;
                    newStart = end++;
                    substring = hyphenStringCandidate;
                }

                end = newStart;
            } else {
                substring = originalText.substring(start, end);
            }

            lines.addElement(substring);

            // If the wrapping is forced by a '^' line break character,
            // increment the start by one character so that the char is not drawn
            // on the beginning of line
            if (end < originalText.length() && originalText.charAt(end) == '^') end++;

            start = end;
        }

        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /** Parses the bold ranges marked with <b> and <b/> tags and removes the tags */
    private String parseBoldTags(String text) {
        rangeCount = 0;

        int openTag = 0;
        int closeTag = 0;
        // The close tag is "<b/>". Both positions are taken in text with earlier tags already
        // removed, so they index the stripped text: "a<b>bc<b/>d" becomes "abcd" with the range 1
        // to 3. Every <b> needs a following <b/>, otherwise substring throws on index -1.
        while ((openTag = text.indexOf("<b>")) != -1) {
            String newText = text.substring(0, openTag);
            newText += text.substring(openTag + 3);

            // Range opening tag found; save the range start
            boldRanges[rangeCount++] = openTag;
            highlighting = true;

            closeTag = newText.indexOf("<b/>");

            // Remove the closeTag and save the range end
            newText = newText.substring(0, closeTag) + newText.substring(closeTag + 4);
            boldRanges[rangeCount++] = closeTag;

            text = newText;
        }

        return text;
    }

    /** Finds the position where a text does not fit in a certain pixel width */
    private int findWrapEnd(String text, int startIndex, int desiredWidth) {
		int end = startIndex;

        // Initialize the index of first newline character and first space char
        int newlineIndex = text.indexOf('^', startIndex);
        int spaceIndex = text.indexOf(' ', startIndex);

        // A '^' before the next space ends the line there without measuring its width.
        if (newlineIndex != -1 && (newlineIndex < spaceIndex || spaceIndex == -1)) {
            end = newlineIndex;
        } else if (spaceIndex != -1) {
            // This loop adds a word from the string at a time as long as
			// the text up to the next space still fits
            while (stringWidth(text.substring(startIndex, spaceIndex)) < desiredWidth) {
                // Record the position where we last had a fitting string
				end = spaceIndex;

                // If this is the last word in the string, we're done (otherwise
                // would end up in an infinite loop)
                if (spaceIndex == newlineIndex || spaceIndex == text.length()) break;

                // Parse the next space and newline char from text
				spaceIndex = text.indexOf(' ', spaceIndex + 1);

                if (newlineIndex != -1 && (newlineIndex < spaceIndex || spaceIndex == -1)) {
                    spaceIndex = newlineIndex;
                } else if (spaceIndex == -1) {
                    spaceIndex = text.length();
                }
            }
        } else {
            // No space or '^' remains after startIndex.
            end = text.length();

            // Take the rest of string only if it fits on the current line
            if (stringWidth(text.substring(startIndex, end)) > desiredWidth) {
                // Returning startIndex tells wrap that nothing fits, which makes it hyphenate.
                end = startIndex;
            }
        }

        return end;
    }

    /**
     * With the default extraSpacing of 1, enabling adds one pixel to every character advance and
     * to every stroke.
     */
    public static void setExtraSpacingEnabled(boolean enabled) { extraSpacingEnabled = enabled; }

    public static boolean useSystemFont;
    public static int orientation;
    public static Font systemFont;
    public static Graphics graphics;

    static {
        Static.regClass(2);
        cinitclone();
    }

    public static void cinitclone() {
        BitmapFont.useSystemFont = false;
        BitmapFont.orientation = 0;
        BitmapFont.systemFont = null;
        BitmapFont.graphics = null;
        extraSpacingEnabled = false;
        extraSpacing = 1;
    }

    /**
     * Unlike cinitclone, this also zeroes the screen size and sets extraSpacing to 0.
     */
    public static void clears() {
        BitmapFont.useSystemFont = false;
        BitmapFont.orientation = 0;
        BitmapFont.systemFont = null;
        BitmapFont.graphics = null;
        screenWidth = 0;
        screenHeight = 0;
        extraSpacingEnabled = false;
        extraSpacing = 0;
    }
}
