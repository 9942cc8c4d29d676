package com.xa.aimeise.box;

import com.xa.aimeise.model.data.Pay;
import com.xa.aimeise.model.sql.Content;

import java.util.Comparator;

/**
 * Comparators for Collections.sort. Both need the compared field to be set on every element.
 */
public final class ObjectBox {

    /**
     * 收藏排序: newest time first, so a separator stamped 1 ms before its album follows it.
     */
    public static final class ConComparator implements Comparator<Content> {
        @Override
        public int compare(Content a, Content b) {
            return b.getTime().compareTo(a.getTime());
        }
    }

    /**
     * 价格排序: the price is the entry's key held in text, compared as a whole number, cheapest
     * first. A text that is not a number throws.
     */
    public static final class ChooseComparator implements Comparator<Pay> {
        @Override
        public int compare(Pay a, Pay b) {
            return Integer.compare(Integer.parseInt(a.text), Integer.parseInt(b.text));
        }
    }
}
