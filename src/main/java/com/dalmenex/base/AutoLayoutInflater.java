/*
 * Swaps the three standard layout tags for their AutoLayout counterparts when activities based on
 * this class inflate views. Any other tag falls through to the default handling of the RxLifecycle
 * activity it extends.
 */
package com.dalmenex.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class AutoLayoutInflater extends com.trello.rxlifecycle3.components.support.RxAppCompatActivity {
    private static final String LINEAR_LAYOUT_NAME = "LinearLayout";
    private static final String FRAME_LAYOUT_NAME = "FrameLayout";
    private static final String RELATIVE_LAYOUT_NAME = "RelativeLayout";
    
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = null;
    	
        // The tag is compared exactly and without a package, so a fully qualified tag such as
        // android.widget.LinearLayout matches none of these checks.
        if(name.equals(FRAME_LAYOUT_NAME)){
        	view = new AutoFrameLayout(context, attrs); 
        }
        if(name.equals(LINEAR_LAYOUT_NAME)){
        	view = new AutoLinearLayout(context, attrs); 
        }
        if(name.equals(RELATIVE_LAYOUT_NAME)){
        	view = new AutoRelativeLayout(context, attrs); 
        }

        // A null view here means no tag matched, so the parent decides.
        if (view != null) {
            return view;
        }

        return super.onCreateView(name, context, attrs);
    }
    

}
