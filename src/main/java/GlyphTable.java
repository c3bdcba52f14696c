import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The LED font of the scroller. Each character is drawn once with a device
 * font and its lamps are read back from the image.
 */
public class GlyphTable {

	//Lamps across the strip, lamp 0 is the top of the character
	private static final int LAMPS = 12;

	public Hashtable glyphs = new Hashtable();
	// glyphs.get(new Character(c)) = one row of lamps for each column of the
	// character from its left column to its right, then a blank row;
	// 0 = off, 1 = lit

	public GlyphTable() {
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		int height = font.getHeight();
		Image image = Image.createImage(font.charWidth('W') * 2, height);
		Graphics g = image.getGraphics();
		g.setFont(font);
		//Printable ASCII, the accented Latin letters and Cyrillic
		addRange(g, image, font, 0x20, 0x7E);
		addRange(g, image, font, 0xA0, 0x17F);
		addRange(g, image, font, 0x400, 0x45F);
	}

	private void addRange(Graphics g, Image image, Font font, int first, int last) {
		int height = image.getHeight();
		int[] pixels = new int[image.getWidth() * height];
		for (int c = first; c <= last; c++) {
			int width = font.charWidth((char)c);
			g.setColor(0x00000000);
			g.fillRect(0, 0, image.getWidth(), height);
			g.setColor(0x00FFFFFF);
			g.drawChar((char)c, 0, 0, Graphics.TOP | Graphics.LEFT);
			image.getRGB(pixels, 0, width, 0, 0, width, height);
			byte[][] rows = new byte[width + 1][LAMPS];
			for (int x = 0; x < width; x++) {
				for (int lamp = 0; lamp < LAMPS; lamp++) {
					//Fit the font's height to the lamps
					int y = lamp * height / LAMPS;
					if ((pixels[y * width + x] & 0xFF) > 0x80) {
						rows[x][lamp] = 1;
					}
				}
			}
			glyphs.put(new Character((char)c), rows);
		}
	}
}
