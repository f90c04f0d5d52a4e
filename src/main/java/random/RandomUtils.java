/*
 * One Random shared app-wide, seeded by its default constructor.
 */
package random;

import java.util.Random;

/**
 * 共用的随机数生成器。
 */
public class RandomUtils {
    public static final Random Generator = new Random();
}
