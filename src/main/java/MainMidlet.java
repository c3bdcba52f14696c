/*
 * Runs the application as a MIDlet: the constructor starts a LedScrollerCanvas on its own thread
 * and shows it, and text editing goes through a TextBox. showTextBox builds the box lazily, and
 * commandAction, on the done command, writes the edited text back into the canvas's checkItems and
 * returns to the full-screen canvas.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MainMidlet extends MIDlet implements CommandListener {
    LedScrollerCanvas screen = null;
    public TextBox textBox;
    public static Command doneCommand;

    static {
        // ID 4 is the one Static.cinitclones and Static.clears map to this class.
        Static.regClass(4);
        cinitclone();
    }

    public MainMidlet() {
        screen = new LedScrollerCanvas(this);

        Display currentDisplay = Display.getDisplay(this);
        new Thread(screen).start();
        currentDisplay.setCurrent(screen);



    }





    protected void destroyApp(boolean flag) throws MIDletStateChangeException {
    }

    protected void pauseApp() {
    }

    protected void startApp() throws MIDletStateChangeException {
    }

    public void commandAction(Command command, Displayable d) {
        if (command == doneCommand) {




            // The edited string goes into the checkItems slot chosen by the canvas's current
            // checkIndex.
            LedScrollerCanvas.checkItems[screen.checkIndex] = textBox.getString();

            textBox.removeCommand(doneCommand);
            // Nulling both makes the next showTextBox build a fresh box and command with the
            // current language's labels.
            textBox = null;
            doneCommand = null;



            screen.setFullScreenMode(true);
            Display.getDisplay(this).setCurrent(screen);
        } 
    }

    public TextBox showTextBox(String text) {
        // An existing box is returned unchanged, so the text argument is used only when a new box
        // is built.
        if (textBox == null) {
            doneCommand = new Command(LocalizedStrings.okLabels[LedScrollerCanvas.languageIndex], Command.EXIT, 1);
            textBox = new TextBox(LocalizedStrings.editLabels[LedScrollerCanvas.languageIndex], text, 200, TextField.ANY);
            textBox.addCommand(doneCommand);
            textBox.setCommandListener(this);
        }

        return textBox;
    }

    public static void cinitclone() {}

    public static void clears() {
        doneCommand = null;
    }
}
