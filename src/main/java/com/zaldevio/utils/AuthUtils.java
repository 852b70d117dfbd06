package com.zaldevio.utils;

/**
 * 校验工具类。
 *
 * <p>规则：输入串长度必须 {@code >= 6}；用 {@link StringBuffer#insert(int, char)} 在固定位置依次插入
 * {@code 'f','i','l','l'}（顺序敏感），再对整串做 {@link Md5Util#getMD5Str(String)}。</p>
 *
 * <p>本类所有方法均为 static 纯函数，无实例状态。</p>
 */
public class AuthUtils {

    /**
     * 校验传入串与摘要是否匹配。
     *
     * @param phoneNumber 待校验的原始串
     * @param number      期望的摘要
     * @return true 表示匹配；原始串为 null / 长度 &lt; 6 / 摘要不符时返回 false
     */
    public static boolean isAuth(String phoneNumber, String number) {
        if (phoneNumber == null || phoneNumber.length() < 6)
            return false;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(phoneNumber);
        // Order matters because each insert shifts later positions: "123456" becomes "1f23l4li56"
        // before hashing.
        stringBuffer.insert( 1, 'f');
        stringBuffer.insert( 5, 'i');
        stringBuffer.insert( 5, 'l');
        stringBuffer.insert( 4, 'l');
        // This is an exact, case-sensitive comparison of the hex strings; a null number always
        // yields false.
        return Md5Util.getMD5Str(stringBuffer.toString()).equals(number);
    }

    /**
     * 按同样规则生成摘要。
     *
     * @param phoneNumber 原始串
     * @return 摘要；原始串为 null 或长度 &lt; 6 时返回 null
     */
    public static String auth(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 6)
            return null;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(phoneNumber);
        stringBuffer.insert( 1, 'f');
        stringBuffer.insert( 5, 'i');
        stringBuffer.insert( 5, 'l');
        stringBuffer.insert( 4, 'l');
        return Md5Util.getMD5Str(stringBuffer.toString());
    }
}
