/*
 * Drives the packaged suite through Phone one job at a time: a test starts the suite, picks a
 * language from the first start's list, walks the menu with key presses, then reads the canvas's
 * fields and the saved record store by reflection. Every wait goes through Phone.await or
 * Phone.press, which poll the canvas's screenState and pendingAction, so each step has taken
 * effect before it is checked. Tests share no Phone; the @After hook ends whichever MIDlet the
 * field holds last.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/** One test a job of the program, each on a newly opened suite with no saved settings. */
public class JobsTest {
    /**
     * The display test expects this, followed by '|', as the whole scroller text after choosing
     * language 1 without touching the check list.
     */
    static final String CREDITS_FR = "Mobile Flicker Ticker - Développé par Acme Labs, division de Examplesoft Ltd.";

    /**
     * Stays null when Phone.start throws, since Phone.open stops the MIDlet itself before
     * throwing; exitSavesAndNextStartGoesToMenu replaces it with the restarted phone, so the hook
     * stops that one.
     */
    Phone phone;

    /**
     * Runs after every test, pass or fail, so a running MIDlet does not carry its threads into the
     * next test's Phone.start.
     */
    @After
    public void stop() {
        if (phone != null) {
            phone.stop();
        }
    }

    /** Opens the suite, chooses a language on the first start, then the menu's row. */
    void open(int language, int row, int state) {
        // Phone.start waits only for the splash image and chooseLanguage waits for the menu, so
        // choose presses DOWN row times from the first row; open(1, 2, SETT) picks language 1 and
        // the third menu item.
        phone = Phone.start(Phone.JAR);
        phone.chooseLanguage(language);
        phone.choose(row);
        phone.await(state);
    }

    @Test
    public void firstStartShowsSplashThenLanguageList() {
        phone = Phone.start(Phone.JAR);
        // Awaiting each state in turn checks the order SPLASH0, SPLASH1, LANG: a state already
        // passed would time out after 15 s.
        phone.await(Phone.SPLASH0);
        phone.await(Phone.SPLASH1);
        phone.await(Phone.LANG);
        // On the language list menuLabels holds the language names, so index 5 is the sixth
        // language.
        assertEquals("Português", ((String[]) phone.field("menuLabels"))[5]);
        assertEquals("Ngon ngu", phone.field("subtitleText"));
    }

    @Test
    public void choosingLanguageGivesMenuAndMessagesInIt() {
        phone = Phone.start(Phone.JAR);
        // Choosing a language relabels both the menu and the check list's messages.
        phone.chooseLanguage(2);
        assertArrayEquals(new String[] {"Anzeige", "Texteinstellung", "Einstellungen", "Anleitung", "Über uns", "Beenden"},
                (String[]) phone.field("menuLabels"));
        String[] items = (String[]) phone.field("checkItems");
        assertEquals("Hallo", items[1]);
        assertEquals("Ich liebe dich", items[2]);
        assertEquals("Du bist schön", items[3]);
        assertTrue(items[4].startsWith("Mobile Flicker Ticker - Entwickelt"));
    }

    @Test
    public void displayScrollsCheckedMessagesInLamps() {
        // Only one message is checked at this point, so textChars is it and a single '|'.
        open(1, 0, Phone.DISP);
        assertEquals(CREDITS_FR + "|", new String((char[]) phone.field("textChars")));
        // The lamp colour must be in the prebuilt topStrip at once, but on the painted screen only
        // once text has scrolled in, hence up to 20 paints 40 ms apart.
        assertTrue(Phone.shows((Image) phone.field("topStrip"), 0x1E7AF0));
        boolean lit = false;
        for (int i = 0; i < 20 && !lit; i++) {
            lit = Phone.shows(phone.paint(), 0x1E7AF0);
            Phone.sleep(40);
        }
        assertTrue("lit lamps on the screen", lit);
        // The left soft key leaves the display for the menu.
        phone.press(Phone.SOFT_LEFT);
        phone.await(Phone.MENU);
    }

