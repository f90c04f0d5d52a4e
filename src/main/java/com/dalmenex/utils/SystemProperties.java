/*
 * Loads the system build.prop into a Properties object and answers lookups, falling back to a
 * default value.
 */
package com.dalmenex.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 系统 build.prop 中的属性；文件读不到时 getInstance 抛出 IOException。
 */
public class SystemProperties {
    private final Properties properties = new Properties();

    private SystemProperties() throws IOException {
        // Environment.getRootDirectory is the root of the system partition; try-with-resources
        // closes the stream even if load fails.
        try (InputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            properties.load(in);
        }
    }

    public static SystemProperties getInstance() throws IOException {
        // Each call reads the file again; nothing is cached.
        return new SystemProperties();
    }

    public String get(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
