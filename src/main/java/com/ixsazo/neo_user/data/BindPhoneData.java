package com.ixsazo.neo_user.data;

import java.util.List;

/**
 * The country codes for phone binding, with the one to preselect.
 */
public class BindPhoneData {
    private List<Item> lists;
    private Item defalut;

    public List<Item> getLists() {
        return lists;
    }

    public Item getDefalut() {
        return defalut;
    }

    /**
     * A country and its calling code, such as "Brazil" and "+55".
     */
    public static class Item {
        private String name;
        private String code;

        public Item(String name, String code) {
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
