package app.contract;

/**
 * The name the contract screens use. View is the contract list and actions view
 * (WorkArbitrationContract.View2); View2 is the arbitration and record view
 * (ArbitrationRecordContract.View2).
 */
public interface WorkContractContract {
    interface View extends WorkArbitrationContract.View2 {
    }

    interface View2 extends ArbitrationRecordContract.View2 {
    }
}
