/*
 * Reports whether an activity class in the caller's own package resolves through the package
 * manager. It builds an explicit intent from the package name and class name and treats a null
 * resolve result as absent.
 */
package com.sydatro.hwj_1.upload;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

public class ActivityChecker {
    public boolean isActivityAvailable(Context ctx, String activityClassName) {
        Intent intent = new Intent();
        intent.setClassName(ctx.getPackageName(), activityClassName);
        PackageManager packageManager = ctx.getPackageManager();
        /**
         * Check that the target activity exists
         */
        ResolveInfo info = packageManager.resolveActivity(intent, 0);
        return info != null;
    }
}
