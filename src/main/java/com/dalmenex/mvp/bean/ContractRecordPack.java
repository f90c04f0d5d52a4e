/*
 * Bundles a contract's response data with its delivery records. recordList is a list of maps, each
 * map keying lists of ContractRecord by a string. That gives a grouping within each map, and
 * nothing here fixes what the keys are.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ContractRecordPack implements Serializable {
    private WorkInfoContractResponse contractInfo;
    private List<Map<String, List<ContractRecord>>> recordList;

    public WorkInfoContractResponse getContractInfo() {
        return contractInfo;
    }

    public List<Map<String, List<ContractRecord>>> getRecordList() {
        return recordList;
    }

    public void setContractInfo(WorkInfoContractResponse contractInfo) {
        this.contractInfo = contractInfo;
    }

    public void setRecordList(List<Map<String, List<ContractRecord>>> recordList) {
        this.recordList = recordList;
    }
}
