package app.log;

import com.badlogic.gdx.Gdx;

public class Logger {

    /**
     * A null caller logs under an empty tag; the message is e's, and the stack trace is printed
     * from e, passed as the third argument.
     */
    public static void logException(Exception e, Object caller) {
        if (caller != null) {
            Gdx.app.log(caller.getClass().getName(), e.getMessage(), e);
        } else {
            Gdx.app.log("", e.getMessage(), e);
        }

    }

    /**
     * Unlike the other methods, caller must not be null here.
     */
    public static void logMessage(String msg, Object caller) {
        Gdx.app.log(caller.getClass().getName(), msg);
    }

    
    public static void logError(String msg, Object caller) {
        if (caller != null) {
            Gdx.app.log("【Error】" + caller.getClass().getName(), msg);
        } else {
            Gdx.app.log("【Error】", msg);
        }
    }
}
