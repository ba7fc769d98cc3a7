package com.ixsazo.neo_user.data;

import java.util.List;

/**
 * One page of a paged list from the server: its items, its number (from 1) and the count of all
 * items.
 */
public class PageData<T> {
    private List<T> list;
    private int page;
    private int total;

    public List<T> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }
}
