/*
 * Fragment that only displays the betting_suspended_sales layout; create() returns a new instance,
 * and onCreateView inflates the layout without attaching it to the container.
 */
package com.bratavik.lottery.betting.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.core.views.BaseFragment;

public class SuspendedSalesView extends BaseFragment {
    
    /**
     * A public no-argument constructor lets Android re-create the fragment when restoring state.
     */
    public SuspendedSalesView() {
        
    }
    
    public static SuspendedSalesView create() {
        return new SuspendedSalesView();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        return inflater.inflate(R.layout.betting_suspended_sales, container, false);
    }
    
}
