/*
 * Runnable that captures a package checker, package info and context, and when run passes the info
 * and context to the checker's checkPackage.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageTask implements Runnable
{
    public final PackageChecker checker;
    public final PackageInfo packageInfo;
    public final Context context;
    
    public PackageTask(final PackageChecker checker, final PackageInfo packageInfo, final Context context) {
        this.checker = checker;
        this.packageInfo = packageInfo;
        this.context = context;
    }
    
    @Override
    public void run() {
        this.checker.checkPackage(this.packageInfo, this.context);
    }
}
