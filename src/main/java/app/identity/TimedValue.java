/*
 * Pairs a string with an absolute expiry in epoch milliseconds and checks whether that expiry is
 * still ahead and within a per-key maximum age.
 */
package app.identity;

public class TimedValue {  // TimedValue类的构造函数有两个参数，一个是值，一个是过期时间
    public String value;
    public long expiry;

    public TimedValue(String value, long expiry) {
        super();
        this.value = value;
        this.expiry = expiry;
    }

    public boolean isValid(String key) {  // TimedValue类的isValid方法用来判断值是否有效，如果有效返回true，否则返回false
        long now = System.currentTimeMillis();  // 获取当前时间，单位为毫秒
        if (now >= expiry) {
            IdLogger.logDebug("invalid");
            return false;
        }
        // A too-distant expiry also fails: with a max age of 1000 ms, an expiry 5000 ms away is
        // rejected.
        if (Math.abs(expiry - now) > IdUtils.getMaxAge(key)) {
            IdLogger.logDebug("invalid");
            return false;
        }
        return true;
    }
}
