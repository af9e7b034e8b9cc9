/*
 * Holds one world-clock city as an immutable value. The getters give empty text instead of a null
 * name. Equality and hashing both use only the id, so a set or list lookup finds a saved city even
 * when its names or zone differ.
 */
package com.cytaria.clock.dawdler.ui.alarm.worldtime.model;

import java.io.Serializable;

/**
 * One world-clock city: its id in CityData, the zone it keeps (e.g. "GMT+08:00"), its Chinese name
 * and the pinyin of that name (used for sorting, the fast-scroll index and search). Saved as JSON
 * by ZonesTimeUtils; two items are the same city when their ids are equal.
 */
public class CityItem implements Serializable {
    private final int id;
    private final String zoneName;
    private final String nickName;
    private final String fullName;

    public CityItem(int id, String zoneName, String nickName, String fullName) {
        this.id = id;
        this.zoneName = zoneName;
        this.nickName = nickName;
        this.fullName = fullName;
    }

    public int getId() {
        return id;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getNickName() {
        // A null name is returned as "" so sorting and pinyin conversion never see null.
        return nickName == null ? "" : nickName;
    }

    public String getFullName() {
        return fullName == null ? "" : fullName;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id is compared. Two items with the same id but other names are equal.
        return o instanceof CityItem && ((CityItem) o).id == id;
    }

    @Override
    public int hashCode() {
        // Hashing the id alone keeps hashCode consistent with equals.
        return id;
    }
}
