package app.support.text.util;

/** Starts a message with a prefix. */
public class LogMessageBuilder {
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }
}
