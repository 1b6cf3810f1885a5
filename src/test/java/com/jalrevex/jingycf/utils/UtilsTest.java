/*
 * Checks RegUtil's phone and password rules, and that AES cipher text can be read both by AES
 * itself and by the stubserver Crypto class, in both directions.
 */
package com.jalrevex.jingycf.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Crypto;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void phoneAndPasswordRules() {
        // An 11-digit number starting with 1 passes; ten digits, a leading 2 or null all fail.
        assertTrue(RegUtil.isMobile("13800138000"));
        assertFalse(RegUtil.isMobile("1380013800"));
        assertFalse(RegUtil.isMobile("23800138000"));
        assertFalse(RegUtil.isMobile(null));
        // Six and eight characters pass; five characters, an inner space or seventeen characters
        // fail.
        assertTrue(RegUtil.isPassword("abc12345"));
        assertTrue(RegUtil.isPassword("123456"));
        assertFalse(RegUtil.isPassword("abc12"));
        assertFalse(RegUtil.isPassword("abc 12345"));
        assertFalse(RegUtil.isPassword("abcdefgh12345678x"));
    }

    @Test
    public void aesRoundTripMatchesTheServer() {
        String json = "{\"header\":{\"method\":\"vip_login\"},\"parameter\":{\"mobile\":\"13800138000\"}}";
        String sign = AES.encrypt(json);
        assertNotEquals(json, sign);
        assertEquals(json, AES.decrypt(sign));
        // Crypto decrypts the app's output, and the next line has AES read Crypto's output,
        // including Chinese text.
        assertEquals(json, Crypto.decrypt(sign));
        assertEquals("登录成功", AES.decrypt(Crypto.encrypt("登录成功")));
    }
}
