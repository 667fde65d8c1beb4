/*
 * Receives an asynchronously loaded typeface. While the TextHelper still has a font load pending,
 * it stores the typeface on the helper and applies it with the helper's style to the TextView,
 * provided that view has not been collected. Retrieval failures are ignored.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class TypefaceLoadCallback extends ResultSink {
    public final TextHelper owner;
    public final WeakReference viewRef;

    public TypefaceLoadCallback(TextHelper helper, WeakReference reference) {
        this.owner = helper;
        this.viewRef = reference;
    }

    @Override
    public void onFontRetrieved(Typeface typeface) {
        TextHelper helper = this.owner;
        WeakReference reference = this.viewRef;
        if (helper.asyncFontPending) {
            helper.fontTypeface = typeface;
            TextView textView = (TextView) reference.get();
            if (textView != null) {
                textView.setTypeface(typeface, helper.style);
            }
        }
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
    }
}
