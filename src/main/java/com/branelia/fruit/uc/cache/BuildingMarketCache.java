/*
 * Gives ArrayFileCache the row parser, file name and two search keys for the building market
 * table, with shop id as the first key and fruit id as the second.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.BuildingMarket;

public class BuildingMarketCache extends ArrayFileCache {
    private static final String FILE_NAME = "building_market.csv";

    public Object fromString(String line) {
        return BuildingMarket.fromString(line);
    }

    public String getName() {
        return FILE_NAME;
    }

    public long getSearchKey1(Object obj) {
        return ((BuildingMarket)obj).getShopId();
    }

    public long getSearchKey2(Object obj) {
        return ((BuildingMarket)obj).getFruitId();
    }
}
