// Stand-in for LoopView's OnItemSelectedListener (com.weigan.loopview is served by no registry):
// told the index of the item the wheel comes to rest on.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
