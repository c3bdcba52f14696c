/**
 * The settings of the program, registered with {@link Static} as id 3.
 */
public class AppSettings {

    static {
        Static.regClass(3);
        cinitclone();
    }

    public static void cinitclone() {}

    public static void clears() {}
}
