package com.melvodor.lobi.libnakamap.ranking.api;

import java.util.HashMap;

@SuppressWarnings({
    "serial", "rawtypes"
})
final class DefaultParams extends HashMap {
}
