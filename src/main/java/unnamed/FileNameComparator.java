package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Both arguments must be Files. Equal names in different directories compare as equal.
 */
public final class FileNameComparator implements Comparator
{
    // sorts by file name in descending order
    @Override
    public int compare(Object a, Object b)
    {
        return ((File)b).getName().compareTo(((File)a).getName());
    }
}
