/*
 * Stores listeners in sets keyed by an id, so one key can have several listeners and one listener
 * can wait on several keys; null listeners are ignored on add, check and remove.
 */
package com.lorberio.libserverres;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ListenerMap<K, V> {

    /**
     * getValue hands out these same sets, so changes callers make to them, such as clearing after
     * a finish, change the map.
     */
    public final HashMap<K, HashSet<V>> map = new HashMap<>();

    public void addListener(K key, V value) {
        if (value == null) {
            return;
        }
        HashSet<V> valueTmp = map.get(key);
        if (valueTmp == null) {
            valueTmp = new HashSet<>();
            map.put(key, valueTmp);
        }
        valueTmp.add(value);
    }

    public boolean isListening(K key, V value) {
        if (value != null) {
            HashSet<V> valueTmp = map.get(key);
            if (valueTmp != null) {
                return valueTmp.contains(value);
            }
        }
        return false;
    }

    /**
     * Removes the listener from every key's set; keys whose sets become empty stay in the map.
     */
    public void removeListener(V value) {
        if (value == null) {
            return;
        }
        Set<K> keySet = map.keySet();
        for (K key : keySet) {
            HashSet<V> valueTmp = map.get(key);
            if (valueTmp != null) {
                valueTmp.remove(value);
            }
        }
    }

    public HashSet<V> getValue(K key) {
        return map.get(key);
    }

    /**
     * Empties the set but keeps the key, matching what removeListener leaves behind.
     */
    public void clearListener(K key) {
        HashSet<V> valueTmp = getValue(key);
        if (valueTmp != null) {
            valueTmp.clear();
        }
    }


}
