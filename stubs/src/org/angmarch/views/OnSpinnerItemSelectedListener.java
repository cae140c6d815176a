// Stand-in for org.angmarch.views.OnSpinnerItemSelectedListener: an item picked in a NiceSpinner.
package org.angmarch.views;

import android.view.View;

public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
