/*
 * Collects an ordered list of intents for the parent activities above a given activity, from the
 * topmost ancestor down to its direct parent. Intents build up in mIntents across calls, and
 * iteration returns them in that order.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class BackStackBuilder implements Iterable<Intent> {
  public final ArrayList<Intent> mIntents = new ArrayList<Intent>();
  public final Context mSourceContext;

  public BackStackBuilder(Context a) {
    mSourceContext = a;
  }

  /**
   * Adds the activity's parent intent, preceded by that parent's own ancestors; with no parent,
   * nothing is added. The parent comes from ParentIntentProvider first and from the declared
   * parent otherwise. Example: if the parent is P, P's parent is G and G's parent is R, then R, G
   * and P are appended, because each ancestor is inserted at the same insertAt.
   */
  public BackStackBuilder addFromActivity(Activity sourceActivity) {

    Intent intent = null;
    if (sourceActivity instanceof ParentIntentProvider) {
      intent = ((ParentIntentProvider) sourceActivity).getParentIntent();
    }
    if (intent == null) {
      intent = ColorStateListInflater.getParentActivityIntent(sourceActivity);
    }

    if (intent != null) {
        ComponentName target = intent.getComponent();
        if (target == null) {
            // An intent without an explicit component is resolved through the package manager to
            // find its target.
            target = intent.resolveActivity(mSourceContext.getPackageManager());
        }
        final int insertAt = mIntents.size();
        try {
            // Walk up the declared parent chain, inserting each parent before the current entries
            Intent parent = ColorStateListInflater.getParentActivityIntent(mSourceContext, target);
            while (parent != null) {
                mIntents.add(insertAt, parent);
                parent = ColorStateListInflater.getParentActivityIntent(mSourceContext, parent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A component the package manager cannot find is reported as an
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }

      mIntents.add(intent);
    }

    return this;
  }

  /**
   * Iterates the stored list directly, not a copy.
   */
  @Deprecated @Override public Iterator<Intent> iterator() {
    return mIntents.iterator();
  }


    public interface ParentIntentProvider {

    Intent getParentIntent();
  }
}
