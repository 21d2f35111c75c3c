package unnamed;

public final class UnicodeCharMatcher extends BaseCharMatcher {
    @Override
    public final String toString() {
        // matched character ','
        int value = 44;
        char[] cArr = new char[6];
        cArr[0] = '\\';
        cArr[1] = 'u';
        cArr[2] = 0;
        cArr[3] = 0;
        cArr[4] = 0;
        cArr[5] = 0;
        for (int i = 0; i < 4; i++) {
            cArr[5 - i] = "0123456789ABCDEF".charAt(value & 15);
            value >>= 4;
        }
        return StringUtils.concat("CharMatcher.is('", String.copyValueOf(cArr), "')");
    }
}
