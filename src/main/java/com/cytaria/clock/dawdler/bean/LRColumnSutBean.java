/*
 * Holds the column list under data.cols. Each Col's isSelected is transient, screen-side selection
 * state.
 */
package com.cytaria.clock.dawdler.bean;

import java.util.List;

/** The catalogue's columns. */
public class LRColumnSutBean {
    public Data data;

    public static class Data {
        public List<Col> cols;

        public static class Col {
            public String id;
            public String name;
            public transient boolean isSelected;
        }
    }
}
