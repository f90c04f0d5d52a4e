/*
 * Two Api calls without parameters return a Boolean switch status and a String text, and the View
 * adds nothing to BaseView.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;

import rx.Observable;

public interface SettingsContract {
    interface SettingsApi {
        Observable<BaseObject<Boolean>> fetchSwitchStatus();
        Observable<BaseObject<String>> fetchSettingText();
    }

    interface SettingsView extends BaseView {
    }
}
