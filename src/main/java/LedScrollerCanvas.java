/*
 * Runs a full-screen LED message scroller as one state machine. A frame loop in run calls update,
 * which acts on the latest mapped key action (pendingAction) for the current screenState, and then
 * repaints, so paint draws the matching screen. Screens change only through changeState, which
 * frees the old screen's images, resets the shared selection and soft-key fields, and loads what
 * the new screen needs. Message lines live in the static checkItems with checkedFlags; checked
 * lines are joined with '|' into textChars, which buildGlyphMatrix and renderPageImage turn into
 * two leapfrogging strips of 15-pixel LED cells. Settings persist as 17 UTF records written by
 * saveSettings and read by loadSettings.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Implements Runnable so run can act as the frame loop; key callbacks and that loop share the
 * fields below, many of them static.
 */
public class LedScrollerCanvas extends Canvas implements Runnable {

	//Screen states
	private static final int STATE_URL1 = -99;
	/**
	 * EXIT ends the while loop in run, which then calls notifyDestroyed; entering it through
	 * changeState saves settings first.
	 */
	private static final int STATE_EXIT = -1;
	private static final int STATE_INIT = 0;
	private static final int STATE_SPLASH0 = 1;
	private static final int STATE_MENU = 2;
	private static final int STATE_DISP = 10;
	private static final int STATE_SETT = 11;
	private static final int STATE_INST = 12;
	private static final int STATE_ABOU = 20;
	private static final int STATE_LANG = 23;
	private static final int STATE_CHKL = 24;
	private static final int STATE_EDIT = 25;
	private static final int STATE_SPLASH1 = 26;

	//Key actions
	private static final int SOFT_LEFT = 1;
	private static final int SOFT_RIGHT = 2;
	private static final int UP = 3;
	private static final int DOWN = 4;
	private static final int LEFT = 5;
	private static final int RIGHT = 6;
	private static final int SELECT = 7;
	private static final int DELETE = 8;
	private static final int CAPSLOCK = 9;
	/**
	 * DIGIT is a base value: keypad digit n becomes DIGIT + n, giving 10 to 19, which stays below
	 * CLEAR at 20.
	 */
	private static final int DIGIT = 10;
	private static final int CLEAR = 20;
	
	/**
	 * Owning midlet, used for notifyDestroyed, the application property lookup, platformRequest
	 * and the text box shown from the check list.
	 */
	private MainMidlet midlet;
	
	//Fields
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Half of screenWidth, set in initScreen; the x anchor for centred menu text, buttons and
	 * arrows.
	 */
	private int screenCenterX;
	
	/**
	 * Current screen. It is assigned only in changeState, which first copies the old value into
	 * previousState so the text screens' back key can return to it.
	 */
	private int screenState = STATE_INIT;
	private int previousState = STATE_INIT;
	
	/**
	 * Scratch font reference: each draw routine assigns it before drawing, so its value after a
	 * paint depends on which screen ran last.
	 */
	private BitmapFont currentFont = null;
	BitmapFont smallFont = new BitmapFont(12);
	BitmapFont mediumFont = new BitmapFont(16);
	BitmapFont largeFont = new BitmapFont(20);
	BitmapFont xlargeFont = new BitmapFont(24);
	
	/**
	 * Colours are 0x00RRGGBB ints, the form Graphics.setColor(int) takes.
	 */
	int colorWhite = 0x00FFFFFF;
	int colorBlack = 0x00000000;
	int colorGreen = 0x0039B54A;
	int colorBlue = 0x0000AEEF;
	int colorNavy = 0x00144864;
	int colorYellow = 0x00FFF200;
	int colorRed = 0x00E71414;
	int colorMidBlue = 0x000C93D6;
	int colorGrey = 0x004B4B4B;
	int colorDarkGrey = 0x00202020;
	int colorDarkRed = 0x00AA1824;

	/**
	 * Pixels kept clear at the bottom for soft-key labels. setSoftKeyLabels sets it to 20 when
	 * either label index is set and to 0 otherwise; paint shortens the clip by it, and the logo
	 * and scroll screens force it back to 0.
	 */
	private int clipBottomOffset = 0;
	
	/**
	 * Set from the x-GetMoreURL property while the logo shows; when non-null the main menu gets an
	 * extra row that leads to STATE_URL1.
	 */
	public static String appUrl;
	private static String selectedItemsText;
	
	/**
	 * One-based index into speedDelays, kept in 1..4 by the settings screen; drawScrollScreen
	 * reads speedDelays[speedIndex - 1], so it has to be at least 1 while the scroller runs. The
	 * default 4 selects the 1 ms delay, i.e. a step on every frame.
	 */
	private static int speedIndex;
	/**
	 * Milliseconds between the 30-pixel upward steps of the LED strips.
	 */
	private static int[] speedDelays;
	/**
	 * 0 means steady text; 1..3 pick frameDelays[blinkIndex - 1], the frame count between
	 * visibility flips. updateStyle caps it at speedNames.length - 1, which is 3.
	 */
	private static int blinkIndex;
	public static String[] speedNames;
	
	/**
	 * Picks a palette row for LED cells and a 30-pixel swatch in coloursImage; kept in
	 * 0..colourNames.length - 1.
	 */
	private static int colourIndex;
	public static String[] colourNames;
	/**
	 * RGB fill behind the shape icon on the settings screen, recomputed from colourIndex on every
	 * settings paint.
	 */
	private static int colourValue;
	/**
	 * Index into borderNames and borderPaths. borderPath mirrors borderPaths[borderIndex], and the
	 * literal "none" means no border overlay image.
	 */
	private static int borderIndex;
	public static String[] borderNames;
	
	private static String[] borderPaths;
	private static String borderPath;
	
	/**
	 * Index into shapeNames and shapePaths; shapePath is the image loaded as frameImage and drawn
	 * over the scrolling strips.
	 */
	private static int shapeIndex;
	public static String[] shapeNames;
	
	private static String[] shapePaths;
	private static String shapePath;
	
	/**
	 * Only the length of this array is read here: it sets the five settings rows under the
	 * language row, whose labels come from LocalizedStrings.effectOptionGroups.
	 */
	public static String[] menuItems;
	
	/**
	 * Loaded when the settings screen opens and set back to null when it closes with the right
	 * soft key.
	 */
	public static Image[] shapeIcons;
	private static Image coloursImage;
	private static Image bordersImage;
	private static Image shineImage;
	private static Image leftArrowImage;
	private static Image rightArrowImage;
	/**
	 * Eight entries, one per languageCodes entry; each is loaded from "/" + code + ".png".
	 */
	private Image[] flagImages = new Image[8];
	private Image[] speedIcons = new Image[4];
	private Image[] blinkIcons = new Image[4];
		
	/**
	 * -1 until a language is chosen or loaded. Many LocalizedStrings lookups index with it, and
	 * run skips building the date line while it is -1.
	 */
	public static int languageIndex; 
	/**
	 * Language that the default check items were last written in; updateStyle compares items
	 * against that language's strings to decide whether to rewrite them in the new language.
	 */
	public static int savedLanguageIndex;
	
	int offsetX = 0;
	int offsetY = 0;
	
	//LED Scroller
	private int ledOffset = 0;
	/**
	 * Large font line height plus 4, set on leaving the logo screen; it is the button height, and
	 * menu rows are spaced lineHeight + 10 apart.
	 */
	private int lineHeight = 0;
	/**
	 * Widest current menu label in largeFont plus 12, used as the width of every menu button.
	 */
	private int maxTextWidth = 0;
	private int listVisibleHeight = 0;
	private int scrollPhase = 0;
	
	//Background & buttons
	private Image splashImage = null;
	private Image finalSplashImage = null;
	/**
	 * 0 means the current splash image has not been painted yet. The splash draw methods stamp it
	 * on first paint, so both timeouts count from when the image first appears.
	 */
	private long splashStartTime = 0;
	/**
	 * Highlighted menu row; a byte, reset to 0 by every changeState.
	 */
	private byte selectedIndex = 0;
	private Image backgroundImage = null;
	private Image[] buttonImages = new Image[2];
	
	//Buffer
	private Image offscreenBuffer = Image.createImage(220, 240);
	private boolean isRunning = true;
	
	//Check box canvas
	private Image checkBoxImage;
	private Image checkTickImage;
	private Image selectedCheckBoxImage;
	/**
	 * Six message lines. 0 to 3 are editable, 4 holds the default credit line, and 5 is rewritten
	 * by run with the current date and time once a language is set. The last row is drawn in
	 * inverted colours and cannot be edited.
	 */
	public static String[] checkItems;
	/**
	 * Tracks rowIndex: the check list moves both together and uses checkIndex to pick which flag
	 * to toggle and which item to edit.
	 */
	public int checkIndex = 0; 
	private int rowOffsetX = 7;
	private int rowOffsetY = 100;
	private int columnIndex = 0;
	private int rowIndex = 0;
	/**
	 * Parallel to checkItems. Checked items are joined with '|' into textChars, and item 4 is
	 * forced on whenever none are checked.
	 */
	private static boolean[] checkedFlags;
	/**
	 * Current x of each check-list label too wide for its row; drawScrollingLabel moves it 3
	 * pixels left per paint. 47 is the label's normal left edge.
	 */
	private static int[] scrollOffsets;
	
	//Editor
	private static TextInputCanvas textEditor; 
	/**
	 * Raw code of the last key press. drawEditorScreen replays it into textEditor once when
	 * editorMode is 0, then sets it to -99 so the same press is not sent twice.
	 */
	private static int lastKeyCode;
	/**
	 * 0 means keys go to the text field; 1 to 4 select the controls under it: alphabet, delete,
	 * case and clear, in that order.
	 */
	private static int editorMode;
	private static String[] modeLabels;
	/**
	 * Index into modeLabels, flipped together with TextInputCanvas.cyrillicMode on the first
	 * control.
	 */
	private static int caseModeIndex;
	private static int alphabetModeIndex;
	private Image deleteIcon = null;
	private Image uppercaseIcon = null;
	private Image lowercaseIcon = null;
	private Image clearIcon = null;
	
	//Scroll image
    int[][] palette = {
       {0x001E7AF0, 0x001E7AF0, 0x001E7AF0, 0x00213242 }, //blue
       {0x00E0E0E0, 0x00E0E0E0, 0x00E0E0E0, 0x003B2E2E }, //white
       {0x00F70000, 0x00F70000, 0x00F70000, 0x00311B1C }, //red
       {0x004CBB17, 0x004CBB17, 0x004CBB17, 0x00233D18 }, //green     
       {0x00FDE910, 0x00FDE910, 0x00FDE910, 0x003D351D }, //yellow
       {0x00FF007F, 0x00FF007F, 0x00FF007F, 0x003A1B3A }, //pink
    };

   
    /**
     * Message to scroll, with items separated by '|'. It is rebuilt from the checked items
     * whenever they or the language change, and buildGlyphMatrix consumes it.
     */
    public char[] textChars;
    /**
     * One entry per LED row of the message. Each row holds glyphWidth cells, where 0 is off and 1
     * to 3 index the lit colours of the current palette row.
     */
    byte[][] glyphRows = null;
    int glyphWidth = 12;
    /**
     * Total rows in glyphRows. buildGlyphMatrix adds to it rather than setting it, so resetPages
     * must zero it before a rebuild.
     */
    int glyphCount = 0;
    private GlyphTable glyphTable = new GlyphTable();
    
    //start region
    int stripWidth = 180;
    int stripHeight = 330;
    /**
     * 330 / 15 = 22 LED rows fit in one strip image.
     */
    int rowsPerStrip = stripHeight / 15;
    /**
     * Next glyph row that renderPageImage will draw; it wraps to 0 after the last row, so the
     * message repeats.
     */
    int nextRow = 0;
    int stripX = 15;
    /**
     * Strips start at y 330, just below the 320-pixel screen, so text scrolls in from the bottom.
     */
    int stripStartY = 330;
        
    /**
     * Two page images that leapfrog: they start 330 pixels apart, and when one has moved fully
     * above the screen it is re-rendered with the next rows and placed directly below the other.
     */
    Image topStrip;
    Image bottomStrip = null;
    
    int topStripY = stripStartY;
    int bottomStripY = stripStartY + stripHeight;
    
    Image frameImage = null;
    Image frameOverlay = null;
    /**
     * Frames counted since the last blink flip.
     */
    int frameTick = 0;
    /**
     * Visibility of both strips; flipped by the blink timer and forced true when blinking is off.
     */
    boolean showTopStrip = true;
    /**
     * Frames between blink flips for blinkIndex 1, 2 and 3; the counter runs from 0 up to the
     * value, so the period is one frame longer than the value.
     */
    int[] frameDelays = {14, 8, 2};
    long lastTickTime = System.currentTimeMillis();
    long elapsedTime = 0;
    
    //Long press timing
    private long pressStartTime;   // when key pressed
    private boolean longPressFired = false;
    /**
     * -99 means no '*' press is being timed; keyPressed sets it on '*' in the editor and
     * keyReleased clears it.
     */
    private int pendingLongPressKey = -99;
    
    /**
     * Settings row cursor: 0 language, 1 speed, 2 blink, 3 colour, 4 border, 5 shape.
     */
    private int optionIndex = 0;
    private byte[] savedBytes = new byte[3];
    
    //Editor
    private static boolean anyChecked;
    /**
     * Editor text captured on each editor paint; the left soft key copies it into the selected
     * check item.
     */
    private static String editedText;
    private long lastRecordTime = 0;
    