    @Test
    public void displayStepsOncePerSpeedDelay() {
        open(1, 2, Phone.SETT);
        // DOWN, LEFT steps the second settings row down once; the right soft key saves and goes
        // back to the menu.
        phone.press(Phone.DOWN);
        phone.press(Phone.LEFT);
        phone.press(Phone.SOFT_RIGHT);
        phone.await(Phone.MENU);
        phone.choose(0);
        phone.await(Phone.DISP);
        // speed 3 moves the strips every 500 ms
        int steps = 0;
        // topStripY changes once per step, so counting its changes over 2000 ms polled every 5 ms
        // counts steps: 2000 / 500 gives 4, and the range 2 to 5 allows for the first step's phase
        // and timer slack.
        Object y = phone.field("topStripY");
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Phone.sleep(5)) {
            if (!y.equals(phone.field("topStripY"))) {
                y = phone.field("topStripY");
                steps++;
            }
        }
        assertTrue(steps + " steps", steps >= 2 && steps <= 5);
    }

    @Test
    public void setTextTogglesMessagesAndSaves() throws Exception {
        open(1, 1, Phone.CHKL);
        // DOWN, FIRE toggles row 1, Bonjour, on; three more DOWNs reach row 4, the credits
        // message, and FIRE toggles it off, leaving "Bonjour|".
        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        phone.press(Phone.DOWN, 3);
        phone.press(Phone.FIRE);
        phone.press(Phone.SOFT_RIGHT);
        phone.await(Phone.MENU);
        assertEquals("Bonjour|", new String((char[]) phone.field("textChars")));
        // The checked flags are saved as text: record 12 for row 1 and record 15 for row 4,
        // written when the right soft key leaves the list.
        assertEquals("true", Phone.records()[12]);
        assertEquals("false", Phone.records()[15]);
    }

    @Test
    public void editingMessageInTextBoxWritesItsRow() {
        open(1, 1, Phone.CHKL);
        // Two DOWNs reach row 2; RIGHT moves to the next column, where FIRE opens a TextBox on the
        // message.
        phone.press(Phone.DOWN, 2);
        phone.press(Phone.RIGHT);
        phone.press(Phone.FIRE);
        // The TextBox appears on a later display change, so this polls up to 2 s until the canvas
        // is no longer current.
        for (int i = 0; i < 100 && phone.display().getCurrent() == phone.canvas; i++) {
            Phone.sleep(20);
        }
        TextBox box = (TextBox) phone.display().getCurrent();
        assertEquals("Je t'aime", box.getString());
        box.setString("Salut");
        // Firing the MIDlet's doneCommand as the phone would hands the edit back; the canvas
        // becomes current again with row 2 rewritten.
        phone.display().commandAction((Command) Phone.get(phone.midlet, "doneCommand"), box);
        for (int i = 0; i < 100 && phone.display().getCurrent() != phone.canvas; i++) {
            Phone.sleep(20);
        }
        assertEquals(phone.canvas, phone.display().getCurrent());
        assertEquals("Salut", ((String[]) phone.field("checkItems"))[2]);
    }

    @Test
    public void settingsChangeRelabelAndSave() throws Exception {
        open(1, 2, Phone.SETT);
        // RIGHT on row 0, DOWN, LEFT on row 1, and DOWN, RIGHT on rows 2 to 5 change six settings;
        // afterwards labels and messages are German and records 5 to 10 hold the six saved values.
        phone.press(Phone.RIGHT);
        phone.press(Phone.DOWN);
        phone.press(Phone.LEFT);
        for (int i = 0; i < 4; i++) {
            phone.press(Phone.DOWN);
            phone.press(Phone.RIGHT);
        }
        phone.press(Phone.SOFT_RIGHT);
        phone.await(Phone.MENU);
        assertEquals("Anzeige", ((String[]) phone.field("menuLabels"))[0]);
        assertEquals("Hallo", ((String[]) phone.field("checkItems"))[1]);
        String[] records = Phone.records();
        assertEquals("Hallo", records[1]);
        assertArrayEquals(new String[] {"3", "1", "1", "1", "1", "2"},
                new String[] {records[5], records[6], records[7], records[8], records[9], records[10]});
        // The chosen settings reach the canvas as the resource paths of its border and shape
        // images.
        assertEquals("/skull.png", phone.field("borderPath"));
        assertEquals("/squaremask.png", phone.field("shapePath"));
    }

    @Test
    public void instructionsScrollWithinText() {
        open(1, 3, Phone.INST);
        // UP on the first line keeps scrollLine at 0; scrollLine stops at wrappedLines.length
        // minus visibleLineCount, e.g. 30 lines with 10 visible stop at 20, so last + 2 presses
        // test the clamp.
        phone.press(Phone.UP);
        assertEquals(0, ((Integer) phone.field("scrollLine")).intValue());
        phone.press(Phone.DOWN);
        assertEquals(1, ((Integer) phone.field("scrollLine")).intValue());
        int last = ((String[]) phone.field("wrappedLines")).length - ((Integer) phone.field("visibleLineCount")).intValue();
        phone.press(Phone.DOWN, last + 2);
        assertEquals(last, ((Integer) phone.field("scrollLine")).intValue());
        phone.press(Phone.SOFT_RIGHT);
        phone.await(Phone.MENU);
    }

    @Test
    public void aboutScrollsByItself() {
        open(1, 4, Phone.ABOU);
        // With no key pressed, scrollPixelOffset must still grow within one second.
        int start = ((Integer) phone.field("scrollPixelOffset")).intValue();
        Phone.sleep(1000);
        assertTrue(((Integer) phone.field("scrollPixelOffset")).intValue() > start);
        phone.press(Phone.SOFT_RIGHT);
        phone.await(Phone.MENU);
    }

    @Test
    public void moreGamesHandsUrlToPhoneAndExits() throws Exception {
        // A JAD beside the JAR adds the x-GetMoreURL property; with it the menu's sixth row reads
        // "Plus de Jeux" and choosing it ends the MIDlet.
        File jad = new File(new File(Phone.JAR).getParentFile(), "more-games.jad");
        FileWriter out = new FileWriter(jad);
        out.write("MIDlet-1: Mobile Flicker Ticker, , MainMidlet\nMIDlet-Jar-URL: " + new File(Phone.JAR).getName()
                + "\nMIDlet-Name: Mobile Flicker Ticker\nMIDlet-Vendor: Acme Labs\nMIDlet-Version: 1.0.0\n"
                + "x-GetMoreURL: http://games.example/more\n");
        out.close();
        final StringBuffer shown = new StringBuffer();
        // MicroEmulator reports the URL handed to the phone through its message listeners; the
        // text arrives after the exit, so it is polled for up to 2 s.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                shown.append(text);
            }
        });
        phone = Phone.start(jad.getPath());
        phone.chooseLanguage(1);
        assertEquals("Plus de Jeux", ((String[]) phone.field("menuLabels"))[5]);
        phone.choose(5);
        phone.await(Phone.EXIT);
        for (int i = 0; i < 100 && shown.length() == 0; i++) {
            Phone.sleep(20);
        }
        assertTrue(shown.toString(), shown.toString().endsWith("URL: http://games.example/more"));
    }

    @Test
    public void exitSavesAndNextStartGoesToMenu() throws Exception {
        // Exit writes all 17 records; restart must yield a different MIDlet class object, and with
        // a language saved it skips the language list and opens on the German menu.
        open(2, 5, Phone.EXIT);
        assertEquals(17, Phone.records().length);
        phone.stop();
        assertFalse("MIDlet ended", MIDletBridge.getCurrentMIDlet() == phone.midlet);

        Phone next = Phone.restart();
        assertNotSame(phone.midlet.getClass(), next.midlet.getClass());
        phone = next;
        phone.await(Phone.SPLASH1);
        phone.await(Phone.MENU);
        assertEquals("Anzeige", ((String[]) phone.field("menuLabels"))[0]);
    }

    @Test
    public void dateRowShowsDayDateAndTimeInLanguage() {
        open(1, 1, Phone.CHKL);
        Calendar c = Calendar.getInstance();
        // Day and month names come from the test's own Calendar; DAY_OF_WEEK counts from 1 for
        // Sunday, so 1 is subtracted, while MONTH counts from 0.
        String day = new String[] {"Dim", "Lun", "Mar", "Mer", "Jeu", "Ven", "Sam"}[c.get(Calendar.DAY_OF_WEEK) - 1];
        String month = new String[] {"Jan", "Fév", "Mar", "Avr", "Mai", "Juin", "Juil", "Août", "Sep", "Oct", "Nov",
                "Déc"}[c.get(Calendar.MONTH)];
        // checkItems[5] is the date row: short day, day of month, short month, hh:mm:ss and year.
        String row = ((String[]) phone.field("checkItems"))[5];
        assertTrue(row, row.matches(day + " " + c.get(Calendar.DAY_OF_MONTH) + " " + month + " \\d\\d:\\d\\d:\\d\\d "
                + c.get(Calendar.YEAR)));
        // the months of the other languages, which the date row shows in their turn
        String[][] months = LocalizedStrings.monthLabelGroups;
        // monthLabelGroups is indexed by month, then language; no month of languages 1 to 7 may
        // start with "Tháng".
        for (int m = 0; m < 12; m++) {
            for (int language = 1; language < 8; language++) {
                assertFalse(months[m][language], months[m][language].startsWith("Tháng"));
            }
        }
    }
}
