/*
 * Reads one Boolean switch state. Because onSwitch takes a boxed Boolean, it accepts null as well
 * as true or false.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;

import rx.Observable;

public interface SwitchContract {
    interface Api {
        Observable<BaseObject<Boolean>> getSwitchState();
    }

    interface View2 extends BaseView {
        void onSwitch(Boolean switchState);
    }
}
