/*
 * Holds a three-level area tree: the root lists provinces, each province lists cities, and each
 * city lists districts, with every level carrying an areaId and areaName. The types have only
 * public fields and no logic, so callers read and fill them directly; the field names match the
 * keys in the sample data shown in the comments.
 */
package com.elnelin.authentication.model;

import java.util.List;

public class AreaBean {


    /**
     * areaId : 110000
     * areaName : 北京市
     * city : [{"areaId":"110100","areaName":"北京市","district":[{"areaId":"110101","areaName":"东城区"},{"areaId":"110102","areaName":"西城区"},{"areaId":"110105","areaName":"朝阳区"},{"areaId":"110106","areaName":"丰台区"},{"areaId":"110107","areaName":"石景山区"},{"areaId":"110108","areaName":"海淀区"},{"areaId":"110109","areaName":"门头沟区"},{"areaId":"110111","areaName":"房山区"},{"areaId":"110112","areaName":"通州区"},{"areaId":"110113","areaName":"顺义区"},{"areaId":"110114","areaName":"昌平区"},{"areaId":"110115","areaName":"大兴区"},{"areaId":"110116","areaName":"怀柔区"},{"areaId":"110117","areaName":"平谷区"}]}]
     */

    public List<Province> province;


    /**
     * Nested static so a province can be created without an AreaBean instance.
     */
    public static class Province {
        public String areaId;
        public String areaName;
        /**
         * areaId : 110100
         * areaName : 北京市
         * district : [{"areaId":"110101","areaName":"东城区"},{"areaId":"110102","areaName":"西城区"},{"areaId":"110105","areaName":"朝阳区"},{"areaId":"110106","areaName":"丰台区"},{"areaId":"110107","areaName":"石景山区"},{"areaId":"110108","areaName":"海淀区"},{"areaId":"110109","areaName":"门头沟区"},{"areaId":"110111","areaName":"房山区"},{"areaId":"110112","areaName":"通州区"},{"areaId":"110113","areaName":"顺义区"},{"areaId":"110114","areaName":"昌平区"},{"areaId":"110115","areaName":"大兴区"},{"areaId":"110116","areaName":"怀柔区"},{"areaId":"110117","areaName":"平谷区"}]
         */

        public List<City> city;

    }

    public static class City {
        public String areaId;
        public String areaName;
        /**
         * areaId : 110101
         * areaName : 东城区
         */

        public List<District> district;

    }

    /**
     * Leaf level: a district has no further list.
     */
    public static class District {
        public String areaId;
        public String areaName;
    }
}
