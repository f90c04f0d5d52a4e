/*
 * Records and checks the logged-in user's privileges as MD5 digests in app preferences.
 * savePrivilege writes one digest per privilege, hashing a granted or a refused token that ends
 * with the user id. withPrivilege rebuilds the granted token's digest for the current user and
 * compares it with the stored value. havePrivilegeToPurchase maps a commodity sale type to a
 * purchase privilege first. A check can succeed only after savePrivilege has run for the same user
 * id.
 */
package com.norvora.yunjiagong.utils;

import com.dalmenex.mvp.bean.Privilege;
import com.dalmenex.utils.PrivilegeEnum;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.CommonUtils;
import com.norvora.yunjiagong.enume.CommoditySaleTypeEnum;

public class PrivilegeUtil {
    /**
     * Any sale type other than 整单 or 批发 is treated as a retail purchase.
     */
    public static boolean havePrivilegeToPurchase(Short saleType){
        int casePrivilege;
        switch(CommoditySaleTypeEnum.fromIndex(saleType)){
            case 整单:
                casePrivilege = PrivilegeEnum.整单购买.getValue();
                break;
            case 批发:
                casePrivilege = PrivilegeEnum.批发购买.getValue();
                break;
            case 零售:
                casePrivilege = PrivilegeEnum.零售购买.getValue();
                break;
            default:
                casePrivilege = PrivilegeEnum.零售购买.getValue();
        }
        return PrivilegeUtil.withPrivilege(casePrivilege);
    }

    public static void savePrivilege(Privilege privilege) {
        // Every token ends with the current user id, so digests saved for one user never match
        // checks for another.
        Integer userId = UserSessionManager.getInstance().getUser().getId();
        // For user 42, granted posting stores md5("POST_OK_42") and refused posting stores
        // md5("ILLEGAL_POST_OK_42"), which the check in withPrivilege never accepts.
        String tmp = MD5Util.md5Encode(privilege.isPostOK() ? "POST_OK_" + userId : "ILLEGAL_POST_OK_" + userId);
        AppPreferences.putString2(AppConstants.PRIVILEGE_POST_OK, tmp);
        tmp = MD5Util.md5Encode(privilege.isPostFree() ? "POST_FREE_" + userId : "ILLEGAL_POST_FREE_" + userId);
        AppPreferences.putString2(AppConstants.PRIVILEGE_POST_FREE, tmp);

        // The one-order wholesale flag is read by the 整单购买 check and the multi-order flag by the
        // 批发购买 check.
        tmp = MD5Util.md5Encode(privilege.isPurchaseWholesaleOneFree() ? "FREE_PURCHASE_WHOLESALE_ONE_" + userId : "ILLEGAL_PURCHASE_WHOLESALE_ONE_" + userId);
        AppPreferences.putString2(AppConstants.PRIVILEGE_PURCHASE_WHOLESALE_ONE, tmp);
        tmp = MD5Util.md5Encode(privilege.isPurchaseWholesaleMultiFree() ? "FREE_PURCHASE_WHOLESALE_MULTI_" + userId : "ILLEGAL_PURCHASE_WHOLESALE_MULTI_" + userId);
        AppPreferences.putString2(AppConstants.PRIVILEGE_PURCHASE_WHOLESALE_MULTI, tmp);

        tmp = MD5Util.md5Encode(privilege.isPurchaseRetailFree() ? "FREE_PURCHASE_RETAIL_" + userId : "ILLEGAL_PURCHASE_RETAIL_" + userId);
        AppPreferences.putString2(AppConstants.PRIVILEGE_PURCHASE_RETAIL, tmp);

        tmp = MD5Util.md5Encode(privilege.isChatFree() ? "FREE_CHAT_" + userId : "ILLEGAL_CHAT_" + userId);
        AppPreferences.putString2(AppConstants.PRIVILEGE_CHAT, tmp);
        tmp = MD5Util.md5Encode(privilege.isCallFree() ? "FREE_CALL_" + userId : "ILLEGAL_CALL_" + userId);
        AppPreferences.putString2(AppConstants.PRIVILEGE_CALL, tmp);
    }

    /**
     * Returns false for a missing or mismatched digest and for any enum value that has no case
     * here.
     */
    public static boolean withPrivilege(int privilegeEnum) {
        boolean hasPostPrivilege = false;
        Integer userId = UserSessionManager.getInstance().getUser().getId();
        switch (PrivilegeEnum.fromValue(privilegeEnum)) {
            case 发布:
                // The emptiness check comes first, so a missing preference gives false before the
                // digest comparison runs.
                if (CommonUtils.isNotEmpty(AppPreferences.getString2(AppConstants.PRIVILEGE_POST_OK)) && AppPreferences.getString2(AppConstants.PRIVILEGE_POST_OK).equals(MD5Util.md5Encode("POST_OK_" + userId))) {
                    hasPostPrivilege = true;
                }
                break;
            case 免费发布:
                if (CommonUtils.isNotEmpty(AppPreferences.getString2(AppConstants.PRIVILEGE_POST_FREE)) && AppPreferences.getString2(AppConstants.PRIVILEGE_POST_FREE).equals(MD5Util.md5Encode("POST_FREE_" + userId))) {
                    hasPostPrivilege = true;
                }
                break;

            case 零售购买:
                if (CommonUtils.isNotEmpty(AppPreferences.getString2(AppConstants.PRIVILEGE_PURCHASE_RETAIL)) && AppPreferences.getString2(AppConstants.PRIVILEGE_PURCHASE_RETAIL).equals(MD5Util.md5Encode("FREE_PURCHASE_RETAIL_" + userId))) {
                    hasPostPrivilege = true;
                }
                break;
            case 批发购买:
                // 批发购买 reads the multi-order wholesale key, while 整单购买 below reads the one-order
                // key.
                if (CommonUtils.isNotEmpty(AppPreferences.getString2(AppConstants.PRIVILEGE_PURCHASE_WHOLESALE_MULTI)) && AppPreferences.getString2(AppConstants.PRIVILEGE_PURCHASE_WHOLESALE_MULTI).equals(MD5Util.md5Encode("FREE_PURCHASE_WHOLESALE_MULTI_" + userId))) {
                    hasPostPrivilege = true;
                }
                break;
            case 整单购买:
                if (CommonUtils.isNotEmpty(AppPreferences.getString2(AppConstants.PRIVILEGE_PURCHASE_WHOLESALE_ONE)) && AppPreferences.getString2(AppConstants.PRIVILEGE_PURCHASE_WHOLESALE_ONE).equals(MD5Util.md5Encode("FREE_PURCHASE_WHOLESALE_ONE_" + userId))) {
                    hasPostPrivilege = true;
                }
                break;
            case 电话:
                if (CommonUtils.isNotEmpty(AppPreferences.getString2(AppConstants.PRIVILEGE_CALL)) && AppPreferences.getString2(AppConstants.PRIVILEGE_CALL).equals(MD5Util.md5Encode("FREE_CALL_" + userId))) {
                    hasPostPrivilege = true;
                }
                break;
            case 聊天:
                if (CommonUtils.isNotEmpty(AppPreferences.getString2(AppConstants.PRIVILEGE_CHAT)) && AppPreferences.getString2(AppConstants.PRIVILEGE_CHAT).equals(MD5Util.md5Encode("FREE_CHAT_" + userId))) {
                    hasPostPrivilege = true;
                }
                break;

        }
        return hasPostPrivilege;
    }

}
