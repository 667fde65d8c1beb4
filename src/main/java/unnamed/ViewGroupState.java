/*
 * Holds an int index. The constructor takes a view group but stores nothing from it.
 */
package unnamed;

import android.view.ViewGroup;

public class ViewGroupState
{
    public int index;
    
    public ViewGroupState(final ViewGroup group) {
    }
}
