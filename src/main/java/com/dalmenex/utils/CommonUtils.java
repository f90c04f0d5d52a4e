/*
 * Offers static helpers for null and empty checks, masking, image-field parsing, cached server
 * config lookups, number, money and time formatting, click throttling and logging. Many public
 * methods are aliases that call one base method unchanged, so behaviour lives only in the base
 * methods. Config lookups re-read and re-parse the cached JSON from AppPreferences on every call.
 * Parse failures are logged and give null or an empty result instead of throwing. One static
 * timestamp is shared by every caller of the click throttle.
 */
package com.dalmenex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenex.mvp.bean.ActionConsumeResponse;
import com.dalmenex.mvp.bean.AdverInfo;
import com.dalmenex.mvp.bean.DefaultImg;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具：判空、金额/数量/时间格式化、图片列表解析、默认图片配置、防重复点击、日志等。
 * 金额以“厘”（元 × 1000）的整数保存：long 参数的金额方法先除以 1000，double 参数的金额方法收的是元。
 * 图片列表字段是 JSON 数组字符串（["url1","url2"]），也接受逗号分隔。
 * 默认图片来自后台配置 defaultResources（按 typeName 分组的地址列表，MainActivity 存在 DEFAULT_RESOURCES_KEY 下）。
 */
public class CommonUtils {
    private static final String TAG = "yunjiagong";
    private static final long FAST_CLICK_INTERVAL = 500;
    /**
     * Shared by every caller in the process, so a tap on one button can make a tap on another
     * within 500 ms count as fast.
     */
    private static long lastClickTime;

    // ---------- 判空 ----------

