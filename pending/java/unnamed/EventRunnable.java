/*
 * When run, passes the stored event and name to the answers object's h field. Any exception is
 * caught and reported through Iva under the tag "Answers", without the exception itself.
 */
package unnamed;

/** Runnable that forwards an event to the Answers handler */
public class EventRunnable implements Runnable {
    public final ju answers;
    public final nxa event;
    public final String eventName;

    public EventRunnable(ju answers, nxa event, String eventName) {
        this.answers = answers;
        this.event = event;
        this.eventName = eventName;
    }


    @Override
    public void run() {
        try {
            this.answers.h.a(event, eventName);
        } catch (Exception e) {
            Iva.a().a("Answers", 6);
        }
    }
}
