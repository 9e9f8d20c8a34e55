/*
 * Checks each StringValidator rule on its own: length range, allowed characters, digits, upper and
 * lower case, special characters, their minimum count, and no repeated neighbours.
 */
package com.nokia.em.bts.coreasset.application.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringValidatorTest {

    private final StringValidator validator = new StringValidator();

    @Test
    public void acceptsGoodPassphrase() {
        // Ten characters, four digits, both cases, two specials and no equal neighbours, so every
        // rule passes at once.
        String s = "Bts#2024!x";
        assertTrue(validator.isLengthInRange(8, 16, s) && validator.isAllowedChars(s)
                && validator.hasAtLeastTwoDigits(s) && validator.hasUpperAndLowerCase(s)
                && validator.hasSpecialChar(s) && validator.hasMinSpecialChars(2, s)
                && validator.hasNoConsecutiveRepeats(s));
    }

    @Test
    public void rejectsEachRule() {
        // Seven characters is one short of the minimum of 8.
        assertFalse(validator.isLengthInRange(8, 16, "Short1!"));
        assertFalse(validator.isLengthInRange(1, 4, "toolong"));
        // A null string fails the length check instead of throwing.
        assertFalse(validator.isLengthInRange(0, 4, null));
        // Each string puts one refused character between two letters; the string itself is the
        // assertion message, so a failure names the character.
        for (String bad : new String[] { "a b", "a\"b", "a<b", "a>b", "a\\b", "a^b", "a`b", "a{b", "a|b", "a}b", "a:b", "a\tb", "a\u00e4b" }) {
            assertFalse(bad, validator.isAllowedChars(bad));
        }
        assertTrue(validator.isAllowedChars("a~!@#$%&*()_+-=[];',./?b"));
        // The two adjacent 4s break the no-repeat rule.
        assertFalse(validator.hasNoConsecutiveRepeats("Bts#2044!x"));
        assertFalse(validator.hasAtLeastTwoDigits("abc1"));
        assertFalse(validator.hasUpperAndLowerCase("ABC1"));
        assertFalse(validator.hasUpperAndLowerCase("abc1"));
        assertFalse(validator.hasSpecialChar("Abc12"));
        // Only one special character, fewer than the required 2.
        assertFalse(validator.hasMinSpecialChars(2, "Abc1!"));
    }
}
