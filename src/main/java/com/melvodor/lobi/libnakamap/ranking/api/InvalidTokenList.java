/*
 * A one-element list holding the fixed message "invalid token." for reuse.
 */
package com.melvodor.lobi.libnakamap.ranking.api;

import java.util.ArrayList;

@SuppressWarnings({
    "rawtypes", "unchecked", "serial"
})
final class InvalidTokenList extends ArrayList {
    InvalidTokenList() {
        add("invalid token.");
    }
}