    //AppSettings
    private static String[] storedValues;
    /**
     * True once a language is known; after the second splash it decides between the main menu and
     * the language list.
     */
    public static boolean settingsLoaded;
  
    //Menu screen
    public static String subtitleText; 
    /**
     * Labels of the current list screen. Whenever it is non-null at the end of changeState, the
     * labels are re-wrapped and the visible row count is recomputed.
     */
    public static String[] menuLabels;
    /**
     * menuLabels wrapped to screenWidth - 20 with mediumFont; one array of lines per row.
     */
    public static String[][] wrappedMenuLines;
    /**
     * State entered for each main-menu row, parallel to menuLabels.
     */
    public static int[] menuActions;
    public static Image[] arrowImages;
    /**
     * First row drawn in the list window; updateLanguage moves it to keep selectedIndex visible.
     */
    public static int menuFirstVisible;
    /**
     * Rows that fit in the list area, computed in changeState from listVisibleHeight / (lineHeight
     * + 10).
     */
    public static int menuVisibleCount;
	public static AppSettings appSettings;
	private byte languageByte = 0;
	
	public static String[] languageLabels;
	public static String[] languageChoices;
	public static String[] languageCodes;
	public static String[] moreGamesLabels;
	
	//TimeOut
	private long stateTimer = 0;
	/**
	 * True only for the About screen: its text scrolls by itself pixel by pixel and is centred,
	 * instead of scrolling a line per key with a scroll bar.
	 */
	private boolean isLongText;
	
	//Text splitting
    private String[] wrappedLines = null;
    private String[] pendingLines = null;
    /**
     * First wrapped line shown. On the auto-scrolling screen it is derived from scrollPixelOffset
     * and may be negative while text is still entering from below.
     */
    private int scrollLine = 0;
    /**
     * Height of the text window: 320 - 35 - 65 = 220 pixels.
     */
    private int textAreaHeight = 0;
    private int visibleLineCount = 0;
   
    //Text scrolling
    private int scrollTickCounter = 0;
    /**
     * Auto-scroll position in pixels; it starts at -textAreaHeight so the text begins just below
     * the window.
     */
    private int scrollPixelOffset = 0;
    private long scrollStartTime = 0;
    /**
     * Pixels added to scrollPixelOffset per 100 ms tick.
     */
    private int scrollStep = 0; 
       
    //Width for wrapping text
    private int contentWidth = 0;

 
    //Misc
    public int pendingAction;
    public int releasedAction;
    /**
     * Action of a key that is still held; keyReleased clears it when the same action is released,
     * and the line-scrolling text screens repeat it every third frame.
     */
    public int heldAction;

    /**
     * Stays null until the main menu first builds it; setSoftKeyLabels does nothing while it is
     * null, and the logo update checks it for null. Index 5 holds the localized OK label and index
     * 6 the Back label.
     */
    public static String[] softKeyLabels;
    public static int[] softKeyCodes;
    /**
     * Index into softKeyLabels for each soft key, or -1 for no label.
     */
    private int leftSoftKeyIndex = -1;
    private int rightSoftKeyIndex = -1;
    /**
     * When true mapKeyToAction returns the direction and select mapping; when false it returns raw
     * digit, '*' and '#' actions.
     */
    protected boolean useAlternateKeyMap = true;
    public int lastKeyPressed;

    static {
    	Static.regClass(1);
    	// cinitclone gives every static field its starting value; clears resets the same fields to
    	// zero or null.
    	cinitclone();
    }
    
    /**
     * Screen geometry is fixed before the thread starts because update and paint read screenWidth
     * and screenHeight.
     */
    public LedScrollerCanvas(MainMidlet midlet) {
    	this.midlet = midlet;
        initScreen();
        startThread();
    }
    
    private void initScreen() {
    	 // The layout uses a fixed 240x320 instead of getWidth and getHeight; BitmapFont is given
    	 // the same size.
    	 setFullScreenMode(true);
    	 screenWidth = 240;
         screenHeight = 320;
         screenCenterX = screenWidth >> 1;
         contentWidth = screenWidth - 20;
         BitmapFont.setScreenSize(screenWidth, screenHeight);
    }

    /**
     * Clears to black, clips off the soft-key strip, draws the current screen and then the
     * soft-key labels. It then blacks out the area below screenHeight, so a taller display shows
     * nothing past the 320-pixel layout.
     */
    protected void paint(Graphics g) {
    	// The logo and scroll screens use the full height, so any soft-key reserve left by the
    	// previous screen is dropped before the clip is set.
    	if (this.screenState == STATE_SPLASH0 || this.screenState == STATE_DISP) {
    	    clipBottomOffset = 0;
    	}
    	g.setColor(colorBlack);
       	g.fillRect(0, 0, screenWidth, screenHeight);
    	g.setClip(0, 0, screenWidth, screenHeight - this.clipBottomOffset);
    	// BitmapFont draws through a Graphics set statically, so it is handed this paint's
    	// Graphics before any drawString call.
    	BitmapFont.setGraphics(g);
    	switch(screenState) {
	    	case STATE_SPLASH0:
	    		drawLogoScreen(g);
	 	 		break;
	    	// The main menu and the language list share one draw routine; they differ only in
	    	// menuLabels and subtitleText.
	    	case STATE_MENU:
	    	case STATE_LANG:
	 	 		drawLanguageScreen(g);
	 	 		break;
	    	case STATE_DISP:
	 	 		drawScrollScreen(g);
	 	 		break;
	    	case STATE_SETT:
	 	 		drawStyleScreen(g);
	 	 		break;
	    	case STATE_INST:
	    	case STATE_ABOU:
	 	 		drawWrappedText(g, subtitleText);
	 	 		break;
	    	case STATE_CHKL:
	 	 		drawCheckListScreen(g);
	 	 		break;
	    	case STATE_EDIT:
	 	 		drawEditorScreen(g);
	 	 		break;
	    	case STATE_SPLASH1:
	 	 		drawSplashScreen(g);
	 	 		break;
	    	default:
	    		break;
    	} 
	 	
	 	drawSoftKeys(g);
	 	g.setClip(0, 0, screenWidth, screenHeight + 200);
	 	g.setColor(colorBlack);
	 	g.fillRect(0, screenHeight , screenWidth, screenHeight + 200);
    }

    /**
     * Draws the language row and five option rows spaced rowStep apart. Labels are right-aligned
     * at lx = 110, arrows sit at 130 and 190, and each value widget goes near x = 150. The
     * language row lies at 60 + L + rowStep, where L is the small font line height and rowStep is
     * L + 14. Icons for language, speed and blink are drawn after the loop at recomputed row
     * positions.
     */
    private void drawStyleScreen(Graphics g) {
    	g.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    	
    	//Title
    	currentFont = this.mediumFont;
		g.setColor(this.colorDarkRed);
		currentFont.drawString(LocalizedStrings.settingsLabels[languageIndex], screenWidth >> 1, 65, Graphics.TOP | Graphics.HCENTER);
		// The second pass one pixel to the right thickens the title glyphs; the rows below use the
		// same trick.
		currentFont.drawString(LocalizedStrings.settingsLabels[languageIndex], (screenWidth >> 1) + 1, 65, Graphics.TOP | Graphics.HCENTER);
		
		currentFont = this.smallFont;
		
		int centerY = 40;
		int lx = (screenWidth >> 1) - 10;
		int rowStep = currentFont.getLineHeight() + 4 + 10;
		
		//Language
		int rowy = 100 - centerY + currentFont.getLineHeight() + rowStep;
		if(this.optionIndex == 0) {
			g.setColor(this.colorWhite);
		} else {
			g.setColor(this.colorDarkRed);
		}
		String lang = LocalizedStrings.languageLabels[languageIndex];
		currentFont.drawString(lang, lx, rowy, Graphics.TOP | Graphics.RIGHT);
		currentFont.drawString(lang, lx + 1, rowy, Graphics.TOP | Graphics.RIGHT);
		
		// Arrows appear only on the sides toward which the value can still move, matching the
		// bounds updateStyle enforces.
		if (languageIndex > 0) {
			g.drawImage(leftArrowImage, lx + 20, rowy, Graphics.LEFT | Graphics.TOP);
		}
		if (languageIndex < languageChoices.length - 1) {
			g.drawImage(rightArrowImage, lx + 40 + 40, rowy, Graphics.LEFT | Graphics.TOP);
		}
		
		//Settings
		g.setColor(this.colorMidBlue);
		rowy += rowStep;
		// Maps the colour index to a plain RGB fill for the shape preview; indices 0 to 5 follow
		// the order of colourNames.
		switch(colourIndex) {
			case 0: colourValue = 0x000000FF; break;
			case 1: colourValue = 0x00FFFFFF; break;
			case 2: colourValue = 0x00FF0000; break;
			case 3: colourValue = 0x0000FF00; break;
			case 4: colourValue = 0x00FFFF00; break;
			case 5: colourValue = 0x00FF00FF; break;
			default: break;
		}
		int ch = 20;
		int borderSize = 20;
		int shapeSize = 16;
		
		// Row i shows option group i + 1 and is highlighted when optionIndex - 1 == i, because
		// optionIndex 0 is the language row above.
		for (int i = 0; i < menuItems.length; i++) {
			g.setColor(this.colorDarkRed);
			if (this.optionIndex - 1 == i) {
				g.setColor(this.colorWhite);
			}
			currentFont.drawString(LocalizedStrings.effectOptionGroups[i + 1][languageIndex], lx, rowy, Graphics.TOP | Graphics.RIGHT);
			currentFont.drawString(LocalizedStrings.effectOptionGroups[i + 1][languageIndex], lx + 1, rowy, Graphics.TOP | Graphics.RIGHT);
    		if (i == 0) {
    			// Speed is one-based, so its left arrow shows above 1 and its right arrow below 4.
    			if (speedIndex > 1 ) {
    				g.drawImage(leftArrowImage, lx + 20, rowy, Graphics.LEFT | Graphics.TOP);
    			}
    			if (speedIndex < 4 ) {
    				g.drawImage(rightArrowImage, lx + 40 + 40, rowy, Graphics.LEFT | Graphics.TOP);
    			}
    		} else if (i == 1) {
    			if (blinkIndex > 0 ) {
    				g.drawImage(leftArrowImage, lx + 20, rowy, Graphics.LEFT | Graphics.TOP);
    			}
    			if (blinkIndex < 3 ) {
    				g.drawImage(rightArrowImage, lx + 40 + 40, rowy, Graphics.LEFT | Graphics.TOP);
    			}
    		} else if (i == 2) {
    			//Colour swatch cut out of the colours strip
    			int margin = 2;
    			// The clip is a 30x20 window that shows one swatch of a horizontal strip. The
    			// strip is shifted left by colourIndex * 30; for colourIndex 2 it starts 60 pixels
    			// further left, so its third cell falls in the window. The full clip is restored
    			// right after.
    			g.setClip(lx + 40 - margin, rowy - 5, ch + 10, ch);
    			g.drawImage(coloursImage, lx + 40 - colourIndex * (ch + 10) - margin, rowy - 5, Graphics.LEFT | Graphics.TOP);
    			g.setClip(0, 0, screenWidth, screenHeight);
    			if (colourIndex > 0 ) {
    				g.drawImage(leftArrowImage, lx + 20, rowy, Graphics.LEFT | Graphics.TOP);
    			}
    			if (colourIndex < colourNames.length - 1 ) {
    				g.drawImage(rightArrowImage, lx + 40 + 40, rowy, Graphics.LEFT | Graphics.TOP);
    			}
    		} else if (i == 3) {
    			//Border sample cut out of the borders strip
    			int margin = 2;
    			// Same windowing as the colour swatch, with borderIndex selecting a 30-pixel cell
    			// of the borders strip.
    			g.setClip(lx + 40 - margin, rowy - 5, borderSize + 10, borderSize);
    			g.drawImage(bordersImage, lx + 40 - borderIndex * (borderSize + 10) - margin, rowy - 5, Graphics.LEFT | Graphics.TOP);
    			g.setClip(0, 0, screenWidth, screenHeight);
    			if (borderIndex > 0 ) {
    				g.drawImage(leftArrowImage, lx + 20, rowy, Graphics.LEFT | Graphics.TOP);
    			}
    			if (borderIndex < borderNames.length - 1) {
    				g.drawImage(rightArrowImage, lx + 40 + 40, rowy, Graphics.LEFT | Graphics.TOP);
    			}
    		} else if (i == menuItems.length - 1) {
    			int shift = -6;
    			g.setColor(colourValue);
    			// A filled square in colourValue sits behind the shape icon; with shift -6 its
    			// left edge is lx + 45, while the icon is drawn at lx + 38.
    			g.fillRect(lx + 40 - 1 - shift, rowy - 1 - 2, shapeSize + 2, shapeSize + 2);
    			g.drawImage(shapeIcons[shapeIndex], lx + 40 - 2, rowy - 4, Graphics.LEFT | Graphics.TOP);
    			if (shapeIndex > 0 ) {
    				g.drawImage(leftArrowImage, lx + 20, rowy, Graphics.LEFT | Graphics.TOP);
    			}
    			if (shapeIndex < shapeNames.length - 1) {
    				g.drawImage(rightArrowImage, lx + 40 + 40, rowy, Graphics.LEFT | Graphics.TOP);
    			}
    		}
  			rowy += rowStep;
		}
		int flagShift = 2;
		rowy = 100 - centerY + smallFont.getLineHeight() + rowStep;
		// The flag index comes straight from languageIndex, so it relies on a language having been
		// chosen.
		g.drawImage(this.flagImages[languageIndex], lx + 40 - flagShift, rowy - 5, Graphics.LEFT | Graphics.TOP);	
		int iconShift = 7;
		rowy += rowStep;
		// An exception here, from a missing image or an index outside the icon array, just leaves
		// the icon out.
		try {
			g.drawImage(this.speedIcons[speedIndex - 1], lx + 40 - iconShift, rowy - 5, Graphics.LEFT | Graphics.TOP);
		} catch (Exception e) {
		}
		rowy += rowStep;
		try {
			g.drawImage(this.blinkIcons[blinkIndex], lx + 40 - iconShift, rowy - 5, Graphics.LEFT | Graphics.TOP);
		} catch (Exception e) {
		}
	}

