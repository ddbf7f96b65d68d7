/*
 * Describes the building production material table to ArrayFileCache, keyed first by scheme number
 * and then by fruit id, and adds a lookup of one material by both keys.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.BuildingProductMaterial;

import java.util.List;

public class BuildingProductMaterialCache extends ArrayFileCache {
    private static final String FILE_NAME = "building_product_material.csv";

    public String getName() {
        return FILE_NAME;
    }

    public Object fromString(String line) {
        return BuildingProductMaterial.fromString(line);
    }

    public long getSearchKey1(Object obj) {
        return ((BuildingProductMaterial)obj).getSchemeNo();
    }

    public long getSearchKey2(Object obj) {
        return ((BuildingProductMaterial)obj).getFruitId();
    }

    /**
     * Scans the entries that search returns for schemeNo and gives back the first whose fruit id
     * equals fruitId, or null when none does.
     */
    public BuildingProductMaterial getMaterial(int schemeNo, short fruitId) {
        List<BuildingProductMaterial> list = search(schemeNo);
        for (BuildingProductMaterial material : list) {
            if (material.getFruitId() == fruitId)
                return material;
        }
        return null;
    }
}
