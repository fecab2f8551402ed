package oaid.config;

/**
 * <p>
 * 功能描述：固定值变量类
 * </p>
 */
public final class AppConfig {
    //是否调试模式
    public static final boolean DEBUG = false;
    //当前构建类型
    public static final String BUILD_TYPE = "release";

    //唯一设备ID sdk包名
    public static final String MIIT_PACKAGE = "com.bun.miitmdid";
}
