/*
 * Converts between byte arrays and hex text, keeping the first byte first. encode writes two
 * lowercase digits per byte. decode accepts either case, pads an odd-length string with a leading
 * zero digit, and prepends a 0x00 byte when the first decoded byte has its top bit set.
 */
package com.melvavex.hiutils.utils;

/**
 * 字节数组与Hex字符串互相转换工具
 */
public class ByteHex {
    /**
     * 将字节数组转换成 Hex 字符串
     * <p>字节数组中，越靠前的元素出现在字符串中的位置越靠前</p>
     * @param byts 字节数组
     * @return Hex 字符串
     */
    public static String encode(byte[] byts) {
        int bytLen = byts.length;
        StringBuilder	sb = new StringBuilder();

        for (int bytIdx = 0; bytIdx < bytLen; bytIdx++) {
            byte byt = byts[bytIdx];
            // Adding 0x100 makes the value non-negative and always at least two digits long. For
            // example, byte -1 gives 255 and then "ff", while byte 0x0F gives 271, then "10f",
            // then "0f".
            String tempStr = Integer.toHexString(byt + 0x0100);
            int tmpStrLen = tempStr.length();
            String subStr = tempStr.substring(tmpStrLen - 2);
            sb.append(subStr);
        }

        return sb.toString();
    }

    /**
     * 将 Hex 字符串 转换为字节数组
     * <p>字符串中越靠前的字符对应的字节在数组中的越靠前</p>
     * @param str 用于转换的字符串
     * @return 字节数组
     */
    public static byte[] decode(String str) {
        String s = str.toUpperCase();
        int strLen = s.length();
        int bytLen = (strLen + 1) / 2;
        int strOff = strLen, bitOff = bytLen;
        byte lastByte = 0x00;
        byte[] resByte = new byte[bytLen];

        // Pairs are read from the end of the string. For "ABC", the first pass makes 0xBC at index
        // 1, then the padding '0' with 'A' makes 0x0A at index 0.
        while (strOff > 0) {
            char ch = 0x00, cl = 0x00;
            byte subByt = 0x00;

            strOff -= 2;
            bitOff -= 1;

            if (strOff >= 0) {
                ch = s.charAt(strOff);
            } else {
                ch = '0';
            }

            cl = s.charAt(strOff + 1);
            int bh = "0123456789ABCDEF".indexOf(ch);
            int bl = "0123456789ABCDEF".indexOf(cl);
            int bb = (bh << 4) + bl;
            subByt = (byte) bb;
            resByte[bitOff] = subByt;
            lastByte = subByt;
        }

        // lastByte ends up holding the first array element; for example, "FF" decodes to {0x00,
        // 0xFF}.
        if ((lastByte & 0x0080) != 0) {
            byte[] apend = new byte[bytLen + 1];
            System.arraycopy(resByte, 0, apend, 1, bytLen);
            apend[0] = 0;
            resByte = apend;
        }

        return resByte;
    }
}
