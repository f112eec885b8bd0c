package app.common.event;

/**
 * One event bus message: a code that says what changed, and optional data.
 */
public class MessageEvent {
    private final int code;
    public final Object data;

    public MessageEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }
}
