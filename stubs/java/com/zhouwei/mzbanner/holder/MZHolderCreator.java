// Stand-in for the com.zhouwei.mzbanner banner library, which is not served: only the members this
// app calls.
package com.zhouwei.mzbanner.holder;

/**
 * Makes a fresh holder for each banner page.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
