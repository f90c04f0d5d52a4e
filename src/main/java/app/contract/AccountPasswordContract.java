package app.contract;

/**
 * The name the transaction screens use for the account password view (LoginPasswordMvp).
 */
public interface AccountPasswordContract {
    interface View extends LoginPasswordMvp.LoginPasswordView {
    }
}
