/*
 * An UnsupportedOperationException that carries the missing Feature and reports it in its message.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException
extends UnsupportedOperationException {
    public final Feature feature;

    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    public final String getMessage() {
        String featureText = String.valueOf(this.feature);
        // The message is "Missing " followed by String.valueOf of the feature, so a null feature
        // reads "Missing null". The 8 added to the capacity is the length of "Missing ".
        return TextBuilder.join(featureText.length() + 8, "Missing ", featureText);
    }
}
