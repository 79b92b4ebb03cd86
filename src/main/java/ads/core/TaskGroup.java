package ads.core;

/**
 * Counts the tasks still pending; the last one to leave runs onComplete.
 */
public class TaskGroup {

    public int pending;

    public Runnable onComplete;

    public synchronized void enter() {
        pending++;
    }

    public void leave() {
        Runnable complete;
        synchronized (this) {
            pending--;
            complete = pending == 0 ? onComplete : null;
        }
        if (complete != null) {
            complete.run();
        }
    }
}
