package listener;

public interface SessionCallback {
}
