/*
 * Computes a CRC remainder of a byte array by bit-wise division with a mask, using a window one
 * byte longer than the mask. The constructor fixes the mask, and its length sets the CRC size.
 * calculateCRC feeds the input and then the given CRC bytes through the window. connect appends a
 * CRC to data, and isAllZero tests a result for all zero bytes.
 */
package com.melvavex.hiutils.utils.math;

import java.util.Arrays;

public class CRC {
    private static final byte _zero = (byte)0;
    private static final byte _1Ending = (byte) 0x01;
    private static final byte _1Leading = (byte) 0x80;
    /**
     * Mask XORed into the window; a two-byte default is used when the constructor gets null.
     */
    private byte[] crcMaskN_1;
    private int maskBytes;

    public CRC(byte[] mask) {
        crcMaskN_1 = (mask == null) ? new byte[]{(byte) 0x80, 0x05} : mask;
        maskBytes = crcMaskN_1.length;
    }
    public CRC() {
        this(null);
    }

    public int byteLen() {
        return maskBytes;
    }

    /**
     * Writes the result into crc and returns it; a null crc becomes mask-length zero bytes. Input
     * must hold at least maskBytes bytes, and crc must match the mask length, which is checked
     * only when assertions are enabled.
     */
    public byte[] calculateCRC(byte[] input, int inputLen, byte[] crc) {
        
        if (crc == null) {
            crc = new byte[maskBytes];
            Arrays.fill(crc, _zero);
        }
        int crcLen = crc.length;
        assert crcLen == maskBytes;

        int windowCount = maskBytes + 1;
        byte[] securityCheckWindow = new byte[windowCount];
        Arrays.fill(securityCheckWindow, _zero);


        byte bullet, sw;
        // An inputLen of zero or less means the whole array.
        if (inputLen <= 0) {
            inputLen = input.length;
        }

        // Preloads the window with the first maskBytes input bytes; e.g. with a 2-byte mask and 4
        // input bytes, the loop then feeds input[2], input[3], crc[0], crc[1].
        for (int i = 0; i < maskBytes; i++) {
            securityCheckWindow[i] = input[i];
        }

        for (int copyTime = 0; copyTime < inputLen; copyTime++) {

            int nextIdx = maskBytes + copyTime;
            byte next;
            if (nextIdx < inputLen) {
                next = input[nextIdx];
            } else {
                // past the end of the input, feed the CRC bytes instead
                nextIdx %= inputLen;
                next = crc[nextIdx];
            }

            // The last slot takes the next byte; after eight one-bit shifts it has moved fully
            // into the front bytes and the slot is zero again.
            securityCheckWindow[maskBytes] = next;

            int bulletRemain = 8;
            while (bulletRemain > 0) {
                // The top bit of the front byte is read before shifting because the shift drops
                // it; when it is set, the mask is XORed in after the shift.
                bullet = securityCheckWindow[0];
                boolean minus = ((bullet & 0xFF) & 0x80) == 0x80;

                // shift the whole window left by one bit, carrying each byte's top bit into the previous byte
                boolean lastOverflow = false;
                // Walks from the last byte to the first so lastOverflow holds the old top bit of
                // the byte to the right.
                for (int i = windowCount - 1; i >= 0; i--) {
                    sw = securityCheckWindow[i];

                    bullet = (byte) (sw << 1);
                    if (lastOverflow) bullet |= 1;
                    lastOverflow = ((sw & 0xFF) & 0x80) == 0x80;

                    securityCheckWindow[i] = bullet;
                }

                bulletRemain--;
                if (minus) {
                    for (int i = 0; i < maskBytes; i++)
                        securityCheckWindow[i] ^= crcMaskN_1[i];
                }
            }
        }
        // The remainder is the first maskBytes window bytes; the extra slot is zero at this point.
        System.arraycopy(securityCheckWindow, 0, crc, 0, maskBytes);
        return crc;
    }

    /**
     * Returns a new array holding data followed by crc.
     */
    public byte[] connect(byte[] data, byte[] crc) {
        byte[] datacrc = new byte[data.length + crc.length];
        System.arraycopy(data, 0, datacrc, 0, data.length);
        System.arraycopy(crc, 0, datacrc, data.length, crc.length);
        return datacrc;
    }

    /**
     * Returns true for an empty array.
     */
    public static boolean isAllZero(byte[] data) {
        for (int i = 0; i < data.length; i++)
            if (data[i] != 0)
                return false;
        return true;
    }
}
