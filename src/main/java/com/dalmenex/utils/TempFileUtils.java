package com.dalmenex.utils;

/**
 * 同 FileUtil。
 */
public class TempFileUtils extends FileUtil {
}
