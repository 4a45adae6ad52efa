/*
 * Card picker callback: closes the picker fragment and stores the chosen position as the
 * fragment's cardIndex.
 */
package com.talrinor.wepay.kuang.ui;

final class RotateCallback implements SelectListener {

    final RotateClickListener parent;

    RotateCallback(RotateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSelect(int position) {
        parent.fragment.activity.backRotateFragment(false);
        parent.fragment.payData.cardIndex = position;
    }
}
