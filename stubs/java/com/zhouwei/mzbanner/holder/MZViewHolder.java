// Stand-in for the com.zhouwei.mzbanner banner library, which is not served: only the members this
// app calls.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Builds one banner page's view and fills it with that page's data.
 */
public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
