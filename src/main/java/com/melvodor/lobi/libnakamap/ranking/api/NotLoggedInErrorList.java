package com.melvodor.lobi.libnakamap.ranking.api;

import java.util.ArrayList;

@SuppressWarnings({
    "rawtypes", "unchecked", "serial"
})
final class NotLoggedInErrorList extends ArrayList {
    NotLoggedInErrorList() {
        add("not logged in.");
    }
}
