package unnamed;

/**
 * Posted on the EventBus when the user chose "forgot password" on the incognito lock; screens holding private data close.
 */
public class ForgetPasswordEvent {
}