    /**
     * Draws the optional subtitle, then the rows from menuFirstVisible, at most menuVisibleCount
     * of them. Each row is a stretched button with its wrapped lines centred on it. The selected
     * row uses red and the large font. Rows step lineHeight + 10 regardless of how many lines they
     * wrap to.
     */
    private void drawLanguageScreen(Graphics g) {
    	if (this.backgroundImage != null) {
    		g.drawImage(this.backgroundImage, screenWidth >> 1, 0, Graphics.TOP | Graphics.HCENTER);
    	}
    	int y = 65;
    	if (subtitleText != null) {
    		g.setColor(colorBlack);
    		currentFont = largeFont;
    		currentFont.drawString(subtitleText, screenCenterX, y, Graphics.TOP | Graphics.HCENTER);
    		y += lineHeight;
    	}
    	y += 30;
    	int buttonWidth = this.maxTextWidth;
    	currentFont = mediumFont;
    	int firstY = y;
    	for (int i = 0; i < wrappedMenuLines.length; i++) {
    		if (i >= menuFirstVisible) {
    			if (i == menuFirstVisible + menuVisibleCount) {
    				break;
    			}
    			int color = this.colorMidBlue;
    			boolean selected = false;
    			if (i == selectedIndex) {
    				color = colorRed;
    				currentFont = largeFont;
    				selected = true;
    			} else {
    				currentFont = mediumFont;
    			}
    			int rowY = y;
    			drawButton(g, y, color, buttonWidth, lineHeight, selected);
    			g.setColor(colorWhite);
    			for (int j = 0; j < wrappedMenuLines[i].length; j++) {
    				currentFont.drawString(wrappedMenuLines[i][j], screenCenterX, y + 1, Graphics.VCENTER | Graphics.HCENTER);
    				y += currentFont.getLineHeight();
    			}
    			y = rowY + (lineHeight + 10);
    		}
    	}
    	g.setClip(0, 0, screenWidth, screenHeight);
    	//Scroll arrows
    	if (menuVisibleCount < wrappedMenuLines.length && menuFirstVisible != wrappedMenuLines.length - menuVisibleCount) {
    		g.drawImage(arrowImages[1], screenCenterX, y - lineHeight + 4, Graphics.TOP | Graphics.HCENTER);
    	}
    	if (menuVisibleCount < wrappedMenuLines.length && menuFirstVisible != 0) {
    		g.drawImage(arrowImages[0], screenCenterX, firstY - lineHeight - 4, Graphics.TOP | Graphics.HCENTER);
    	}
    	g.setClip(0, 0, screenWidth, screenHeight - clipBottomOffset);
    }

