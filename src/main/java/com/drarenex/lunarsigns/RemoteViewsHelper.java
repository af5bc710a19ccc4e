/*
 * Keeps the size-to-layout RemoteViews constructor, available from API level S, behind one
 * annotated method that callers must guard with a version check.
 */
package com.drarenex.lunarsigns;

import android.os.Build;
import android.util.SizeF;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.Map;

public final class RemoteViewsHelper {

    private RemoteViewsHelper(){ }

    @RequiresApi(Build.VERSION_CODES.S)
    @NonNull
    public static RemoteViews create(@NonNull Map<SizeF, RemoteViews> mapping){
        return new RemoteViews(mapping);
    }
}
