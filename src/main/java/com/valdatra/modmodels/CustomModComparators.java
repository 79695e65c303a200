/*
 * Orders ModColorModel items by their getModcolor text, lowercasing both sides, so "apple" sorts
 * before "Banana".
 */
package com.valdatra.modmodels;

import com.valdatra.mods.ModColorModel;

import java.util.Comparator;

public class CustomModComparators implements Comparator<ModColorModel> {
    @Override
    public int compare(ModColorModel lhs, ModColorModel rhs) {
        return lhs.getModcolor().toLowerCase().compareTo(rhs.getModcolor().toLowerCase());
    }
}