    /**
     * Stretches one button image to the given width by clipping. The image's middle, from column
     * 20 to width - 20, is tiled as the body, and its first 20 columns form the left cap. Example
     * with a 60-pixel image and width 100: segment 20, remaining 82, so a 2-pixel remainder piece
     * is drawn first. Pieces of 20, 20 and 20 follow; the last piece is widened to 40 and shows
     * the image's right end. The image must be wider than 40 pixels, since segment is used as a
     * divisor.
     */
    private void drawButton(Graphics g, int y, int color, int width, int height, boolean selected) {
    	int left = screenCenterX - width / 2;
    	int imageIndex = selected ? 1 : 0;
    	int segment = buttonImages[imageIndex].getWidth() - 40;
    	int remaining = width - 18;
    	int x = left + 9;
    	//Middle part is tiled from the centre of the button image
    	int rest = remaining - remaining / segment * segment;
    	if (rest > 0) {
    		g.setClip(x, 0, rest, screenHeight);
    		g.drawImage(buttonImages[imageIndex], x - 20, y, Graphics.VCENTER | Graphics.LEFT);
    		x += rest;
    		remaining -= rest;
    	}
    	do {
    		int pieceWidth = segment;
    		if (remaining <= segment) {
    			pieceWidth = remaining + 20;
    		}
    		g.setClip(x, 0, pieceWidth, screenHeight);
    		g.drawImage(buttonImages[imageIndex], x - 20, y, Graphics.VCENTER | Graphics.LEFT);
    		remaining -= pieceWidth;
    		x += pieceWidth;
    	} while (remaining > 0);
    	g.setClip(left - 11, 0, 20, screenHeight);
    	g.drawImage(buttonImages[imageIndex], left - 11, y, Graphics.VCENTER | Graphics.LEFT);
    	g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * In the editor the labels are the fixed strings OK and Cancel, and OK is shown only when
     * there is text, matching the left soft key being ignored on an empty buffer; other screens
     * use the indexed localized labels.
     */
    private void drawSoftKeys(Graphics g) {
    	int width = screenWidth;
    	int height = screenHeight;
    	BitmapFont.setGraphics(g);
    	g.setClip(0, 0, width, height);
    	g.setColor(colorWhite);
    	currentFont = mediumFont;
    	if (screenState == STATE_EDIT) {
    		if (textEditor.buffer.length() > 0) {
    			currentFont.drawString("OK", 2, height, Graphics.BOTTOM | Graphics.LEFT);
    		}
    		currentFont.drawString("Cancel", width - 2, height, Graphics.BOTTOM | Graphics.RIGHT);
    		return;
    	}
    	if (leftSoftKeyIndex != -1) {
    		currentFont.drawString(softKeyLabels[leftSoftKeyIndex], 2, height, Graphics.BOTTOM | Graphics.LEFT);
    	}
    	if (rightSoftKeyIndex != -1) {
    		currentFont.drawString(softKeyLabels[rightSoftKeyIndex], width - 2, height, Graphics.BOTTOM | Graphics.RIGHT);
    	}
    }

    /**
     * Stamps splashStartTime on the first paint after the image loads, so updateLogoTimeout counts
     * from when it first appears.
     */
    private void drawLogoScreen(Graphics g) {
        g.setColor(colorBlack);
       	g.fillRect(0, 0, screenWidth, screenHeight);
       	if (this.splashImage != null) {
       		g.drawImage(this.splashImage, screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
       		if (splashStartTime == 0) {
       			splashStartTime = System.currentTimeMillis();
       		}
       	}
    }

    private void drawSplashScreen(Graphics g) {
        g.setColor(colorBlack);
       	g.fillRect(0, 0, screenWidth, screenHeight);
       	if (this.finalSplashImage != null) {
       		g.drawImage(this.finalSplashImage, screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
       		if (splashStartTime == 0) {
       			splashStartTime = System.currentTimeMillis();
       		}
       	}
    }

    /**
     * Draws thickness nested one-pixel rectangles, each inset by one more pixel, and resets the
     * clip to the full screen first.
     */
    private void drawFrame(Graphics g, int x, int y, int width, int height, int thickness) {
    	g.setClip(0, 0, screenWidth, screenHeight);
    	for (int i = 0; i < thickness; i++) {
    		g.drawRect(x + i, y + i, width - 1 - i * 2, height - 1 - i * 2);
    	}
    }

    /**
     * Forces item 4 on when nothing is checked, loads the check-box images on first use, then
     * draws six rows 29 pixels apart. The first row is at y 100 and the second at 129. Each row
     * has a check box on the left, a framed text field and, except on the last row, an arrow
     * toward the field. The frame turns yellow when the text column is selected, and a highlighted
     * box marks the check-box column.
     */
    private void drawCheckListScreen(Graphics g) {
    	anyChecked = false;
    	for (int i = 0; i < checkedFlags.length; i++) {
    		if (checkedFlags[i]) {
    			anyChecked = true;
    		}
    	}
    	if (!anyChecked) {
    		checkedFlags[4] = true;
    	}
    	if (this.backgroundImage == null) {
    		this.backgroundImage = loadImage("/background.png");
    	}
    	g.drawImage(this.backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
    	
    	//Title
    	currentFont = this.mediumFont;
    	g.setColor(this.colorDarkRed);
    	currentFont.drawString(LocalizedStrings.setTextLabels[languageIndex], screenWidth >> 1, 65, Graphics.TOP | Graphics.HCENTER);
    	currentFont.drawString(LocalizedStrings.setTextLabels[languageIndex], (screenWidth >> 1) + 1, 65, Graphics.TOP | Graphics.HCENTER);
    	currentFont = this.smallFont;
    	try {
    		if (checkBoxImage == null) {
    			checkBoxImage = Image.createImage("/check_box.png");
    		}
    		if (checkTickImage == null) {
    			checkTickImage = Image.createImage("/check_tick.png");
    		}
    		if (selectedCheckBoxImage == null) {
    			selectedCheckBoxImage = Image.createImage("/selcheck_box.png");
    		}
    	} catch (Exception e) {
    	}
    	int rowY = 85;
    	g.setColor(this.colorDarkRed);
    	for (int i = 0; i < checkItems.length; i++) {
    		if (i != 0) {
    			rowY += 14;
    		}
    		rowY += 15;
    		g.setColor(this.colorWhite);
    		if (i == checkItems.length - 1) {
    			g.setColor(this.colorDarkRed);
    		}
    		// The field spans 120 + 60 = 180 pixels from x 40; the last row is filled dark red and
    		// gets white text.
    		g.fillRect(40, rowY, (screenWidth >> 1) + (screenWidth >> 2), 20);
    		g.setColor(this.colorDarkRed);
    		if (rowIndex == i && columnIndex == 1) {
    			g.setColor(this.colorYellow);
    		}
    		drawFrame(g, 40, rowY, (screenWidth >> 1) + (screenWidth >> 2), 20, 2);
    		g.drawImage(checkBoxImage, 2, rowY - 7, Graphics.LEFT | Graphics.TOP);
    		g.setColor(this.colorWhite);
    		if (columnIndex == 0 && rowIndex == i) {
    			g.drawImage(selectedCheckBoxImage, 2, rowY - 7, Graphics.LEFT | Graphics.TOP);
    		}
    		if (checkedFlags[i]) {
    			g.drawImage(checkTickImage, 2, rowY - 5, Graphics.LEFT | Graphics.TOP);
    		}
    		if (i != checkItems.length - 1) {
    			// The arrow's x is the tick image width minus 3, which puts it just right of the
    			// box.
    			g.drawImage(rightArrowImage, 2 - 5 + checkTickImage.getWidth(), rowY + 5, Graphics.LEFT | Graphics.TOP);
    		}
    		g.setColor(this.colorBlack);
    		if (i == checkItems.length - 1) {
    			g.setColor(this.colorWhite);
    		}
    		drawScrollingLabel(g, checkItems[i], 47, rowY + 5, i);
    		g.setColor(this.colorDarkRed);
    	}
    }
    
    /**
     * Default values for every static field, run from the static initializer.
     */
    public static void cinitclone() {
    	appUrl = null;
    	selectedItemsText = null;
    	speedIndex = 4;
    	speedDelays = new int[] {3000, 2000, 500, 1};
    	blinkIndex = 0;
    	speedNames = new String[] {"Off", "Slow", "Medium", "Fast"};
    	colourIndex = 0;
    	colourNames = new String[] {"Blue", "White", "Red", "Green", "Yellow", "Pink"};
    	colourValue = 0;
    	borderIndex = 0;
    	borderNames = new String[] {"None", "Skull", "Wood", "Bling Silver", "Bling Gold", 
    								"Gold", "Chrome", "Heart", "Flower"};
    	borderPaths = new String[] {"none", "/skull.png", "/wood.png", "/sbling.png", "/gbling.png", 
    								"/gold.png", "/chrome.png", "/hearts.png", "/fp.png"};
    	borderPath = borderPaths[0];
    	shapeIndex = 0;
    	shapeNames = new String[] {"Circle", "Square", "Star", "Heart"};
    	shapePaths = new String[] {"/circlemask.png", "/squaremask.png", "/starmask.png", "/heartmask.png"};
    	shapePath = shapePaths[0];
    	menuItems = new String[] {"Speed", "Blinking", "Colour", "Border", "Shape"};
    	shapeIcons = null;
    	coloursImage = null;
    	bordersImage = null;
    	shineImage = null;
    	leftArrowImage = null;
    	rightArrowImage = null;
    	// -1 marks that no language has been chosen; run, loadSettings and the splash timeout test
    	// for it.
    	languageIndex = -1;
    	savedLanguageIndex = -1;
    	// Item 0 starts empty, and item 5 is a placeholder that run replaces with the formatted
    	// date once a language is known.
    	checkItems = new String[]{
    						"", 
    						"Hello", 
    						"I Love You", 
    						"You Are Beautiful", 
    						"Mobile LED - Developed by Acme Games a division of Example Corp.", 
    						"[DATE] [DAY] [TIME]"
    			};
    	checkedFlags = new boolean[] {false, false, false, false, true, false};
        // Every label starts at x 47, the left edge drawScrollingLabel clips to.
        scrollOffsets = new int[] {42 + 5, 42 +5, 42+ 5, 42 + 5, 42 + 5, 42 + 5};
        textEditor = null;
    	lastKeyCode = -99;
    	editorMode = 0;
    	modeLabels = new String[]{"abc", "\u0430\u0431\u0432"};
    	caseModeIndex = 0;
    	alphabetModeIndex = 0;
    	anyChecked = false;
    	editedText = null;
    	// One slot per stored record; the layout is described in saveSettings.
    	storedValues = new String[17];
    	settingsLoaded = false;
    	subtitleText = null; 
    	menuLabels = null;
    	wrappedMenuLines = null;
    	menuActions = null;
    	arrowImages = new Image[2];
    	menuFirstVisible = 0;
    	menuVisibleCount = 0;
    	appSettings = new AppSettings();
    	languageLabels = new String[]{
    			"Ngon ngu", 
    			"Langue",
    			"Sprache",
    			"Lingua",
    			"J\u0119zyk",
    			"Idioma",
    			"\u042F\u044D\u044B\u043A",
    			"Lenguaje",
    			};
    	languageChoices = new String[]{
    			"Tieng Viet",
    			"Fran\u00e7ais",
    			"Deutsch", 
    			"Italiano", 
    			"Polski",
    			"Portugu\u00eas",
    			"\u0420\u0443\u0441\u0441\u043A\u0438\u0439",
    			"Espa\u00f1ol"
    			};
    			
    	languageCodes = new String[]{
    		"en",
    		"fr",
    		"de",
    		"it",
    		"pl",
    		"pt",
    		"ru",
    		"es"
    		};
    			
    	moreGamesLabels = new String[]{
    		"More Games",
    		"Plus de Jeux",
    		"Weitere Spiele",
    		"Altri Giochi",
    		"Wi\u0119cej Gier",
    		"Mais Jogos",
    		"\u0435\u0449\u0435 \u0438\u0433\u0440",
    		"M\u00e1s Juegos"	
    		};
    			    
    	softKeyLabels = null;
    	softKeyCodes = null;
    }
    
    /**
     * Resets every static field to zero or null; nothing in this class calls it.
     */
    public static void clears() {
    	screenWidth = 0;
    	screenHeight = 0;
    	appUrl = null;
    	selectedItemsText = null;
    	speedIndex = 0;
    	speedDelays = null;
    	blinkIndex = 0;
    	speedNames = null;
    	colourIndex = 0;
    	colourNames = null;
    	colourValue = 0;
    	borderIndex = 0;
    	borderNames = null;
    	borderPaths = null;
    	borderPath = null;
    	shapeIndex = 0;
    	shapeNames = null;
    	shapePaths = null;
    	shapePath = null;
    	menuItems = null;
    	shapeIcons = null;
    	coloursImage = null;
    	bordersImage = null;
    	shineImage = null;
    	leftArrowImage = null;
    	rightArrowImage = null;
    	languageIndex = 0;
    	savedLanguageIndex = 0;
    	checkItems = null;
    	checkedFlags = null;
    	scrollOffsets = null;
    	textEditor = null;
    	lastKeyCode = 0;
    	editorMode = 0;
    	modeLabels = null;
    	caseModeIndex = 0;
    	alphabetModeIndex = 0;
    	anyChecked = false;
    	editedText = null;
    	storedValues = null;
    	settingsLoaded = false;
    	subtitleText = null;
    	menuLabels = null;
    	wrappedMenuLines = null;
    	menuActions = null;
    	arrowImages = null;
    	menuFirstVisible = 0;
    	menuVisibleCount = 0;
    	appSettings = null;
    	languageLabels = null;
    	languageChoices = null;
    	languageCodes = null;
    	moreGamesLabels = null;
    	softKeyLabels = null;
    	softKeyCodes = null;	
    }
    
    /**
     * Clips to a 165 by 20 window (240 - 75). A label that fits is drawn at x; a wider one is
     * drawn at its stored offset, which moves 3 pixels left per paint. When its right end passes
     * x, the offset restarts at x + 165, the window's right edge. For a 300-pixel label at x 47,
     * the offset runs down from 47 to -253 and then jumps to 212.
     */
    public void drawScrollingLabel(Graphics g, String label, int x, int y, int index) {
    	
    	//Scroll labels wider than the row
    	int textWidth = currentFont.stringWidth(label);
    	int maxWidth = screenWidth - 75;
    	
		g.setClip(x, y, maxWidth, 20);
		if (textWidth > maxWidth) {
			currentFont.drawString(label, scrollOffsets[index], y, Graphics.TOP | Graphics.LEFT);
			scrollOffsets[index] += -3;
			if (scrollOffsets[index] + textWidth <= x) {
				scrollOffsets[index] = maxWidth + x;
			}
		} else {
			currentFont.drawString(label, x, y, Graphics.TOP | Graphics.LEFT);
		}
		g.setClip(0, 0, screenWidth, screenHeight);
    	
    }
    
    
    /**
     * Replays the last key press into textEditor when the text field has focus, paints it and
     * keeps its text in editedText. Below are a count of characters left out of 200 and four 40 by
     * 20 buttons at x 19, 69, 119 and 169. A yellow rectangle marks the text field or the control
     * selected by editorMode.
     */
    public void drawEditorScreen(Graphics g) {
 		//Load background
		if (this.backgroundImage == null) {
			this.backgroundImage = loadImage("/background.png");
		}
    	g.drawImage(this.backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
    	
    	currentFont = this.smallFont;
    	//Title
		g.setColor(this.colorDarkRed);
		currentFont.drawString(LocalizedStrings.textInputLabels[languageIndex], screenWidth >> 1, 2, Graphics.TOP | Graphics.HCENTER);
		
		g.setColor(colorMidBlue);
		currentFont = this.smallFont;
 		
		//Render text view
		if(editorMode == 0) {
			// Keys reach the editor during paint rather than in update; lastKeyCode is reset right
			// after, so each press is fed in once.
			textEditor.keyPressed(lastKeyCode);
 		}
		lastKeyCode = -99;
 		textEditor.paint(g);
 		
 		editedText = textEditor.setText(textEditor.displayText);
 		
 		int y = 50 + textEditor.font.getHeight() + 4 + 10;
 		int length = textEditor.buffer.length();
 		g.setColor(this.colorBlue);
 		// Shows 200 minus the current length, and nothing once the text is longer than 200.
 		if (length <= 200) {
 			currentFont.drawString("" + (200 - length) + " ", screenWidth >> 1, y, Graphics.TOP | Graphics.HCENTER);
 		}
 		
 		//Panel links
 		int panelY = y + (screenHeight - 20) / 10;
 		int x = 19;
 		int w = 201;
 		int width = 40;
 		int ch = 20;
 		int startX = 19;
 		// (320 - 20) / 10 = 30, so the buttons sit 60 pixels below the counter line.
 		int buttonY = panelY + (screenHeight - 20) / 10;
 		int[] lx = new int[]{
 				startX,
 				startX + width + 10,
 				startX + 2 * (width + 10),
 				startX + 3 * (width + 10)
 		};
 		for (int i = 0; i < 4; i++) {
 			g.setColor(this.colorBlue);
 			g.fillRect(lx[i], buttonY - 5, width, ch);
 		}
 		//Delete icon 
 		g.drawImage(deleteIcon, lx[1], buttonY - 5, Graphics.TOP | Graphics.LEFT);
 	
 		//Uppercase/Lower case
 		if (TextInputCanvas.uppercase) {
 	 		g.drawImage(uppercaseIcon, lx[2], buttonY - 5, Graphics.TOP | Graphics.LEFT);
 		} else {
 	 		g.drawImage(lowercaseIcon, lx[2], buttonY - 5, Graphics.TOP | Graphics.LEFT);
 		}
 		
 		//Clear
 		g.drawImage(clearIcon, lx[3], buttonY - 5, Graphics.TOP | Graphics.LEFT);
 		
 		//Symbols
 		int pad = 9;
 		int oy = 20;
 		g.setColor(this.colorWhite);
 		// The "(*)" and "(#)" hints sit under the delete and case buttons, because mapKeyToAction
 		// turns '*' into DELETE and '#' into CAPSLOCK.
 		currentFont.drawString("(*)", startX + (width + 10) + pad, buttonY + oy, Graphics.TOP | Graphics.LEFT);
 		
 		//abc and other language
 		if (TextInputCanvas.uppercase) {
 			currentFont.drawString(modeLabels[caseModeIndex].toUpperCase(), startX + pad, buttonY, Graphics.TOP | Graphics.LEFT);
 		} else {
     		currentFont.drawString(modeLabels[caseModeIndex], startX + pad, buttonY, Graphics.TOP | Graphics.LEFT);
 		}
 		
 		currentFont.drawString("(#)", startX + 2 * (width + 10) + pad, buttonY + oy, Graphics.TOP | Graphics.LEFT);
 		
 		//Mark the selected control
 		g.setColor(this.colorYellow);
 		if (editorMode != 0) {
 			// Controls 1 to 4 map to button slots 0 to 3.
 			g.drawRect(lx[editorMode - 1], buttonY - 6, width, ch);
 		} else {
 			g.drawRect(x, 49, w, textEditor.font.getHeight() + 4 + 1);
 		}

    }
    
	/**
	 * Works in two passes: the first sums the glyph row counts of every character, the second
	 * copies the row references in order into glyphRows. A character with no entry in the glyph
	 * table uses the space glyph. glyphCount is added to, so it must be 0 beforehand.
	 */
	void buildGlyphMatrix() {
		int k = 0;
		for (int i = 0; i < this.textChars.length; i++) {
			char c = this.textChars[i];
			byte[][] rows = (byte[][])this.glyphTable.glyphs.get(new Character(c));
			if (rows == null) {
				rows = (byte[][])this.glyphTable.glyphs.get(new Character(' '));
			}
			this.glyphCount += rows.length;
		}
		this.glyphRows = new byte[this.glyphCount][this.glyphWidth];
		for (int i = 0; i < this.textChars.length; i++) {
			char c = this.textChars[i];
			byte[][] rows = (byte[][])this.glyphTable.glyphs.get(new Character(c));
			if (rows == null) {
				rows = (byte[][])this.glyphTable.glyphs.get(new Character(' '));
			}
			for (int j = 0; j < rows.length; j++) {
				this.glyphRows[k] = rows[j];
				k++;
			}
		}
	}

	/**
	 * Renders up to 22 glyph rows, starting at nextRow, into a new image. Its height is 330, or 15
	 * per remaining row when fewer are left; with 30 rows and nextRow 22, the page holds 8 rows
	 * and is 120 pixels tall. Cells are drawn from x 165 leftward, so cell 0 of a row is the
	 * rightmost square. Off cells use the palette's dim fourth colour; lit cells use colour pixel
	 * - 1 with the shine image on top.
	 */
	private Image renderPageImage() {
		int x = stripWidth - 15;
		int y = 0;
		int pageHeight = 0;
		if (this.glyphCount - this.nextRow >= this.rowsPerStrip)
			pageHeight = this.stripHeight;
		else {
			pageHeight = (this.glyphCount - this.nextRow) * 15;
		}
	
		Image pageImage = Image.createImage(this.stripWidth, pageHeight);
		int k = 0; 
		Graphics pg = pageImage.getGraphics();
		while (k < this.rowsPerStrip)
	      {
	        if (this.nextRow >= this.glyphCount) {
	          break;
	        }
	        for (int i = 0; i < this.glyphRows[this.nextRow].length; i++) {
	          byte pixel = this.glyphRows[this.nextRow][i];
	          if (pixel == 0) {
	        	  pg.setColor(this.palette[colourIndex][3]);
	        	  pg.fillRect(x, y, 15, 15);
	          } else {
	        	  pg.setColor(this.palette[colourIndex][pixel - 1]);
	        	  pg.fillRect(x, y, 15, 15);
	        	  try {
	        		  pg.drawImage(shineImage, x, y, 0);
	        	  } catch (Exception e) {
	        	  }
	          }
	       
	          x -= 15;
	        }

	        y += 15;
	        x = stripWidth - 15;
	        k++;
	        this.nextRow += 1;
	      }
	      // Reaching the last row wraps nextRow to 0, so the next page starts the message over;
	      // drawScrollScreen tests for this to refresh the timestamp.
	      if (this.glyphCount == this.nextRow) {
	        this.nextRow = 0;
	      }
	      return pageImage;
	}

	/**
	 * Order matters: resetPages zeroes glyphCount and nextRow before the matrix is rebuilt and the
	 * two pages are rendered from row 0.
	 */
	private void refreshPages() {
		resetPages();
		buildGlyphMatrix();
		topStrip = renderPageImage();
		bottomStrip = renderPageImage();
	}
	
	/**
	 * Puts the strips back below the screen at 330 and 660, shows them, and restarts the blink
	 * counter.
	 */
	private void resetPages() {
		topStrip = null;
		bottomStrip = null;
		glyphRows = null;
		nextRow = 0;
		glyphCount = 0;
		topStripY = stripStartY;
		bottomStripY = stripStartY + stripHeight;
		showTopStrip = true;
		frameTick = 0;
	}
	
    /**
     * Fills with the off colour, draws both strips when visible, then the shape mask and border
     * overlay on top. A black band covers the bottom 5 pixels. Once the current speed delay has
     * passed, both strips move up 30 pixels. When a strip has moved fully above the screen, it is
     * re-rendered and placed below the other.
     */
    private void drawScrollScreen(Graphics g) {
       
    	//Message
        g.setColor(this.palette[colourIndex][3]);
       	g.fillRect(0, 0, screenWidth, screenHeight);
       	
       	if (blinkIndex > 0) 
       	{	 
           	// With blinkIndex 1 the threshold is 14, so visibility flips every 15 frames, about
           	// 600 ms at the loop's 40 ms target.
           	if (this.frameTick == this.frameDelays[blinkIndex - 1]) {
          		this.showTopStrip = !this.showTopStrip;
           		this.frameTick = 0;
           	} else {
           		this.frameTick++;
           	}
       	} else {
       		this.showTopStrip = true;
       	}
       	if (this.showTopStrip) 
       	{	 
       		if (topStrip != null) {
       			g.drawImage(topStrip, stripX, topStripY, Graphics.TOP | Graphics.LEFT);
           	}
       		if (bottomStrip != null) {
       			g.drawImage(bottomStrip, stripX, bottomStripY, Graphics.TOP | Graphics.LEFT);
       		}
       	}
       	if (this.frameImage != null) {
       		g.drawImage(frameImage, 0, 0, Graphics.TOP | Graphics.LEFT);
       	}
	
	    g.setClip(0, 0, screenWidth, screenHeight + 200);
  		g.setColor(colorBlack);
  		g.fillRect(0, screenHeight - 5 , screenWidth, screenHeight + 200);
  		g.setClip(0, 0, screenWidth, screenHeight);
  		if (this.frameOverlay != null) {
			g.drawImage(frameOverlay, 0, 0, Graphics.TOP | Graphics.LEFT);
  		} 
	  	// elapsedTime is measured after this test, so the step uses the time up to the previous
	  	// frame. With speedIndex 4 the 1 ms delay is always exceeded, and the strips move every
	  	// frame.
	  	if (this.elapsedTime >= speedDelays[speedIndex - 1]) {
	    	this.topStripY -= 30;
	    	this.bottomStripY -= 30;
	    	this.elapsedTime = 0;
	    	this.lastTickTime = System.currentTimeMillis();
	    }
		this.elapsedTime = System.currentTimeMillis() - this.lastTickTime;
	   	// Only when the message has just wrapped, the date item is checked and a strip is fully
	   	// off screen is the time text rewritten and both strips rebuilt from the bottom.
	   	if (this.nextRow == 0 && checkedFlags[5] && (this.bottomStripY <= -this.stripHeight || this.topStripY <= -this.stripHeight)) {
	    	//update the time stamp once the strip has gone over the edge
	 	  	appendTimestamp();
	 	  	refreshPages();
	   	}
	    // Leapfrog example: top starts at 330 and bottom at 660. When top reaches -330, bottom is
	    // at 0, so top is re-rendered and placed at 330, directly below bottom.
	    if (this.topStripY <= -this.stripHeight) {
	        topStrip = null;
	        topStrip = renderPageImage();
	        this.topStripY = this.stripHeight;
	    } else if (this.bottomStripY <= -this.stripHeight) {
	        bottomStrip = null;
	        bottomStrip = renderPageImage();
	        this.bottomStripY = this.stripHeight;
	    }
	 
    }
    
    /**
     * Formats the clock as day name, day of month and month name, then hh:mm:ss and the year.
     * Hours, minutes and seconds are padded to two digits. The formatted text replaces the last
     * '|'-separated item of textChars, the date item when it is checked, since items are joined in
     * order. It searches back from the character before the trailing '|': "Hello|old|" becomes
     * "Hello|" + time + "|". With no earlier '|', the whole message becomes just the time.
     */
    private void appendTimestamp() {
		Calendar c = Calendar.getInstance();
		String year = String.valueOf(c.get(Calendar.YEAR));
		String month = String.valueOf(c.get(Calendar.DAY_OF_MONTH)) + " " + LocalizedStrings.monthLabelGroups[c.get(Calendar.MONTH)][languageIndex];
		String day = LocalizedStrings.dayLabelGroups[c.get(Calendar.DAY_OF_WEEK) - 1][languageIndex];
		
		String h;
		if (c.get(Calendar.HOUR_OF_DAY) < 10) {
			h = "0" + String.valueOf(c.get(Calendar.HOUR_OF_DAY)); 
		} else {
			h = String.valueOf(c.get(Calendar.HOUR_OF_DAY)); 
		}
		String m;
		if (c.get(Calendar.MINUTE) < 10) {
			m = "0" + String.valueOf(c.get(Calendar.MINUTE)); 
		} else {
			m = String.valueOf(c.get(Calendar.MINUTE)); 
		}
		String s;
		if (c.get(Calendar.SECOND) < 10) {
			s = "0" + String.valueOf(c.get(Calendar.SECOND)); 
		} else {
			s = String.valueOf(c.get(Calendar.SECOND)); 
		}
	
		String time = day + " " + month + " " + h + ":" + m + ":" + s + " " + year;
		String text = new String(this.textChars);
	
		//Replace the last item with the current time
		int endIndex = this.textChars.length - 2;
		String beforeTime = null;
		for (int i = 0; i <= endIndex; i++) {
			if (this.textChars[endIndex - i] == '|') {
				beforeTime = text.substring(0, (endIndex + 1 - i));
				break;
			}
		}
		if (beforeTime != null) {
			text = beforeTime + time + "|";
		} else {
			text = time + "|";
		}
		this.textChars = text.toCharArray();
  }
    
    /**
     * The thread is constructed with this canvas as its argument.
     */
    private void startThread() {
        new PollThread(this).start();
    }
    
    /**
     * Enters the logo screen, then loops until EXIT. Each pass refreshes the date line, seeds
     * textChars if empty, and handles the editor's long press. It then calls update, repaints and
     * waits in serviceRepaints for the paint to finish, and sleeps to keep a 40 ms frame. A pass
     * that took 12 ms sleeps 28 ms; one that took 40 ms or more still sleeps 5 ms.
     */
    public void run() {
    	
       	changeState(STATE_SPLASH0);
       	
        while (this.screenState != STATE_EXIT) {
            long startTime = System.currentTimeMillis();
            //load date
        	if (languageIndex != -1) {
            	Calendar c = Calendar.getInstance();
    			String year = String.valueOf(c.get(Calendar.YEAR));
    			String month = String.valueOf(c.get(Calendar.DAY_OF_MONTH)) + " " + LocalizedStrings.monthLabelGroups[c.get(Calendar.MONTH)][languageIndex];
    			String day = LocalizedStrings.dayLabelGroups[c.get(Calendar.DAY_OF_WEEK) - 1][languageIndex];
    			String h;
    			if (c.get(Calendar.HOUR_OF_DAY) < 10) {
    				h = "0" + String.valueOf(c.get(Calendar.HOUR_OF_DAY)); 
    			} else {
    				h = String.valueOf(c.get(Calendar.HOUR_OF_DAY)); 
    			}
        		String m;
    			if (c.get(Calendar.MINUTE) < 10) {
    				m = "0" + String.valueOf(c.get(Calendar.MINUTE)); 
    			} else {
    				m = String.valueOf(c.get(Calendar.MINUTE)); 
    			}
        		String s;
    			if (c.get(Calendar.SECOND) < 10) {
    				s = "0" + String.valueOf(c.get(Calendar.SECOND)); 
    			} else {
    				s = String.valueOf(c.get(Calendar.SECOND)); 
    			}
    		
    			String date = day + " " + month + " " + h + ":" + m + ":" + s + " " + year;
    			checkItems[5] = date;
            }
        	// Before any settings are applied, the message is the credit line alone.
        	if (this.textChars == null) {
    			this.textChars = (checkItems[4] + '|').toCharArray();
    		}
	      
    		// Holding '*' in the editor for more than 2000 ms clears the text. keyReleased resets
    		// pendingLongPressKey to -99, so the clear fires only while the key is still down.
    		if (screenState == STATE_EDIT) {
        	   	
            	//timer for long press
    			if ((System.currentTimeMillis() - pressStartTime <= 2000) && 
     				   pendingLongPressKey != -99) {
     			   longPressFired = false;
     		   } else if ((System.currentTimeMillis() - pressStartTime > 2000) && 
         				   pendingLongPressKey != -99) {
	      			   longPressFired = true;
	      		   }
             
	      		   if (longPressFired) {
	      			   pendingLongPressKey = -99;
	      			   //Long press deletes all
						textEditor.displayText = "";
						textEditor.clearText();
						longPressFired = false;
	      		   }
        	}
            
            update();
            this.repaint();
            // Waiting for the paint makes update and paint alternate, so paint never sees a state
            // half-changed by update.
            this.serviceRepaints();
            
            long endTime = System.currentTimeMillis() - startTime;
           	try {
        		if (endTime >= 40) {
       				Thread.sleep(5);
       			} else {
       				Thread.sleep(40- endTime);
           		}
        	} catch(InterruptedException e) {
        		e.printStackTrace();
        	}
        }
        midlet.notifyDestroyed();
    }
    
    /**
     * Synchronized on this like the write in keyPressed. Resetting pendingAction to -1 after
     * dispatch makes each press act once.
     */
    protected synchronized void update() {
    	switch(screenState) {
        	case STATE_INIT: updateInit();
                             break;
        	case STATE_SPLASH0: updateLogoTimeout();
                                break;
        	case STATE_MENU:
        	case STATE_LANG: updateLanguage();
                             break;
        	case STATE_DISP: updateScroll();
		     				 break;
        	case STATE_SETT: updateStyle();
       	 					 break;
        	case STATE_INST:
        	case STATE_ABOU: updateWrappedText();
    		 				break;
        	case STATE_CHKL: updateCheckList();
		                     break;
        	case STATE_EDIT: updateEditor();
		                     break;
        	case STATE_SPLASH1: updateSplashTimeout();
        						break;
        	default:
        		break;
    	}
    	this.pendingAction = -1;
    }
    
    /**
     * The right soft key replaces one fixed placeholder text with a longer line, joins the checked
     * items into textChars, drops the arrow image, saves and returns to the menu; updateLanguage
     * undoes that replacement. UP and DOWN keep rowIndex in 0..5, and the text column cannot move
     * onto row 5, which has no edit field. SELECT toggles the check box or opens the text box for
     * the item.
     */
    private void updateCheckList() {
    	
       	switch (pendingAction) {
	  		case SOFT_RIGHT:
	  			selectedItemsText = "";
	  			for (int i = 0; i < checkItems.length - 1; i++) {
	  				if (checkItems[i].equalsIgnoreCase("Acme Apps")) {
	  					checkItems[i] = "We developed this app and all we got was a lousy midlet name";
	  				}
	  			}
	  			for (int i = 0; i < checkItems.length; i++) {
	  				if (checkedFlags[i]) {
	  					selectedItemsText += checkItems[i] + "|";
	  				}
 				}
	  		
	  			this.textChars = selectedItemsText.toCharArray();
	  			
	  			//Clear
	  			rightArrowImage = null;
	  			
  				saveSettings();
  				changeState(STATE_MENU);
	  		break;
    		case UP:
    			if (this.rowIndex > 0) {
	    			// rowOffsetY moves by 29, the same spacing as the drawn rows.
	    			this.rowOffsetY -= 29;
	    			this.rowIndex--;
	    			this.checkIndex--;
	    		} else {
	    			this.rowIndex = 0;
	    		}
				break;
    		case DOWN:
    			// Row 5 has no text field, so DOWN is refused from row 4 while the text column is
    			// selected.
    			if (this.columnIndex == 1 && this.rowIndex == 4) {
    				return;
    			}
    			if (this.rowIndex < 5) {
	    			this.rowOffsetY += 29;
	    			this.rowIndex++;
	    			this.checkIndex++;
	    		}
    			break;
            case LEFT:
            	if (this.columnIndex > 0) {
	            	this.rowOffsetX -= 20;
	            	this.columnIndex--;
            	}
                break;
            case RIGHT:
            	if (this.columnIndex == 0 && this.rowIndex == 5) {
            			return;
            	}
            	if (this.columnIndex < 1) {
	            	this.rowOffsetX += 20;
            		this.columnIndex++;
            	}
                break;
            case SELECT:
            	if (this.columnIndex == 0) {
	            	checkedFlags[this.checkIndex] = !checkedFlags[this.checkIndex]; 
            	}
            	if (this.columnIndex == 1) {
            		// Switches the display to the midlet's text box for the selected item's text.
            		Display.getDisplay(midlet).setCurrent(midlet.showTextBox(checkItems[this.checkIndex]));
            	}
                break;
            default:
            	break;
		}
    }  
    
    /**
     * The left soft key is ignored while the buffer is empty; otherwise editedText is stored into
     * the selected item and the check list shown again. The right soft key frees the icons and
     * discards the edit. UP returns focus to the text field, DOWN steps through the controls up to
     * 4, LEFT and RIGHT move only among controls 1 to 4. SELECT runs the focused control; '*' and
     * '#' act as delete and case toggle from any mode.
     */
    private void updateEditor() {
    	
        switch (pendingAction) {
        
	        case SOFT_LEFT:
	        	if (textEditor.buffer.length() == 0) {
	        		return;
	        	}	
	        	checkItems[this.checkIndex] = editedText;
	        	textEditor = null;
	           	changeState(STATE_CHKL);
	        	break;
            
	        case SOFT_RIGHT:
	        	this.deleteIcon = null;
	        	this.uppercaseIcon = null;
	        	this.lowercaseIcon = null;
	        	this.clearIcon = null;
	        	changeState(STATE_CHKL);
				textEditor = null;
				break;
				
            case UP:
            	if (editorMode > 0) {
            		editorMode = 0;
            	}
            	break;
            case DOWN:
            	if (editorMode < 4) {
	            	editorMode++; 
            	}
            	break;
            case LEFT:
            	if (editorMode > 1) {
            		editorMode -= 1; 
            	}
                break;
            case RIGHT:
            	if (editorMode < 4 && editorMode > 0) {
		            editorMode++; 
            	}
                break;
            case SELECT:
            	if (editorMode == 1) {
			    	TextInputCanvas.cyrillicMode = !TextInputCanvas.cyrillicMode;
			    	if (caseModeIndex == 0) {
			    		caseModeIndex = 1;
			    	} else {
			    		caseModeIndex = 0;
			    	}
            	} else if (editorMode == 2) {
		    		textEditor.deleteChar();
		    		textEditor.updateCaret();
					textEditor.insertMode = true;
            	} else if (editorMode == 3) {
            		TextInputCanvas.uppercase = !TextInputCanvas.uppercase;
    	   			if (alphabetModeIndex == 0) {
            			alphabetModeIndex = 1;
            		} else {
            			alphabetModeIndex = 0;
            		}
            	} else if (editorMode == 4) {
					textEditor.displayText = "";
					textEditor.clearText();
            	}
                break;
            case DELETE:
	    		textEditor.deleteChar();
	    		textEditor.updateCaret();
				textEditor.insertMode = true;
                break;
            case CAPSLOCK:
            	TextInputCanvas.uppercase = !TextInputCanvas.uppercase;
	   			if (alphabetModeIndex == 0) {
        			alphabetModeIndex = 1;
        		} else {
        			alphabetModeIndex = 0;
        		}
            	break;
            default:
            	break;
        }
    }
    
    /**
     * The right soft key frees the settings images, rewrites default items that still match the
     * previous language, saves, rebuilds textChars and returns to the menu. UP and DOWN keep
     * optionIndex in 0..5. LEFT and RIGHT change the selected setting within its bounds and keep
     * borderPath and shapePath in step. A language change rebuilds softKeyLabels at once so the OK
     * and Back labels follow it.
     */
    private void updateStyle() {
        switch (pendingAction) {
	  		case SOFT_RIGHT:
	  			
		    	//Clear
				shapeIcons[0] = null;
		    	shapeIcons[1] = null;
		    	shapeIcons[2] = null;
		    	shapeIcons[3] = null;
		    	shapeIcons = null;
		    	
		    	coloursImage = null;
		    	bordersImage = null;
		    	this.backgroundImage = null;
		    	shineImage = null;
		    	leftArrowImage = null;
		    	rightArrowImage = null;
		    	System.gc();
		    	
		  		//Relabel default items still in the previous language
		  		if (checkItems[1].equals(LocalizedStrings.greetings[savedLanguageIndex])) {
		  			checkItems[1] = LocalizedStrings.greetings[languageIndex];
		  		}
		  		if (checkItems[2].equals(LocalizedStrings.lovePhrases[savedLanguageIndex])) {
		  			checkItems[2] = LocalizedStrings.lovePhrases[languageIndex];
		  		}
		  		if (checkItems[3].equals(LocalizedStrings.compliments[savedLanguageIndex])) {
		  			checkItems[3] = LocalizedStrings.compliments[languageIndex];
		  		}
		  		if (checkItems[4].equals(LocalizedStrings.creditLines[savedLanguageIndex])) {
		  			checkItems[4] = LocalizedStrings.creditLines[languageIndex];
		  		}
		  		savedLanguageIndex = languageIndex;
		  		this.saveSettings();
	  			
	  			String checked = "";
				for (int i = 0; i < checkedFlags.length; i++) {
					if (checkedFlags[i]) {
						checked += checkItems[i] + '|';
					}
				}
	  			this.textChars = checked.toCharArray();
	  			changeState(STATE_MENU);
	  		break;
    		
    		case UP:
	            optionIndex--;
	            if (optionIndex < 0) {
	            	optionIndex = 0;
	            }
				break;
				
    		case DOWN:
	            	optionIndex++;
	            	if (optionIndex > 5) {
	            		optionIndex = 5;
	            	}
					break;
					
            case LEFT:
            	switch (optionIndex) {
	            	case 0:
	            		if (languageIndex > 0) {
	            			languageIndex--;
	            		}
	            		softKeyLabels = new String[] {"-", "-", "-", "-", "-", LocalizedStrings.okLabels[languageIndex], LocalizedStrings.backLabels[languageIndex]};
	            		break;
	            	case 1:
	            		if (speedIndex > 1) {
	            			speedIndex--;
	            		}
	            		break;
	            	case 2:
	            		if (blinkIndex > 0) {
	            			blinkIndex--;
	            		}
	            		break;
	            	case 3:
	            		if (colourIndex > 0) {
	            			colourIndex--;
	            		}
	            		break;
	            	case 4:
	            		if (borderIndex > 0) {
	            			borderIndex--;
	            		}
	            		borderPath = borderPaths[borderIndex];
	            		break;
	            	case 5:
	            		if (shapeIndex > 0) {
	            			shapeIndex--;
	            		}
	            		shapePath = shapePaths[shapeIndex];
	            		break;
	            	default:
	            		break;
            	}
            break;
            case RIGHT:
            	switch (optionIndex) {
	            	case 0:
	            		if (languageIndex < languageChoices.length - 1) {
	            			languageIndex++;
	            		}
	            		softKeyLabels = new String[] {"-", "-", "-", "-", "-", LocalizedStrings.okLabels[languageIndex], LocalizedStrings.backLabels[languageIndex]};
	            		break;
	            	case 1:
	            		if (speedIndex < 4) {
	            			speedIndex++;
	            		}
	            		break;
	            	case 2:
	            		if (blinkIndex < speedNames.length - 1) {
	            			blinkIndex++;
	            		}
	            		break;
	            	case 3:
	            		if (colourIndex < colourNames.length - 1) {
	            			colourIndex++;
	            		}
	            		break;
	            	case 4:
	            		if (borderIndex < borderNames.length - 1) {
	            			borderIndex++;
	            		}
	            		borderPath = borderPaths[borderIndex];
	            		break;
	            	case 5:
	            		if (shapeIndex < shapeNames.length - 1) {
	            			shapeIndex++;
	            		}
	            		shapePath = shapePaths[shapeIndex];
	            		break;
	            	default:
	            		break;
            	}
                break;
            default:
            	break;
		}
    }
    
    /**
     * The right soft key leaves the initial state for the menu.
     */
    private void updateInit() {
        switch (pendingAction) {
			case SOFT_RIGHT:	
           		changeState(STATE_MENU);
				break;
			default:
				break;
        }
    }
    
    /**
     * Either soft key leaves the scroller; resetPages zeroes glyphCount and nextRow so the next
     * visit rebuilds from the start.
     */
    private void updateScroll() {
        switch (pendingAction) {
			case SOFT_LEFT:
			case SOFT_RIGHT:
	            resetPages();
	            changeState(STATE_MENU);
	            break;
			default:
				break;
        }
    }
    
    /**
     * Record layout, 17 in all: items 0 to 4, then speed, blink, colour, border, shape and
     * language indexes, then the six checked flags as "true" or "false". The store is deleted and
     * recreated, so the records are added fresh in index order and read back in that order by
     * loadSettings.
     */
    private void saveSettings() { 
		//Records: 0-4 items, 5 speed, 6 blink, 7 colour, 8 border, 9 shape, 10 language, 11-16 checked flags
		RecordStore rs = null;
		for (int i = 0; i < 5; i++) {
	    	storedValues[i] = checkItems[i];
		}
		storedValues[5] = "" + speedIndex;
		storedValues[6] = "" + blinkIndex;
		storedValues[7] = "" + colourIndex;
		storedValues[8] = "" + borderIndex;
		storedValues[9] = "" + shapeIndex;
		storedValues[10] = "" + languageIndex;
		
	   	for (int i = 11; i < 17; i++) {
	    	storedValues[i] = "" + checkedFlags[i - 11];
		}
		try {
		  RecordStore.deleteRecordStore("LED_SCROLLER");
		  Thread.sleep(50);
		  Thread.yield();
	    } catch (Exception ex) {
	    }
		try {
			rs = RecordStore.openRecordStore("LED_SCROLLER", true);
			for (int i = 0; i < storedValues.length; i++) {
		   		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		   	    DataOutputStream os = new DataOutputStream(baos);
		   	    // Each record is one writeUTF string: a two-byte length followed by modified
		   	    // UTF-8.
		   	    os.writeUTF(storedValues[i]);
		   	    os.flush();
		   	    byte[] data = baos.toByteArray();
		   	    rs.addRecord(data, 0, data.length);
		   	    os.close();
	            baos.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				// If opening failed, rs is still null here and the resulting exception is ignored.
				rs.closeRecordStore();	
			} catch (Exception ex2) {
			}
		}
	
	}

    /**
     * Returns false only when the store does not exist; other read errors are printed and true is
     * returned. Values are applied in record order, and a failure partway leaves the earlier ones
     * set. borderPath and shapePath are always re-derived from the indexes, and settingsLoaded
     * becomes true only when a language was stored.
     */
    private boolean loadSettings() {
	    RecordStore rs = null;
	    try {
	   	  rs = RecordStore.openRecordStore("LED_SCROLLER", false);
	   	  // Record ids start at 1, so record i fills storedValues[i - 1].
	   	  for(int i = 1; i <= rs.getNumRecords(); i++) {
	   		  ByteArrayInputStream bais = new ByteArrayInputStream(rs.getRecord(i));
              DataInputStream is = new DataInputStream(bais);
              storedValues[i - 1] = is.readUTF();
              is.close();
              bais.close();
	      }
	    } catch (RecordStoreNotFoundException ex) {
	   	  return false;
	    } catch (Exception e) {
	   	  e.printStackTrace();
	    } finally {
	   	  try {
	   		  rs.closeRecordStore();
	   	   } catch (Exception ex2) {
	   	   }
	    }
	    
	    try {
	    	for (int i = 0; i < 5; i++) {
	    		checkItems[i] = storedValues[i];
	    	}
	    	speedIndex = Integer.parseInt(storedValues[5]);
	    	blinkIndex = Integer.parseInt(storedValues[6]);
	    	colourIndex = Integer.parseInt(storedValues[7]);
	    	borderIndex = Integer.parseInt(storedValues[8]);
	    	shapeIndex = Integer.parseInt(storedValues[9]);
	    	languageIndex = Integer.parseInt(storedValues[10]);
	    	savedLanguageIndex = languageIndex;
	       	for (int i = 11; i < 17; i++) {
	       		// Any text other than "true", ignoring case, reads as unchecked.
	       		if (storedValues[i].equalsIgnoreCase("true")) {
	       			checkedFlags[i - 11] = true;
	       		} else {
	       			checkedFlags[i - 11] = false;
	       		}
	    	}
			String checked = "";
			for (int i = 0; i < checkedFlags.length; i++) {
				if (checkedFlags[i]) {
					checked += checkItems[i] + '|';
				}
			}
			this.textChars = checked.toCharArray();
	    	
	    } catch(Exception ex) {
	    	System.out.println(ex.getMessage());
	    }
	 
	    borderPath = borderPaths[borderIndex];
	    shapePath = shapePaths[shapeIndex];
	    if (languageIndex != -1) {
	    	settingsLoaded = true;
	    }
		
	   	return true;
	}
        
        
    /**
     * Serves both the main menu and the language list. On the menu, SELECT or the left soft key
     * enters menuActions[selectedIndex]; the second row first undoes the placeholder replacement
     * made when leaving the check list. On the language list it sets the language, writes that
     * language's defaults into items 1 to 4, rebuilds textChars and opens the menu. UP and DOWN
     * move the selection and scroll the window.
     */
    private void updateLanguage() {
        switch (pendingAction) {
        	
            case SOFT_LEFT:
            case SELECT:
    			if (this.screenState != STATE_LANG) {
            		
            		if (this.selectedIndex == 1) {
            			//Restore renamed item
            			for (int i = 0; i < checkItems.length - 1; i++) {
            	  			if (checkItems[i].equalsIgnoreCase("We developed this app and all we got was a lousy midlet name")) {
            	  				checkItems[i] = "Acme Apps";
            	  			}
            	  		}
            		}
            		
    				//Set state
            		changeState(menuActions[this.selectedIndex]);
    			} else {
    		    	//Language chosen: relabel the default items
    		    	settingsLoaded = true;
    		    	languageIndex = this.selectedIndex;
    		    	savedLanguageIndex = languageIndex;
    		    	checkItems[1] = LocalizedStrings.greetings[languageIndex];
    		    	checkItems[2] = LocalizedStrings.lovePhrases[languageIndex];
    		    	checkItems[3] = LocalizedStrings.compliments[languageIndex];
    		    	checkItems[4] = LocalizedStrings.creditLines[languageIndex];
    		    	String checked = "";
    				for (int i = 0; i < checkedFlags.length; i++) {
    					if (checkedFlags[i]) {
    						checked += checkItems[i] + '|';
    					}
    				}
   		  			this.textChars = checked.toCharArray();
   		  	    	this.languageByte = (byte)languageIndex;
   		  	    	this.savedBytes[2] = this.languageByte;
   		  	    	onSettingsLoaded();
 		  			changeState(STATE_MENU);
    			}
    			break;		
            case UP:
            	this.selectedIndex--;
                if (this.selectedIndex < 0) {
                	this.selectedIndex = 0;
                }
                if (selectedIndex < menuFirstVisible) {
                    menuFirstVisible = selectedIndex;
                }
            	break;
            case DOWN:
            	this.selectedIndex++;
                if (this.selectedIndex > menuLabels.length - 1)
                	this.selectedIndex = (byte)(menuLabels.length - 1);
                // Keeps the selection on the window's last row. With 4 visible rows from row 0,
                // reaching row 3 leaves the window unchanged, and reaching row 4 moves the first
                // visible row to 1.
                if (selectedIndex >= menuFirstVisible + menuVisibleCount - 1) {
                    menuFirstVisible = selectedIndex - menuVisibleCount + 1;
                }
                break;
            default:
            	break;
        }
        
        // The heading follows the highlighted language, so it previews in that language before it
        // is chosen.
        if (this.screenState == STATE_LANG) {
        	subtitleText = languageLabels[this.selectedIndex];
        }
    
    }
    
    /**
     * Four seconds after the second splash first appears, it opens the menu when a language is
     * known, or the language list otherwise.
     */
    private void updateSplashTimeout() {
        if ((splashStartTime != 0) && 	
            (System.currentTimeMillis() - splashStartTime > 4000)) {  // 4 seconds
           	if (settingsLoaded) {	
           		changeState(STATE_MENU);
           	} else {
           		changeState(STATE_LANG);
           	}
        }
    }
    
    /**
     * For the first 2 seconds after the logo appears, and while softKeyLabels is still null, it
     * loads settings and reads the x-GetMoreURL property; after 2 seconds the second splash
     * starts. A value equal to "GMGL" is ignored like a missing property.
     */
    private void updateLogoTimeout() {
        if (this.splashStartTime != 0) { 
	        if (System.currentTimeMillis() - this.splashStartTime > 2000) {  // 2 seconds
	              changeState(STATE_SPLASH1);
	        } else if (softKeyLabels == null) {  
	              	loadSettings();
	              	this.onSettingsLoaded();
	              	try { 
		              	//More games link from the application descriptor
		              	String url = midlet.getAppProperty("x-GetMoreURL");
		              	if (url != null && !url.equals("GMGL")) {
		              		appUrl = url; 
		              		System.out.println("URL:" + appUrl);
		              	}
	              		Thread.sleep(100);
	              	} catch(Exception ex) {
	              		ex.printStackTrace();
	              	}	
        	}
        }
    }
    
    private void onSettingsLoaded() {
    }
    
    /**
     * Works in three phases. Leaving the logo loads the background, arrows and button images that
     * the menus share, and sets lineHeight. Every change then clears the selection, window,
     * subtitle, long-text flag and soft keys. Entering a state sets up that screen. Finally any
     * menuLabels are re-wrapped and menuVisibleCount recomputed: with no subtitle the list area is
     * 320 - 85 = 235 pixels, so a lineHeight of 24 fits 235 / 34 = 6 rows.
     */
    protected void changeState(int newState) {
        switch(screenState) {
        	case STATE_SPLASH0: splashImage = null;
        	                    splashStartTime = 0;
        	                    finalSplashImage = null;
        		              	this.backgroundImage = loadImage("/background.png"); 
        	                    currentFont = largeFont;
        		                lineHeight = currentFont.getLineHeight() + 4;
        		                
        		                //Load arrow buttons
        		                for (int i = 0; i < arrowImages.length; i++) {
        		                	arrowImages[i] = loadImage("/arrow" + i + ".png");
        		                }
        		                
        		                for (int j = 0; j < this.buttonImages.length; j++) {
        		                	this.buttonImages[j] = loadImage("/but_" + (j + 1) + ".png"); 
        		                }
		                break;
        	default:
        		break;
        }
        previousState = screenState;
        stateTimer = 0;
        System.gc();
       	selectedIndex = 0;
    	menuFirstVisible = 0;
    	subtitleText = null;
    	this.isLongText = false;
    	// Clearing both indexes also sets clipBottomOffset back to 0.
    	this.setSoftKeyLabels(-1, -1);
    
        screenState = newState;
        switch(screenState) {
	        // After the platform request, the recursive change to EXIT saves settings and ends the
	        // loop in run.
	        case STATE_URL1: try {
                				midlet.platformRequest(appUrl);
                			 } catch (ConnectionNotFoundException ex) {
                				ex.printStackTrace();
                			 }
                             changeState(STATE_EXIT);
                             break;
            case STATE_EXIT: 
            		         saveSettings();
            				 break;
            case STATE_SPLASH0: this.splashImage = loadImage("/splash1.png");
		          				break;
            case STATE_MENU: this.splashImage = null;
  	              				this.finalSplashImage = null;
            					this.frameImage = null;
  	              				shineImage = null;
            					this.frameOverlay = null;
            					
            					// Indices 0 to 4 are placeholders; 5 is OK and 6 is Back, so
            					// setSoftKeyLabels(-1, 6) shows Back on the right.
            					softKeyLabels = new String[] {"-", "-", "-", "-", "-", LocalizedStrings.okLabels[languageIndex], LocalizedStrings.backLabels[languageIndex]};
    	        		        if (this.backgroundImage == null) {
    	        		        	this.backgroundImage = loadImage("/background.png");
    	        		        }
    	        		        subtitleText = null;
            					// The extra row and STATE_URL1 are added only when a URL was
            					// found; menuActions stays parallel to menuLabels.
            					if (appUrl == null) {
		                		menuLabels = new String[] {
									LocalizedStrings.displayLabels[languageIndex],
									LocalizedStrings.setTextLabels[languageIndex],
									LocalizedStrings.settingsLabels[languageIndex],
									LocalizedStrings.instructionsLabels[languageIndex],
									LocalizedStrings.aboutLabels[languageIndex],
									LocalizedStrings.exitLabels[languageIndex]
		                		};
		            
								menuActions = new int[]{
										STATE_DISP, 
										STATE_CHKL,
										STATE_SETT, 
										STATE_INST, 
										STATE_ABOU, 
										STATE_EXIT
								};
            					} else {
    		                		menuLabels = new String[] {
    									LocalizedStrings.displayLabels[languageIndex],
    									LocalizedStrings.setTextLabels[languageIndex],
    									LocalizedStrings.settingsLabels[languageIndex],
    									LocalizedStrings.instructionsLabels[languageIndex],
    									LocalizedStrings.aboutLabels[languageIndex],
    									LocalizedStrings.moreGamesLabels[languageIndex],
    									LocalizedStrings.exitLabels[languageIndex]
    		                		};
    		            
    								menuActions = new int[]{
    										STATE_DISP, 
    										STATE_CHKL,
    										STATE_SETT, 
    										STATE_INST, 
    										STATE_ABOU, 
    	            						STATE_URL1,
    										STATE_EXIT
    								};
            					}    
    	            			this.setSoftKeyLabels(-1, -1);
                               	break;
            // Builds the glyph matrix and renders the first two pages, and loads the shape mask,
            // shine and border. An image that fails to load leaves the rest of that block
            // unloaded. glyphCount must be 0 on entry, which resetPages ensures on the way out.
            case STATE_DISP:	
            					this.backgroundImage = null;
    	            			buildGlyphMatrix();
        				        try {
        							this.frameImage = Image.createImage(shapePath);
        							shineImage = Image.createImage("/shine8.png");
        							if(borderPath.equals("none")) {
        								this.frameOverlay = null;
        							} else {
	        							this.frameOverlay = Image.createImage(borderPath);
        							} 
        						} catch (Exception e) { }
   
   	        					topStrip = renderPageImage();
   	        					bottomStrip = renderPageImage();
	        				    scrollPhase = 0;
	        					ledOffset = 0;
	        				    currentFont = xlargeFont;
        				break;
            // Loads every settings image; the first failure stops the rest of the loading.
            case STATE_SETT: 
    	                try {	    	                	
    		        		if (this.backgroundImage == null) {
    		        			this.backgroundImage = loadImage("/background.png");
    		        		}
    	                	shapeIcons = new Image[4];
    	                	shapeIcons[0] = Image.createImage("/circle16.png");
    	                	shapeIcons[1] =  Image.createImage("/square16.png");
    	                	shapeIcons[2] = Image.createImage("/star16.png");
    	                	shapeIcons[3] = Image.createImage("/heart16.png");
    	                	coloursImage = Image.createImage("/colours.png");
    	                	bordersImage = Image.createImage("/borders.png");
    	                	leftArrowImage = Image.createImage("/left.png");
    	                	rightArrowImage = Image.createImage("/right.png");
    	                	for (int i = 0; i < flagImages.length; i++) {
    	                		flagImages[i] = Image.createImage("/" + languageCodes[i] + ".png");
    	                	}
    	                	this.speedIcons[0] = Image.createImage("/speed1.png");
    	                	this.speedIcons[1] = Image.createImage("/speed2.png");
    	                	this.speedIcons[2] = Image.createImage("/speed3.png");
    	                	this.speedIcons[3] = Image.createImage("/speed4.png");
    	                	this.blinkIcons[0] = Image.createImage("/blink0.png");
    	                	this.blinkIcons[1] = Image.createImage("/blink1.png");
    	                	this.blinkIcons[2] = Image.createImage("/blink2.png");
    	                	this.blinkIcons[3] = Image.createImage("/blink3.png");
    	                	
    		        	} catch(Exception ex) {
    		        	}
    				    optionIndex = 0;
    	                setSoftKeyLabels(-1, 6);
            	break;
            case STATE_INST:
            case STATE_ABOU: subtitleText = "";
	                         menuLabels = new String[1];
	                         switch(screenState) {
	                         case STATE_INST: menuLabels[0] = LocalizedStrings.productDescriptions[languageIndex] + 
			                   									 "^^" + "<b>" + LocalizedStrings.taglines[languageIndex] + "<b/>" + 
			                   									 "^^" + LocalizedStrings.helpTexts[languageIndex] +
			                   									 "^^" + "<b>" + LocalizedStrings.preferencesLabels[languageIndex] + "<b/>" +
			                   									 "^^" + LocalizedStrings.customizationDescriptions[languageIndex];
	                        		  break;	
	            		     case STATE_ABOU: 
	            		    	 	  isLongText = true;
	            		    	 	  menuLabels[0] = "<b>" + LocalizedStrings.disclaimerLabels[languageIndex] + "<b/>" + 
	            		    	 						"^^" + LocalizedStrings.rightsLabels[languageIndex] +
			                   							"^^" + LocalizedStrings.copyrightNotices[languageIndex] +
			                   							"^^" + LocalizedStrings.copyrightWarnings[languageIndex] +
			                   							"^^" + LocalizedStrings.warrantyDisclaimers[languageIndex] + 
			                   							"^^" + LocalizedStrings.developerCredits[languageIndex] +
			                   							"^^" + LocalizedStrings.websiteUrls[languageIndex] +
			                   							"^^" + "<b>" + LocalizedStrings.brandNames[languageIndex] + "<b/>" +
			                   							"^^" + LocalizedStrings.websiteUrls[languageIndex] +
			                   							"^^" + LocalizedStrings.companyDescriptions[languageIndex];
	            		    	  break;
	            		     default:
	            		    	  break;
		             }
	                 // Wraps to 220 pixels and fits textAreaHeight / line height lines. For the
	                 // long text, scrolling starts one window below, and scrollStep is the total
	                 // text height / 160. 80 lines of 12 pixels give a step of 6, so the 960 + 220
	                 // pixel pass takes about 197 ticks of 100 ms. Text shorter than 160 pixels
	                 // gets a step of 0.
	                 wrappedLines = this.smallFont.wrap(menuLabels[0], screenWidth - 20);
	                 textAreaHeight = screenHeight - 35 - 65;
	                 visibleLineCount = textAreaHeight / smallFont.getLineHeight();
	                 scrollLine = 0; 
	                 if (isLongText) {
		                	scrollPixelOffset = -textAreaHeight; 
		                	scrollStep = wrappedLines.length * this.smallFont.getLineHeight() / 160; 
	                 }
	                 setSoftKeyLabels(-1, 6);
	            	  break;
            // The language list reuses the menu machinery with languageChoices as rows and the
            // first language's heading.
            case STATE_LANG: 
    	      				   	subtitleText = languageLabels[0];
    	      				   	menuLabels = languageChoices;
    						    setSoftKeyLabels(-1, -1);
    		                   	break;
            // Resets the check-list cursor to the first check box and makes sure at least one item
            // is checked.
            case STATE_CHKL: 
            			try {
    	                	rightArrowImage = Image.createImage("/right.png");
    		        	} catch(Exception ex) {
    		        	}
        				rowOffsetX = 7;
        				rowOffsetY = 100;
    					columnIndex = 0;
    					rowIndex = 0;
    					checkIndex = 0;
    					anyChecked = false;
        				for (int i = 0; i < checkedFlags.length; i++) {
        					if (checkedFlags[i]) {
        						anyChecked = true;
        					}
        				}
        				
        				//Default to the credits line
        				if (!anyChecked) {
        					checkedFlags[4] = true;
        				}
        				
        				setSoftKeyLabels(-1, 6);
            		 	break;
            case STATE_EDIT: 
            				try {
    		               		this.deleteIcon = Image.createImage("/delete.png");
    		               		this.uppercaseIcon = Image.createImage("/uppercase.png");
    		               		this.lowercaseIcon = Image.createImage("/lowercase.png");
    		               		this.clearIcon = Image.createImage("/clear.png");
    		        		} catch(Exception ex) {}
           			setSoftKeyLabels(-1, 6);
    		 		break;
	            case STATE_SPLASH1: this.finalSplashImage = loadImage("/splash.png");
	           					break;
	            default:
	            	break;
	        }
        if (menuLabels != null) {
        	currentFont = mediumFont;
        	wrappedMenuLines = new String[menuLabels.length][];
        	maxTextWidth = measureMaxWidth(menuLabels, largeFont, false) + 12;
        	for (int i = 0; i < menuLabels.length; i++){
        		wrappedMenuLines[i] = currentFont.wrap(menuLabels[i], screenWidth - 20);
        	}
        	if (subtitleText != null) {
	    		listVisibleHeight = screenHeight - lineHeight - 65 - 20;
	    	} else {
	    		listVisibleHeight = screenHeight - 65 - 20;
	    	}
	        menuVisibleCount = listVisibleHeight / (lineHeight + 10);
    	}
    }
    
    /**
     * Turns extra spacing on only for the measurement and always turns it off before returning.
     */
    private int measureMaxWidth(String[] lines, BitmapFont font, boolean ignoreFormatting) {
    	int maxWidth = 0;
		BitmapFont.setExtraSpacingEnabled(ignoreFormatting);
	    for (int i = 0; i < lines.length; i++){
	  		 int w = font.stringWidth(lines[i]);
	   		 if (w > maxWidth){
	   		 	maxWidth = w;
	   		 }
	    }
	    BitmapFont.setExtraSpacingEnabled(false);
	    return maxWidth;
   }
       
	/**
	 * Draws the background, an optional scroll bar and the visible wrapped lines clipped to the
	 * text window. Lines above scrollLine are not drawn but passed to skipHighlight, so the font's
	 * red highlight state matches what drawing them would have left. The long text is centred and
	 * positioned to the pixel; other text is left-aligned one line per step.
	 */
	private void drawWrappedText(Graphics g, String subtitle) {
    	if (this.backgroundImage != null) {
    		g.drawImage(this.backgroundImage, screenWidth >> 1, 0, Graphics.TOP | Graphics.HCENTER);
    	}

    	currentFont = this.smallFont;
        
    	int textY = 65;
		int areaWidth = screenWidth;
		int areaHeight = textAreaHeight + 10;
		int margin = 4;
		
		//Scroll bar
		if (visibleLineCount < wrappedLines.length && !isLongText) {
		    g.setColor(colorBlack);
		    int barX = areaWidth - margin - 2;
		    int barY = textY + margin + 1;
		    int barHeight = areaHeight - margin * 2 - 3;
		    g.drawRect(barX, barY, 4, barHeight);
		    barHeight -= 4;
		    barY += 2;
		    // The thumb is proportional with a 5-pixel minimum. The track is 230 - 8 - 3 - 4 = 215
		    // pixels, so 40 lines with 18 visible give a 96-pixel thumb; at scrollLine 11 it sits
		    // 11 * 119 / 22 = 59 pixels down.
		    int thumbHeight = barHeight * visibleLineCount / wrappedLines.length;
		    if (thumbHeight < 5) {
		    	thumbHeight = 5;
		    }
		    int offset = scrollLine * (barHeight - thumbHeight) / (wrappedLines.length - visibleLineCount);
		    g.drawLine(barX + 2, barY + offset, barX + 2, barY + offset + thumbHeight);
		}
    	
    	//Text section
        g.setColor(this.colorBlack);	
		int lineY = 71;
		currentFont = this.smallFont;
		int lineX = 8;
		g.setClip(lineX, lineY, screenWidth - 9, textAreaHeight);
		currentFont.startHighlight(colorRed);
		int pixelOffset = 0;
		int extraLines = 0;
		int anchor = Graphics.TOP | Graphics.LEFT;
	    int i = 0;
		if (this.isLongText) {
			// Splits the pixel offset with Java truncation. With 12-pixel lines and offset -30,
			// scrollLine is -2 and pixelOffset -6. The loop then starts at i = -2, and those two
			// negative steps only advance lineY, so the first line lands at 71 + 24 + 6 = 101.
			scrollLine = scrollPixelOffset / currentFont.getLineHeight();
			pixelOffset = scrollPixelOffset % currentFont.getLineHeight();
		    extraLines = 2;
		    anchor = Graphics.TOP | Graphics.HCENTER;
			lineX = screenWidth >> 1;
			if (scrollLine < 0) {
				i = scrollLine;
			}
		}
		// extraLines lets two more lines through so partly visible lines at the bottom are drawn
		// during pixel scrolling.
		for (; i < wrappedLines.length && i < scrollLine + visibleLineCount + extraLines; i++) {
			if (i >= 0) {
				if (i < scrollLine) {
					//Keep the highlight state of lines scrolled out of view
					if (wrappedLines[i].endsWith("-")) {
						// A line ending in "-" skips two fewer characters than its length.
						currentFont.skipHighlight(wrappedLines[i].length() - 2);
						continue;
					}
					currentFont.skipHighlight(wrappedLines[i].length());
					continue;
				}
				currentFont.drawString(wrappedLines[i], lineX, lineY - pixelOffset, anchor);
			}
			lineY += currentFont.getLineHeight();
		}						
	    currentFont.stopHighlight();
    }

	/**
	 * The long text advances scrollStep pixels per 100 ms and restarts one window below once it
	 * has passed its own height; the right soft key returns to the menu. Other text moves one line
	 * per press, and a held key repeats on every third frame, about 120 ms. The line is clamped to
	 * 0..lines - visible.
	 */
	private void updateWrappedText() {
    	if (this.isLongText) {
        	if (pendingAction == SOFT_RIGHT) {
        		changeState(STATE_MENU);
        	}
        	int spaceAllowance = wrappedLines.length * smallFont.getLineHeight(); 
        	if (this.scrollPixelOffset < spaceAllowance) {
        		// The first call only stamps the start time, so the first step comes one tick
        		// later.
        		if (scrollStartTime == 0) {
        			scrollStartTime = System.currentTimeMillis();
        			return;
        		}
        		long timer = System.currentTimeMillis();
        		if (timer - scrollStartTime > 100) {
        			scrollPixelOffset += scrollStep;
		        	// Carries the overshoot: 130 ms since the last step sets the start 30 ms back,
		        	// so the next step comes 70 ms later.
		        	scrollStartTime = timer - (timer - scrollStartTime - 100);
		    	}
			} else {
		        scrollPixelOffset = -textAreaHeight; 
			}
    	} else {
			if (pendingAction != -1) {
	            switch (pendingAction) {
		            // Goes back to the screen recorded in previousState.
		            case SOFT_RIGHT: changeState(previousState);
		                             break;
		            case UP: scrollLine--;
		                     break;
		            case DOWN: scrollLine++;
		                       break;
		            default:
		            	break;
	            }
			} else if (scrollTickCounter == 0) {
	            switch (heldAction) {
		            case SOFT_RIGHT: changeState(previousState);
		                       			break;
				    case UP:
					        scrollLine--;
					       	break;
					case DOWN:
					        scrollLine++;
					        break;
					default:
						break;
	            }
			}
			// With fewer lines than the window, the next clamp would go negative; the last clamp
			// brings it back to 0 either way.
			if (wrappedLines.length < visibleLineCount) {
				scrollLine = 0;
			}
			if (scrollLine >= wrappedLines.length - visibleLineCount) {
				scrollLine = wrappedLines.length - visibleLineCount;
			}
			if (scrollLine < 0) {
				scrollLine = 0;
			}
			scrollTickCounter = scrollTickCounter + 1;
			scrollTickCounter = scrollTickCounter % 3;
    	}
    }

	/**
	 * Adds a leading "/" when missing and loads from the class's resources. A null path or any
	 * load failure returns null after logging, so callers must accept a null image.
	 */
	private Image loadImage(String path) {
		if (path == null) {
			return null;
		}
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		try {
			return Image.createImage(getClass().getResourceAsStream(path));
		} catch (Exception e) {
			System.out.println("load image " + path + " failure!");
			logException(e);
			return null;
		}
	}

	/**
	 * Does nothing while softKeyLabels is null, leaving the label indexes and clipBottomOffset
	 * unchanged.
	 */
	public final void setSoftKeyLabels(int leftIndex, int rightIndex) {
		if (softKeyLabels == null) {
			return;
		}
		this.leftSoftKeyIndex = leftIndex;
		this.rightSoftKeyIndex = rightIndex;
		if (this.leftSoftKeyIndex == -1 && this.rightSoftKeyIndex == -1) {
			clipBottomOffset = 0;
		} else {
			clipBottomOffset = 20;
		}
	}
    
    /**
     * Starts the long-press timer for '*' in the editor, records the raw code for the editor and
     * maps the key to an action. The write is synchronized with update. A key mapping to 0 never
     * overwrites an action still waiting; any other key replaces it and becomes the held action.
     */
    protected final void keyPressed(int keyCode) {
    	try {
    		//Start timing a long press of '*' in the editor
    		if (this.screenState == STATE_EDIT && keyCode == KEY_STAR) {
    			pressStartTime = System.currentTimeMillis();
    			pendingLongPressKey = keyCode;
    		}
    		lastKeyCode = keyCode;
    		this.lastKeyPressed = keyCode;
            int mappedKey = mapKeyToAction(keyCode);
            synchronized (this) {
                if ((pendingAction == -1) || (mappedKey != 0)) {
                    pendingAction = mappedKey;
                    heldAction = mappedKey;
                }
            }
        } catch (RuntimeException e) {
            logException(e);
        }
	}
    
    //Editor only
    protected final void keyRepeated(int key) {
    	// Repeats go only to the text field, and only while it has focus.
    	if (textEditor != null && this.screenState == STATE_EDIT && editorMode == 0) {
			textEditor.keyRepeated(key);
		}
    }

    private void logException(Exception e) {
        e.printStackTrace();
    }
    
    /**
     * Any release cancels the long-press timer. heldAction is cleared only when the released key
     * maps to the same action, so releasing another key keeps a held direction repeating.
     */
    protected final void keyReleased(int keyCode) {
    	try {
			this.pendingLongPressKey = -99;
    		this.lastKeyPressed = keyCode;
            int mappedKey = mapKeyToAction(keyCode);
            if ((releasedAction == -1) || (mappedKey != 0)) {
                releasedAction = mappedKey;
                if (heldAction == mappedKey) {
                    heldAction = -1;
                }
            }
       } catch (RuntimeException e) {
            logException(e);
        }
    }

    /**
     * Order of checks: soft keys (-6 or 6 left, -7 or 7 right) and -8 for CLEAR come first. In the
     * editor, digits return DIGIT + n at once so they can be typed. Then the game action is tried,
     * and if none applies, keypad 2, 4, 5, 6 and 8 become directions and select, '*' DELETE and
     * '#' CAPSLOCK. Outside the editor, KEY_NUM5 gives SELECT either through FIRE or through the
     * keypad fallback.
     */
    private int mapKeyToAction(int keyCode) {
        //Soft keys
        if (keyCode == -6 || keyCode == 6) {
        	return SOFT_LEFT;
        }
        if (keyCode == -8) {
        	return CLEAR;
        }
        if (keyCode == -7 || keyCode == 7) {
        	return SOFT_RIGHT;
        }
       
       	if (this.screenState == STATE_EDIT && keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
       		return DIGIT + (keyCode - KEY_NUM0);
       	}
        
        //Game actions
        int mappedKey;
        switch (getGameAction(keyCode)) {
	        case Canvas.UP: mappedKey = UP;
	                break;
	        case Canvas.LEFT: mappedKey = LEFT;
	                break;
	        case Canvas.RIGHT: mappedKey = RIGHT;
	                break;
	        case Canvas.DOWN: mappedKey = DOWN;
	                break;
	        case FIRE: mappedKey = SELECT;
	                break;
	        default: mappedKey = 0;
	        		break;
        } 

        if (mappedKey == 0) {
	        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
	        	//Keypad 2, 4, 5, 6, 8 act as directions and select
        		mappedKey = DIGIT + (keyCode - KEY_NUM0);
	        	switch (mappedKey) {
	        		case DIGIT + 2: mappedKey = UP;
	                        		break;
	        		case DIGIT + 4: mappedKey = LEFT;
	                          		break;
	        		case DIGIT + 5: mappedKey = SELECT;
	                              	break;
	        		case DIGIT + 6: mappedKey = RIGHT;
	                           		break;
	        		case DIGIT + 8: mappedKey = DOWN;
	                          		break;
	        		default:
	        			break;
	        	}
	        } else if (keyCode == KEY_STAR) {
	        	mappedKey = DELETE;
	        } else if (keyCode == KEY_POUND) {
	        	mappedKey = CAPSLOCK;
	        }
        }

        // The raw form keeps every digit as DIGIT + n and is returned only when useAlternateKeyMap
        // is false.
        int rawKey = mappedKey;
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
        	rawKey = DIGIT + (keyCode - KEY_NUM0);
        } else if (keyCode == KEY_STAR) {
        	rawKey = DELETE;
        } else if (keyCode == KEY_POUND) {
        	rawKey = CAPSLOCK;
        }
        
        if (useAlternateKeyMap) {
            return mappedKey;
        } 
        return rawKey;
    }

    /**
     * Static accessor for the private screenState of a given canvas.
     */
    static int getScreenState(LedScrollerCanvas canvas) {
    	return canvas.screenState;
    }
 
}
