package yzhl.com.hzd.util;

/**
 * 全局配置信息，用于设置全局属性控制
 */
public class GlobConfigUtils {
    /**
     * 调试开关
     */
    public static boolean debug = false;
}
