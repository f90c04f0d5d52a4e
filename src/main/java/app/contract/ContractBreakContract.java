package app.contract;

/**
 * The name the transaction screens use for the contract break view (BreakReasonMvp).
 */
public interface ContractBreakContract {
    interface View extends BreakReasonMvp.BreakReasonView {
    }
}
