/*
 * IOException whose message is a fixed prefix followed by the given reason.
 */
package unnamed;

import java.io.IOException;

public class ResumeFailedException extends IOException {
    public ResumeFailedException(ResumeFailReason reason) {
        super(StringHelper.of("Resume failed because of ", reason));
    }
}