    public static boolean isNotEmpty(String s) {
        // Whitespace counts as content here. Use isNotBlank when a string of spaces must be
        // rejected.
        return !TextUtils.isEmpty(s);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isStringNotEmpty(String s) {
        return isNotEmpty(s);
    }

    public static boolean hasText(String s) {
        return isNotEmpty(s);
    }

    public static boolean isNotEmptyStr(String s) {
        return isNotEmpty(s);
    }

    public static boolean isValidString(String s) {
        return isNotEmpty(s);
    }

    public static boolean isValidText(String s) {
        return isNotEmpty(s);
    }

    public static boolean isValidMessage(String s) {
        return isNotEmpty(s);
    }

    public static boolean isValidUrl(String s) {
        // Only checks that the text is not blank. The URL format is not checked.
        return isNotBlank(s);
    }

    public static boolean isNotBlank(String s) {
        // Example: "  " gives false here but true from isNotEmpty.
        return s != null && s.trim().length() > 0;
    }

    /** 输入框去掉首尾空白后是否有内容 */
    public static boolean hasText(TextView view) {
        return view != null && isNotBlank(view.getText().toString());
    }

    public static boolean isNotEmpty(TextView view) {
        return hasText(view);
    }

    public static boolean hasInput(TextView view) {
        return hasText(view);
    }

    public static boolean hasContent(TextView view) {
        return hasText(view);
    }

    public static boolean isEditTextNotEmpty(TextView view) {
        return hasText(view);
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static boolean isPresent(Long v) {
        return v != null;
    }

    public static boolean isTrue(Boolean b) {
        return b != null && b;
    }

    /** 非空且大于 0（id、时间戳、金额） */
    public static boolean hasValue(Long v) {
        // Zero and negative values count as absent, so an id of 0 is treated as missing.
        return v != null && v > 0;
    }

    /** 非空且大于 0（Integer 的 id） */
    public static boolean hasValue(Integer v) {
        return v != null && v > 0;
    }

    public static boolean isLongNotEmpty(Long v) {
        return hasValue(v);
    }

    public static boolean isValidLong(Long v) {
        return hasValue(v);
    }

    public static boolean isValidTimestamp(Long v) {
        return hasValue(v);
    }

    public static boolean isValidTime(Long v) {
        return hasValue(v);
    }

    public static boolean isPositiveNumber(Double v) {
        return v != null && v > 0;
    }

    public static boolean isNumeric(String s) {
        // After trimming, anything Double.parseDouble accepts passes, including forms such as
        // "1e3".
        if (isEmpty(s)) return false;
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** 小数位数是否达到 places 位（如 places = 3 时 "1.234" 为 true，"1.23" 为 false） */
    public static boolean hasDecimalPlaces(String s, int places) {
        if (s == null) return false;
        int dot = s.indexOf('.');
        // With no dot the result is false, and "1." counts as zero places.
        return dot >= 0 && s.length() - dot - 1 >= places;
    }

    public static boolean isMobile(String s) {
        // Accepts exactly 11 digits starting with 1. Spaces, a plus sign or a country code fail.
        return s != null && s.matches("^1\\d{10}$");
    }

    public static boolean isMobileNumber(String s) {
        return isMobile(s);
    }

    public static boolean isPhoneNumber(String s) {
        return isMobile(s);
    }

    /** 姓名只能是汉字（可含间隔号） */
    public static boolean isInvalidName(String name) {
        // A null name is invalid, and so is an empty one, because the pattern needs at least one
        // character.
        return name == null || !name.matches("^[\\u4e00-\\u9fa5·•]+$");
    }

    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 3 and last 4 characters. Example: "1234567" becomes "123****4567".
        // Strings shorter than 7 are returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 证件号只留首尾各 4 位 */
    public static String maskCardNo(String no) {
        if (no == null || no.length() <= 8) return no;
        StringBuilder sb = new StringBuilder(no.substring(0, 4));
        // Adds length − 8 stars, so the masked string keeps the original length. Example: a
        // 12-character number keeps 4, gets 4 stars and keeps 4.
        for (int i = 8; i < no.length(); i++) sb.append('*');
        return sb.append(no.substring(no.length() - 4)).toString();
    }

    // ---------- 图片列表 ----------

    /** 图片字段（JSON 数组或逗号分隔）转地址列表，空字段得空列表 */
    public static ArrayList<String> splitImages(String s) {
        ArrayList<String> list = new ArrayList<>();
        if (isNotBlank(s)) {
            String t = s.trim();
            if (t.startsWith("[")) {
                try {
                    // Entries from the JSON path are not trimmed, unlike entries from the comma
                    // path below.
                    List<String> parsed = new Gson().fromJson(t, new TypeToken<List<String>>() {
                    }.getType());
                    if (parsed != null) for (String u : parsed) if (isNotBlank(u)) list.add(u);
                    return list;
                } catch (RuntimeException ignored) {
                    // When JSON parsing fails, brackets and quotes are removed so the text can be
                    // split on commas as usual.
                    t = t.replace("[", "").replace("]", "").replace("\"", "");
                }
            }
            // Example: "a.jpg, ,b.jpg" gives ["a.jpg", "b.jpg"], because blank parts are dropped
            // and the rest are trimmed.
            for (String u : t.split(",")) if (isNotBlank(u)) list.add(u.trim());
        }
        return list;
    }

    /**
     * This alias and the ones that follow, up to jsonToList, return splitImages unchanged.
     */
    public static ArrayList<String> parseImageList(String s) {
        return splitImages(s);
    }

    public static ArrayList<String> getImgList(String s) {
        return splitImages(s);
    }

    public static ArrayList<String> toStringList(String s) {
        return splitImages(s);
    }

    public static ArrayList<String> parseStringList(String s) {
        return splitImages(s);
    }

    public static ArrayList<String> splitPhotos(String s) {
        return splitImages(s);
    }

    public static ArrayList<String> splitToList(String s) {
        return splitImages(s);
    }

    public static ArrayList<String> stringToList(String s) {
        return splitImages(s);
    }

    public static ArrayList<String> toList(String s) {
        return splitImages(s);
    }

    public static ArrayList<String> toImageList(String s) {
        return splitImages(s);
    }

    public static ArrayList<String> toImageUrlList(String s) {
        return splitImages(s);
    }

    public static ArrayList<String> parseList(String s) {
        return splitImages(s);
    }

    public static ArrayList<String> parsePhotos(String s) {
        return splitImages(s);
    }

    public static ArrayList<String> getPhotoList(String s) {
        return splitImages(s);
    }

    public static ArrayList<String> jsonToList(String s) {
        return splitImages(s);
    }

    /** 图片字段里至少有一个地址 */
    public static boolean hasImages(String s) {
        // Blank entries are dropped first, so "[\"\"]" gives false.
        return !splitImages(s).isEmpty();
    }

    public static boolean hasPhotos(String s) {
        return hasImages(s);
    }

    public static boolean hasImageUrls(String s) {
        return hasImages(s);
    }

    public static boolean hasImageList(String s) {
        return hasImages(s);
    }

    public static boolean hasSampleImages(String s) {
        return hasImages(s);
    }

    public static boolean hasItems(String s) {
        return hasImages(s);
    }

    public static boolean hasListContent(String s) {
        return hasImages(s);
    }

    public static boolean hasContent(String s) {
        return hasImages(s);
    }

    public static boolean hasValue(String s) {
        return hasImages(s);
    }

    public static boolean isListNotEmpty(String s) {
        return hasImages(s);
    }

    public static boolean isNotEmptyList(String s) {
        return hasImages(s);
    }

    public static boolean isNotNullOrEmpty(String s) {
        return hasImages(s);
    }

    public static boolean isImageListValid(String s) {
        return hasImages(s);
    }

    public static boolean isImgNotEmpty(String s) {
        return hasImages(s);
    }

    public static boolean isValid(String s) {
        return hasImages(s);
    }

    public static boolean isJsonArray(String s) {
        // A leading bracket is required, but hasImages then accepts the text even if it parses
        // only through the comma fallback.
        return s != null && s.trim().startsWith("[") && hasImages(s);
    }

    // ---------- 后台配置的默认图片 ----------

    /** typeName（如 "用户头像图"、"活信息列表图"、"活信息详情banner图"）下配置的全部地址，没有配置时为 null */
    public static List<String> getDefaultImageList(String typeName) {
        // Reads the cached defaultResources JSON on each call. Nothing is kept between calls.
        String json = AppPreferences.getString2(AppConstants.DEFAULT_RESOURCES_KEY);
        if (isEmpty(json)) return null;
        try {
            List<DefaultImg> all = new Gson().fromJson(json, new TypeToken<List<DefaultImg>>() {
            }.getType());
            // Returns the first group whose typeName matches and whose list is non-empty, so a
            // later group with the same name is never used.
            if (all != null) for (DefaultImg img : all)
                if (typeName.equals(img.getTypeName()) && img.getResourceUrl() != null && !img.getResourceUrl().isEmpty())
                    return img.getResourceUrl();
        } catch (RuntimeException e) {
            logError(e.toString());
        }
        return null;
    }

    /** typeName 下配置的第一个地址，没有时为 null */
    public static String getDefaultImageUrl(String typeName) {
        List<String> list = getDefaultImageList(typeName);
        // get(0) cannot meet an empty list, because getDefaultImageList returns either null or a
        // non-empty list.
        return list == null ? null : list.get(0);
    }

    /** 后台是否配置了默认图片（有则在没有图片处显示默认图片） */
    public static boolean hasDefaultImages() {
        String json = AppPreferences.getString2(AppConstants.DEFAULT_RESOURCES_KEY);
        // Only the raw cached text is checked and nothing is parsed, so this can be true while a
        // given typeName still has no images.
        return isNotBlank(json) && !"[]".equals(json.trim()) && !"null".equals(json.trim());
    }

    /**
     * This alias and the ones that follow, up to getDemoImages, return getDefaultImageList
     * unchanged.
     */
    public static List<String> getConfigList(String typeName) {
        return getDefaultImageList(typeName);
    }

    public static List<String> getDebugImageList(String typeName) {
        return getDefaultImageList(typeName);
    }

    public static List<String> getDebugImages(String typeName) {
        return getDefaultImageList(typeName);
    }

    public static List<String> getDefaultImgList(String typeName) {
        return getDefaultImageList(typeName);
    }

    public static List<String> getDemoImages(String typeName) {
        return getDefaultImageList(typeName);
    }

    /**
     * This alias and the ones that follow, up to getCachedImagePath, return getDefaultImageUrl
     * unchanged.
     */
    public static String getPlaceholderUrl(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    public static String getImageUrl(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    public static String getMockImageUrl(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    public static String getConfigValue(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    public static String getConfig(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    public static String getConfigUrl(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    public static String getConfigImageUrl(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    public static String getDebugImage(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    public static String getDebugImageUrl(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    public static String getDefaultImage(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    public static String getDefaultImg(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    public static String getDefaultUrl(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    public static String getDemoImage(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    public static String getDemoImageUrl(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    public static String getResourceUrl(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    public static String getSampleImageUrl(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    public static String getPrefString(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    public static String getSavedString(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    public static String getSpString(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    public static String getCachedValue(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    public static String getCachedFilePath(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    public static String getCachedImagePath(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    /**
     * This alias and the ones that follow, up to isAvatarFallbackEnabled, return hasDefaultImages
     * unchanged.
     */
    public static boolean isDebugBuild() {
        return hasDefaultImages();
    }

    public static boolean isDebugMode() {
        return hasDefaultImages();
    }

    public static boolean isDemoMode() {
        return hasDefaultImages();
    }

    public static boolean isMockEnabled() {
        return hasDefaultImages();
    }

    public static boolean isConfigLoaded() {
        return hasDefaultImages();
    }

    public static boolean hasConfig() {
        return hasDefaultImages();
    }

    public static boolean hasImageConfig() {
        return hasDefaultImages();
    }

    public static boolean isImageConfigEnabled() {
        return hasDefaultImages();
    }

    public static boolean isUseLocalConfig() {
        return hasDefaultImages();
    }

    public static boolean isUseDefaultImage() {
        return hasDefaultImages();
    }

    public static boolean isDefaultImageEnabled() {
        return hasDefaultImages();
    }

    public static boolean showDefaultImg() {
        return hasDefaultImages();
    }

    public static boolean shouldShowPlaceholder() {
        return hasDefaultImages();
    }

    public static boolean useFallbackImage() {
        return hasDefaultImages();
    }

    public static boolean useNetworkImage() {
        return hasDefaultImages();
    }

    public static boolean hasFallbackImage() {
        return hasDefaultImages();
    }

    public static boolean hasCachedAvatar() {
        return hasDefaultImages();
    }

    public static boolean hasCustomAvatar() {
        return hasDefaultImages();
    }

    public static boolean isAvatarFallbackEnabled() {
        return hasDefaultImages();
    }

    // ---------- 其他后台配置 ----------

    /**
     * 某动作（如 "发起联系外发信息"）按用户认证状态和是否持有金豆卡（1/0）要扣的金豆数，配置里没有时为 null。
     */
    public static Integer getBeanCost(String actionName, Integer userStatus, int cardStatus) {
        String json = AppPreferences.getString2(AppConstants.ACTION_CONSUME_LIST_KEY);
        if (isEmpty(json) || actionName == null) return null;
        try {
            List<ActionConsumeResponse> list = new Gson().fromJson(json, new TypeToken<List<ActionConsumeResponse>>() {
            }.getType());
            // The first entry that matches wins, and a null status in an entry matches any value.
            // Example: entries (A, status null, card 1, cost 5) then (A, status 2, card 0, cost
            // 10). A call with (A, 2, 0) fails the first on card and returns 10.
            if (list != null) for (ActionConsumeResponse a : list)
                if (actionName.equals(a.getActionName())
                        && (a.getUserStatus() == null || a.getUserStatus().equals(userStatus))
                        && (a.getCardStatus() == null || a.getCardStatus() == cardStatus))
                    return a.getGoldBeanExpense();
        } catch (RuntimeException e) {
            logError(e.toString());
        }
        return null;
    }

    /**
     * This alias and the ones that follow, up to getDeductBeanCount, return getBeanCost unchanged.
     */
    public static Integer getBeanDeduction(String actionName, Integer userStatus, int cardStatus) {
        return getBeanCost(actionName, userStatus, cardStatus);
    }

    public static Integer getConsumeCount(String actionName, Integer userStatus, int cardStatus) {
        return getBeanCost(actionName, userStatus, cardStatus);
    }

    public static Integer getContactBeanCost(String actionName, Integer userStatus, int cardStatus) {
        return getBeanCost(actionName, userStatus, cardStatus);
    }

    public static Integer getDeductBeanCount(String actionName, Integer userStatus, int cardStatus) {
        return getBeanCost(actionName, userStatus, cardStatus);
    }

    /** 缓存的广告列表（JSON），没有时为空列表 */
    public static List<AdverInfo> parseAdvertList(String json) {
        List<AdverInfo> list = null;
        if (isNotBlank(json)) {
            try {
                list = new Gson().fromJson(json, new TypeToken<List<AdverInfo>>() {
                }.getType());
            } catch (RuntimeException e) {
                logError(e.toString());
            }
        }
        // Never returns null, so callers can iterate the result directly.
        return list == null ? new ArrayList<>() : list;
    }

    // ---------- 金额与数字 ----------

    /** 金额（厘）转元，保留两位小数 */
    public static String formatMoney(long milli) {
        // Example: 12345 thousandths is 12.345 yuan, which rounds half-up to "12.35".
        return formatMoney(milli / 1000.0);
    }

    /** 金额（元），保留两位小数 */
    public static String formatMoney(double yuan) {
        return formatDecimal(yuan, 2);
    }

    /**
     * 元金额拆成万元的整数部分与“.xx万”两段，如 12345 元得 {"1", ".23万"}。
     */
    public static String[] formatWanParts(double yuan) {
        String s = formatDecimal(yuan / 10000, 2);
        int dot = s.indexOf('.');
        // formatDecimal with scale 2 always gives a dot, so the split point exists. Example: 5000
        // yuan gives 0.50 and then {"0", ".50万"}.
        return new String[]{s.substring(0, dot), s.substring(dot) + "万"};
    }

    public static String formatPrice(long milli) {
        return formatMoney(milli);
    }

    public static String formatAmount(long milli) {
        return formatMoney(milli);
    }

    public static String formatAmount(double yuan) {
        return formatMoney(yuan);
    }

    public static String formatDeposit(long milli) {
        return formatMoney(milli);
    }

    /** 元金额取整到 scale 位小数（四舍五入） */
    public static double roundMoney(double yuan, int scale) {
        return round(yuan, scale);
    }

    public static double round(double v, int scale) {
        // BigDecimal.valueOf goes through Double.toString, so rounding works on the shortest
        // decimal form. Example: 2.675 rounds to 2.68.
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** 四舍五入到 scale 位小数，固定显示 scale 位 */
    public static String formatDecimal(double v, int scale) {
        // Building from Double.toString avoids the binary value. new BigDecimal(2.675) would be
        // 2.67499… and round to 2.67, while this gives "2.68". NaN or infinity throws
        // NumberFormatException.
        return new BigDecimal(Double.toString(v)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatDecimal(double v) {
        return formatDecimal(v, 2);
    }

    public static String formatDouble(double v, int scale) {
        return formatDecimal(v, scale);
    }

    public static String formatFloat(double v, int scale) {
        return formatDecimal(v, scale);
    }

    public static String formatNumber(double v, int scale) {
        return formatDecimal(v, scale);
    }

    /** 数量、次数：去掉小数末尾的 0（2.50 显示 2.5，3.0 显示 3），null 显示 0 */
    public static String formatNumber(Number n) {
        if (n == null) return "0";
        // toPlainString stops stripTrailingZeros from showing exponents. Example: 100 would
        // otherwise print as "1E+2".
        return new BigDecimal(n.toString()).stripTrailingZeros().toPlainString();
    }

    public static String formatCount(Number n) {
        return formatNumber(n);
    }

    public static String formatCnt(Number n) {
        return formatNumber(n);
    }

    public static String formatQuantity(Number n) {
        return formatNumber(n);
    }

    public static String formatFloat(Number n) {
        return formatNumber(n);
    }

    // ---------- 时间 ----------

    private static String format(Long millis, String pattern) {
        if (millis == null) return "";
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        // Output uses the device's default locale and time zone, and a null time gives "".
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** yyyy-MM-dd */
    public static String formatDate(Long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    public static String formatDeliveryDate(Long millis) {
        return formatDate(millis);
    }

    public static String getDateString(Long millis) {
        return formatDate(millis);
    }

    /** yyyy-MM-dd HH:mm */
    public static String formatTime(Long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /** 距今的时长（毫秒）转“刚刚 / x分钟前 / x小时前 / x天前” */
    public static String formatTimeAgo(long diff) {
        // Integer division rounds down. Example: 90 minutes gives "1小时前", and 59,999 ms gives
        // "刚刚". Any negative difference also gives "刚刚".
        long minutes = diff / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        return minutes / (24 * 60) + "天前";
    }

    public static String formatDateTime(Long millis) {
        return formatTime(millis);
    }

    public static String formatTimeStamp(Long millis) {
        return formatTime(millis);
    }

    public static String formatTimestamp(Long millis) {
        return formatTime(millis);
    }

    /** 空格加 HH:mm:ss */
    public static String getTimeString(Long millis) {
        // The leading space lets this be appended straight after a date string.
        return format(millis, " HH:mm:ss");
    }

    /** 今天零点的毫秒数 */
    public static long getTodayMillis() {
        // Uses the default time zone, so midnight here is local midnight.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** 两个时间相隔的天数（不足一天按一天） */
    public static long daysBetween(Long start, Long end) {
        if (start == null || end == null) return 0;
        long day = 24L * 60 * 60 * 1000;
        // Rounds up. Example: 25 hours gives 2, exactly 24 hours gives 1, and equal times give 0.
        return (end - start + day - 1) / day;
    }

    public static long getDaysBetween(Long start, Long end) {
        return daysBetween(start, end);
    }

    // ---------- 界面与系统 ----------

    /** 两次点击间隔小于 500ms 时为 true（本次点击应忽略） */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        // Only accepted clicks move the timestamp. Taps at 0, 300 and 600 ms are accepted, ignored
        // and accepted, because 600 − 0 ≥ 500.
        if (!fast) lastClickTime = now;
        return fast;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. Example: 1 dp at density
        // 2.625 gives 3.125 and then 3.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static void setTextColor(Context context, TextView view, int colorRes) {
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void setTextColorRes(Context context, TextView view, int colorRes) {
        setTextColor(context, view, colorRes);
    }

    /** 打开拨号界面 */
    public static void callPhone(Context context, String phone) {
        if (isEmpty(phone)) return;
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or the
        // platform throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isNetworkAvailable() {
        // Uses the context held by ToastUtils, so this works without a caller context.
        ConnectivityManager cm = (ConnectivityManager) ToastUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isLogin() {
        return UserSessionManager.getInstance().isLoggedIn();
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static void showToast(Context context, String msg) {
        // The context argument is ignored. The toast goes through ToastUtils.
        ToastUtils.show(msg);
    }

    public static void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    // ---------- 日志 ----------

    public static void log(String msg) {
        // String.valueOf logs null as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        log(msg);
    }

    public static void printLog(String msg) {
        log(msg);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
