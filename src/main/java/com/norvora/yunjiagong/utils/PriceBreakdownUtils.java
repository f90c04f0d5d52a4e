/*
 * Inspects and normalises price lists in which each PriceBean holds a price P and a quantity range
 * from N to M. The max and min helpers scan a list for extreme P or M values. isValidBeanList and
 * removeDuplicateItem both reorder the caller's list in place through sortByN-style exchange
 * sorts. priceSwap moves field values between beans instead of moving list entries.
 */
package com.norvora.yunjiagong.utils;

import com.dalmenex.mvp.bean.PriceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PriceBreakdownUtils {

    /**
     * Expects a non-empty list, because the scan is seeded from element 0; getMinPrice and
     * getMaxQtyInStock seed the same way.
     */
    public static Long getMaxPrice(List<PriceBean> priceBeanList) {
        Long maxPrice = priceBeanList.get(0).getP();
        for (PriceBean item : priceBeanList) {
            if (maxPrice < item.getP()) {
                maxPrice = item.getP();
            }
        }
        return maxPrice;
    }

    public static Long getMaxQtyInStock(List<PriceBean> priceBeanList) {
        Long maxQtyInStock = priceBeanList.get(0).getM();
        for (PriceBean item : priceBeanList) {
            if (maxQtyInStock < item.getM()) {
                maxQtyInStock = item.getM();
            }
        }
        return maxQtyInStock;
    }

    public static Long getMinPrice(List<PriceBean> priceBeanList) {
        Long minPrice = priceBeanList.get(0).getP();
        for (PriceBean item : priceBeanList) {
            if (minPrice > item.getP()) {
                minPrice = item.getP();
            }
        }
        return minPrice;
    }

    /**
     * Returns the smallest non-null N, or 1 when the list is empty or every N is null; for N
     * values 5, null and 2 it returns 2.
     */
    public static long getMinQty(List<PriceBean> priceBeanList) {
        long minQty = Long.MAX_VALUE;
        if (priceBeanList.size() > 0) {
            for (PriceBean pricePayload : priceBeanList) {
                if (pricePayload.getN() != null)
                {
                    if (minQty > pricePayload.getN()) {
                        minQty = pricePayload.getN();
                    }
                }
            }
        }
        return minQty == Long.MAX_VALUE ? 1 : minQty;
    }

    /**
     * Mutates the list: each bean's N and M are swapped if N > M, and the beans are then sorted by
     * N. The list is valid when no P is 0, the first N is not 0, and each range starts right after
     * the previous one ends. Ranges 1–9, 10–49 and 50–99 pass; ranges 1–9 and 11–20 fail.
     */
    public static boolean isValidBeanList(List<PriceBean> priceBeanList) {
        if (priceBeanList == null || priceBeanList.size() == 0) return false;

        boolean valid = true;
        for (PriceBean item : priceBeanList) {
            // A zero price only marks the list invalid; the range swapping and sorting below still
            // run.
            if (item.getP() == 0) {
                valid = false;
                break;
            }
        }

        for (int i = 0; i < priceBeanList.size(); i++) {
            if (priceBeanList.get(i).getN() > priceBeanList.get(i).getM()) {
                Long temp = priceBeanList.get(i).getN();
                priceBeanList.get(i).setN(priceBeanList.get(i).getM());
                priceBeanList.get(i).setM(temp);
            }
        }

        if (priceBeanList.size() == 1) {
            if (priceBeanList.get(0).getN() == 0) {
                return false;
            }
        } else if (priceBeanList.size() > 1) {
            for (int i = 0; i < priceBeanList.size(); i++) {
                for (int j = i + 1; j < priceBeanList.size(); j++) {
                    if (priceBeanList.get(i).getN() > priceBeanList.get(j).getN()) {
                        //交换
                        priceSwap(priceBeanList.get(j), priceBeanList.get(i));
                    }
                }
            }
            if (priceBeanList.get(0).getN() == 0) valid = false;
            Long preM = priceBeanList.get(0).getM();
            for (int i = 1; i < priceBeanList.size(); i++) {
                // preM + 1 is a primitive long, so this compares numeric values rather than Long
                // references.
                if (priceBeanList.get(i).getN() != (preM + 1)) return false;
                preM = priceBeanList.get(i).getM();
            }
        }
        return valid;
    }

    /**
     * Exchanges the P, M and N values of the two beans, so each list slot keeps the same object
     * but that object now carries the other bean's data.
     */
    private static void priceSwap(PriceBean p1, PriceBean p2) {
        PriceBean priceTemp = new PriceBean();
        priceTemp.setP(p1.getP());
        priceTemp.setM(p1.getM());
        priceTemp.setN(p1.getN());

        p1.setP(p2.getP());
        p1.setM(p2.getM());
        p1.setN(p2.getN());

        p2.setP(priceTemp.getP());
        p2.setM(priceTemp.getM());
        p2.setN(priceTemp.getN());
    }

    /**
     * Drops beans that are null or have a null N or P, sorts by N, and keeps one bean per N. Its P
     * is raised to the highest P among that N's duplicates, so (N=10, P=5) and (N=10, P=8) become
     * one bean (N=10, P=8). The returned list holds the same, possibly modified, bean objects, and
     * the input list is also pruned.
     */
    public static List<PriceBean> removeDuplicateItem(List<PriceBean> priceBeanList) {
        removeNullItem(priceBeanList);
        sortByN(priceBeanList);
        List<PriceBean> newPriceBeanList = new ArrayList<>();
        List<Long> temp = new ArrayList<>();
        for (PriceBean item : priceBeanList) {
            if (temp.contains(item.getN())) {
                // Sorting puts equal N values next to each other, so the duplicate always belongs
                // to the last bean added.
                PriceBean thisItem = newPriceBeanList.get(newPriceBeanList.size() - 1);
                if (item.getP() != null) {
                    if (thisItem.getP() < item.getP()) {
                        thisItem.setP(item.getP());
                    }
                }
            } else {
                if (item.getP() != null) {
                    temp.add(item.getN());
                    newPriceBeanList.add(item);
                }
            }
        }
        return newPriceBeanList;
    }

    /**
     * Removes entries in place through the iterator, which avoids a
     * ConcurrentModificationException, and returns the same list.
     */
    public static List<PriceBean> removeNullItem(List<PriceBean> priceBeanList) {
        Iterator<PriceBean> iterator = priceBeanList.iterator();
        while (iterator.hasNext()) {
            PriceBean item = iterator.next();
            if (item == null || item.getN() == null || item.getP() == null) {
                iterator.remove();
            }
        }
        return priceBeanList;
    }

    /**
     * Uses a quadratic exchange sort into ascending N, leaving null beans or null N values where
     * they are; it returns the same list.
     */
    public static List<PriceBean> sortByN(List<PriceBean> priceBeanList) {
        int len = priceBeanList.size();
        for (int i = 0; i < len; i++) {
            for (int j = i + 1; j < len; j++) {
                if (priceBeanList.get(i) != null && priceBeanList.get(i).getN() != null
                        && priceBeanList.get(j) != null && priceBeanList.get(j).getN() != null
                        && priceBeanList.get(i).getN() > priceBeanList.get(j).getN()) {
                    //交换 i 和 j 顺序
                    priceSwap(priceBeanList.get(j), priceBeanList.get(i));
                }
            }
        }
        return priceBeanList;
    }
}
