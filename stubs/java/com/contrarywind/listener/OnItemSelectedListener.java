// Stand-in for com.contrarywind (wheelview, not served): the wheel's selection callback.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
