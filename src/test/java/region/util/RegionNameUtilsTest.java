package region.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Region names lose their whole ethnic autonomous suffix, however many peoples it names. */
public class RegionNameUtilsTest {

    @Test
    public void combinedEthnicSuffixesAreRemovedWhole() {
        assertEquals("海西", RegionNameUtils.normalizeRegionName("海西蒙古族藏族自治州"));
        assertEquals("红河", RegionNameUtils.normalizeRegionName("红河哈尼族彝族自治州"));
        assertEquals("道真", RegionNameUtils.normalizeRegionName("道真仡佬族苗族自治县"));
        assertEquals("寻甸", RegionNameUtils.normalizeRegionName("寻甸回族彝族自治县"));
        assertEquals("孟连", RegionNameUtils.normalizeRegionName("孟连傣族拉祜族佤族自治县"));
    }
}
