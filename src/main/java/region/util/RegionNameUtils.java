/*
 * Shortens Chinese administrative-region names, rebuilds comma-separated province, city and
 * district addresses, and converts Chinese text to pinyin. normalizeRegionName does most of the
 * work: it first checks a table of exact full names, then strips province, city, district,
 * prefecture, county and banner suffixes in that order. resolveRegionName and normalizeAddressPair
 * apply it to parts of an address, using districtNames to decide when a county-level name is used
 * or dropped. lookupFullAddress and findCityAddress load every city from CityDbManager on each
 * call and format the first match through the format helpers. The three pinyin converters all
 * reuse the static buffer, and each clears it before use.
 */
package region.util;

import android.text.TextUtils;

import com.dalmenex.R;
import com.dalmenex.base.BaseApplication2;
import com.dalmenex.citypicker.db.CityDbManager;
import com.dalmenex.citypicker.model.City;

import java.util.Arrays;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class RegionNameUtils {
    /**
     * County-level names matched by exact equality. When one of these is the name,
     * resolveRegionName normalizes the parent address instead of the name, and
     * normalizeAddressPair drops a third segment equal to one of them.
     */
    private static final String[] districtNames = {"密云县", "延庆县", "蓟县", "静海县", "宁河县", "藁城市", "鹿泉市", "栾城县", "唐海县", "抚宁县", "永年县", "肥乡县", "万全县", "崇礼县", "普兰店市", "大洼县", "双城市", "崇明县", "溧水县", "高淳县", "铜山县", "金坛市", "吴江市", "赣榆县", "洪泽县", "大丰市", "临安市", "奉化市", "洞头县", "上虞市", "建阳市", "永定县", "新建县", "九江县", "赣县", "东乡县", "章丘市", "垦利县", "陵县", "定陶县", "许昌县", "郧县", "电白县", "梅县", "武鸣县", "柳江县", "临桂县", "宜州市", "开县", "梁平县", "铜梁县", "武隆县", "潼南县", "荣昌县", "璧山县", "双流县", "郫县", "罗江县", "安县", "彭山县", "达县", "名山县", "遵义县", "毕节市", "铜仁市", "沾益县", "江川县", "日喀则市", "昌都县", "林芝县", "乃东县", "户县", "华县", "安塞县", "南郑县", "平安县", "增城市", "即墨市"};
    /**
     * Scratch buffer shared by toPinyin, getPinyinInitial and toPinyinInitials. Each resets it to
     * length zero and returns a new String built from it, so one call's result is not changed by
     * the next call.
     */
    public static StringBuffer buffer = new StringBuffer();

    /**
     * Returns the short display form of a single region name. Every replace below removes all
     * occurrences of its text, not only a trailing one. Later steps work on what earlier steps
     * left, so the order of the sections matters.
     */
    public static String normalizeRegionName(String address){
        // Null gives "". An empty string passes every check unchanged and also returns "".
        if(address == null) return "";

        // 直接匹配现成

        if(address.equals("兴安盟"))return address;
        if(address.equals("达尔罕茂明安联合旗"))return "达茂旗";
        if(address.equals("阿鲁科尔沁旗"))return "阿旗";
        if(address.equals("克什克腾旗"))return "克旗";
        if(address.equals("科尔沁左翼中旗"))return "科左中旗";
        if(address.equals("科尔沁左翼后旗"))return "科左后旗";
        if(address.equals("莫力达瓦达斡尔族自治旗"))return "莫旗";
        if(address.equals("新巴尔虎左旗"))return "新左旗";
        if(address.equals("新巴尔虎右旗"))return "新右旗";
        if(address.equals("积石山保安族东乡族撒拉族自治县"))return "积石山";
        if(address.equals("和布克赛尔蒙古自治县"))return "和布";
        if(address.equals("塔什库尔干塔吉克自治县"))return "塔县";
        if(address.equals("东乡族自治县"))return "东乡";
        if(address.equals("西沙群岛"))return "西沙";
        if(address.equals("南沙群岛")) return "南沙";
        if(address.equals("中沙群岛的岛礁及其海域")) return "中沙";
        if(address.equals("神农架林区")) return "神农架";
        if (address.equals("喀喇沁左翼蒙古族自治县"))return "喀左";
        if (address.equals("阿拉善右旗"))return "阿右旗";
        if (address.equals("阿拉善左旗"))return "阿左旗";
        if (address.equals("东乌珠穆沁旗"))return "东沁旗";
        if (address.equals("西乌珠穆沁旗"))return "西沁旗";
        if (address.equals("苏尼特右旗"))return "西苏旗";
        if (address.equals("苏尼特左旗"))return "东苏旗";
        if (address.equals("科尔沁右翼前旗"))return "科右前旗";
        if (address.equals("科尔沁右翼中旗"))return "科右中旗";
        if (address.equals("察哈尔右翼前旗"))return "察右前旗";
        if (address.equals("察哈尔右翼中旗"))return "察右中旗";
        if (address.equals("察哈尔右翼后旗"))return "察右后旗";
        if (address.equals("察布查尔锡伯自治县"))return "察布查尔";


        //去掉省
        if (address.contains("省")) {
            // Example: 广东省 becomes 广东.
            address = address.replace("省", "");
        }
        //去掉市
        if (address.contains("市")) {
            // Example: 深圳市 becomes 深圳. Removing 市 before the district step means 市辖区 loses 市 here
            // and 区 below, ending as 辖.
            address = address.replace("市", "");
        }

        //去掉区
        if (address.contains("区")) {
            // Only one ethnic regional suffix is removed, for example 广西壮族自治区 becomes 广西. Any 区
            // still left is removed by the final replace of this block.
            if (address.contains("壮族自治区")) {
                address = address.replace("壮族自治区", "");
            } else if (address.contains("回族自治区")) {
                address = address.replace("回族自治区", "");
            } else if (address.contains("维吾尔自治区")) {
                address = address.replace("维吾尔自治区", "");
            }

            // Example: 香港特别行政区 becomes 香港.
            if (address.contains("特别行政区")){
                address = address.replace("特别行政区", "");
            }

            // 地区 takes precedence over the generic 自治区. For example, 阿里地区 becomes 阿里, and 内蒙古自治区
            // falls to the 自治区 branch and becomes 内蒙古.
            if (address.contains("地区")) {
                address = address.replace("地区", "");
            } else if (address.contains("自治区")) {
                address = address.replace("自治区", "");
            }
            // Runs for every input that contains 区, after the specific removals above, so a plain
            // district such as 南山区 becomes 南山.
            address = address.replace("区", "");
        }


        //去掉州
        if (address.contains("州")) {
            // Only the first matching branch runs, for example 延边朝鲜族自治州 becomes 延边. A 州 that is
            // not part of a 自治州 suffix matches no branch and is kept, so 杭州市 ends as 杭州.
            if (address.contains("朝鲜族自治州")) {
                address = address.replace("朝鲜族自治州", "");
            } else if (address.contains("土家族苗族自治州")) {
                address = address.replace("土家族苗族自治州", "");
            } else if (address.contains("藏族羌族自治州")) {
                address = address.replace("藏族羌族自治州", "");
            } else if (address.contains("布依族苗族自治州")) {
                address = address.replace("布依族苗族自治州", "");
            } else if (address.contains("苗族侗族自治州")) {
                address = address.replace("苗族侗族自治州", "");
            } else if (address.contains("哈尼族彝族自治州")) {
                address = address.replace("哈尼族彝族自治州", "");
            } else if (address.contains("彝族自治州")) {
                address = address.replace("彝族自治州", "");
            } else if (address.contains("壮族苗族自治州")) {
                address = address.replace("壮族苗族自治州", "");
            } else if (address.contains("傣族自治州")) {
                address = address.replace("傣族自治州", "");
            } else if (address.contains("白族自治州")) {
                address = address.replace("白族自治州", "");
            } else if (address.contains("傣族景颇族自治州")) {
                address = address.replace("傣族景颇族自治州", "");
            } else if (address.contains("傈僳族自治州")) {
                address = address.replace("傈僳族自治州", "");
            } else if (address.contains("回族自治州")) {
                address = address.replace("回族自治州", "");
            } else if (address.contains("蒙古族藏族自治州")) {
                address = address.replace("蒙古族藏族自治州", "");
            } else if (address.contains("藏族自治州")) {
                address = address.replace("藏族自治州", "");
            } else if (address.contains("塔拉蒙古自治州")) {
                address = address.replace("塔拉蒙古自治州", "");
            } else if (address.contains("蒙古自治州")) {
                address = address.replace("蒙古自治州", "");
            } else if (address.contains("苏柯尔克孜自治州")) {
                address = address.replace("苏柯尔克孜自治州", "");
            } else if (address.contains("哈萨克自治州")) {
                address = address.replace("哈萨克自治州", "");
            } else if (address.contains("自治州")) {
                address = address.replace("自治州", "");
            }
        }

        //去掉县
        if (address.contains("县")) {
            if (address.contains("省直辖县"))
                return address;
            // 两字县名（如赣县）保留“县”字
            if (address.length() != 2){
                // As with the prefecture chain, only the first matching suffix is removed, so a
                // longer suffix is checked before a shorter one that it ends with. When no ethnic
                // suffix matches, the else branch strips every 县.
                if(address.contains("满族自治县")){
                    // Example: 长阳土家族自治县 matches no earlier branch, reaches 土家族自治县, and becomes 长阳.
                    address = address.replace("满族自治县", "");
                }else if(address.contains("满族蒙古族自治县")){
                    address = address.replace("满族蒙古族自治县", "");
                }else if(address.contains("哈萨克自治县")){
                    address = address.replace("哈萨克自治县", "");
                }else if(address.contains("回族土族自治县")){
                    address = address.replace("回族土族自治县", "");
                }else if(address.contains("撒拉族自治县")){
                    address = address.replace("撒拉族自治县", "");
                }else if(address.contains("土族自治县")){
                    address = address.replace("土族自治县", "");
                }else if(address.contains("锡伯自治县")){
                    address = address.replace("锡伯自治县", "");
                }else if(address.contains("哈萨克族自治县")){
                    address = address.replace("哈萨克族自治县", "");
                }else if(address.contains("裕固族自治县")){
                    address = address.replace("裕固族自治县", "");
                }else if(address.contains("藏族自治县")){
                    address = address.replace("藏族自治县", "");
                }else if(address.contains("傈僳族自治县")){
                    address = address.replace("傈僳族自治县", "");
                }else if(address.contains("白族普米族自治县")){
                    address = address.replace("白族普米族自治县", "");
                }else if(address.contains("独龙族怒族自治县")){
                    address = address.replace("独龙族怒族自治县", "");
                }else if(address.contains("彝族回族自治县")){
                    address = address.replace("彝族回族自治县", "");
                }else if(address.contains("回族自治县")){
                    address = address.replace("回族自治县", "");
                }else if(address.contains("苗族瑶族傣族自治县")){
                    address = address.replace("苗族瑶族傣族自治县", "");
                }else if(address.contains("傣族佤族自治县")){
                    address = address.replace("傣族佤族自治县", "");
                }else if(address.contains("拉祜族佤族布朗族傣族自治县")){
                    address = address.replace("拉祜族佤族布朗族傣族自治县", "");
                }else if(address.contains("傣族拉祜族佤族自治县")){
                    address = address.replace("傣族拉祜族佤族自治县", "");
                }else if(address.contains("佤族自治县")){
                    address = address.replace("佤族自治县", "");
                }else if(address.contains("哈尼族彝族自治县")){
                    address = address.replace("哈尼族彝族自治县", "");
                }else if(address.contains("彝族哈尼族拉祜族自治县")){
                    address = address.replace("彝族哈尼族拉祜族自治县", "");
                }else if(address.contains("拉祜族自治县")){
                    address = address.replace("拉祜族自治县", "");
                }else if(address.contains("傣族彝族自治县")){
                    address = address.replace("傣族彝族自治县", "");
                }else if(address.contains("纳西族自治县")){
                    address = address.replace("纳西族自治县", "");
                }else if(address.contains("哈尼族彝族傣族自治县")){
                    address = address.replace("哈尼族彝族傣族自治县", "");
                }else if(address.contains("彝族傣族自治县")){
                    address = address.replace("彝族傣族自治县", "");
                }else if(address.contains("回族彝族自治县")){
                    address = address.replace("回族彝族自治县", "");
                }else if(address.contains("彝族自治县")){
                    address = address.replace("彝族自治县", "");
                }else if(address.contains("彝族苗族自治县")){
                    address = address.replace("彝族苗族自治县", "");
                }else if(address.contains("水族自治县")){
                    address = address.replace("水族自治县", "");
                }else if(address.contains("彝族回族苗族自治县")){
                    address = address.replace("彝族回族苗族自治县", "");
                }else if(address.contains("土家族苗族自治县")){
                    address = address.replace("土家族苗族自治县", "");
                }else if(address.contains("苗族布依族自治县")){
                    address = address.replace("苗族布依族自治县", "");
                }else if(address.contains("布依族苗族自治县")){
                    address = address.replace("布依族苗族自治县", "");
                }else if(address.contains("仡佬族苗族自治县")){
                    address = address.replace("仡佬族苗族自治县", "");
                }else if(address.contains("羌族自治县")){
                    address = address.replace("羌族自治县", "");
                }else if(address.contains("苗族土家族自治县")){
                    address = address.replace("苗族土家族自治县", "");
                }else if(address.contains("土家族自治县")){
                    address = address.replace("土家族自治县", "");
                }else if(address.contains("黎族自治县")){
                    address = address.replace("黎族自治县", "");
                }else if(address.contains("黎族苗族自治县")){
                    address = address.replace("黎族苗族自治县", "");
                }else if(address.contains("苗族自治县")){
                    address = address.replace("苗族自治县", "");
                }else if(address.contains("毛南族自治县")){
                    address = address.replace("毛南族自治县", "");
                }else if(address.contains("仫佬族自治县")){
                    address = address.replace("仫佬族自治县", "");
                }else if(address.contains("各族自治县")){
                    address = address.replace("各族自治县", "");
                }else if(address.contains("壮族瑶族自治县")){
                    address = address.replace("壮族瑶族自治县", "");
                }else if(address.contains("瑶族自治县")){
                    address = address.replace("瑶族自治县", "");
                }else if(address.contains("苗族侗族自治县")){
                    address = address.replace("苗族侗族自治县", "");
                }else if(address.contains("侗族自治县")){
                    address = address.replace("侗族自治县", "");
                }else if(address.contains("畲族自治县")){
                    address = address.replace("畲族自治县", "");
                }else if(address.contains("尔罗斯蒙古族自治县")){
                    address = address.replace("尔罗斯蒙古族自治县", "");
                }else if(address.contains("蒙古族自治县")){
                    address = address.replace("蒙古族自治县", "");
                }else if(address.contains("朝鲜族自治县")){
                    address = address.replace("朝鲜族自治县", "");
                }else if(address.contains("尔罗斯蒙古族自治县")){
                    address = address.replace("尔罗斯蒙古族自治县", "");
                }else if(address.contains("尔罗斯蒙古族自治县")){
                    address = address.replace("尔罗斯蒙古族自治县", "");
                }else if(address.contains("尔罗斯蒙古族自治县")){
                    address = address.replace("尔罗斯蒙古族自治县", "");
                }else{
                    address = address.replace("县", "");
                }
            }

        }

        //去掉旗
        if (address.contains("旗") ) {
            // Banner names keep 旗; only 默特 and 自治 are removed. For example, 土默特右旗 becomes 土右旗.
            if (address.contains("默特")) {
                address = address.replace("默特", "");
            }
            // Example: 鄂伦春自治旗 becomes 鄂伦春旗.
            if (address.contains("自治")) {
                address = address.replace("自治", "");
            }

        }

        return address;
    }


    /**
     * Both arguments must be non-null, because contains is called on each. When the name is a
     * district (contains 区) or is listed in districtNames, the parent address is normalized.
     * Otherwise the name itself is normalized. A special administrative region address only has
     * that suffix removed and is not normalized further.
     */
    public static String resolveRegionName(String address,String name){
        if (address.contains("特别行政区")) {
            address = address.replace("特别行政区", "");
        }else if (name.contains("区")) {
            address = normalizeRegionName(address);
        } else {
            // Example: the name 密云县 is listed, so the address is normalized and returned. The name
            // 昌平县 is not listed, so the result is normalizeRegionName(昌平县), which is 昌平.
            for(String str : districtNames){
                if(name.equals(str)){
                    address = normalizeRegionName(address);
                    return address;
                }
            }
            address = normalizeRegionName(name);
        }
        return address;
    }

    /**
     * Splits on commas and normalizes each part. Two parts are rejoined. With three parts, the
     * third is dropped when it exactly equals a districtNames entry. Any other count, one or four
     * and up, returns only the normalized first part.
     */
    public static String normalizeAddressPair(String parentAddress){
        // String.split drops trailing empty strings, so "广东省,深圳市," has two parts.
        String[] arr = parentAddress.split(",");
        String parent = normalizeRegionName(arr[0]);
        if(arr.length == 2){
            return parent +","+normalizeRegionName(arr[1]);
        }else if (arr.length == 3){
            String name = normalizeRegionName(arr[1]);
            // Example: 北京市,北京市,密云县 gives 北京,北京, while 广东省,深圳市,南山区 gives 广东,深圳,南山. The comparison
            // uses the raw third part, before normalization.
            for(String str : districtNames)
                if(arr[2].equals(str))
                    return parent +","+name;
            return parent +","+name + "," + normalizeRegionName(arr[2]);
        }
        return parent;
    }


    /**
     * 从逗号分隔的地址中取出城市名
     */
    public static String pickCityName(String str) {
        // Example traces. 广东省,深圳市,南山区 returns 深圳市, because the third part is a district.
        // 北京市,市辖区,朝阳区 returns 北京市, because the second part is only 市辖区. A third part without 区 is
        // returned itself. Results are not normalized.
        List<String> tmpList = Arrays.asList(str.split(","));
        if (tmpList.size() == 3) {
            if (tmpList.get(2).contains("区")){
                if (tmpList.get(1).contains("市辖区")){
                    return tmpList.get(0);
                }
                return tmpList.get(1);
            }
            return tmpList.get(2);
        }else if(tmpList.size() == 2){
            if (tmpList.get(1).contains("市辖区")){
                return tmpList.get(0);
            }else {
                return tmpList.get(1);
            }
        }else if(tmpList.size() == 1){
            return tmpList.get(0);
        }
        return "";
    }

    /**
     * 把标准市名填充为完整地址，如：广东省,深圳市 。如果查找不到就不填充
     */
    public static String lookupFullAddress(String name){
        // Every call builds a new manager and loads the full city list. The first city in list
        // order whose name contains, or is contained in, the given name wins. Because every string
        // contains "", an empty name matches the first city.
        CityDbManager helper = new CityDbManager();
        List<City> cityList = helper.getAllCities();//查询所有城市
        if (cityList == null || cityList.isEmpty()) return name;
        for (City city : cityList) {
            if (city.getName().contains(name)) {
                return formatFullAddress(city);
            }
            if(name.contains(city.getName())){
                return formatFullAddress(city);
            }
        }

        // No match, or a null or empty list, returns the input unchanged, so callers always get a
        // non-null result when the name is non-null.
        return name;
    }


    public static String[] getCityAddresses(){
        // Reads the string-array resource through the application singleton, so this can only be
        // called after that instance exists.
        return BaseApplication2.getInstance().getResources().getStringArray(R.array.city_address);
    }

    /**
     * 把汉字转成拼音
     */
    public static String toPinyin(String chinese) {
        buffer.setLength(0);
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char curchar : arr) {
            // Characters above 128 go through pinyin4j, and the first reading is used when a
            // character has several. If the lookup throws, the trace is printed and that character
            // adds nothing. Characters up to and including 128 are copied unchanged, so 深圳1 keeps
            // its trailing 1.
            if (curchar > 128) {
                try {
                    buffer.append(PinyinHelper.toHanyuPinyinStringArray(curchar, defaultFormat)[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                buffer.append(curchar);
            }
        }
        return buffer.toString();
    }


    public static String getPinyinInitial(String chinese){
        buffer.setLength(0);
        // An empty string throws StringIndexOutOfBoundsException here. Only the first character is
        // converted.
        char c = chinese.charAt(0);
        // Uses pinyin4j's default format, but only the first letter of the first reading is kept,
        // so the tone mark does not reach the result. When there is no reading, the character
        // itself is returned.
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin!=null)buffer.append(pinyin[0].charAt(0));
        else buffer.append(c);

        return buffer.toString();
    }

    /**
     * 把汉字转成每个字拼音的首字母
     */
    public static String toPinyinInitials(String chinese) {
        // Same loop as toPinyin, but it appends only the first letter of each reading. For
        // example, a two-character city name yields two lowercase letters, and ASCII characters
        // are copied as they are.
        buffer.setLength(0);
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char curchar : arr) {
            if (curchar > 128) {
                try {
                    buffer.append(PinyinHelper.toHanyuPinyinStringArray(curchar, defaultFormat)[0].charAt(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                buffer.append(curchar);
            }
        }
        return buffer.toString();
    }

    /**
     * Matches the same way as lookupFullAddress, but returns the province of the first matching
     * city, or its name when the province is empty. It returns null when nothing matches or the
     * list is null or empty.
     */
    public static String findCityAddress(String name){
        CityDbManager helper = new CityDbManager();
        List<City> cityList = helper.getAllCities();//查询所有城市
        if (cityList != null && !cityList.isEmpty()) {
            for (City city : cityList) {
                if (city.getName().contains(name)) {
                    return formatProvinceOrName(city);
                }
                if (name.contains(city.getName())) {
                    return formatProvinceOrName(city);
                }
            }
        }
        return null;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. The result is province,area,name when both are
     * present, province,name without an area, or just name without a province. The area is ignored
     * when the province is empty.
     */
    public static String formatFullAddress(City city){
        String fullAddress;
        if (!TextUtils.isEmpty(city.getProvince())){
            if (!TextUtils.isEmpty(city.getArea())){
                fullAddress = city.getProvince() + "," + city.getArea() + "," + city.getName();
            } else {
                fullAddress = city.getProvince() + "," + city.getName();
            }
        }else {
            fullAddress = city.getName();
        }
        return fullAddress;
    }
    /**
     * Returns province,area, or province,name when the area is empty. A city without a province
     * gives null, so callers must handle that case.
     */
    public static String formatProvinceArea(City city){
        if (!TextUtils.isEmpty(city.getProvince())){
            if (!TextUtils.isEmpty(city.getArea())){
                return city.getProvince()+","+city.getArea();
            } else {
                return city.getProvince()+","+city.getName();
            }
        }else {
            return null;
        }
    }
    /**
     * Falls back to the city name only when the province is null or empty.
     */
    public static String formatProvinceOrName(City city){
        if (!TextUtils.isEmpty(city.getProvince())){
            return city.getProvince();
        }
        return  city.getName();
    }

}
